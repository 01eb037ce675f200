/*
 * Sets up process-wide state when the application starts. onCreate sets up shared preferences,
 * Firebase Remote Config, Analytics, Crashlytics and the Mobile Ads SDK, and stores service
 * interfaces built from ApiClient's client in static fields. It also seeds the theme preferences
 * from the theme JSON returned by AppUtils.readRawTheme. The static fields are reached through App
 * from other code, so getPref and setPref work only after onCreate has assigned prefs and
 * prefsEditor. An AppOpenManager is created only when SettingsStore.isAdsSbs reports false.
 */
package com.dranoza.evnemex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoza.evnemex.backup.CloudBackupProvider;
import com.dranoza.evnemex.cloudBackUp.CloudBackupProviderImpl;
import com.dranoza.evnemex.digitalOcean.apiService.DigiOceanApiService;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.util.SettingsStore;
import com.dranoza.evnemex.model.Theme;
import com.dranoza.evnemex.webApi.ApiClient;
import com.dranoza.evnemex.webApi.WebApiService;
import com.dranoza.wifitransfer.base.App2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import androidx.multidex.MultiDex;


public class App extends App2 {

    /**
     * webApi is assigned the same instance as webApiService in onCreate, so both names reach one
     * service object.
     */
    public static WebApiService webApiService;
    public static WebApiService webApi;
    public static DigiOceanApiService digiOceanApi;
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * The default shared preferences and a single reused editor, both assigned in onCreate; both
     * are null until then.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    AppOpenManager appOpenManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so that secondary dex files can be loaded before onCreate
        // runs.
        MultiDex.install(this);
    }

    public CloudBackupProvider createCloudBackupProvider() {
        return new CloudBackupProviderImpl();
    }

    /** Value stored under key (ad units, quiz URL ...), or "" when none is. */
    public static String getPref(String key) {
        // Throws NullPointerException if called before onCreate has set prefs.
        return prefs.getString(key, "");
    }

    public static void setPref(String key, String value) {
        // apply writes to disk asynchronously, so getPref sees the value at once even though it
        // may not be persisted yet.
        prefsEditor.putString(key, value).apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().log("my message");

        // With isAdsSbs true, appOpenManager stays null and no AppOpenManager is created.
        if (SettingsStore.isAdsSbs(App.this)) {
            Log.d("TAGPrefAds", "onCreate:==>>1 " + SettingsStore.isAdsSbs(App.this));
            appOpenManager = null;
            Log.d("TAGPrefAds", "onCreate:==>>2 " + appOpenManager);
        } else {
            appOpenManager = new AppOpenManager(this);
            Log.d("TAGPrefAds", "onCreate: " + appOpenManager);
        }

        // The completion callback only logs each adapter's class name, description and latency.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        webApiService = ApiClient.getClient().create(WebApiService.class);
        webApi = webApiService;
        digiOceanApi = ApiClient.getClient().create(DigiOceanApiService.class);

        SettingsStore settingsStore = new SettingsStore(this);
        Type itemsListType = new TypeToken<ArrayList<Theme>>() {
        }.getType();
        Gson gson = new Gson();
        // When no selected theme is stored, the first theme in the raw JSON list becomes the
        // selected one. For example, if the raw list holds three themes, only the first is stored
        // under pref_theme, with selected set to true.
        if (
                TextUtils.isEmpty(
                        settingsStore.getStringByRes(R.string.pref_theme)
                )
        ) {
            String readRawTheme = AppUtils.readRawTheme(this);
            if (readRawTheme != null && !readRawTheme.isEmpty()) {

                Theme theme = ((ArrayList<Theme>) gson.fromJson(readRawTheme, itemsListType)).get(0);
                theme.setSelected(true);
                settingsStore.putValue(R.string.pref_theme, new Gson().toJson(theme));
                settingsStore.commit();
            }
        }

        // pref_themes holds the whole list. It is written from the raw JSON when it is missing.
        if (
                TextUtils.isEmpty(
                        settingsStore.getStringByRes(R.string.pref_themes)
                )
        ) {
            String readRawTheme = AppUtils.readRawTheme(this);
            if (readRawTheme != null && !readRawTheme.isEmpty()) {
                settingsStore.putValue(R.string.pref_themes,
                        gson.toJson((ArrayList<Theme>) gson.fromJson(readRawTheme, itemsListType)));
                settingsStore.commit();
            }


        } else if (!((ArrayList<Theme>) new Gson()
                .fromJson(settingsStore.getStringByRes(R.string.pref_themes)
                        , new TypeToken<ArrayList<Theme>>() {
                        }.getType()
                )
        ).get(0).isLocal()) {
            // Reached when the first stored theme reports isLocal as false; the saved list is then
            // replaced by the full list parsed from the raw JSON.
            String readRawTheme = AppUtils.readRawTheme(this);
            if (readRawTheme != null && !readRawTheme.isEmpty()) {
                settingsStore.putValue(R.string.pref_themes,
                        gson.toJson((ArrayList<Theme>) gson.fromJson(readRawTheme, itemsListType)));
                settingsStore.commit();
            }


        }
    }
}
