package app.todo.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.toDoList.ReminderActivity;
import com.dranoza.evnemex.toDoList.ToDoListActivity;

import java.sql.SQLException;

import validation.PasswordValidator;

public final class SaveTodoListener implements View.OnClickListener {

    public final ToDoListActivity toDoListActivity;

    public final EditText titleInput;

    public SaveTodoListener(ToDoListActivity toDoListActivity, EditText titleInput) {
        this.toDoListActivity = toDoListActivity;
        this.titleInput = titleInput;
    }

    @Override
    public final void onClick(View v) {
        if(!PasswordValidator.isEmpty(this.titleInput)) {
            this.toDoListActivity.selectedList = new ToDoList();
            this.toDoListActivity.selectedList.setTitle(this.titleInput.getText().toString());
            // The database helper is fetched only when missing and is kept on the activity, so
            // later saves reuse it.
            if (this.toDoListActivity.databaseHelper == null) {
                this.toDoListActivity.databaseHelper = OpenHelperManager.getHelper(SaveTodoListener.this.toDoListActivity, DatabaseHelper.class);
            }
            Dao<ToDoList, Integer> todoDao = this.toDoListActivity.databaseHelper.getTodoModelDao();
            try {
                todoDao.create(this.toDoListActivity.selectedList);
                // The whole table is queried again rather than appended to, so the adapter and the
                // activity end up sharing the same reloaded list object.
                this.toDoListActivity.todoLists = todoDao.queryForAll();
                this.toDoListActivity.refreshList();

                SaveTodoListener.this.toDoListActivity.adapter.todoLists = SaveTodoListener.this.toDoListActivity.todoLists;
                SaveTodoListener.this.toDoListActivity.adapter.notifyDataSetChanged();
            } catch (SQLException e) {
                // A failed insert or query is only logged; the dialog still closes and
                // ReminderActivity still opens with the new list object.
                e.printStackTrace();
            }

            this.toDoListActivity.dialog.dismiss();
            View view = this.toDoListActivity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.toDoListActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            Intent intent = new Intent(this.toDoListActivity, ReminderActivity.class);
            // This flag marks the launch as not caused by the user, so the current activity does
            // not get an onUserLeaveHint callback for it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("todoListId", this.toDoListActivity.selectedList);
            this.toDoListActivity.startActivityForResult(intent, 1);
        }else {
            this.titleInput.setError(this.toDoListActivity.getString(R.string.err_msg_reminder_title));
            this.titleInput.requestFocus();
        }

    }
}
