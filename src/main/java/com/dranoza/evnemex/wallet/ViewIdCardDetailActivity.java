/*
 * Shows every stored ID card in a grid, using an ORMLite DAO reached through a DatabaseHelper that
 * is fetched only when first needed. onCreate binds the views and then calls loadItems, which
 * queries all rows and switches between the grid and an empty-state message; the adapter is then
 * built from the resulting list. The add button, sometimes after an interstitial ad, opens the
 * add/edit screen for a result, and onActivityResult reloads the rows and hands the new list to
 * the adapter. onResume chooses between a banner ad and a plain ad area, and onDestroy starts a
 * backup and releases the database helper.
 */
package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.dranoza.evnemex.walletModels.IdCard;

import androidx.core.content.res.ResourcesCompat;
import app.wallet.list.IdCardAdapter;
import app.wallet.listeners.ViewIdCardDismissClickListener;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.FaceDownActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewIdCardDetailActivity extends FaceDownActivity {
    /**
     * Holds this same instance so the anonymous listeners can pass the activity as a Context
     * without writing ViewIdCardDetailActivity.this.
     */
    public ViewIdCardDetailActivity activity;
    public ImageView addButton;
    public TextView emptyText;
    /**
     * Stays null until loadItems first needs it; a non-null value means OpenHelperManager's
     * reference count was raised and must be released in onDestroy.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * Starts as an empty list and is replaced by the list from each successful query, so the
     * adapter must be given the new reference after every reload.
     */
    public List<IdCard> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public IdCardAdapter adapter;
    public AlertDialog dialog;
    public FrameLayout bannerLayout;
    public TextView placeholderText;
    public RelativeLayout adsLayout;

    /**
     * Reads every ID card row and shows either the grid or the empty-state text. recyclerView and
     * emptyText must already be bound because every branch touches them; onCreate calls this only
     * after both findViewById calls.
     */
    public final void loadItems() {
        try {
            // The helper is fetched once and reused on later reloads, so only one reference is
            // taken to match the single release in onDestroy.
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            items = databaseHelper.getIdCardIntegerDao().queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Id cards could not be loaded.");
            return;
        }
        // With zero rows the grid is hidden and a fixed message is shown; any positive count shows
        // the grid and hides the message.
        if (items.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Detail in Id Card.");
        }

    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_common_view_detail);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_idCard));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        bannerLayout = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        activity = this;
        addButton = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);

        // Both branches open the same add/edit screen with request code 401; they differ only in
        // whether an interstitial ad comes first.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An interstitial is tried only when the network is reachable and the SBS ads
                // preference is off; otherwise the add screen opens at once.
                if (AppUtils.isNetworkAvailable(activity) && !PreferenceHelper.isSbsAdsEnabled(activity)) {
                    AdsManager.showInterstitialPlusAdWithCallback(activity, new FullScreenCallback() {
                        @Override
                        public void goToNext() {
                            Intent addIntent = new Intent(activity, AddEditIdCardDetailActivity.class);
                            // FLAG_ACTIVITY_NO_USER_ACTION stops Android from calling
                            // onUserLeaveHint on this activity for this launch.
                            addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivityForResult(addIntent, 401);
                        }
                    });
                } else {
                    Intent addIntent = new Intent(activity, AddEditIdCardDetailActivity.class);
                    addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(addIntent, 401);
                }


            }
        });



        recyclerView = findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // Uses three columns when the density folder name is exactly "mdpi" and two columns for
        // every other density.
        if (AppUtils.getDensityFolderName(activity).equals("mdpi")){
            gridLayoutManager = new GridLayoutManager(activity,3);
        }else
            gridLayoutManager = new GridLayoutManager(activity,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // loadItems must run before the adapter is built so that the adapter starts with the
        // queried list and not with the empty one from the field initializer.
        loadItems();
        adapter = new IdCardAdapter(activity, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.vault_switch_menu, menu);
        // The shared menu resource includes a delete action, and this screen hides it.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // A backup is requested every time this screen is destroyed, before the database helper is
        // released.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();

        // The helper is released only if one was acquired, and the field is then cleared, so each
        // release matches the single getHelper call.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other menu item goes straight to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.vault_info:

                // Builds a help dialog from the shared FAQ layout. It hides the search, add,
                // deselect and delete rows and relabels the select, lock and unlock rows for
                // adding, deleting and editing ID cards.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                builder.setView(dialogView);
                TextView searchText = dialogView.findViewById(R.id.faq_search);
                TextView addText = dialogView.findViewById(R.id.faq_add);
                TextView selectText = dialogView.findViewById(R.id.faq_select);
                TextView deselectText = dialogView.findViewById(R.id.faq_deselect);
                TextView deleteText = dialogView.findViewById(R.id.faq_delete);
                TextView lockText = dialogView.findViewById(R.id.faq_lock);
                TextView unlockText = dialogView.findViewById(R.id.faq_unlock);
                TextView closeText = dialogView.findViewById(R.id.close);

                searchText.setVisibility(View.GONE);
                addText.setVisibility(View.GONE);
                deselectText.setVisibility(View.GONE);
                deleteText.setVisibility(View.GONE);
                selectText.setText(getResources().getString(R.string.wallet1_add));
                selectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
                lockText.setText(getResources().getString(R.string.wallet1_delete));
                lockText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                unlockText.setText(getResources().getString(R.string.wallet1_edt));
                closeText.setOnClickListener(new ViewIdCardDismissClickListener(ViewIdCardDetailActivity.this));

                // The dialog is kept in a field rather than a local so the activity can still
                // reach it after this method returns.
                this.dialog = builder.create();
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.dialog.getWindow().setGravity(Gravity.CENTER);
                this.dialog.show();
                break;

        }
    return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the list reloads even when the add screen was
        // cancelled.
        if (requestCode == 401) {
            loadItems();
            // The adapter's items field has to be reassigned because loadItems replaced the list
            // object; notifyDataSetChanged alone would redraw the old list.
            adapter.items = items;
            adapter.notifyDataSetChanged();

        }
        // Request code 402 is handled exactly like 401: reload, swap the list, notify.
        if (requestCode == 402) {
            loadItems();
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the SBS ads preference is on, or when there is no network, the placeholder is
        // hidden and the ad area gets the app background colour. Only the networked case requests
        // a banner, and only that case shows the placeholder.
        if (PreferenceHelper.isSbsAdsEnabled(this)){
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        }else if(AppUtils.isNetworkAvailable(activity)){
            placeholderText.setVisibility(View.VISIBLE);
            AdsManager.showBannerAd(new AdModel(activity, bannerLayout, placeholderText));
        }else {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
