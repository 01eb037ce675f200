package billing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranoza.evnemex.premium.PremiumActivity;

/**
 * "Submit" of the cancel-plan dialog: closes the dialog and opens the account's subscriptions page,
 * where a Play subscription is cancelled (the same page RemoveAdsActivity's cancel opens).
 */
public final class CancelClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public CancelClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://myaccount.google.com/u/2/subscriptions?continue=https://myaccount.google.com/u/2/payments-and-subscriptions"));
        activity.startActivity(browserIntent);
    }
}
