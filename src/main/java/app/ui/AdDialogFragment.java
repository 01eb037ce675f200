/*
 * Shows a dialog that counts down five seconds before an ad is shown. newInstance packs reward
 * values into the arguments bundle; onCreateDialog inflates the layout, shows the reward text,
 * wires the cancel and remove-ads buttons and starts an AdCountdownTimer bound to this fragment.
 * Cancelling reports onCancelAd to the listener, while the timer's finish reports onShowAd. The
 * listener is a public field the host sets and may be null. onDestroy cancels and clears the
 * timer.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.security.PurchasePrefs;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.premium.RemoveAdsActivity;

public class AdDialogFragment extends DialogFragment {
    /**
     * Created and started in onCreateDialog; onDestroy calls cancel on it without a null check.
     */
    public AdCountdownTimer countdownTimer;
    /**
     * Written by the timer on each tick as the rounded-up number of seconds remaining.
     */
    public long secondsLeft;
    /**
     * Set by the host after creation; both places that call it check for null first.
     */
    public Listener listener;

    /**
     * Stores the three values under keys named after the parameters, which onCreateDialog reads
     * back from getArguments.
     */
    public static AdDialogFragment newInstance(final int rewardAmount, final String rewardType, final String rewardText) {
        final AdDialogFragment fragment = new AdDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("rewardAmount", rewardAmount);
        args.putString("rewardType", rewardType);
        args.putString("rewardText", rewardText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            Log.d("AdDialogFragment", "onCancel: Calling onCancelAd().");
            listener.onCancelAd();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getActivity(), R.style.DialogFragment);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        final View dialogView = inflater.inflate(R.layout.premium_template_layout1, null);
        dialogBuilder.setView(dialogView);
        final TextView cancelAd = dialogView.findViewById(R.id.cancel);
        final TextView txt1 = dialogView.findViewById(R.id.txt_v);
        final TextView buttonTemp = dialogView.findViewById(R.id.txtbt);
        final TextView buttonPremium = dialogView.findViewById(R.id.text_premium);
        final TextView buttonRemoveAds = dialogView.findViewById(R.id.removeAds);
        txt1.setVisibility(View.GONE);
        // The price shown comes from getRemove1 and is joined into the label by string
        // concatenation.
        buttonRemoveAds.setText("Pay " + PurchasePrefs.getRemove1(getActivity()) + "/month to Remove All ads");

        Bundle args = getArguments();
        String rewardText = null;
        if (args != null) {
            args.getInt("rewardAmount");
            args.getString("rewardType");
            rewardText = args.getString("rewardText");
        }
        // Keeps the layout's own premium text when no reward text was supplied or there are no
        // arguments.
        if (rewardText != null) {
            buttonPremium.setText(rewardText);
        }


        // Uses cancel() rather than dismiss(), so onCancel runs and the listener hears onCancelAd.
        cancelAd.setOnClickListener(v -> getDialog().cancel());
        buttonRemoveAds.setOnClickListener(v -> {
            getDialog().dismiss();

            // The remove-ads screen opens only when at least one of the three stored price values
            // is non-null; otherwise the click just closes the dialog.
            if (PurchasePrefs.getRemove1(getActivity()) != null || PurchasePrefs.getRemove2(getActivity()) != null || PurchasePrefs.getRemove3(getActivity()) != null) {
                Intent intent = new Intent(getActivity(), RemoveAdsActivity.class);
                intent.putExtra("Setting", "back_m");
                // NO_USER_ACTION keeps the launch from counting as a user-initiated leave of the
                // current activity, so onUserLeaveHint is not called.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);

            }

        });
        final AlertDialog dialog = dialogBuilder.create();
        // Five-second countdown writing into the txtbt view; it starts as the dialog is built,
        // before the dialog is shown.
        countdownTimer = new AdCountdownTimer(this, 5000, buttonTemp);
        countdownTimer.start();

        return dialog;
    }

    public interface Listener {
        void onCancelAd();

        void onShowAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("AdDialogFragment", "onDestroy: Cancelling the timer.");
        // Cancelling stops further ticks and the finish callback, so the timer never touches the
        // dialog or listener after destruction.
        countdownTimer.cancel();
        countdownTimer = null;
    }


}
