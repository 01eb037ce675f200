package app.media.ui;

import android.content.DialogInterface;

import app.util.SizeFormatter;

/**
 * Purpose of this class to cancel the video delete dialog and drop the selection.
 */
public final class VideoCancelListener implements DialogInterface.OnClickListener {

    public final VideoFragment fragment;

    public VideoCancelListener( VideoFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        fragment.videoAdapter.selectedItems.clear();
        SizeFormatter.selectedPositions.clear();
        fragment.videoAdapter.notifyDataSetChanged();
        fragment.updateSelectionBar( 0 );
    }
}
