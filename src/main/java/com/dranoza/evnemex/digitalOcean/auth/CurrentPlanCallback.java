/*
 * Handles the reply to the current-plan request made after login, turning the server's plan into a
 * stored purchase medium and choosing the next screen. A plan whose status is "active", while the
 * pref_is_cancel flag is false, records medium 1 or 2. It then either starts LoginActivity's
 * FolderCreateTask, when a folder is already stored, or asks for a folder name. Any other plan, or
 * no plan, opens PremiumActivity. The LoginActivity passed in supplies the context, the progress
 * dialog and the folder steps, and it is finished once a reply carrying data has been handled.
 */
package com.dranoza.evnemex.digitalOcean.auth;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.model.digiModel.CurrentPlan;
import com.dranoza.evnemex.model.digiModel.CurrentPlanData;
import com.dranoza.evnemex.model.digiModel.ResponseCurrentPlan;
import com.dranoza.evnemex.premium.PremiumActivity;
import com.dranoza.evnemex.webApi.WebApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final  class CurrentPlanCallback implements Callback<ResponseCurrentPlan> {
    public final LoginActivity loginActivity;
    public CurrentPlanCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ResponseCurrentPlan> call, Throwable throwable) {
        // Network or conversion failures arrive here. The progress dialog shown before the call is
        // hidden, and the throwable's message is appended to the toast text.
        AppUtils.hideProgressDialog(this.loginActivity);
        throwable.printStackTrace();
        Toast.makeText(this.loginActivity, new StringBuilder("Please check your Internet Connection").append(throwable.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ResponseCurrentPlan> call, Response<ResponseCurrentPlan> response) {
        try {
            // Only 2xx replies enter this branch; any other reply gets a generic toast. The dialog
            // is hidden first because the folder step below may show it again.
            if (response.isSuccessful()) {
                AppUtils.hideProgressDialog(this.loginActivity);
                if (response.body() != null && response.body().getData() != null) {
                    CurrentPlanData data = response.body().getData();
                    if (data != null) {
                        CurrentPlan currentPlan = data.getCurrentPlan();
                        if (currentPlan != null) {
                            // The purchase token is stored whenever the server sends one, even if
                            // the plan turns out not to be active.
                            if (currentPlan.getPurchaseToken() != null) {
                                PurchasePrefs.setPurchaseToken(this.loginActivity, currentPlan.getPurchaseToken());
                            }
                            // A null status throws here, and the catch below shows the generic
                            // toast. Example: status "active" with pref_is_cancel unset (default
                            // false) passes. Status "active" with pref_is_cancel true goes to
                            // PremiumActivity.
                            if (currentPlan.getStatus().equals("active") && !PreferenceManager.getDefaultSharedPreferences(this.loginActivity).getBoolean("pref_is_cancel", false)) {
                                // Product id "test" maps to medium 1 and every other id maps to
                                // medium 2. LoginResponseCallback skips this plan request whenever
                                // PurchasePrefs.getMedium is nonzero.
                                if (currentPlan.getProductId().equals("test")) {
                                    PurchasePrefs.setMedium(this.loginActivity, 1);
                                } else {
                                    PurchasePrefs.setMedium(this.loginActivity, 2);
                                }
                                // A stored folder becomes the global StoragePaths.basePath before
                                // the folder task starts, and the progress dialog is shown again
                                // first.
                                if (PreferenceHelper.getOceanFolder(this.loginActivity) != null) {
                                    StoragePaths.basePath = PreferenceHelper.getOceanFolder(this.loginActivity);
                                    WebApiService webApiService = App.webApi;
                                    AppUtils.showProgressDialog(this.loginActivity);
                                    this.loginActivity.new FolderCreateTask().execute();
                                } else {
                                    this.loginActivity.showFolderNameDialog();
                                }
                            } else {
                                Intent intent = new Intent(this.loginActivity, PremiumActivity.class);
                                this.loginActivity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(this.loginActivity, PremiumActivity.class);
                            this.loginActivity.startActivity(intent);
                        }
                        // Runs for every reply that carried data, including right after the
                        // folder-name dialog is requested, so the login screen closes in each of
                        // these branches.
                        this.loginActivity.finish();
                    }
                }
            } else {
                Toast.makeText(this.loginActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog(this.loginActivity);
            }
        } catch (Exception e) {
            // Any runtime error, such as a null status or product id, ends here with the same
            // toast as a non-2xx reply.
            Toast.makeText(this.loginActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
            AppUtils.hideProgressDialog(this.loginActivity);
            e.printStackTrace();
        }
    }
}
