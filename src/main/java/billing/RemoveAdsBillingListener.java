/*
 * Once the billing client connects, acknowledges the purchase described by the stored params. If
 * that acknowledgement returns response code 1, it tells the user that no plan exists, clears both
 * stored remove-ads flags and refreshes the activity's plan display. Any other result leaves the
 * stored state as it was.
 */
package billing;

import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.dranoza.evnemex.premium.RemoveAdsActivity;

import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

public final class RemoveAdsBillingListener implements BillingClientStateListener {
    public final RemoveAdsActivity activity;
    public final BillingClient billingClient;
    public final AcknowledgePurchaseParams queryParams;

    public RemoveAdsBillingListener(RemoveAdsActivity removeAdsActivity, BillingClient billingClient,
                                    AcknowledgePurchaseParams params) {
        activity = removeAdsActivity;
        this.billingClient = billingClient;
        queryParams = params;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Only a setup response of 0, the library's OK code, goes on to the acknowledgement; any
        // other setup result is ignored.
        if (billingResult.getResponseCode() == 0) {
            billingClient.acknowledgePurchase(queryParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 1) {
                        Toast.makeText(activity, "You don't have any plan",
                                Toast.LENGTH_SHORT).show();
                        // The reset happens before refreshPlanUi, so the UI is refreshed after
                        // both flags have changed.
                        PurchasePrefs.setRemove(activity, 0);
                        PreferenceHelper.setAdsSbs(activity, false);
                        activity.refreshPlanUi();
                    }
                }
            });
        }
    }

    /**
     * No reconnection is attempted when the service disconnects.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
