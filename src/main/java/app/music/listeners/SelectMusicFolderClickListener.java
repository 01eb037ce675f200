/*
 * On click, closes the activity's dialog if it is showing. It then opens the system folder picker
 * with ACTION_OPEN_DOCUMENT_TREE, for a result under request code 8.
 */
package app.music.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.music.SelectMusicActivity;

public final class SelectMusicFolderClickListener implements View.OnClickListener {

    public final SelectMusicActivity activity;

    public SelectMusicFolderClickListener(SelectMusicActivity selectMusicActivity) {
        this.activity = selectMusicActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        try {
            // The activity's onActivityResult must check request code 8 to receive the chosen
            // tree. If no app handles the intent, nothing opens and no error is shown.
            this.activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 8);
        } catch (ActivityNotFoundException e) {
            // No app available to pick a folder
        }
    }
}
