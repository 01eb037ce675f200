/*
 * Handles the reply to a password change made from ResetPassActivity. A successful reply with
 * string status "200" shows an alert with the server message, and pressing OK toasts, opens
 * LoginActivity and finishes the change screen. Any successful reply with a body clears all three
 * password inputs, and a non-200 status is only logged. HTTP errors hide the progress dialog and
 * toast a message chosen by code. Exceptions during handling are caught and printed.
 */
package app.auth.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.security.AppUtils;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.ResetPassActivity;
import com.dranoza.evnemex.model.digiModel.ResponseOTPReset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResetPasswordCallback implements Callback<ResponseOTPReset> {
  public final ResetPassActivity activity;

  public ResetPasswordCallback(ResetPassActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Call<ResponseOTPReset> call, Throwable t) {
    AppUtils.hideProgressDialog(activity);
    t.printStackTrace();
    Toast.makeText(activity, "Please check your Internet Connection" + t.getMessage(),
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResponse(Call<ResponseOTPReset> call, Response<ResponseOTPReset> response) {
    try {
      if (response.isSuccessful()) {
        // A successful reply without a body only hides the dialog and keeps what the user typed.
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
                Toast.makeText(activity, "Password Updated Successfully", Toast.LENGTH_SHORT)
                    .show();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // Finishing removes the change screen, so going back from LoginActivity does not
                // return to it.
                activity.finish();
              }
            });
            builder.create().show();
          } else {
            Log.e("TAG",
                "onResponseRegistration: " + response.body().getMessage());
          }
          // Runs once the alert is shown, not when OK is pressed, so the inputs are already empty
          // while the alert is open, whatever the status.
          activity.oldPasswordInput.setText("");
          activity.newPasswordInput.setText("");
          activity.confirmPasswordInput.setText("");
          return;
        }
      } else {
        AppUtils.hideProgressDialog(activity);
        // 422 reports invalid password details. Every other error code shows a general failure message.
        if (response.code() == 422)
          Toast.makeText(activity,
              "Invalid password details, please check and try again",
              Toast.LENGTH_SHORT).show();
        else
          Toast.makeText(activity,
              "Password could not be changed, please try again",
              Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
