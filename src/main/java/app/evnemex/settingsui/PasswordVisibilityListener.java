/*
 * Switches the host's password field between masked and visible text as the attached toggle is
 * unchecked or checked.
 */
package app.evnemex.settingsui;

import android.text.InputType;
import android.widget.CompoundButton;

import com.dranoza.evnemex.settings.AuthByFingerPrint;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final AuthByFingerPrint activity;

    public PasswordVisibilityListener(AuthByFingerPrint activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the whole input type replaces any earlier flags on the field, so unchecking
        // masks the characters again.
        if (!isChecked) {
            activity.editTextPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // The visible-password variation shows the text and keeps the text class
            activity.editTextPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
