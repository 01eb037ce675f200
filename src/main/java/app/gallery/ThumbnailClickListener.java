/*
 * Handles a tap on a PhotoAdapter thumbnail. In selection mode it toggles that item and stops.
 * Otherwise it launches the photo pager or the movie player through the hosting PhotoActivity with
 * startActivityForResult, so the result comes back to that activity. Only one of the adapter's
 * lists is non-null, so only one launch block runs. Position and holder are fixed when the tile is
 * bound.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.photoMovieVault.MoviePlayerActivity;
import com.dranoza.evnemex.photoMovieVault.PhotoActivity;
import com.dranoza.evnemex.photoMovieVault.PhotoPagerActivity;

public final class ThumbnailClickListener
        implements View.OnClickListener {
    public final PhotoAdapter owner;
    public final int position;
    public final PhotoAdapter.PhotoViewHolder holder;

    public ThumbnailClickListener(int position, PhotoAdapter.PhotoViewHolder holder, PhotoAdapter owner) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (owner.selectionMode) {
            if (position >= 0 || position < owner.photos.size() || position < owner.movies.size()) {
                owner.toggleSelection(holder, position);
            }
            return;
        }
        if(owner.photos != null) {
            Intent intent = new Intent(owner.context, PhotoPagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // Sends the tapped photo's folder name under "image_file_path" together with its
            // position. Request code 1250 identifies this launch in the result.
            intent.putExtra("image_file_path", owner.photos.get(position).getParentDir());
            intent.putExtra("position", position);
            ((PhotoActivity) owner.context).startActivityForResult(intent, 1250);
        }
        if(owner.movies != null) { // movie case
            Intent intent = new Intent(owner.context, MoviePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("position", position);
            // Sends the folder name and position, plus the HideMovie itself under "uri". That last
            // extra only compiles if HideMovie is Serializable or Parcelable. Request code 5550
            // identifies this launch.
            intent.putExtra("video_file_path", owner.movies.get(position).getParentDir());
            intent.putExtra("uri",owner.movies.get(position));
            ((PhotoActivity) owner.context).startActivityForResult(intent, 5550);
        }
    }
}
