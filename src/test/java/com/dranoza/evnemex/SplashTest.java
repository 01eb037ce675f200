package com.dranoza.evnemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.SetPasswordActivity;
import com.dranoza.evnemex.webApi.ApiClient;
import com.dranoza.evnemex.webApi.WebApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import server.ReplacementServer;

/** What the splash does with the update check's answers and on later starts. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    ReplacementServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the splash until the update check has been answered (a dialog shows or a screen starts). */
    SplashActivity splash() throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before
                && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return splash;
    }

    @Test
    public void updateCodesShowTheUpdateDialog() throws Exception {
        server.softBuild = 2;
        SplashActivity optional = splash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update the app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(optional.isFinishing());
        // Cancel on an optional update goes on to the next screen.
        for (int i = 0; i < 100 && shadowOf(optional).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(optional).getNextStartedActivity().getComponent().getClassName());

        server.minBuild = 2;
        SplashActivity forced = splash();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isFinishing());
    }

    @Test
    public void aFailedCheckSaysSo() throws Exception {
        prefs.edit().putString("api_base_url", server.url() + "gone/").commit();
        App.webApiService = ApiClient.getClient().create(WebApiService.class);
        splash();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fail_api_call),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void laterStartsGoToTheLockOrHome() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs.edit().putBoolean("pref_is_first_password_set", true).putBoolean("pref_switch_pin", true).commit();
        assertEquals(AuthByFingerPrint.class.getName(), shadowOf(splash()).getNextStartedActivity().getComponent().getClassName());
        prefs.edit().putBoolean("pref_switch_pin", false).commit();
        assertEquals(MainActivity.class.getName(), shadowOf(splash()).getNextStartedActivity().getComponent().getClassName());
    }
}
