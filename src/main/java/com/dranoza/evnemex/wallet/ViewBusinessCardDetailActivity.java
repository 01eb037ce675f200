/*
 * Lists the stored business cards in a grid, loaded from the ORMLite database through a
 * DatabaseHelper fetched on first load and released in onDestroy. onCreate binds the views and
 * picks a 2- or 3-column grid. It then calls loadBusinessCards to fill businessCardList and choose
 * between the grid and a message, and only then builds the BusinessCardAdapter over that list. The
 * add button opens AddEditBusinessCardDetailsActivity for result under request code 1001, directly
 * or after the interstitial. On return, onActivityResult reloads and passes the new list to the
 * adapter. onResume sets up the banner area, and onDestroy starts a backup and frees the helper.
 */
package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.FullScreenCallback;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.dranoza.evnemex.walletModels.BusinessCard;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.wallet.list.BusinessCardAdapter;
import app.evnemex.settingsui.FaceDownActivity;
import androidx.core.content.res.ResourcesCompat;
import app.wallet.listeners.ViewBusinessCardDismissClickListener;
import app.security.AppUtils;
import app.security.PreferenceHelper;

public class ViewBusinessCardDetailActivity extends FaceDownActivity {
    public ImageView addButton;
    public TextView emptyText;
    /**
     * Built once in onCreate. Later reloads only swap its cards list and notify it.
     */
    public BusinessCardAdapter adapter;
    public ViewBusinessCardDetailActivity activity;
    public RecyclerView recyclerView;
    /**
     * Each successful loadBusinessCards replaces this with a new list object rather than refilling
     * it.
     */
    public List<BusinessCard> businessCardList = new ArrayList<>();
    /**
     * Null until loadBusinessCards fetches a helper. onDestroy releases and clears it only if it
     * was set.
     */
    public DatabaseHelper databaseHelper;
    public FrameLayout bannerContainer;
    public TextView adPlaceholder;
    public RelativeLayout adsLayout;

    /**
     * Holds the help dialog from the info menu item; a new one is built on each selection.
     */
    public AlertDialog infoDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);

        AppUtils.setupToolbar(this, getResources().getString(R.string.title_businessCard));

        // This flag has to be on for the status bar colour on the next line to be drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // onResume relies on these banner views, so they are looked up here in onCreate.
        bannerContainer = findViewById(R.id.llBanner);
        adPlaceholder = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        activity = this;
        addButton = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only an available network together with isSbsAdsEnabled true routes through the
                // interstitial; otherwise the form opens immediately. Both paths use request code
                // 1001.
                if (AppUtils.isNetworkAvailable(activity) && PreferenceHelper.isSbsAdsEnabled(activity)) {
                    AdsManager.showInterstitialPlusAdWithCallback(activity, new FullScreenCallback() {
                        @Override
                        public void goToNext() {
                            Intent intent = new Intent(activity, AddEditBusinessCardDetailsActivity.class);
                            // With FLAG_ACTIVITY_NO_USER_ACTION, Android does not call
                            // onUserLeaveHint on this activity when the form is launched.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivityForResult(intent, 1001);
                        }
                    });
                } else {
                    Intent intent = new Intent(activity, AddEditBusinessCardDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(intent, 1001);
                }
            }
        });
        recyclerView = findViewById(R.id.item_detail_recycler);

        GridLayoutManager layoutManager;
        // "mdpi" gives three columns; any other density folder name gives two.
        if (AppUtils.getDensityFolderName(activity).equals("mdpi")) {
            layoutManager = new GridLayoutManager(activity, 3);
        } else {
            layoutManager = new GridLayoutManager(activity, 2);
        }
        recyclerView.setLayoutManager(layoutManager);

        // This must run after recyclerView and emptyText are found, since it sets their
        // visibility. It must also run before the adapter is created, so the adapter wraps the
        // freshly loaded list, or the initial empty list if the query fails.
        loadBusinessCards();
        adapter = new BusinessCardAdapter(activity, businessCardList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The delete item of the shared vault menu is hidden on this screen.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed. The superclass result is returned on every path.
        if (id == android.R.id.home) {
            onBackPressed();
        }else if (id == R.id.vault_info) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The FAQ layout is reused with the search, add, deselect and delete rows hidden.
            // Select, lock and unlock are relabelled as wallet add, delete and edit.
            View view = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
            builder.setView(view);
            final TextView faqSearch = view.findViewById(R.id.faq_search);
            final TextView faqAdd = view.findViewById(R.id.faq_add);
            final TextView faqSelect = view.findViewById(R.id.faq_select);
            final TextView faqDeselect = view.findViewById(R.id.faq_deselect);
            final TextView faqDelete = view.findViewById(R.id.faq_delete);
            final TextView faqLock = view.findViewById(R.id.faq_lock);
            final TextView faqUnlock = view.findViewById(R.id.faq_unlock);
            final TextView close = view.findViewById(R.id.close);
            faqSearch.setVisibility(View.GONE);
            faqAdd.setVisibility(View.GONE);
            faqDeselect.setVisibility(View.GONE);
            faqDelete.setVisibility(View.GONE);
            faqSelect.setText(getResources().getString(R.string.wallet1_add));
            faqSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
            faqLock.setText(getResources().getString(R.string.wallet1_delete));
            faqLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
            faqUnlock.setText(getResources().getString(R.string.wallet1_edt));
            // The close listener receives this activity; the dialog is kept in the public
            // infoDialog field.
            close.setOnClickListener(new ViewBusinessCardDismissClickListener(this));
            this.infoDialog = builder.create();
            // The default window background is removed so only the inflated layout is drawn,
            // centred.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.getWindow().setGravity(Gravity.CENTER);
            infoDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // A backup is started at every onDestroy, ahead of the superclass call.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        if (databaseHelper != null) {
            // Releases the helper fetched in loadBusinessCards. Clearing the field makes any later
            // load fetch a new one.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // No banner is loaded while isSbsAdsEnabled is true. A banner is requested only when that
        // flag is false and the network is up. Offline, the placeholder is hidden and the area
        // shows the app background.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            adPlaceholder.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else if (AppUtils.isNetworkAvailable(this)) {
            adPlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showBannerAd(new AdModel(this, bannerContainer, adPlaceholder));
        } else {
            adPlaceholder.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        }
    }

    /**
     * Loads all stored business cards and shows the list or the empty message.
     */
    public final void loadBusinessCards() {
        // If the query fails, businessCardList keeps its previous contents, the grid is hidden and
        // a load error message is shown instead.
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            // queryForAll returns every row in a new list, so businessCardList now differs from
            // the list the adapter was built over.
            businessCardList = databaseHelper.getBusinessCardIntegerDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Business cards could not be loaded.");
            return;
        }

        // For example, no rows show "There is no Detail in Business Card." and hide the grid,
        // while any row count above zero shows the grid.
        if (businessCardList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Detail in Business Card.");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so the reload happens even if the form was backed out
        // of.
        if (requestCode == 1001) {
            loadBusinessCards();
            // The adapter must be pointed at the new list object, because notifying alone would
            // redraw its old list. After a failed query the same list is reassigned.
            adapter.cards = businessCardList;
            adapter.notifyDataSetChanged();
        }
        // Request code 1002 triggers the same reload as 1001.
        if (requestCode == 1002) {
            loadBusinessCards();
            adapter.cards = businessCardList;
            adapter.notifyDataSetChanged();
        }
    }
}
