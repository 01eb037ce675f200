/*
 * Drives fingerprint authentication for one screen and mirrors its progress in an icon and a
 * status text. startListening passes this object to FingerprintManager as the callback, and each
 * callback swaps the icon and text color. Errors and rejected fingers revert to the hint look
 * after 1600 ms, while success and terminal errors notify the FingerprintListener after a delay.
 * The cancellation signal and the stopped flag link startListening, stopListening and
 * onAuthenticationError, so a stop requested here does not show up as an error.
 */
package com.dranoza.evnemex.util;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoza.evnemex.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {
    public static String TAG=FingerprintHelper.class.getSimpleName();

    private final FingerprintManager fingerprintManager;
    private final ImageView icon;
    private final TextView statusText;
    private final FingerprintListener listener;

    /**
     * Recreated by each startListening and cleared by stopListening, so null means no session
     * started here is waiting to be stopped.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Set just before cancelling so that the error callback produced by the cancellation is
     * ignored.
     */
    private boolean stopped;

    public FingerprintHelper(
            FingerprintManager fingerprintManager,
            ImageView icon,
            TextView statusText, FingerprintListener listener) {
        Log.i(TAG, "FingerprintUiHelper: ");
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.listener = listener;
    }

    /**
     * Sets icon and text status as error
     */
    private void showError(CharSequence error) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText("");
        statusText.setTextColor(statusText.getResources().getColor(
                R.color.warning_color, null));
        // Removing any pending reset before posting restarts the 1600 ms window: a second error
        // 1000 ms after the first keeps the error look until 2600 ms instead of reverting at 1600
        // ms.
        statusText.removeCallbacks(resetHintRunnable);
        statusText.postDelayed(resetHintRunnable, 1600);
    }
    /**
     * Restores the hint color, empty text and default icon; it is posted on the status view, so it
     * runs on the UI thread.
     */
    private Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(
                    R.color.hint_color, null));
            statusText.setText("");
            icon.setImageResource(R.drawable.ic_fingerprintss);
        }
    };

    /**
     * Check if fingerprint scanner is available
     */
    public boolean isFingerprintAvailable() {
        // The null check comes first, so a device without the service reports false instead of
        // throwing.
        return fingerprintManager != null &&
                fingerprintManager.isHardwareDetected() &&
                fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Starts authentication. Icon and text status are changed.
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        Log.i(TAG, "startListening: ");
        // A new signal is made for each session because a cancelled signal stays cancelled;
        // resetting stopped lets errors from this session show again.
        cancellationSignal = new CancellationSignal();
        stopped = false;
        fingerprintManager.authenticate(
                cryptoObject,
                cancellationSignal,
                0 /* flags */,
                this,
                null /* handler */);
        icon.setImageResource(R.drawable.ic_fingerprintss);
    }

    /**
     * Stops authentication. Icon and text status are not modified.
     */
    public void stopListening() {
        Log.i(TAG, "stopListening: ");
        // Does nothing unless a session was started, so a second call or a call before
        // startListening changes nothing.
        if (cancellationSignal != null) {
            stopped = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }


    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        Log.i(TAG, "onAuthenticationError: "+errMsgId+"--"+errString);
        if (!stopped) {
            showError(errString);
            // onErrorTimeout fires after 1600 ms, the same time the error look stays before the
            // hint reset.
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorTimeout();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        Log.i(TAG, "onAuthenticationFailed: ");
        // A rejected finger does not end the session, so only the UI changes and the listener is
        // not called.
        showError(icon.getResources().getString(
                R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.i(TAG, "onAuthenticationHelp: ");
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        Log.i(TAG, "onAuthenticationSucceeded: ");
        // Cancels a pending hint reset so it cannot overwrite the success icon shortly after an
        // earlier error.
        statusText.removeCallbacks(resetHintRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(
                statusText.getResources().getColor(R.color.success_color, null));
        statusText.setText("");

        // Waits 1300 ms so the success state is visible before the listener reacts.
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessDelay();
            }
        }, 1300);
    }

    /**
     * Both callbacks are posted with View.postDelayed, so they run on the UI thread.
     */
    public interface FingerprintListener{

        void onSuccessDelay();

        void onErrorTimeout();

    }
}
