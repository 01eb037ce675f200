/*
 * Opens PhotoActivity for a single movie folder. The intent carries a boolean "video_file_path"
 * set to true to mark movie mode, and the folder name under "parent_dir". FolderAdapter creates
 * one instance per bound movie tile.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.photoMovieVault.PhotoActivity;

public final class MovieFolderClickListener
        implements View.OnClickListener {
    public final FolderAdapter owner;
    public final HideMovie movie;

    public MovieFolderClickListener(FolderAdapter owner, HideMovie movie) {
        this.owner = owner;
        this.movie = movie;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, PhotoActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the activity being left from receiving
        // onUserLeaveHint for this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("video_file_path", true);
        intent.putExtra("parent_dir", this.movie.getParentDir());
        owner.context.startActivity(intent);
    }
}
