/*
 * Shows the security question kept in default shared preferences and checks the typed answer
 * against the stored answer. A match opens the screen that resets the enabled lock and closes this
 * one; the lock is chosen in the order PIN, then password, then pattern. With no lock enabled,
 * only a dialog is shown. A wrong answer gives a toast and a blank one an inline error, while the
 * toolbar's home button navigates up to the parent activity.
 */
package com.dranoza.evnemex.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.R;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import androidx.core.app.NavUtils;

import androidx.core.content.res.ResourcesCompat;

public class ForgotPasswordActivity extends FaceDownActivity {

    /**
     * Kept as a field so the click listener created in onCreate can read its text when the button
     * is clicked.
     */
    public EditText answerField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        AppUtils.setupToolbar(this,"Forgot Password");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        TextView questionText = findViewById(R.id.text_question);
        answerField = findViewById(R.id.edit_question_answer);
        Button checkButton = findViewById(R.id.button_check);

        // Without a stored question, text_question keeps the text it has from the layout.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_security_question", null) != null){
            questionText.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_security_question", null));
        }
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check trims, but the comparison below uses the raw text, so only an
                // exact, case-sensitive match passes: a stored "blue" accepts "blue" but not "
                // blue" or "Blue". A null stored answer never equals the text, so it ends in the
                // wrong-answer toast.
                if (answerField.getText().toString().trim().length() > 0){
                    if (answerField.getText().toString().equals(PreferenceManager.getDefaultSharedPreferences(ForgotPasswordActivity.this).getString("pref_security_answer", null))){

                        // Stays null when no lock is enabled, and that null is what skips the
                        // launch below.
                        Intent intent = null;
                        if (PreferenceHelper.isPinEnabled(ForgotPasswordActivity.this)) {
                            intent = new Intent(ForgotPasswordActivity.this, PinPasswordActivity.class);
                            // The ACTION extra tells the target screen to update an existing lock;
                            // SetPasswordActivity is started with no extra.
                            intent.putExtra("ACTION","ACTION_UPDATE_PASSWORD");
                        } else if (PreferenceHelper.isPasswordEnabled(ForgotPasswordActivity.this)) {
                            intent = new Intent(ForgotPasswordActivity.this, SetPasswordActivity.class);
                        } else if (PreferenceHelper.isPatternEnabled(ForgotPasswordActivity.this)) {
                            intent = new Intent(ForgotPasswordActivity.this, PatternPasswordActivity.class);
                            intent.putExtra("ACTION","ACTION_UPDATE_PATTERN_PASSWORD");
                        }else {
                            // The neutral button only dismisses the dialog, so the user stays on
                            // this screen with the answer still typed.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this, R.style.MyDialogTheme);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.setTitle(R.string.dialog_title);
                            String message  = "No pin, password or pattern lock is enabled.";
                            alertDialog.setMessage(message);
                            String okay = getString(R.string.ok_d);
                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, okay,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        }
                        if (intent != null) {
                            // FLAG_ACTIVITY_NO_USER_ACTION keeps this switch from counting as the
                            // user leaving, so onUserLeaveHint is not called here; finish removes
                            // the question screen so Back from the reset screen does not return to
                            // it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.password_wrong_msg), Toast.LENGTH_LONG).show();
                    }
                } else {
                    answerField.setError(getString(R.string.enter_valid_answer));
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes to the parent activity declared for this screen rather than just finishing
                // it.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
