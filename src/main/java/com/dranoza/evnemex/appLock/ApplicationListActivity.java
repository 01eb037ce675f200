/*
 * Shows the app-lock list screen, where an AppListAdapter backed by the ORMLite DatabaseHelper
 * lists apps and a search box filters them. The adapter reports its loading progress back through
 * the SelectionCallback methods here, which swap the progress views and the list. On creation the
 * activity also asks AppListService to restart, once normally and once forced. On destroy it
 * starts the safe-folder backup and releases the database helper it took in onCreate. Leaving by
 * back or the home arrow shows a progress dialog and requests a common interstitial ad instead of
 * closing directly.
 */
package com.dranoza.evnemex.appLock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;
import java.sql.SQLException;

import app.adapter.AppListAdapter;
import app.adapter.SelectionCallback;
import com.github.ybq.android.spinkit.style.Circle;
import app.security.AppUtils;
import app.evnemex.settingsui.FaceDownActivity;

/**
 * Serves as the adapter's SelectionCallback for load events and as the search view's query
 * listener, so both paths feed the same appListAdapter.
 */
public class ApplicationListActivity extends FaceDownActivity implements SelectionCallback, SearchView.OnQueryTextListener {

    public RecyclerView recyclerView;

    public AppListAdapter appListAdapter;

    public ProgressBar progressBar;

    public RelativeLayout relLayout;

    public Dao<AppListInfo, Integer> appListInfoDao;

    public DatabaseHelper databaseHelper = null;

    /**
     * Runs when the adapter finishes loading: the rel container is hidden and the list is shown.
     */
    @Override
    public final void onLoaded() {
        this.relLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when loading begins: the spinner is shown and the list is hidden until onLoaded.
     */
    @Override
    public final void onLoadStarted() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onReloaded() {
    }

    /**
     * Super is not called, so the screen is not closed here; a progress dialog is shown and the
     * common interstitial is requested with fixed flags and -1.
     */
    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(this, Boolean.FALSE, Boolean.TRUE, -1, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_list);
        AppUtils.setupToolbar(this, "App Lock");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        this.relLayout = findViewById(R.id.rel);
        this.progressBar = findViewById(R.id.progressBar);
        // A SpinKit Circle tinted colorBlue replaces the progress bar's default indeterminate
        // drawable.
        Circle progressIndicatorDrawable = new Circle();
        progressIndicatorDrawable.setColor(getResources().getColor(R.color.colorBlue));
        this.progressBar.setIndeterminateDrawable(progressIndicatorDrawable);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewAppList);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The helper is taken from OpenHelperManager only when none is held; onDestroy releases
        // it, so each getHelper is paired with one release.
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        // The activity is passed both as context and as the SelectionCallback, which is how the
        // adapter's load events reach onLoadStarted and onLoaded.
        this.appListAdapter = new AppListAdapter(this, this, this.databaseHelper);
        this.recyclerView.setAdapter(this.appListAdapter);
        this.recyclerView.setHasFixedSize(true);
        boolean running = AppListService.running;
        // Two start requests go to AppListService, both with action_restart: the first plain, the
        // second with extra_force_restart set to true.
        Intent intent = new Intent(this, AppListService.class);
        intent.setAction("action_restart");
        startService(intent);
        Intent forceRestartIntent = new Intent(this, AppListService.class);
        forceRestartIntent.setAction("action_restart");
        forceRestartIntent.putExtra("extra_force_restart", true);
        startService(forceRestartIntent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        // The info item from the shared search menu is hidden on this screen.
        menu.findItem(R.id.action_info).setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.listsearch).getActionView();
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.colorText));
        searchText.setHintTextColor(getResources().getColor(R.color.hint_color));
        AutoCompleteTextView searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        // Reflection writes TextView's private mCursorDrawableRes so the search field uses
        // R.drawable.cursor; if the field is missing or cannot be set, the exception is printed
        // and the default cursor stays.
        try {
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            declaredField.set(searchAutoComplete, Integer.valueOf(R.drawable.cursor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered last, after styling, so every keystroke and submit reaches filterApps.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The backup is started before super.onDestroy and before the database helper is released.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        try {
            // The helper is fetched again if it was already cleared, so getAppListInfoDao always
            // has a helper; the builder is set to count rows whose islocked column is true.
            if (this.databaseHelper == null) {
                this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            Dao<AppListInfo, Integer> appListInfoDao = this.databaseHelper.getAppListInfoDao();
            this.appListInfoDao = appListInfoDao;
            QueryBuilder<AppListInfo, Integer> queryBuilder = appListInfoDao.queryBuilder();
            queryBuilder.setCountOf(true);
            queryBuilder.setWhere(queryBuilder.where().eq("islocked", Boolean.TRUE));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The helper is released once and the field nulled, so a repeated destroy path will not
        // release it twice.
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home arrow goes through onBackPressed so it gets the same dialog and ad;
        // appLock_setting opens AppLockSettingActivity with FLAG_ACTIVITY_NO_USER_ACTION.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.appLock_setting) {
            Intent intent = new Intent(this, AppLockSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.appListAdapter.filterApps(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        this.appListAdapter.filterApps(query);
        return true;
    }
}
