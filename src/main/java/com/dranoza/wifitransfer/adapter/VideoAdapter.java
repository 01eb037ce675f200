/*
 * Lists video FolderInfo entries with a thumbnail, name, formatted size and check box, plus a
 * trailing footer row. Selection state lives in two places: the shared VideoUtils.cache, keyed by
 * adapter position, drives whether boxes appear checked when rows are bound. selectedItems holds
 * UserFile entries of type 2 for callers to read. Each check toggle updates both and notifies the
 * optional SelectionListener. A tap or a long press opens the video file through FileUtils.
 */
package com.dranoza.wifitransfer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.model.FolderInfo;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.FileUtils;
import com.dranoza.wifitransfer.utils.Logger;
import com.dranoza.wifitransfer.utils.RandomUtils;
import com.dranoza.wifitransfer.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;

// Implementation of the RecyclerView.Adapter class
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;

    private ArrayList<FolderInfo> items;
    private Context context;

    /**
     * Returned directly by getSelectedItems, so callers share this list with the adapter.
     */
    protected ArrayList<UserFile> selectedItems;
    public interface SelectionListener{
        void onSelectionChanged();
    };

    public SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener){
        this.selectionListener = selectionListener;
    }

    public VideoAdapter(Context context, ArrayList<FolderInfo> items) {
        this.context = context;
        this.items = items;
        this.selectedItems = new ArrayList<UserFile>();
    }

    public int getSelectedCount(){
        return this.selectedItems.size();
    }
    public ArrayList<UserFile> getSelectedItems(){
        return this.selectedItems;
    }

    /**
     * The footer is the extra row after the last video, so the count is always items.size() + 1.
     */
    private boolean isFooter(int position) {
        return position == items.size();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            Logger.log("VIDEO ADAPTER1 IS FOOTER");
            return ITEM_VIEW_TYPE_FOOTER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoHolder) {
            // Only item holders reach this point. Footer rows bind nothing.
            final FolderInfo record = items.get(position);
            File file = new File(record.getData());
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(file);
            requestBuilder.into(((VideoHolder) holder).thumbnail);

            ((VideoHolder) holder).name.setText(record.getDisplayName());
            ((VideoHolder) holder).size.setText(VideoUtils.formatSize(record.getSize()));

            ((VideoHolder) holder).checkBox.setOnCheckedChangeListener(null);
            // VideoUtils.cache is a static map, so check states outlive this adapter and apply by
            // position to whatever list is bound next.
            if (!VideoUtils.cache.containsKey(position)) {
                ((VideoHolder) holder).checkBox.setChecked(false);
            } else {
                ((VideoHolder) holder).checkBox.setChecked(true);
            }

            ((VideoHolder) holder).setItemClickListener(new VideoAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, boolean isLong) {
                    // Runs for both clicks and long clicks, because the isLong flag is not
                    // checked.
                    FileUtils.openFile(new File(record.getData()));
                }
            });

            ((VideoHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkedChanges, boolean isChecked) {
                    // Built on every toggle from the record's current values, with the adapter
                    // position as id and a random 32-character md5.
                    final UserFile selectedFile = new UserFile();
                    selectedFile.setName(record.getDisplayName());
                    selectedFile.setId(position);
                    // Type 2 marks the file as a video, where the photo adapter uses 0.
                    selectedFile.setType(2);
                    selectedFile.setState(0);
                    selectedFile.setSize(record.getSize());
                    selectedFile.setData(record.getData());
                    selectedFile.setMd5(RandomUtils.randomAlphanumeric(32));

                    // Unchecking requires the position to be in the cache. The list removal then
                    // depends on UserFile equality with the new object, and the listener is told
                    // only after a successful removal.
                    if (!checkedChanges.isChecked()){
                        if(VideoUtils.cache.containsKey(position)) {
                            Logger.debug("TAG","Remove in Hashmap=>"+position);
                            VideoUtils.cache.remove(position);
                            ((VideoHolder) holder).checkBox.setChecked(false);
                            if(selectedItems.contains(selectedFile)) {
                                boolean removed = selectedItems.remove(selectedFile);
                                if(removed) {
                                    Logger.info("Tag","Is Removed True");
                                    VideoUtils.cache.remove(position);
                                    if (selectionListener != null){
                                        selectionListener.onSelectionChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.debug("TAG","Add in Hashmap=>"+position);
                        // Checking stores the string "true" for this position and appends the new
                        // UserFile without checking for duplicates.
                        VideoUtils.cache.put(position,"true");
                        selectedItems.add(selectedFile);
                        ((VideoHolder) holder).checkBox.setChecked(true);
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
        // Any view type other than the item type inflates the footer layout.
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            View item = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_video, parent, false);
            return new VideoHolder(item);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_footer, parent, false);
            return new VideoAdapter.FooterHolder(item);
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView thumbnail;
        public TextView name;
        public CheckBox checkBox;
        public TextView size;
        private VideoAdapter.ItemClickListener itemClickListener;
        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(ViewIds.video_thumbnail);
            name =  view.findViewById(ViewIds.video_name);
            checkBox = view.findViewById(ViewIds.video_check);
            size = view.findViewById(ViewIds.video_size);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setItemClickListener(VideoAdapter.ItemClickListener ic)
        {
            itemClickListener=ic;
        }
        @Override
        public void onClick(View view)
        {
            itemClickListener.onItemClick(view, getPosition(),false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns true so the long press is consumed and does not also trigger a click.
            itemClickListener.onItemClick(view, getPosition(),true);
            return true;
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
        }

    }

    public interface ItemClickListener
    {
        void onItemClick(View view, int position, boolean isLongClick);
    }

}
