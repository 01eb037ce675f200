package listeners;

import android.media.MediaPlayer;

import com.dranoza.evnemex.secureNotes.AddNote;

/**
 * End of playback: frees the player and returns AddNote's controls to their end state.
 */
public final class SeekPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AddNote addNote;

    public SeekPlayerCompletionListener(AddNote addNote) {
        this.addNote = addNote;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AddNote.resetPlayer(addNote);
    }
}
