/*
 * Closes the dialog for any button or list item that is clicked.
 */
package app.evnemex.settingsui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
