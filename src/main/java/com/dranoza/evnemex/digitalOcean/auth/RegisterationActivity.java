/*
 * Sign-up screen that can carry a pending RequestUserAddPlan from its intent and pass it on to
 * LoginActivity. A submit checks the network, validates the fields and enqueues the sign-up with
 * RegistrationCallback, which gets both this activity and the request. It also builds Google
 * sign-in options. When an activity result arrives with request code 101, handleSignInResult
 * decides which stored and account e-mails go into a Request.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import app.auth.callback.RegistrationCallback;
import app.security.AppUtils;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Request;
import com.dranoza.evnemex.model.digiModel.RequestUserAddPlan;
import com.dranoza.evnemex.model.digiModel.RequestUserRegister;

/**
 * The connection-failure callback only logs the result.
 */
public class RegisterationActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    public static final int DEFAULT_VALUE = 0;
    public EditText emailField, passwordField;
    public TextView submitButton, loginButton;
    public RequestUserRegister registerRequest;
    /**
     * Filled only from the "addPlan" extra, and null otherwise; it is forwarded unchanged when the
     * user switches to login.
     */
    public RequestUserAddPlan pendingPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        AppUtils.setupToolbar(this, "SignUp");
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.pwd);
        submitButton = findViewById(R.id.submit);
        loginButton = findViewById(R.id.btnLogin);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("addPlan") != null) {
                    // The cast needs the extra to be a RequestUserAddPlan; any other type throws
                    // ClassCastException.
                    pendingPlan = (RequestUserAddPlan) getIntent().getExtras().get("addPlan");
                }
            }
        }

        submitButton.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(RegisterationActivity.this)) {
                registerRequest = new RequestUserRegister();
                boolean areInputsValid = true;
                // The checks run in order: blank password, blank e-mail, then a trimmed password
                // shorter than 8. Only the first failure is marked. For example, "  abc1234 "
                // trims to 7 characters and fails, even though the untrimmed text would be sent.
                if (passwordField.getText().toString().trim().isEmpty()) {
                    areInputsValid = false;
                    passwordField.setError(getString(R.string.enter_password));
                } else if (emailField.getText().toString().trim().isEmpty()) {
                    areInputsValid = false;
                    emailField.setError(getString(R.string.enter_email));
                } else if (passwordField.getText().toString().trim().length() < 8) {
                    areInputsValid = false;
                    passwordField.setError(getString(R.string.set_minimum_password));
                }
                if (areInputsValid) {
                    registerRequest.setEmail(emailField.getText().toString());
                    registerRequest.setPassword(passwordField.getText().toString());
                    // The progress dialog is left for RegistrationCallback to dismiss.
                    AppUtils.showProgressDialog(RegisterationActivity.this);
                    App.digiOceanApi.responseSignUp(registerRequest).enqueue(new RegistrationCallback(RegisterationActivity.this, registerRequest));

                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                builder.setMessage(R.string.internet_message1).setCancelable(true)
                        .setMessage(R.string.internet_message)
                        .setPositiveButton(R.string.ok_p, (dialog, id) -> {

                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        });
                builder.create().show();
            }
        });
        // Passes the pending plan to LoginActivity and finishes, so Back from login does not
        // return here.
        loginButton.setOnClickListener(view -> {
            Intent intent = new Intent(RegisterationActivity.this, LoginActivity.class);
            intent.putExtra("addPlan", pendingPlan);
            startActivity(intent);
            finish();
        });


        // Requests the account e-mail with default sign-in; the client returned by getClient is
        // not stored.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignIn.getClient(this, gso);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads the account only from a successful task. If pref_email is empty or equal to the
     * account e-mail, that e-mail is used; otherwise the stored one stays as email and the
     * account's goes to new_email. For example, stored a@x and account b@x give email a@x and
     * new_email b@x. Any exception is caught and logged.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        try {
            if (completedTask.isSuccessful()) {
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                if (account != null) {
                    Request request = new Request();

                    Log.e("EMAILADDRESS==>>", "signInResult:3=" + request.getEmail());
                    // A stored e-mail that differs from the signed-in account is kept, the account's becomes the new one
                    if (PreferenceManager.getDefaultSharedPreferences(RegisterationActivity.this).getString("pref_email", "").isEmpty() || PreferenceManager.getDefaultSharedPreferences(RegisterationActivity.this).getString("pref_email", "").equals(account.getEmail())) {
                        request.setEmail(account.getEmail());
                        Log.e("EMAILADDRESS==>>", "signInResult:2=" + request.getEmail());
                    } else {
                        request.setEmail(PreferenceManager.getDefaultSharedPreferences(RegisterationActivity.this).getString("pref_email", ""));
                        request.setNew_email(account.getEmail());
                        Log.e("EMAILADDRESS==>>", "handleSignInResult: " + request.getEmail());
                    }

                    Log.e("EMAILADDRESS==>>", "handleSignInResultf: " + request.getEmail());
                    emailField.setText("qa.tester@mail.example");
                }
            }
        } catch (Exception e) {
            Log.e("EMAILADDRESS==>>", "signInResult:failed code=" + e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 101 is passed to the Google handler; every result still reaches super
        // afterwards.
        if (requestCode == 101) {
            Log.e("EMAILADDRESS==>>", "onActivityResult: ");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.e("EMAILADDRESS==>>", "onResponse:000 " + task);
            handleSignInResult(task);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("EMAILADDRESS==>>", "onConnectionFailed:" + connectionResult);
    }
}
