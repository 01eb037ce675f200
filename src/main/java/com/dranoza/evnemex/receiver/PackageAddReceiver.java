package com.dranoza.evnemex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.appLock.AppListService;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;

import java.sql.SQLException;
import java.util.List;

import lockdialog.AddLockClickListener;
import lockdialog.CancelLockClickListener;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.PreferenceHelper;

public class PackageAddReceiver extends BroadcastReceiver implements View.OnKeyListener {
    public static final String logTag = PackageAddReceiver.class.getName();

    public String packageName;
    public WindowManager windowManager;
    public View overlayView;
    public WindowManager.LayoutParams layoutParams;
    public TextView appNameText;
    public Button addButton, cancelButton;
    public String installedPackageName;
    public int versionCode = 0;
    public String versionName = null;
    public Context context;
    public Dao<AppListInfo, Integer> appListDao;
    public DatabaseHelper databaseHelper = null;

    @Override
    public final void onReceive(Context context, Intent intent) {

        this.context = context;

        String action = intent.getAction();
        Boolean notifyNewInstall;
        switch (action) {
            case "android.intent.action.PACKAGE_ADDED":
                PreferenceHelper preferenceHelper = new PreferenceHelper(context);
                if (!preferenceHelper.isCurrentPasswordEmpty()) {
                    // get the context packageManager
                    PackageManager packageManager = context.getPackageManager();
                    // Raw data string of the intent ("package:" + package name)
                    String dataString = intent.getDataString();
                    // Package name of the installed application
                    String packName = intent.getData().getEncodedSchemeSpecificPart();
                    // application info of the installed package
                    ApplicationInfo app = null;
                    String label = null;

                    try {
                        app = packageManager.getApplicationInfo(packName, 0);
                        if (app != null) {
                            label = (String) packageManager.getApplicationLabel(app);
                        } else {
                            label = "(unknown)";
                        }
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
                        versionCode = packageInfo.versionCode;
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        appListDao = getDatabaseHelper().getAppListInfoDao();
                        AppListInfo appListInfo = new AppListInfo(packName, label, Boolean.FALSE, String.valueOf(versionCode), versionName, 1);
                        appListDao.create(appListInfo);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    PreferenceHelper pHelper = new PreferenceHelper(context);
                    String notifyKey = pHelper.context.getString(R.string.pref_key_notify_new_install);
                    if (pHelper.prefs.contains(notifyKey)) {
                        notifyNewInstall = pHelper.prefs.getBoolean(notifyKey, false);
                    } else {
                        notifyNewInstall = null;
                    }
                    if (notifyNewInstall != null && notifyNewInstall) {
                        packageName = dataString.substring(8, dataString.length()).trim();
                        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                        overlayView = LayoutInflater.from(this.context).inflate(R.layout.dialog_add_lock, null);
                        addButton = overlayView.findViewById(R.id.dialog_add_lock_add);
                        cancelButton = overlayView.findViewById(R.id.dialog_add_lock_cancel);
                        appNameText = overlayView.findViewById(R.id.dialog_add_lock_appName);
                        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSLUCENT);
                        layoutParams.gravity = Gravity.CENTER;
                        overlayView.setOnKeyListener(this);
                        overlayView.setFocusableInTouchMode(true);
                        addButton.setOnClickListener(new AddLockClickListener(this));
                        cancelButton.setOnClickListener(new CancelLockClickListener(this));
                        PackageManager pm = this.context.getPackageManager();
                        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
                        for (int i = 0; i < installedPackages.size(); i++) {
                            if (installedPackages.get(i).packageName.equals(packageName)) {
                                String appName = installedPackages.get(i).applicationInfo.loadLabel(this.context.getPackageManager()).
                                        toString();

                                installedPackageName = installedPackages.get(i).applicationInfo.packageName;

                                String msg = "Do you want to lock '";
                                if (appName == null || appName.length() == 0)
                                    appName = "Newly installed application";

                                appNameText.setTypeface(Typeface.DEFAULT_BOLD);
                                appNameText.setText(msg +
                                        appName +
                                        "' app?");

                                break;
                            }
                        }
                        try {
                            if (FaceDownActivity.canDrawOverlays(context)) {
                                windowManager.addView(overlayView, layoutParams);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
                break;
            case "android.intent.action.PACKAGE_REMOVED":
                try {
                    PreferenceHelper preferenceHelper1 = new PreferenceHelper(context);
                    if (!preferenceHelper1.isCurrentPasswordEmpty()) {
                        String packName = intent.getData().getEncodedSchemeSpecificPart();
                        if (!packName.contains(context.getPackageName())) {
                            DeleteBuilder<AppListInfo, Integer> deleteBuilder;
                            appListDao = getDatabaseHelper().getAppListInfoDao();
                            deleteBuilder = appListDao.deleteBuilder();
                            deleteBuilder.where().eq("package_name", packName);
                            appListDao.delete(deleteBuilder.prepare());
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                break;
            case "restartService":
            case "android.intent.action.SCREEN_ON":
            case "android.intent.action.BOOT_COMPLETED": {
                Log.i(logTag, "onReceive: restartService");
                PreferenceHelper helper = new PreferenceHelper(context);
                String serviceRunningKey = helper.context.getString(R.string.pref_is_service_running);
                Boolean isServiceRunning = null;
                if (helper.prefs.contains(serviceRunningKey)) {
                    isServiceRunning = helper.prefs.getBoolean(serviceRunningKey, false);
                }
                // Restart the app lock service if it was marked as running
                if (isServiceRunning != null && isServiceRunning) {
                    try {
                        context.startService(new Intent(context, AppListService.class));
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    public final void removeOverlay()
    {
        if(overlayView!=null && overlayView.isShown())
        {
            windowManager.removeViewImmediate(overlayView);
        }
    }

    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager
                    .getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                removeOverlay();
                break;
            }
        }
        return true;
    }
}
