package com.dranoza.evnemex.toDoList;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.receiver.AlarmReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

import validation.PasswordValidator;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.todo.listeners.DatePickerClickListener;
import app.todo.listeners.DismissReminderListener;
import app.todo.listeners.RepeatDialogClickListener;
import app.todo.listeners.TimePickerClickListener;

public class ReminderActivity extends FaceDownActivity {

    public SwitchCompat reminderSwitch;
    public EditText messageEdit;
    public TextView setTimeView, setDateView, repeatView;
    /**
     * Date and time parts of the reminder, filled in onCreate from the stored item and combined by
     * the save action and addRepeatAlarm into alarm times. month follows Calendar and is
     * zero-based, so April is 3. Parts that are never set stay 0.
     */
    public int year, month, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute;
    public ToDoList todoList;
    public AlarmManager alarmManager;
    public PendingIntent firstAlarmIntent, secondAlarmIntent, thirdAlarmIntent, fourthAlarmIntent,
            fifthAlarmIntent, sixthAlarmIntent, seventhAlarmIntent;
    public CheckBox option1CheckBox, option2CheckBox, option3CheckBox, option4CheckBox
            , option5CheckBox, option6CheckBox, option7CheckBox;
    /**
     * Null until getDatabaseHelper first acquires it; onDestroy releases it and sets it back to
     * null.
     */
    public DatabaseHelper databaseHelper = null;
    public boolean hasChanges;
    /**
     * Read by the save action to decide whether to show the Snackbar; starts false.
     */
    public boolean isRepeatMode = false;
    /**
     * Kept so onPause can dismiss them; faqDialog is assigned by the info menu action.
     */
    public AlertDialog pendingDialog, faqDialog;
    public CoordinatorLayout rootLayout;

    /**
     * Attached only after a save with an empty message. The error is re-shown and focus requested
     * before each edit, and focus is dropped after it. It detaches once the message is non-empty.
     */
    public final TextWatcher reminderTextWatcher = new TextWatcher () {

        @Override
        public void afterTextChanged(Editable s) {
            messageEdit.clearFocus();
            if (s.length() > 0) {
                messageEdit.setError(null);
                final TextWatcher watcher = this;
                // Removal is posted to run after TextView finishes dispatching this change,
                // instead of changing its listener list while that list is being walked.
                messageEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        messageEdit.removeTextChangedListener(watcher);
                    }
                });
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            messageEdit.setError(getString(R.string.err_msg_reminder));
            messageEdit.requestFocus();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){}
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        if(getIntent().getSerializableExtra("todoListId") != null) {
            todoList = (ToDoList) getIntent().getSerializableExtra("todoListId");
            String title = todoList.getTitle().toUpperCase();
            AppUtils.setupToolbar(this, title);
        }

        reminderSwitch = findViewById(R.id.check_reminder);
        messageEdit = findViewById(R.id.set_msg_reminder);

        // Kept in a field so the save action and addRepeatAlarm can schedule through it.
        alarmManager = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);

        if (todoList != null) {

            setTimeView = findViewById(R.id.set_time);
            // timeTodo is nullable; null shows the placeholder text and leaves the time fields at
            // 0.
            if (todoList.getTimeTodo() == null) {
                setTimeView.setText(R.string.set_time);
            } else {
                final Calendar calendar = Calendar.getInstance();
                // Calendar uses the device's default time zone, so the fields hold local
                // wall-clock time.
                calendar.setTimeInMillis(todoList.getTimeTodo());
                hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                minuteOfHour = calendar.get(Calendar.MINUTE);
                secondOfMinute = calendar.get(Calendar.SECOND);
                // timeTodo is read as epoch milliseconds and shown in 12-hour form, so 14:05:09
                // shows as "02:05:09 PM". This branch copies the stored hourOfDay, minuteOfHour
                // and secondOfMinute.
                Date date = new Date(todoList.getTimeTodo());
                DateFormat formatter = new SimpleDateFormat("hh:mm:ss a");
                String dateFormatted = formatter.format(date);
                setTimeView.setText(dateFormatted + "");
            }
            setTimeView.setOnClickListener(new TimePickerClickListener(this));

            setDateView = findViewById(R.id.set_date);
            repeatView = findViewById(R.id.set_week_repeat);

            // A null or non-positive date means no fixed date; the repeat helpers store -1 there
            // when weekdays are chosen, so such items land in this branch too.
            if (todoList.getDateTodo() == null || todoList.getDateTodo() <= 0) {
                setDateView.setText(R.string.set_date);
            } else {
                Calendar calendar = Calendar.getInstance();
                Date date = new Date(todoList.getDateTodo());
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // Shown as day/month/year with zero padding, so day 5 of the fourth month gives
                // 05/04 followed by the four-digit year.
                DateFormat formatter = new SimpleDateFormat("dd" + "/" + "MM" + "/" + "yyyy");
                String dateFormatted = formatter.format(date);
                setDateView.setText(dateFormatted);
                // A stored date resets the repeat value to the "no" string, so the repeat view set
                // up below shows that string instead of any old weekday list.
                todoList.setRepeatTodo(getString(R.string.no));
            }
            setDateView.setOnClickListener(new DatePickerClickListener(this));

            setDateView = findViewById(R.id.set_date);
            repeatView = findViewById(R.id.set_week_repeat);

            // A null repeat value shows the "no" string; otherwise the stored comma list is shown
            // as is.
            if (todoList.getRepeatTodo() == null) {
                repeatView.setText(R.string.no);
            } else {
                repeatView.setText(todoList.getRepeatTodo());
            }
            repeatView.setOnClickListener(new RepeatDialogClickListener(this));

            messageEdit.setText(todoList.getRemindertext());
            // Puts the cursor after the existing message so that typing appends to it.
            messageEdit.setSelection(messageEdit.getText().length());

        }
        // The switch state lives under one preference key shared by all items, not in the item
        // itself, and defaults to off.
        reminderSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_reminder_true", false));
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed limits saving to changes the user makes by touch; programmatic
                // setChecked calls also reach this listener but are not written. commit writes
                // synchronously before returning.
                if(buttonView.isPressed()) {
                    PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this).edit().putBoolean("pref_reminder_true", isChecked).commit();
                }
            }
        });

        rootLayout = findViewById(R.id.coordinatorLayout);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reminder_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_info);
        // The info item is hidden when the screen is opened with the "action_edit_todo" extra,
        // matching the check in onOptionsItemSelected.
        if (getIntent().getStringExtra("action_edit_todo") != null) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }

        // Posted to the main thread's queue so it runs after this method returns and the toolbar
        // has built the action view for done_reminder, which findViewById then finds.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                    int outerCircleColor = Color.parseColor("#dd335075");
                    int titleTexColor = Color.parseColor("#ffffff");
                    int descriptionColor = Color.parseColor("#ffffff");
                    // The tutorial steps run in the order they are added: the switch, the message
                    // field, then the save action.
                    TapTargetSequence sequence = new TapTargetSequence(ReminderActivity.this, "sequence_09");
                    sequence.listener = new ReminderTutorialListener();
                    TapTargetView.Builder switchTutorial = new TapTargetView.Builder(ReminderActivity.this);
                    switchTutorial.setTarget(reminderSwitch);
                    TapTargetView.setDescription(switchTutorial.targetView, "You can turn on reminder when time is set.");
                    int switchColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
                    TapTargetView.setOuterCircleColor(switchTutorial.targetView, switchColor);
                    switchTutorial.targetView.tintTarget = true; // Whether to tint the target view's color

                    sequence.addTarget(switchTutorial.build());

                    TapTargetView.Builder messageTutorial = new TapTargetView.Builder(ReminderActivity.this);
                    messageTutorial.setTarget(messageEdit);
                    TapTargetView.setDescription(messageTutorial.targetView, "You can write your reminder message.");
                    int messageColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
                    TapTargetView.setOuterCircleColor(messageTutorial.targetView, messageColor);
                    messageTutorial.targetView.tintTarget = true; // Whether to tint the target view's color
                    messageTutorial.targetView.setId(1);
                    messageTutorial.targetView.cancelable = false;

                    sequence.addTarget(messageTutorial.build());

                    int doneId = R.id.done_reminder;
                    View doneReminder = findViewById(doneId);
                    TapTargetView.Builder saveTutorial = new TapTargetView.Builder(ReminderActivity.this);
                    saveTutorial.setTarget(doneReminder);
                    TapTargetView.setDescription(saveTutorial.targetView, "Click "+"\""+ "Save"+"\"" +" icon to save your reminder. ");
                    int saveColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
                    TapTargetView.setOuterCircleColor(saveTutorial.targetView, saveColor);
                    saveTutorial.targetView.tintTarget = true; // Whether to tint the target view's color

                    sequence.addTarget(saveTutorial.build());

                    sequence.start();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Released only when acquired, so each getHelper call is matched by one releaseHelper.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_info) {
            // Same condition as the info item's visibility set in onCreateOptionsMenu.
            if (getIntent().getStringExtra("action_edit_todo") == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.faq_alert_yout, null);
                dialogBuilder.setView(dialogView);

                TextView search = dialogView.findViewById(R.id.faq_search);
                TextView add = dialogView.findViewById(R.id.faq_add);
                TextView select = dialogView.findViewById(R.id.faq_select);
                TextView deselect = dialogView.findViewById(R.id.faq_deselect);
                TextView delete = dialogView.findViewById(R.id.faq_delete);
                TextView lock = dialogView.findViewById(R.id.faq_lock);
                TextView unlock = dialogView.findViewById(R.id.faq_unlock);
                TextView ok = dialogView.findViewById(R.id.close);
                // The shared FAQ layout is reused: four rows are hidden and three get
                // reminder-specific texts.
                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);
                select.setText(getResources().getString(R.string.remin2_1));
                deselect.setText(getResources().getString(R.string.remin2_2));
                delete.setText(getResources().getString(R.string.remin2_3));
                ok.setOnClickListener(new DismissReminderListener(this));
                faqDialog = dialogBuilder.create();
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                faqDialog.getWindow().setGravity(Gravity.CENTER);
                faqDialog.show();
            }
        }

        if (item.getItemId() == R.id.done_reminder) {
            boolean remind = true;
            // An empty message blocks saving. The watcher is removed before being added, so
            // repeated empty saves leave exactly one copy attached.
            if (PasswordValidator.isEmpty(messageEdit)) {
                messageEdit.setError(getString(R.string.err_msg_reminder));
                messageEdit.requestFocus();
                messageEdit.removeTextChangedListener(reminderTextWatcher);
                messageEdit.addTextChangedListener(reminderTextWatcher);
                remind = false;
            }

            if (remind) {
                // The message is saved before any alarm work, so it is stored even when no alarm
                // is scheduled.
                saveTodo();

                if (reminderSwitch.isChecked()) {
                    // Starts from now and overwrites the time and then the date, keeping the
                    // current milliseconds. If the date fields were never set they are 0, the
                    // moment lands far in the past and no alarm is scheduled.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minuteOfHour);
                    calendar.set(Calendar.SECOND, secondOfMinute);
                    calendar.set(year, month, dayOfMonth);
                    long alarmDate = calendar.getTimeInMillis();
                    if (alarmDate > System.currentTimeMillis()) {
                        saveTodo();
                        Toast.makeText(this, R.string.alarm_set, Toast.LENGTH_LONG).show();
                        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
                        // The item is serialized to a byte array and put in the extra as bytes; if
                        // serialization throws, the intent goes out without the extra.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        ObjectOutputStream out = null;
                        try {
                            out = new ObjectOutputStream(bos);
                            out.writeObject(todoList);
                            out.flush();
                            byte[] todoData = bos.toByteArray();
                            alarmIntent.putExtra("todoListId", todoData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        PendingIntent pendingIntent;
                        // The item id is the request code, so each item has its own PendingIntent,
                        // and saving the same item again with FLAG_UPDATE_CURRENT replaces its
                        // extras; from API R the intent is also made immutable.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            pendingIntent = PendingIntent.getBroadcast(this,
                                    todoList.getId(), alarmIntent,
                                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        else {
                            pendingIntent = PendingIntent.getBroadcast(this,
                                    todoList.getId(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }

                        // Setting an alarm with an equal PendingIntent replaces the earlier one.
                        // RTC_WAKEUP uses wall-clock time and wakes the device; set may deliver
                        // late because the system batches alarms.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate, pendingIntent);
                    }
                }

                // The Snackbar shows unless repeat mode is on and either a date or a repeat value
                // is present; it does not stop the steps below.
                if (!((isRepeatMode && todoList.getDateTodo() != null)
                        || (isRepeatMode && todoList.getRepeatTodo() != null))) {
                    Snackbar.make(rootLayout, "Set reminder date or time or day", Snackbar.LENGTH_LONG).show();
                }

                // The screen closes with RESULT_OK and a "reminder_action" extra only when the
                // item has a date or a repeat value; otherwise it stays open for more input.
                if ((todoList.getDateTodo() != null || todoList.getRepeatTodo() != null)
                        && (messageEdit.getText() != null || todoList.getRemindertext() != null)) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("reminder_action", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static void removeRepeatDay(ReminderActivity activity, int day, String dayKey,
                                Boolean isClicked, ToDoList todo) {
        List<String> dayList = new ArrayList<String>();
        if (!TextUtils.isEmpty(todo.getRepeatTodo())) {
            // contains and remove compare whole strings, so dayKey must equal an entry exactly as
            // split, spaces included.
            dayList = new ArrayList<>(Arrays.asList(todo.getRepeatTodo().split(",")));
        }

        if (!isClicked) {
            // Day has been unselected for repeat event.
            // We have to remove day from thelist if exists
            if (dayList.contains(dayKey)) {
                dayList.remove(dayKey);
            }
        }

        StringBuilder daySb = new StringBuilder();
        for (String dayS : dayList) {
            daySb.append(dayS.trim());
            daySb.append(",");
        }
        String updateDay = null;
        if (daySb.toString().endsWith(",")) {
            updateDay = daySb.toString().substring(0, daySb.toString().length() - 1);
        }

        if (updateDay!= null) {
            activity.repeatView.setText(updateDay);
        } else {
            activity.repeatView.setText(R.string.no);
        }

        try {
            UpdateBuilder<ToDoList, Integer> updateBuilder
                    = activity.getDatabaseHelper().getTodoModelDao().updateBuilder();
            updateBuilder.where().eq("id", todo.getId());
            updateBuilder.updateColumnValue("repeatTodo", daySb.toString());
            updateBuilder.update();
            todo.setRepeatTodo(daySb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting the date to -1 marks the item as repeat-only; onCreate treats non-positive dates
        // as unset.
        activity.todoList.setDateTodo((long) -1);
        activity.todoList.setRepeatTodo(updateDay);
        if (activity.todoList.getRepeatTodo() == null) {
            activity.repeatView.setText(R.string.no);
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, activity.hourOfDay);
        calendar.set(Calendar.MINUTE, activity.minuteOfHour);
        calendar.set(Calendar.SECOND, activity.secondOfMinute);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Handles a weekday being ticked: adds dayKey if it is absent, rebuilds the list, and updates
     * the view, the row and the item as removeRepeatDay does, then schedules intentType to fire
     * weekly on that day at the stored time.
     */
    public static void addRepeatAlarm(ReminderActivity activity, int day, String dayKey,
                         Boolean isClicked, ToDoList todo, PendingIntent intentType) {
        List<String> dayList = new ArrayList<String>();
        if (!TextUtils.isEmpty(todo.getRepeatTodo())) {
            dayList = new ArrayList<>(Arrays.asList(todo.getRepeatTodo().split(",")));
        }

        if (isClicked) {
            // Day has been selected for repeat event.
            // Add day to the list if not exists
            if (!dayList.contains(dayKey)) {
                dayList.add(dayKey);
            }
        }

        StringBuilder daySb = new StringBuilder();
        for (String dayS : dayList) {
            daySb.append(dayS.trim());
            daySb.append(",");
        }
        String updateDay = null;
        if (daySb.toString().endsWith(",")) {
            updateDay = daySb.toString().substring(0, daySb.toString().length() - 1);
        }

        // A list that starts with a literal "No" entry loses it here, cut from daySb, so "No,A,"
        // gives "A,".
        if (updateDay!= null && updateDay.startsWith("No,")) {
            updateDay = daySb.toString().substring(3);
        }

        if (updateDay!= null) {
            activity.repeatView.setText(updateDay);
        } else {
            activity.repeatView.setText(R.string.no);
        }

        try {
            UpdateBuilder<ToDoList, Integer> updateBuilder
                    = activity.getDatabaseHelper().getTodoModelDao().updateBuilder();
            updateBuilder.where().eq("id", todo.getId());
            updateBuilder.updateColumnValue("repeatTodo", daySb.toString());
            updateBuilder.update();
            todo.setRepeatTodo(daySb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.todoList.setDateTodo((long) -1);
        activity.todoList.setRepeatTodo(updateDay);
        if (activity.todoList.getRepeatTodo() == null) {
            activity.repeatView.setText(R.string.no);
        }

        final Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK stays inside the current week. A weekday already past this week is
        // moved to the next week.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // The time parts come from the activity fields, so a time that was never set gives
        // midnight.
        calendar.set(Calendar.HOUR_OF_DAY, activity.hourOfDay);
        calendar.set(Calendar.MINUTE, activity.minuteOfHour);
        calendar.set(Calendar.SECOND, activity.secondOfMinute);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            Toast.makeText(activity, R.string.alarm_set, Toast.LENGTH_LONG).show();
            // Repeats every 7 times INTERVAL_DAY, one week, counted from the first trigger; on API
            // 19 and later setRepeating is inexact. Scheduling an equal intentType again replaces
            // the earlier alarm.
            activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP
                    , calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, intentType);
        }
    }

    public final void saveTodo() {
        String message = messageEdit.getText().toString();
        todoList.setRemindertext(message);
        Dao<ToDoList, Integer> todolistDao =
                getDatabaseHelper().getTodoModelDao();
        try {
            todolistDao.update(todoList);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause(){
        // Both dialog fields go to AppUtils.dismissDialog before pausing; either may still be null
        // if that dialog was never created.
        AppUtils.dismissDialog(pendingDialog);
        AppUtils.dismissDialog(faqDialog);
        super.onPause();
    }

    /**
     * Acquired on first use and cached; OpenHelperManager counts acquisitions, which is why
     * onDestroy releases exactly once for this cached helper.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }
}
