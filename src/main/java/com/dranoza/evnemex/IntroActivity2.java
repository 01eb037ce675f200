/*
 * Second welcome screen, offering a continue button plus rate, more apps, share and privacy links,
 * with a native ad below. The continue button first chooses the next screen, from SplashActivity
 * flags and the stored lock preferences, then hands that intent to the interstitial welcome ad
 * helper rather than starting it directly. The helper's argument set is chosen by the same
 * preference checks. onActivityResult applies the same post-setup rule as the first welcome
 * screen, and onResume decides on each resume whether the native ad is loaded.
 */
package com.dranoza.evnemex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.RecoverySecurityLockActivity;
import com.dranoza.evnemex.settings.SetPasswordActivity;

import com.github.ybq.android.spinkit.sprite.Sprite;

import com.github.ybq.android.spinkit.style.Circle;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class IntroActivity2 extends FaceDownActivity {

    public RelativeLayout welcomeButton,rateLayout,moreLayout,privacyLayout,shareLayout;
    public FrameLayout nativeAdFrame;
    public TextView nativePlaceholder;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro2);

        // A circle sprite drawable replaces the progress bar's default indeterminate animation,
        // tinted with the app's blue colour.
        progressBar = findViewById(R.id.progressBar);
        Sprite indeterminateDrawable = new Circle();
        indeterminateDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
        init();

    }
    /**
     * Looks up every view before attaching listeners, since each listener below dereferences its
     * view directly.
     */
    public final void init(){
        welcomeButton = findViewById(R.id.llWelcomeBtn);
        rateLayout = findViewById(R.id.ivRate);
        moreLayout = findViewById(R.id.ivMore);
        shareLayout = findViewById(R.id.ivShare);
        privacyLayout = findViewById(R.id.ivPrivacy);
        nativeAdFrame = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);

        // Every branch assigns the intent, so it is never null when passed to the ad helper. A
        // progress dialog is shown first while the helper handles the transition.
        welcomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showProgressDialog(IntroActivity2.this);
                Intent intent = null;
                // The instanceof test matters when this code runs in an IntroActivity3 instance:
                // that screen would otherwise open itself again, so it falls through to the
                // permission or lock routing instead.
                if(SplashActivity.showWelcome3 && !(IntroActivity2.this instanceof IntroActivity3)) {
                    Log.e("TAG", "onResponseListCheck3=== ");
                    intent = new Intent(IntroActivity2.this, IntroActivity3.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }
                else if(SplashActivity.showPermissionScreen) {
                    Log.e("TAG", "onResponseListCheck3=== ");
                    intent = new Intent(IntroActivity2.this, PermissionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }else {
                    if (!PreferenceHelper.isFirstPasswordSet(IntroActivity2.this)) {
                        intent = new Intent(IntroActivity2.this, SetPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    } else if (PreferenceHelper.isPinEnabled(IntroActivity2.this) || PreferenceHelper.isPatternEnabled(IntroActivity2.this) || PreferenceHelper.isPasswordEnabled(IntroActivity2.this)) {
                        intent = new Intent(IntroActivity2.this, AuthByFingerPrint.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    } else {
                        intent = new Intent(IntroActivity2.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    }
                }
                // Mirrors the lock routing above: no first password passes 202, no lock enabled
                // passes -1 with the third argument false, and any enabled lock passes -1 with it
                // true. For example, a set password with only PIN enabled takes the last branch.
                if (!PreferenceHelper.isFirstPasswordSet(IntroActivity2.this)) {
                    AdsManager.showInterstitialWelcomeAd(IntroActivity2.this,true,false,202,intent);
                } else if (!PreferenceHelper.isPinEnabled(IntroActivity2.this) && !PreferenceHelper.isPatternEnabled(IntroActivity2.this) && !PreferenceHelper.isPasswordEnabled(IntroActivity2.this)) {
                    AdsManager.showInterstitialWelcomeAd(IntroActivity2.this,true,false,-1,intent);
                } else {
                    AdsManager.showInterstitialWelcomeAd(IntroActivity2.this,true,true,-1,intent);
                }
            }
        });

        // Opens the developer's store page as a new document without history. If no app handles
        // the flagged intent, a plain view intent is retried, and a second failure is swallowed so
        // the tap does nothing.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });

        // Tries the store app's market scheme for this package first, and falls back to the web
        // details page for the same package name when no activity handles it.
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        // Sends the app name and a store link built from this package name as plain text, started
        // directly without a chooser wrapper.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey I am using " + getResources().getString(R.string.app_name) + " check out this app at: \n\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n");
                startActivity(shareIntent);
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity2.this, PrivacyPolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
    }

    /**
     * Reached only if something in this screen starts an activity for a result. It decides from
     * preferences alone: still no first password closes the task, and an enabled lock opens
     * recovery setup with from_settings false.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!PreferenceHelper.isFirstPasswordSet(IntroActivity2.this)) {
            finishAffinity();
        } else if (PreferenceHelper.isPinEnabled(IntroActivity2.this) || PreferenceHelper.isPatternEnabled(IntroActivity2.this) || PreferenceHelper.isPasswordEnabled(IntroActivity2.this)) {
            Intent intent = new Intent(IntroActivity2.this, RecoverySecurityLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("from_settings", false);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Hides the placeholder when the Sbs preference is on or the device is offline; only otherwise
     * is it shown and the native welcome ad requested into the frame.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (PreferenceHelper.isSbsAdsEnabled(IntroActivity2.this)) {
            nativePlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(IntroActivity2.this)) {
            nativePlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showNativeWelcomeAd(new AdModel(IntroActivity2.this, nativeAdFrame, nativePlaceholder));
        } else {
            nativePlaceholder.setVisibility(View.GONE);
        }
    }
}
