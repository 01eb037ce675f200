package listeners;

import android.view.View;

import com.dranoza.evnemex.secureNotes.AddNote;

/**
 * Closes the help dialog that AddNote keeps in its faqDialog field.
 */
public final class CloseInfoDialogListener implements View.OnClickListener {
    public final AddNote addNote;

    public CloseInfoDialogListener(AddNote addNote) {
        this.addNote = addNote;
    }

    @Override
    public final void onClick(View v) {
        addNote.faqDialog.dismiss();
    }
}
