/*
 * Lists secure notes by title and date and manages a multi-selection of them. A long press toggles
 * a note in the static selectedNotes list and swaps the row between checked and plain style. A tap
 * opens AddNote for the note with request code 1802. After every bind and every toggle,
 * updateEmptyState hides the host's add button while anything is selected and refreshes its
 * options menu. The context must be a SecureNotesActivity, since it is cast to that type and to
 * Activity.
 */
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Notepad;
import com.dranoza.evnemex.secureNotes.AddNote;
import com.dranoza.evnemex.secureNotes.SecureNotesActivity;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class NotepadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<Notepad> notes;
    public RecyclerView recyclerView;
    public boolean selectMode;
    public Dao<Notepad, Integer> dao;
    /**
     * Static, so each new adapter replaces the check icon used by all of them.
     */
    public static Drawable checkDrawable;
    /**
     * Static, so the selection is shared by every adapter instance and lasts beyond any one of
     * them until cleared.
     */
    public static ArrayList<Notepad> selectedNotes = new ArrayList<>();

    /**
     * recyclerView supplies the context for the check drawable and the padding dimensions; dao is
     * only stored here.
     */
    public NotepadListAdapter(Context context, List<Notepad> notepadList, Dao<Notepad, Integer> dao, SwipeMenuRecyclerView recyclerView) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        helper.getNotepadDao();
        OpenHelperManager.releaseHelper();
        this.selectMode = false;
        this.notes = notepadList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.dao = dao;
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_yellow_check);

        // Wrapping through DrawableCompat lets tint be applied to the drawable; if the drawable is
        // missing, the field is left null.
        checkDrawable = drawable != null ? DrawableCompat.wrap(drawable) : drawable;
    }

    /**
     * Outside select mode this also empties selectedNotes; in select mode the rebind in
     * onBindViewHolder selects every note.
     */
    public final void setNotes(List<Notepad> list) {
        this.notes = list;
        selectedNotes.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the background to transparent (color 0), applies the unchecked padding and hides the
     * check icon.
     */
    public final void resetItemStyle(NotepadViewHolder holder) {
        holder.itemView.setBackgroundColor(0);
        int dimensionPixelSize = this.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        holder.checkIcon.setVisibility(View.GONE);
    }

    /**
     * Uses the same unchecked padding as resetItemStyle, so toggling a row changes only the check
     * icon.
     */
    public final void showCheckedStyle(NotepadViewHolder notepadViewHolder) {
        int dimensionPixelSize = this.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        notepadViewHolder.itemView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        notepadViewHolder.checkIcon.setImageDrawable(checkDrawable);
        notepadViewHolder.checkIcon.setVisibility(View.VISIBLE);
    }

    // Hides the add button while notes are selected.
    public final void updateEmptyState() {
        // The count stays 0 when notes is null, even if selectedNotes still holds entries. With
        // notes null and two selected notes, the add button is shown.
        int selectedCount = 0;
        List<Notepad> list = this.notes;
        if (!(list == null || selectedNotes.size() <= 0)) {
            selectedCount = selectedNotes.size();
        }
        if (selectedCount > 0) {
            ((SecureNotesActivity) this.context).addButton.setVisibility(View.GONE);
        } else {
            ((SecureNotesActivity) this.context).addButton.setVisibility(View.VISIBLE);
        }
        if (!((SecureNotesActivity) this.context).searching) {
            ((SecureNotesActivity) this.context).invalidateOptionsMenu();
        }
    }

    @Override
    public final int getItemCount() {
        List<Notepad> list = this.notes;
        return list != null ? list.size() : 0;
    }

    /**
     * Ids equal positions, so an id follows a row's place in the list rather than its note.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // notepad is captured for the click handler, so a tap opens the note bound here even if
        // notes is replaced later.
        final Notepad notepad = this.notes.get(position);
        final NotepadViewHolder notepadViewHolder = (NotepadViewHolder) holder;
        boolean selectMode = this.selectMode;
        if (!selectMode) {
            selectMode = false;
        }
        this.selectMode = selectMode;
        // In select mode each bind selects every note. Outside it, each row shows its check
        // according to whether its note is in selectedNotes.
        if (selectMode) {
            List<Notepad> list = this.notes;
            if (list != null) {
                selectedNotes.clear();
                selectedNotes.addAll(list);
            }
            showCheckedStyle(notepadViewHolder);
        } else if (selectedNotes.contains(notepad)) {
            showCheckedStyle(notepadViewHolder);
        } else {
            resetItemStyle(notepadViewHolder);
        }
        // Called on every bind, so the add button and menu track the selection whenever rows are
        // redrawn.
        updateEmptyState();
        notepadViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is the one captured at bind time. If notes shrank since then, the
                // lookup throws IndexOutOfBoundsException, which is swallowed, so the press
                // changes nothing but still refreshes the add button.
                List<Notepad> list = notes;
                if (list != null) {
                    try {
                        if (selectedNotes.contains(list.get(position))) {
                            selectedNotes.remove(notes.get(position));
                            resetItemStyle(notepadViewHolder);
                        } else {
                            selectedNotes.add(notes.get(position));
                            showCheckedStyle(notepadViewHolder);
                        }
                    } catch (IndexOutOfBoundsException unused) {
                    }
                }
                updateEmptyState();
                return true;
            }
        });
        notepadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note travels under the key id, which requires Notepad to be Serializable or
                // Parcelable. The result returns to the activity with request code 1802.
                Intent intent = new Intent(NotepadListAdapter.this.context, AddNote.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("id", notepad);
                intent.putExtra("action_add_notesr", "noter");
                ((Activity) NotepadListAdapter.this.context).startActivityForResult(intent, 1802);
            }
        });
        notepadViewHolder.title.setText(notepad.getTitle());
        notepadViewHolder.date.setText(notepad.getDate());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NotepadViewHolder(LayoutInflater.from(this.context).inflate(R.layout.secure_notes_item_list, viewGroup, false));
    }

    /**
     * Holds the title, date and check icon views found once per inflated row.
     */
    public static final class NotepadViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public ImageView checkIcon;
        public final TextView title;

        public NotepadViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.txt_name);
            this.date = view.findViewById(R.id.txt_date);
            this.checkIcon = view.findViewById(R.id.image_check);
            SwipeHorizontalMenuLayout swipeHorizontalMenuLayout = view.findViewById(R.id.swipeMenuLayout);
        }
    }
}
