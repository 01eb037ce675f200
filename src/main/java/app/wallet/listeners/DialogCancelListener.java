/*
 * Dismisses whichever dialog's button was clicked, whatever the button id is.
 */
package app.wallet.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
