package app.todo.listeners;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.receiver.AlarmReceiver;
import com.dranoza.evnemex.toDoList.ReminderActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * Keeps the activity whose fields it reads and writes; each click inflates a fresh layout and
 * rebinds all seven checkbox fields, so one instance serves repeated clicks.
 */
public final class RepeatDialogClickListener implements View.OnClickListener {
    public final ReminderActivity reminderActivity;

    public RepeatDialogClickListener(ReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    /**
     * Each click rebuilds the whole dialog. Cancel only closes it, so boxes toggled before Cancel
     * are not acted on, though the activity's checkbox fields still point at them.
     */
    @Override
    public final void onClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(this.reminderActivity);
        // Inflated without a parent because the dialog, not a view group, hosts the layout.
        View myView = inflater.inflate(R.layout.repeat_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.reminderActivity);
        builder.setView(myView);
        // The checkbox fields line up with the Calendar day values used on Done: optionN pairs
        // with the day whose constant is N. So option1 is Sunday (1), option2 is Monday (2) and
        // option7 is Saturday (7).
        this.reminderActivity.option1CheckBox = myView.findViewById(R.id.chkSunday);
        this.reminderActivity.option2CheckBox = myView.findViewById(R.id.chkMonday);
        this.reminderActivity.option3CheckBox = myView.findViewById(R.id.chkTuesday);
        this.reminderActivity.option4CheckBox = myView.findViewById(R.id.chkWednesday);
        this.reminderActivity.option5CheckBox = myView.findViewById(R.id.chkThursday);
        this.reminderActivity.option6CheckBox = myView.findViewById(R.id.chkFriday);
        this.reminderActivity.option7CheckBox = myView.findViewById(R.id.chkSaturday);

        // A null repeat text leaves every box unchecked. Entries must equal the English day names
        // exactly, case and spacing included. "Monday,Friday" checks option2 and option6, while
        // "Monday, Friday" yields " Friday", which matches nothing, so only Monday is checked.
        // Unknown entries are ignored and repeated entries are harmless.
        if (this.reminderActivity.todoList.getRepeatTodo() != null) {
            String[] selectedRepeat = this.reminderActivity.todoList.
                    getRepeatTodo().split(",");
            // Each entry is compared with all seven names, so a text such as "Sunday,Saturday"
            // checks option1 and option7 in one pass.
            for (String str : selectedRepeat) {
                if (str.equals("Sunday")) {
                    this.reminderActivity.option1CheckBox.setChecked(true);
                }
                if (str.equals("Monday")) {
                    this.reminderActivity.option2CheckBox.setChecked(true);
                }
                if (str.equals("Tuesday")) {
                    this.reminderActivity.option3CheckBox.setChecked(true);
                }
                if (str.equals("Wednesday")) {
                    this.reminderActivity.option4CheckBox.setChecked(true);
                }
                if (str.equals("Thursday")) {
                    this.reminderActivity.option5CheckBox.setChecked(true);
                }
                if (str.equals("Friday")) {
                    this.reminderActivity.option6CheckBox.setChecked(true);
                }
                if (str.equals("Saturday")) {
                    this.reminderActivity.option7CheckBox.setChecked(true);
                }
            }
        }

        // One listener serves all seven boxes and copies only the latest toggle into hasChanges,
        // so checking Monday and then unchecking Friday leaves it false. That single value is
        // later passed for every day.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton checkBox, final boolean isChecked) {
                RepeatDialogClickListener.this.reminderActivity.hasChanges = isChecked;
            }
        };
        // Listeners are attached only after the stored days are checked, so restoring them does
        // not touch hasChanges.
        this.reminderActivity.option1CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        this.reminderActivity.option2CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        this.reminderActivity.option3CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        this.reminderActivity.option4CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        this.reminderActivity.option5CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        this.reminderActivity.option6CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        this.reminderActivity.option7CheckBox.setOnCheckedChangeListener(checkedChangeListener);

        // The Done handler reads the checkboxes when it is pressed, not when the dialog opened, so
        // it sees every toggle made in between.
        builder.setPositiveButton(R.string.done_messages1, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int selectedChoice) {
                // isRepeatMode is turned on when a time is picked. Until then nothing is saved or
                // scheduled, and a notice dialog asks for a time first.
                if(RepeatDialogClickListener.this.reminderActivity.isRepeatMode) {
                    RepeatDialogClickListener.this.reminderActivity.saveTodo();
                    Intent intent1 = new Intent(RepeatDialogClickListener.this.reminderActivity, AlarmReceiver.class);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        ObjectOutputStream oos = new ObjectOutputStream(bos);
                        oos.writeObject(RepeatDialogClickListener.this.reminderActivity.todoList);
                        oos.flush();
                        byte[] data = bos.toByteArray();
                        intent1.putExtra("todoListId", data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs whether or not serialization succeeded; a failure to close is
                            // only logged.
                            bos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // One Bundle serves all seven days. Each putInt replaces "selected_day", and
                    // putExtras copies it into the intent; each day then gets its own copy, with the
                    // day as action, so every day has its own PendingIntent.
                    Bundle bundleRepeat = new Bundle();
                    if (RepeatDialogClickListener.this.reminderActivity.option2CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.MONDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.MONDAY));
                        // Android 12 and later reject a PendingIntent that specifies neither
                        // FLAG_IMMUTABLE nor FLAG_MUTABLE. FLAG_UPDATE_CURRENT lets
                        // the new extras replace those of an existing matching intent.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            // firstAlarmIntent holds Monday, the second to sixth fields hold
                            // Tuesday to Saturday, and seventhAlarmIntent holds Sunday. The two
                            // branches differ only in FLAG_IMMUTABLE.
                            RepeatDialogClickListener.this.reminderActivity.firstAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            // Older platform levels get the same PendingIntent without
                            // FLAG_IMMUTABLE; request code, intent and matching are the same, so
                            // cancelling works the same way on both.
                            RepeatDialogClickListener.this.reminderActivity.firstAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // The day label passed on is the checkbox's displayed text, so it follows
                        // the layout's wording rather than the fixed English names matched when
                        // restoring.
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.MONDAY, RepeatDialogClickListener.this.reminderActivity.option2CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.firstAlarmIntent);
                    } else {
                        // An unchecked Monday still builds a PendingIntent with the same action
                        // "2" and request code, so it matches the one used when Monday was
                        // scheduled. FLAG_UPDATE_CURRENT makes getBroadcast create one if none
                        // exists, so cancel always gets a non-null argument.
                        bundleRepeat.putInt("selected_day", Calendar.MONDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.MONDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.firstAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.firstAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.firstAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.MONDAY, RepeatDialogClickListener.this.reminderActivity.
                                option2CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }

                    // Tuesday is Calendar value 3, so this block uses action "3", option3CheckBox
                    // and secondAlarmIntent.
                    if (RepeatDialogClickListener.this.reminderActivity.option3CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.TUESDAY);
                        // putExtras writes into Monday's copy after Monday's PendingIntent was
                        // created. getBroadcast has already passed that intent to the system, so
                        // Monday keeps selected_day 2 while this copy switches to 3.
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.TUESDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.secondAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.secondAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Each scheduled day has its own PendingIntent, so cancelling one day
                        // later leaves the other days' alarms in place.
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.TUESDAY, RepeatDialogClickListener.this.reminderActivity.option3CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.secondAlarmIntent);
                    } else {
                        bundleRepeat.putInt("selected_day", Calendar.TUESDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.TUESDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.secondAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.secondAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Cancelling an alarm that was never set is harmless, because AlarmManager
                        // simply finds no match.
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.secondAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.TUESDAY, RepeatDialogClickListener.this.reminderActivity.
                                option3CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }

                    // Wednesday is Calendar value 4, so this block uses action "4",
                    // option4CheckBox and thirdAlarmIntent.
                    if (RepeatDialogClickListener.this.reminderActivity.option4CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.WEDNESDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.WEDNESDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.thirdAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.thirdAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.WEDNESDAY, RepeatDialogClickListener.this.reminderActivity.option4CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.thirdAlarmIntent);
                    } else {
                        // Unchecked Wednesday follows the same pattern as the other days: cancel
                        // the action-"4" alarm, then remove the day.
                        bundleRepeat.putInt("selected_day", Calendar.WEDNESDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.WEDNESDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.thirdAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.thirdAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.thirdAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.WEDNESDAY,
                                RepeatDialogClickListener.this.reminderActivity.option4CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }

                    // Thursday is Calendar value 5, so this block uses action "5", option5CheckBox
                    // and fourthAlarmIntent.
                    if (RepeatDialogClickListener.this.reminderActivity.option5CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.THURSDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.THURSDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.fourthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.fourthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // The Thursday PendingIntent is stored on the activity before
                        // addRepeatAlarm uses it, so the activity keeps a handle to it afterwards.
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.THURSDAY, RepeatDialogClickListener.this.reminderActivity.option5CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.fourthAlarmIntent);
                    } else {
                        // With Thursday unchecked the intent still advances: selected_day becomes
                        // 5 and the copy takes action "5", so later days see the same extras
                        // whichever branch ran.
                        bundleRepeat.putInt("selected_day", Calendar.THURSDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.THURSDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.fourthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.fourthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.fourthAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.THURSDAY,
                                RepeatDialogClickListener.this.reminderActivity.option5CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }

                    // Friday is Calendar value 6, so this block uses action "6", option6CheckBox
                    // and fifthAlarmIntent.
                    if (RepeatDialogClickListener.this.reminderActivity.option6CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.FRIDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.FRIDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.fifthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.fifthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Friday's label comes from option6CheckBox, matched with Calendar value
                        // 6. Keeping each checkbox, constant and alarm field in step is what ties
                        // a box to the right weekday.
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.FRIDAY, RepeatDialogClickListener.this.reminderActivity.option6CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.fifthAlarmIntent);
                    } else {
                        // Unchecked Friday: the action-"6" alarm is cancelled through
                        // fifthAlarmIntent, then removeRepeatDay drops the day.
                        bundleRepeat.putInt("selected_day", Calendar.FRIDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.FRIDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.fifthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.fifthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.fifthAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.FRIDAY,
                                RepeatDialogClickListener.this.reminderActivity.option6CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }

                    // Saturday is Calendar value 7, the highest day constant, so this block uses
                    // action "7", option7CheckBox and sixthAlarmIntent.
                    if (RepeatDialogClickListener.this.reminderActivity.option7CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.SATURDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.SATURDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.sixthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.sixthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.SATURDAY, RepeatDialogClickListener.this.reminderActivity.option7CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.sixthAlarmIntent);
                    } else {
                        // Unchecked Saturday: cancel through sixthAlarmIntent, then call
                        // removeRepeatDay for Calendar value 7.
                        bundleRepeat.putInt("selected_day", Calendar.SATURDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.SATURDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.sixthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.sixthAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.sixthAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.SATURDAY,
                                RepeatDialogClickListener.this.reminderActivity.option7CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }

                    // Sunday is handled last although its Calendar value is 1, pairing
                    // option1CheckBox with action "1" and seventhAlarmIntent. The alarm fields
                    // follow a Monday-first order, while the checkbox numbering follows a
                    // Sunday-first order.
                    if (RepeatDialogClickListener.this.reminderActivity.option1CheckBox.isChecked()) {
                        bundleRepeat.putInt("selected_day", Calendar.SUNDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.SUNDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.seventhAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.seventhAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Sunday's alarm uses seventhAlarmIntent; its intent is the last copy, so
                        // it carries selected_day 1.
                        ReminderActivity.addRepeatAlarm(RepeatDialogClickListener.this.reminderActivity, Calendar.SUNDAY, RepeatDialogClickListener.this.reminderActivity.option1CheckBox.getText().
                                toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList,
                                RepeatDialogClickListener.this.reminderActivity.seventhAlarmIntent);
                    } else {
                        // Unchecked Sunday: the action-"1" PendingIntent is rebuilt and its alarm
                        // cancelled before removeRepeatDay runs.
                        bundleRepeat.putInt("selected_day", Calendar.SUNDAY);
                        intent1.putExtras(bundleRepeat);
                        intent1 = new Intent(intent1).setAction(String.valueOf(Calendar.SUNDAY));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            RepeatDialogClickListener.this.reminderActivity.seventhAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            RepeatDialogClickListener.this.reminderActivity.seventhAlarmIntent = PendingIntent.getBroadcast(RepeatDialogClickListener.this.reminderActivity,
                                    RepeatDialogClickListener.this.reminderActivity.todoList.getId(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        RepeatDialogClickListener.this.reminderActivity.alarmManager.cancel(RepeatDialogClickListener.this.reminderActivity.seventhAlarmIntent);
                        ReminderActivity.removeRepeatDay(RepeatDialogClickListener.this.reminderActivity, Calendar.SUNDAY,
                                RepeatDialogClickListener.this.reminderActivity.option1CheckBox.getText().toString(), RepeatDialogClickListener.this.reminderActivity.hasChanges, RepeatDialogClickListener.this.reminderActivity.todoList);
                    }
                    // When the repeat view is clickable, the date view is re-enabled and its label
                    // reset to the set_date prompt. This mirrors the date picker, which re-enables
                    // the repeat view with the "no" label.
                    if(RepeatDialogClickListener.this.reminderActivity.repeatView.isClickable()){
                        RepeatDialogClickListener.this.reminderActivity.setDateView.setEnabled(true);
                        RepeatDialogClickListener.this.reminderActivity.setDateView.setText(R.string.set_date);
                    }

                }else{
                    // Without a chosen time the repeat dialog closes without saving, and this
                    // notice asks for a time; its OK button adds nothing beyond closing.
                    AlertDialog confirmDialog = new AlertDialog.Builder(RepeatDialogClickListener.this.reminderActivity, R.style.MyDialogTheme).
                            setTitle(R.string.delete_title).setMessage(R.string.please_set_time_first).
                            setPositiveButton(R.string.ok, new EmptyAlertListener())
                            .create();
                    // The notice is kept in the activity's pendingDialog field, so the activity
                    // holds a reference to the dialog currently shown.
                    RepeatDialogClickListener.this.reminderActivity.pendingDialog = confirmDialog;
                    RepeatDialogClickListener.this.reminderActivity.pendingDialog.show();
                }
            }
        }).setNegativeButton(R.string.cancel1, new CancelRepeatListener());
        // faqDialog is replaced on every click, and DismissReminderListener dismisses whatever is
        // stored here, so it acts on the most recently built repeat dialog.
        this.reminderActivity.faqDialog = builder.create();
        this.reminderActivity.faqDialog.show();

    }

}
