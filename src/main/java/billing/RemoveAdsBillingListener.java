package billing;

import android.widget.Toast;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.dranoza.evnemex.premium.RemoveAdsActivity;

import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

import v2.d_2;

public final class RemoveAdsBillingListener implements d_2 {
    public final RemoveAdsActivity activity;
    public final a_2 billingClient;
    public final v2.b_2 queryParams;

    public RemoveAdsBillingListener(RemoveAdsActivity removeAdsActivity, b_2 billingClient,
                                    v2.b_2 params) {
        activity = removeAdsActivity;
        this.billingClient = billingClient;
        queryParams = params;
    }

    @Override
    public final void a(c_2 billingResult) {
        if (billingResult.a == 0) {
            billingClient.a(queryParams, new v2.c_2() {
                @Override
                public final void a(c_2 billingResult) {
                    if (billingResult.a == 1) {
                        Toast.makeText(activity, "You don't have any plan",
                                Toast.LENGTH_SHORT).show();
                        PurchasePrefs.setRemove(activity, 0);
                        PreferenceHelper.setAdsSbs(activity, false);
                        activity.refreshPlanUi();
                    }
                }
            });
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
