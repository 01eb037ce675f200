/*
 * Binds a list of file names to rows that show the name, an icon picked from the name, and a
 * checkbox mirroring MainActivity.tempItems. Each bind installs FolderDownloadClickListener,
 * FileLongClickListener and FileCheckListener2 with the row's position, and those listeners read
 * files by that index when they fire. FileCheckListener2 then edits tempItems and the download
 * menu. The callback field carries the FileDownloadHandler that FileLongClickListener casts back
 * to reach the activity.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.security.AppUtils;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.files.FileDownloadActivity.FileDownloadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class FileListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public callbacks.DownloadCallback callback;
    public HashMap<String, HashSet<String>> folderSelections;
    /**
     * Row order comes from this list. Positions given to the listeners index into it, and its
     * strings are what tempItems holds for checked rows.
     */
    public ArrayList<String> files;
    public HashSet<String> selectedFiles = new HashSet();
    public int viewMode;

    public FileListAdapter2(Activity activity, ArrayList<String> files, int viewMode, FileDownloadHandler fileDownloadHandler) {
        this.activity = activity;
        this.files = files;
        this.viewMode = viewMode;
        this.callback = fileDownloadHandler;
        this.folderSelections = new HashMap();
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_files, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        fileViewHolder.fileName.setText(this.files.get(position));
        // The click and long-click listeners capture the position at bind time and look up files
        // by it only when they fire.
        fileViewHolder.itemView.setOnClickListener(new FolderDownloadClickListener(this, position));
        fileViewHolder.itemView.setOnLongClickListener(new FileLongClickListener(this, position));
        // The first matching test decides the icon. Apart from the AppUtils checks, each test is a
        // substring match anywhere in the name, provided no AppUtils check above matched first. So
        // a name containing both .png and .zip gets the png icon because .png is tested earlier,
        // and .db also matches a name such as x.dbx.
        if (AppUtils.isUnknownFileType(this.files.get(position))) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_folder_digi);
        } else if (AppUtils.isAudioFile(this.files.get(position))) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_music);
        } else if (this.files.get(position).contains(".bmp")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_bmp);
        } else if (this.files.get(position).contains(".png")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_png);
        } else if (this.files.get(position).contains(".svg")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_svg);
        } else if (this.files.get(position).contains(".jpg") || this.files.get(position).contains(".jpeg")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_jpg);
        } else if (this.files.get(position).contains(".raw")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_raw);
        } else if (this.files.get(position).contains(".gif")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_gif);
        } else if (this.files.get(position).contains(".mp3")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_mp3);
        } else if (this.files.get(position).contains(".mp4")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_mp4);
        } else if (this.files.get(position).contains(".avi")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_avi);
        } else if (this.files.get(position).contains(".mkv")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_mkv);
        } else if (this.files.get(position).contains(".zip")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_zip);
        } else if (this.files.get(position).contains(".rar")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_rar);
        } else if (this.files.get(position).contains(".db")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_db);
        } else if (this.files.get(position).contains(".pdf")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_pdf);
        } else if (AppUtils.isDesignFile(this.files.get(position))) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_psd);
        } else if (AppUtils.isOfficeDocument(this.files.get(position))) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_xls);
        } else if (this.files.get(position).contains(".apk")) {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi_apk);
        } else {
            fileViewHolder.icon.setImageResource(R.drawable.ic_file_digi);
        }
        fileViewHolder.checkBox.setVisibility(View.VISIBLE);
        // The old listener is detached first because rows are recycled. Otherwise setChecked on a
        // reused checkbox would fire the FileCheckListener2 from its earlier bind, adding or
        // removing the previous row's name in tempItems and toggling the menu button.
        fileViewHolder.checkBox.setOnCheckedChangeListener(null);
        // The box state comes from tempItems rather than from the view, so a checked name stays
        // checked after scrolling recycles its row.
        fileViewHolder.checkBox.setChecked(MainActivity.tempItems.contains(this.files.get(position)));
        fileViewHolder.checkBox.setOnCheckedChangeListener(new FileCheckListener2(this, position));
    }

    /**
     * Caches the name text, icon and checkbox views looked up once when the row layout is
     * inflated.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;
        public ImageView icon;
        public CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name_text_view);
            icon = itemView.findViewById(R.id.icon_view);
            checkBox = itemView.findViewById(R.id.cbSelectFolder);
        }
    }
}
