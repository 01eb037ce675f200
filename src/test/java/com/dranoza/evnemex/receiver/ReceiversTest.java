package com.dranoza.evnemex.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.model.Contacts;
import com.dranoza.evnemex.settings.AuthByFingerPrint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends OrganizerTestBase {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void lockWith(String kind) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(kind, true).commit();
    }

    @Test
    public void bootSchedulesTheDailyReminderWhichOpensTheUnlockScreen() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundNotificationService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(BackgroundNotificationService.class, work).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 200 && alarms.peekNextScheduledAlarm() == null; i++) Thread.sleep(10);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));

        new ScheduledNotificationReceiver().onReceive(app, new Intent());
        assertEquals(0, notifications().size()); // no lock set: no reminder
        lockWith("pref_switch_pin");
        alarms.fireAlarm(alarm);
        idle();
        Intent tap = shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent();
        assertEquals(AuthByFingerPrint.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPushMessageShowsTheReminder() {
        lockWith("pref_switch_password");
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra("k", "v");
        assertEquals(MyFirebaseMessengingService.class.getName(), app.getPackageManager().resolveService(message, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessengingService.class, message).create().startCommand(0, 1);
        assertEquals(1, notifications().size());
    }

    @Test
    public void backupCopiesTheDatabaseToTheHiddenFolder() throws Exception {
        db.getContactsDao().create(new Contacts());
        File backup = new File(Environment.getExternalStorageDirectory(), ".SafeFolderAndVault/safeFolder.db");
        backup.getParentFile().mkdirs();
        SafeFolderBackupService.startBackup(app);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SafeFolderBackupService.class, start).create().get().onHandleIntent(start);
        assertTrue(backup.length() > 0);
        assertEquals(app.getDatabasePath("safeFolder.db").length(), backup.length());
    }

    /** Dials through the ordered broadcast; returns the number the call goes on with (null: cancelled). */
    private String dial(String number) {
        String[] result = new String[1];
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number).setPackage(app.getPackageName());
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { result[0] = getResultData(); }
        }, null, Activity.RESULT_OK, number, null);
        idle();
        return result[0];
    }

    @Test
    public void theDialCodeOpensTheAppOnlyWhenSwitchedOn() {
        assertEquals("#1234", dial("#1234"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_dial_launch", true).commit();
        assertEquals("5551234", dial("5551234"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(dial("#1234"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
