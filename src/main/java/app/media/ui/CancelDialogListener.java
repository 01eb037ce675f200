/*
 * Closes the delete dialog without deleting anything: it dismisses the dialog passed in and clears
 * the selection held by the given MusicListFragment.
 */
package app.media.ui;

import android.content.DialogInterface;

/**
 * Purpose of this class to cancel dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public final MusicListFragment fragment;

    public CancelDialogListener( MusicListFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        fragment.clearSelection();
    }

}
