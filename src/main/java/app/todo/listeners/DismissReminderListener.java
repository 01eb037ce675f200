/*
 * Closes the dialog stored in the activity's faqDialog field, which the repeat-day listener
 * assigns when it shows its dialog; the field must be set before a click.
 */
package app.todo.listeners;

import android.view.View;

import com.dranoza.evnemex.toDoList.ReminderActivity;

public final class DismissReminderListener implements View.OnClickListener {
    public final ReminderActivity reminderActivity;

    public DismissReminderListener(ReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public final void onClick(View v) {
        this.reminderActivity.faqDialog.dismiss();
    }
}
