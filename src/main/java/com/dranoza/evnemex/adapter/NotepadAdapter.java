/*
 * Binds Notepad items to secure_notes_item_list rows that show a title and a date, and marks
 * selection with a check image. A long tap sets selectMode and toggles the note in the static
 * selectedNotes. While selectAll is set, every bind puts all notes into that list. A tap opens
 * AddNote for the note through startActivityForResult. Each bind ends in updateSelectionUi, which
 * hides SecureNotesActivity's addButton while notes are selected and refreshes the menu unless the
 * activity is searching. The context must be a SecureNotesActivity for these casts to succeed.
 */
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.secureNotes.AddNote;
import com.dranoza.evnemex.secureNotes.SecureNotesActivity;
import com.dranoza.evnemex.util.AppUtils;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class NotepadAdapter extends RecyclerView.Adapter {
    /**
     * The selection is static, so every instance shares it and it outlives the adapter. A bind
     * with selectAll set refills it.
     */
    public static ArrayList<Notepad> selectedNotes = new ArrayList<>();
    RecyclerView recyclerView;
    public boolean selectMode;
    private final Context context;
    private List<Notepad> notepads;
    /**
     * Passed to AppUtils.dismissDialog by showDialog.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    private static Drawable checkIcon;
    public boolean selectAll = false;
    /**
     * Created lazily by getDatabaseHelper.
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<Notepad, Integer> notepadDao;

    /**
     * recyclerView is set before createCheckIcon reads its context. checkIcon is static, so this
     * call replaces the icon for every instance.
     */
    public NotepadAdapter(Context context, List<Notepad> notepads, Dao<Notepad, Integer> notepadDao, RecyclerView recyclerView) {
        this.notepads = notepads;
        this.context = context;
        this.recyclerView = recyclerView;
        this.notepadDao = notepadDao;
        checkIcon = createCheckIcon();
    }

    /**
     * Loads ic_yellow_check from the RecyclerView's context and wraps it with DrawableCompat.wrap,
     * which makes it tintable. The result is null if the drawable is missing.
     */
    private Drawable createCheckIcon() {
        Drawable icon = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_yellow_check);
        if (icon != null) {
            icon = androidx.core.graphics.drawable.DrawableCompat.wrap(icon);
        }
        return icon;
    }

    /**
     * Selects or deselects the list item at the given index
     */
    private void toggleSelection(final NotepadViewHolder holder, int position) {
        if (notepads != null) {
            // An index past the end of notepads is swallowed, which leaves the selection
            // unchanged; the selection UI is still refreshed afterwards.
            try {
                if (selectedNotes.contains(notepads.get(position))) {
                    selectedNotes.remove(notepads.get(position));
                    resetItem(holder);
                } else {
                    selectedNotes.add(notepads.get(position));
                    markChecked(holder);
                }
            } catch (IndexOutOfBoundsException ignore) {
            }
        }
        updateSelectionUi();
    }


    /**
     * Looks up the title, date and check views once for each inflated row.
     */
    public static class NotepadViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView dateText;
        ImageView checkImage;

        public NotepadViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txt_name);
            dateText = view.findViewById(R.id.txt_date);
            final SwipeHorizontalMenuLayout sml = view.findViewById(R.id.swipeMenuLayout);
            checkImage = view.findViewById(R.id.image_check);
        }


    }

    /**
     * Gets the helper from OpenHelperManager on the first call and reuses it on later calls.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * The unchecked look is a transparent background, uniform image_unChecked_padding, and a
     * hidden check image.
     */
    private void resetItem(final NotepadViewHolder itemHolder) {
        final View itemLayout = itemHolder.itemView;
        itemLayout.setBackgroundColor(Color.TRANSPARENT);
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        itemLayout.setPadding(padding, padding, padding, padding);
        itemHolder.checkImage.setVisibility(View.GONE);

    }

    /**
     * Same padding as resetItem with the background untouched, so only the check icon tells a
     * checked row apart.
     */
    private void markChecked(final NotepadViewHolder itemHolder) {
        final View itemLayout = itemHolder.itemView;
        final int extraPadding = recyclerView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.image_unChecked_padding);
        itemLayout.setPadding(extraPadding, extraPadding, extraPadding, extraPadding);
        itemHolder.checkImage.setImageDrawable(checkIcon);
        itemHolder.checkImage.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the static list itself, which every NotepadAdapter instance shares.
     */
    public ArrayList<Notepad> getSelectedNotes() {
        return selectedNotes;
    }

    public int getSelectedCount() {
        return selectedNotes.size();
    }

    @Override
    public int getItemCount() {
        return notepads != null ? notepads.size() : 0;
    }

    public void showDialog() {
        AppUtils.dismissDialog(context, dialog);
    }

    /**
     * Notifies directly on the calling thread, so call it from the main thread.
     */
    public void setNotepads(List<Notepad> items) {
        notepads = items;
        notifyDataSetChanged();
    }

    /**
     * Updates the add button and, unless searching, the options menu to reflect the item selection state
     */
    public void updateSelectionUi() {

        // count takes the selection size only when a list is present. With notepads null, the
        // addButton is shown even if notes remain selected.
        int count = 0;
        if (notepads != null && selectedNotes.size() > 0)
            count = selectedNotes.size();
        if (count > 0)
            ((SecureNotesActivity) context).addButton.setVisibility(View.GONE);
        else
            ((SecureNotesActivity) context).addButton.setVisibility(View.VISIBLE);

        // While searching, the menu is left as it is.
        if (!((SecureNotesActivity) context).searching)
            ((SecureNotesActivity) context).invalidateOptionsMenu();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final Notepad notepad = notepads.get(position);
        NotepadViewHolder holder = (NotepadViewHolder) viewHolder;
        // selectAll settles every row on each bind. When true, every note goes into selectedNotes
        // and the row is checked. When false, the row shows whether its note is in
        // selectedNotes.
        boolean val = selectAll;
        if (!val)
            val = false;
        selectAll = val;
        if (val) {
            if (notepads != null) {
                selectedNotes.clear();
                selectedNotes.addAll(notepads);
            }
            markChecked(holder);
        } else {
            // selectMode is not read here, so a note stays checked across rebinds until a long tap
            // removes it.
            if (selectedNotes.contains(notepad))
                markChecked(holder);
            else
                resetItem(holder);
        }
        updateSelectionUi();

        // selectMode is set before the toggle, so the host can tell that a selection session has
        // begun.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectMode = true;
                toggleSelection(holder, position);
                return true;
            }
        });
        // The "id" extra carries the Notepad object itself, not a number. The result returns to
        // the hosting activity's onActivityResult under request code 1802.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddNote.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("id", notepad);
                intent.putExtra("action_add_notesr", "noter");
                ((Activity) context).startActivityForResult(intent, 1802);

            }
        });

        holder.titleText.setText(notepad.getTitle());
        holder.dateText.setText(notepad.getDate());


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.secure_notes_item_list,
                parent, false);
        return new NotepadViewHolder(v);
    }

    /**
     * Ids equal positions, so they shift when items move; they matter only if stable ids are
     * enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
