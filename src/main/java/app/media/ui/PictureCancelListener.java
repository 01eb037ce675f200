/*
 * Handles the cancel button of PictureFragment's delete dialog. It dismisses the dialog through
 * the fragment's deleteDialog field rather than the dialog argument, then clears the fragment's
 * selection.
 */
package app.media.ui;

import android.content.DialogInterface;

/**
 * Purpose of this class to cancel the delete dialog.
 */
public final class PictureCancelListener implements DialogInterface.OnClickListener {

    public final PictureFragment pictureFragment;

    public PictureCancelListener( PictureFragment pictureFragment ) {
        this.pictureFragment = pictureFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.pictureFragment.deleteDialog.dismiss();
        pictureFragment.clearSelection();
    }

}
