package com.android.billingclient.api;

/** Test code only: lets the billing stand-in take payments (true), or makes it unpaid again and forgets what was bought. */
public final class TestBilling {
    private TestBilling() {
    }

    public static void setPaid(boolean canPay) {
        synchronized (BillingClient.class) {
            BillingClient.paid = canPay;
            if (!canPay) BillingClient.owned.clear();
        }
    }
}
