/*
 * Application subclass that publishes its application context in a static field for the rest of
 * the app. On a start where no random name is saved, it stores a new one in the default
 * preferences.
 */
package app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dranoza.wifitransfer.utils.RandomNamePrefs;
import com.dranoza.wifitransfer.utils.RandomUtils;

public class SafeFolderApp extends android.app.Application {

    public static Context appContext;

    @Override
    public void onCreate() {

        appContext = getApplicationContext();

        Thread mainThread = Thread.currentThread();
        android.os.Process.myTid();

        Looper looper = getMainLooper();
        Handler mainThreadHandler = new Handler();
        String deviceName = RandomNamePrefs.getRandomName(this);
        // Store a random name when none is saved yet
        if (deviceName.equals("")) {
            // The name is "SAFE_FOLDER_" plus whatever RandomUtils.randomAlphanumeric(3) returns.
            // commit writes it synchronously, before super.onCreate runs.
            String randomName = "SAFE_FOLDER_" + RandomUtils.randomAlphanumeric(3);

            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_random_name", randomName).commit();

        }

        super.onCreate();
    }
}
