/*
 * On click, closes the activity's dialog if it exists and is showing, then always shows a short
 * "Error" toast, using the activity as context.
 */
package app.music.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.dranoza.evnemex.music.SelectMusicActivity;

public final class SelectMusicErrorClickListener implements View.OnClickListener {

    public final SelectMusicActivity activity;

    public SelectMusicErrorClickListener(SelectMusicActivity selectMusicActivity) {
        this.activity = selectMusicActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.dialog;
        // Checking for null and isShowing lets the click arrive when no dialog was created or it
        // was already closed.
        if (dialog != null && dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        Toast.makeText(this.activity, "Error", Toast.LENGTH_SHORT).show();
    }
}
