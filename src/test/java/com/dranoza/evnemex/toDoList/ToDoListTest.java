package com.dranoza.evnemex.toDoList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.EditText;

import com.dranoza.evnemex.Finger;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.receiver.OrganizerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ToDoListTest extends OrganizerTestBase {
    ToDoListActivity list;

    /** Adds a to-do through the title dialog and opens the reminder screen it starts. */
    private ReminderActivity add(String title) {
        list = Robolectric.buildActivity(ToDoListActivity.class).setup().get();
        list.fab.performClick();
        ((EditText) list.dialog.findViewById(R.id.edit_txt_title)).setText(title);
        list.dialog.findViewById(R.id.btn_dialog_ok).performClick();
        return Robolectric.buildActivity(ReminderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private void ok(android.app.AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void pickTime(ReminderActivity reminder, int hour, int minute) {
        reminder.setTimeView.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        ok(time);
    }

    private void save(ReminderActivity reminder, Calendar day, String text) {
        pickTime(reminder, 10, 30);
        reminder.setDateView.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ok(date);
        reminder.reminderSwitch.setChecked(true);
        reminder.messageEdit.setText(text);
        shadowOf(reminder).clickMenuItem(R.id.done_reminder);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aReminderFiresTheAlarmNotificationThenTheToDoIsDeleted() throws Exception {
        ReminderActivity reminder = add("Groceries");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        save(reminder, tomorrow, "Buy milk");
        assertTrue(reminder.isFinishing());
        assertEquals("Buy milk", db.getTodoModelDao().queryForAll().get(0).getRemindertext());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0)); // the device's alarm sound
        alarms().fireAlarm(alarm);
        idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("primary_notification_channel", posted.getChannelId());
        assertEquals("Groceries", shadowOf(posted).getContentTitle().toString());
        assertEquals("Buy milk", shadowOf(posted).getContentText().toString());
        Object tapped = shadowOf(posted.contentIntent).getSavedIntent().getSerializableExtra("todoListId");
        assertEquals("Groceries", ((ToDoList) tapped).getTitle()); // the tap opens this to-do's reminder

        shadowOf(list).receiveResult(reminder.getIntent(), Activity.RESULT_OK, shadowOf(reminder).getResultIntent());
        list.recyclerView.getChildAt(0).performClick();
        ReminderActivity edit = Robolectric.buildActivity(ReminderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Buy milk", edit.messageEdit.getText().toString());
        edit.messageEdit.setText("Buy bread");
        shadowOf(edit).clickMenuItem(R.id.done_reminder);
        assertEquals("Buy bread", db.getTodoModelDao().queryForAll().get(0).getRemindertext());
        list.recyclerView.getChildAt(0).performLongClick();
        shadowOf(list).clickMenuItem(R.id.action_delete);
        list.dialog.findViewById(R.id.text_ok).performClick();
        assertEquals(0, db.getTodoModelDao().countOf());
    }

    @Test
    public void editingTheTextOfAReminderKeepsItsAlarmAtTheSetTime() throws Exception {
        ReminderActivity reminder = add("Dentist");
        Finger.tap(reminder.reminderSwitch); // the first-run hints point at the switch,
        Finger.tap(reminder.messageEdit); // the message
        Finger.tap(reminder.findViewById(R.id.done_reminder)); // and the save icon
        Finger.tap(reminder.reminderSwitch); // the user turns the reminder on
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        save(reminder, tomorrow, "Call first");
        shadowOf(list).receiveResult(reminder.getIntent(), Activity.RESULT_OK, shadowOf(reminder).getResultIntent());

        list.recyclerView.getChildAt(0).performClick();
        ReminderActivity edit = Robolectric.buildActivity(ReminderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(edit.reminderSwitch.isChecked());
        edit.messageEdit.setText("Call at 10");
        shadowOf(edit).clickMenuItem(R.id.done_reminder);
        assertEquals("Call at 10", db.getTodoModelDao().queryForAll().get(0).getRemindertext());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals("10:30", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anUpwardSwipeBringsTheLastOfThirtyIntoViewAndATapOpensIt() throws Exception {
        for (int i = 0; i < 30; i++) {
            ToDoList todo = new ToDoList();
            todo.setTitle("Task " + i);
            db.getTodoModelDao().create(todo);
        }
        list = Robolectric.buildActivity(ToDoListActivity.class).setup().get();
        int[] box = new int[2], row = new int[2];
        list.recyclerView.getLocationInWindow(box);
        int bottom = box[1] + list.recyclerView.getHeight();
        View last = list.recyclerView.getChildAt(29);
        last.getLocationInWindow(row);
        assertTrue(row[1] >= bottom); // below the screen's list at first
        Finger.swipe(list.recyclerView, 600, bottom - 100, box[1] + 100);
        last.getLocationInWindow(row);
        assertTrue(row[1] >= box[1] && row[1] + last.getHeight() <= bottom);
        Finger.tap(last);
        assertEquals("Task 29", ((ToDoList) shadowOf(list).getNextStartedActivity().getSerializableExtra("todoListId")).getTitle());
    }

    @Test
    public void aPastTimeSetsNoAlarm() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        save(add("Old"), yesterday, "late");
        assertEquals("late", db.getTodoModelDao().queryForAll().get(0).getRemindertext());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void repeatDaysNeedATimeThenAreStoredAndScheduledWeekly() throws Exception {
        ReminderActivity reminder = add("Gym");
        reminder.repeatView.performClick();
        reminder.option7CheckBox.setChecked(true);
        ok(reminder.faqDialog);
        assertTrue(reminder.pendingDialog.isShowing());
        assertNull(db.getTodoModelDao().queryForAll().get(0).getRepeatTodo());

        pickTime(reminder, 23, 59);
        reminder.repeatView.performClick();
        reminder.option7CheckBox.setChecked(true); // Saturday: still ahead this week
        ok(reminder.faqDialog);
        assertEquals("Saturday,", db.getTodoModelDao().queryForAll().get(0).getRepeatTodo());
        assertEquals("Saturday", reminder.repeatView.getText().toString());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarms().peekNextScheduledAlarm().interval);
    }
}
