/*
 * Shows image paths as thumbnails loaded with Glide, sized from the grid width, and keeps a
 * selection in selectedPaths. A long press turns on selectionMode, clears selectAllOnToggle and
 * toggles that item. After that, plain taps toggle items too, while taps before any long press do
 * nothing. Each toggle calls notifyDataSetChanged, so every bind redraws its check mark and
 * overlay from selectedPaths. Callers read the selection through getSelectedPaths and may set
 * selectAllOnToggle, which makes the next toggle of an unselected item select every path.
 */
package com.dranoza.evnemex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;

/**
 * Adapter to display images in a grid and handle onClick and onLongClick events
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    private final Context context;
    /**
     * Holds paths rather than positions, and is the live list that getSelectedPaths hands out.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    public Boolean selectionMode = false;
    public Boolean longPressed;
    public Boolean selectAllOnToggle = true;
    private final RecyclerView recyclerView;
    private final Drawable checkIcon;
    private ArrayList<String> paths;

    /**
     * Constructor
     *
     * @param context      Context used to load thumbnails and resources
     * @param imagesPath   ArrayList of the image paths to show
     * @param recyclerView recyclerView used to size and inflate the items
     */
    public PhotoGridAdapter(Context context, ArrayList<String> imagesPath,
                            RecyclerView recyclerView) {
        this.context = context;
        this.paths = imagesPath;
        this.recyclerView = recyclerView;
        // The check drawable is built once and shared by every selected cell.
        this.checkIcon = createCheckIcon();
    }

    private Drawable createCheckIcon() {
        Drawable check = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.ic_yellow_check_theme, null);

        if (check != null) {
            // DrawableCompat.wrap returns a wrapper that can take tints on every supported API
            // level.
            check = DrawableCompat.wrap(check);
        }

        return check;
    }

    /**
     * Reads the holder's selected flag set by the last bind. With selectAllOnToggle on, an
     * unselected tap replaces the selection with a copy of all paths; otherwise it adds just this
     * path. A selected tap removes only this path, so with 10 paths all selected, one tap leaves
     * 9.
     */
    private void toggleSelection(PhotoViewHolder photoViewHolder, int position){
        if (!photoViewHolder.selected) {
            if (selectAllOnToggle) {
                selectedPaths = new ArrayList<>(paths);
            } else {
                selectedPaths.add(paths.get(position));
            }
            notifyDataSetChanged();
        } else {

            selectedPaths.remove(paths.get(position));
            notifyDataSetChanged();

        }
    }
    private void loadThumbnail(PhotoViewHolder photoViewHolder, String imagePath){
        // The extension test is a substring match anywhere in the path. Other paths go through
        // Glide's default load and show error_image_name if loading fails.
        if (imagePath.contains(".jpeg")
                || imagePath.contains(".jpg")
                || imagePath.contains(".ico")
                || imagePath.contains(".gif")
                || imagePath.contains(".png")
                || imagePath.contains(".bmp")) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(
                    context).asBitmap();
            requestBuilder.load(imagePath).apply(new RequestOptions().centerCrop())
                    .into(photoViewHolder.thumbnailView);
        } else {
            Glide.with(context)
                    .load(imagePath).apply(new RequestOptions().error(R.drawable.error_image_name))
                    .into(photoViewHolder.thumbnailView);
        }
    }
    /**
     * Needed because holders are recycled: a cell reused from a selected item would otherwise keep
     * its padding, tint and check mark.
     */
    private void clearSelectionState(PhotoViewHolder photoViewHolder){
        photoViewHolder.itemView.setPadding(0, 0, 0, 0);
        photoViewHolder.thumbnailView.setColorFilter(0);
        photoViewHolder.checkView.setImageDrawable(null);
        photoViewHolder.selected = false;
    }
    private void markSelected(PhotoViewHolder photoViewHolder) {
        // Padding from image_checked_padding shrinks the thumbnail inside its cell to show that it
        // is picked.
        int padding =
                recyclerView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.image_checked_padding);

        photoViewHolder.itemView.setPadding(padding, padding, padding, padding);
        photoViewHolder.checkView.setImageDrawable(checkIcon);
        photoViewHolder.thumbnailView
                .setColorFilter(ResourcesCompat.getColor(context.getResources(),
                        R.color.color_overlay, null));
        photoViewHolder.selected = true;
    }
    private void setHeight(View itemView){
        // The cell height is the grid's measured width divided by the column count, so 1080 px
        // over 3 columns gives 360 px; before the RecyclerView is measured this is 0.
        int width = recyclerView.getMeasuredWidth() /
                recyclerView.getResources().getInteger(R.integer.num_columns_images);

        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width));
    }
    /**
     * Drops the given entries from the selection only; paths is left as it is, so the cells stay
     * in the grid, unselected.
     */
    public void removeItems(ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            selectedPaths.remove(items.get(i));
        }

        notifyDataSetChanged();
    }
    /**
     * Return selected items
     */
    public ArrayList<String> getSelectedPaths() {

        // Returns the live list, so later toggles change what the caller holds, except selecting
        // all, which swaps in a new list.
        return selectedPaths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Each view is an image thumbnail with onClick and onLongClick settings
     */
    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
        setHeight(photoViewHolder.itemView);
        String imagePath = paths.get(position);
        loadThumbnail(photoViewHolder, imagePath);

        if (selectedPaths.contains(paths.get(position))) {
            markSelected(photoViewHolder);
        } else {
            clearSelectionState(photoViewHolder);
        }

        // Mark selected if selectAll
        if (selectAllOnToggle && selectedPaths.contains(paths.get(position))) {

            markSelected(photoViewHolder);
            photoViewHolder.checkView.setImageDrawable(checkIcon);
        }

        // Both listeners capture this bind's holder and position and pass them to toggleSelection.
        photoViewHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectionMode) {

                    toggleSelection(photoViewHolder, position);

                }
            }
        });

        photoViewHolder.thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press always starts selection mode and switches to single-item toggling;
                // returning true keeps a click from following.
                selectionMode = true;
                longPressed = true;
                selectAllOnToggle = false;

                toggleSelection(photoViewHolder, position);
                return true;
            }
        });
    }

    @Override
    public PhotoGridAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        View view = inflater.inflate(R.layout.element_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnailView;
        private final ImageView checkView;
        Boolean selected = false;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.image_thumbnail);
            checkView = itemView.findViewById(R.id.image_check);
            ImageView videoIcon = itemView.findViewById(R.id.image_video_icon);
        }
    }

}
