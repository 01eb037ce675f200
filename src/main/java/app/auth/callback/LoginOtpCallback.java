/*
 * Handles the reply to the OTP request that RegisterUserCallback sends after a sign-up from
 * LoginActivity. On HTTP success with a body whose numeric status is 200, it opens
 * VerifyOTPActivity with isSignUp set, the email and the returned Data, then finishes the login
 * screen. A transport failure hides the dialog, prints the error and toasts about connectivity.
 * Other replies only hide the dialog.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import app.security.AppUtils;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.VerifyOTPActivity;
import com.dranoza.evnemex.model.digiModel.Data;
import com.dranoza.evnemex.model.digiModel.ResponseOTPRegister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginOtpCallback implements Callback<ResponseOTPRegister> {
  public final LoginActivity activity;

  public LoginOtpCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Call<ResponseOTPRegister> call, Throwable t) {
    AppUtils.hideProgressDialog(activity);
    t.printStackTrace();
    Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResponse(Call<ResponseOTPRegister> call, Response<ResponseOTPRegister> response) {
    AppUtils.hideProgressDialog(activity);
    if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
      Data data = response.body().getData();
      data.getOtp();
      data.getId();
      data.getUser();
      Toast.makeText(activity,
          response.body().getMessage() + "\nPlease check spam mail",
          Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(activity, VerifyOTPActivity.class);
      // ForgotCallback sets no such flag, so this extra marks the verification as part of a
      // sign-up.
      intent.putExtra("isSignUp", true);
      // Taken from the activity's registerRequest, while the OTP itself was requested with the
      // email held by RegisterUserCallback.
      intent.putExtra("email", activity.registerRequest.getEmail());
      intent.putExtra("verify", data);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
