/*
 * Lets a logged-in user change the password by entering the old one and the new one twice. Submit
 * checks the fields in order, stops at the first problem and marks that field with an error. When
 * all checks pass, it sends the old and new passwords together with the stored otoken.
 * ResetPasswordCallback receives the reply while the progress dialog is up.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.callback.ResetPasswordCallback;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.digiModel.RequestUpdatePassword;

import androidx.core.content.res.ResourcesCompat;

public class ResetPassActivity extends AppCompatActivity {

    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public com.dranoza.evnemex.model.digiModel.RequestUpdatePassword updatePasswordRequest;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reset_pass);
        AppUtils.setupToolbar(this, "Update Password");
        // The status bar colour set next takes effect only when the window draws system bar
        // backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        this.oldPasswordInput = findViewById(R.id.old_pass);
        this.newPasswordInput = findViewById(R.id.new_pass);
        this.confirmPasswordInput = findViewById(R.id.confm_pas);
        findViewById(R.id.submit).setOnClickListener((View view) -> {
            // Checks run in order and the first failure wins: with both the new and confirm fields
            // empty, only the new field shows an error.
            boolean valid = true;
            if (oldPasswordInput.getText().toString().trim().isEmpty()) {
                oldPasswordInput.setError(this.getString(R.string.enter_password));
                valid = false;
            } else if (newPasswordInput.getText().toString().trim().isEmpty()) {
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
                Log.e("TAG", "onClick:newPass ");
                // The stored otoken is passed as the first argument of the update call. The
                // request object is rebuilt on every valid submit.
                String otoken = PreferenceHelper.getOtoken(ResetPassActivity.this);
                String oldPassword = oldPasswordInput.getText().toString();
                updatePasswordRequest = new com.dranoza.evnemex.model.digiModel.RequestUpdatePassword();
                updatePasswordRequest.setOldPassword(oldPassword);
                updatePasswordRequest.setNewPassword(newPasswordInput.getText().toString());
                AppUtils.showProgressDialog(ResetPassActivity.this);
                App.digiOceanApi.responseUpdatePassword(otoken, updatePasswordRequest).enqueue(new ResetPasswordCallback(ResetPassActivity.this));
            }
        });
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning true marks the toolbar Up press as handled after going back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
