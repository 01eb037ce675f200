/*
 * Shows a thumbnail grid for the photos or the movies of one folder and supports multi-select. As
 * in the folder grid, a null photo list means movie mode. Taps and long-presses go through
 * ThumbnailClickListener and ThumbnailLongClickListener, which call toggleSelection.
 * toggleSelection edits selectedPhotos or selectedMovies and rebinds everything, and each bind
 * redraws the checked look from those lists. The context must be a PhotoActivity, because
 * updateToolbarVisibility casts it to reach fabDone.
 */
package app.gallery;

import android.content.Context;
import android.content.res.Resources;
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
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.photoMovieVault.PhotoActivity;

import java.util.ArrayList;

public final class PhotoAdapter extends RecyclerView.Adapter {
    public final RecyclerView recyclerView;
    public final Context context;
    public ArrayList<HidePhoto> photos;
    public ArrayList<HideMovie> movies;
    /**
     * Both fields are overwritten with the position and holder of the most recent bind.
     */
    public int lastPosition;
    /**
     * Stays false until a long-press sets it. While it is false, a tap opens a viewer instead of
     * toggling selection.
     */
    public Boolean selectionMode = false;
    public PhotoViewHolder selectedHolder;
    public Boolean deselectMode = true;
    /**
     * Starts true. While it is true, checking an unchecked item copies the whole list into the
     * selection instead of adding one item. A long-press and every resetHolder set it to false.
     */
    public Boolean selectAll = true;
    /**
     * Set by a long-press. It decides whether markChecked and resetHolder touch fabDone directly.
     */
    public Boolean hasToolbar = false;
    /**
     * Wrapped with DrawableCompat so tinting works on all API levels. It stays null if the
     * resource does not load.
     */
    public final Drawable checkDrawable;
    public final Drawable transparentDrawable;
    /**
     * Membership is tested with contains and remove, so it depends on the model classes' equals.
     */
    public ArrayList<HidePhoto> selectedPhotos = new ArrayList<>();
    public ArrayList<HideMovie> selectedMovies = new ArrayList<>();

    public PhotoAdapter(Context context, ArrayList<HidePhoto> photos, ArrayList<HideMovie> movies, RecyclerView recyclerView) {
        this.context = context;
        if(photos == null) {
            this.movies = movies;
        } else {
            this.photos = photos;
        }
        this.recyclerView = recyclerView;
        Resources resources = context.getResources();
        Drawable tempDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_yellow_check, null);
        this.checkDrawable = tempDrawable != null ? DrawableCompat.wrap(tempDrawable) : tempDrawable;
        tempDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.transparent, null);
        this.transparentDrawable = tempDrawable != null ? DrawableCompat.wrap(tempDrawable) : tempDrawable;
    }

    /**
     * An unchecked holder adds its item to the selection; a checked holder removes the item at
     * position. notifyDataSetChanged then rebinds every tile, and markChecked or resetHolder sets
     * holder.checked during that rebind. Example with selectAll false: tapping positions 2 and 5
     * gives [p2, p5], and tapping 2 again removes p2.
     */
    public final void toggleSelection(PhotoViewHolder holder, int position) {
        if (!holder.checked) {
            if(photos == null) {
                if(selectAll) {
                    // Copies the list so later add and remove calls leave the adapter's own list
                    // untouched.
                    selectedMovies = new ArrayList<>(movies);
                } else {
                    try {
                        selectedMovies.add(movies.get(position));
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            } else {
                if(selectAll) {
                    selectedPhotos = new ArrayList<>(photos);
                } else {
                    try {
                        selectedPhotos.add(photos.get(position));
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
            this.notifyDataSetChanged();
        } else {
            try {
                if(photos == null) {
                    if ((position >= 0 || position < movies.size())) {
                        // List.remove(Object) removes the first element equal to the item at this
                        // position.
                        this.selectedMovies.remove(movies.get(position));
                    }
                } else {
                    if ((position >= 0 || position < photos.size())) {
                        this.selectedPhotos.remove(photos.get(position));
                    }
                }
                this.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
            }
        }
        // if size of selected items is zero then hide done button else display it.
        updateToolbarVisibility();
    }

    public final void loadThumbnail(PhotoViewHolder holder, String filepath) {
        Glide.with(context)
                .asBitmap()
                .load(filepath)
                .apply(new RequestOptions().centerCrop())
                .into(holder.thumbnail);
    }

    /**
     * Returns a tile to the unchecked look: no padding, no overlay, no check icon. It also turns
     * selectAll off. updateToolbarVisibility runs last, so fabDone reappears if other items are
     * still selected.
     */
    public final void resetHolder(PhotoViewHolder holder) {
        holder.itemView.setPadding(0, 0, 0, 0);
        holder.thumbnail.setColorFilter(0);
        holder.checkIcon.setImageDrawable(null);
        if(hasToolbar) {
            ((PhotoActivity) context).fabDone.setVisibility(View.GONE);
        }
        holder.checked = false;
        deselectMode = true;
        selectAll = false;
        // if size of selected items is zero then hide done button else display it.
        updateToolbarVisibility();
    }

    public final void markChecked(PhotoViewHolder itemHolder) {
        // The padding from the dimen resource shrinks the image inside its tile. Together with the
        // overlay color and check icon, this marks it as selected.
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
        itemHolder.itemView.setPadding(padding, padding, padding, padding);
        itemHolder.checkIcon.setImageDrawable(checkDrawable);
        if(hasToolbar) {
            ((PhotoActivity) context).fabDone.setVisibility(View.VISIBLE);
        }
        itemHolder.thumbnail.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.color_overlay, null));
        itemHolder.checked = true;
        deselectMode = false;
        // if size of selected items is zero then hide done button else display it.
        updateToolbarVisibility();
    }

    /**
     * fabDone is visible exactly when the active selection list is non-empty. Removing the last
     * selected item hides it.
     */
    public final void updateToolbarVisibility() {
        if(photos == null) {
            if(selectedMovies.size() == 0) {
                ((PhotoActivity) context).fabDone.setVisibility(View.GONE);
            } else {
                ((PhotoActivity) context).fabDone.setVisibility(View.VISIBLE);
            }
        } else {
            if(selectedPhotos.size() == 0) {
                ((PhotoActivity) context).fabDone.setVisibility(View.GONE);
            } else {
                ((PhotoActivity) context).fabDone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return (photos == null ? movies : photos).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder itemHolder  = (PhotoViewHolder) holder;
        final View view = itemHolder.itemView;
        // Same sizing rule as the folder grid, using the image column count. For example, 1080 px
        // over 4 columns gives 270 px tall tiles.
        int numColumns = recyclerView.getResources().getInteger(R.integer.num_columns_images);
        int width = recyclerView.getMeasuredWidth() / numColumns;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width));
        selectedHolder = itemHolder;
        lastPosition = position;
        Log.d("PHOTOTHUMB12", "onBindViewHolder: ");
        if(photos == null) {
            Log.d("PHOTOTHUMB11", "onBindViewHolder: ");
            loadThumbnail(itemHolder, movies.get(position).getNewPathUrl());
            // Movie tiles show the video icon view holding the transparent drawable; photo tiles
            // hide it.
            itemHolder.videoIcon.setImageDrawable(transparentDrawable);
            itemHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            loadThumbnail(itemHolder, photos.get(position).getNewPathUrl());
            itemHolder.videoIcon.setVisibility(View.GONE);
        }
        if (photos == null) {
            Log.d("PHOTOTHUMB13", "onBindViewHolder: ");
        }
        // The checked look comes from the selection lists, not from holder.checked, because a
        // recycled holder may have been checked for a different position.
        if ((photos == null) ? selectedMovies.contains(movies.get(position)) : selectedPhotos.contains(photos.get(position))) {
            markChecked(itemHolder);
        } else {
            resetHolder(itemHolder);
        }
        // If selectAll is still true here, a selected item is marked again and its check icon set
        // explicitly.
        if (selectAll) {
            if (photos == null) {
                Log.d("PHOTOTHUMB14", "onBindViewHolder: ");
            }
            if ((photos == null) ? selectedMovies.contains(movies.get(position)) : selectedPhotos.contains(photos.get(position))) {
                markChecked(itemHolder);
                itemHolder.checkIcon.setImageDrawable(checkDrawable);
            }
        }
        // New listeners capture this bind's position and holder. They stay in step because every
        // selection change calls notifyDataSetChanged.
        itemHolder.thumbnail.setOnClickListener(new ThumbnailClickListener(position, itemHolder, this));
        itemHolder.thumbnail.setOnLongClickListener(new ThumbnailLongClickListener(position, itemHolder, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the RecyclerView's own context, and attachToRoot is false because the
        // RecyclerView adds the view.
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.element_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView checkIcon;
        public final ImageView videoIcon;
        /**
         * Reflects whichever of markChecked or resetHolder ran last on this holder.
         * toggleSelection reads it to choose between adding and removing.
         */
        public Boolean checked = false;

        public PhotoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.image_thumbnail);
            this.checkIcon = view.findViewById(R.id.image_check);
            this.videoIcon = view.findViewById(R.id.image_video_icon);
        }
    }
}
