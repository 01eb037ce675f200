/*
 * Lists every stored email account row in a grid screen, with a banner ad area and an add button
 * that opens the add/edit screen. onCreate finds the views, then calls loadEmailAccounts, and only
 * then builds the EmailAccountAdapter, so the adapter starts with the loaded rows. When the
 * add/edit screen returns, onActivityResult reloads and hands the new list to the adapter. The
 * database helper is taken lazily on the first load and released once in onDestroy.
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

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.wallet.listeners.ViewEmailAccountDismissClickListener;
import app.wallet.list.EmailAccountAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.FullScreenCallback;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.dranoza.evnemex.walletModels.EmailAccount;

import androidx.core.content.res.ResourcesCompat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewEmailAccountDetailActivity extends FaceDownActivity {
    public RecyclerView detailRecycler;
    public EmailAccountAdapter adapter;
    /**
     * Holds this activity so the anonymous click listener and ad callback can pass it as the
     * context.
     */
    public ViewEmailAccountDetailActivity activity;
    /**
     * Null until the first load; once set, a helper reference is held that onDestroy must release.
     */
    public DatabaseHelper databaseHelper = null;
    public ImageView addButton;
    public TextView emptyText;
    public AlertDialog infoDialog;
    /**
     * Replaced by a new list object on each successful load, so the adapter keeps showing the old
     * rows until its items field is pointed at the new one.
     */
    public List<EmailAccount> accountList = new ArrayList<>();
    public FrameLayout bannerContainer;
    public TextView placeholderText;
    public RelativeLayout adsLayout;

    /**
     * Replaces accountList with every stored row, then switches between the grid and the empty
     * message. On SQLException the previous list is kept, the grid is hidden and a load error
     * message is shown instead.
     */
    public final void loadEmailAccounts() {
        try {
            if (databaseHelper == null) {
                // Fetched only while the field is null, so one activity takes a single helper
                // reference, matching the single release in onDestroy.
                databaseHelper = OpenHelperManager.getHelper(ViewEmailAccountDetailActivity.this, DatabaseHelper.class);
            }
            Dao<EmailAccount, Integer> emailAccountDao = databaseHelper.getEmailAccountIntegerDao();
            accountList = emailAccountDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // Returning here skips the size check below, so the error text is not overwritten by
            // the empty message.
            detailRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Email accounts could not be loaded.");
            return;
        }

        if (accountList.size()>0){
            detailRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            detailRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Detail in Email Account.");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode is, so a cancelled add still re-queries. The adapter
        // must be given the new list because loadEmailAccounts replaced the object the adapter was
        // built with.
        if (requestCode == 801){
            loadEmailAccounts();
            adapter.items = accountList;
            adapter.notifyDataSetChanged();
        }
        // Handled the same way as 801; the add button in this class starts its request with 801.
        if (requestCode == 802){
            loadEmailAccounts();
            adapter.items = accountList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AppUtils.setupToolbar(ViewEmailAccountDetailActivity.this,
                getResources().getString(R.string.title_emailAccount));

        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        bannerContainer = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        activity = ViewEmailAccountDetailActivity.this;
        addButton = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown first only when the network is up and SBS ads are off;
                // otherwise the add/edit screen opens at once. Both paths use request code 801.
                if (AppUtils.isNetworkAvailable(activity) && !PreferenceHelper.isSbsAdsEnabled(activity)){
                    AdsManager.showInterstitialPlusAdWithCallback(activity, new FullScreenCallback() {
                        @Override
                        public void goToNext() {
                            Intent i = new Intent(ViewEmailAccountDetailActivity.this, AddEditEmailAccountDetailActivity.class);
                            // Suppresses the onUserLeaveHint callback this activity would
                            // otherwise get as the add/edit screen comes to the front.
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivityForResult(i,801);
                        }
                    });

                } else {
                    Intent i = new Intent(ViewEmailAccountDetailActivity.this, AddEditEmailAccountDetailActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(i,801);
                }
            }
        });

        detailRecycler = findViewById(R.id.item_detail_recycler);
        RecyclerView.LayoutManager manager;
        // Screens whose density folder is "mdpi" get a three-column grid; every other density gets
        // two.
        if (AppUtils.getDensityFolderName(activity).equals("mdpi")){
            manager = new GridLayoutManager(activity, 3);
        } else {
            manager = new GridLayoutManager(activity, 2);
        }
        detailRecycler.setLayoutManager(manager);

        // Must come after detailRecycler and emptyText are found, because loading sets their
        // visibility.
        loadEmailAccounts();
        adapter = new EmailAccountAdapter(activity, accountList);
        detailRecycler.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The shared menu's delete action is hidden on this screen.
        MenuItem delete = menu.findItem(R.id.action_delete);
        delete.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        if (databaseHelper != null){
            // Releases the single helper reference taken on first load; clearing the field keeps
            // the release from being repeated.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up arrow behaves like back, and the method still falls through to super afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.vault_info) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ViewEmailAccountDetailActivity.this);
            View dialogView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
            builder.setView(dialogView);

            TextView faqSearch = dialogView.findViewById(R.id.faq_search);
            TextView faqAdd = dialogView.findViewById(R.id.faq_add);
            TextView faqSelect = dialogView.findViewById(R.id.faq_select);
            TextView faqDeselect = dialogView.findViewById(R.id.faq_deselect);
            TextView faqDelete = dialogView.findViewById(R.id.faq_delete);
            TextView faqLock = dialogView.findViewById(R.id.faq_lock);
            TextView faqUnlock = dialogView.findViewById(R.id.faq_unlock);
            TextView close = dialogView.findViewById(R.id.close);

            // The shared FAQ layout offers more rows than this screen needs: four are hidden and
            // three are relabelled for add, delete and edit.
            faqSearch.setVisibility(View.GONE);
            faqAdd.setVisibility(View.GONE);
            faqDeselect.setVisibility(View.GONE);
            faqDelete.setVisibility(View.GONE);

            faqSelect.setText(getResources().getString(R.string.wallet1_add));
            faqSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus,0,0,0);
            faqLock.setText(getResources().getString(R.string.wallet1_delete));
            faqLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete,0,0,0);
            faqUnlock.setText(getResources().getString(R.string.wallet1_edt));
            close.setOnClickListener(new ViewEmailAccountDismissClickListener(ViewEmailAccountDetailActivity.this));

            infoDialog = builder.create();
            // Removes the default dialog background so only the inflated layout is drawn.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.getWindow().setGravity(Gravity.CENTER);
            infoDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a change to the SBS ads setting or to connectivity applies when
        // the user comes back. With SBS ads on, or with no network, the placeholder is hidden and
        // the ad area just takes the app background colour.
        if (PreferenceHelper.isSbsAdsEnabled(this)){
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderText.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(this, bannerContainer, placeholderText));

            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
