package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.toDoList.ReminderActivity;
import com.dranoza.evnemex.toDoList.ToDoListActivity;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ToDoAdapter extends RecyclerView.Adapter {
    public List<ToDoList> todoLists;
    public final Context context;
    /**
     * Static, so the selection is shared by every adapter instance and outlives any one of them.
     */
    public static ArrayList<ToDoList> selectedLists = new ArrayList<>();
    public boolean selectionMode = false;
    public DatabaseHelper databaseHelper;
    public Dao<ToDoList, Integer> todoDao;

    public static Drawable checkDrawable;
    public RecyclerView recyclerView;

    public ToDoAdapter(Context context, List<ToDoList> todoListModels, Dao<ToDoList,Integer> todoDao,SwipeMenuRecyclerView recyclerView) {
        // databaseHelper starts null in a new instance, so a helper is always obtained here. The
        // getHelper call is paired with releaseHelper two lines below.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        databaseHelper.getTodoModelDao();
        OpenHelperManager.releaseHelper();
        this.todoLists = todoListModels;
        this.recyclerView=recyclerView;
        this.context = context;
        this.todoDao=todoDao;


        // recyclerView must be non-null. Its context loads the check drawable here and is later
        // used to read the row padding.
        final Drawable drawable = ContextCompat.getDrawable(
                this.recyclerView.getContext(), R.drawable.ic_yellow_check);
        if (drawable != null) {
            checkDrawable = DrawableCompat.wrap(drawable);
        } else {
            checkDrawable = drawable;
        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not called while the list is null.
        return todoLists != null ? todoLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ToDoList todoList = todoLists.get(position);
        final ToDoViewHolder viewHolder = (ToDoViewHolder) holder;
        // selectionMode keeps its value. In selection mode selectedLists is rebuilt to hold all
        // entries; otherwise the row shows whether it is already selected.
        boolean selectMode = selectionMode;
        if (!selectMode) {
            selectMode = false;
        }
        selectionMode = selectMode;
        if (selectMode) {
            if (todoLists != null) {
                selectedLists.clear();
                selectedLists.addAll(todoLists);
            }
            markSelected(viewHolder);
        } else if (selectedLists.contains(todoList)) {
            markSelected(viewHolder);
        } else {
            markUnselected(viewHolder);
        }
        updateSelectionViews();
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (todoLists != null) {
                    // The captured position can be out of range if the list shrank after this row
                    // was bound. An IndexOutOfBoundsException then leaves the selection unchanged.
                    try {
                        if (selectedLists.contains(todoLists.get(position))) {
                            selectedLists.remove(todoLists.get(position));
                            markUnselected(viewHolder);
                        } else {
                            selectedLists.add(todoLists.get(position));
                            markSelected(viewHolder);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                updateSelectionViews();
                return true;
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (todoList != null) {
                    Intent editTodo = new Intent(context, ReminderActivity.class);
                    editTodo.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    editTodo.putExtra("todoListId", todoList);
                    editTodo.putExtra("action_edit_todo", "todo");
                    ((Activity) context).startActivityForResult(editTodo, 1);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

      // Sets the title last, after the selection state and listeners.
      viewHolder.titleView.setText(todoList.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.to_do_list_item, parent, false);
        return new ToDoViewHolder(view);
    }

    /**
     * Holds the title and check views of a to-do row.
     */
    public static final class ToDoViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView checkImage;

        public ToDoViewHolder(@NonNull View itemView) {
            super(itemView);


            titleView = itemView.findViewById(R.id.txt_list_name);
            checkImage = itemView.findViewById(R.id.image_check);

        }
    }

    /**
     * Clears the background and hides the check. The padding matches markSelected, so toggling
     * does not move the row.
     */
    public void markUnselected(ToDoViewHolder holder) {
        holder.itemView.setBackgroundColor(0);
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setVisibility(View.GONE);
    }

    /**
     * Shows the shared checkDrawable and keeps the same padding as the unselected state.
     */
    public void markSelected(ToDoViewHolder holder) {
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setImageDrawable(checkDrawable);
        holder.checkImage.setVisibility(View.VISIBLE);
    }

    /**
     * Counts selections only when a list exists. Any selection hides the add FAB, and none shows
     * it; invalidateOptionsMenu then lets the host rebuild its menu.
     */
    public void updateSelectionViews() {
        int selectedCount = 0;
        if (todoLists != null && selectedLists.size() > 0) {
            selectedCount = selectedLists.size();
        }
        if (selectedCount > 0) {
            ((ToDoListActivity) context).fab.setVisibility(View.GONE);
        } else {
            ((ToDoListActivity) context).fab.setVisibility(View.VISIBLE);
        }
        ((ToDoListActivity) context).invalidateOptionsMenu();
    }


    @Override
    public long getItemId(int position) {
        // Returns the position as the item id. RecyclerView uses these ids only after
        // setHasStableIds(true).
        return position;
    }

}
