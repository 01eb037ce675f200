/*
 * Shows photo paths as a grid of Glide-loaded thumbnails and tracks a selection of them in
 * selectedPhotos. PhotoClickListener and PhotoLongClickListener route taps into toggleSelection,
 * which edits selectedPhotos and calls notifyDataSetChanged. Every rebind then restyles each cell
 * from the list and sets the holder's checked flag, which the next toggle reads. replaceOnSelect
 * starts true, so a select-mode tap on an unchecked photo selects the whole list until a long
 * press clears the flag.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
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

import java.util.ArrayList;

public final class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Drawable checkDrawable;
    public final Context context;
    public ArrayList<String> photos;
    /**
     * toggleSelection can replace this list with a new one, so a reference taken earlier may stop
     * reflecting the selection.
     */
    public ArrayList<String> selectedPhotos = new ArrayList();
    public Boolean selectMode = false;
    public Boolean replaceOnSelect = true;
    public final RecyclerView recyclerView;

    public PhotoListAdapter(Context context, ArrayList<String> photos, RecyclerView recyclerView) {
        this.context = context;
        this.photos = photos;
        this.recyclerView = recyclerView;
        Resources resources = this.context.getResources();
        Drawable wrap = ResourcesCompat.getDrawable(resources, R.drawable.ic_yellow_check_theme, null);
        this.checkDrawable = wrap != null ? DrawableCompat.wrap(wrap) : wrap;
    }

    // While replaceOnSelect is set, selecting an unchecked photo selects every photo.
    public static void toggleSelection(PhotoListAdapter photoListAdapter, PhotoViewHolder photoViewHolder, int position) {
        // The decision rests on the holder's checked flag from the last bind, not on
        // selectedPhotos itself.
        if (!photoViewHolder.checked) {
            if (photoListAdapter.replaceOnSelect) {
                // A copy of photos, so later removals from the selection do not alter the photo
                // list.
                photoListAdapter.selectedPhotos = new ArrayList<>(photoListAdapter.photos);
            } else {
                photoListAdapter.selectedPhotos.add(photoListAdapter.photos.get(position));
            }
            // Rebinding every item refreshes all cells, which the select-all case needs, and
            // resets each holder's checked flag.
            photoListAdapter.notifyDataSetChanged();
            return;
        }
        // remove drops only the first equal path.
        photoListAdapter.selectedPhotos.remove(photoListAdapter.photos.get(position));
        photoListAdapter.notifyDataSetChanged();
    }

    /**
     * Also sets checked, which toggleSelection reads to decide between adding and removing.
     */
    public final void applyCheckedStyle(PhotoViewHolder photoViewHolder) {
        int dimensionPixelSize = this.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
        photoViewHolder.itemView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        photoViewHolder.checkIcon.setImageDrawable(this.checkDrawable);
        photoViewHolder.thumbnail.setColorFilter(ResourcesCompat.getColor(this.context.getResources(), R.color.color_overlay, null));
        photoViewHolder.checked = true;
    }

    @Override
    public final int getItemCount() {
        return this.photos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        View view = photoViewHolder.itemView;
        // Tile height is the measured list width divided by the column count; for example, 1080 px
        // over 3 columns gives 360 px tiles. Before the RecyclerView is measured, its width is 0
        // and so is the height.
        view.setLayoutParams(
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        this.recyclerView.getMeasuredWidth() / this.recyclerView.getResources().getInteger(R.integer.num_columns_images)));
        String path = this.photos.get(position);
        // A path containing one of these image extensions anywhere loads as a centre-cropped
        // bitmap. Any other path, such as clip.mp4, takes the default load and shows the error
        // drawable if loading fails.
        if (path.contains(".jpeg") || path.contains(".jpg") || path.contains(".ico") || path.contains(".gif") || path.contains(".png") || path.contains(".bmp")) {
            Glide.with(this.context).asBitmap().load(path).apply(new RequestOptions().centerCrop()).into(photoViewHolder.thumbnail);
        } else {
            Glide.with(this.context).load(path).apply(new RequestOptions().error(R.drawable.error_image_name)).into(photoViewHolder.thumbnail);
        }
        if (this.selectedPhotos.contains(this.photos.get(position))) {
            applyCheckedStyle(photoViewHolder);
        } else {
            // Every style part is reset explicitly because holders are recycled and may still
            // carry a previous photo's checked look.
            photoViewHolder.itemView.setPadding(0, 0, 0, 0);
            photoViewHolder.thumbnail.setColorFilter(0);
            photoViewHolder.checkIcon.setImageDrawable(null);
            photoViewHolder.checked = false;
        }
        if (this.replaceOnSelect && this.selectedPhotos.contains(this.photos.get(position))) {
            applyCheckedStyle(photoViewHolder);
            photoViewHolder.checkIcon.setImageDrawable(this.checkDrawable);
        }
        // Both listeners capture this holder and position, which toggleSelection uses when they
        // fire.
        photoViewHolder.thumbnail.setOnClickListener(new PhotoClickListener(this, photoViewHolder, position));
        photoViewHolder.thumbnail.setOnLongClickListener(new PhotoLongClickListener(this, photoViewHolder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(this.recyclerView.getContext()).inflate(R.layout.element_photo, viewGroup, false));
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public Boolean checked = false;
        public final ImageView thumbnail;

        public PhotoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.image_thumbnail);
            this.checkIcon = view.findViewById(R.id.image_check);
            ImageView videoIcon = view.findViewById(R.id.image_video_icon);
        }
    }

}
