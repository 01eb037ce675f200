/*
 * Keeps a static application Context and, on first start, stores a generated display name for the
 * device before the parent application's own startup runs.
 */
package com.dranoza.wifitransfer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.dranoza.wifitransfer.utils.RandomNamePrefs;
import com.dranoza.wifitransfer.utils.RandomUtils;

public class App2 extends app.base.SafeFolderApp {

    /**
     * Set in onCreate, so getAppContext returns null if it is called before the application has
     * been created.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {

        appContext = getApplicationContext();
        final Handler handler = new Handler();

        // Give the device a random display name on first start
        if(RandomNamePrefs.getRandomName(this).equals("") ){
            // Gives SAFE_FOLDER_ followed by three random alphanumeric characters; a name already
            // stored and not empty is kept across starts.
            RandomNamePrefs.setRandomName(this, "SAFE_FOLDER_"+RandomUtils.randomAlphanumeric(3));
        }

        super.onCreate();
    }

    public void onActivityAttached(Activity activity) {
    }
}
