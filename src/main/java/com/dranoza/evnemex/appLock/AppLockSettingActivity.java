/*
 * Settings screen for the app lock. Four text rows open the theme screen, a password change in
 * ApplicationLockActivity, the fake cover pager, or an info dialog built from the FAQ layout, all
 * through onClick. Two switches write the vibrate and new-install preferences straight to
 * PreferenceHelper. onResume decides whether the native ad frame shows an ad, and onPause
 * dismisses any open info dialog.
 */
package com.dranoza.evnemex.appLock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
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

import app.evnemex.settingsui.FaceDownActivity;
import listeners.DialogDismissListener;
import app.security.AppUtils;
import app.security.PreferenceHelper;

public class AppLockSettingActivity extends FaceDownActivity implements View.OnClickListener {

    public TextView changeThemeView;
    public TextView changePasswordView, fakeCoverView, appLockInfoView;
    /**
     * Read once in onCreate to set the switches' starting state; later taps write to preferences
     * but do not update these fields.
     */
    public boolean vibrateEnabled, notifyNewInstallEnabled;
    public SwitchCompat vibrateSwitch;
    public SwitchCompat notifyNewInstallSwitch;
    /**
     * Kept in a field so onPause can dismiss it.
     */
    public AlertDialog infoDialog;
    public FrameLayout nativeAdFrame;
    public TextView nativeAdPlaceholder;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The returned value is not used here.
        PreferenceHelper.isSbsAdsEnabled(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_change_theme: {
                Intent animationIntent = new Intent(AppLockSettingActivity.this, ChangeThemeActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION suppresses this activity's onUserLeaveHint when the
                // new screen starts.
                animationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(animationIntent);
                break;
            }
            case R.id.txt_change_applock_password: {
                Intent animationIntent = new Intent(AppLockSettingActivity.this, ApplicationLockActivity.class);
                animationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The extra ACTION with value ACTION_UPDATE_PASSWORD is passed for the target
                // activity to read.
                animationIntent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                startActivity(animationIntent);
                break;
            }
            case R.id.fakeCover: {
                Intent animationIntent = new Intent(AppLockSettingActivity.this, FakeLockCoverPagerActivity.class);
                animationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(animationIntent);
                break;
            }
            case R.id.txt_applock_info: {
                // Reuses the FAQ dialog layout: three rows are hidden and the others get app-lock
                // text and icons.
                AlertDialog.Builder faqBuilder = new AlertDialog.Builder(this);
                View faqDialogLayout = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                faqBuilder.setView(faqDialogLayout);
                TextView faq_search = faqDialogLayout.findViewById(R.id.faq_search);
                TextView faq_add = faqDialogLayout.findViewById(R.id.faq_add);
                TextView faq_select = faqDialogLayout.findViewById(R.id.faq_select);
                TextView faq_deselect = faqDialogLayout.findViewById(R.id.faq_deselect);
                TextView faq_delete = faqDialogLayout.findViewById(R.id.faq_delete);
                TextView faq_move = faqDialogLayout.findViewById(R.id.faq_lock);
                TextView faq_copy = faqDialogLayout.findViewById(R.id.faq_unlock);
                TextView faq_close = faqDialogLayout.findViewById(R.id.close);
                faq_copy.setVisibility(View.GONE);
                faq_add.setVisibility(View.GONE);
                faq_move.setVisibility(View.GONE);
                faq_select.setText(getResources().getString(R.string.app_lock_fc));
                faq_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_fake_password, 0, 0, 0);
                faq_deselect.setText(getResources().getString(R.string.app_lock_pswd));
                faq_deselect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_edit_black, 0, 0, 0);
                faq_delete.setText(getResources().getString(R.string.app_lock_theme));
                faq_delete.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bubble_theme, 0, 0, 0);
                faq_search.setText(getResources().getString(R.string.app_lock_uu));
                faq_close.setOnClickListener(new DialogDismissListener(AppLockSettingActivity.this));
                infoDialog = faqBuilder.create();
                // A transparent window background lets the inflated layout's own background show,
                // centred on screen.
                infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                infoDialog.getWindow().setGravity(Gravity.CENTER);
                infoDialog.show();
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting);
        AppUtils.hideProgressDialog(this);
        AppUtils.setupToolbar(this, "Applock Settings");

        // Assigns the prefs field inherited from the parent activity, which both switch listeners
        // use later.
        prefs = new PreferenceHelper(this);
        changeThemeView = findViewById(R.id.txt_change_theme);
        changePasswordView = findViewById(R.id.txt_change_applock_password);
        fakeCoverView = findViewById(R.id.fakeCover);
        appLockInfoView = findViewById(R.id.txt_applock_info);
        vibrateSwitch = findViewById(R.id.vibrationSwitch);
        notifyNewInstallSwitch = findViewById(R.id.notifyNewInstallSwitch);
        nativeAdFrame = findViewById(R.id.frameNative);
        nativeAdPlaceholder = findViewById(R.id.tvNativePlaceholder);

        changeThemeView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        fakeCoverView.setOnClickListener(this);
        appLockInfoView.setOnClickListener(this);

        vibrateEnabled = prefs.getBooleanForKey(R.string.pref_key_vibrate, false);
        notifyNewInstallEnabled = prefs.getBooleanForKey(R.string.pref_key_notify_new_install, false);
        vibrateSwitch.setChecked(vibrateEnabled);
        notifyNewInstallSwitch.setChecked(notifyNewInstallEnabled);


        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // isPressed is true only for a user touch, so changes made with setChecked in code
                // are not written to preferences.
                if (button.isPressed()) {
                    prefs.putValue(R.string.pref_key_vibrate, isChecked);
                    prefs.apply();
                }
            }
        });


        notifyNewInstallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (button.isPressed()) {
                    prefs.putValue(R.string.pref_key_notify_new_install, isChecked);
                    prefs.apply();
                }
            }
        });

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves like the back button.
            case android.R.id.home: {
                AppLockSettingActivity.this.onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onPause() {
        // Dismissing here keeps the dialog from outliving the visible activity.
        AppUtils.dismissDialog(infoDialog);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // No ad is requested when isSbsAdsEnabled is true or there is no network; otherwise the
        // placeholder is shown and a square ad is loaded into nativeAdFrame.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            nativeAdPlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(this)) {
            nativeAdPlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showSqureCommonAd(new AdModel(AppLockSettingActivity.this, nativeAdFrame, nativeAdPlaceholder));
        } else {
            nativeAdPlaceholder.setVisibility(View.GONE);
        }

    }
}
