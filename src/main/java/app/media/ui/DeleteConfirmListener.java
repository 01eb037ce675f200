/*
 * Confirm handler for the app-delete prompt. It starts one system uninstall screen per selected
 * item and then clears the selection, with MediaUtil.beginDelete and endDelete bracketing the
 * work. The uninstalls finish asynchronously, so the list itself is updated later by
 * PackageRemovedReceiver.
 */
package app.media.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.media.model.UserFile;
import app.util.MediaUtil;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final AppListFragment owner;

    public DeleteConfirmListener(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        MediaUtil.beginDelete(this.owner.getActivity());
        // The count is taken before the loop. The loop only reads selectedItems, which is cleared
        // after it.
        int size = this.owner.adapter.selectedItems.size();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        // Registered once, before any uninstall starts, so each PACKAGE_REMOVED broadcast can
        // update the list. The fragment unregisters it in onDestroy.
        if (this.owner.packageRemovedReceiver == null) {
            this.owner.packageRemovedReceiver = this.owner.new PackageRemovedReceiver();
            this.owner.getActivity().registerReceiver(this.owner.packageRemovedReceiver, intentFilter);
        }
        for (int i = 0; i < size; i++) {
            UserFile userFile = this.owner.adapter.selectedItems.get(i);
            // The package name comes from the APK file at userFile.data and is wrapped as a
            // package: URI for ACTION_DELETE.
            Intent intent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", this.owner.getActivity().getPackageManager().getPackageArchiveInfo(userFile.data, 0).packageName, null));
            // Boxing the id selects the remove(Object) overload, so the id is removed by value.
            this.owner.adapter.selectedApps.remove(Integer.valueOf(userFile.id));
            this.owner.startActivity(intent);
        }
        this.owner.adapter.notifyDataSetChanged();
        this.owner.adapter.selectedItems.clear();
        this.owner.updateSelectionBar(this.owner.adapter.selectedItems.size());
        MediaUtil.endDelete();
    }
}
