/*
 * Click listener that only dismisses its dialog, used for Cancel buttons.
 */
package com.dranoza.evnemex.appLock;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
