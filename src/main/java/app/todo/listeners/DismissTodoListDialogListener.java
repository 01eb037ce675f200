/*
 * Behaves exactly like DismissTodoDialogListener: a click dismisses whatever dialog the to-do list
 * activity currently holds in its shared dialog field.
 */
package app.todo.listeners;

import android.view.View;

import com.dranoza.evnemex.toDoList.ToDoListActivity;

public final class DismissTodoListDialogListener implements View.OnClickListener {

    public final ToDoListActivity toDoListActivity;

    public DismissTodoListDialogListener(ToDoListActivity toDoListActivity) {
        this.toDoListActivity = toDoListActivity;
    }

    @Override
    public final void onClick(View v) {
        this.toDoListActivity.dialog.dismiss();
    }
}
