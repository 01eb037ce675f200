package com.dranoza.evnemex.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dranoza.evnemex.Launcher;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.Readability;
import com.dranoza.evnemex.TestServer;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.widget.PatternView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ReplacementServer;

/** Setting and checking the vault lock: password, PIN, pattern, intruder photo, recovery. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    SharedPreferences prefs;
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.recoveryEmails.add("me@example.com");
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("pref_email", "me@example.com").putBoolean("pref_is_first_password_set", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Launcher.closeDb();
    }

    static void press(View pad, String digits) {
        for (char c : digits.toCharArray()) click(pad, String.valueOf(c));
    }

    static boolean click(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Drags over the cells (0..8, row by row) of a 3x3 pattern grid. */
    static void draw(PatternView v, int... cells) {
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = (cells[i] % 3 + 0.5f) * v.getWidth() / 3f;
            y = (cells[i] / 3 + 0.5f) * v.getHeight() / 3f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Activity> T open(Class<T> type, String action) {
        return Robolectric.buildActivity(type, new Intent().putExtra("ACTION", action)).setup().get();
    }

    @Test
    public void pinIsEnteredTwiceThenUnlocks() throws Exception {
        PinPasswordActivity set = open(PinPasswordActivity.class, "ACTION_UPDATE_PASSWORD");
        press(set.pinLockView, "1234");
        press(set.pinLockView, "1234");
        assertEquals("1234", prefs.getString("pref_pin_code_lock", null));
        assertTrue(prefs.getBoolean("pref_switch_pin", false));
        assertFalse(prefs.getBoolean("pref_switch_password", true));
        assertTrue(set.isFinishing());

        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        assertEquals(View.VISIBLE, lock.pinLayout.getVisibility());
        press(lock.mPinLockView, "1111");
        assertEquals(lock.getString(R.string.enter_correct_password), ShadowToast.getTextOfLatestToast());
        press(lock.mPinLockView, "1234");
        assertTrue(Launcher.follow(lock) instanceof MainActivity);
    }

    @Test
    public void patternNeedsFourDotsTwiceThenUnlocks() throws Exception {
        PatternPasswordActivity set = open(PatternPasswordActivity.class, "ACTION_CREATE");
        draw(set.patternView, 0, 1, 2);
        assertEquals(set.getString(R.string.pattern_length_limit), ShadowToast.getTextOfLatestToast());
        draw(set.patternView, 0, 1, 2, 5);
        draw(set.patternView, 0, 1, 2, 5);
        assertEquals("1236", prefs.getString("pref_key_pattern", null));
        assertTrue(prefs.getBoolean("pref_switch_pattern", false));

        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        draw(lock.patternView, 0, 1, 2, 5);
        assertTrue(Launcher.follow(lock) instanceof MainActivity);
    }

    @Test
    public void patternMismatchThenBackKeepsThePreviousLock() {
        prefs.edit().putString("pref_password", "secret").putBoolean("pref_switch_password", true).commit();
        PatternPasswordActivity set = open(PatternPasswordActivity.class, "ACTION_UPDATE_PATTERN_PASSWORD");
        draw(set.patternView, 0, 1, 2, 5);
        draw(set.patternView, 0, 3, 6, 7);
        assertEquals(set.getString(R.string.pattern_change_not_match), ShadowToast.getTextOfLatestToast());
        set.onBackPressed();
        assertTrue(set.isFinishing());
        assertTrue(prefs.getBoolean("pref_switch_password", false));
        assertFalse(prefs.getBoolean("pref_switch_pattern", false));
        assertNull(prefs.getString("pref_key_pattern", null));
    }

    @Test
    public void pinChangeLeftAfterOneEntryKeepsTheOldPinLock() throws Exception {
        prefs.edit().putString("pref_pin_code_lock", "1234").putBoolean("pref_switch_pin", true).commit();
        PinPasswordActivity set = open(PinPasswordActivity.class, "ACTION_UPDATE_PASSWORD");
        press(set.pinLockView, "5678");
        set.onBackPressed();
        assertTrue(set.isFinishing());
        assertTrue(prefs.getBoolean("pref_switch_pin", false));
        assertEquals("1234", prefs.getString("pref_pin_code_lock", null));

        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        assertEquals(View.VISIBLE, lock.pinLayout.getVisibility());
        press(lock.mPinLockView, "1234");
        assertTrue(Launcher.follow(lock) instanceof MainActivity);
    }

    @Test
    public void wrongPasswordTakesIntruderPhotoAndForgotSendsIt() throws Exception {
        prefs.edit().putString("pref_password", "secret").putBoolean("pref_switch_password", true).commit();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        lock.editTextPassword.setText("guess");
        lock.buttonCheck.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatabaseHelper db = OpenHelperManager.getHelper(lock, DatabaseHelper.class);
        assertEquals(1, db.getIntruderDao().countOf());
        File photo = new File(db.getIntruderDao().queryForAll().get(0).getFilePath());
        assertTrue(photo.exists() && photo.getParentFile().equals(new File(Environment.getExternalStorageDirectory(), ".SafeFolderAndVault/.intruder")));
        assertNull(shadowOf(lock).getNextStartedActivity());

        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class).setup().get();
        check.forgotButton.performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        check.editTextPassword.setText("secret");
        check.checkButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());

        lock.forgot_password_view.performClick();
        for (int i = 0; i < 100 && server.outbox.isEmpty(); i++) Thread.sleep(20);
        assertEquals("me@example.com: your Password is secret", server.outbox.get(0));
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aForgottenPatternComesByMailAndItsCodeOpensANewPattern() throws Exception {
        prefs.edit().putBoolean("pref_switch_pattern", true).putString("pref_key_pattern", "0125").commit();
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        lock.forgot_password_view.performClick();
        TestServer.waitFor(() -> !server.outbox.isEmpty() && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("me@example.com: your Pattern is 0125", server.outbox.get(0));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog code = ShadowDialog.getLatestDialog(); // on a see-through window over the lock screen
        Readability.assertReadable(code);
        ((EditText) code.findViewById(R.id.edit_verify_digit)).setText("0125");
        code.findViewById(R.id.btn_dialog_ok).performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(PatternPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("setNewPattern", next.getStringExtra("set_pattern"));
    }

    @Test
    public void fingerprintUnlocksWhenSwitchedOn() throws Exception {
        prefs.edit().putString("pref_password", "secret").putBoolean("pref_switch_password", true).putBoolean("pref_switch_finger_print", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.fingerprint_icon).getVisibility());
        fingerprints.authenticationSucceeds();
        assertTrue(Launcher.follow(lock) instanceof MainActivity);
    }

    @Test
    public void securityQuestionResetsTheLock() {
        prefs.edit().putBoolean("pref_switch_password", true).commit();
        SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        ((Spinner) question.findViewById(R.id.spinner_question_list)).setSelection(1);
        ((EditText) question.findViewById(R.id.edit_question_answer)).setText("Rex");
        question.findViewById(R.id.btn_submit).performClick();

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals(question.getResources().getStringArray(R.array.question_list)[1],
                ((android.widget.TextView) forgot.findViewById(R.id.text_question)).getText().toString());
        forgot.answerField.setText("Max");
        forgot.findViewById(R.id.button_check).performClick();
        assertNull(shadowOf(forgot).getNextStartedActivity());
        forgot.answerField.setText("Rex");
        forgot.findViewById(R.id.button_check).performClick();
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recoveryFromSettingsChangesTheEmail() throws Exception {
        Intent intent = new Intent().putExtra("from_settings", true);
        RecoverySecurityLockActivity recovery = Robolectric.buildActivity(RecoverySecurityLockActivity.class, intent).setup().get();
        recovery.emailField.setText("new@example.com");
        recovery.reEmailField.setText("other@example.com");
        recovery.findViewById(R.id.button_check).performClick();
        assertEquals(1, server.recoveryEmails.size());
        recovery.reEmailField.setText("new@example.com");
        recovery.findViewById(R.id.button_check).performClick();
        for (int i = 0; i < 100 && !recovery.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[new@example.com]", server.recoveryEmails.toString());
        assertEquals("new@example.com", prefs.getString("pref_email", null));
        assertTrue(recovery.isFinishing());
    }
}
