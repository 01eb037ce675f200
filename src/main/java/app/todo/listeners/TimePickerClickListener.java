package app.todo.listeners;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.dranoza.evnemex.toDoList.ReminderActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimePickerClickListener implements View.OnClickListener {
    public final ReminderActivity reminderActivity;

    public TimePickerClickListener(ReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public final void onClick(View v) {
        Calendar currentTime = Calendar.getInstance();
        this.reminderActivity.hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
        this.reminderActivity.minuteOfHour = currentTime.get(Calendar.MINUTE);
        // The second captured here is reused when a time is chosen, since the picker offers only
        // hours and minutes.
        this.reminderActivity.secondOfMinute = currentTime.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.reminderActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                TimePickerClickListener.this.reminderActivity.isRepeatMode = true;
                Calendar calSet = Calendar.getInstance();
                TimePickerClickListener.this.reminderActivity.hourOfDay = hourOfDay;
                TimePickerClickListener.this.reminderActivity.minuteOfHour = minuteOfHour;
                // Only hour, minute and second are replaced, so the result keeps today's date and
                // the current millisecond. For example, hour 14 and minute 5 with a captured
                // second of 30 format as 02:05:30 PM.
                calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calSet.set(Calendar.MINUTE, TimePickerClickListener.this.reminderActivity.minuteOfHour);
                calSet.set(Calendar.SECOND, TimePickerClickListener.this.reminderActivity.secondOfMinute);
                long calSetTimeMillis = calSet.getTimeInMillis();
                Date dateReminder = new Date(calSetTimeMillis);
                String timeReminder = new SimpleDateFormat("hh:mm:ss a").format(dateReminder);
                TimePickerClickListener.this.reminderActivity.todoList.setTimeTodo(calSetTimeMillis);
                TimePickerClickListener.this.reminderActivity.setTimeView.setText(timeReminder);
            }
        }, this.reminderActivity.hourOfDay, this.reminderActivity.minuteOfHour, false);
        timePickerDialog.show();
    }
}
