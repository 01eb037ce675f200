package com.dranoza.evnemex.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dranoza.evnemex.PrivacyPolicyActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.receiver.CustomOutgoingCallReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The settings hub and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("pref_email", "me@example.com").putBoolean("pref_switch_password", true).commit();
    }

    static String opens(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    static void positive() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(".settings.SecurityActivity", opens(hub, R.id.text_view_security));
        assertEquals(".settings.CustomCallTutorialActivity", opens(hub, R.id.text_view_magic));
        assertEquals(".PrivacyPolicyActivity", opens(hub, R.id.text_view_privacy));
        assertEquals(".settings.FeatureActivity", opens(hub, R.id.text_view_features));
        FeatureActivity features = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        assertEquals(".settings.FaceDownLockActivity", opens(features, R.id.faceDownLock));
        assertEquals(".settings.UninstallProtectionActivity", opens(features, R.id.advanceProtection));
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(app.getString(R.string.info_privacy_policy),
                ((android.widget.TextView) privacy.findViewById(R.id.text_view_privacy_policy)).getText().toString());
    }

    @Test
    public void oneLockTypeStaysOnAndEachSwitchOpensItsSetup() {
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        security.passwordSwitch.setPressed(true);
        security.passwordSwitch.performClick();
        security.passwordSwitch.setPressed(false);
        assertTrue(security.passwordSwitch.isChecked());
        security.pinSwitch.setPressed(true);
        security.pinSwitch.performClick();
        Intent pin = shadowOf(security).getNextStartedActivityForResult().intent;
        assertEquals(PinPasswordActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("ACTION_UPDATE_PASSWORD", pin.getStringExtra("ACTION"));
        assertFalse(security.passwordSwitch.isChecked());
        assertEquals(".settings.RecoverySecurityLockActivity", opens(security, R.id.textRecoverySecurityLock));
    }

    @Test
    public void faceDownOpensTheSavedPageAndClosesTheVault() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FaceDownLockActivity faceDown = Robolectric.buildActivity(FaceDownLockActivity.class).setup().get();
        faceDown.findViewById(R.id.button3).performClick();
        ((EditText) faceDown.dialog.findViewById(R.id.edit_txt_title)).setText("example.com");
        faceDown.dialog.findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0f, 0f, -9.8f}).build());
        Intent page = shadowOf(faceDown).getNextStartedActivity();
        assertEquals("http://example.com", page.getDataString());
        assertTrue(faceDown.isFinishing());
    }

    @Test
    public void uninstallProtectionAsksForDeviceAdmin() {
        UninstallProtectionActivity protection = Robolectric.buildActivity(UninstallProtectionActivity.class).setup().get();
        protection.protectionSwitch.setChecked(true);
        positive();
        Intent ask = shadowOf(protection).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
    }

    @Test
    public void hiddenIconOpensByTheDialCode() {
        CustomCallTutorialActivity magic = Robolectric.buildActivity(CustomCallTutorialActivity.class).setup().get();
        magic.customCallSwitch.setPressed(true);
        magic.customCallSwitch.performClick();
        positive();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(0, app.getPackageManager().queryIntentActivities(launcher, 0).size());
        assertTrue(prefs.getBoolean("pref_key_dial_launch", false));

        app.getSharedPreferences("pref_file_default", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_key_dial_launch_number), "#2468").commit();
        app.registerReceiver(new CustomOutgoingCallReceiver(), new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
        for (String number : new String[]{"#1357", "#2468"}) {
            app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(number.equals("#2468"), open != null && open.getComponent().getClassName().equals(SplashActivity.class.getName()));
        }
        magic.customCallSwitch.setPressed(true);
        magic.customCallSwitch.performClick();
        assertEquals(2, app.getPackageManager().queryIntentActivities(launcher, 0).size());
    }
}
