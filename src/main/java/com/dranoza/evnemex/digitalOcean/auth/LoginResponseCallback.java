/*
 * Handles the reply to the login request sent from LoginActivity. A reply with status "200" stores
 * the email, the typed password and the token in default shared preferences and marks the user
 * logged in. If a purchase medium is already recorded, it goes straight to the folder step;
 * otherwise it chains a current-plan request whose reply CurrentPlanCallback handles. Both form
 * fields are cleared after any successful reply with a body, and HTTP 422 is reported as wrong
 * credentials.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.model.digiModel.ResponseUserDetail;
import com.dranoza.evnemex.webApi.WebApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResponseCallback implements Callback<ResponseUserDetail> {
    public final LoginActivity loginActivity;
    public LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ResponseUserDetail> call, Throwable throwable) {
        // Hides the dialog the login screen showed before sending, so it does not stay up after a
        // failed call.
        AppUtils.hideProgressDialog(this.loginActivity);
        throwable.printStackTrace();
        Toast.makeText(this.loginActivity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        Log.e("TAG", "onResponse: api fail1");
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ResponseUserDetail> call, Response<ResponseUserDetail> response) {
        try {
            if (response.isSuccessful()) {
                AppUtils.hideProgressDialog(this.loginActivity);
                if (response.body() != null) {
                    // The status is compared as a string, so "200" matches, but a null status
                    // throws into the catch, which only prints the trace.
                    if (response.body().getStatus().equals("200")) {
                        Log.e("TAG", "onResponse: token received");
                        String email = response.body().getData().getEmail();
                        // commit() writes each value synchronously before the next step runs.
                        PreferenceManager.getDefaultSharedPreferences(this.loginActivity).edit().putString("pref_ocean_id", email).commit();
                        // The password comes from the screen's field, not from the reply, so it
                        // must be read before the fields are cleared below.
                        String password = this.loginActivity.passwordField.getText().toString();
                        PreferenceManager.getDefaultSharedPreferences(this.loginActivity).edit().putString("pref_ocean_password", password).commit();
                        String token = response.body().getData().getToken();
                        PreferenceManager.getDefaultSharedPreferences(this.loginActivity).edit().putString("pref_otoken", token).commit();
                        PreferenceHelper.setLoggedIn(this.loginActivity, true);
                        // A nonzero medium, which CurrentPlanCallback sets to 1 or 2, skips the
                        // plan request and goes directly to the folder step.
                        if (PurchasePrefs.getMedium(this.loginActivity) != 0) {
                            if (PreferenceHelper.getOceanFolder(this.loginActivity) != null) {
                                StoragePaths.basePath = PreferenceHelper.getOceanFolder(this.loginActivity);
                                WebApiService webApiService = App.webApi;
                                AppUtils.showProgressDialog(this.loginActivity);
                                this.loginActivity.new FolderCreateTask().execute();
                            } else {
                                this.loginActivity.showFolderNameDialog();
                            }
                        } else {
                            LoginActivity planActivity = this.loginActivity;
                            // The progress dialog stays up until CurrentPlanCallback hides it,
                            // which it does on failure, on every reply and in its catch.
                            AppUtils.showProgressDialog(planActivity);
                            App.digiOceanApi.responseCurrentPlan(PreferenceHelper.getOtoken(planActivity)).enqueue(new CurrentPlanCallback(planActivity));
                        }
                    } else {
                        Log.e("TAG", "onResponse: " + response.body().getMessage());
                    }
                    // The fields are cleared for any reply with a body, whether its status is
                    // "200" or not; a non-200 status only logs the server message.
                    this.loginActivity.emailField.setText("");
                    this.loginActivity.passwordField.setText("");
                }
            } else {
                // 422 is the only code given its own message. Other error codes just hide the
                // dialog without a toast.
                if (response.code() == 422) {
                    Toast.makeText(this.loginActivity, "Wrong Email or Password", Toast.LENGTH_SHORT).show();
                }
                AppUtils.hideProgressDialog(this.loginActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
