/*
 * Dialog button listener that only dismisses its own dialog, used by AddNote's empty-body error.
 */
package com.dranoza.evnemex.secureNotes;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
