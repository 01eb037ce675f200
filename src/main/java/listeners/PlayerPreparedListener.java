package listeners;

import android.media.MediaPlayer;

import com.dranoza.evnemex.secureNotes.AddNote;

/**
 * Starts playback of the note's recording once the player is prepared.
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AddNote addNote;

    public PlayerPreparedListener(AddNote addNote) {
        this.addNote = addNote;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
