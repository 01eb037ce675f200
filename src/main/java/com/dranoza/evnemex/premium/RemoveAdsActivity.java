/*
 * Screen for buying, restoring and upgrading ad-removal subscriptions through the Play Billing
 * client. Buy and upgrade buttons call startPurchase with plan 1, 2 or 3, which stores the plan in
 * PurchasePrefs, queries the three subscription SKUs and launches the billing flow. Results arrive
 * in onPurchasesUpdated, which acknowledges new purchases and on success sets the subscribed flag
 * and redraws through refreshPlanUi. The stored plan number, 0 for none, is the shared state that
 * picks both the layout shown and the SKU launched. Restore maps owned subscription SKUs back to
 * plan numbers.
 */
package com.dranoza.evnemex.premium;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.webApi.WebApiService;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

import billing.RemoveAdsBillingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the PurchasesUpdatedListener of its billing clients, so every launchBillingFlow
 * result comes back to onPurchasesUpdated on this instance.
 */
public class RemoveAdsActivity extends FaceDownActivity implements PurchasesUpdatedListener {

    /**
     * Buy buttons for plans 1 to 3, inside buyLayout, which is shown when no plan is held.
     */
    public Button purchase1Button, purchase2Button, purchase3Button;
    /**
     * Shows the price string of the plan currently held, in the upgrade layout.
     */
    public Button priceButton;
    public LinearLayout cancelLayout;
    public TextView price1Text, price2Text, price3Text;
    /**
     * Client used for purchases, restore and acknowledgement. It is connected on demand by
     * startPurchase and the restore click, not in onCreate.
     */
    public BillingClient billingClient;
    /**
     * Container for the banner ad, filled in onResume when the subscribed flag is off and the
     * network is up.
     */
    public FrameLayout bannerLayout;
    public TextView placeholderText;

    /**
     * Its background is set to the app background colour when no banner is shown.
     */
    public RelativeLayout adsLayout;
    public RelativeLayout restoreLayout;
    /**
     * Shown when neither a plan number nor the subscribed flag is stored; upgradeLayout takes its
     * place for plans 1 to 3.
     */
    public LinearLayout buyLayout;
    public LinearLayout upgradeLayout;
    /**
     * One row per plan. refreshPlanUi hides the row of the plan already held, so only the other
     * two are offered.
     */
    public LinearLayout upgrade1Layout;
    public LinearLayout upgrade2Layout;
    public LinearLayout upgrade3Layout;
    public TextView upgradePrice1Text;
    public TextView upgradePrice2Text;
    public TextView upgradePrice3Text;
    /**
     * Duration label of the held plan: 1 Month, 6 Months or 1 Year for plans 1, 2 and 3.
     */
    public TextView monthsText;
    public Button upgradeButton1;
    public Button upgradeButton2;
    public Button upgradeButton3;


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, final List<Purchase> purchases) {
        // Codes are Play Billing response codes: 0 is OK, 1 is user cancelled and 7 is item
        // already owned. Any other code, or code 0 with a null list, shows the generic error.
        int response = billingResult.getResponseCode();
        if (response != 0 || purchases == null) {
            if (response == 7) {
                // Already owned sets the subscribed flag here, but no purchase token is stored on
                // this path.
                PreferenceHelper.setAdsSbs(this, true);
                Toast.makeText(this, "You had already subscribed this package. ", Toast.LENGTH_LONG).show();
            } else if (response == 1) {
                // A cancel clears the plan number that startPurchase stored before launching, so a
                // later refreshPlanUi shows the buy layout again.
                PreferenceHelper.setAdsSbs(this, false);
                PurchasePrefs.setRemove(this, 0);
            } else
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        } else {
            for (final Purchase purchase : purchases) {
                // Only completed purchases not yet acknowledged are handled; pending or already
                // acknowledged ones are skipped. Each acknowledgement runs asynchronously with its
                // own listener bound to that purchase.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {

                    AcknowledgePurchaseParams.Builder params =
                            AcknowledgePurchaseParams.newBuilder();
                    params.setPurchaseToken(purchase.getPurchaseToken());

                    AcknowledgePurchaseParams acknowledgeParams = params.build();

                    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                            new AcknowledgePurchaseResponseListener() {

                                @Override
                                public void onAcknowledgePurchaseResponse(

                                        final BillingResult billingResult) {
                                    // The plan number stored by startPurchase is read back here.
                                    // Plans 1, 2 and 3 all save this purchase's token and set the
                                    // subscribed flag, while plan 0 skips both and only redraws.
                                    if (billingResult.getResponseCode() == 0) {
                                        if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 1) {
                                            PurchasePrefs.setAdsPurchaseToken(RemoveAdsActivity.this, purchase.getPurchaseToken());
                                            PreferenceHelper.setAdsSbs(RemoveAdsActivity.this, true);
                                        }
                                        if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 2) {
                                            PurchasePrefs.setAdsPurchaseToken(RemoveAdsActivity.this, purchase.getPurchaseToken());
                                            PreferenceHelper.setAdsSbs(RemoveAdsActivity.this, true);
                                        }
                                        if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 3) {
                                            PurchasePrefs.setAdsPurchaseToken(RemoveAdsActivity.this, purchase.getPurchaseToken());
                                            PreferenceHelper.setAdsSbs(RemoveAdsActivity.this, true);
                                        }
                                        refreshPlanUi();
                                    } else {
                                        Toast.makeText(RemoveAdsActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                    }

                                }
                            };
                    billingClient.acknowledgePurchase(acknowledgeParams, acknowledgePurchaseResponseListener);
                }
            }
        }
    }

    /**
     * Redraws the plan section from stored state. Example: stored plan 2 hides the buy layout and
     * the 6 Months row, shows rows 1 and 3, sets the label to 6 Months and puts the plan-2 price
     * on priceButton. With only the subscribed flag set and plan 0, no branch matches, so
     * visibility stays unchanged and only the price texts are refreshed.
     */
    public void refreshPlanUi() {
        PurchasePrefs.getRemove(this);
        WebApiService webApi = App.webApi;
        if (PurchasePrefs.getRemove(this) != 0 || PreferenceHelper.isSbsAdsEnabled(this)) {
            if (PurchasePrefs.getRemove(this) == 1) {
                buyLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.VISIBLE);
                upgrade1Layout.setVisibility(View.GONE);
                upgrade2Layout.setVisibility(View.VISIBLE);
                upgrade3Layout.setVisibility(View.VISIBLE);
                monthsText.setText("1 Month");
                priceButton.setText(PurchasePrefs.getRemove1(this));
            } else if (PurchasePrefs.getRemove(this) == 2) {
                buyLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.VISIBLE);
                upgrade1Layout.setVisibility(View.VISIBLE);
                upgrade2Layout.setVisibility(View.GONE);
                upgrade3Layout.setVisibility(View.VISIBLE);
                monthsText.setText("6 Months");
                priceButton.setText(PurchasePrefs.getRemove2(this));
            } else if (PurchasePrefs.getRemove(this) == 3) {
                buyLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.VISIBLE);
                upgrade1Layout.setVisibility(View.VISIBLE);
                upgrade2Layout.setVisibility(View.VISIBLE);
                upgrade3Layout.setVisibility(View.GONE);
                monthsText.setText("1 Year");
                priceButton.setText(PurchasePrefs.getRemove3(this));
            }
            // All three upgrade prices are set from the stored strings, whichever rows are
            // visible.
            upgradePrice1Text.setText(PurchasePrefs.getRemove1(this));
            upgradePrice2Text.setText(PurchasePrefs.getRemove2(this));
            upgradePrice3Text.setText(PurchasePrefs.getRemove3(this));
        } else {
            buyLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the billing client, binds views, wires the click handlers, then draws the initial
     * plan state. Views must be bound before the final refreshPlanUi call, which dereferences
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_ads);
        AppUtils.setupToolbar(this, "Remove Ads");

        // The Play Billing library will not build a client without enablePendingPurchases.
        // setListener routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        try {
            getIntent().getStringExtra("Setting");
        } catch (Exception e) {
            Log.e("TAG", "onCreate: ");
        }


        purchase1Button = findViewById(R.id.purchase1);
        purchase2Button = findViewById(R.id.purchase2);
        purchase3Button = findViewById(R.id.purchase3);
        price1Text = findViewById(R.id.price1);
        price2Text = findViewById(R.id.price2);
        price3Text = findViewById(R.id.price3);

        // Prices come from strings saved earlier in PurchasePrefs; this screen only reads them.
        price1Text.setText(PurchasePrefs.getRemove1(this));
        price2Text.setText(PurchasePrefs.getRemove2(this));
        price3Text.setText(PurchasePrefs.getRemove3(this));
        bannerLayout = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);

        adsLayout = findViewById(R.id.layout_ads);
        restoreLayout = findViewById(R.id.layout_restore);
        buyLayout = findViewById(R.id.layout_buy);
        upgradeLayout = findViewById(R.id.layout_upgrade);
        upgrade1Layout = findViewById(R.id.ll_upgrade1);
        upgrade2Layout = findViewById(R.id.ll_upgrade2);
        upgrade3Layout = findViewById(R.id.ll_upgrade3);
        upgradePrice1Text = findViewById(R.id.upgrade_price1);
        upgradePrice2Text = findViewById(R.id.upgrade_price2);
        upgradePrice3Text = findViewById(R.id.upgrade_price3);
        monthsText = findViewById(R.id.tv_months);
        upgradeButton1 = findViewById(R.id.btn_upgrade1);
        upgradeButton2 = findViewById(R.id.btn_upgrade2);
        upgradeButton3 = findViewById(R.id.btn_upgrade3);
        priceButton = findViewById(R.id.btn_price);
        cancelLayout = findViewById(R.id.llCancel);

        // Buy and upgrade buttons share startPurchase, so buying and upgrading go through the same
        // flow, keyed only by plan number.
        purchase1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startPurchase(1);
            }
        });

        purchase2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(2);
            }
        });

        purchase3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(3);
            }
        });
        restoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restore runs only when no plan is stored; with a plan already recorded the click
                // does nothing.
                if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 0)

                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
                                // Query the owned subscriptions synchronously
                                Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");
                                // Each acknowledged subscription's SKU list selects a plan: sub_1
                                // gives 1, sub_2 gives 2, sub_3 gives 3. A later purchase in the
                                // list overwrites an earlier one's plan, and unacknowledged
                                // purchases are ignored. Only the plan number is restored here;
                                // the subscribed flag is left as it was.
                                if (subscriptionResult.getPurchasesList() != null && subscriptionResult.getPurchasesList().size() > 0) {
                                    for (Purchase purchase : subscriptionResult.getPurchasesList()) {
                                        if (purchase.isAcknowledged()) {
                                            purchase.getSkus().toString();
                                            WebApiService webApi = App.webApi;
                                            purchase.toString();
                                            if (purchase.getSkus().contains("sub_1")) {
                                                PurchasePrefs.setRemove(RemoveAdsActivity.this, 1);
                                            } else if (purchase.getSkus().contains("sub_2")) {
                                                PurchasePrefs.setRemove(RemoveAdsActivity.this, 2);
                                            } else if (purchase.getSkus().contains("sub_3")) {
                                                PurchasePrefs.setRemove(RemoveAdsActivity.this, 3);
                                            }

                                        }
                                    }
                                    // If no purchase matched, the plan stays 0 and the buy layout
                                    // shows unless the subscribed flag is set.
                                    refreshPlanUi();

                                } else
                                    Toast.makeText(RemoveAdsActivity.this, "You have no plan", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            // A lost connection reports no plan rather than a connection error.
                            Toast.makeText(RemoveAdsActivity.this, "You have no plan", Toast.LENGTH_SHORT).show();
                        }
                    });
            }
        });

        upgradeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(1);
            }
        });
        upgradeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(2);
            }
        });
        upgradeButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(3);
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the account's subscription management page in a browser, since cancelling
                // happens outside the app.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://myaccount.google.com/u/2/subscriptions?continue=https://myaccount.google.com/u/2/payments-and-subscriptions"));
                startActivity(browserIntent);

            }
        });

        // A second client, separate from billingClient, builds acknowledgement params from the
        // token read from default shared preferences. It passes them to RemoveAdsBillingListener
        // as the listener of its connection setup.
        BillingClient mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_ads_purchase_token", "") != null) {
            AcknowledgePurchaseParams.Builder params =

                    AcknowledgePurchaseParams.newBuilder();
            params.setPurchaseToken(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_ads_purchase_token", ""));

            AcknowledgePurchaseParams acknowledgeParams = params.build();
            mBillingClient.startConnection(new RemoveAdsBillingListener(this, mBillingClient, acknowledgeParams));

        }


        // Initial draw from stored state; later purchase results redraw again through the
        // acknowledgement listener.
        refreshPlanUi();
    }

    /**
     * Connects billingClient, stores the chosen plan, queries details for all three subscription
     * SKUs and launches the flow for the chosen plan. The plan is stored first so that
     * onSkuDetailsResponse and later onPurchasesUpdated can read it back from PurchasePrefs.
     * Example: plan 3 stores 3, then launches the entry at index 2 of the returned list.
     */
    public void startPurchase(final int plan) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // If the user then cancels, onPurchasesUpdated resets this value to 0.
                    PurchasePrefs.setRemove(RemoveAdsActivity.this, plan);
                    List<String> skuList = new ArrayList<>();
                    skuList.add("sub_1");
                    skuList.add("sub_2");
                    skuList.add("sub_3");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(new ArrayList<>(skuList));
                    params.setType("subs");

                    billingClient.querySkuDetailsAsync(params.build(),


                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // The stored plan picks the entry at index plan minus one of
                                    // the returned list. A non-zero response code or a null list
                                    // launches nothing.
                                    if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 1) {
                                        if (billingResult.getResponseCode() == 0) {
                                            if (skuDetailsList != null) {
                                                BillingFlowParams.Builder flowParams =
                                                        BillingFlowParams.newBuilder();
                                                flowParams.setSkuDetails((SkuDetails) skuDetailsList.get(0));
                                                BillingFlowParams billingFlowParams =
                                                        flowParams.build();
                                                billingClient.launchBillingFlow(RemoveAdsActivity.this, billingFlowParams);
                                                // The flow's outcome arrives later in
                                                // onPurchasesUpdated, not as the return value of
                                                // launchBillingFlow.
                                                PurchasePrefs.setRemove(RemoveAdsActivity.this, 1);
                                            }
                                        }
                                    } else if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 2) {
                                        if (billingResult.getResponseCode() == 0) {
                                            if (skuDetailsList != null) {
                                                BillingFlowParams.Builder flowParams =
                                                        BillingFlowParams.newBuilder();
                                                flowParams.setSkuDetails((SkuDetails) skuDetailsList.get(1));
                                                BillingFlowParams billingFlowParams =
                                                        flowParams.build();
                                                billingClient.launchBillingFlow(RemoveAdsActivity.this, billingFlowParams);
                                                PurchasePrefs.setRemove(RemoveAdsActivity.this, 2);
                                            }
                                        }
                                    } else if (PurchasePrefs.getRemove(RemoveAdsActivity.this) == 3) {
                                        if (billingResult.getResponseCode() == 0) {
                                            if (skuDetailsList != null) {
                                                BillingFlowParams.Builder flowParams =
                                                        BillingFlowParams.newBuilder();
                                                flowParams.setSkuDetails((SkuDetails) skuDetailsList.get(2));
                                                BillingFlowParams billingFlowParams =
                                                        flowParams.build();
                                                billingClient.launchBillingFlow(RemoveAdsActivity.this, billingFlowParams);
                                                PurchasePrefs.setRemove(RemoveAdsActivity.this, 3);
                                            }
                                        }
                                    }


                                }
                            });

                } else {
                    // Any non-OK setup code shows this message and stores no plan.
                    Toast.makeText(RemoveAdsActivity.this, "Check your google play account for the payment system", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(RemoveAdsActivity.this, "The payment system is currently not valid", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When the subscribed flag is set, back shows a progress dialog and hands off to AdsManager's
     * interstitial call instead of finishing directly. Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            AppUtils.showProgressDialog(this);
            AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through the same back logic as the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on each return to the screen, so the banner follows the current subscribed flag and
     * network state. With the flag set, or when offline, the placeholder is hidden and the ad area
     * gets the app background colour. When online and not subscribed, the placeholder shows and a
     * banner is requested into bannerLayout.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderText.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(RemoveAdsActivity.this, bannerLayout, placeholderText));
            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
