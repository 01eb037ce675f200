/*
 * Displays songs in a RecyclerView: each row shows a scrolling title, the artist and embedded
 * cover art, and a long click adds or removes the song from a multi-selection. onCreateViewHolder
 * inflates a row. onBindViewHolder fills it, reads the cover from the song's path with
 * MediaMetadataRetriever and hands it to Glide, then wires a tap that opens the player and a
 * long-click toggle. selectedSongs and selectionMode are shared by binding, the listeners and
 * setSongs. After each change, updateSelectionViews swaps the host's add button and done button.
 * The context must be a MusicActivity2, because the adapter casts it to reach those views.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMusic;
import com.dranoza.evnemex.music.MusicActivity2;
import com.dranoza.evnemex.music.MusicPlayerActivity;

import app.security.PurchasePrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MusicListAdapter  extends RecyclerView.Adapter {

    /**
     * Backing list. It may be null: getItemCount then reports 0, and binding skips the text and
     * cover.
     */
    public  List<HideMusic> songs;
    public final  Context context;
    /**
     * Static, so every adapter instance shares one check drawable. Each constructor call replaces
     * it with a fresh wrapped copy of ic_yellow_check, or with null if the resource cannot be
     * loaded.
     */
    public static Drawable checkIcon;
    public RecyclerView recyclerView;
    /**
     * Songs picked by long click. contains and remove match entries through HideMusic's equals,
     * and setSongs clears the list.
     */
    public ArrayList<HideMusic> selectedSongs=new ArrayList<>();
    /**
     * When true, every bind fills selectedSongs with the whole list.
     */
    public boolean selectionMode=false;

    /**
     * recyclerView must be non-null. Its context loads the check icon here and is used later by
     * markSelected and markUnselected to read the row padding.
     */
    public MusicListAdapter(Context context, ArrayList<HideMusic> songs, RecyclerView recyclerView) {
        this.songs = songs;
        this.context = context;
        this.recyclerView=recyclerView;

        final Drawable drawable = ContextCompat.getDrawable(
                this.recyclerView.getContext(), R.drawable.ic_yellow_check);
        if (drawable != null) {
            // DrawableCompat.wrap returns a drawable that can be tinted through the compat API.
            checkIcon = DrawableCompat.wrap(drawable);
        } else {
            checkIcon = drawable;
        }

        PurchasePrefs purchasePrefs=new PurchasePrefs(context);
        String SAVE_TREE_URI=purchasePrefs.prefs.getString(purchasePrefs.context.getString(R.string.uri), null);
        if (SAVE_TREE_URI != null) {
            Uri.parse(SAVE_TREE_URI);
        }


    }



    @Override
    public int getItemCount() {
        return songs !=null ? songs.size():0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.song_row_list,parent,false);

        return new SongViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {


        final SongViewHolder songHolder = (SongViewHolder) viewHolder;
        // Being selected, with MARQUEE ellipsizing and a repeat limit of -1, lets a long title
        // scroll endlessly on one line instead of being cut off.
        songHolder.titleView.setSelected(true);
        songHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songHolder.titleView.setMarqueeRepeatLimit(-1);
        songHolder.titleView.setFocusable(true);
        songHolder.titleView.setFocusableInTouchMode(true);
        songHolder.titleView.setHorizontallyScrolling(true);
        songHolder.titleView.setFreezesText(true);
        songHolder.titleView.setSingleLine(true);

        if (songs !=null) {

            songHolder.titleView.setText(songs.get(position).getTitle());
            songHolder.artistView.setText(songs.get(position).getArtist());

            Log.e("TAG", "onBindViewHolder:hjfx " + songs.get(position).getNewPathUrl());
            // Cover art is read on the UI thread for every bind. Any failure is logged and the
            // row falls back to the headphones icon.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {

                mediaMetadataRetriever.setDataSource(songs.get(position).getNewPathUrl());
                byte[] bytes = mediaMetadataRetriever.getEmbeddedPicture();
                if (bytes != null) {
                    Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                       // Scales the decoded cover to 200×200 px with filtering before Glide loads
                       // it, so every row gets the same size.
                       bitmap=Bitmap.createScaledBitmap(bitmap,200,200,true);

                    Glide.with(context)
                            .asBitmap()
                            .load(bitmap)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).
                            apply(new RequestOptions().placeholder(R.drawable.ic_headphones).
                                    error(R.drawable.ic_headphones)).
                            into(songHolder.albumArt);

                } else {
                    // No embedded picture: the headphones drawable itself is loaded as a bitmap
                    // and overridden to 200×200, matching the size of real covers.
                    Glide.with(context)
                            .asBitmap()
                            .load(context.getResources().getDrawable(R.drawable.ic_headphones))
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .override(200, 200)
                            .apply(new RequestOptions().placeholder(R.drawable.ic_headphones).
                                    error(R.drawable.ic_headphones))
                            .into(songHolder.albumArt);
                }
            } catch (Exception ex) {
                Log.e("TAG", "onBindViewHolder: " + ex);
                // Clearing cancels any pending Glide load on this recycled view, so a late result
                // cannot overwrite the fallback icon set next.
                Glide.with(context).clear(songHolder.albumArt);
                songHolder.albumArt.setImageResource(R.drawable.ic_headphones);
            } finally {
                try {
                    // release frees the retriever's native resources. Any error it throws is
                    // swallowed, so it cannot replace the bind's own outcome.
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        // The listener captures the position from bind time and sends the whole songs list as an
        // extra. The cast needs a Serializable list, such as the ArrayList given to the
        // constructor.
        songHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(context,MusicPlayerActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("path", (Serializable) songs);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving
                // onUserLeaveHint for this launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        });
        // The net effect is that selectionMode keeps its value. In selection mode selectedSongs
        // is rebuilt on bind to hold every song; otherwise each row shows whether it is in
        // selectedSongs, so earlier long-click picks are kept.
        boolean selectMode = selectionMode;
        if (!selectMode) {
            selectMode = false;
        }
        selectionMode = false;
        // Hides the check first, so a recycled row never keeps the previous song's mark before the
        // branch below decides.
        songHolder.checkView.setVisibility(View.GONE);

        selectionMode= selectMode;
        if (selectMode) {
            if (songs != null) {
                selectedSongs.clear();
                selectedSongs.addAll(songs);
            }
            markSelected(songHolder);
        } else if (songs != null && selectedSongs.contains(songs.get(position))) {
            markSelected(songHolder);
        } else{
            markUnselected(songHolder);
        }
        // Called on every bind, so the host's buttons follow the selection as soon as rows appear.
        updateSelectionViews();
        // Example: with songs A and B where only A is selected, a long click on A removes it. The
        // selection is now empty, so updateSelectionViews shows the add button and hides done.
        songHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (songs != null) {
                    if (selectedSongs.contains(songs.get(position))) {
                        selectedSongs.remove(songs.get(position));
                        markUnselected(songHolder);
                    } else {
                        selectedSongs.add(songs.get(position));
                        markSelected(songHolder);
                    }
                }
                updateSelectionViews();
                return true;
            }
        });
    }


    /**
     * Holds the row's views so binding does not look them up again. albumArt is a circular image
     * view.
     */
    public static final class SongViewHolder extends RecyclerView.ViewHolder {


        public TextView titleView, artistView;
        public CircleImageView albumArt;
        public ImageView checkView;

        public SongViewHolder(View itemView) {
            super(itemView);

            titleView=itemView.findViewById(R.id.text_view_songs);
            artistView=itemView.findViewById(R.id.txt_artist_name);
            albumArt=itemView.findViewById(R.id.img_Album);
            checkView = itemView.findViewById(R.id.image_check);
        }
    }

    /**
     * Replacing the list drops every selection. The refresh runs through runOnUiThread, so this
     * may be called from a background thread, and the context must be an Activity.
     */
    public void setSongs(final List<HideMusic> songs) {
        this.songs = songs;
        selectedSongs.clear();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    public void markUnselected(SongViewHolder holder) {
        // Clears the row background and hides the check. The padding uses the same dimension as
        // markSelected, so the row does not shift when toggled.
        holder.itemView.setBackgroundColor(0);
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkView.setVisibility(View.GONE);
    }

    /**
     * Unlike markUnselected, this leaves the background as it is and shows the shared checkIcon.
     */
    public void markSelected(SongViewHolder holder) {
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkView.setImageDrawable(checkIcon);
        holder.checkView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the activity's empty text in place of the list while there are no songs.
     */
    public void updateEmptyState() {
        // getItemCount treats a null list as empty, so a null list also shows the empty text.
        boolean empty = getItemCount() == 0;
        ((MusicActivity2) context).emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * With a list present, any selection hides the add FAB and shows done, and an empty selection
     * does the reverse. With no list, both are hidden. invalidateOptionsMenu makes the activity
     * rebuild its menu afterwards.
     */
    public void updateSelectionViews() {

        if (songs != null) {
            if (selectedSongs.size() > 0) {
                ((MusicActivity2) context).addFab.setVisibility(View.GONE);
                ((MusicActivity2) context).doneButton.setVisibility(View.VISIBLE);
            } else{
                ((MusicActivity2) context).addFab.setVisibility(View.VISIBLE);
                ((MusicActivity2) context).doneButton.setVisibility(View.GONE);
            }
        }else{
            ((MusicActivity2) context).addFab.setVisibility(View.GONE);
            ((MusicActivity2) context).doneButton.setVisibility(View.GONE);
        }

        ((MusicActivity2) context).invalidateOptionsMenu();
    }




}
