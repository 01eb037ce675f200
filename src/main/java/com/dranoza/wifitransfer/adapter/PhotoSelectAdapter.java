/*
 * Shows photo TransferRecords as a grid of thumbnails with check boxes, plus one footer row after
 * the last photo. Each check toggle builds a UserFile for that photo and records the selection
 * twice: in the static selectedPositions map, keyed by adapter position, and in the selectedItems
 * list that callers read. The optional SelectionListener hears about additions and successful
 * removals. Tapping a photo opens PictureActivity with the photo's path.
 */
package com.dranoza.wifitransfer.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.activity.PictureActivity;
import com.dranoza.wifitransfer.model.TransferRecord;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.Logger;
import com.dranoza.wifitransfer.utils.RandomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

// Implementation of the RecyclerView.Adapter class
public class PhotoSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;

    private ArrayList<TransferRecord> photos;
    private Context context;
    /**
     * Static, so all instances share it, and each new adapter replaces it with an empty map. It is
     * keyed by adapter position, so it matches photos only while the list order stays the same.
     */
    public static HashMap<Integer,Boolean> selectedPositions;
    /**
     * The list returned by getSelectedItems, not a copy, so callers see later toggles.
     */
    protected ArrayList<UserFile> selectedItems;

    public PhotoSelectAdapter(Context context, ArrayList<TransferRecord> photos) {
        this.context = context;
        this.photos = photos;
        selectedPositions = new HashMap<Integer,Boolean>();
        selectedItems = new ArrayList<UserFile>();
    }

    /**
     * The footer takes the slot just after the last photo, so an empty list still shows one footer
     * row.
     */
    private boolean isFooter(int position) {
        return position == photos.size();
    }

    public ArrayList<UserFile> getSelectedItems(){
        return this.selectedItems;
    }

    public int getSelectedCount(){
        return this.selectedItems.size();
    }

    public SelectionListener selectionListener;
    public interface SelectionListener{
        void onSelectionChanged();
    };

    public void setSelectionListener(SelectionListener selectionListener){
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return ITEM_VIEW_TYPE_FOOTER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoHolder) {
            final TransferRecord record = photos.get(position);
            File file = new File(record.getPath());
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(file);
            requestBuilder.into(((PhotoHolder) holder).thumbnail);
            ((PhotoHolder) holder).thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((PhotoHolder) holder).checkBox.setOnCheckedChangeListener(null);
            // The checked listener was cleared just above, so restoring the box from
            // selectedPositions does not run the toggle handler left by the item this holder
            // showed before.
            if (!selectedPositions.containsKey(position)) {
                ((PhotoHolder) holder).checkBox.setChecked(false);
            } else {
                Logger.debug("TAG", "It is contain");
                ((PhotoHolder) holder).checkBox.setChecked(true);
            }
            ((PhotoHolder) holder).setItemClickListener(new PhotoSelectAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, boolean isLong) {
                    if (!isLong){
                        Logger.debug("TAG","Holder Path==>"+record.getPath());

                        // A null path skips the launch. Otherwise the path goes to PictureActivity
                        // under the "PicturePath" extra.
                        String mPath = record.getPath();
                        if (mPath != null) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            intent.putExtra("PicturePath", mPath);
                            intent.setClass(context, PictureActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            ((PhotoHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkedChanges, boolean isChecked) {
                    Logger.debug("TAG","Check Click Position==>"+position);

                    // A new UserFile is built on every toggle, with a random 32-character md5 and
                    // fields copied from the record as they stand: name from getDisplayName, size
                    // from getSize, data from getPath.
                    final UserFile selectedFile = new UserFile();
                    // The id is the adapter position, the same key that selectedPositions uses.
                    selectedFile.setId(position);
                    selectedFile.setName(record.getDisplayName());
                    selectedFile.setType(0);
                    selectedFile.setSize(record.getSize());
                    selectedFile.setData(record.getPath());
                    selectedFile.setMd5(RandomUtils.randomAlphanumeric(32));
                    selectedFile.setState(0);

                    // Unchecking acts only if the position was recorded. The list removal goes
                    // through UserFile equality with this freshly built object, and the listener
                    // fires only when that removal succeeds.
                    if (!checkedChanges.isChecked()){
                        if (selectedPositions.containsKey(position)) {
                            Logger.debug("TAG","Remove in Hashmap=>"+position);
                            selectedPositions.remove(position);
                            ((PhotoHolder) holder).checkBox.setChecked(false);
                            if (selectedItems.contains(selectedFile)) {
                                boolean removed = selectedItems.remove(selectedFile);
                                if (removed) {
                                    Logger.info("Tag","Is Removed True");
                                    PhotoSelectAdapter.selectedPositions.remove(position);
                                    if (selectionListener != null){
                                        selectionListener.onSelectionChanged();
                                    }
                                } else {
                                    Toast.makeText(context, "Not Removed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // Checking adds a new UserFile on every call, even if this position is
                        // already in the list.
                        Logger.debug("TAG","Add in Hashmap=>"+position);
                        selectedPositions.put(position,true);
                        selectedItems.add(selectedFile);
                        ((PhotoHolder) holder).checkBox.setChecked(true);
                        if (selectionListener != null){
                            selectionListener.onSelectionChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the item type gets the footer layout.
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            View item = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_photo_select, parent, false);
            return new PhotoHolder(item);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_footer, parent, false);
            return new PhotoSelectAdapter.FooterHolder(item);
        }
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public CheckBox checkBox;
        private PhotoSelectAdapter.ItemClickListener itemClickListener;
        public PhotoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(ViewIds.photo_image);
            checkBox = view.findViewById(ViewIds.photo_check);
            view.setOnClickListener(this);
        }

        public void setItemClickListener(PhotoSelectAdapter.ItemClickListener ic) {
            itemClickListener = ic;
        }

        @Override
        public void onClick(View view) {
            // Passes isLong as false. The holder has no long-click handler.
            itemClickListener.onItemClick(view, getPosition(), false);
        }

    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow position rather than the photo.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, boolean isLongClick);
    }

}
