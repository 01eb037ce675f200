/*
 * Lists video files with thumbnail, name and readable size, followed by one footer row, and tracks
 * which videos the user has checked. Binding loads each file's thumbnail through Glide and
 * restores the checkbox from the shared SizeFormatter.selectedPositions map. It then installs a
 * listener that adds or removes a UserFile for that video in selectedItems and reports the new
 * selection count to the VideoFragment held in callback. Tapping or long-pressing a row opens the
 * video file through FileTypes.openFile, using the VideoClickHandler stored on the holder during
 * binding.
 */
package app.list;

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

import app.media.model.UserFile;
import app.media.model.VideoItem;
import app.media.ui.VideoFragment;
import app.util.DateFormatter;
import app.util.FileTypes;
import app.util.SizeFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranoza.evnemex.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<VideoItem> items;
    /**
     * Holds the UserFiles built by the checkbox listener, with type 2; the VideoFragment passes
     * its size to the selection bar.
     */
    public ArrayList<UserFile> selectedItems;
    /**
     * When set, callback must be a VideoFragment, since the listener casts it to that type.
     */
    public VideoAdapter.VideoChangeListener callback;
    public VideoAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
        selectedItems = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        // The last position, equal to items.size(), is the footer, so an empty list still shows
        // one row.
        return items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == items.size() ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row is a VideoEmptyHolder and skips all binding.
        if(holder instanceof VideoHolder) {
            VideoItem item = items.get(position);
            File file = new File(item.path);
            RequestBuilder<Drawable> loader = Glide.with(context).load(file);
            VideoHolder videoHolder = (VideoHolder) holder;
            loader.into(videoHolder.thumbnailView);

            videoHolder.nameView.setText(item.name);
            TextView sizeView = videoHolder.sizeView;
            long size = item.size;
            DecimalFormat format = SizeFormatter.decimalFormat;
            // Each threshold compares whole units after integer division, then the size is divided
            // as a double and formatted with SizeFormatter.decimalFormat. Example: 5,000,000 bytes
            // is 4 whole MiB, not over 1024, but 4882 whole KiB is, so it shows about 4.768 as MB.
            // 1,073,741,824 bytes is exactly 1024 MiB, not over 1024, so it shows 1024.0 as MB.
            // 1024 bytes shows "1024 B".
            sizeView.setText(size / 1048576L > 1024L ? format.format(size / 1024.0 / 1024.0 / 1024.0) + " GB"
                    : size / 1024L > 1024L ? format.format(size / 1024.0 / 1024.0) + " MB"
                    : size > 1024L ? format.format(size / 1024.0) + " KB" : size + " B");

            // Detaching first keeps the previous listener from firing when the checkbox is
            // restored for the rebound row, which would change the selection.
            videoHolder.selectBox.setOnCheckedChangeListener(null);
            // The selection map lives as a static field in SizeFormatter, not in this adapter, and
            // is keyed by the position at bind time.
            if (!SizeFormatter.selectedPositions.containsKey(position)) {
                videoHolder.selectBox.setChecked(false);
            } else {
                videoHolder.selectBox.setChecked(true);
            }
            // Replaced on each bind so that a recycled holder opens the item it now shows.
            videoHolder.clickListener = new VideoClickHandler(item);
            videoHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A new UserFile is built per toggle. Its md5 comes from a fresh
                    // DateFormatter.generateId(32) call, and its id is the position captured when
                    // the row was bound.
                    UserFile userFile = new UserFile();
                    userFile.name = item.name;
                    userFile.id = position;
                    userFile.type = 2;
                    userFile.state = 0;
                    userFile.size = item.size;
                    userFile.data = item.path;
                    userFile.md5 = DateFormatter.generateId(32);
                    if (!buttonView.isChecked()) {
                        // Unchecking acts only on a recorded position, and the selection bar is
                        // updated only when remove succeeds.
                        if (SizeFormatter.selectedPositions.containsKey(position)) {
                            SizeFormatter.selectedPositions.remove(position);
                            ((VideoHolder) holder).selectBox.setChecked(false);
                            if (selectedItems.contains(userFile)) {
                                boolean removed = selectedItems.remove(userFile);
                                if (removed) {
                                    SizeFormatter.selectedPositions.remove(position);
                                    if (callback != null) {
                                        // The count is read from the fragment's own videoAdapter,
                                        // and the update is skipped while that field is null.
                                        VideoFragment frag = (VideoFragment) callback;
                                        VideoAdapter adapter = frag.videoAdapter;
                                        if (adapter != null) {
                                            frag.updateSelectionBar(adapter.selectedItems.size());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The stored value is the string "true"; binding only checks whether the
                        // key is present.
                        SizeFormatter.selectedPositions.put(position, "true");
                        selectedItems.add(userFile);
                        ((VideoHolder) holder).selectBox.setChecked(true);
                        if (callback != null) {
                            VideoFragment frag = (VideoFragment) callback;
                            VideoAdapter adapter = frag.videoAdapter;
                            if (adapter != null) {
                                frag.updateSelectionBar(adapter.selectedItems.size());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 inflates a video row; the footer's type 2 falls through to empty_layout.
        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
            return new VideoHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
            return new VideoEmptyHolder(view);
        }
    }

    /**
     * Empty interface: the adapter only null-checks callback and casts it to VideoFragment.
     */
    public interface VideoChangeListener {
    }

    public static final class VideoEmptyHolder extends RecyclerView.ViewHolder {

        public VideoEmptyHolder(View v) {
            super(v);
        }
    }

    public static final class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView thumbnailView;
        public TextView nameView;
        public CheckBox selectBox;
        public TextView sizeView;
        public VideoClickListener clickListener;

        public VideoHolder(View v) {
            super(v);
            thumbnailView = v.findViewById(R.id.iv_video_item);
            nameView = v.findViewById(R.id.tv_video_item);
            selectBox = v.findViewById(R.id.cx_video_select);
            sizeView = v.findViewById(R.id.tv_video_size);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // clickListener is the VideoClickHandler set in onBindViewHolder, and its item
            // supplies the path.
            VideoClickHandler handler = (VideoClickHandler) clickListener;
            FileTypes.openFile(new File(handler.item.path));
        }

        @Override
        public boolean onLongClick(View v) {
            VideoClickHandler handler = (VideoClickHandler) clickListener;
            FileTypes.openFile(new File(handler.item.path));
            // Returning true consumes the long press, so Android does not also deliver a click
            // when the finger lifts.
            return true;
        }
    }

    /**
     * Empty interface implemented by VideoClickHandler; the holders cast clickListener back to
     * that class.
     */
    public interface VideoClickListener {
    }
}
