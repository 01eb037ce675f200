/*
 * Closes the dialog held in the to-do list activity's dialog field, the same field
 * SaveTodoListener dismisses after saving a new list.
 */
package app.todo.listeners;

import android.view.View;

import com.dranoza.evnemex.toDoList.ToDoListActivity;

public final class DismissTodoDialogListener implements View.OnClickListener {

    public final ToDoListActivity toDoListActivity;

    public DismissTodoDialogListener(ToDoListActivity toDoListActivity) {
        this.toDoListActivity = toDoListActivity;
    }

    @Override
    public final void onClick(View v) {
        this.toDoListActivity.dialog.dismiss();
    }
}
