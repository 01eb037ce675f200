/*
 * Builds the settings menu screen, where each row opens another screen and a square native ad may
 * fill the frame at the bottom. onCreate inflates the layout, sets the toolbar and attaches one
 * click listener per row. The more-apps and remove-ads rows first check for a network connection
 * and show a dialog linking to system settings when offline. The other rows start their screens
 * directly. onResume runs again on every return to the screen and decides each time whether to
 * load the ad.
 */
package com.dranoza.evnemex.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.PrivacyPolicyActivity;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsListActivity;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.premium.RemoveAdsActivity;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;

public class SettingActivity extends FaceDownActivity {
    /**
     * These views are looked up in onCreate, and the listeners are attached there, so they are
     * null until onCreate has run; onResume relies on nativeFrame and nativePlaceholder already
     * being set.
     */
    public TextView featuresView;
    public TextView magicView;
    public FrameLayout nativeFrame;
    public TextView nativePlaceholder;
    public TextView privacyView;
    public RelativeLayout removeAdsLayout;
    public TextView securityView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        // Clears any progress dialog AppUtils is showing; SettingNextActivity.onBackPressed shows
        // one through the same helper.
        AppUtils.hideProgressDialog(this);
        AppUtils.setupToolbar(this, getString(R.string.settings));
        this.nativeFrame = findViewById(R.id.frameNative);
        this.nativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        // The more-apps row has three outcomes: offline shows a dialog, online with an in-app list
        // available opens AdsListActivity, and online without one opens the external store page.
        findViewById(R.id.text_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (AppUtils.isNetworkAvailable(SettingActivity.this)) {
                    // Both static SplashActivity values are required. An empty moreApps list, or
                    // showMoreAppScreen false even with, say, 5 entries, falls through to the
                    // external link.
                    if (SplashActivity.moreApps.size() > 0 && SplashActivity.showMoreAppScreen) {
                        Intent intent = new Intent(SettingActivity.this, AdsListActivity.class);
                        startActivity(intent);
                    } else {
                        String playStoreLink = "https://play.google.com/store/apps/dev?id=0000000000000000000";
                        Uri playStoreUri = Uri.parse(playStoreLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, playStoreUri);
                        // NO_HISTORY drops the viewer from the back stack once the user leaves it,
                        // and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task rather than
                        // on top of this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException unused) {
                            // If no app accepts the flagged intent, the same page is retried with
                            // a plain VIEW intent and no extra flags. A second failure is ignored.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    }
                } else {
                    // The offline dialog can be dismissed with back; only its positive button
                    // leads anywhere.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.check_internet_connection_msg)
                            .setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            // Opens the system settings so the user can turn on a connection
                            dialogInterface.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            // NEW_TASK is needed with CLEAR_TASK, which empties the task settings
                            // opens in; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings
                            // screen out of the back stack and the recents list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            }
        });
        this.securityView = findViewById(R.id.text_view_security);
        this.magicView = findViewById(R.id.text_view_magic);
        this.featuresView = findViewById(R.id.text_view_features);
        this.removeAdsLayout = findViewById(R.id.text_remove_ads);
        this.privacyView = findViewById(R.id.text_view_privacy);
        this.removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Online, the purchase screen opens only when at least one of the three
                // PurchasePrefs values is non-null; when all three are null the tap does nothing.
                // Offline, a dialog is shown instead.
                if (AppUtils.isNetworkAvailable(SettingActivity.this)) {
                    if (PurchasePrefs.getRemove1(SettingActivity.this) != null || PurchasePrefs.getRemove2(SettingActivity.this) != null
                            || PurchasePrefs.getRemove3(SettingActivity.this) != null) {
                        Intent intent = new Intent(SettingActivity.this, RemoveAdsActivity.class);
                        intent.putExtra("Setting", "back");
                        // FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called on
                        // this activity when it is paused for the new screen. Each navigation in
                        // this file sets it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    }
                } else if (!isFinishing()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogTheme);
                        builder.setTitle(R.string.internet_message1).setCancelable(true)
                                .setMessage(R.string.internet_message)
                                .setPositiveButton(R.string.ok_p, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        });
                        builder.create().show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                        Log.d("TAG", "showAlert1: " + e);
                    }
                }
            }
        });
        // Each of the following four rows opens its screen without any network or purchase check.
        this.securityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SecurityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        this.magicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, CustomCallTutorialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        this.privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        this.featuresView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FeatureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow acts like the back key, and the item is still passed to the superclass,
        // whose result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When isSbsAdsEnabled is true, the placeholder is hidden and no ad is requested.
        // Otherwise, an online device shows the placeholder and asks AdsManager to load into
        // nativeFrame, and an offline one hides it.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            this.nativePlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(this)) {
            this.nativePlaceholder.setVisibility(View.VISIBLE);
            // AdModel bundles this activity with the frame that receives the ad and the
            // placeholder shown while it loads.
            AdsManager.showSqureCommonAd(new AdModel(this, this.nativeFrame, this.nativePlaceholder));
        } else {
            this.nativePlaceholder.setVisibility(View.GONE);
        }
    }
}
