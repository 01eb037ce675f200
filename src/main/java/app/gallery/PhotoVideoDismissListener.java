/*
 * Closes the host activity's faqDialog on click. This is the same action as the close listener,
 * for a separate view.
 */
package app.gallery;

import android.view.View;

import com.dranoza.evnemex.photoMovieVault.PhotoVideoActivity;

public final class PhotoVideoDismissListener implements View.OnClickListener {
    public final PhotoVideoActivity host;

    public PhotoVideoDismissListener(PhotoVideoActivity activity) {
        host = activity;
    }

    @Override
    public final void onClick(View v) {
        host.faqDialog.dismiss();
    }
}
