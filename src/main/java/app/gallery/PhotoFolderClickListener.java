/*
 * Opens PhotoActivity for a single photo folder. The intent carries a boolean "image_file_path"
 * set to true to mark photo mode, and the folder name under "parent_dir". FolderAdapter creates
 * one instance per bound photo tile.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.photoMovieVault.PhotoActivity;

public final class PhotoFolderClickListener
        implements View.OnClickListener {
    public final FolderAdapter owner;
    public final HidePhoto photo;

    public PhotoFolderClickListener(FolderAdapter owner, HidePhoto photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, PhotoActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the activity being left from receiving
        // onUserLeaveHint for this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("image_file_path", true);
        intent.putExtra("parent_dir", this.photo.getParentDir());
        owner.context.startActivity(intent);
    }
}
