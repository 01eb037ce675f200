package app.adapter;

import android.view.View;
import android.widget.PopupMenu;

import app.security.AppUtils;
import com.dranoza.evnemex.files.CurrentFolderDownloadListener;
import com.dranoza.evnemex.files.FileDownloadActivity.FileDownloadHandler;
import com.dranoza.evnemex.files.SelectedItemDownloadListener;

/**
 * Long-press handler for one row of FileListAdapter2. It shows a popup with a single "Download"
 * item, and the action behind that item depends on the row's name.
 */
public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter2 fileAdapter;
    public final int position;

    public FileLongClickListener(FileListAdapter2 fileAdapter, int position) {
        this.fileAdapter = fileAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Names for which isUnknownFileType holds get SelectedItemDownloadListener. Every other
        // name gets CurrentFolderDownloadListener. Apart from that, both branches build the same
        // popup.
        if (AppUtils.isUnknownFileType(this.fileAdapter.files.get(this.position))) {
            callbacks.DownloadCallback downloadCallback = this.fileAdapter.callback;
            int position = this.position;
            // The cast needs the adapter's callback to be a FileDownloadHandler.
            // FileListAdapter2's constructor only takes one, so this holds while the public field
            // is left alone.
            FileDownloadHandler handler = (FileDownloadHandler) downloadCallback;
            handler.activity.fabMenu.collapse();
            PopupMenu popupMenu = new PopupMenu(handler.activity, view);
            popupMenu.getMenu().add("Download");
            popupMenu.setOnMenuItemClickListener(new SelectedItemDownloadListener(handler, position));
            popupMenu.show();
        } else {
            callbacks.DownloadCallback downloadCallback2 = this.fileAdapter.callback;
            int position2 = this.position;
            FileDownloadHandler handler2 = (FileDownloadHandler) downloadCallback2;
            handler2.activity.fabMenu.collapse();
            PopupMenu popupMenu2 = new PopupMenu(handler2.activity, view);
            popupMenu2.getMenu().add("Download");
            popupMenu2.setOnMenuItemClickListener(new CurrentFolderDownloadListener(handler2, position2));
            popupMenu2.show();
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
