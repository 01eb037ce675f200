package com.dranoza.evnemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen: tiles, their gates, the drawer and the way out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("pref_key_disclosure", true).putBoolean("pref_show_info", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String opens(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void paidUserTilesOpenTheirScreens() {
        prefs.edit().putBoolean("pref_ads_sbs", true).putBoolean("pref_cloud_flag", true).commit();
        MainActivity main = home();
        int[] tiles = {R.id.layout_photos, R.id.layout_videos, R.id.layout_audio, R.id.layout_applock, R.id.layout_contacts,
                R.id.layout_secure_notes, R.id.layout_break_in_alert, R.id.layout_wallet, R.id.layout_to_do_list,
                R.id.layout_browser, R.id.layout_social_media, R.id.layout_cloud_backup, R.id.layout_remove_ads,
                R.id.layout_help, R.id.layout_wifi_file_transfer};
        String[] screens = {"PhotoVideoActivity", "PhotoVideoActivity", "MusicActivity2", "ApplicationLockActivity", "ContactListActivity",
                "SecureNotesActivity", "IntruderActivity", "WalletCategoryActivity", "ToDoListActivity",
                "BrowserActivity", "SocialMediaActivity", "CloudBackupActivity", "RemoveAdsActivity",
                "FAQActivity", "WSActivity"};
        for (int i = 0; i < tiles.length; i++) assertEquals(screens[i], opens(main, tiles[i]));
    }

    @Test
    public void offlineAndConsentGatesShowDialogs() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = home();
        assertNull(opens(main, R.id.layout_browser));
        assertEquals(app.getString(R.string.internet_message1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(opens(main, R.id.layout_cloud_backup));
        main.alertDialog.findViewById(R.id.text_ok).performClick();
        assertTrue(prefs.getBoolean("pref_cloud_flag", false));
    }

    @Test
    public void drawerOpensSettingsAndBackLeadsToExit() {
        MainActivity main = home();
        androidx.recyclerview.widget.RecyclerView drawer = main.findViewById(R.id.left_drawer);
        assertEquals(5, drawer.getAdapter().getItemCount());
        drawer.getChildAt(0).performClick();
        assertEquals("com.dranoza.evnemex.settings.SettingActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        leave.findViewById(R.id.relExitBtn).performClick();
        assertTrue(leave.isFinishing());
    }
}
