/*
 * Receives the Retrofit response for the current storage plan and writes it into the owning
 * DigiCloudActivity. It stores the plan on activity.currentPlan, shows the plan's name and price,
 * shows used and total space formatted by activity.formatSize, sets two progress widgets to the
 * used percentage, and switches the screen from the upload views to the settings views. An
 * unsuccessful response, a thrown exception or a network failure each shows a toast, hides the
 * progress dialog and finishes the activity.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import app.security.AppUtils;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.digitalOcean.DigiCloudActivity;
import com.dranoza.evnemex.model.digiModel.CurrentPlanData;
import com.dranoza.evnemex.model.digiModel.ResponseCurrentPlan;
import com.dranoza.evnemex.webApi.WebApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the current plan response: plan details, storage usage, progress and UI updates.
 */
public final class CurrentPlanCallback implements Callback<ResponseCurrentPlan> {
    /**
     * The callback keeps no state of its own; every read and UI update goes through this activity.
     */
    public final DigiCloudActivity activity;

    public CurrentPlanCallback(DigiCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseCurrentPlan> call, Response<ResponseCurrentPlan> response) {
        try {
            if (response.isSuccessful()) {
                // The dialog is hidden as soon as the response succeeds. A null body or null data
                // therefore leaves the activity open with nothing else changed.
                AppUtils.hideProgressDialog(activity);
                if (response.body() != null) {
                    if (response.body().getData() != null) {
                        ResponseCurrentPlan resultData = response.body();
                        // Missing used or total values fall back to "0", so parsing always has a
                        // string. A non-numeric value makes Long.parseLong throw, which lands in
                        // the catch block below.
                        String usedSpaceStr = "0";
                        String totalSpaceStr = "0";
                        long usedSpace = 0L;
                        long totalSpace = 0L;

                        if (resultData.getData() != null) {
                            CurrentPlanData cpnData = resultData.getData();
                            activity.currentPlan = cpnData.getCurrentPlan();

                            if (cpnData.getUsedSpace() != null) {
                                usedSpaceStr = cpnData.getUsedSpace();
                            }
                            if (cpnData.getTotalSpace() != null) {
                                totalSpaceStr = cpnData.getTotalSpace();
                            }

                            usedSpace = Long.parseLong(usedSpaceStr);
                            totalSpace = Long.parseLong(totalSpaceStr);

                            activity.priceText.setText(activity.currentPlan.getName());
                            activity.purchaseButton.setText(activity.currentPlan.getPrice());

                            activity.currentPlan.getExpireDate();

                            WebApiService webApi = App.webApi;

                            activity.currentPlan.getPackageName();
                            activity.currentPlan.getId();
                            activity.currentPlan.getPurchaseToken();
                            activity.currentPlan.getProductId();
                            activity.currentPlan.getOrderId();
                        }
                        WebApiService webApi = App.webApi;

                        activity.usedSpaceText.setText(activity.formatSize(usedSpace));
                        activity.totalSpaceText.setText(activity.formatSize(totalSpace));

                        // This is an integer percent, truncated. For example, 250 used of 1000
                        // total gives 25000 / 1000 = 25, and 1 of 3 gives 100 / 3 = 33. The float
                        // conversion and rounding leave that whole number unchanged.
                        long percentage = (usedSpace * 100) / totalSpace;
                        float progress = percentage;
                        activity.storageSeekBar.setProgress(Math.round(progress));
                        int perLinear = Math.round(progress);
                        activity.progressBar.setProgress(perLinear);
                        // The settings views are shown and the upload views hidden only after the
                        // text and progress values above have been set.
                        activity.settingScroll.setVisibility(View.VISIBLE);
                        activity.settingLayout.setVisibility(View.VISIBLE);
                        activity.uploadLayout.setVisibility(View.GONE);
                        activity.settingImage.setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog(activity);
                activity.finish();
            }
        } catch (Exception e) {
            // Parse errors from above also reach this block and get the same handling as an
            // unsuccessful response.
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            AppUtils.hideProgressDialog(activity);
            activity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<ResponseCurrentPlan> call, Throwable t) {
        // On a transport failure the dialog is hidden and the toast queued before the activity is
        // closed.
        AppUtils.hideProgressDialog(activity);
        t.printStackTrace();
        Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
