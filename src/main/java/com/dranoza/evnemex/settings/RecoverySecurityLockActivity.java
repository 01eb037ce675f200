/*
 * Collects an email address for lock recovery, asks for it twice, and sends it through
 * App.webApi.addEmail with a RecoveryCallback bound to this screen. A stored email is prefilled.
 * When the entered address differs from a non-empty stored one, the request carries the stored
 * address and the new one separately. A layout is made visible while the request is sent. The
 * screen closes its task's activities when paused with the screen off, and on resume requests a
 * native ad only when isSbsAdsEnabled is false and a network is available.
 */
package com.dranoza.evnemex.settings;

import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.model.Request;

import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.RecoveryCallback;
import app.security.AppUtils;
import app.security.PreferenceHelper;

import androidx.core.content.res.ResourcesCompat;

import com.github.ybq.android.spinkit.sprite.Sprite;

import com.github.ybq.android.spinkit.style.Circle;

public class RecoverySecurityLockActivity extends FaceDownActivity {


    /*Ads*/
    public FrameLayout nativeAdContainer;

    /**
     * Passed with nativeAdContainer as the target of the square ad in onResume, and hidden
     * whenever no ad is requested.
     */
    public TextView nativeAdPlaceholder;




    public EditText reEmailField;
    public ProgressBar loadingBar;
    /**
     * Made visible only when a recovery request is sent.
     */
    public RelativeLayout rootLayout;
    public EditText emailField;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_security_lock);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.d("ONCREATERECOVERY", "onCreate: ");
        AppUtils.setupToolbar(this,getString(R.string.recovery_of_security_locks));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        nativeAdContainer = findViewById(R.id.frameNative);
        nativeAdPlaceholder = findViewById(R.id.tvNativePlaceholder);

        emailField = findViewById(R.id.edit_email_address);
        rootLayout = findViewById(R.id.rel);

        loadingBar = findViewById(R.id.progressBar);
        // SpinKit's Circle sprite, tinted colorBlue, replaces the progress bar's default
        // indeterminate animation.
        Sprite progressIndicatorDrawable = new Circle();
        progressIndicatorDrawable.setColor(getResources().getColor(R.color.colorBlue));
        loadingBar.setIndeterminateDrawable(progressIndicatorDrawable);

        reEmailField = findViewById(R.id.edit_re_email_address);
        Button checkButton = findViewById(R.id.button_check);




        // Prefills the stored address, so a returning user only has to retype it in the
        // confirmation field.
        if (PreferenceHelper.getEmail(RecoverySecurityLockActivity.this)!=null){
            emailField.setText(PreferenceHelper.getEmail(RecoverySecurityLockActivity.this));
        }
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, each showing its error on
                // the field it concerns.
                boolean valid = true;
                if (TextUtils.isEmpty(emailField.getText().toString())) {
                    emailField.setError(getString(R.string.enter_valid_email_address));
                    valid = false;
                } else if (TextUtils.isEmpty(reEmailField.getText().toString()) && !Patterns.EMAIL_ADDRESS.matcher(reEmailField.getText().toString()).matches()) {
                    reEmailField.setError(getString(R.string.enter_confitm_email));
                    valid = false;
                } else if (!emailField.getText().toString().equals(reEmailField.getText().toString())) {
                    reEmailField.setError(getString(R.string.email_doesnt_match));
                    valid = false;
                }
                if (valid) {
                    // Only here is the first address checked against Patterns.EMAIL_ADDRESS; for
                    // example, "abc" typed in both fields passes the checks above but is rejected
                    // here.
                    if (emailField.getText().toString().trim().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
                        Request request = new Request();
                        // If no email is stored yet, or the same one is entered, only email is
                        // set; otherwise email keeps the stored address and new_email carries the
                        // entered one.
                        if (PreferenceHelper.getEmail(RecoverySecurityLockActivity.this).isEmpty() || PreferenceHelper.getEmail(RecoverySecurityLockActivity.this).equals(emailField.getText().toString())) {
                            request.setEmail(emailField.getText().toString());
                        } else {
                            request.setEmail(PreferenceHelper.getEmail(RecoverySecurityLockActivity.this));
                            request.setNew_email(emailField.getText().toString());
                        }
                        // The request is sent only when AppUtils reports a network; otherwise a
                        // message dialog is shown and nothing is sent.
                        if (AppUtils.isNetworkAvailable(RecoverySecurityLockActivity.this)) {
                            rootLayout.setVisibility(View.VISIBLE);
                            App.webApi.addEmail(request).enqueue(new RecoveryCallback(RecoverySecurityLockActivity.this));
                        } else {
                            AppUtils.showMessageDialog(RecoverySecurityLockActivity.this, getString(R.string.check_internet_connection_msg));
                        }
                    } else {
                        emailField.setError(getString(R.string.enter_valid_email_address));

                    }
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

        int itemId = item.getItemId();
        // The toolbar's home button acts like Back, which finishes this screen.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // isInteractive is false when the screen is off. finishAffinity then finishes this
        // activity and those below it in the task with the same affinity, so the screen is not
        // resumed after the display comes back on.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (!powerManager.isInteractive()) {
            finishAffinity();
        }
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // When isSbsAdsEnabled is true, the placeholder is hidden and no ad is requested;
        // otherwise the ad is requested only when a network is available.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            nativeAdPlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(RecoverySecurityLockActivity.this)) {
            nativeAdPlaceholder.setVisibility(View.VISIBLE);
           AdsManager.showSqureCommonAd(new AdModel(RecoverySecurityLockActivity.this, nativeAdContainer, nativeAdPlaceholder));
        } else {
            nativeAdPlaceholder.setVisibility(View.GONE);
        }

    }
}
