package app.todo.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.toDoList.ReminderActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DatePickerClickListener implements View.OnClickListener {

    public final ReminderActivity reminderActivity;

    public DatePickerClickListener(ReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public final void onClick(View v) {
        // Each click resets the picker's start to today and overwrites any date chosen earlier in
        // the activity fields; the month is zero-based, so January is 0.
        Calendar currentDate = Calendar.getInstance();

        this.reminderActivity.year = currentDate.get(Calendar.YEAR);
        this.reminderActivity.month = currentDate.get(Calendar.MONTH);
        this.reminderActivity.dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {

                        Calendar calSet = Calendar.getInstance();
                        DatePickerClickListener.this.reminderActivity.year = year;
                        DatePickerClickListener.this.reminderActivity.month = monthOfYear;
                        DatePickerClickListener.this.reminderActivity.dayOfMonth = dayOfMonth;
                        // Only year, month and day are replaced, so the stored milliseconds keep
                        // the clock time of the moment the date was picked.
                        calSet.set(year, monthOfYear, dayOfMonth);
                        long calSetTimeMillis = calSet.getTimeInMillis();
                        Date dateReminder = new Date(calSetTimeMillis);
                        // The formatter turns the zero-based month into a one-based field, so
                        // month 2 with day 5 shows as 05/03 followed by the four-digit year.
                        String strDate = new SimpleDateFormat("dd/MM/yyyy").format(dateReminder);
                        DatePickerClickListener.this.reminderActivity.todoList.setDateTodo(calSetTimeMillis);
                        if(DatePickerClickListener.this.reminderActivity.setDateView.isClickable()){
                            DatePickerClickListener.this.reminderActivity.repeatView.setEnabled(true);
                            DatePickerClickListener.this.reminderActivity.repeatView.setText(R.string.no);
                        }
                        DatePickerClickListener.this.reminderActivity.setDateView = DatePickerClickListener.this.reminderActivity.findViewById(R.id.set_date);
                        DatePickerClickListener.this.reminderActivity.setDateView.setText(strDate);

                    }
                };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this.reminderActivity, dateSetListener,
                this.reminderActivity.year, this.reminderActivity.month, this.reminderActivity.dayOfMonth);
        datePickerDialog.show();
    }
}
