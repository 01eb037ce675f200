/*
 * On a dialog click, hides the app from the launcher and switches it to dial launch. It disables
 * two activity aliases and asks the launcher to remove the home-screen shortcut to SplashActivity.
 * It then records that no shortcut exists, and only after that checks the custom call switch and
 * stores dial launch as on.
 */
package app.evnemex.settingsui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.settings.CustomCallTutorialActivity;

import app.security.PreferenceHelper;

public final class ShortcutEnableListener implements DialogInterface.OnClickListener {

    public final PackageManager packageManager;
    public final CustomCallTutorialActivity activity;

    public ShortcutEnableListener(CustomCallTutorialActivity activity, PackageManager packageManager) {
        this.activity = activity;
        this.packageManager = packageManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ComponentName componentName = new ComponentName(activity, "com.dranoza.evnemex.MainActivityAlias");
        // Disabling the aliases removes the launcher icons (the vault's and the Wi-Fi Transfer's). DONT_KILL_APP keeps this process alive
        // while the component state changes.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(activity, "com.dranoza.evnemex.WifiTransferAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        // The launcher matches the shortcut to remove by this intent together with the name below.
        Intent shortcutIntent = new Intent(activity.getApplicationContext(), SplashActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        broadcastIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Safe Folder");
        broadcastIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        activity.getApplicationContext().sendBroadcast(broadcastIntent);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit stores pref_app_shortcut synchronously, before the switch and the dial setting
        // change.
        prefs.edit().putBoolean("pref_app_shortcut", false).commit();

        activity.customCallSwitch.setChecked(true);

        PreferenceHelper.setDialLaunch(activity, true);
    }
}
