/*
 * Lists the stored Intruder records and binds a switch to the intruder preference in
 * PreferenceHelper. onCreate wires the toolbar, a one-time tutorial over the switch, the switch's
 * preference binding and an info dialog. It then loads every Intruder through an ORMLite DAO, from
 * a DatabaseHelper obtained with OpenHelperManager, and hands the list and the DAO to
 * IntruderAdapter. onDestroy starts SafeFolderBackupService.startBackup and releases the helper.
 * Each time the screen returns, onResume chooses between a banner ad and a plain background.
 */
package com.dranoza.evnemex.intruder;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Intruder;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import androidx.core.content.res.ResourcesCompat;
import com.dranoza.evnemex.intruderui.IntruderAdapter;
import app.ui.CloseDialogListener;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.FaceDownActivity;
import showcase.TapTargetView;

import java.sql.SQLException;
import java.util.ArrayList;

public class IntruderActivity extends FaceDownActivity {

    public SwitchCompat intruderSwitch;
    public ImageView backButton, infoButton;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public IntruderAdapter adapter;
    public AlertDialog dialog;
    public static final int DEFAULT_VALUE = 0;
    public ArrayList<Intruder> intruders;
    public Dao<Intruder, Integer> intruderDao;
    /**
     * Null until onCreate takes a reference from OpenHelperManager; onDestroy releases it and
     * resets the field, so each getHelper is paired with one releaseHelper.
     */
    public DatabaseHelper databaseHelper = null;
    public FrameLayout bannerLayout;
    public TextView placeholderView;
    public RelativeLayout adsLayout;

    /**
     * Shows the progress dialog and hands off to AdsManager's interstitial without calling
     * super.onBackPressed(). The back icon and the toolbar home item also end up in this call.
     */
    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(this,false,true,-1,null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intruder);

        AppUtils.setupToolbar(this,getResources().getString(R.string.title_intruder));

        bannerLayout = findViewById(R.id.llBanner);
        placeholderView = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        intruderSwitch = findViewById(R.id.intruderSwitch);
        backButton = findViewById(R.id.back);
        infoButton = findViewById(R.id.info);

        // Tutorial spotlight on the switch, shown after a delay of 1000 and dismissed on touch;
        // singleUse ties it to the key sequence_03.
        TapTargetView.Builder switchTutorial = new TapTargetView.Builder(this);
        switchTutorial.setTarget(intruderSwitch);
        TapTargetView.setDescription(switchTutorial.target, "You can tap here to ON intruder to identify the Unauthorized person.");
        TapTargetView.setDelay(switchTutorial.target, 1000);
        switchTutorial.target.dismissOnTouch = true;
        int circleColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
        TapTargetView.setOuterCircleColor(switchTutorial.target, circleColor);
        switchTutorial.singleUse("sequence_03");
        switchTutorial.show();

        // The stored state is applied before the listener is attached, so this call never reaches
        // the listener.
        intruderSwitch.setChecked(PreferenceHelper.isIntruderSwitchOn(this ));

        intruderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed() is true only while the user is pressing the switch, so only the
                // user's own toggles save the preference and programmatic changes are ignored.
                if (buttonView.isPressed()) {
                    PreferenceHelper.setIntruderSwitchOn(IntruderActivity.this, isChecked);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the shared FAQ layout: five of its rows are hidden, and the select and
                // deselect rows are relabelled to describe this screen.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(IntruderActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.faq_alert_yout, null);
                dialogBuilder.setView(dialogView);

                final TextView tvSearch = dialogView.findViewById(R.id.faq_search);
                final TextView tvAdd = dialogView.findViewById(R.id.faq_add);
                final TextView tvSelect = dialogView.findViewById(R.id.faq_select);
                final TextView tvDeselect = dialogView.findViewById(R.id.faq_deselect);
                final TextView tvDelete = dialogView.findViewById(R.id.faq_delete);
                final TextView tvLock = dialogView.findViewById(R.id.faq_lock);
                final TextView tvUnlock = dialogView.findViewById(R.id.faq_unlock);
                final TextView tvClose = dialogView.findViewById(R.id.close);
                tvSearch.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
                tvLock.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvUnlock.setVisibility(View.GONE);

                tvSelect.setText(getResources().getString(R.string.intru_sel));
                tvDeselect.setText(getResources().getString(R.string.intru_delete));
                tvDeselect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_delete, 0, 0, 0);

                // Stored in a field so it outlives this click handler; the close row gets the same
                // instance through CloseDialogListener.
                dialog = dialogBuilder.create();
                tvClose.setOnClickListener(new CloseDialogListener(dialog));
                Window window = dialog.getWindow();
                // A transparent window background lets only the inflated layout's own background
                // show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
            }
        });

        recyclerView = findViewById(R.id.intruder_recycler_view);
        emptyView = findViewById(R.id.intruder_empty);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // If the query throws, the stack trace is printed, updateEmptyState is skipped, and
        // intruders and adapter stay null, so the RecyclerView gets no adapter.
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            intruderDao = databaseHelper.getIntruderDao();
            intruders = (ArrayList) intruderDao.queryBuilder().query();
            updateEmptyState();
            Log.d("ERERERERE==>>", "onCreateView:222 "+intruders.size());

            // The adapter receives the same list object that updateEmptyState counts, so any
            // change made to that list is seen there.
            adapter = new IntruderAdapter(this, this.intruders,intruderDao);
            recyclerView.setAdapter(adapter);
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires intruders to be loaded; an empty list shows only emptyView, and any other size
     * shows only the RecyclerView.
     */
    public final void updateEmptyState() {
        if (intruders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        SafeFolderBackupService.startBackup(this);
        // Releasing only when the field is non-null keeps releaseHelper from running without a
        // matching getHelper.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // After onBackPressed the item still goes to super.onOptionsItemSelected, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // adapter is null if loading failed, hence the check; any dialog the adapter opened is
        // closed before the screen pauses.
        if (adapter != null) {
            AppUtils.dismissDialog(adapter.dialog);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("TAGINTRU===", "onResume: "+adapter);
        // Three outcomes: with the SBS ads preference on, or with no network, the placeholder is
        // hidden and the ads area gets the app background; otherwise the placeholder is shown and
        // a banner is requested into bannerLayout.
        if (PreferenceHelper.isSbsAdsEnabled(this)){
            placeholderView.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if ( AppUtils.isNetworkAvailable(this)) {
                placeholderView.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(this,bannerLayout,placeholderView));
            }
            else {
                placeholderView.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
