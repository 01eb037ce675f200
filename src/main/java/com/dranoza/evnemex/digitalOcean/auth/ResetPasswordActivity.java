/*
 * Sets a new password at the end of the forgot-password flow, for the user carried in the "verify"
 * extra. On submit it checks the network first. When offline, it shows a dialog whose OK button
 * opens the system settings. When online, it validates the two fields in order and sends the user
 * and the new password, and ResetOtpVerifyCallback handles the reply.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.callback.ResetOtpVerifyCallback;
import app.security.AppUtils;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.digiModel.Data;
import com.dranoza.evnemex.model.digiModel.RequestResetPassword;

public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Read from the "verify" extra. When that extra is missing, both this field and user stay
     * null.
     */
    public Data verifyData;
    public EditText newPasswordInput, confirmPasswordInput;
    public String user;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reset_password);
        AppUtils.setupToolbar(this, "Update Password");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("verify") != null) {
            this.verifyData = (Data) getIntent().getExtras().get("verify");
        }
        if (this.verifyData != null) {
            // Only the user value is kept from verifyData, and the reset request identifies the
            // account by it.
            this.user = this.verifyData.getUser();
        }
        this.newPasswordInput = findViewById(R.id.new_pass);
        this.confirmPasswordInput = findViewById(R.id.confm_pas);
        findViewById(R.id.submit).setOnClickListener((View view) -> {
            boolean valid;
            // The network check comes before validation, so an offline user sees the settings
            // dialog even when the fields are empty.
            if (AppUtils.isNetworkAvailable(ResetPasswordActivity.this)) {
                valid = true;
                if (newPasswordInput.getText().toString().trim().isEmpty()) {
                    newPasswordInput.setError(this.getString(R.string.enter_password));
                    valid = false;
                } else if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
                    confirmPasswordInput.setError(this.getString(R.string.enter_confitm_password));
                    valid = false;
                } else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    confirmPasswordInput.setError(this.getString(R.string.error_cnfm_pass));
                    valid = false;
                }
                if (valid) {
                    com.dranoza.evnemex.model.digiModel.RequestResetPassword requestResetPassword = new com.dranoza.evnemex.model.digiModel.RequestResetPassword();
                    // user is null when the screen was opened without the "verify" extra, and it
                    // is sent as is.
                    requestResetPassword.setUser(ResetPasswordActivity.this.user);
                    requestResetPassword.setPassword(newPasswordInput.getText().toString());
                    AppUtils.showProgressDialog(ResetPasswordActivity.this);
                    App.digiOceanApi.responseResetPassword(requestResetPassword).enqueue(new ResetOtpVerifyCallback(ResetPasswordActivity.this));
                    // Both returns stop the offline dialog below from being built when the device
                    // is online.
                    return;
                }
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ResetPasswordActivity.this, R.style.MyDialogTheme);
            builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message)
                    .setPositiveButton(R.string.ok_p,  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                    // These flags launch Settings as a fresh task with no history entry, and the
                    // next flag keeps it out of recents.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            ResetPasswordActivity.this.startActivity(intent);
                        }
                    });
            builder.create().show();
        });
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the menu comes only from the superclass.
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up goes back, and the item is still passed to the superclass rather than being reported
        // as handled here.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
