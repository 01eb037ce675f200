/*
 * Shows a grid of thumbnails for one album, either photos or movies; photos == null selects movie
 * mode. A tap opens a pager for photos or a player for movies from the hosting PhotoActivity. A
 * long press turns on selection mode, after which taps call toggleSelection. Selection lives in
 * selectedPhotos/selectedMovies. toggleSelection edits those lists and rebinds everything, and
 * onBindViewHolder redraws each tile's checked look from list membership through
 * selectItem/deselectItem. updateSelectionVisibility then shows the host's fabDone only while the
 * current list is non-empty. The context is cast to PhotoActivity in several places, so it must be
 * that activity.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private final Context context;
    /**
     * Built once in the constructor and shared by every holder. They stay null if the resource
     * cannot be loaded.
     */
    private final Drawable checkIcon;
    private final Drawable transparentIcon;
    private ArrayList<HidePhoto> photos;
    private ArrayList<HideMovie> movies;
    private final RecyclerView recyclerView;
    /**
     * selectionMode makes taps toggle selection instead of opening items. While selectAll is true,
     * the next selection copies the whole list. deselectAll is cleared on select and set on
     * deselect. selectionBarEnabled lets selectItem and deselectItem drive fabDone too.
     */
    public Boolean selectionMode = false, selectAll = true, deselectAll = true, selectionBarEnabled = false;
    /**
     * Membership is checked with contains and remove, so it depends on the model classes' equals.
     */
    ArrayList<HidePhoto> selectedPhotos = new ArrayList<>();
    ArrayList<HideMovie> selectedMovies = new ArrayList<>();
    /**
     * Holder and position from the most recent bind, used later by deselectCurrent.
     */
    private PhotoViewHolder currentHolder;
    private int currentPosition;

    public PhotoAdapter(Context context, ArrayList<HidePhoto> photos, ArrayList<HideMovie> movies, RecyclerView recyclerView) {
        this.context = context;
        if (photos == null) {
            this.movies = movies;
        } else {
            this.photos = photos;
        }

        this.recyclerView = recyclerView;
        this.checkIcon = createCheckIcon();
        this.transparentIcon=createTransparentIcon();
    }

    /**
     * Wrapping lets the drawable take tints through DrawableCompat across API levels.
     */
    private Drawable createCheckIcon() {
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_yellow_checkg, null);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon);
        }
        return icon;
    }

    /**
     * When the holder is unselected, it adds to the selection: with selectAll it copies every
     * item, otherwise it adds just the item at position, ignoring out-of-range indexes. When the
     * holder is selected, it removes that item. It never styles the holder itself. For example,
     * with selectAll false, tapping unselected photo 2 adds photos[2], and the rebind draws its
     * check through selectItem.
     */
    private void toggleSelection(PhotoViewHolder holder, int position) {
        if (!holder.selected) {
            if (photos == null) {
                if (selectAll) {
                    selectedMovies = new ArrayList<>(movies);
                } else {
                    try {
                        selectedMovies.add(movies.get(position));
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }

            } else {
                if (selectAll) {
                    selectedPhotos = new ArrayList<>(photos);

                } else {
                    try {
                        selectedPhotos.add(photos.get(position));
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }
            }

            // Rebinds every visible tile so each one's checked look is recomputed from the updated
            // lists.
            notifyDataSetChanged();
        } else {
            try {
                if (photos == null) {
                    if (position >= 0 || position < movies.size()) {
                        selectedMovies.remove(movies.get(position));
                    }
                } else {
                    if (position >= 0 || position < photos.size()) {
                        selectedPhotos.remove(photos.get(position));
                    }
                }

                notifyDataSetChanged();
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        updateSelectionVisibility();
    }
    private Drawable createTransparentIcon() {
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.transparent, null);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon);
        }
        return icon;
    }

    private void loadThumbnail(PhotoViewHolder holder, String url) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.apply(new RequestOptions().centerCrop())
                .into(holder.thumbnail);
    }

    /**
     * A color filter of 0 is fully transparent, so the overlay disappears. The closing
     * updateSelectionVisibility call resets fabDone from the list size, replacing the visibility
     * set earlier in this method.
     */
    private void deselectItem(PhotoViewHolder holder) {
        holder.itemView.setPadding(0, 0, 0, 0);
        holder.thumbnail.setColorFilter(0);
        holder.checkImage.setImageDrawable(null);
        if (selectionBarEnabled) ((PhotoActivity) context).fabDone.setVisibility(View.GONE);
        holder.selected = false;

        deselectAll = true;
        // Because every bind of an unselected tile runs this, binding any unselected item ends
        // select-all mode.
        selectAll = false;
        updateSelectionVisibility();
    }

    private void selectItem(PhotoViewHolder holder) {
        // The checked-padding dimension insets the tile so the selected item looks shrunken inside
        // its cell.
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setImageDrawable(checkIcon);
        if (selectionBarEnabled) ((PhotoActivity) context).fabDone.setVisibility(View.VISIBLE);
        holder.thumbnail.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.color_overlay, null));
        holder.selected = true;
        deselectAll = false;

        updateSelectionVisibility();
    }

    /**
     * fabDone is visible exactly when the active mode's selection list has at least one item.
     */
    private void updateSelectionVisibility() {
        if (photos == null) {
            if (selectedMovies.size() == 0) {
                ((PhotoActivity) context).fabDone.setVisibility(View.GONE);
            } else {
                ((PhotoActivity) context).fabDone.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectedPhotos.size() == 0) {
                ((PhotoActivity) context).fabDone.setVisibility(View.GONE);
            } else {
                ((PhotoActivity) context).fabDone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the RecyclerView's context instead of the parent's.
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.element_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    private void setHeight(View itemView) {
        // Same square sizing as the album grid, but using the image column count.
        final int columnCount = recyclerView.getResources().getInteger(R.integer.num_columns_images);
        final int columnWidth = recyclerView.getMeasuredWidth() / columnCount;
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnWidth));
    }

    @Override
    public int getItemCount() {
        ArrayList<?> photoInfo = (photos == null) ? movies : photos;
        return photoInfo.size();
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        setHeight(holder.itemView);
        // Recorded on every bind, so these end up pointing at whichever tile was bound last.
        currentHolder = holder;
        currentPosition = position;
        Log.d("PHOTOTHUMB12", "onBindViewHolder: ");
        if (photos == null) {
            Log.d("PHOTOTHUMB11", "onBindViewHolder: ");
            loadThumbnail(holder, movies.get(position).getNewPathUrl());
            // For movies, the badge view shows the transparent drawable and is made visible; for
            // photos it is hidden.
            holder.videoIcon.setImageDrawable(transparentIcon);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            loadThumbnail(holder, photos.get(position).getNewPathUrl());
            holder.videoIcon.setVisibility(View.GONE);
        }


        // Redraws the checked state from list membership, since recycled holders carry over the
        // previous item's styling.
        if (photos == null) {
            Log.d("PHOTOTHUMB13", "onBindViewHolder: ");
            if (selectedMovies.contains(movies.get(position)))
                selectItem(holder);
            else deselectItem(holder);
        } else {
            if (selectedPhotos.contains(photos.get(position)))
                selectItem(holder);
            else deselectItem(holder);
        }

        // By this point selectAll is false if the tile above was unselected, because deselectItem
        // cleared it.
        if (selectAll) {

            if (photos == null) {
                Log.d("PHOTOTHUMB14", "onBindViewHolder: ");
                if (selectedMovies.contains(movies.get(position))) {
                    selectItem(holder);
                    holder.checkImage.setImageDrawable(checkIcon);
                }
            } else {
                if (selectedPhotos.contains(photos.get(position))) {
                    selectItem(holder);
                    holder.checkImage.setImageDrawable(checkIcon);
                }
            }
        }
        // position is the bind-time index captured by the listener.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionMode) {
                    if (position >= 0 || position < photos.size() || position < movies.size()) {
                        toggleSelection(holder, position);
                    }
                } else {


                    // Both activities are started for a result from the host activity, with
                    // request code 1250 for the photo pager and 5550 for the player, so results
                    // come back to PhotoActivity.
                    if (photos != null) {
                        Intent intent = new Intent(context, PhotoPagerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("image_file_path", photos.get(position).getParentDir());
                        intent.putExtra("position", position);
                        ((PhotoActivity) context).startActivityForResult(intent, 1250);

                    }
                    if (movies != null) {
                        Intent intent = new Intent(context, MoviePlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("position", position);
                        intent.putExtra("video_file_path", movies.get(position).getParentDir());
                        // Passes the whole movie object as a Serializable extra alongside its
                        // directory and index.
                        intent.putExtra("uri", (Serializable) movies.get(position));
                        ((PhotoActivity) context).startActivityForResult(intent, 5550);
                    }

                }
            }
        });
        // Returning true consumes the long press, so no tap follows it. Clearing selectAll first
        // makes the toggle add only this item.
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selectionMode = selectionBarEnabled = true;
                selectAll = false;
                toggleSelection(holder, position);
                return true;
            }
        });
    }

    /**
     * Runs only while selectAll is true and some holder has been bound. Forcing selected to false
     * sends toggleSelection down its add branch, which with selectAll true copies every item into
     * the selection and rebinds the grid.
     */
    public void deselectCurrent() {

            if (selectAll && currentHolder!=null) {

                currentHolder.selected=deselectAll = false;
                toggleSelection(currentHolder,currentPosition);
                updateSelectionVisibility();

        }
    }

    /**
     * selected records whether selectItem or deselectItem last ran on this holder, and
     * toggleSelection reads it to choose between adding and removing.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        Boolean selected = false;
        private final ImageView thumbnail;
        private final ImageView checkImage;
        private final ImageView videoIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.image_thumbnail);
            this.checkImage = itemView.findViewById(R.id.image_check);
            this.videoIcon = itemView.findViewById(R.id.image_video_icon);


        }


    }


}
