/*
 * First welcome screen. Its next button walks a fixed priority chain of static flags on
 * SplashActivity, opening the next welcome screen, the permission screen or the lock setup/unlock
 * flow. When no first password exists yet, setup is started for a result, and onActivityResult
 * re-reads the preferences to decide between closing the app and opening recovery setup. The help
 * link opens the FAQ screen, and onResume decides whether the native ad is loaded.
 */
package com.dranoza.evnemex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.RecoverySecurityLockActivity;
import com.dranoza.evnemex.settings.SetPasswordActivity;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class IntroActivity extends FaceDownActivity {

    public FrameLayout nativeAdFrame;
    public TextView nativePlaceholder;

    public RelativeLayout nextButton;
    public RelativeLayout helpLayout;

    /**
     * Hides a progress dialog through AppUtils as soon as the layout is set, before any views are
     * wired.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        AppUtils.hideProgressDialog(this);
        nativeAdFrame = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        nextButton = findViewById(R.id.nextBtn);
        helpLayout = findViewById(R.id.layout_help);

        // Checked in order, so the first true flag wins: with showWelcome2 and showWelcome3 both
        // true, only IntroActivity2 is opened here. The password routing runs only when all three
        // flags are false.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SplashActivity.showWelcome2) {
                    Log.e("TAG", "onResponseListCheck2=== ");
                    Intent intent =  new Intent(IntroActivity.this,IntroActivity2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                }else if(SplashActivity.showWelcome3) {
                    Log.e("TAG", "onResponseListCheck3=== ");
                    Intent intent =  new Intent(IntroActivity.this,IntroActivity3.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                }else if(SplashActivity.showPermissionScreen) {
                    Log.e("TAG", "onResponseListCheck3=== ");
                    Intent intent = new Intent(IntroActivity.this, PermissionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                }else {

                    // No first password yet starts setup with request code 300 and keeps this
                    // screen open for the result. If any of PIN, pattern or password lock is
                    // enabled, the auth screen opens and this one finishes. Otherwise MainActivity
                    // opens without finishing this screen.
                    if (!PreferenceHelper.isFirstPasswordSet(IntroActivity.this)) {
                        startActivityForResult(new Intent(IntroActivity.this, SetPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION),
                                300);
                    } else if (PreferenceHelper.isPinEnabled(IntroActivity.this) || PreferenceHelper.isPatternEnabled(IntroActivity.this) || PreferenceHelper.isPasswordEnabled(IntroActivity.this)) {
                        Intent intent = new Intent(IntroActivity.this, AuthByFingerPrint.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    }
                }
            }
        });
        // setFlags replaces any flags on the intent rather than adding to them.
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity.this, FAQActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        // The image card is shown and loaded only when SplashActivity.qurekaWelcome is true;
        // otherwise it is hidden, so it takes no space.
        if(SplashActivity.qurekaWelcome){
            findViewById(R.id.cvQureka).setVisibility(View.VISIBLE);
            AdsManager.loadQurekaAd(IntroActivity.this,findViewById(R.id.ivQureka),"SBM");
        }else {
            findViewById(R.id.cvQureka).setVisibility(View.GONE);
        }


    }

    /**
     * Ignores requestCode and resultCode and decides from stored preferences alone. Still no first
     * password closes every activity in the task. A password plus an enabled lock opens recovery
     * setup with from_settings false and finishes this screen. A password with no lock enabled
     * leaves the user on this screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!PreferenceHelper.isFirstPasswordSet(IntroActivity.this)) {
            finishAffinity();
        } else if (PreferenceHelper.isPinEnabled(IntroActivity.this) || PreferenceHelper.isPatternEnabled(IntroActivity.this) || PreferenceHelper.isPasswordEnabled(IntroActivity.this)) {
            Intent intent = new Intent(IntroActivity.this, RecoverySecurityLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("from_settings", false);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Same three-way decision as the other screens' ad areas. Only a disabled Sbs preference
     * together with a live network shows the placeholder and requests the square welcome ad.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (PreferenceHelper.isSbsAdsEnabled(IntroActivity.this)) {
            nativePlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(IntroActivity.this)) {
            nativePlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showSqureWelcomeAd(new AdModel(IntroActivity.this, nativeAdFrame, nativePlaceholder));
        } else {
            nativePlaceholder.setVisibility(View.GONE);
        }
    }
}
