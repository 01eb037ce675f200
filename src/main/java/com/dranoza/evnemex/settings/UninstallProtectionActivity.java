/*
 * Controls uninstall protection by turning device administrator rights for the app's
 * UnInstallAppProtectionReceiver on or off. The switch shows the real admin state from
 * DevicePolicyManager when the screen is created and again on each resume. Turning it on opens a
 * dialog whose activate button is handled by DeviceAdminListener and whose cancel button by
 * SwitchUncheckListener. Turning it off removes the admin right away, without asking.
 */
package com.dranoza.evnemex.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.receiver.UnInstallAppProtectionReceiver;

import app.evnemex.settingsui.DeviceAdminListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.SwitchUncheckListener;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class UninstallProtectionActivity extends FaceDownActivity {
    /**
     * Identifies the admin receiver; isAdminActive and removeActiveAdmin both check this exact
     * component.
     */
    public ComponentName adminComponent;
    public DevicePolicyManager devicePolicyManager;
    public SwitchCompat protectionSwitch;
    public FrameLayout nativeFrame;
    public TextView nativePlaceholder;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        PreferenceHelper.isSbsAdsEnabled(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_uninstall_protection);
        AppUtils.setupToolbar(this, "Uninstall Protection");
        this.nativeFrame = findViewById(R.id.frameNative);
        this.nativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        // "device_policy" is the value of Context.DEVICE_POLICY_SERVICE.
        this.devicePolicyManager = (DevicePolicyManager) getSystemService("device_policy");
        this.adminComponent = new ComponentName(this, UnInstallAppProtectionReceiver.class);
        this.protectionSwitch = findViewById(R.id.switchonoff);
        // The switch is set before the listener is attached, so opening the screen with protection
        // active does not show the dialog.
        boolean isAdminActive = this.devicePolicyManager.isAdminActive(this.adminComponent);
        this.protectionSwitch.setChecked(isAdminActive);
        this.protectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // No isPressed check here, so the listener also runs when onResume changes the
                // switch from code.
                if (isChecked) {
                    // Ask the user to grant device administrator rights before enabling protection
                    UninstallProtectionActivity activity = UninstallProtectionActivity.this;
                    SwitchCompat switchCompat = activity.protectionSwitch;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                    builder.setTitle(activity.getResources().getString(R.string.device_administrator_permission_title));
                    builder.setMessage(activity.getResources().getString(R.string.uninstall_permission));
                    builder.setIcon(R.drawable.ic_safe1);
                    // DeviceAdminListener receives the activity, and SwitchUncheckListener
                    // receives the switch so it can act on cancel.
                    builder.setPositiveButton(R.string.activate, new DeviceAdminListener(activity));
                    builder.setNegativeButton(R.string.cancel_d, new SwitchUncheckListener(switchCompat));
                    builder.create().show();
                } else {
                    UninstallProtectionActivity activity = UninstallProtectionActivity.this;
                    // Admin rights are dropped at once, with no confirmation step for switching
                    // protection off.
                    activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-syncs the switch with the actual admin state, so if the user left the admin request
        // without granting it, the switch shows off.
        this.protectionSwitch.setChecked(this.devicePolicyManager.isAdminActive(this.adminComponent));
        // Same ad decision as the other settings screens: hidden when isSbsAdsEnabled is true,
        // loaded when online, hidden when offline.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            this.nativePlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(this)) {
            this.nativePlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showSqureCommonAd(new AdModel(this, this.nativeFrame, this.nativePlaceholder));
        } else {
            this.nativePlaceholder.setVisibility(View.GONE);
        }
    }
}
