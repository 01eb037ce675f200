package com.dranoza.evnemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.toDoList.ReminderActivity;
import com.dranoza.evnemex.toDoList.ToDoListActivity;

import java.util.ArrayList;
import java.util.List;

public class ToDoListAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * The selection is static, so every instance shares it and it outlives the adapter. A bind with
     * selectAll set refills it.
     */
    public static ArrayList<ToDoList> selectedItems = new ArrayList<>();
    private static Drawable checkIcon;
    /**
     * Created lazily by getDatabaseHelper.
     */
    private DatabaseHelper databaseHelper;
    private Dao<ToDoList, Integer> todoDao;
    public boolean selectAll = false;
    private List<ToDoList> todoLists;
    RecyclerView recyclerView;
    public boolean selectMode;

    /**
     * recyclerView has to be assigned before createCheckIcon reads its context. checkIcon is
     * static, so this replaces the icon for all instances.
     */
    public ToDoListAdapter(Context context, List<ToDoList> todoLists, Dao<ToDoList, Integer> todoDao, RecyclerView recyclerView) {
        this.todoLists = todoLists;
        this.recyclerView = recyclerView;
        this.context = context;
        this.todoDao = todoDao;
        checkIcon = createCheckIcon();
    }

    /**
     * Loads ic_yellow_check and wraps it with DrawableCompat.wrap for tinting. It stays null if
     * the drawable is missing.
     */
    private Drawable createCheckIcon() {
        Drawable icon = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_yellow_check);
        if (icon != null) {
            icon = androidx.core.graphics.drawable.DrawableCompat.wrap(icon);
        }
        return icon;

    }

    /**
     * Looks up the title and check views once for each inflated row.
     */
    public static class ToDoListViewHolder extends RecyclerView.ViewHolder {
        final TextView listName;
        final ImageView checkImage;

        public ToDoListViewHolder(View view) {
            super(view);
            listName = view.findViewById(R.id.txt_list_name);

            checkImage = itemView.findViewById(R.id.image_check);
        }
    }


    /**
     * Selects or deselects the list item at the given index
     */
    private void toggleSelection(final ToDoListViewHolder holder, int position) {
        if (todoLists != null) {
            try {
                if (selectedItems.contains(todoLists.get(position))) {
                    selectedItems.remove(todoLists.get(position));
                    resetItem(holder);
                } else {
                    selectedItems.add(todoLists.get(position));
                    markChecked(holder);
                }
            } catch (IndexOutOfBoundsException ignore) {
            }
        }
        updateSelectionUi();
    }

    private RecyclerView.ViewHolder createViewHolder(View view) {
        return new ToDoListViewHolder(view);
    }

    /**
     * Gets the helper from OpenHelperManager on the first call and returns the same one
     * afterwards.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * The unchecked look is a transparent background, image_unChecked_padding on every side, and a
     * hidden check image.
     */
    private void resetItem(final ToDoListViewHolder itemHolder) {
        final View itemLayout = itemHolder.itemView;
        itemLayout.setBackgroundColor(Color.TRANSPARENT);
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        itemLayout.setPadding(padding, padding, padding, padding);

        itemHolder.checkImage.setVisibility(View.GONE);

    }

    /**
     * Padding matches resetItem and the background is untouched, so only the visible icon marks a
     * checked row.
     */
    private void markChecked(final ToDoListViewHolder itemHolder) {
        final View itemLayout = itemHolder.itemView;
        final int extraPadding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        itemLayout.setPadding(extraPadding, extraPadding, extraPadding, extraPadding);

        itemHolder.checkImage.setImageDrawable(checkIcon);
        itemHolder.checkImage.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the shared static list, not a copy, so callers' changes affect every adapter.
     */
    public ArrayList<ToDoList> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return todoLists != null ? todoLists.size() : 0;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Notifies on the calling thread, so call it from the main thread.
     */
    public void setTodoLists(List<ToDoList> items) {
        todoLists = items;
        notifyDataSetChanged();
    }

    /**
     * Updates the add button and the options menu to reflect the item selection state
     */
    public void updateSelectionUi() {
        int count = 0;
        if (todoLists != null && selectedItems.size() > 0)
            count = selectedItems.size();
        if (count > 0)
            ((ToDoListActivity) context).fab.setVisibility(View.GONE);
        else
            ((ToDoListActivity) context).fab.setVisibility(View.VISIBLE);

        ((ToDoListActivity) context).invalidateOptionsMenu();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ToDoList todoList = todoLists.get(position);
        final ToDoListViewHolder holder = (ToDoListViewHolder) viewHolder;
        // selectAll settles every row on each bind. When true, every list goes into selectedItems
        // and the row is checked. When false, the row shows whether it is in selectedItems.
        boolean val = selectAll;
        if (!val)
            val = false;
        selectAll = val;
        if (val) {
            if (todoLists != null) {
                selectedItems.clear();
                selectedItems.addAll(todoLists);
            }
            markChecked(holder);
        } else {
            // selectMode is not consulted on bind, so a checked list stays checked across rebinds
            // until a long tap removes it.
            if (selectedItems.contains(todoList))
                markChecked(holder);
            else
                resetItem(holder);
        }
        updateSelectionUi();
        // selectMode is switched on before the first toggle.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectMode = true;
                toggleSelection(holder, position);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todoList != null) {
                    Intent editList = new Intent(context, ReminderActivity.class);
                    editList.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    editList.putExtra("todoListId", todoList);
                    editList.putExtra("action_edit_todo", "todo");
                    ((Activity) context).startActivityForResult(editList, 1);
                    // Every row is rebound right after the editor starts, which applies selectAll
                    // again.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(
                            context,
                            context.getResources().getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG)
                            .show();
                }

            }
        });

        holder.listName.setText(todoList.getTitle());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against parent but not attached, as RecyclerView requires.
        View v = LayoutInflater.from(context).inflate(R.layout.to_do_list_item,
                parent, false);
        return createViewHolder(v);
    }

    /**
     * Ids equal positions, so they shift whenever items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
