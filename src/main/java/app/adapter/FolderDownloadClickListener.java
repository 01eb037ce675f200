package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.files.FileDownloadActivity;

import java.util.HashMap;
import java.util.HashSet;

import app.security.AppUtils;

/**
 * Opens a folder row of FileDownloadActivity one level down: its stored paths are grouped by the
 * next path segment, and the folder name joins MainActivity.mediaPaths until the level returns.
 */
public final class FolderDownloadClickListener implements View.OnClickListener {
    public final FileListAdapter2 adapter;
    public final int position;

    public FolderDownloadClickListener(FileListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String name = adapter.files.get(position);
        if (!AppUtils.isUnknownFileType(name)) return;
        FileDownloadActivity activity = (FileDownloadActivity) adapter.activity;
        int depth = activity.currentLevel;
        HashMap<String, HashSet<String>> children = new HashMap<>();
        HashSet<String> paths = FileDownloadActivity.folderListMap.get(name);
        if (paths != null) {
            for (String path : paths) {
                String[] parts = path.split("/");
                if (parts.length <= depth) continue;
                HashSet<String> set = children.get(parts[depth]);
                if (set == null) children.put(parts[depth], set = new HashSet<>());
                if (parts.length > depth + 1) set.add(path);
            }
        }
        MainActivity.mediaPaths.add(name + "/");
        Intent intent = new Intent(activity, FileDownloadActivity.class);
        intent.putExtra("folderListMap", children);
        intent.putExtra("level", depth + 1);
        activity.startActivityForResult(intent, 111);
    }
}
