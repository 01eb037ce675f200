/*
 * On a dialog click, dismisses the dialog, unchecks the custom call switch and turns dial launch
 * off through PreferenceHelper.
 */
package app.evnemex.settingsui;

import android.content.DialogInterface;

import com.dranoza.evnemex.settings.CustomCallTutorialActivity;

import app.security.PreferenceHelper;

public final class ShortcutDisableListener implements DialogInterface.OnClickListener {

    public final CustomCallTutorialActivity activity;

    public ShortcutDisableListener(CustomCallTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Unchecking here keeps the switch in step with the stored setting written on the next
        // line.
        activity.customCallSwitch.setChecked(false);

        /* Disable the custom dial */
        PreferenceHelper.setDialLaunch(activity, false);
    }
}
