/*
 * Watches which app is in the foreground and asks LockerService to show or hide a lock screen for
 * packages stored as locked in the database. A start command with a non-empty password does
 * one-time setup: it loads locked rows into lockedPackages, registers screen, Wifi and Bluetooth
 * receivers, and starts a 250 ms Handler loop that calls checkForegroundApp. Below API 22,
 * startPolling also sets a repeating alarm that re-sends the start intent. checkForegroundApp acts
 * only when the most recent package differs from lastPackage. Screen-off stops polling and drops
 * the Wifi and Bluetooth receivers, and screen-on restarts them. onDestroy reads restartPending
 * and stopRequested to choose between a restart broadcast and a stopped event.
 */
package com.dranoza.evnemex.appLock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListService extends Service {
    /**
     * Static so other classes can read it without binding; set true by every start intent and
     * false on stop and in onDestroy.
     */
    public static boolean running = false;
    /**
     * Cached so stopPolling cancels the same PendingIntent that startPolling gave to AlarmManager.
     */
    public static PendingIntent servicePendingIntent;
    public DatabaseHelper databaseHelper = null;
    public boolean started;
    /**
     * Marks a deliberate stop, so onDestroy sends broadcast_service_stopped instead of asking for
     * a restart.
     */
    public boolean stopRequested;
    public List<UsageStats> usageStatsList;
    public UsageStats latestUsageStats;
    public BroadcastReceiver wifiReceiver;
    public BroadcastReceiver bluetoothReceiver;
    public PreferenceHelper prefs;
    /**
     * Wifi state saved at registration time; WifiReceiver forces Wifi back to this value and never
     * updates it.
     */
    public boolean wifiEnabledState;
    public boolean bluetoothEnabledState;
    /**
     * Set by action_restart so that onDestroy broadcasts restartService and returns early.
     */
    public boolean restartPending;
    public List<AppListInfo> appList = new ArrayList<>();
    /**
     * Package name to Boolean; true means the lock is shown the next time that package comes to
     * the foreground.
     */
    public HashMap lockedPackages;
    /**
     * Package name to Runnable posted on callbackHandler; the entry is cancelled and removed when
     * its package returns to the foreground.
     */
    public HashMap pendingRunnables;
    public UsageStatsManager usageStatsManager;
    public String currentPackage;
    /**
     * Package seen on the previous check; a change from this value is what triggers lock and hide
     * decisions.
     */
    public String lastPackage;
    public Handler pollHandler = new Handler();
    public Runnable pollTask;
    public Handler callbackHandler;
    public ScreenReceiver screenReceiver;

    /**
     * Built once with request code 10002 and action_start, so an alarm tick arrives in
     * onStartCommand like a normal start; from API 30 it is created immutable.
     */
    public static final PendingIntent getServicePendingIntent(Context context) {
        if (servicePendingIntent == null) {
            Intent serviceConfig = new Intent(context, AppListService.class);
            serviceConfig.setAction("action_start");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                servicePendingIntent = PendingIntent.getService(context, 10002, serviceConfig, PendingIntent.FLAG_IMMUTABLE); else
                servicePendingIntent = PendingIntent.getService(context, 10002, serviceConfig, 0);
        }

        return servicePendingIntent;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // LocalBinder has no methods, so a bound client gets no handle to this service's state.
        return new AppListService.LocalBinder();
    }

    /**
     * Finds the foreground package from usage stats and compares it with lastPackage. On a change
     * it re-arms the package being left, hides the lock when moving between two unlocked apps, and
     * shows the lock for a locked package that is entered.
     */
    public final void checkForegroundApp() {
        String packageName = null;

        if (usageStatsManager == null) usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);

        long time = System.currentTimeMillis();
        // Looks back only 20 seconds, so apps not used in that window are not candidates; without
        // usage access the result holds nothing useful.
        usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 20000, time);
        if (usageStatsList != null) {
            latestUsageStats = null;
            // Keeps the entry with the greatest getLastTimeUsed; on a tie the earlier entry in the
            // list wins.
            for (UsageStats usageStats : usageStatsList) {
                if (latestUsageStats == null) {
                    latestUsageStats = usageStats;
                } else if (usageStats.getLastTimeUsed() > latestUsageStats.getLastTimeUsed()) {
                    latestUsageStats = usageStats;
                }
            }
            // An entry with zero foreground time is ignored, which leaves packageName null.
            if (latestUsageStats != null && latestUsageStats.getTotalTimeInForeground() > 0) packageName = latestUsageStats.getPackageName();
        }

        currentPackage = packageName;

        // Returning before lastPackage is updated means the next non-null reading is still
        // compared with the last known package.
        if (currentPackage == null) return;

        // Nothing is decided while AppUtils.isReady is true, but lastPackage is still updated
        // below.
        if (!currentPackage.equals(lastPackage) && !AppUtils.isReady) {

            String lastPkg = lastPackage;
            String pkg = currentPackage;

            // apps that were left recently but are still pending for re-lock
            if (lockedPackages != null && lockedPackages.containsKey(lastPkg)) {
                if (!(Boolean) lockedPackages.get(lastPkg) && lockedPackages.containsKey(lastPkg)) {
                    lockedPackages.put(lastPkg, true);
                }
                // Example: going from locked com.a to unlocked com.b, where neither is this app,
                // sends ACTION_HIDE_LOCK so a lock still shown for com.a goes away.
                if (!getPackageName().equals(lastPkg) && !getPackageName().equals(pkg) && !lockedPackages.containsKey(pkg)) {
                    try {
                        Intent startIntent = new Intent(this, LockerService.class);
                        startIntent.setAction(LockerService.ACTION_HIDE_LOCK);
                        startService(startIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String foregroundPackage = pkg;

            if (lockedPackages != null && lockedPackages.containsKey(foregroundPackage)) {
                // A false flag means the package was unlocked and not yet left, so no lock is
                // shown.
                if ((Boolean) lockedPackages.get(foregroundPackage)) {
                    try {
                        Intent startIntent = LockerService.createIntent(this, foregroundPackage);
                        startIntent.setAction(LockerService.ACTION_SHOW_LOCK);
                        startIntent.putExtra(LockerService.EXTRA_PACKAGE_NAME, foregroundPackage);
                        startService(startIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Coming back to the package cancels its queued Runnable before it can run.
                if (pendingRunnables.containsKey(foregroundPackage)) {
                    callbackHandler.removeCallbacks((Runnable) pendingRunnables.get(foregroundPackage));
                    pendingRunnables.remove(foregroundPackage);
                }
            }
        }

        lastPackage = currentPackage;
    }

    /**
     * Below API 22 the service is driven by a repeating 250 ms ELAPSED_REALTIME alarm that
     * re-sends the start intent; from API 22 on it relies only on the Handler loop.
     */
    public final void startPolling(Context context) {
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) pendingIntent = AppListService.getServicePendingIntent(context);
            else
                pendingIntent = AppListService.getServicePendingIntent(context);
            long firstTime = SystemClock.elapsedRealtime();

            if (alarmManager != null) alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, 250, pendingIntent);
        }
        else
        postPollingTask();
    }

    /**
     * Each call removes the previous loop, starts a new one and replaces pollTask. stopPolling
     * removes the Runnable stored last.
     */
    public final void postPollingTask() {
        if (pollTask != null) pollHandler.removeCallbacks(pollTask);
        pollTask = new Runnable() {
            @Override
            public void run() {
                checkForegroundApp();
                // Reschedules itself 250 ms after each check finishes, so checks never overlap on
                // the Handler's thread.
                pollHandler.postDelayed(this, 250);
            }
        };

        pollHandler.post(pollTask);
    }

    /**
     * Uses the same version split as startPolling, so each call cancels only the mechanism that
     * was started.
     */
    public final void stopPolling(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) alarmManager.cancel(getServicePendingIntent(context));
        } else {
            if (pollHandler != null && pollTask != null) pollHandler.removeCallbacks(pollTask);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        // Cleared first so other classes stop seeing the service as active while teardown runs.
        running = false;

        // screenReceiver is null when onStartCommand stopped early for a missing password, so it
        // is unregistered only when it was registered.
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
        unregisterReceivers();

        // On a requested restart it broadcasts "restartService", releases the database helper and
        // returns before stopRequested is reset.
        if (restartPending && prefs.getBooleanForKey(R.string.pref_is_service_running, false)) {
            sendBroadcast(new Intent("restartService"));
            stopPolling(this);
            restartPending = false;
            if (databaseHelper != null) {
                OpenHelperManager.releaseHelper();
                databaseHelper = null;
            }
            return;
        } else if (!stopRequested) {
            sendBroadcast(new Intent("restartService"));
            stopPolling(this);
        } else {
            // A requested stop announces itself in category_state_events instead of asking for a
            // restart.
            Intent event = new Intent("broadcast_service_stopped");
            event.addCategory("category_state_events");
            sendBroadcast(event);
        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // Reset so a later instance of this object starts out unstopped.
        stopRequested = false;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Sets the running preference on every command, including stop and restart, and onDestroy
        // later reads it for restarts.
        prefs = new PreferenceHelper(this);
        prefs.putValue(R.string.pref_is_service_running, true).apply();

        // A null intent comes from the system re-creating this sticky service and is treated as a
        // start.
        if (intent == null || "action_start".equals(intent.getAction()) || intent.getAction() == null) {
            running = true;
            // started guards one-time setup, so repeated alarm intents only run
            // checkForegroundApp.
            if (!started) {
                boolean result = false;

                PreferenceHelper helper;

                helper = new PreferenceHelper(this);

                if (!helper.isCurrentPasswordEmpty()) {
                    result = true;
                }

                // With no password there is nothing to lock: stopRequested is set so onDestroy
                // reports a stop, and START_NOT_STICKY keeps the system from restarting it.
                if (result == false) {
                    stopPolling(this);
                    restartPending = false;
                    stopRequested = true;
                    stopForeground(true);
                    stopSelf();
                    return Service.START_NOT_STICKY;
                }
                started = true;

                callbackHandler = new Handler();

                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                screenReceiver = new ScreenReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenReceiver, filter);

                prefs = new PreferenceHelper(this);

                lockedPackages = new HashMap();
                pendingRunnables = new HashMap();

                try {
                    if (databaseHelper == null) {
                        databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
                    }
                    // Only rows with islocked set to true are loaded; on SQLException
                    // lockedPackages stays empty and polling still starts.
                    QueryBuilder<AppListInfo, Integer> builder = databaseHelper.getAppListInfoDao().queryBuilder();
                    builder.where().eq("islocked", true);

                    appList = builder.query();
                    if (appList.size() > 0) for (AppListInfo info : appList) {
                        lockedPackages.put(info.getPackageName(), true);
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // From API 22 on, startPolling calls postPollingTask again, which removes the loop
                // posted here and posts a new one, so one loop remains.
                postPollingTask();
                startPolling(this);

                Intent event = new Intent("broadcast_service_started");
                event.addCategory("category_state_events");
                sendBroadcast(event);

                // Wifi and Bluetooth receivers are registered whether or not those entries are in
                // the locked list; each receiver checks the list itself.
                WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    wifiEnabledState = wm.isWifiEnabled();
                    wifiReceiver = new WifiReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    registerReceiver(wifiReceiver, intentFilter);
                }

                // Get the local Bluetooth adapter
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // If the adapter is not null, Bluetooth is supported
                if (mBluetoothAdapter != null) {
                    bluetoothEnabledState = mBluetoothAdapter.isEnabled();
                    bluetoothReceiver = new BluetoothReceiver();
                    IntentFilter mFilter = new IntentFilter();
                    mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    registerReceiver(bluetoothReceiver, mFilter);
                }
            }

            // Runs on every start command, which is how each alarm tick below API 22 performs a
            // check.
            checkForegroundApp();

            return START_STICKY;
        } else if ("action_restart".equals(intent.getAction())) {
            if (started || intent.getBooleanExtra("extra_force_restart", false)) {
                restartPending = true;
                stopSelf();
            } else {
                stopPolling(this);
                restartPending = false;
                stopRequested = true;
                stopForeground(true);
                stopSelf();
            }
        } else if ("action_stop".equals(intent.getAction())) {
            // stopRequested makes onDestroy broadcast the stopped event instead of a restart.
            running = false;
            stopPolling(this);
            stopPolling(this);
            restartPending = false;
            stopRequested = true;
            stopForeground(true);
            stopSelf();
        }

        return START_STICKY;

    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Empty binder; onBind returns a new one for each call.
     */
    public final class LocalBinder extends Binder {
    }

    public final class ScreenReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // An empty lastPackage makes the next check treat the current app as newly
                // entered, so a locked app already in front when the screen turns on gets the lock
                // again.
                lastPackage = "";
                postPollingTask();
                startPolling(AppListService.this);

                // Wifi and Bluetooth watchers are re-registered only when those entries are in the
                // locked list loaded at start; list membership depends on AppListInfo's equals.
                if (AppListService.this.appList.size() > 0) {
                    // If Wifi or Bluetooth is locked, remember its current state and watch for changes

                    AppListInfo listInfo = new AppListInfo();
                    listInfo.setAppName("Wifi");
                    listInfo.setPackageName("setting.wifi");

                    AppListInfo bluetoothInfo = new AppListInfo();
                    bluetoothInfo.setAppName("Bluetooth");
                    bluetoothInfo.setPackageName("setting.bluetooth");

                    if (AppListService.this.appList.contains(listInfo)) {
                        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (wm != null) {
                            wifiEnabledState = wm.isWifiEnabled();
                            wifiReceiver = new WifiReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                            // On screen-on the Wifi receiver also gets connectivity broadcasts,
                            // but WifiReceiver acts only on WIFI_STATE_CHANGED_ACTION.
                            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            registerReceiver(wifiReceiver, intentFilter);
                        }
                    }

                    if (AppListService.this.appList.contains(bluetoothInfo)) {
                        // Get the local Bluetooth adapter
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                        bluetoothEnabledState = mBluetoothAdapter.isEnabled();
                        bluetoothReceiver = new BluetoothReceiver();
                        IntentFilter mFilter = new IntentFilter();
                        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                        registerReceiver(bluetoothReceiver, mFilter);
                    }
                }
            }
            // Screen-off stops polling and drops the Wifi and Bluetooth receivers, while the
            // screen receiver stays registered to catch the next screen-on.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                stopPolling(AppListService.this);

                unregisterReceivers();
            }
        }
    }

    /**
     * Fields are nulled after unregistering, so a second call, as on screen-off followed by
     * onDestroy, does nothing; exceptions are printed and ignored.
     */
    public final void unregisterReceivers() {

        try {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
                bluetoothReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enforces a locked Wifi setting: on a state change that differs from the saved state it
     * switches Wifi back and, when overlays are allowed, shows the lock under the name "Wifi".
     */
    public final class WifiReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                AppListInfo listInfo = new AppListInfo();
                listInfo.setAppName("Wifi");
                listInfo.setPackageName("setting.wifi");
                if (appList.contains(listInfo)) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                    if (wifiManager != null) {
                        if (wifiEnabledState != wifiManager.isWifiEnabled()) {
                            // put Wifi back to the saved state
                            wifiManager.setWifiEnabled(wifiEnabledState);
                            if (FaceDownActivity.canDrawOverlays(getApplicationContext())) {
                                try {
                                    Intent startIntent = LockerService.createIntent(context, "Wifi");
                                    startIntent.setAction(LockerService.ACTION_SHOW_LOCK);
                                    startIntent.putExtra(LockerService.EXTRA_PACKAGE_NAME, "Wifi");
                                    context.startService(startIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like WifiReceiver for Bluetooth: a change away from the saved state is reverted with
     * enable or disable, and the lock is shown under the name "Bluetooth".
     */
    public final class BluetoothReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                Log.i("AppListService", "onReceive: Bluetooth change receiver ===>" + intent.getAction());
                AppListInfo listInfo = new AppListInfo();
                listInfo.setAppName("Bluetooth");
                listInfo.setPackageName("setting.bluetooth");
                if (appList.contains(listInfo)) {
                    BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothEnabledState != bAdapter.isEnabled()) {
                        // put Bluetooth back to the saved state
                        if (!bluetoothEnabledState) {
                            bAdapter.disable();
                        } else {
                            bAdapter.enable();
                        }

                        if (FaceDownActivity.canDrawOverlays(getApplicationContext())) {
                            try {
                                Intent startIntent = LockerService.createIntent(context, "Bluetooth");
                                startIntent.setAction(LockerService.ACTION_SHOW_LOCK);
                                startIntent.putExtra(LockerService.EXTRA_PACKAGE_NAME, "Bluetooth");
                                context.startService(startIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

}
