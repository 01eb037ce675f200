/*
 * Handles the OTP verification reply in VerifyOTPActivity and routes on the activity's signUp
 * flag. On HTTP success with a body whose string status is "200", a sign-up goes to LoginActivity.
 * A password reset goes to ResetPasswordActivity carrying the activity's verifyData under
 * "verify", and the verify screen then finishes. Other replies only hide the progress dialog.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import app.security.AppUtils;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.ResetPasswordActivity;
import com.dranoza.evnemex.digitalOcean.auth.VerifyOTPActivity;
import com.dranoza.evnemex.model.digiModel.ResponseVerifyOTP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VerifyResetCallback implements Callback<ResponseVerifyOTP> {
  public final VerifyOTPActivity activity;

  public VerifyResetCallback(VerifyOTPActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Call<ResponseVerifyOTP> call, Throwable t) {
    AppUtils.hideProgressDialog(activity);
    t.printStackTrace();
    Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResponse(Call<ResponseVerifyOTP> call, Response<ResponseVerifyOTP> response) {
    AppUtils.hideProgressDialog(activity);
    if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("200")) {
      response.body().getStatus();
      response.body().getMessage();
      Intent intent = activity.signUp ? new Intent(activity, LoginActivity.class) : new Intent(activity, ResetPasswordActivity.class);
      // LoginActivity gets no extras, and only the reset screen receives the stored verification
      // data.
      if(!activity.signUp){
        intent.putExtra("verify",activity.verifyData);
      }
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
