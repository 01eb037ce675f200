package com.dranoza.evnemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.RecoverySecurityLockActivity;
import com.dranoza.evnemex.settings.SetPasswordActivity;
import com.dranoza.wifitransfer.WifiTransferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** The start command: a fresh install from the launcher icon to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    ReplacementServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Launcher.closeDb();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void freshInstallSetsPasswordAndEmailThenUnlocks() throws Exception {
        Activity screen = Launcher.launch();
        assertTrue(screen instanceof SetPasswordActivity);
        assertTrue(prefs.getBoolean("pref_app_shortcut", false));
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        type(screen, R.id.edit_text_password, "secret1");
        type(screen, R.id.edit_confirm_password, "secret1");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("secret1", prefs.getString("pref_password", null));
        assertTrue(prefs.getBoolean("pref_is_first_password_set", false));
        screen = Launcher.follow(screen);
        assertTrue(screen instanceof RecoverySecurityLockActivity);

        type(screen, R.id.edit_email_address, "me@example.com");
        type(screen, R.id.edit_re_email_address, "me@example.com");
        screen.findViewById(R.id.button_check).performClick();
        screen = Launcher.follow(screen);
        assertTrue(screen instanceof AuthByFingerPrint);
        assertEquals("me@example.com", prefs.getString("pref_email", null));
        assertTrue(server.recoveryEmails.contains("me@example.com"));

        type(screen, R.id.edit_text_password, "secret1");
        screen.findViewById(R.id.button_check).performClick();
        assertTrue(Launcher.follow(screen) instanceof MainActivity);
    }

    @Test
    public void wifiTransferStartsFromItsOwnLauncherEntry() throws Exception {
        Activity screen = Launcher.launch("com.dranoza.evnemex.WifiTransferAlias");
        assertTrue(screen instanceof WifiTransferActivity);
        assertEquals(screen.getString(R.string.title_wifi_transfer), screen.getTitle().toString());
    }
}
