/*
 * Closes the dialog it is attached to, ignoring which button was pressed.
 */
package app.todo.listeners;

import android.content.DialogInterface;

public final class CancelRepeatListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
