/*
 * Binds a list of HideMusic songs to song_row_list rows, each showing a marquee-scrolling title
 * and a check image that marks selection. A tap starts MusicPlayerActivity with the row position
 * and the whole song list. A long tap turns on selectMode and toggles that row's song in
 * selectedSongs. onBindViewHolder, toggleSelection and updateSelectionUi share selectedSongs,
 * selectAll and selectMode, and every bind ends in updateSelectionUi, which hides MusicActivity2's
 * addButton while songs are selected and refreshes its options menu. The context must be a
 * MusicActivity2, because every cast to it is unchecked.
 */
package com.dranoza.evnemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.music.MusicActivity2;
import com.dranoza.evnemex.music.MusicPlayerActivity;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.util.MediumStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Read only on bind, where it is handed to updateCheckState to decide whether the check image
     * starts visible.
     */
    public boolean selectable = false;
    RecyclerView recyclerView;
    /**
     * Filled by long taps, or with every song while selectAll is set; lookups use contains and
     * remove, so they depend on HideMusic equality.
     */
    public ArrayList<HideMusic> selectedSongs = new ArrayList<>();
    /**
     * Set true by the first long tap; while it is false, each bind empties selectedSongs.
     */
    public boolean selectMode;
    public boolean selectAll = false;
    public List<HideMusic> songs;
    androidx.appcompat.app.d_2 dialog;
    /**
     * Static, so each new adapter replaces the icon that all instances use.
     */
    private static Drawable checkIcon;
    MediumStore prefs;


    /**
     * recyclerView has to be assigned before createCheckIcon runs, because that method reads the
     * RecyclerView's context.
     */
    public MusicAdapter(Context context, List<HideMusic> songs, RecyclerView recyclerView) {
        this.songs = songs;
        this.context = context;
        this.recyclerView = recyclerView;
        checkIcon = createCheckIcon();
        prefs = new MediumStore(context);
        String uri = prefs.getString2(R.string.uri);
        if (uri != null){
            Uri.parse(uri);

        }
    }

    /**
     * Loads ic_yellow_check through the RecyclerView's context and, when it is found, passes it
     * through androidx.core.graphics.drawable.a.r; a missing drawable returns null.
     */
    private Drawable createCheckIcon() {
        Drawable icon = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_yellow_check);
        if (icon != null) {
            icon = androidx.core.graphics.drawable.a.r(icon);
        }
        return icon;
    }

    /**
     * Moves the song at position into or out of selectedSongs and restyles the row to match; with
     * a null list only the selection UI is refreshed. Example: the first long tap on row 2 adds
     * songs.get(2) and shows the check, and a second long tap removes it and hides the check.
     */
    private void toggleSelection(final MusicViewHolder holder, int position) {
        if (songs != null) {
            if (selectedSongs.contains(songs.get(position))) {
                selectedSongs.remove(songs.get(position));
                resetItem(holder);
            } else {
                selectedSongs.add(songs.get(position));
                markChecked(holder);
            }
        }
        updateSelectionUi();
    }

    private RecyclerView.ViewHolder createViewHolder(View view) {
        return new MusicViewHolder(view);
    }

    /**
     * The unchecked look is a transparent background, image_unChecked_padding on all four sides,
     * and the check image gone.
     */
    private void resetItem(final MusicViewHolder itemHolder) {
        final View itemLayout = itemHolder.itemView;
        itemLayout.setBackgroundColor(Color.TRANSPARENT);
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        itemLayout.setPadding(padding, padding, padding, padding);
        itemHolder.checkImage.setVisibility(View.GONE);
    }


    /**
     * Outside select mode, selectedSongs is cleared whatever itemChecked is. False also turns
     * selectAll off.
     */
    private void updateCheckState(boolean itemChecked, MusicViewHolder holder) {
        if (itemChecked) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            selectAll = false;
            holder.checkImage.setVisibility(View.GONE);
        }

        if (!selectMode)
            selectedSongs.clear();
    }

    /**
     * Uses the same padding as resetItem and leaves the background alone, so checked and unchecked
     * rows differ only by the visible check icon.
     */
    private void markChecked(final MusicViewHolder itemHolder) {
        final View itemLayout = itemHolder.itemView;
        final int extraPadding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        itemLayout.setPadding(extraPadding, extraPadding, extraPadding, extraPadding);
        itemHolder.checkImage.setImageDrawable(checkIcon);
        itemHolder.checkImage.setVisibility(View.VISIBLE);
    }

    public int getSelectedCount() {
        return selectedSongs.size();
    }

    public void showDialog() {
        AppUtils.dismissDialog(context, dialog);
    }

    /**
     * Returns the adapter's own list, so callers see later changes to the selection and their
     * edits change it too.
     */
    public ArrayList<HideMusic> getSelectedSongs() {
        return selectedSongs;
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    /**
     * The notification is posted through the Activity's runOnUiThread, so this may be called from
     * a background thread; context must be an Activity.
     */
    public void setSongs(List<HideMusic> items) {
        songs = items;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    /**
     * With a null song list the add button is hidden. Otherwise it is hidden when one or more
     * songs are selected and shown when none are. The options menu is invalidated in every case so
     * it can follow the selection.
     */
    public void updateSelectionUi() {
        int count = 0;
        if (songs != null) {
            if (selectedSongs.size() > 0)
                count = selectedSongs.size();
            if (count > 0) {
                ((MusicActivity2) context).addButton.setVisibility(View.GONE);
            } else {
                ((MusicActivity2) context).addButton.setVisibility(View.VISIBLE);
            }

        } else
            ((MusicActivity2) context).addButton.setVisibility(View.GONE);

        ((MusicActivity2) context).invalidateOptionsMenu();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HideMusic pmodel = songs.get(position);
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        // setSelected(true) is what lets the single-line marquee scroll; the repeat limit of -1
        // keeps it scrolling.
        holder.songName.setSelected(true);
        holder.songName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.songName.setMarqueeRepeatLimit(-1);
        holder.songName.setFocusable(true);
        holder.songName.setFocusableInTouchMode(true);
        holder.songName.setHorizontallyScrolling(true);
        holder.songName.setFreezesText(true);
        holder.songName.setSingleLine(true);
        holder.songName.setText(pmodel.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // The player receives the tapped index and the whole list; the cast to
                    // Serializable fails unless songs is a Serializable list such as ArrayList.
                    Intent intent = new Intent(context, MusicPlayerActivity.class);

                    intent.putExtra("position", position);
                    intent.putExtra("path", (Serializable) songs);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                    context.startActivity(intent);
                }
            }
        });
        // selectAll is read before updateCheckState, which clears it when selectable is false, and
        // it is written back afterwards, so the bind keeps the caller's value.
        boolean val =selectAll;
        if (!val)
            val = false;

        updateCheckState(selectable, holder);

        // When selectAll is true, every song is selected and the row checked. Otherwise, outside
        // select mode selectedSongs is emptied, and the row shows whether its song is selected.
        selectAll = val;
        if (val) {
            if (songs != null) {
                selectedSongs.clear();
                selectedSongs.addAll(songs);
            }
            markChecked(holder);
        } else {
            if (!selectMode)
                selectedSongs.clear();
            if (selectedSongs.contains(pmodel))
                markChecked(holder);
            else
                resetItem(holder);
        }
        updateSelectionUi();

        // Entering select mode before the toggle means later binds keep selectedSongs instead of
        // clearing it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectMode = true;
                toggleSelection(holder, position);
                return true;
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against parent without attaching it, as RecyclerView requires.
        View v = LayoutInflater.from(context).inflate(R.layout.song_row_list
                , parent, false);
        return createViewHolder(v);


    }


    /**
     * Looks up the title and check views once for each inflated row.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        TextView songName;
        ImageView checkImage;

        public MusicViewHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.text_view_songs);
            checkImage = itemView.findViewById(R.id.image_check);
        }
    }

}
