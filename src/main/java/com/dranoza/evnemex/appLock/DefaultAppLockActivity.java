/*
 * Guides the user through the two permissions app locking needs, drawing over other apps and usage
 * access, and shows a preset app list through AppListAdapter2. The lock button checks overlay
 * first, then usage access; only when both are present does it store default settings, start
 * AppListService and move on. Permission screens come back through onActivityResult by request
 * code: 1010 finishes the same setup, and 10121 sends AppListService an action_restart intent. The
 * ORMLite helper is acquired in onCreate and released in onDestroy.
 */
package com.dranoza.evnemex.appLock;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;

import java.util.List;

import app.evnemex.settingsui.FaceDownActivity;

import app.adapter.AppListAdapter2;
import app.adapter.SelectionCallback;

import app.security.PreferenceHelper;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;

import listener.UsageAccessPermitListener;

/**
 * Shows a preset list of apps to lock once the overlay and usage access permissions are granted.
 */

public class DefaultAppLockActivity extends FaceDownActivity implements SelectionCallback {

    /**
     * Request code for the plain settings fallback; onActivityResult has no branch for it.
     */
    public static final int defaultCode = 0;
    public PreferenceHelper prefs;
    /**
     * Obtained in onCreate from OpenHelperManager and released in onDestroy, which then resets it
     * to null.
     */
    public DatabaseHelper databaseHelper = null;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public Button lockButton;
    public ProgressBar progressBar;

    /**
     * Reports usage access by querying daily stats from time zero up to now; UsageStatsManager
     * returns an empty list when the caller lacks access, so any entry counts as granted.
     */
    public static boolean hasUsageAccess(Context context) {
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0,  System.currentTimeMillis());
        return !stats.isEmpty();
    }

    /**
     * App list callback: brings back the app list and lock button, hiding the empty view.
     */
    @Override
    public void onLoaded() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        lockButton.setVisibility(View.VISIBLE);
    }

    /**
     * App list callback: the reverse of onLoaded, showing only the empty view.
     */
    @Override
    public void onLoadStarted() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
    }

    /**
     * Nothing changes on reload; the views keep the state set by the last onLoaded or
     * onLoadStarted.
     */
    @Override
    public void onReloaded() {
    }

    /**
     * Asks for the overlay permission when it is missing, or always when forced.
     */
    public void showOverlayPermissionDialog(final Context ctx, boolean isVisible) {
        // isVisible forces the dialog even when overlay drawing is already allowed; onCreate
        // passes false and the lock button passes true.
        if (!FaceDownActivity.canDrawOverlays(ctx) || isVisible) {

            AlertDialog.Builder builder = new AlertDialog.Builder(DefaultAppLockActivity.this,R.style.MyDialogTheme);

            builder.setIcon(R.drawable.ic_safe1);
            builder.setMessage(R.string.app_permission_overlay_alert);
            builder.setNegativeButton(com.dranoza.evnemex.R.string.cancel_d, new DismissDialogListener());
            builder.setPositiveButton(com.dranoza.evnemex.R.string.ok_d, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {

                        // Opens this package's overlay permission page; its result comes back as
                        // request 10121.
                        Intent myIntent = new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + ctx.getApplicationContext().getPackageName()));
                        startActivityForResult(myIntent, 10121);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException e) {
                        // If that screen is missing, falls back to the app details page, and if
                        // that also fails, to the top settings screen.
                        try {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" +DefaultAppLockActivity.this.getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent,10121);
                        } catch (Exception ex) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            // Uses defaultCode, so onActivityResult does nothing when the user
                            // comes back from here.
                            startActivityForResult(intent, defaultCode);
                        }
                    }
                }
            });

            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once usage access is present, this stores the same defaults as the lock button but opens
        // MainActivity instead of ApplicationListActivity; without access nothing happens and the
        // user stays here.
        if (requestCode == 1010) {
            if (hasUsageAccess(this)) {

                Intent serviceIntent = new Intent(getApplicationContext(), AppListService.class);
                startService(serviceIntent);

                PreferenceHelper preferenceHelper = new PreferenceHelper(this);
                preferenceHelper.putValue(R.string.pref_key_vibrate, true).apply();
                PreferenceHelper.setIntruderSwitchOn(this, true);
                // Written with commit, which saves synchronously, while the PreferenceHelper
                // values use apply.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_default_apps", true).commit();
                preferenceHelper.putValue(R.string.pref_key_notify_new_install, true).apply();

                startActivity(new Intent(DefaultAppLockActivity.this, MainActivity.class));
                finish();
            }
        }

        if (requestCode == 10121) {
            // Below Android M overlays need no runtime grant, so only newer versions check
            // Settings.canDrawOverlays; the inner check must also pass before the service intent
            // is sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                if (canDrawOverlays(getApplicationContext())) {
                    boolean FOREGROUND_SERVICE_STATUS = AppListService.running;
                    Intent serviceIntent = new Intent(this, AppListService.class);
                    // Sent with action_restart, unlike the plain start intents elsewhere in this
                    // class.
                    serviceIntent.setAction("action_restart");
                    startService(serviceIntent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_lock);

        prefs = new PreferenceHelper(this);

        progressBar = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.rel);
        // Replaces the progress bar's indeterminate drawable with a blue Circle sprite.
        Sprite progressDrawable = new Circle();
        progressDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(progressDrawable);

        recyclerView = findViewById(R.id.default_app_list_recycler_view);
        lockButton = findViewById(R.id.default_lock_app);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);


        // The helper must exist before the adapter is built, since the adapter receives it.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        // This activity is handed over as the SelectionCallback whose onLoadStarted, onLoaded and
        // onReloaded it implements.
        AppListAdapter2 adapter = new AppListAdapter2(this, this, databaseHelper);
        recyclerView.setAdapter(adapter);

        // Prompts at launch only when overlay drawing is not yet allowed.
        showOverlayPermissionDialog(this, false);
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, overlay first and then usage access; the toast repeats the
                // request beside the forced dialog.
                if (!canDrawOverlays(DefaultAppLockActivity.this)) {
                    showOverlayPermissionDialog(DefaultAppLockActivity.this, true);
                    Toast.makeText(DefaultAppLockActivity.this, "Please give permission of overlay.", Toast.LENGTH_SHORT).show();
                } else {
                    if (!hasUsageAccess(DefaultAppLockActivity.this)) {
                        if (!hasUsageAccess(DefaultAppLockActivity.this)) {
                            // The Permit button hands this activity to UsageAccessPermitListener;
                            // the Cancel button only dismisses.
                            AlertDialog.Builder builder = new AlertDialog.Builder(DefaultAppLockActivity.this, R.style.MyDialogTheme);
                            builder.setIcon(R.drawable.ic_safe1);
                            builder.setMessage(R.string.app_permission_usage_alert);
                            builder.setPositiveButton(R.string.cancel_d, new DismissDialogListener());
                            builder.setNegativeButton(R.string.permit_d, new UsageAccessPermitListener(DefaultAppLockActivity.this));
                            builder.setCancelable(false);
                            builder.show();
                        }
                    } else {
                        // Both permissions present: turn on vibration, the intruder switch,
                        // default apps and new-install notices before leaving.
                        prefs.putValue(R.string.pref_key_vibrate, true).apply();
                        PreferenceHelper.setIntruderSwitchOn(DefaultAppLockActivity.this, true);
                        PreferenceManager.getDefaultSharedPreferences(DefaultAppLockActivity.this).edit().putBoolean("pref_default_apps", true).commit();
                        prefs.putValue(R.string.pref_key_notify_new_install, true).apply();
                        Intent intent = new Intent(DefaultAppLockActivity.this, ApplicationListActivity.class);
                        // FLAG_ACTIVITY_NO_USER_ACTION marks this launch as not user-driven, so
                        // this activity's onUserLeaveHint is not called.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);

                        Intent serviceIntent = new Intent(getApplicationContext(), AppListService.class);
                        startService(serviceIntent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Starts a backup before the superclass teardown on every destroy, including configuration
        // changes.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        // OpenHelperManager counts helper uses, so the getHelper from onCreate needs one release;
        // nulling the field keeps a second pass from releasing again.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
