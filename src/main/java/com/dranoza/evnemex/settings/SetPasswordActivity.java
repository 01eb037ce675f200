/*
 * Collects a new password twice, checks it, stores it under pref_password, and makes password the
 * only enabled unlock method by clearing the PIN and pattern flags. It then opens
 * RecoverySecurityLockActivity with from_settings false and finishes. A true "no_action_bar" extra
 * shows and styles the toolbar; otherwise the layout's toolbar is hidden. After a save, and when
 * the SBS ads flag is off with a network available, the interstitial welcome ad call is made.
 * onResume shows either the logo or a native ad area, depending on the same flag and the network.
 */
package com.dranoza.evnemex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import androidx.core.content.res.ResourcesCompat;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import validation.PasswordValidator;

public class SetPasswordActivity extends FaceDownActivity {

    public EditText passwordEdit, confirmPasswordEdit;
    public CheckBox showPasswordCheckBox;
    public Button submitButton;
    public Toolbar toolbar;

    public FrameLayout frameNative;
    public TextView tvNativePlaceholder;
    public ImageView ivLogo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        toolbar = findViewById(R.id.toolbars);
        frameNative = findViewById(R.id.frameNative);
        tvNativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        ivLogo = findViewById(R.id.image_logo);

        Intent intent = getIntent();
        // When true, the toolbar returned by setupToolbar replaces the field and the status bar
        // takes the app background colour.
        if (intent.getBooleanExtra("no_action_bar", false)) {
            toolbar = AppUtils.setupToolbar(this, getResources().getString(R.string.password));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        } else {
            toolbar.setVisibility(View.GONE);

        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passwordEdit = findViewById(R.id.edit_text_password);
        confirmPasswordEdit = findViewById(R.id.edit_confirm_password);
        showPasswordCheckBox = findViewById(R.id.check_box_show_password);
        submitButton = findViewById(R.id.button_submit);


        // Both fields switch together between visible text and masked password input, and both
        // keep TYPE_CLASS_TEXT.
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first failing check sets the only error. For example, an empty password with
                // a filled confirmation marks just the password field. valid becomes true only
                // when both fields are non-empty and equal.
                boolean valid = false;
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    passwordEdit.setError(getString(R.string.activity_main_enter_password));
                } else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    confirmPasswordEdit.setError(getString(R.string.enter_confitm_password));
                } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                    confirmPasswordEdit.setError(getString(R.string.passowrd_doesnt_match));
                } else if (confirmPasswordEdit.getText().toString().equals(passwordEdit.getText().toString())) {
                    valid = true;
                } else {
                    confirmPasswordEdit.setError(getString(R.string.passowrd_doesnt_match));
                }


                if (valid) {


                    // PasswordValidator then checks the first field against its own rules. On
                    // failure an error is shown, focus moves to the field, and nothing is stored.
                    if (PasswordValidator.isInvalid(passwordEdit)) {
                        passwordEdit.setError(getString(R.string.err_msg_password));
                        passwordEdit.requestFocus();
                    } else {

                        String password = passwordEdit.getText().toString();
                        // commit() stores the password synchronously before the lock-type flags
                        // are changed.
                        PreferenceManager.getDefaultSharedPreferences(SetPasswordActivity.this).edit().putString("pref_password", password).commit();

                        // Password is switched on and PIN and pattern off. SecurityActivity reads
                        // these flags back on return.
                        PreferenceHelper.setPasswordSwitch(SetPasswordActivity.this, true);
                        PreferenceHelper.setPinSwitch(SetPasswordActivity.this, false);
                        PreferenceHelper.setPatternSwitch(SetPasswordActivity.this, false);


                        Toast.makeText(SetPasswordActivity.this, R.string.passoword_set, Toast.LENGTH_LONG).show();
                        Log.e("TAGSETPASS==>>>", "onClick: ==>>3");
                        // Which branch runs depends on the flags read back here, just after the
                        // writes above.
                        if (!PreferenceHelper.isPinEnabled(SetPasswordActivity.this) && !PreferenceHelper.isPatternEnabled(SetPasswordActivity.this) && !PreferenceHelper.isPasswordEnabled(SetPasswordActivity.this)) {
                            Log.e("TAGSETPASS==>>>", "onClick: ==>>2");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Sets the first-password flag only if it is still false.
                            if (!PreferenceHelper.isFirstPasswordSet(SetPasswordActivity.this)) {
                                Log.e("TAGSETPASS==>>>", "onClick: ==>>");
                                PreferenceManager.getDefaultSharedPreferences(SetPasswordActivity.this)
                                        .edit().putBoolean("pref_is_first_password_set", true).commit();
                            }
                            Log.e("TAGSETPASS==>>>", "onClick: ==>>1");
                            // from_settings false tells this entry apart from the one in
                            // SecurityActivity, which passes true. finish() then closes this
                            // screen.
                            Intent recoverySecurityLock =
                                    new Intent(SetPasswordActivity.this, RecoverySecurityLockActivity.class);
                            recoverySecurityLock.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            recoverySecurityLock.putExtra("from_settings", false);
                            startActivity(recoverySecurityLock);
                            finish();
                        }

                        if (PreferenceHelper.isSbsAdsEnabled(SetPasswordActivity.this)) {
                            Intent recoverySecurityLock =
                                    new Intent(SetPasswordActivity.this, RecoverySecurityLockActivity.class);
                            recoverySecurityLock.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            recoverySecurityLock.putExtra("from_settings", false);
                        } else {
                            // With the ads flag off and a network available, the welcome
                            // interstitial call runs after finish() has already been requested
                            // above.
                            if (AppUtils.isNetworkAvailable(SetPasswordActivity.this)) {
                                com.dranoza.evnemex.ads.AdsManager.showInterstitialWelcomeAd(SetPasswordActivity.this, false, true, -1, null);
                            } else {
                                Intent recoverySecurityLock =
                                        new Intent(SetPasswordActivity.this, RecoverySecurityLockActivity.class);
                                recoverySecurityLock.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                recoverySecurityLock.putExtra("from_settings", false);
                            }
                        }

                    }
                }

            }
        });
    }

    @Override
    public final void onDestroy() {
        // Sets RESULT_OK again while the screen is being destroyed.
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // There is no break or return: after finish() the call falls through to the superclass
            // handler.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onPause() {
        super.onPause();
        Log.e("TAGSETPASS==>>>", "onPause: ");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The logo and the ad placeholder are shown in turn. The logo is visible whenever no
        // native ad is requested, that is when the ads flag is on or there is no network.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            ivLogo.setVisibility(View.VISIBLE);
            tvNativePlaceholder.setVisibility(View.GONE);//tvNativePlaceholder
        } else {
            if (AppUtils.isNetworkAvailable(this)) {

                ivLogo.setVisibility(View.GONE);
                tvNativePlaceholder.setVisibility(View.VISIBLE);//tvNativePlaceholder
                AdsManager.showSqureWelcomeAd(new AdModel(this, frameNative, tvNativePlaceholder));
            } else {
                ivLogo.setVisibility(View.VISIBLE);
                tvNativePlaceholder.setVisibility(View.GONE);//tvNativePlaceholder
            }
        }


    }
}
