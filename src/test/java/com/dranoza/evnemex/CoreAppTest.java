package com.dranoza.evnemex;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.dranoza.evnemex.model.Theme;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.webApi.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.base.SafeFolderApp;

/** The Application as the manifest starts it: statics, theme seeding, API base URL setting. */
@RunWith(RobolectricTestRunner.class)
public class CoreAppTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    private SharedPreferences themePrefs() {
        return app.getSharedPreferences("pref_file_default", 0);
    }

    @Test
    public void startSetsStaticsAndSeedsThemeFromRaw() {
        assertSame(App.webApi, App.webApiService);
        assertNotNull(App.digiOceanApi);
        assertNotNull(App.remoteConfig);
        assertSame(app, SafeFolderApp.appContext);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("pref_random_name", "").isEmpty());

        Theme selected = new Gson().fromJson(themePrefs().getString("pref_theme", null), Theme.class);
        ArrayList<Theme> raw = new Gson().fromJson(AppUtils.readRawTheme(app), new TypeToken<ArrayList<Theme>>() {
        }.getType());
        assertEquals(raw.get(0), selected);
        assertTrue(selected.isSelected());
        assertEquals(new Gson().toJson(raw), themePrefs().getString("pref_themes", null));
    }

    @Test
    public void serverThemeListIsResetToRawOnStartButSelectionKept() {
        String chosen = "{\"name\":\"Server\",\"packageName\":\"x.y\",\"local\":false,\"selected\":true}";
        themePrefs().edit().putString("pref_themes", "[" + chosen + "]").putString("pref_theme", chosen).commit();
        app.onCreate();
        assertEquals(chosen, themePrefs().getString("pref_theme", null));
        assertTrue(themePrefs().getString("pref_themes", null).contains("\"local\":true"));
    }

    @Test
    public void prefsRoundTripAndMissingKeyIsEmpty() {
        assertEquals("", App.getPref("banner_home"));
        App.setPref("banner_home", "unit-1");
        assertEquals("unit-1", App.getPref("banner_home"));
        assertEquals("unit-1", App.prefs.getString("banner_home", null));
    }

    @Test
    public void apiBaseUrlComesFromSettingElseResource() {
        assertEquals("http://127.0.0.1:8080/", ApiClient.getClient().baseUrl().toString());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", "http://127.0.0.1:9123/").commit();
        assertEquals("http://127.0.0.1:9123/", ApiClient.getClient().baseUrl().toString());
    }
}
