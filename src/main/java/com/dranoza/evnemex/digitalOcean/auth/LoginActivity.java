/*
 * Sign-in and sign-up screen for the premium storage account. Two pairs of buttons swap between
 * login and sign-up mode by changing visibility, and both modes share the same e-mail and password
 * fields and validateInputs. Each submission enqueues an async call whose callback gets this
 * activity. showFolderNameDialog is public; it asks for a folder name, stores it in StoragePaths
 * and preferences, and starts FolderCreateTask, which runs DigitalOceanSync.startDownload off the
 * main thread.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.download.DigitalOceanSync;
import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;
import app.auth.callback.RegisterUserCallback;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.digiModel.RequestUserAddPlan;
import com.dranoza.evnemex.model.digiModel.RequestUserLogin;
import com.dranoza.evnemex.model.digiModel.RequestUserRegister;

public class LoginActivity extends AppCompatActivity {
    /**
     * The purchase medium value that a login resets.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from the "isSetting" extra; when true, Back goes to MainActivity instead of just closing
     * this screen.
     */
    public boolean fromSettings = false;
    public EditText emailField, passwordField;
    public TextView submitButton, registerToggleButton, forgotPasswordButton, signUpButton, loginToggleButton;
    public RequestUserRegister registerRequest;
    public RequestUserLogin loginRequest;
    /**
     * Both fields are set by showFolderNameDialog; dialog is read by the dialog's own submit
     * listener.
     */
    public EditText folderNameField;
    public AlertDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppUtils.setupToolbar(this, "Premium Storage SignIn");
        RequestUserAddPlan requestUserAddPlan = new RequestUserAddPlan();
        // The flag is read only when the intent, its extras and the key all exist, so it stays
        // false otherwise.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("isSetting") != null) {
                 fromSettings  = getIntent().getExtras().getBoolean("isSetting");
                }
            }
        }

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.pwd);
        submitButton = findViewById(R.id.submit);
        registerToggleButton = findViewById(R.id.btnRegister);
        forgotPasswordButton = findViewById(R.id.btnForgotPassword);
        signUpButton = findViewById(R.id.signUp);
        loginToggleButton = findViewById(R.id.btnLogin);
        // A login runs only when the network is up and validateInputs passes; the stored medium is
        // reset before the request goes out.
        submitButton.setOnClickListener(view -> {

            if (AppUtils.isNetworkAvailable(LoginActivity.this)) {
                if (validateInputs(LoginActivity.this)) {
                    loginRequest = new RequestUserLogin();
                    loginRequest.setEmail(emailField.getText().toString());
                    loginRequest.setPassword(passwordField.getText().toString());

                    // The medium is written only when it differs from 0, which avoids a needless
                    // preference write.
                    if (PurchasePrefs.getMedium(LoginActivity.this)!= DEFAULT_VALUE){
                        PurchasePrefs.setMedium(LoginActivity.this, DEFAULT_VALUE);
                    }

                    // The progress dialog is shown here and is left for the login callback to
                    // dismiss.
                    AppUtils.showProgressDialog(LoginActivity.this);
                    App.digiOceanApi.responseLogin(loginRequest).enqueue(new LoginResponseCallback(LoginActivity.this));
                }
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                // The second setMessage replaces the first, so the dialog shows
                // R.string.internet_message.
                builder.setMessage(R.string.internet_message1).setCancelable(true)
                        .setMessage(R.string.internet_message)
                        .setPositiveButton(R.string.ok_p, (dialog, id) -> {

                            dialog.dismiss();
                            // Opens the system Settings screen in a new, cleared task that is kept
                            // out of history and recents.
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

        signUpButton.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(LoginActivity.this)) {
                // The request object is created before validation and is simply dropped if
                // validation fails.
                registerRequest = new RequestUserRegister();
                if (validateInputs(this)) {
                    registerRequest.setEmail(emailField.getText().toString());
                    registerRequest.setPassword(passwordField.getText().toString());
                    AppUtils.showProgressDialog(LoginActivity.this);
                    // The request itself is passed to the callback as well, so the callback can
                    // use the submitted e-mail and password.
                    App.digiOceanApi.responseSignUp(registerRequest).enqueue(new RegisterUserCallback(LoginActivity.this, registerRequest));
                }
            }
            else
            {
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


        registerToggleButton.setOnClickListener(view -> {
            // Switches to sign-up mode only while the login button is showing, so repeated taps do
            // nothing.
            if (submitButton.getVisibility() == View.VISIBLE) {
                registerToggleButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                signUpButton.setVisibility(View.VISIBLE);
                loginToggleButton.setVisibility(View.VISIBLE);
                AppUtils.setupToolbar(this, "Premium Storage SignUp");
            }

        });

        // Restores login mode by reversing the four visibility changes of the sign-up toggle.
        loginToggleButton.setOnClickListener(view -> {
            registerToggleButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            signUpButton.setVisibility(View.GONE);
            loginToggleButton.setVisibility(View.GONE);
            AppUtils.setupToolbar(this, "Premium Storage SignIn");
        });

        forgotPasswordButton.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, ForgotActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        });
    }


    /**
     * Treats whitespace-only fields as empty but marks only one field. With both fields blank,
     * only the e-mail field gets an error, and the password error appears on the next try.
     */
    public static boolean validateInputs(final LoginActivity activity) {
        boolean areInputsValid = true;
        if (activity.emailField.getText().toString().trim().isEmpty() || activity.passwordField.getText().toString().trim().isEmpty()) {
            areInputsValid = false;
            if (activity.emailField.getText().toString().trim().isEmpty()) {
                activity.emailField.setError(activity.getString(R.string.enter_email));
            } else if (activity.passwordField.getText().toString().trim().isEmpty()) {
                activity.passwordField.setError(activity.getString(R.string.enter_password));
            }
        }
        return areInputsValid;
    }

    @Override
    public void onBackPressed() {
        // Coming from settings, Back starts MainActivity with CLEAR_TOP, which drops the
        // activities above an existing instance, and then finishes this screen.
        if (fromSettings) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // As in the other screens, the home arrow is routed to onBackPressed with no break before
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("InflateParams")
    public void showFolderNameDialog() {
        // Skips the dialog when the activity is finishing; showing it on a window that is gone
        // would throw the BadTokenException caught below.
        if (!isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);

                builder.setCancelable(true);

                LayoutInflater inflater = getLayoutInflater();

                @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_custom_folder, null);

                builder.setView(dialogLayout);

                TextView submit = dialogLayout.findViewById(R.id.submit);

                folderNameField = dialogLayout.findViewById(R.id.edt_folderName);

                // An empty or blank name only sets an error. Otherwise the untrimmed name becomes
                // the static StoragePaths.basePath, is saved to preferences, and the download
                // starts.
                submit.setOnClickListener(v -> {
                    if (folderNameField.getText().toString().trim().isEmpty()) {
                        folderNameField.setError(getString(R.string.enter_folder));
                    } else {
                        StoragePaths.basePath = folderNameField.getText().toString();
                        PreferenceHelper.setOceanDownload(LoginActivity.this);
                        PreferenceHelper.setOceanFolder(LoginActivity.this, StoragePaths.basePath);
                        if (StoragePaths.basePath != null) {
                            AppUtils.showProgressDialog(LoginActivity.this);
                            // The download runs off the main thread. The progress dialog shown
                            // just before is dismissed in this class only if the download throws.
                            new FolderCreateTask().execute();
                        }
                        dialog.dismiss();
                    }
                });
                // The field is assigned after the listener is set up, but the listener runs only
                // on a tap after show, so dialog is non-null by then.
                dialog = builder.create();

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

                dialog.getWindow().setGravity(Gravity.CENTER);
                // Only the submit button or Back closes the dialog; a tap outside does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.d("TAG", "showAlert1: " + e);
            }
        }
    }

    /**
     * A non-static inner task, so it holds a reference to this activity for the whole download.
     */
    public final class FolderCreateTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after the background work ends.
         */
        public Exception failure;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // An exception from the download is printed, and onPostExecute then hides the
                // progress dialog and tells the user.
                DigitalOceanSync.startDownload(LoginActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With no failure, nothing happens here, and the progress dialog stays up for other
            // code to hide.
            if (failure != null) {
                AppUtils.hideProgressDialog(LoginActivity.this);
                AppUtils.showMessageDialog(LoginActivity.this, getString(R.string.error_something_went_wrong));
            }
        }
    }


}
