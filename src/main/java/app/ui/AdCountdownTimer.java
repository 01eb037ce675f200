/*
 * Runs the countdown for an AdDialogFragment: each tick writes the rounded-up seconds left into
 * the fragment and a TextView, and on finish it dismisses the dialog and asks the fragment's
 * listener to show the ad.
 */
package app.ui;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.dranoza.evnemex.R;

public final class AdCountdownTimer extends CountDownTimer {
    public final AdDialogFragment fragment;

    public final TextView countdownText;

    public AdCountdownTimer(final AdDialogFragment fragment, final long millis, final TextView countdownText) {
        // Ticks every 50 ms, so the text refreshes well within each second.
        super(millis, 50);
        this.fragment = fragment;
        this.countdownText = countdownText;
    }

    @Override
    public void onFinish() {
        // Dismisses rather than cancels, so the fragment's onCancel does not run and onCancelAd is
        // not sent.
        fragment.getDialog().dismiss();
        if (fragment.listener != null) {
            Log.d("AdDialogFragment", "onFinish: Calling onShowAd().");
            fragment.listener.onShowAd();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 4,980 ms left gives 4 + 1 = 5, and 999 ms gives 0 + 1 = 1,
        // so the label never shows 0 while ticking.
        fragment.secondsLeft = millisUntilFinished / 1000 + 1;
        countdownText.setText(String.format(fragment.getString(R.string.video_starting_in_text), fragment.secondsLeft));
    }
}
