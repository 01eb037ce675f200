package com.dranoza.evnemex.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.BackPressListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.ShortcutDisableListener;
import app.evnemex.settingsui.ShortcutEnableListener;

public class CustomCallTutorialActivity extends FaceDownActivity {

    public TextView customCallText;
    public SwitchCompat customCallSwitch;
    public TextView nativePlaceholder;
    public FrameLayout nativeAdFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_call_tutorial);
        AppUtils.setupToolbar(this, "Magic").setNavigationOnClickListener(new BackPressListener(this));

        customCallText = findViewById(R.id.customCallText);
        nativeAdFrame = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);

        customCallSwitch = findViewById(R.id.custom_call_switch);
        customCallSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_dial_launch", false));
        customCallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    PreferenceHelper.setDialLaunch(CustomCallTutorialActivity.this, isChecked);
                    PackageManager pm = getPackageManager();
                    if (isChecked) {
                        String message = getString(R.string.txt_magic_icon_usage_msg_in_dialog);
                        if (!isFinishing()) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CustomCallTutorialActivity.this, R.style.MyDialogTheme);
                                builder.setTitle("Safe Folder and Vault");
                                builder.setMessage(Html.fromHtml(message));
                                builder.setCancelable(false);
                                builder.setPositiveButton(R.string.ok_d, new ShortcutEnableListener(CustomCallTutorialActivity.this, pm));
                                builder.setNegativeButton(R.string.cancel_d, new ShortcutDisableListener(CustomCallTutorialActivity.this));
                                builder.create();
                                builder.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                                Log.d("TAG", "showAlert1: " + e);
                            }
                        }
                    } else {
                        pm.setComponentEnabledSetting(new ComponentName(CustomCallTutorialActivity.this, "com.dranoza.evnemex.MainActivityAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        pm.setComponentEnabledSetting(new ComponentName(CustomCallTutorialActivity.this, "com.dranoza.evnemex.WifiTransferAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            }
        });

        customCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vaultapp.example/safefolder.html"));
                CustomCallTutorialActivity.this.startActivity(browserIntent);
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            super.onBackPressed();
        } else {
            AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            nativePlaceholder.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                nativePlaceholder.setVisibility(View.VISIBLE);
                AdsManager.showSqureCommonAd(new AdModel(this, nativeAdFrame, nativePlaceholder));
            } else {
                nativePlaceholder.setVisibility(View.GONE);
            }
        }
    }
}
