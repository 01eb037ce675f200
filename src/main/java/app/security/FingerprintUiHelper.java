/*
 * Receives fingerprint authentication callbacks and shows each outcome on an icon and a status
 * text view. Failure, help and error callbacks all go through showErrorState, which shows the
 * error icon and posts resetRunnable to restore the neutral look after 1600 ms. On success any
 * pending reset is cancelled so the success icon stays. After 1300 ms the host, cast to
 * AuthByFingerPrint, shows a toast, starts MainActivity and finishes itself. The host must
 * therefore be an AuthByFingerPrint activity, or the posted casts throw ClassCastException.
 */
package app.security;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.settings.AuthByFingerPrint;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
public final class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    public static String TAG = FingerprintUiHelper.class.getSimpleName();
    public CancellationSignal cancellationSignal;
    /**
     * While true, onAuthenticationError shows nothing, so errors raised when the app cancels the
     * scan itself are ignored.
     */
    public boolean selfCancelled;
    public final FingerprintManager fingerprintManager;
    public final ImageView icon;
    public final TextView statusText;
    public final FingerprintHost host;

    /**
     * One shared instance, so that removeCallbacks can find and cancel the reset an earlier call
     * posted.
     */
    public ResetIconRunnable resetRunnable=new ResetIconRunnable();

    public FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon,
                                TextView errorTextView, FingerprintHost host) {
        Log.i(TAG, "FingerprintUiHelper: ");
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = errorTextView;

        this.host = host;
    }



    /**
     * Restores the neutral state: hint colour, empty text and the plain fingerprint icon.
     */
    private final class ResetIconRunnable implements Runnable {
        @Override
        public final void run() {
            statusText.setTextColor(ResourcesCompat.getColor(statusText.getResources(), R.color.hint_color, null));
            statusText.setText("");
            icon.setImageResource(R.drawable.ic_fingerprintss);
        }
    }

    public final void showErrorState() {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText("");
        statusText.setTextColor(ResourcesCompat.getColor(statusText.getResources(), R.color.warning_color, null));
        // Dropping the pending reset first restarts the 1600 ms delay. Without it, three quick
        // failures would leave three resets queued, and the earliest would clear the error before
        // its full delay.
        statusText.removeCallbacks(resetRunnable);
        statusText.postDelayed(resetRunnable, 1600L);
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        Log.i(TAG, "onAuthenticationError: "+errMsgId+"--"+errString);
        if (!selfCancelled) {
            showErrorState();

            // Posted on the icon with the same 1600 ms delay as the reset, so the toast appears as
            // the icon returns to neutral.
            icon.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AuthByFingerPrint activity = (AuthByFingerPrint) host;
                    Toast.makeText(activity, "Something went wrong,while authentication", Toast.LENGTH_LONG)
                            .show();
                }
            }, 1600L);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationFailed() {
        Log.i(TAG, "onAuthenticationFailed: ");
        String errorString = icon.getResources().getString(R.string.fingerprint_not_recognized);

        showErrorState();
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        Log.i(TAG, "onAuthenticationHelp: ");
        showErrorState();
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        Log.i(TAG, "onAuthenticationSucceeded: ");
        // Without this, a reset left by a recent failure could replace the success icon within
        // 1600 ms.
        statusText.removeCallbacks(resetRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(ResourcesCompat.getColor(statusText.getResources(), R.color.success_color, null));
        statusText.setText("");
        // The 1300 ms delay keeps the success icon on screen before the activity is replaced.
        icon.postDelayed(new Runnable() {
            @Override
            public final void run() {
                AuthByFingerPrint activity = (AuthByFingerPrint) host;
                Toast.makeText(activity, "Successfully Authenticated.", Toast.LENGTH_LONG).show();
                Intent mainActivityIntent = new Intent(activity, MainActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps this programmatic switch from being reported
                // to the current activity as a user leave.
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                mainActivityIntent.putExtra("password_match",true);
                activity.startActivity(mainActivityIntent);
                // Finishing the authentication activity removes it from the back stack, so Back
                // from MainActivity does not return to it.
                activity.finish();
            }
        }, 1300L);

    }

    /**
     * Marker type with no methods; the success and error paths cast it to AuthByFingerPrint.
     */
    public interface FingerprintHost {

    }
}
