/*
 * Lists every saved social network entry in a grid and opens the add/edit screen from the add
 * button, reloading the grid when that screen returns. onCreate wires the views and loads the rows
 * before building the adapter. loadSocialNetworks reads all rows through a database helper it
 * obtains on first use and shows either the grid or a message. If a reload fails after an earlier
 * load succeeded, it keeps showing the earlier rows. onActivityResult hands each reloaded list to
 * the adapter, onResume handles the banner ad, and onDestroy starts a backup and releases the
 * helper.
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
import com.dranoza.evnemex.walletModels.SocialNetwork;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.wallet.list.SocialNetworkAdapter;
import app.wallet.listeners.ViewSocialNetworkDismissClickListener;
import androidx.core.content.res.ResourcesCompat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewSocialNetworkDetailActivity extends FaceDownActivity {
    public RecyclerView recyclerView;
    public DatabaseHelper databaseHelper = null;
    /**
     * Empty until the first query so the size checks never see null; each successful load replaces
     * it with a new list object.
     */
    public List<SocialNetwork> socialNetworks = new ArrayList<>();
    public TextView emptyText;
    /**
     * Alias for this activity, used inside the anonymous listeners, where this would mean the
     * listener itself.
     */
    public ViewSocialNetworkDetailActivity activity;
    public ImageView addImage;
    public SocialNetworkAdapter adapter;

    public TextView placeholderText;
    public FrameLayout bannerLayout;
    public RelativeLayout adsLayout;
    /**
     * Replaced by a new dialog each time the info item is tapped.
     */
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_socialNetwork));

        // The flag must be set for the status bar colour on the next line to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        bannerLayout = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        activity = ViewSocialNetworkDetailActivity.this;

        addImage = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial path is taken only when online and the Sbs ads preference is
                // off, and then the editor opens from goToNext, so when it opens is left to
                // AdsManager. Otherwise it opens at once. Both paths use request 901, which
                // onActivityResult answers with a reload.
                if (AppUtils.isNetworkAvailable(activity) && !PreferenceHelper.isSbsAdsEnabled(activity)) {
                    AdsManager.showInterstitialPlusAdWithCallback(activity, new FullScreenCallback() {
                        @Override
                        public void goToNext() {
                            Intent intent = new Intent(activity, AddEditSocialNetworkDetailActivity.class);
                            // NO_USER_ACTION stops onUserLeaveHint firing on this activity while
                            // the editor opens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivityForResult(intent, 901);
                        }
                    });
                } else {
                    Intent intent = new Intent(activity, AddEditSocialNetworkDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(intent, 901);
                }
            }
        });

        recyclerView = findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // Three columns for the "mdpi" density bucket, two for every other bucket.
        if(AppUtils.getDensityFolderName(activity).equals("mdpi")){
            gridLayoutManager = new GridLayoutManager(activity, 3);
        }else {
            gridLayoutManager = new GridLayoutManager(activity, 2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);

        // Loaded before the adapter is built, because loading replaces the socialNetworks field
        // and the adapter wraps whatever list exists at this point.
        loadSocialNetworks();
        adapter = new SocialNetworkAdapter(activity, socialNetworks);
        recyclerView.setAdapter(adapter);

    }

    public final void loadSocialNetworks() {
        try {
            // The helper is fetched once and reused on reloads, and onDestroy releases it once to
            // match.
            if(databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(ViewSocialNetworkDetailActivity.this, DatabaseHelper.class);
            }

            socialNetworks =databaseHelper.getSocialNetworkIntegerDao().queryForAll();

        } catch (SQLException e) {
            // The error text is shown only when nothing was loaded before. If an earlier load
            // succeeded, the old list is kept and control falls through to the size check. For
            // example, with 3 rows loaded, a failed refresh leaves the grid visible with those 3
            // rows and no error.
            e.printStackTrace();
            if (socialNetworks.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("Could not load the Social Network details.");
                return;
            }
        }

        // Zero rows hides the grid and shows the "no detail" text; one or more rows does the
        // reverse.
        if(socialNetworks.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Detail in Social Network.");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so a cancelled editor still reloads. The adapter's
        // list is reassigned because the reload replaced the field, then every cell is redrawn.
        if(requestCode == 901){
            loadSocialNetworks();
            adapter.networks = socialNetworks;
            adapter.notifyDataSetChanged();
        }
        // Request 902 reloads in the same way as 901.
        if(requestCode == 902){
            loadSocialNetworks();
            adapter.networks = socialNetworks;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.vault_info:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                // Reuses the shared help layout with four rows hidden and three relabelled as the
                // wallet add, delete and edit help.
                View layoutView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                dialogBuilder.setView(layoutView);
                TextView faqSearch = layoutView.findViewById(R.id.faq_search);
                TextView faqAdd = layoutView.findViewById(R.id.faq_add);
                TextView faqSelect = layoutView.findViewById(R.id.faq_select);
                TextView faqDeselect = layoutView.findViewById(R.id.faq_deselect);
                TextView faqDelete = layoutView.findViewById(R.id.faq_delete);
                TextView faqLock = layoutView.findViewById(R.id.faq_lock);
                TextView faqUnlock = layoutView.findViewById(R.id.faq_unlock);
                TextView closeButton = layoutView.findViewById(R.id.close);
                faqSearch.setVisibility(View.GONE);
                faqAdd.setVisibility(View.GONE);
                faqDeselect.setVisibility(View.GONE);
                faqDelete.setVisibility(View.GONE);
                faqSelect.setText(getResources().getString(R.string.wallet1_add));
                faqSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
                faqLock.setText(getResources().getString(R.string.wallet1_delete));
                faqLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                faqUnlock.setText(getResources().getString(R.string.wallet1_edt));
                closeButton.setOnClickListener(new ViewSocialNetworkDismissClickListener(this));

                dialog = dialogBuilder.create();

                // A transparent background lets the layout's own shape replace the default dialog
                // frame, and the dialog is centred.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                break;
        }

        // Handled items still reach the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // Hides the delete action from the shared menu on this screen.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The backup starts before the superclass teardown, on every destroy.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        // Releases only if the helper was obtained, keeping gets and releases balanced. Setting
        // the field to null prevents a second release.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on each resume: with Sbs ads on, or when offline, the ad strip is left blank
        // with the app background. When online without it, the placeholder is shown and a banner
        // is requested into bannerLayout.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderText.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(this, bannerLayout, placeholderText));
            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
