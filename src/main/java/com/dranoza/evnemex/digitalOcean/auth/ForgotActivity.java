/*
 * Forgot-password screen that sends the entered e-mail to the backend. A tap first checks the
 * network, then checks that the field is not blank. It then shows a progress dialog and enqueues
 * the request asynchronously, passing this activity to ForgotCallback, which handles the reply.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.callback.ForgotCallback;
import app.security.AppUtils;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.digiModel.RequestOTPRegister;

public class ForgotActivity extends AppCompatActivity {
    public EditText emailField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        AppUtils.setupToolbar(this, "Forgot Password");
        emailField = findViewById(R.id.email);
        TextView submitButton = findViewById(R.id.send);

        submitButton.setOnClickListener(v -> {
            if (AppUtils.isNetworkAvailable(ForgotActivity.this)) {

                boolean areInputsValid = true;
                // Whitespace-only input counts as empty, but the text sent on the next lines is
                // not trimmed.
                if (emailField.getText().toString().trim().isEmpty()){
                    areInputsValid = false;
                    emailField.setError(getString(R.string.enter_email));
                }
                if (areInputsValid){
                    RequestOTPRegister requestOTPRegister=new RequestOTPRegister();
                            requestOTPRegister.setEmail(emailField.getText().toString());
                    // The progress dialog is shown here and is not hidden in this class, so the
                    // callback has to dismiss it.
                    AppUtils.showProgressDialog(ForgotActivity.this);
                    App.digiOceanApi.responseForgotPassword(requestOTPRegister).enqueue(new ForgotCallback(this));

                }
            } else {
                AppUtils.showMessageDialog(ForgotActivity.this, getString(R.string.check_internet_connection_msg));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home arrow acts as Back; the case has no break, so the result of super is
        // returned whatever the item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
