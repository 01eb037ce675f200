/*
 * Handles the server reply to a recovery request. A successful call with status "true" saves the
 * returned email under pref_email. It then closes the activity when it was opened from settings,
 * or otherwise starts AuthByFingerPrint. Other replies hide rootLayout and show the server message
 * if there is one. Failures hide rootLayout only while the loading bar is still shown.
 */
package app.evnemex.settingsui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.dranoza.evnemex.model.Response;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.RecoverySecurityLockActivity;

import retrofit2.Call;
import retrofit2.Callback;
import app.security.AppUtils;

public final class RecoveryCallback implements Callback<Response> {

    public final RecoverySecurityLockActivity activity;

    public RecoveryCallback(RecoverySecurityLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

        try {
            if (response.isSuccessful()) {
                // The status is compared case-insensitively, so 'TRUE' also counts. A null body
                // takes the error branch.
                if (response.body() != null && "true".equalsIgnoreCase(response.body().getStatus())) {
                    if (response.body() != null) {
                        activity.rootLayout.setVisibility(View.GONE);

                        // commit writes synchronously, so the email is stored before the next
                        // screen starts or this activity finishes.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_email", response.body().getEmail()).commit();

                        // from_settings defaults to false, so an intent without the extra goes on
                        // to fingerprint authentication.
                        if (activity.getIntent().getBooleanExtra("from_settings",false)){
                            Log.d("TAGRRRR==>>>>", "onResponse: "+ activity.getIntent().getBooleanExtra("from_settings",false));
                            activity.finish();
                        }else {
                            activity.startActivity(new Intent(activity, AuthByFingerPrint.class));
                        }

                    }
                } else {
                    activity.rootLayout.setVisibility(View.GONE);
                    if (response.body() != null) {
                        AppUtils.showMessageDialog(activity, response.body().getMessage());
                    }
                }
            } else {
                activity.rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Leaves the views alone once the activity is finishing.
            if (!activity.isFinishing()) {
                if (activity.loadingBar != null && activity.loadingBar.isShown()) {
                    activity.rootLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<Response> call, Throwable t) {
        t.printStackTrace();
        if (!activity.isFinishing()) {
            if (activity.loadingBar != null && activity.loadingBar.isShown()) {
                activity.rootLayout.setVisibility(View.GONE);
                // Clearing loadingBar makes later failure callbacks skip this block, since they
                // check it for null first.
                activity.loadingBar = null;
            }
        }
    }
}
