/*
 * Exit screen that asks the user to confirm leaving the app, surrounded by ads. `onCreate` builds
 * a single confirmation dialog with yes and no handlers and wires the exit button. The exit button
 * closes the task at once, or opens the dialog either directly or after an interstitial, depending
 * on `SplashActivity.showExitScreen`, network state and `PreferenceHelper.isSbsAdsEnabled`. An
 * optional Qureka card depends on `SplashActivity.qurekaExit`. Each `onResume` requests ads for
 * both the screen container and the dialog container, or hides their placeholders.
 */
package com.dranoza.evnemex;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.FullScreenCallback;

import app.security.AppUtils;
import app.security.PreferenceHelper;

import app.ui.ExitAppListener;
import app.ui.ExitCancelListener;

public class ExitActivity extends AppCompatActivity {
    public FrameLayout nativeAdContainer;
    public FrameLayout exitAdContainer;
    public Dialog exitDialog;
    public TextView nativePlaceholder;
    public TextView exitPlaceholder;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        AppUtils.hideProgressDialog(this);
        TextView ivTextView = findViewById (R.id.ivtext);
        nativeAdContainer = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);

        // The dialog is built once here and reused on every exit tap. Its views come from
        // `exitDialog.findViewById` because they live in the dialog layout, not the activity's.
        exitDialog = new Dialog(this, R.style.ExitDialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitPlaceholder = exitDialog.findViewById(R.id.tvNativePlaceholderExit);
        exitAdContainer = exitDialog.findViewById(R.id.frameNativeAdmobExit);

        RelativeLayout txtYes = exitDialog.findViewById(R.id.txtYes);
        RelativeLayout txtNo = exitDialog.findViewById(R.id.txtNo);
        txtYes.setOnClickListener(new ExitAppListener(this));
        txtNo.setOnClickListener(new ExitCancelListener(this));

        // This replaces the dialog window's default background, so only what the `exit_dialog`
        // layout draws is visible.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout relExitBtn = findViewById(R.id.relExitBtn);

        relExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing a dialog can throw `BadTokenException` when the activity's window is no
                // longer valid. It is caught and logged so the tap does not crash the app.
                try {
                    // With showExitScreen off, finishAffinity closes this task's activities at
                    // once. With it on but no network, the dialog opens without an interstitial.
                    if (SplashActivity.showExitScreen) {
                        if (AppUtils.isNetworkAvailable(ExitActivity.this)) {
                            // With SBS ads enabled the dialog opens at once, without an
                            // interstitial.
                            if (PreferenceHelper.isSbsAdsEnabled(ExitActivity.this)) {
                                // Being cancelable lets the back key or a tap outside the dialog
                                // close it without choosing yes or no.
                                exitDialog.setCancelable(true);
                                exitDialog.show();
                            } else {
                                // Here the dialog opens only from `goToNext`, so it appears after
                                // the interstitial flow hands control back.
                                AdsManager.showInterstitialExitAdWithCallback(ExitActivity.this, new FullScreenCallback() {
                                    @Override
                                    public void goToNext() {
                                        exitDialog.setCancelable(true);
                                        exitDialog.show();
                                    }
                                });
                            }
                        } else {
                            exitDialog.setCancelable(true);
                            exitDialog.show();
                        }
                    } else {
                        finishAffinity();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    Log.d("TAG", "showAlert1: " + e);
                }
            }
        });

        // The card is shown or hidden on every create, so its visibility always matches the
        // current flag.
        if (SplashActivity.qurekaExit) {
            findViewById(R.id.cvQureka).setVisibility(View.VISIBLE);
            AdsManager.loadQurekaAd(this, findViewById(R.id.ivQureka), "SBM");
        } else {
            findViewById(R.id.cvQureka).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every return to the screen, so ads are requested again each time. With SBS
        // ads enabled, or with no network, no ads are requested and only the placeholders are
        // hidden.
        if(!PreferenceHelper.isSbsAdsEnabled(this)) {
            if (AppUtils.isNetworkAvailable(this)) {
                nativePlaceholder.setVisibility(View.VISIBLE);
                exitPlaceholder.setVisibility(View.VISIBLE);
                // The dialog's container is filled even while the dialog is hidden, so its ad is
                // already in place when the dialog opens. The "native" call fills the dialog
                // container and the "square" call fills the screen's `frameNative`.
                AdsManager.showNativeExitAd(new AdModel(this, exitAdContainer, exitPlaceholder));
                AdsManager.showSqureExitAd(new AdModel(this, nativeAdContainer, nativePlaceholder));

            } else {
                nativePlaceholder.setVisibility(View.GONE);
                exitPlaceholder.setVisibility(View.GONE);
            }
        } else {
            nativePlaceholder.setVisibility(View.GONE);
            exitPlaceholder.setVisibility(View.GONE);
        }
    }
}
