package com.dranoza.evnemex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.DismissListener;
import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.FeatureBackListener;
import app.evnemex.settingsui.ProUpgradeListener;

public class FeatureActivity extends FaceDownActivity {
    public TextView removeAdsButton;
    public TextView faceDownLockButton;
    public TextView advanceProtectionButton;
    public TextView nativePlaceholder;
    public FrameLayout nativeAdFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feature);

        AppUtils.setupToolbar(this, getString(R.string.features)).setNavigationOnClickListener(new FeatureBackListener(this));

        nativeAdFrame = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);

        PreferenceManager.getDefaultSharedPreferences(this);
        TextView packageName = findViewById(R.id.text_view_features);
        CardView linearFeature = findViewById(R.id.relative_layout_featuress);

        removeAdsButton = findViewById(R.id.remove_ads);
        faceDownLockButton = findViewById(R.id.faceDownLock);
        advanceProtectionButton = findViewById(R.id.advanceProtection);

        Log.d("category==>>>", "onCreate: " + "0");

        faceDownLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent i = new Intent(FeatureActivity.this, FaceDownLockActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
            }
        });

        advanceProtectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent i = new Intent(FeatureActivity.this, UninstallProtectionActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
            }
        });

        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!isFinishing()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FeatureActivity.this, R.style.MyDialogTheme);
                        builder.setTitle(R.string.remove_ads_dialog_title);
                        builder.setMessage(R.string.remove_before_msg);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.yes_d, new ProUpgradeListener(FeatureActivity.this));
                        builder.setNegativeButton(R.string.no_d, new DismissListener());
                        builder.create();
                        builder.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                        Log.d("TAG", "showAlert1: " + e);
                    }
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            finish();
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
            if(AppUtils.isNetworkAvailable(this)) {
                nativePlaceholder.setVisibility(View.VISIBLE);
                AdsManager.showSqureCommonAd(new AdModel(this, nativeAdFrame, nativePlaceholder));
            } else {
                nativePlaceholder.setVisibility(View.GONE);
            }
        }
    }
}
