/*
 * Closes the pager activity's dialog when the view this listener is set on is clicked, reaching
 * the dialog through the held activity.
 */
package app.gallery;

import android.view.View;

import com.dranoza.evnemex.photoMovieVault.PhotoPagerActivity;

public final class PhotoPagerDismissListener
implements View.OnClickListener {
    public final PhotoPagerActivity host;

    public PhotoPagerDismissListener(PhotoPagerActivity activity) {
        host = activity;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }
}
