/*
 * Dismisses the held MusicPlayerActivity's infoDialog on click; a null infoDialog at click time
 * throws NullPointerException.
 */
package app.music.listeners;

import android.view.View;

import com.dranoza.evnemex.music.MusicPlayerActivity;

public final class MusicPlayerDismissListener implements View.OnClickListener {

    public final MusicPlayerActivity activity;

    public MusicPlayerDismissListener(MusicPlayerActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.infoDialog.dismiss();
    }
}
