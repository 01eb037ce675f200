/*
 * For any clicked button, closes the dialog and turns off the switch given at construction.
 */
package app.evnemex.settingsui;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchUncheckListener implements DialogInterface.OnClickListener {

    public final SwitchCompat toggle;

    public SwitchUncheckListener(SwitchCompat toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        toggle.setChecked(false);
    }
}
