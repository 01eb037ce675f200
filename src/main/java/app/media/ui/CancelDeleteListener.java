/*
 * Cancel handler for the delete prompt: it dismisses the dialog, then clears the owner fragment's
 * selection and redraws its grid through refreshList.
 */
package app.media.ui;

import android.content.DialogInterface;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final AppListFragment owner;

    public CancelDeleteListener(AppListFragment appListFragment) {
        this.owner = appListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.owner.refreshList();
    }
}
