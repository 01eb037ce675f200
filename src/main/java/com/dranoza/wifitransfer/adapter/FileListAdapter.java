/*
 * Shows the files of a transfer, one row per UserFile, each with an icon, a name and a status that
 * follows the file's state. The type selects the icon and action label (0 image, 1 audio, 2 video,
 * 4 package). The state decides which of the status text, progress bar, check mark or action
 * button is visible. Items flagged as sending get a thumbnail from their path straight away.
 * Received items get a thumbnail only when their state reaches 3, at which point the action button
 * opens or installs them. The caller's list is read on each bind rather than copied.
 */
package com.dranoza.wifitransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranoza.wifitransfer.ColorRes;
import com.dranoza.wifitransfer.DrawableRes;
import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.R;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.AudioUtils;
import com.dranoza.wifitransfer.utils.FileUtils;
import com.dranoza.wifitransfer.utils.Logger;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    /**
     * The caller's list is used as is; each row reads its entry when it is bound.
     */
    private ArrayList<UserFile> items = null;
    private Context context;

    public FileListAdapter(Context context, ArrayList<UserFile> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_file, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {

        // Final so the click listener below acts on the item bound to this row, not on whatever
        // the holder shows later.
        final UserFile item = items.get(position);

        holder.nameText.setText(item.getName());

        int type = item.getType();

        // Sending items start with a thumbnail loaded from their path; received items show only
        // the type icon and action label until state 3.
        if (item.sending) {

            loadThumbnail(type, holder, item.getData());
        }else {

            // Types other than 0, 1, 2 and 4 leave the icon and label untouched.
            switch (type) {
                case 1:
                    holder.icon.setImageResource(DrawableRes.ic_audio);
                    holder.actionButton.setText("PLAY");
                    break;
                case 0:
                    holder.icon.setImageResource(DrawableRes.ic_image);
                    holder.actionButton.setText("VIEW");
                    break;
                case 2:
                    holder.icon.setImageResource(DrawableRes.ic_video);
                    holder.actionButton.setText("PLAY");
                    break;
                case 4:
                    holder.icon.setImageResource(DrawableRes.ic_apk);
                    holder.actionButton.setText("INSTALL");
                    break;
            }
        }



        // The button starts hidden; only state 3 on a received item shows it again.
        holder.actionButton.setVisibility(View.GONE);

        // State 0 is queued, 1 normal, 2 transferring, 3 completed and 4 error; queued and error
        // rows are dimmed to 40% opacity and get coloured status text.
        switch (item.getState()) {
            case 0:

                Logger.log("File In Queue" + position);

                holder.container.setAlpha(0.4f);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("Queue");
                holder.statusText.setTextColor(context.getResources().getColor(ColorRes.status_queue));
                holder.progressBar.setVisibility(View.GONE);
                holder.checkMark.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                break;
            case 1:

                Logger.log("File In Normal" + position);
                holder.container.setAlpha(1.0f);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.checkMark.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);

                break;
            case 2:

                Logger.log("File In Transferring" + position);
                holder.container.setAlpha(1.0f);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.checkMark.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);

                break;
            case 3:

                Logger.log("File In Transfer Completed" + position);
                holder.container.setAlpha(1.0f);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                // A completed send shows the check mark, while a completed receive shows the
                // action button and swaps the type icon for a thumbnail of the received file.
                if (item.sending) {
                    holder.checkMark.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.GONE);
                }else {


                    holder.checkMark.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    loadThumbnail(type,holder,item.getData());
                }
                break;
            case 4:

                Logger.log("File In Transfer Error" + position);
                holder.container.setAlpha(0.4f);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("Error");
                holder.statusText.setTextColor(context.getResources().getColor(ColorRes.status_error));
                holder.progressBar.setVisibility(View.GONE);
                holder.checkMark.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                break;
        }

        // The listener is set on every bind, even while the button is hidden, and acts on the item
        // captured for this row.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(item.getData());
                // Type 4 files are packages handed to the system installer
                if (item.getType() == 4) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The installer reads the file through the app's FileProvider; a file:// URI
                    // would be refused.
                    intent.setDataAndType(
                            FileProvider.getUriForFile(context, context.getPackageName() + ".provider.fileprovider", file),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else if (file.exists()) {
                    FileUtils.openFile(file);
                }
            }
        });
    }

    /**
     * Loads a preview into the row icon with Glide, using the type's icon as the placeholder. Type
     * 1 looks up album art through AudioUtils instead of loading the file itself. Types other than
     * 0, 1, 2 and 4 leave the icon untouched.
     */
    protected void loadThumbnail(int type, FileViewHolder holder, String path) {

        File file = new File(path);

        switch (type) {
            case 1:

                Uri albumArtUri = AudioUtils.getAlbumArtUri(file,context);

                // When no album art is found, the audio icon is shown.
                if (albumArtUri != null)
                    Glide.with(context)
                            .load(albumArtUri)
                            .apply(new com.bumptech.glide.request.RequestOptions().placeholder(DrawableRes.ic_audio))
                            .into(holder.icon);
                else {
                    // Clearing first cancels any Glide request still pending for this recycled
                    // view, so it cannot overwrite the fallback icon set next.
                    Glide.with(context).clear(holder.icon);
                    holder.icon.setImageResource(DrawableRes.ic_audio);
                }

                break;
            case 0:

                Glide.with(context)
                        .load(file)
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(DrawableRes.ic_image))
                        .into(holder.icon);

                break;
            case 2:

                Glide.with(context)
                        .load(file)
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(DrawableRes.ic_video))
                        .into(holder.icon);

                break;
            case 4:

                // Package files are passed to Glide the same way as images, with the package icon
                // as the placeholder.
                Glide.with(context)
                        .load(file)
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(DrawableRes.ic_apk))
                        .into(holder.icon);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder caching the views found in item_file; the adapter reads and sets its fields directly.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        ImageView icon;
        ImageView checkMark;
        TextView nameText, statusText;
        public ProgressBar progressBar;
        Button actionButton;

        public FileViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.id_item_container);
            icon = view.findViewById(R.id.id_file_item_icon);
            checkMark = view.findViewById(R.id.id_file_item_check);
            nameText = view.findViewById(R.id.id_file_item_text_name);
            statusText = view.findViewById(R.id.id_file_item_text_status);
            progressBar = view.findViewById(R.id.id_file_item_pb);
            actionButton = view.findViewById(R.id.id_file_item_action);
        }
    }
}
