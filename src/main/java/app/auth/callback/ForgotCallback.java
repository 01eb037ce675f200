/*
 * Handles the reply to a forgot-password OTP request made from ForgotActivity. Both callbacks
 * first hide the progress dialog shown before the call was enqueued. A reply counts as success
 * only when HTTP succeeded, a body exists and its numeric status equals 200. On success the
 * returned Data and the typed email go to VerifyOTPActivity and the forgot screen finishes. Any
 * other reply only clears the dialog, leaving the user on the screen.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import app.security.AppUtils;
import com.dranoza.evnemex.digitalOcean.auth.ForgotActivity;
import com.dranoza.evnemex.digitalOcean.auth.VerifyOTPActivity;
import com.dranoza.evnemex.model.digiModel.Data;
import com.dranoza.evnemex.model.digiModel.ResponseOTPRegister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ForgotCallback implements Callback<ResponseOTPRegister> {
  public final ForgotActivity activity;

  public ForgotCallback(ForgotActivity activity) {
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
      // Putting Data in an extra requires it to be Parcelable or Serializable.
      intent.putExtra("verify", data);
      // Read from the field when the reply arrives, so the current text is forwarded.
      intent.putExtra("email", activity.emailField.getText().toString());
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
