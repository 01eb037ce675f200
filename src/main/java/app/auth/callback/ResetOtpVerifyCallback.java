/*
 * Handles an OTP verification reply for ResetPasswordActivity. On HTTP success with a body whose
 * string status equals "200", it opens LoginActivity and finishes the reset screen. Any other
 * reply only hides the progress dialog. A transport failure also prints the error and toasts about
 * connectivity.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import app.security.AppUtils;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.ResetPasswordActivity;
import com.dranoza.evnemex.model.digiModel.ResponseVerifyOTP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResetOtpVerifyCallback implements Callback<ResponseVerifyOTP> {
  public final ResetPasswordActivity activity;

  public ResetOtpVerifyCallback(ResetPasswordActivity activity) {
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
    // Here the status is a string, so it is compared with equals rather than ==.
    if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("200")) {
      response.body().getStatus();
      response.body().getMessage();
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
