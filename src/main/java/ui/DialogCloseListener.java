package ui;

import android.view.View;

import com.dranoza.evnemex.secureNotes.SecureNotesActivity;

/**
 * Closes the help dialog that SecureNotesActivity keeps in its dialog field.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final SecureNotesActivity activity;

    public DialogCloseListener(SecureNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
