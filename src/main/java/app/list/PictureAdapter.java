/*
 * Shows pictures from a list of TransferRecords in a grid, followed by one trailing footer row,
 * and tracks which pictures the user has checked. Binding a row loads its file through Glide and
 * restores its checkbox from the static selectedPositions map. It then installs a listener that
 * adds or removes a UserFile for that picture in selectedItems and tells the attached
 * PictureFragment to refresh. Tapping a row opens the picture's path in PictureActivity, using the
 * PictureClickHandler stored on its holder.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.TransferRecord;
import app.media.model.UserFile;
import app.media.ui.PictureFragment;
import app.util.DateFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.activity.PictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<TransferRecord> items;
    public ArrayList<UserFile> selectedItems;
    public PictureAdapter.ChangeListener changeListener;
    /**
     * The map is static, so all PictureAdapter instances share it; each constructor replaces it
     * with an empty map, which drops selections made through earlier adapters. Keys are the
     * positions passed to onBindViewHolder.
     */
    public static HashMap<Integer, Boolean> selectedPositions;
    public PictureAdapter(Context context, ArrayList<TransferRecord> items) {
        this.context = context;
        this.items = items;
        selectedPositions = new HashMap<>();
        selectedItems = new ArrayList<>();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are added or removed before it.
        return position;
    }

    @Override
    public final int getItemCount() {
        // The extra row is the footer, so an empty items list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 4 records, positions 0 to 3 are pictures (type 1) and position 4 is the
        // footer (type 2).
        return position == items.size() ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are EmptyHolders and get no binding.
        if(holder instanceof PictureHolder) {
            TransferRecord record = items.get(position);
            File f = new File(record.path);
            RequestBuilder<Drawable> loader = Glide.with(context).load(f);
            PictureHolder pictureHolder = (PictureHolder) holder;
            loader.into(pictureHolder.pictureView);
            pictureHolder.pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The old listener must be detached before setChecked. Otherwise, restoring a recycled
            // row's state would run the previous row's listener and change the selection.
            pictureHolder.selectBox.setOnCheckedChangeListener(null);
            if (!selectedPositions.containsKey(position)) {
                pictureHolder.selectBox.setChecked(false);
            } else {
                pictureHolder.selectBox.setChecked(true);
            }
            // Replaced on every bind so that a recycled holder opens the record it now shows.
            pictureHolder.clickListener = new PictureClickHandler(this, record);
            pictureHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A fresh UserFile is built on each toggle. Its md5 comes from a new
                    // DateFormatter.generateId(32) call each time, and its id is the position
                    // captured when the row was bound.
                    UserFile item = new UserFile();
                    item.id = position;
                    item.name = record.name;
                    item.type = 0;
                    item.size = record.size;
                    item.data = record.path;
                    item.state = 0;
                    item.md5 = DateFormatter.generateId(32);
                    if (!buttonView.isChecked()) {
                        // Unchecking has no effect unless the position was recorded as selected.
                        if (selectedPositions.containsKey(position)) {
                            selectedPositions.remove(position);
                            ((PictureHolder) holder).selectBox.setChecked(false);
                            if (selectedItems.contains(item)) {
                                boolean removed = selectedItems.remove(item);
                                if (removed) {
                                    selectedPositions.remove(position);
                                    // When set, changeListener must be a PictureFragment, since it
                                    // is cast to that type here.
                                    if (changeListener != null) {
                                        ((PictureFragment) changeListener).updateEmptyState();
                                    }
                                } else {
                                    // Shown when contains found a matching UserFile but remove
                                    // still returned false.
                                    Toast.makeText(context, "Not Removed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        selectedPositions.put(position, true);
                        selectedItems.add(item);
                        ((PictureHolder) holder).selectBox.setChecked(true);
                        if (changeListener != null) {
                            ((PictureFragment) changeListener).updateEmptyState();
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 builds a picture cell; any other type, here the footer's type 2, inflates
        // empty_layout.
        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, parent, false);
            return new PictureHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
            return new EmptyHolder(view);
        }
    }

    /**
     * Empty interface: the adapter only tests changeListener for null and casts it to
     * PictureFragment.
     */
    public interface ChangeListener {
    }

    public static final class PictureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView pictureView;
        public CheckBox selectBox;
        /**
         * onClick expects this to hold the PictureClickHandler that onBindViewHolder stores.
         */
        public PictureClickListener clickListener;

        public PictureHolder(View v) {
            super(v);
            pictureView = v.findViewById(R.id.iv_picture);
            selectBox = v.findViewById(R.id.rb_pictrue_select);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            PictureClickHandler handler = (PictureClickHandler) clickListener;
            // Opens the picture in its own screen
            if (handler.record.path != null) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The path travels under the extra key "PicturePath", and the opened activity has
                // to read it under the same key.
                intent.putExtra("PicturePath", handler.record.path);
                intent.setClass(handler.adapter.context, PictureActivity.class);
                handler.adapter.context.startActivity(intent);
            }
        }
    }

    public interface PictureClickListener {
    }

    /**
     * Pairs a record with its adapter, so a click can reach both the file path and the adapter's
     * Context for starting the activity.
     */
    public static final class PictureClickHandler implements PictureClickListener {
        public final PictureAdapter adapter;
        public final TransferRecord record;

        public PictureClickHandler(PictureAdapter adapter, TransferRecord record) {
            this.adapter = adapter;
            this.record = record;
        }
    }

    /**
     * Holder for the trailing footer row; it holds no child views.
     */
    public static final class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View v) {
            super(v);
        }
    }
}
