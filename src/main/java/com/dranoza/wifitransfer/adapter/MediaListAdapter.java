/*
 * Builds rows from TransferSession entries, each showing album art, duration, size, title and
 * artist next to a checkbox, followed by one footer row. Tapping a row opens the track's file
 * through FileUtils. Checking the box builds a queued UserFile and appends it, and unchecking
 * removes the matching entry. Checked positions are also stored in the static AudioUtils.cache map
 * keyed by position, and that map, not selectedItems, restores each checkbox on rebind. The
 * optional MediaSelectionListener is called after each change.
 */
package com.dranoza.wifitransfer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.R;
import com.dranoza.wifitransfer.model.TransferSession;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.AudioUtils;
import com.dranoza.wifitransfer.utils.FileUtils;
import com.dranoza.wifitransfer.utils.Logger;
import com.dranoza.wifitransfer.utils.RandomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists audio tracks with one footer row after them. Checking a row adds it to selectedItems
 * as a UserFile of type 1.
 */
public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TransferSession> items;
    /**
     * Selected tracks in the order they were checked; getSelectedItems returns this same list, not
     * a copy.
     */
    protected ArrayList<UserFile> selectedItems;
    private Context context;
    public MediaSelectionListener selectionListener;

    public MediaListAdapter(Context context, List<TransferSession> items) {
        this.context = context;
        // The cast requires an ArrayList; any other List implementation fails here with a
        // ClassCastException.
        this.items = (ArrayList<TransferSession>) items;
        selectedItems = new ArrayList<>();
    }

    // The position after the last item holds the footer
    private boolean isFooterPosition(int position) {
        return position == items.size();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public ArrayList<UserFile> getSelectedItems() {
        return selectedItems;
    }

    public interface MediaSelectionListener {
        void onSelectionChanged();
    }

    public void setSelectionListener(MediaSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row holds the footer. For example, 5 tracks give a count of 6, with the
        // footer at position 5.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // Type 2 is the footer and type 1 is a track row. onCreateViewHolder inflates the
            // footer for any type other than 1.
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {

        if (holder instanceof MediaViewHolder) {

            // Captured as final so both listeners below refer to the track bound here.
            final TransferSession track = items.get(position);

            // Album art is looked up from the track id and album id; the image is set only when a
            // bitmap comes back.
            Bitmap thumbnail = AudioUtils.loadAlbumArt(context, items.get(position).getId(),
                    items.get(position).getAlbumId(), false);

            if (thumbnail != null)
                ((MediaViewHolder) holder).thumbnail.setImageBitmap(thumbnail);



            ((MediaViewHolder) holder).sizeText.setText("" + AudioUtils.formatDuration(track.getDuration()));
            ((MediaViewHolder) holder).dateText.setText(AudioUtils.formatSize(track.getSize()));
            ((MediaViewHolder) holder).nameText.setText(track.getTitle());
            ((MediaViewHolder) holder).pathText.setText(track.getArtist());

            // Detach the listener so restoring the checked state below does not fire it
            ((MediaViewHolder) holder).checkBox.setOnCheckedChangeListener(null);



            // AudioUtils.cache is a static map keyed by position; it, rather than selectedItems,
            // decides the checkbox state after a holder is recycled.
            if(!AudioUtils.cache.containsKey(position)){
                Logger.verbose("TAG","Not Contains Key"+position);
                ((MediaViewHolder) holder).checkBox.setChecked(false);
            }else{
                Logger.verbose("TAG","Contains Key"+position);
                ((MediaViewHolder) holder).checkBox.setChecked(true);
            }

            ((MediaViewHolder) holder).setItemClickListener(new MediaItemClickListener() {

                // Row clicks, short or long, open the track; pos and isLongClick are not read.
                @Override
                public void onItemClick(View v, final int pos, boolean isLongClick) {

                    // The path opened is whatever getData() returns; the same value is stored
                    // as the UserFile data below.
                    File file = new File(track.getData());
                    FileUtils.openFile(file);

                }
            });

            ((MediaViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A new UserFile is built on every change, so deselection depends on UserFile
                    // equality to find the entry stored when the box was checked.
                    UserFile file =  new UserFile();
                    file.setName(track.getTitle());
                    // This is the position captured at bind time, so cache keys stay valid only
                    // while the order of tracks does not change.
                    file.setId(position);
                    file.setType(1);
                    file.setSize(track.getSize());
                    file.setState(0);
                    file.setData(track.getData());
                    file.setMd5(RandomUtils.randomAlphanumeric(32));

                    // buttonView already holds the new state here; the setChecked calls in both
                    // branches repeat that state, so they do not fire this listener again.
                    if (!buttonView.isChecked()) {

                        // Unchecking acts only on positions recorded in the cache, and the
                        // position leaves the cache before the list, so it is cleared even if
                        // removal from the list fails.
                        if (AudioUtils.cache.containsKey(position)) {
                            Logger.info("TAG", "Remove in Hashmap=>" + position);
                            AudioUtils.cache.remove(position);
                            ((MediaViewHolder) holder).checkBox.setChecked(false);

                            if (selectedItems.contains(file)) {
                                boolean remove = selectedItems.remove(file);
                                if (remove) {
                                    Logger.debug("Tag", "Is Removed True");
                                    AudioUtils.cache.remove(position);
                                    if (selectionListener != null) {
                                        selectionListener.onSelectionChanged();
                                    }
                                }
                            }
                        }

                    } else {
                        // The cache value is the string "true"; this adapter only ever tests the
                        // key.
                        Logger.info("TAG", "Add in Hashmap=>" + position);
                        AudioUtils.cache.put(position, "true");
                        selectedItems.add(file);

                        ((MediaViewHolder) holder).checkBox.setChecked(true);

                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged();
                        }

                    }

                }
            });

        }
    }

    /**
     * Callback from MediaViewHolder with the clicked view, its position and whether it was a long
     * press.
     */
    public interface MediaItemClickListener {
        public void onItemClick(View v, int pos, boolean isLongClick);
    }

    /**
     * Track row holder; both kinds of click go to the listener the adapter sets while binding.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        public CheckBox checkBox;
        public ImageView thumbnail;
        public TextView nameText, sizeText, pathText, dateText;
        private MediaItemClickListener itemClickListener;


        public MediaViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.id_expansion_icon);
            nameText = view.findViewById(R.id.id_expansion_item_text_name);
            pathText = view.findViewById(R.id.id_expansion_item_text_path);
            sizeText = view.findViewById(R.id.id_expansion_item_text_size);
            dateText = view.findViewById(R.id.id_expansion_item_text_date);
            checkBox = view.findViewById(R.id.item_checkbox);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setItemClickListener(MediaItemClickListener ic) {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View v) {
            // onBindViewHolder sets the listener on every track row before it is shown. Footer
            // rows use a different holder class.
            this.itemClickListener.onItemClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            this.itemClickListener.onItemClick(v, getPosition(), true);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    /**
     * Footer row holder with no bound data; onBindViewHolder skips it.
     */
    public static class MediaFooterViewHolder extends RecyclerView.ViewHolder {

        public MediaFooterViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 1 inflates item_footer.
        if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    LayoutRes.item_media, viewGroup, false);
            MediaViewHolder vh = new MediaViewHolder(v);
            return vh;
        }

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutRes.item_footer, viewGroup, false);
        MediaFooterViewHolder vh = new MediaFooterViewHolder(v);

        return vh;
    }
}
