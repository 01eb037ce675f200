/*
 * Handles the registration reply for RegisterationActivity and, once the user confirms, requests
 * an OTP. A successful reply with string status "200" raises an alert with the server's message,
 * and its OK button toasts, shows the progress dialog and enqueues an OTP request for the
 * registered email, handled by RegistrationOtpCallback. A non-200 status is only logged. An HTTP
 * error hides the dialog and toasts just for code 422. Exceptions during handling are printed and
 * swallowed.
 */
package app.auth.callback;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.security.AppUtils;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.digitalOcean.auth.RegisterationActivity;
import com.dranoza.evnemex.model.digiModel.RequestOTPRegister;
import com.dranoza.evnemex.model.digiModel.RequestUserRegister;
import com.dranoza.evnemex.model.digiModel.ResponseUserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegistrationCallback implements Callback<ResponseUserDetail> {
  public final RegisterationActivity activity;

  /**
   * Holds the submitted registration, whose email the OTP request reuses after the form is
   * cleared.
   */
  public final RequestUserRegister request;

  public RegistrationCallback(RegisterationActivity activity, RequestUserRegister request) {
    this.activity = activity;
    this.request = request;
  }

  @Override
  public final void onFailure(Call<ResponseUserDetail> call, Throwable t) {
    AppUtils.hideProgressDialog(activity);
    t.printStackTrace();
    Toast.makeText(activity, "Please check your Internet Connection" + t.getMessage(),
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResponse(Call<ResponseUserDetail> call, Response<ResponseUserDetail> response) {
    try {
      if (response.isSuccessful()) {
        // If the body is null, hiding the dialog is the only effect and the form keeps its text.
        AppUtils.hideProgressDialog(activity);
        if (response.body() != null) {
          if (response.body().getStatus().equals("200")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setMessage(response.body().getMessage());
            builder.setPositiveButton(activity.getString(com.dranoza.evnemex.R.string.ok), new DialogInterface.OnClickListener() {
              @Override
              public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(activity, "Registration Done Successfully", Toast.LENGTH_SHORT)
                    .show();
                RequestOTPRegister otpRequest = new RequestOTPRegister();
                otpRequest.setEmail(RegistrationCallback.this.request.getEmail());
                int defaultValue = RegisterationActivity.DEFAULT_VALUE;
                // Needed because the registration reply already hid it; RegistrationOtpCallback
                // hides it again when the OTP reply arrives.
                AppUtils.showProgressDialog(activity);
                App.digiOceanApi.responseForgotPassword(otpRequest).enqueue(new RegistrationOtpCallback(activity));
              }
            });
            builder.create().show();
          } else {
            Log.e("TAG",
                "onResponseRegistration: " + response.body().getMessage());
          }
          // Clearing happens as soon as any bodied success is handled, not when OK is pressed, so
          // the form is empty while the alert shows.
          activity.emailField.setText("");
          activity.passwordField.setText("");
          return;
        }
      } else {
        AppUtils.hideProgressDialog(activity);
        // Error codes other than 422 give no feedback beyond hiding the dialog.
        if (response.code() == 422)
          Toast.makeText(activity,
              "Account already Exists",
              Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
