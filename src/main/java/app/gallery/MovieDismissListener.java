/*
 * Closes the player activity's dialog when the view this listener is set on is clicked, reaching
 * the dialog through the held activity.
 */
package app.gallery;

import android.view.View;

import com.dranoza.evnemex.photoMovieVault.MoviePlayerActivity;

public final class MovieDismissListener
        implements View.OnClickListener {
    public final MoviePlayerActivity host;

    public MovieDismissListener(MoviePlayerActivity activity) {
        host = activity;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }
}
