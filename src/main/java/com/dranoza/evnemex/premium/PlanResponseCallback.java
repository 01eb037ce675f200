/*
 * Retrofit callback for the user-plan request made from PremiumActivity. A successful HTTP
 * response with a body hides the progress dialog. A body status of 200 restores
 * StoragePaths.basePath from the saved folder preference and starts the activity's DataLoadTask
 * under a new progress dialog. Other statuses are only logged, and a network failure hides the
 * dialog and shows a toast.
 */
package com.dranoza.evnemex.premium;

import android.util.Log;
import android.widget.Toast;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.model.digiModel.ResponseUserPlan;
import com.dranoza.evnemex.webApi.WebApiService;

import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlanResponseCallback implements Callback<ResponseUserPlan> {
    public final PremiumActivity activity;

    public PlanResponseCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseUserPlan> call, Response<ResponseUserPlan> response) {
        if (response.isSuccessful()){
            // The progress dialog is hidden only inside this branch, so a successful response with
            // a null body leaves it showing.
            if (response.body()!=null){
                AppUtils.hideProgressDialog(activity);
                // This status is the application-level code carried in the body, separate from the
                // HTTP success checked above.
                if (response.body().getStatus()==200){
                    StoragePaths.basePath = PreferenceHelper.getOceanFolder(activity);
                    WebApiService webApi = App.webApi;
                    AppUtils.showProgressDialog(activity);
                    activity.new DataLoadTask().execute();
                }else {
                    Log.e("TAG", "onResponseAddPlan: "+response.body().getMessage());
                }
            }
        } else {
            AppUtils.hideProgressDialog(activity);
            response.message();
            WebApiService webApi = App.webApi;
        }
    }

    @Override
    public void onFailure(Call<ResponseUserPlan> call, Throwable t) {
        AppUtils.hideProgressDialog(activity);
        // The toast appends the exception message directly after the fixed text, with no
        // separator.
        t.printStackTrace();
        Toast.makeText(activity,"Please check your Internet Connection"+t.getMessage(),Toast.LENGTH_SHORT).show();

    }
}
