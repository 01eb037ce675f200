/*
 * Shows the subscription plans for cloud backup, sells the two storage tiers through Google Play
 * Billing and reports each completed purchase to the app's server. The screen is filled from
 * values in the default SharedPreferences and PurchasePrefs. An optional "currentPlan" extra
 * switches it from the buy layout to the upgrade layout. Each tier button saves its tier number (1
 * or 2) with PurchasePrefs.setMedium and calls startBillingFlow, which connects a new
 * BillingClient, queries the two subscription SKUs, opens the Play purchase sheet for that tier
 * and copies the product fields into requestPlan. Play reports the result to onPurchasesUpdated,
 * which acknowledges the purchase, adds the purchase fields to the same requestPlan and sends it
 * with App.digiOceanApi.responseUserPlan. On an already-owned result it restores access instead,
 * either by downloading backups in DataLoadTask or by first asking for a folder name.
 */
package com.dranoza.evnemex.premium;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AccountIdentifiers;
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
import com.facebook.ads.AudienceNetworkAds;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.digitalOcean.DigiCloudActivity;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.model.digiModel.CurrentPlan;
import com.dranoza.evnemex.model.digiModel.ProductData;
import com.dranoza.evnemex.model.digiModel.RequestUserAddPlan;
import com.dranoza.evnemex.webApi.WebApiService;

import app.download.DigitalOceanSync;
import app.download.StoragePaths;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;
import billing.CancelClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the PurchasesUpdatedListener of every BillingClient built in startBillingFlow, so
 * purchase results come back through onPurchasesUpdated on this same instance.
 */
public class PremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public ImageView back_ic;
    public TextView tvLogout, price1, price2, price3,
    discountprice1, discountprice2,
            actualPrice1, actualPrice2,
            premium1, premium2, premium3, currentPrice,
            updatePrice1, updatePrice2, updatePrice3, updatePremium1, updatePremium2, updatePremium3,
            free_period1Text, free_period2Text;
    /**
     * Replaced with a new client on each startBillingFlow call; onPurchasesUpdated acknowledges
     * through whichever client was built last.
     */
    public BillingClient billingClient;
    public Button btnPurchase1, btnPurchase2, btnPurchase3;
    public LinearLayout ll_buy, ll_update, ll_upgrade1, ll_upgrade2, ll_cancel;
    public Button current_plan, btn_current_Purchase1, btn_current_Purchase2;

    /**
     * Filled in two stages: product fields come from the SKU query in startBillingFlow and
     * purchase fields are added in onPurchasesUpdated, so both stages must run on this same
     * instance before the request is sent.
     */
    public RequestUserAddPlan requestPlan;
    /**
     * Non-null only when the caller passed a "currentPlan" extra; that chooses the upgrade layout
     * over the buy layout in onCreate.
     */
    public CurrentPlan currentPlan;
    /**
     * Kept in a field so the dialog built in showAlert outlives that method; CancelClickListener
     * receives this activity rather than the dialog.
     */
    public Dialog cancelDialog;
    /**
     * Set only when the folder-name dialog is built for an already-owned subscription; null until
     * then.
     */
    public EditText edt_folderName;
    public FrameLayout bannerAdmobContainer;
    public AlertDialog alertDialog;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        requestPlan = new RequestUserAddPlan();
        try {
            String setting = getIntent().getStringExtra("Setting");
        }catch (Exception e){
            Log.e("TAG", "onCreate: ");
        }
        // Each link of the chain is checked because the activity can be opened without any extras,
        // and in that case it stays in buy mode.
        if (getIntent()!=null &&getIntent().getExtras()!=null&&getIntent().getExtras().get("currentPlan")!=null) {
            currentPlan = (CurrentPlan) getIntent().getExtras().get("currentPlan");
        }

        back_ic = findViewById(R.id.back);
        tvLogout = findViewById(R.id.tvLogout);
        btnPurchase1 = findViewById(R.id.purchase1);
        btnPurchase2 = findViewById(R.id.purchase2);
        btnPurchase3 = findViewById(R.id.purchase3);

        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price3 = findViewById(R.id.price3);
        discountprice1 = findViewById(R.id.discountPrice1);
        discountprice2 = findViewById(R.id.discountPrice2);
        actualPrice1 = findViewById(R.id.actual_price1);
        actualPrice2 = findViewById(R.id.actual_price2);
        premium1 = findViewById(R.id.premium1);
        premium2 = findViewById(R.id.premium2);
        premium3 = findViewById(R.id.premium3);

        ll_buy = findViewById(R.id.llBuy);
        ll_update = findViewById(R.id.llUpdate);
        ll_upgrade1 = findViewById(R.id.ll_upgrade1);
        ll_upgrade2 = findViewById(R.id.ll_upgrade2);
        current_plan = findViewById(R.id.currentPurchase);
        btn_current_Purchase1 = findViewById(R.id.updatePurchase1);
        btn_current_Purchase2 = findViewById(R.id.updatePurchase2);
        Button btn_current_Purchase3 = findViewById(R.id.updatePurchase3);
        currentPrice = findViewById(R.id.currentPrice);
        updatePrice1 = findViewById(R.id.updatePrice1);
        updatePrice2 = findViewById(R.id.updatePrice2);
        updatePrice3 = findViewById(R.id.updatePrice3);
        updatePremium1 = findViewById(R.id.updatePremium1);
        updatePremium2 = findViewById(R.id.updatePremium2);
        updatePremium3 = findViewById(R.id.updatePremium3);

        ll_cancel = findViewById(R.id.llCancel);
        free_period1Text = findViewById(R.id.free_period1);
        free_period2Text = findViewById(R.id.free_period2);
        TextView price1_cycles = findViewById(R.id.price_cycles1);
        TextView price2_cycles = findViewById(R.id.price_cycles2);
        // A missing preference falls back to "", and getFreePeriodText maps "" to the one-month
        // text. For example, only a stored "P2M" produces "First two months free".
        String freePeriod1 = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_free_period1", "");
        String freePeriod2 = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_free_period2", "");
        free_period1Text.setText(getFreePeriodText(freePeriod1));
        free_period2Text.setText(getFreePeriodText(freePeriod2));
        // The regular price is wrapped in an HTML strike tag so it appears crossed out next to the
        // introductory price shown just below it.
        price1.setText(Html.fromHtml("<s>"+ PurchasePrefs.getMedium1(this)+"</s>"));
        // If the introductory price preference is missing, the label reads just "/month".
        discountprice1.setText(String.format("%s/month", PreferenceManager.getDefaultSharedPreferences(this).getString("pref_introductory_price1","")));
        price2.setText(Html.fromHtml("<s>"+ PurchasePrefs.getMedium2(this)+"</s>"));
        discountprice2.setText(String.format("%s/month", PreferenceManager.getDefaultSharedPreferences(this).getString("pref_introductory_price2","")));
        price3.setText(PurchasePrefs.getMedium3(this));
        actualPrice1.setText(String.format("%s/month after", PurchasePrefs.getMedium1(this)));
        actualPrice2.setText(String.format("%s/month after", PurchasePrefs.getMedium2(this)));
        // The stored product name loses its "Premium Cloud Backup " prefix. For example, "Premium
        // Cloud Backup 1 GB" shows as "1 GB".
        premium1.setText(String.format("%s", stripPremiumPrefix(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_name1",""))));
        premium2.setText(String.format("%s", stripPremiumPrefix(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_name2",""))));
        premium3.setText(String.format("%s", stripPremiumPrefix(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_name3",""))));
        updatePrice1.setText(PurchasePrefs.getMedium1(this));
        updatePrice2.setText(PurchasePrefs.getMedium2(this));
        updatePrice3.setText(PurchasePrefs.getMedium3(this));
        updatePremium1.setText(String.format("%s", stripPremiumPrefix(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_name1",""))));
        updatePremium2.setText(String.format("%s", stripPremiumPrefix(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_name2",""))));
        updatePremium3.setText(String.format("%s", stripPremiumPrefix(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_name3",""))));
        // Initialises the Audience Network ads SDK for this context; the banner containers are
        // looked up next.
        AudienceNetworkAds.initialize(this);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        bannerAdmobContainer = findViewById(R.id.banner_admob);

        // Upgrade mode hides the buy options and shows the plan the user already holds.
        if (currentPlan != null) {
            ll_buy.setVisibility(View.GONE);
            ll_update.setVisibility(View.VISIBLE);
            currentPrice.setText(currentPlan.getName());
            current_plan.setText(currentPlan.getPrice());
            // Matches the short plan names such as "1 GB" and "5 GB". A 1 GB plan shows only
            // ll_upgrade2, a 5 GB plan shows only ll_upgrade1, and any other name leaves both rows
            // at their layout defaults.
            if (currentPlan.getName().equals("1 GB")) {
                ll_upgrade1.setVisibility(View.GONE);
                ll_upgrade2.setVisibility(View.VISIBLE);
            } else if (currentPlan.getName().equals("5 GB")) {
                ll_upgrade1.setVisibility(View.VISIBLE);
                ll_upgrade2.setVisibility(View.GONE);
            }
        }else {
            ll_buy.setVisibility(View.VISIBLE);
            ll_update.setVisibility(View.GONE);
        }

        // The tier is saved before startBillingFlow because the asynchronous SKU callback and the
        // later purchase callback both read it back from PurchasePrefs to decide which SKU and
        // branch to use.
        btnPurchase1.setOnClickListener(v -> {
            if (AppUtils.isNetworkAvailable(PremiumActivity.this)) {
                PurchasePrefs.setMedium(this, 1);
                startBillingFlow();
            } else {
                // When offline, no billing connection is tried. The dialog's OK button opens the
                // system Settings screen as a new task that is excluded from recents.
                AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this, R.style.MyDialogTheme);
                builder.setTitle(R.string.internet_message1)
                        .setCancelable(true)
                        .setMessage(R.string.internet_message)
                        .setPositiveButton(R.string.ok_p, (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        btnPurchase2.setOnClickListener(v -> {
            if (AppUtils.isNetworkAvailable(PremiumActivity.this)) {
                PurchasePrefs.setMedium(this, 2);
                startBillingFlow();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this, R.style.MyDialogTheme);
                builder.setTitle(R.string.internet_message1)
                        .setCancelable(true)
                        .setMessage(R.string.internet_message)
                        .setPositiveButton(R.string.ok_p, (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The third tier is not sold through Play here: the stored login flag decides whether it
        // opens the cloud screen or the login screen first.
        btnPurchase3.setOnClickListener(v -> {
            Intent intent = null;
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_is_logged_in", false)) {
                intent =  new Intent(PremiumActivity.this, DigiCloudActivity.class);
            } else {
                intent =  new Intent(PremiumActivity.this, LoginActivity.class);
            }
            startActivity(intent);
        });

        // The upgrade buttons set the tier and start billing directly, without the network check
        // used by the buy buttons.
        btn_current_Purchase1.setOnClickListener(v -> {
            PurchasePrefs.setMedium(this, 1);
            startBillingFlow();
        });
        btn_current_Purchase2.setOnClickListener(v -> {
            PurchasePrefs.setMedium(this, 2);
            startBillingFlow();
        });
        ll_cancel.setOnClickListener(v -> {
            showAlert();
        });

        // Clears the stored login flag, then replaces this screen with the login screen; the
        // finish call stops Back from returning here.
        tvLogout.setOnClickListener(v -> {
            if (AppUtils.isNetworkAvailable(PremiumActivity.this)) {
                PreferenceHelper.setLoggedIn(this, false);
                Intent profile = new Intent(this, LoginActivity.class);
                startActivity(profile);
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this, R.style.MyDialogTheme);
                builder.setTitle(R.string.internet_message1)
                        .setCancelable(true)
                        .setMessage(R.string.internet_message)
                        .setPositiveButton(R.string.ok_p, (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        back_ic.setOnClickListener(v -> {
            onBackPressed();
        });
    }


    /**
     * Removes every occurrence of the prefix, not only a leading one; text must be non-null, and
     * callers pass preference values that default to "".
     */
    public final String stripPremiumPrefix(String text) {
        return text.replace("Premium Cloud Backup ", "");
    }

    /**
     * Parses a size label of the form "<number> <unit>" into a byte count and logs it; the label
     * is the constant "1 GB", so only the GB branch runs. Worked through: split(" ") gives ["1",
     * "GB"], and 1 * 1024 * 1024 * 1024 = 1073741824, which is logged with "GB". Nothing else
     * reads the result.
     */
    public static void logStorageBytes() {
        String dataStorage = "1 GB";
        int dataStorage1 = 0;
        String dataStorage2 = null;
        Log.e("TAG", "dataStorage: " + dataStorage.split(" ")[0] + "===" + dataStorage.split(" ")[1]);

        if (dataStorage.split(" ")[1].equals("TB")) {
            dataStorage2 = dataStorage.split(" ")[1];
            dataStorage1 = Integer.parseInt(dataStorage.split(" ")[0]) * 1024 * 1024 * 1024 * 1024;
        } else if (dataStorage.split(" ")[1].equals("GB")) {
            dataStorage2 = dataStorage.split(" ")[1];
            dataStorage1 = Integer.parseInt(dataStorage.split(" ")[0]) * 1024 * 1024 * 1024;
        } else if (dataStorage.split(" ")[1].equals("MB")) {
            dataStorage2 = dataStorage.split(" ")[1];
            dataStorage1 = Integer.parseInt(dataStorage.split(" ")[0]) * 1024 * 1024;
        } else if (dataStorage.split(" ")[1].equals("KB")) {
            dataStorage2 = dataStorage.split(" ")[1];
            dataStorage1 = Integer.parseInt(dataStorage.split(" ")[0]) * 1024;
        }

        Log.e("TAG", "dataStorage1: " + dataStorage1 + "  " + dataStorage2);
    }

    /**
     * Builds a title-less dialog as wide as the screen from layout_cancel; its submit action is
     * handled by CancelClickListener with this activity.
     */
    void showAlert() {
        try {
            cancelDialog = new Dialog(PremiumActivity.this);
            cancelDialog.setCanceledOnTouchOutside(true);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (cancelDialog.getWindow()!=null) {
                cancelDialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
                cancelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            cancelDialog.setContentView(R.layout.layout_cancel);
            TextView submit = cancelDialog.findViewById(R.id.submit);
            submit.setOnClickListener(new CancelClickListener(PremiumActivity.this));
            cancelDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            Log.d("TAG", "showAlert1: " + e);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates no menu resource, so the menu the superclass builds is what is shown.
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar home (up) button like Back, then still lets the superclass handle the
        // item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each call builds and connects a fresh client with pending purchases enabled; the SKU query
     * can run only after onBillingSetupFinished reports success.
     */
    public final void startBillingFlow() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        Log.e("TAG", "onBillingSetupFinished: " + billingResult.getResponseCode() + "=== " + billingResult.getDebugMessage() + "=== " + 0);
                        // The billing client is ready.
                        if (billingResult.getResponseCode() == 0) {
                            List<String> skuList = new ArrayList<>();
                            // Both subscription SKUs are queried together; the tier saved in
                            // PurchasePrefs then picks one entry of the returned list.
                            skuList.add("cloud_backup_1gb");
                            skuList.add("cloud_backup_5gb");

                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(new ArrayList<>(skuList));
                            // "subs" is the Play Billing SKU type for subscriptions, so the query
                            // returns subscription details only.
                            params.setType("subs");
                            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                                    // Tier 1 uses the first entry of the returned list and tier 2
                                    // the second; the code relies on the list's order rather than
                                    // on the product id.
                                    if (PurchasePrefs.getMedium(PremiumActivity.this) == 1) {
                                        if (result.getResponseCode() == 0 && skuDetailsList != null) {
                                            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                                            // The purchase sheet is opened first, and requestPlan
                                            // is filled afterwards in the same callback, ready for
                                            // onPurchasesUpdated to add the purchase fields.
                                            flowParamsBuilder.setSkuDetails(skuDetailsList.get(0));
                                            BillingFlowParams billingFlowParams = flowParamsBuilder.build();
                                            billingClient.launchBillingFlow(PremiumActivity.this, billingFlowParams);
                                            PurchasePrefs.setMedium(PremiumActivity.this, 1);
                                            WebApiService webApiService = App.webApiService;
                                            if (skuDetailsList.size()>0) {
                                                String product = skuDetailsList.get(0).getOriginalJson();
                                                try {
                                                    JSONObject productJson = new JSONObject(product);
                                                    // Product fields are read from the SKU's original
                                                    // JSON. JSONObject.get throws JSONException for a
                                                    // missing key, which is caught below, so requestPlan
                                                    // keeps any fields set before the failure.
                                                    ProductData data = new ProductData(productJson.get("productId").toString(),
                                                            productJson.get("type").toString(), productJson.get("title").toString(),
                                                            productJson.get("name").toString(), productJson.get("name").toString(),
                                                            productJson.get("price").toString(), (Integer) productJson.get("price_amount_micros"),
                                                            productJson.get("price_currency_code").toString(), productJson.get("subscriptionPeriod").toString(),
                                                            productJson.get("skuDetailsToken").toString());
                                                    // Logs only; it does not read or change the product
                                                    // data.
                                                    logStorageBytes();
                                                    requestPlan.setProductId(data.getProductId());
                                                    requestPlan.setType(data.getType());
                                                    requestPlan.setTitle(data.getTitle());
                                                    // The stored name drops the "Premium Cloud Backup "
                                                    // prefix so it matches short labels such as "1 GB",
                                                    // while the description keeps the full name.
                                                    requestPlan.setName(data.getName().replace("Premium Cloud Backup ",""));
                                                    requestPlan.setDescription(data.getName());
                                                    requestPlan.setPrice(data.getPrice());
                                                    requestPlan.setPrice_amount_micros(data.getPriceAmountMicros());
                                                    requestPlan.setPrice_currency_code(data.getPriceCurrencyCode());
                                                    requestPlan.setSubscriptionPeriod(data.getSubscriptionPeriod());
                                                    requestPlan.setSkuDetailsToken(data.getSkuDetailsToken());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                skuDetailsList.get(0).getTitle();
                                                skuDetailsList.get(0).getSubscriptionPeriod();
                                                String skuDetails = skuDetailsList.get(0).getOriginalJson();
                                                String priceMicros = skuDetailsList.get(0).getOriginalPrice();
                                                skuDetailsList.get(0).getFreeTrialPeriod();
                                                String pricecode= skuDetailsList.get(0).getPriceCurrencyCode();
                                                WebApiService webApiService1 = App.webApiService;
                                            }
                                        } else {
                                            WebApiService webApiService = App.webApiService;
                                        }
                                    }
                                    // The same steps as tier 1, but using the second SKU entry;
                                    // the saved tier is re-read here rather than cached.
                                    if (PurchasePrefs.getMedium(PremiumActivity.this) == 2) {
                                        if (result.getResponseCode() == 0 && skuDetailsList != null) {
                                            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                                            flowParamsBuilder.setSkuDetails(skuDetailsList.get(1));
                                            BillingFlowParams billingFlowParams = flowParamsBuilder.build();
                                            billingClient.launchBillingFlow(PremiumActivity.this, billingFlowParams);
                                            PurchasePrefs.setMedium(PremiumActivity.this, 2);
                                            if (skuDetailsList.size()>0) {
                                                String product = skuDetailsList.get(1).getOriginalJson();
                                                try {
                                                    JSONObject productJson = new JSONObject(product);
                                                    ProductData data = new ProductData(productJson.get("productId").toString(),
                                                            productJson.get("type").toString(), productJson.get("title").toString(),
                                                            productJson.get("name").toString(), productJson.get("name").toString(),
                                                            productJson.get("price").toString(), (Integer) productJson.get("price_amount_micros"),
                                                            productJson.get("price_currency_code").toString(), productJson.get("subscriptionPeriod").toString(),
                                                            productJson.get("skuDetailsToken").toString());
                                                    logStorageBytes();
                                                    requestPlan.setProductId(data.getProductId());
                                                    requestPlan.setType(data.getType());
                                                    requestPlan.setTitle(data.getTitle());
                                                    requestPlan.setName(data.getName().replace("Premium Cloud Backup ",""));
                                                    requestPlan.setDescription(data.getName());
                                                    requestPlan.setPrice(data.getPrice());
                                                    requestPlan.setPrice_amount_micros(data.getPriceAmountMicros());
                                                    requestPlan.setPrice_currency_code(data.getPriceCurrencyCode());
                                                    requestPlan.setSubscriptionPeriod(data.getSubscriptionPeriod());
                                                    requestPlan.setSkuDetailsToken(data.getSkuDetailsToken());
                                                    Log.e("TAG", "onSkuDetailsResponseyyy: " + data.getName());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                Log.e("TAGPremIum", "onSkuDetailsResponseDetails2:== " + skuDetailsList.get(1).getTitle() + "====" + skuDetailsList.get(1).getOriginalJson() + "====" + skuDetailsList.get(1).getOriginalPrice() + "====" + skuDetailsList.get(1).getFreeTrialPeriod() + "====" + skuDetailsList.get(1).getPriceCurrencyCode());
                                            }
                                        } else {
                                            WebApiService webApiService = App.webApiService;
                                        }
                                    }
                                }
                            });
                        } else {
                            // Handle the error
                            Toast.makeText(PremiumActivity.this, "Check your google play account for the payment system", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // No reconnection is attempted; the next button press builds and connects a
                    // new client.
                    @Override
                    public void onBillingServiceDisconnected() {
                        Toast.makeText(PremiumActivity.this, "The payment system is currently not valid", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Called by the billing library with the outcome of launchBillingFlow. Code 0 (OK)
     * acknowledges purchases, code 1 (USER_CANCELED) clears the subscribed flag, code 7
     * (ITEM_ALREADY_OWNED) restores access, and any other code shows an error toast.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only purchases that are completed and not yet acknowledged are sent for
                // acknowledgement; pending or already acknowledged ones are skipped without a
                // message.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder acknowledgeParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                    acknowledgeParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgeParams = acknowledgeParamsBuilder.build();
                    billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult result) {
                            // The server is told about the plan only after Play confirms the
                            // acknowledgement with code 0.
                            if (result.getResponseCode() == 0) {
                                if (PurchasePrefs.getMedium(PremiumActivity.this) == 1) {
                                    // Marks the user as subscribed before the server call, so the
                                    // flag is set even if that request later fails.
                                    PreferenceHelper.setAdsSbs(PremiumActivity.this, true);
                                    String originalJson = purchases.get(0).getOriginalJson();
                                    String developerPayload = purchases.get(0).getDeveloperPayload();
                                    String skusList = purchases.get(0).getPurchaseToken();
                                    int purchaseState = purchases.get(0).getPurchaseState();
                                    String purchaseToken = purchases.get(0).getSignature();
                                    String orderIds = purchases.get(0).getOrderId();
                                    AccountIdentifiers accountIdentifiers = purchases.get(0).getAccountIdentifiers();
                                    Objects.toString(accountIdentifiers);
                                    long purchaseTime = purchases.get(0).getPurchaseTime();
                                    WebApiService webApiService = App.webApiService;

                                    // The purchase details are taken from the first purchase in
                                    // the list and added to requestPlan, which already holds the
                                    // product fields copied during the SKU query.
                                    requestPlan.setOrderId(purchases.get(0).getOrderId());
                                    requestPlan.setPackageName(purchases.get(0).getPackageName());
                                    requestPlan.setPurchaseTime(String.valueOf(purchases.get(0).getPurchaseTime()));
                                    requestPlan.setPurchaseState(purchases.get(0).getPurchaseState());
                                    requestPlan.setPurchaseToken(purchases.get(0).getPurchaseToken());
                                    requestPlan.setAutoRenewing(purchases.get(0).isAutoRenewing());
                                    requestPlan.setAcknowledged(purchases.get(0).isAcknowledged());
                                    // The token is saved locally as well, so it stays available
                                    // after this screen is gone.
                                    PurchasePrefs.setPurchaseToken(PremiumActivity.this, purchases.get(0).getPurchaseToken());
                                    try {
                                        Purchase purchaseJson = new Purchase(purchases.get(0).getOriginalJson(), purchases.get(0).getSignature());
                                        purchaseJson.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The progress dialog is shown just before the request; its
                                    // outcome is handled by PlanResponseCallback, which is given
                                    // this activity.
                                    AppUtils.showProgressDialog(PremiumActivity.this);
                                    requestPlan.toString();
                                    WebApiService webApiService1 = App.webApiService;
                                    String oToken = PreferenceHelper.getOtoken(PremiumActivity.this);
                                    // The saved oToken from PreferenceHelper is sent with the
                                    // completed requestPlan.
                                    App.digiOceanApi.responseUserPlan(oToken, requestPlan)
                                            .enqueue(new PlanResponseCallback(PremiumActivity.this));

                                } else if (PurchasePrefs.getMedium(PremiumActivity.this) == 2) {
                                    PreferenceHelper.setAdsSbs(PremiumActivity.this, true);
                                    String originalJson = purchases.get(0).getOriginalJson();
                                    String developerPayload = purchases.get(0).getDeveloperPayload();
                                    String skusList = purchases.get(0).getPurchaseToken();
                                    int purchaseState = purchases.get(0).getPurchaseState();
                                    String purchaseToken = purchases.get(0).getSignature();
                                    String orderIds = purchases.get(0).getOrderId();
                                    AccountIdentifiers accountIdentifiers = purchases.get(0).getAccountIdentifiers();
                                    Objects.toString(accountIdentifiers);
                                    long purchaseTime = purchases.get(0).getPurchaseTime();
                                    WebApiService webApiService = App.webApiService;

                                    requestPlan.setOrderId(purchases.get(0).getOrderId());
                                    requestPlan.setPackageName(purchases.get(0).getPackageName());
                                    requestPlan.setPurchaseTime(String.valueOf(purchases.get(0).getPurchaseTime()));
                                    requestPlan.setPurchaseState(purchases.get(0).getPurchaseState());
                                    requestPlan.setPurchaseToken(purchases.get(0).getPurchaseToken());
                                    requestPlan.setAutoRenewing(purchases.get(0).isAutoRenewing());
                                    requestPlan.setAcknowledged(purchases.get(0).isAcknowledged());
                                    PurchasePrefs.setPurchaseToken(PremiumActivity.this, purchases.get(0).getPurchaseToken());
                                    try {
                                        Purchase purchaseJson = new Purchase(purchases.get(0).getOriginalJson(), purchases.get(0).getSignature());
                                        purchaseJson.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    AppUtils.showProgressDialog(PremiumActivity.this);
                                    requestPlan.toString();
                                    WebApiService webApiService1 = App.webApiService;
                                    String oToken = PreferenceHelper.getOtoken(PremiumActivity.this);
                                    App.digiOceanApi.responseUserPlan(oToken, requestPlan)
                                            .enqueue(new PlanResponseCallback(PremiumActivity.this));

                                }
                            } else {
                                Toast.makeText(PremiumActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        } else if (responseCode == 1) {
            PreferenceHelper.setAdsSbs(this, false);
        } else if (responseCode == 7) {
            // Already owned: restore the subscription
            PreferenceHelper.setAdsSbs(this, true);
            // A previously saved backup folder becomes the storage base path, and its backups are
            // downloaded in the background.
            if (PreferenceHelper.getOceanFolder(this) != null) {
                StoragePaths.basePath = PreferenceHelper.getOceanFolder(this);
                WebApiService webApiService = App.webApiService;
                AppUtils.showProgressDialog(this);
                new DataLoadTask().execute();
            } else {
                // The folder dialog is built only while the activity is not finishing, because
                // showing a dialog on a closing window can throw BadTokenException, which is also
                // caught.
                if (!isFinishing()) {
                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                        alertDialogBuilder.setCancelable(true);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.layout_custom_folder, null);
                        alertDialogBuilder.setView(dialogView);
                        TextView submit = dialogView.findViewById(R.id.submit);
                        // edt_folderName and alertDialog are kept in fields of this activity,
                        // which is passed to FolderSaveClickListener.
                        edt_folderName = dialogView.findViewById(R.id.edt_folderName);
                        submit.setOnClickListener(new FolderSaveClickListener(PremiumActivity.this));
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                        alertDialog.getWindow().setGravity(Gravity.CENTER);
                        // Outside touches do not close the dialog, so the user must use its submit
                        // button.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                        Log.d("TAG", "showAlert1: " + e);
                    }
                }
            }
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        Log.e("TAG", "onPurchasesUpdated:code " + billingResult.getResponseCode());
    }

    /**
     * freePeriod is an ISO 8601 period string such as "P1M" or "P2M". Only an exact "P2M" gets the
     * two-month text; any other value, including "", gets the one-month text. freePeriod must be
     * non-null.
     */
    public static String getFreePeriodText(String freePeriod) {
        if (freePeriod.equals("P2M")) {
            return "First two months free";
        }
        return "First month free";
    }

    /**
     * Runs the DigitalOcean backup download off the main thread and then closes this activity. As
     * an inner class it holds a reference to this activity until it finishes.
     */
    public final class DataLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public final Void doInBackground(Void... params) {

            // Any exception from the download is caught and only printed, so onPostExecute still
            // runs and the screen closes even after a failed download.
            try {
                DigitalOceanSync.startDownload(PremiumActivity.this);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {

            // Runs on the main thread after the download attempt, whatever its outcome, and closes
            // the premium screen.
            finish();
        }
    }
}
