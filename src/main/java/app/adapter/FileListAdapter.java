package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.files.FileListActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists a local folder for FileListActivity: a folder row opens that folder, and a row's checkbox
 * adds its path to MainActivity.selectedItems for the upload menu.
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter2.FileViewHolder> {
    public final FileListActivity activity;
    public final ArrayList<File> files;

    public FileListAdapter(FileListActivity activity, ArrayList<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public FileListAdapter2.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_files, parent, false);
        return new FileListAdapter2(activity, new ArrayList<>(), 0, null).new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileListAdapter2.FileViewHolder holder, int position) {
        File file = files.get(position);
        holder.fileName.setText(file.getName());
        holder.icon.setImageResource(file.isDirectory() ? R.drawable.ic_folder_digi : R.drawable.ic_file_digi);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(MainActivity.selectedItems.contains(file.getAbsolutePath()));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            MainActivity.selectedItems.remove(file.getAbsolutePath());
            if (checked) MainActivity.selectedItems.add(file.getAbsolutePath());
            activity.setupUploadMenu();
        });
        holder.itemView.setOnClickListener(view -> {
            if (file.isDirectory()) {
                activity.startActivity(new Intent(activity, FileListActivity.class).putExtra("path", file.getAbsolutePath()));
            }
        });
    }
}
