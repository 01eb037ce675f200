/*
 * Displays every stored ecommerce card in a grid, reading them all through the ORMLite DAO on
 * DatabaseHelper and showing them with EcommerceAdapter. onCreate binds the views, then loadItems
 * fills items and chooses between the grid and a message, and the adapter is created around that
 * list afterwards. A result for request code 1101 or 1102 reloads the rows and passes the new list
 * to the adapter. Tapping add may show an interstitial ad before the add screen. onResume lays out
 * the banner area, and onDestroy starts a backup and releases the helper.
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
import androidx.core.content.res.ResourcesCompat;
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
import com.dranoza.evnemex.walletModels.Ecommerce;

import app.wallet.list.EcommerceAdapter;
import app.evnemex.settingsui.FaceDownActivity;
import app.wallet.listeners.ViewEcommerceDismissClickListener;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewEcommerceDetailActivity extends FaceDownActivity {

    public RecyclerView recyclerView;
    public DatabaseHelper databaseHelper;
    /**
     * Empty until the first load. Every loadItems replaces this reference with a new list, so the
     * adapter's items field has to be updated to match.
     */
    public List<Ecommerce> items = new ArrayList<>();
    /**
     * Gives the anonymous click listener and ad callback a plain reference to this activity.
     */
    public ViewEcommerceDetailActivity activity;
    public EcommerceAdapter adapter;
    public ImageView addItemImage;
    public TextView emptyText;
    public AlertDialog dialog;

    public FrameLayout bannerLayout;
    public TextView placeholderText;
    public RelativeLayout adsLayout;

    /**
     * The first call gets the helper and later calls reuse it, so onDestroy has at most one helper
     * to release. queryForAll returns a new list rather than refilling the old one. The grid and
     * empty text must already be bound, because each outcome changes their visibility.
     */
    public final void loadItems() {
        try {
            if (databaseHelper == null)
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            items = databaseHelper.geteCommerceIntegerDao().queryForAll();
        } catch (SQLException e) {
            // If the query fails, items keeps its previous contents, but the list is hidden and a
            // load error message is shown instead.
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("ECommerce cards could not be loaded.");
            return;
        }


        // No rows hides the grid and shows the empty message; at least one row shows the grid and
        // hides the message.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Detail in ECommerce Card.");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the add screen without saving still
        // reloads.
        if (requestCode == 1101) {
            loadItems();
            // Needed because loadItems made a new list; without this the adapter would keep
            // drawing the old rows.
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
        // Request 1102 triggers the same reload and adapter update.
        if (requestCode == 1102) {
            loadItems();
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be found after the layout is set here.
        setContentView(R.layout.activity_common_view_detail);
        AppUtils.setupToolbar(ViewEcommerceDetailActivity.this, getResources().getString(R.string.title_eCommerce));
        // setStatusBarColor below only takes effect once this flag is on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        bannerLayout = findViewById(R.id.llBanner);
        placeholderText = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        activity = this;
        addItemImage = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);
        addItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only when the network is up and isSbsAdsEnabled is
                // false, with goToNext opening the add screen; otherwise it opens straight away.
                // Both use 1101, the code that onActivityResult checks.
                if (AppUtils.isNetworkAvailable(activity) && !PreferenceHelper.isSbsAdsEnabled(activity))
                    AdsManager.showInterstitialPlusAdWithCallback(activity, new FullScreenCallback() {
                        @Override
                        public void goToNext() {
                            Intent intent = new Intent(activity, AddEditEcommerceDetailActivity.class);
                            // This flag stops onUserLeaveHint from being called on this activity
                            // when the add screen starts.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivityForResult(intent, 1101);
                        }
                    });
                else {
                    Intent intent = new Intent(activity, AddEditEcommerceDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(intent, 1101);
                }
            }
        });

        recyclerView = findViewById(R.id.item_detail_recycler);
        // An "mdpi" density folder gets a three-column grid; anything else gets two columns.
        if (AppUtils.getDensityFolderName(activity).equals("mdpi"))
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        else
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // The load runs before the adapter is built so the adapter starts with the stored cards. A
        // failed query leaves it with the initial empty list.
        loadItems();
        adapter = new EcommerceAdapter(activity, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The delete entry of the shared menu does not apply here and is hidden.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The backup starts before the superclass teardown and before the helper is released.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        // The helper is released only if it was acquired, which keeps ORMLite's reference count in
        // step, and the field is cleared so it can be acquired again.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.vault_info:
                // A new help dialog is made on each tap. Four entries are hidden, and the select,
                // lock and unlock rows are relabelled for add, delete and edit.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                builder.setView(view);
                TextView search = view.findViewById(R.id.faq_search);
                TextView add = view.findViewById(R.id.faq_add);
                TextView select = view.findViewById(R.id.faq_select);
                TextView deselect = view.findViewById(R.id.faq_deselect);
                TextView delete = view.findViewById(R.id.faq_delete);
                TextView lock = view.findViewById(R.id.faq_lock);
                TextView unlock = view.findViewById(R.id.faq_unlock);
                TextView closeButton = view.findViewById(R.id.close);

                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                deselect.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);

                select.setText(getResources().getString(R.string.wallet1_add));
                select.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
                lock.setText(getResources().getString(R.string.wallet1_delete));
                lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);
                unlock.setText(getResources().getString(R.string.wallet1_edt));

                closeButton.setOnClickListener(new ViewEcommerceDismissClickListener(this));

                // The field is reassigned on every open, so it holds only the latest dialog.
                dialog = builder.create();
                // The window is made transparent so the inflated layout's own background shows,
                // and the dialog is centred.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                break;
        }
        // Handled items are still passed to the superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onBackPressed() {
        // Adds nothing to the default behaviour; the home menu item calls it.
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When isSbsAdsEnabled is true, or when there is no network, the placeholder is hidden and
        // the ad area takes the app background. Only when it is false and the device is online is
        // the placeholder shown while a banner loads into bannerLayout.
        if (PreferenceHelper.isSbsAdsEnabled(ViewEcommerceDetailActivity.this)) {
            placeholderText.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(ViewEcommerceDetailActivity.this)) {
                placeholderText.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(ViewEcommerceDetailActivity.this, bannerLayout, placeholderText));
            } else {
                placeholderText.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
