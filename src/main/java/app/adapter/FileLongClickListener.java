/*
 * Offers a one-item Download popup on a long-pressed file row, after collapsing the activity's
 * floating menu. Names for which AppUtils.isUnknownFileType is true get a
 * SelectedItemDownloadListener, and others get a CurrentFolderDownloadListener; both receive the
 * handler and the row position. The adapter's callback must be a FileDownloadHandler, since it is
 * cast.
 */
package app.adapter;

import android.view.View;
import android.widget.PopupMenu;

import app.security.AppUtils;
import com.dranoza.evnemex.files.CurrentFolderDownloadListener;
import com.dranoza.evnemex.files.FileDownloadActivity.FileDownloadHandler;
import com.dranoza.evnemex.files.SelectedItemDownloadListener;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter2 fileAdapter;
    public final int position;

    public FileLongClickListener(FileListAdapter2 fileAdapter, int position) {
        this.fileAdapter = fileAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The two branches differ only in which listener handles the menu item.
        if (AppUtils.isUnknownFileType(this.fileAdapter.files.get(this.position))) {
            FileDownloadHandler handler = (FileDownloadHandler) this.fileAdapter.callback;
            handler.activity.fabMenu.collapse();
            PopupMenu popupMenu = new PopupMenu(handler.activity, view);
            popupMenu.getMenu().add("Download");
            popupMenu.setOnMenuItemClickListener(new SelectedItemDownloadListener(handler, this.position));
            popupMenu.show();
        } else {
            FileDownloadHandler handler = (FileDownloadHandler) this.fileAdapter.callback;
            handler.activity.fabMenu.collapse();
            PopupMenu popupMenu = new PopupMenu(handler.activity, view);
            popupMenu.getMenu().add("Download");
            popupMenu.setOnMenuItemClickListener(new CurrentFolderDownloadListener(handler, this.position));
            popupMenu.show();
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
