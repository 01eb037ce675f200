/*
 * Dismisses the held MusicActivity2's deleteDialog on click; a null deleteDialog at click time
 * throws NullPointerException.
 */
package app.music.listeners;

import android.view.View;

import com.dranoza.evnemex.music.MusicActivity2;

public final class MusicActivity2DismissListener implements View.OnClickListener {

    public final MusicActivity2 activity;

    public MusicActivity2DismissListener(MusicActivity2 musicActivity2) {
        this.activity = musicActivity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.deleteDialog.dismiss();
    }
}
