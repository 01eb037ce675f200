/*
 * Handles the OK button of the verification dialog built in VerifyResponseCallback. A non-empty
 * entry equal to the string stored under pref_key_pattern opens PatternPasswordActivity to set a
 * new pattern and closes the dialog. Any other non-empty entry shows a mismatch message and leaves
 * the dialog open for another try. After either outcome the soft keyboard is hidden. An empty
 * entry instead puts an error on the field and focuses it.
 */
package app.evnemex.settingsui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.security.AppUtils;
import validation.PasswordValidator;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.PatternPasswordActivity;

public final class VerifyPasswordClickListener implements View.OnClickListener {
    private final AuthByFingerPrint activity;
    private final EditText passwordField;
    private final Dialog dialog;

    public VerifyPasswordClickListener(AuthByFingerPrint activity, EditText passwordField, Dialog dialog) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!PasswordValidator.isEmpty(passwordField)) {
            // getString returns null when no value is stored, and equals(null) is false, so a
            // missing entry always falls to the mismatch branch.
            if (passwordField.getText().toString().equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_key_pattern", null))) {
                Intent intent = new Intent(activity, PatternPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // These keys and values are plain strings, so any change here must match wherever
                // PatternPasswordActivity reads them.
                intent.putExtra("set_pattern", "setNewPattern");
                intent.putExtra("from", "changepassword");
                intent.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                activity.startActivity(intent);
                // The dialog is dismissed only on success, so a wrong entry can be corrected
                // without rebuilding it.
                dialog.dismiss();
            } else {
                AppUtils.showMessageDialog(activity, activity.getString(R.string.verify_password_not_match));
            }

            View view = activity.getCurrentFocus();
            // getCurrentFocus returns null when nothing in the window has focus, and then there is
            // no token to hide the keyboard from.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        } else {
            // The field stays open and focused so the user can type straight away.
            passwordField.setError(activity.getString(R.string.enter_verification_code));
            passwordField.requestFocus();
        }
    }

}
