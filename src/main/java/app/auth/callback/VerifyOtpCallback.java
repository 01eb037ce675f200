/*
 * Handles the reply to an OTP resend from VerifyOTPActivity and manages the activity's
 * resendButton. Every path hides the progress dialog and ends with the button clickable again,
 * either at once or when a countdown finishes. On success with a body and numeric status 200, it
 * toasts the server message and starts a timer that relabels the button each second.
 */
package app.auth.callback;

import android.os.CountDownTimer;
import android.widget.Toast;

import app.security.AppUtils;
import com.dranoza.evnemex.digitalOcean.auth.VerifyOTPActivity;
import com.dranoza.evnemex.model.digiModel.ResponseOTPRegister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VerifyOtpCallback implements Callback<ResponseOTPRegister> {
  public final VerifyOTPActivity activity;

  public VerifyOtpCallback(VerifyOTPActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Call<ResponseOTPRegister> call, Throwable t) {
    AppUtils.hideProgressDialog(activity);
    activity.resendButton.setClickable(true);
    t.printStackTrace();
    Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResponse(Call<ResponseOTPRegister> call, Response<ResponseOTPRegister> response) {
    AppUtils.hideProgressDialog(activity);
    // On an unsuccessful response the button is made clickable again so the user can retry.
    // On success the timer makes it clickable.
    if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
      response.body().getData().getOtp();
      response.body().getData().getId();
      response.body().getData().getUser();
      Toast.makeText(activity,
          response.body().getMessage() + "\nPlease check spam mail",
          Toast.LENGTH_SHORT).show();
      // 30 second countdown before the OTP can be resent
      new CountDownTimer(30000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
          // Integer division drops the remainder, so 12,800 ms left shows "Resend OTP 12".
          activity.resendButton.setText("Resend OTP " + millisUntilFinished / 1000L);
        }

        @Override
        public void onFinish() {
          // Restores the plain label, since the last tick left a number on it.
          activity.resendButton.setText("Resend OTP");
          activity.resendButton.setClickable(true);
        }
      }.start();
    } else {
      activity.resendButton.setClickable(true);
    }
  }
}
