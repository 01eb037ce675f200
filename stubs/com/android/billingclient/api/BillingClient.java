// Stand-in for Play Billing's BillingClient: a local store with no payment account, so it answers unpaid.
// It describes the products listed in products.txt beside it (title, name, price, period), a purchase flow ends
// USER_CANCELED, nothing is owned, and acknowledging a token it never sold fails. Nothing here turns payment on:
// only test code (src/test/.../TestBilling) can, and then a flow buys the product (the purchase is owned and must be
// acknowledged).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** What the device's store account owns: token -> purchase JSON. */
    static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    static boolean paid;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /** Describes each listed product asked for, in the order asked; one the list lacks is left out, as the store does. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Map<String, JSONObject> listed = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("products.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    JSONObject json = new JSONObject(line);
                    listed.put(json.getString("productId"), json);
                }
            }
            for (String sku : params.getSkusList()) {
                JSONObject json = listed.get(sku);
                if (json == null) continue;
                json.put("type", params.getSkuType()).put("title", json.optString("title") + " (" + label + ")")
                        .put("skuDetailsToken", UUID.randomUUID().toString());
                details.add(new SkuDetails(json.toString()));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** The flow "shows" at once; its outcome comes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails sku = params.getSkuDetails();
        if (sku == null) return result(BillingResponseCode.DEVELOPER_ERROR, "SKU details must be set");
        final BillingResult outcome;
        final List<Purchase> bought;
        synchronized (BillingClient.class) {
            if (findOwned(sku.getSku()) != null) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
                bought = null;
            } else if (!paid) {
                outcome = result(BillingResponseCode.USER_CANCELED, "No payment method: the purchase was not completed.");
                bought = null;
            } else {
                JSONObject json = newPurchase(sku);
                owned.put(json.optString("purchaseToken"), json);
                outcome = result(BillingResponseCode.OK, "");
                bought = new ArrayList<>();
                bought.add(toPurchase(json));
            }
        }
        post(() -> listener.onPurchasesUpdated(outcome, bought));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        String token = params.getPurchaseToken();
        final BillingResult outcome;
        synchronized (BillingClient.class) {
            JSONObject json = token == null ? null : owned.get(token);
            if (token == null || token.isEmpty()) {
                outcome = result(BillingResponseCode.DEVELOPER_ERROR, "Purchase token must be set");
            } else if (json == null) {
                outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
            } else {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException ignored) {
                }
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        post(() -> responseListener.onAcknowledgePurchaseResponse(outcome));
    }

    /** The owned purchases of a type (synchronous, like the library's cached query). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : owned.values()) {
                if (skuType.equals(json.optString("type"))) list.add(toPurchase(json));
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    private JSONObject findOwned(String sku) {
        for (JSONObject json : owned.values()) {
            if (sku.equals(json.optString("productId"))) return json;
        }
        return null;
    }

    private JSONObject newPurchase(SkuDetails sku) {
        try {
            String token = UUID.randomUUID().toString();
            return new JSONObject().put("orderId", "GPA." + token.substring(0, 8))
                    .put("packageName", context.getPackageName()).put("productId", sku.getSku())
                    .put("productIds", new JSONArray().put(sku.getSku())).put("type", sku.getType())
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).put("autoRenewing", SkuType.SUBS.equals(sku.getType()))
                    .put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.of(code, message);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }
}
