/*
 * Checks the typed password against the stored one when the confirm button is pressed. On a match
 * it shows a progress dialog and starts a Play Billing connection, whose setup is handled by
 * SubscriptionSetupListener. Depending on a preference, it then either returns to MainActivity
 * with a password_match extra or calls one of the host's launch methods. On a mismatch it may take
 * an intruder picture, updates the failed-attempt counter and shows a toast. All state lives in
 * fields of the AuthByFingerPrint host.
 */
package app.evnemex.settingsui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.security.AppUtils;
import app.security.PreferenceHelper;

import com.android.billingclient.api.BillingClient;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.settings.AuthByFingerPrint;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    private final AuthByFingerPrint activity;

    public PasswordConfirmClickListener(AuthByFingerPrint activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the check, so the branch chain below reads "password" here.
        activity.unlockMethod = "password";
        if (activity.editTextPassword.getText().toString().equals(
                PreferenceHelper.getPassword(activity))) {

            AppUtils.showProgressDialog(activity);

            // Realiza la inicialización del cliente de Billing de Google Play
            activity.billingClient = BillingClient.newBuilder(activity)
                    .setListener(activity).enablePendingPurchases().build();
            // The connection is asynchronous, so this method goes on to launch the next screen
            // without waiting for the price queries to finish.
            activity.billingClient.startConnection(new SubscriptionSetupListener(activity));


            // When this preference is on, the result goes back through MainActivity and the host
            // is finished, which removes it from the back stack.
            if (PreferenceHelper.isSbsAdsEnabled(activity)) {

                Intent returnIntent = new Intent(activity, MainActivity.class);
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                returnIntent.putExtra("password_match", true);
                activity.startActivity(returnIntent);
                activity.finish();

            } else if (activity.unlockMethod.equals("password")) {
                activity.launchMainWithPassword();
            } else if (activity.unlockMethod.equals("pin")) {
                activity.launchMainWithPin();
            } else if (activity.unlockMethod.equals("pattern")) {
                activity.launchMainWithPattern();
            }
        } else {
            // The picture is taken before the counter and toast, and only when the intruder switch
            // is on.
            if (PreferenceHelper.isIntruderSwitchOn(activity))
                activity.takeIntruderPicture();

            // The counter never stays above 1: a first miss moves 0 to 1, and a second makes it 2,
            // which is reset to 0.
            activity.failedAttempts++;
            if (activity.failedAttempts > 1) {
                activity.failedAttempts = 0;
            }
            Toast.makeText(activity, R.string.enter_correct_password, Toast.LENGTH_SHORT)
                    .show();

        }
    }
}
