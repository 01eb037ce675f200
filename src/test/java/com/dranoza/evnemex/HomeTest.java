package com.dranoza.evnemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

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

    @After
    public void tearDown() throws Exception {
        Launcher.closeDb();
    }

    MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String opens(MainActivity main, int tile) {
        if (tile != View.NO_ID) main.findViewById(tile).performClick();
        Intent next;
        do next = shadowOf(main).getNextStartedActivity(); while (next != null && next.getComponent() == null);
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
        main.findViewById(R.id.layout_premium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LoginActivity", opens(main, View.NO_ID));
        assertFalse(prefs.getBoolean("pref_ads_sbs", true)); // no purchase to acknowledge: not paid
    }

    @Test
    public void offlineAndConsentGatesShowDialogs() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = home();
        assertNull(opens(main, R.id.layout_browser));
        assertEquals(app.getString(R.string.internet_message1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(opens(main, R.id.layout_cloud_backup));
        View panel = (View) main.alertDialog.findViewById(R.id.text_ok).getParent(); // on a see-through window
        assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        main.alertDialog.findViewById(R.id.text_ok).performClick();
        assertTrue(prefs.getBoolean("pref_cloud_flag", false));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchDisclosesAdminThenRestoresTheBackup() throws Exception {
        prefs.edit().clear().commit();
        File backup = new File(Environment.getExternalStorageDirectory(), ".SafeFolderAndVault/safeFolder.db");
        backup.getParentFile().mkdirs();
        Files.write(backup.toPath(), "backup".getBytes());
        MainActivity main = home();
        assertEquals(app.getString(R.string.device_administrator_permission_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        for (int i = 0; i < 100 && !prefs.getBoolean("pref_is_restored", false); i++) Thread.sleep(20);
        assertEquals("backup", new String(Files.readAllBytes(main.getDatabasePath("safeFolder.db").toPath())));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("pref_show_info", false));
    }

    @Test
    public void introPermissionAndHelpScreens() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.nextBtn).performClick();
        assertEquals(300, shadowOf(intro).getNextStartedActivityForResult().requestCode);
        IntroActivity2 welcome = Robolectric.buildActivity(IntroActivity2.class).setup().get();
        welcome.findViewById(R.id.llWelcomeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".settings.SetPasswordActivity", shadowOf(welcome).getNextStartedActivity().getComponent().getShortClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowEnvironment.addExternalDir("sdcard");
        permission.findViewById(R.id.llWelcomeBtn).performClick();
        assertEquals(".settings.SetPasswordActivity", shadowOf(permission).getNextStartedActivity().getComponent().getShortClassName());

        App.setPref("querka_reward", "http://127.0.0.1/quiz?id=1");
        WebViewActivity quiz = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("type", "Cloud")).setup().get();
        assertEquals("http://127.0.0.1/quiz?id=1&handshakekey=" + quiz.handshakeKey, shadowOf(quiz.webView).getLastLoadedUrl());

        FAQActivity help = Robolectric.buildActivity(FAQActivity.class).setup().get();
        help.findViewById(R.id.txtPhoto).performClick();
        assertEquals(app.getString(R.string.txt_how_to_hide_photos), ((TextView) help.dialog.findViewById(R.id.faq_title)).getText().toString());
        help.dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(help.dialog.isShowing());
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
