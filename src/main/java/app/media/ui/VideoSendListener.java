/*
 * When clicked, hands the video adapter's selected items to the fragment's host, passing the list
 * itself rather than a copy and leaving the selection untouched.
 */
package app.media.ui;

import android.view.View;

/**
 * Purpose of this class is to send data.
 */
public final class VideoSendListener implements View.OnClickListener {

    public final VideoFragment fragment;

    public VideoSendListener( VideoFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view ) {
        fragment.host.onFilesSelected( fragment.videoAdapter.selectedItems );
    }

}
