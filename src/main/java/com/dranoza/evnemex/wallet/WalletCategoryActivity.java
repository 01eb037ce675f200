/*
 * Shows a fixed grid of fifteen wallet categories, decides in onResume whether a banner ad
 * appears, and offers a help dialog from the options menu. onCreate builds the category list,
 * finds the ad views and wires the RecyclerView to a WalletCategoryAdapter. onResume reads those
 * ad views, which the activity lifecycle guarantees onCreate has already set. The help dialog is
 * kept in alertDialog so that onPause can close it. The back key is routed through the ad
 * manager's interstitial call instead of the default back behaviour.
 */
package com.dranoza.evnemex.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.wallet.list.WalletCategoryAdapter;
import listeners.CloseClickListener;
import listener.BackNavigationListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.app.NavUtils;

import java.util.ArrayList;

import models.WalletCategory;

public class WalletCategoryActivity extends FaceDownActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Ad views looked up once in onCreate and changed on every onResume; bannerContainer is handed
     * to AdModel as the place where the banner goes.
     */
    public FrameLayout bannerContainer;
    public RelativeLayout adsLayout;
    public TextView placeholderText;
    public WalletCategoryAdapter walletAdapter;
    /**
     * Null until the info action is first chosen, and replaced by a new dialog each time that
     * action is chosen; onPause passes whatever is held here, which may still be null.
     */
    public AlertDialog alertDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_category);
        // List order is grid order: with 3 columns, the 15 entries fill 5 full rows, so the first
        // row is ATM, BANK ACCOUNT and CREDIT CARD, and HEALTH AND HYGIENE ends the last row.
        ArrayList<WalletCategory> categoryArrayList = new ArrayList<>();
        categoryArrayList.add(new WalletCategory("ATM", R.mipmap.atm));
        categoryArrayList.add(new WalletCategory("BANK ACCOUNT", R.mipmap.bank_account));
        categoryArrayList.add(new WalletCategory("CREDIT CARD", R.mipmap.credit_cards));
        categoryArrayList.add(new WalletCategory("ID CARD", R.mipmap.id_card));
        categoryArrayList.add(new WalletCategory("LICENSE", R.mipmap.license));
        categoryArrayList.add(new WalletCategory("PASSPORT CARD", R.mipmap.passport_card));
        categoryArrayList.add(new WalletCategory("INSURANCE", R.mipmap.insurance));
        categoryArrayList.add(new WalletCategory("EMAIL ACCOUNT", R.mipmap.email_accounts));
        categoryArrayList.add(new WalletCategory("SOCIAL NETWORK", R.mipmap.social_networks));
        categoryArrayList.add(new WalletCategory("BUSINESS CARD", R.mipmap.business_card));
        categoryArrayList.add(new WalletCategory("E-COMMERCE", R.mipmap.e_commerce));
        categoryArrayList.add(new WalletCategory("WEB ACCOUNT", R.mipmap.web_accounts));
        categoryArrayList.add(new WalletCategory("BUSINESS INFO", R.mipmap.business_info));
        categoryArrayList.add(new WalletCategory("GENERAL PURPOSE", R.mipmap.general_purpose));
        categoryArrayList.add(new WalletCategory("HEALTH AND HYGIENE", R.mipmap.health_and_hygiene));


        // setupToolbar returns the toolbar, so its navigation (up) icon is wired to
        // BackNavigationListener in the same statement.
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_wallet)).setNavigationOnClickListener(new BackNavigationListener(this));
        // setStatusBarColor only takes effect while the window draws its own system bar
        // backgrounds, so this flag must be added before the colour is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        bannerContainer = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        RecyclerView walletRecycler = findViewById(R.id.WalletRecycler);
        // Span count 3 matches the row layout described at the category list above.
        walletRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        walletAdapter = new WalletCategoryAdapter(this, categoryArrayList);
        walletRecycler.setAdapter(walletAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Three outcomes: flag set, the ad area is hidden; flag clear and online, it is shown and
        // a banner is requested; flag clear and offline, it is hidden exactly as in the first
        // case.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));

        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderText.setVisibility(View.VISIBLE);
                adsLayout.setVisibility(View.VISIBLE);
                // AdModel bundles the activity, the container that receives the banner and the
                // placeholder text view that was just made visible.
                AdsManager.showBannerAd(new AdModel(this, bannerContainer, placeholderText));

            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
        if (walletAdapter != null) {
            walletAdapter.getClass();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.setting_info, menu);
        MenuItem infoSetting = menu.findItem(R.id.info_settings);
        MenuItem infoDelete = menu.findItem(R.id.info_delete);
        infoDelete.setVisible(false);
        infoSetting.setVisible(false);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.info_action) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The FAQ layout is inflated with no parent because the dialog supplies its own
            // window.
            final View dialogView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
            builder.setView(dialogView);

            TextView tvSearch = dialogView.findViewById(R.id.faq_search);
            TextView tvAdd = dialogView.findViewById(R.id.faq_add);
            TextView tvSelect = dialogView.findViewById(R.id.faq_select);
            TextView tvDeselect = dialogView.findViewById(R.id.faq_deselect);
            TextView tvDelete = dialogView.findViewById(R.id.faq_delete);
            TextView tvLock = dialogView.findViewById(R.id.faq_lock);
            TextView tvUnlock = dialogView.findViewById(R.id.faq_unlock);
            TextView tvClose = dialogView.findViewById(R.id.close);

            // Of the eight views looked up, only the select row (given wallet-specific text below)
            // and the close view stay visible.
            tvSearch.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
            tvDeselect.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvUnlock.setVisibility(View.GONE);
            tvLock.setVisibility(View.GONE);

            tvSelect.setText(getResources().getString(R.string.wallet_1));

            tvClose.setOnClickListener(new CloseClickListener(this));
            alertDialog = builder.create();
            // A transparent window background leaves only the inflated layout's own drawing
            // visible, and the dialog is centred on screen.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.show();

        }
        // The toolbar's home/up item returns to this activity's parent within the same task.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }
        return true;
    }

    @Override
    public final void onPause() {
        // Closes the help dialog whenever the activity leaves the foreground; the value is still
        // null if the info action was never chosen.
        AppUtils.dismissDialog(alertDialog);
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
    }
}
