/*
 * Turns the result of a Retrofit request with a Response model body into dialogs on the
 * AuthByFingerPrint host. Every path, including failure and a thrown exception, hides the progress
 * dialog. A non-2xx status shows the HTTP message, and a null body shows nothing. A successful
 * body shows its message plainly, or, when pattern lock is enabled, in an alert whose OK button
 * opens a custom verification dialog. That dialog is wired to VerifyPasswordClickListener and
 * DismissDialogClickListener.
 */
package app.evnemex.settingsui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Response;
import com.dranoza.evnemex.settings.AuthByFingerPrint;

import retrofit2.Call;
import retrofit2.Callback;

public final class VerifyResponseCallback implements Callback<Response> {
    private final AuthByFingerPrint activity;

    public VerifyResponseCallback(AuthByFingerPrint activity) {
        this.activity = activity;
    }

    /**
     * A network or conversion failure only prints the trace and clears the progress dialog; the
     * user sees no message.
     */
    @Override
    public void onFailure(Call<Response> call, Throwable t) {
        t.printStackTrace();
        AppUtils.hideProgressDialog(activity);
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        try {
            Log.e("PMMM", "onRespons:onResponse: " + response.toString());
            Log.e("PMMM", "onRespons:call: " + call.toString());
            Log.e("PMMM", "onResponse:message: " + response.message());
            // The body is checked for null before use, because Retrofit leaves it null for non-2xx
            // responses.
            Log.e("PMMM", "onResponse:body().getMessage(): " + (response.body() != null ? response.body().getMessage() : null));

            // The progress dialog is hidden before any dialog is shown, so the two never overlap.
            AppUtils.hideProgressDialog(activity);
            if (!response.isSuccessful()) {
                AppUtils.showMessageDialog(activity, response.message());
            } else {
                // A successful status with an empty body ends here without any dialog.
                if (response.body() != null) {
                    // With pattern lock on, showing the message is the first of two steps; the
                    // verification dialog appears only after OK is pressed.
                    if (PreferenceHelper.isPatternEnabled(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity, R.style.MyDialogTheme);
                        builder.setTitle(R.string.dialog_title)
                                .setMessage(response.body().getMessage()).setCancelable(true)
                                .setPositiveButton(R.string.ok_d,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                // The alert is closed first, so the verification
                                                // dialog replaces it rather than stacking on top.
                                                dialogInterface.dismiss();
                                                final Dialog dialog = new Dialog(activity);
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.requestWindowFeature(
                                                        Window.FEATURE_NO_TITLE);
                                                // A transparent window background lets the layout
                                                // draw its own shape without the default dialog
                                                // frame.
                                                dialog.getWindow()
                                                        .setBackgroundDrawable(
                                                                new ColorDrawable(activity
                                                                        .getResources()
                                                                        .getColor(
                                                                                R.color.transparent)));
                                                dialog.setContentView(
                                                        R.layout.activity_forgot_password_pattern);
                                                EditText editText = dialog.findViewById(
                                                        R.id.edit_verify_digit);
                                                Button btnDialogOk = dialog.findViewById(
                                                        R.id.btn_dialog_ok);
                                                Button btnDialogCancel = dialog.findViewById(
                                                        R.id.btn_dialog_cancel);
                                                // Both buttons share this dialog instance, so either
                                                // one can dismiss it.
                                                btnDialogOk.setOnClickListener(new VerifyPasswordClickListener(activity, editText, dialog));
                                                btnDialogCancel.setOnClickListener(new DismissDialogClickListener(dialog));
                                                // Showing a dialog on a finishing activity can throw
                                                // a window-token error, so the show is skipped then.
                                                if (!activity.isFinishing())
                                                    dialog.show();
                                            }
                                        });

                        builder.create();
                        // The same guard applies to the first alert, since the response can arrive
                        // after the host has begun finishing.
                        if (!activity.isFinishing())
                            builder.show();

                    } else {
                        AppUtils.showMessageDialog(activity, response.body().getMessage());
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.hideProgressDialog(activity);
        }


    }
}
