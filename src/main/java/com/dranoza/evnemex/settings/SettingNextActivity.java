/*
 * Shows the security lock settings: switches for password, PIN, pattern and fingerprint, a link to
 * recovery setup, and the square native ad. The password, PIN and pattern switches never write
 * preferences themselves. When turned on, each starts its setup screen for a result (100, 200 or
 * 300) and clears the other two switches. All switches are then re-read from PreferenceHelper in
 * onActivityResult and onResume, so what the setup screens stored decides what is shown. The
 * fingerprint switch stores its own state directly through PreferenceHelper.setFingerprintSwitch.
 */
package com.dranoza.evnemex.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import androidx.cardview.widget.CardView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class SettingNextActivity extends FaceDownActivity {
    /**
     * Assigned only on API 23 and above, so it stays null on older devices; the fingerprint switch
     * is hidden there.
     */
    public FingerprintManager fingerprintManager;
    public SwitchCompat fingerprintSwitch;
    public FrameLayout nativeFrame;
    public TextView nativePlaceholder;
    public SwitchCompat passwordSwitch;
    public SwitchCompat pinSwitch;
    public SwitchCompat patternSwitch;
    /**
     * Tapping this text opens RecoverySecurityLockActivity.
     */
    public TextView recoveryLockText;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        this.pinSwitch.setChecked(PreferenceHelper.isPinEnabled(this));
        this.patternSwitch.setChecked(PreferenceHelper.isPatternEnabled(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The progress dialog is shown through AppUtils after the back navigation starts;
        // SettingActivity.onCreate calls AppUtils.hideProgressDialog.
        AppUtils.showProgressDialog(this);
        PreferenceHelper.isSbsAdsEnabled(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_next);
        // The title is a literal string rather than a string resource, so it is not translated.
        AppUtils.setupToolbar(this, "Security");
        this.nativeFrame = findViewById(R.id.frameNative);
        this.nativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        PreferenceManager.getDefaultSharedPreferences(this);
        this.passwordSwitch = findViewById(R.id.switch_password);
        this.pinSwitch = findViewById(R.id.switch_pin);
        this.patternSwitch = findViewById(R.id.switch_pattern);
        this.fingerprintSwitch = findViewById(R.id.switch_fingure_lock);
        TextView securityText = findViewById(R.id.text_view_security);
        CardView securityCard = findViewById(R.id.relative_layout_securitys);
        this.recoveryLockText = findViewById(R.id.textRecoverySecurityLock);
        // The fingerprint switch is shown only when the API level has FingerprintManager, the
        // service exists and the hardware is detected; in every other case it is GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            this.fingerprintManager = fingerprintManager;
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                this.fingerprintSwitch.setVisibility(View.VISIBLE);
            } else {
                this.fingerprintSwitch.setVisibility(View.GONE);
            }
        } else {
            this.fingerprintSwitch.setVisibility(View.GONE);
        }
        // Each switch gets its saved state before its listener is attached, so loading the screen
        // does not start any setup flow.
        this.passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        this.passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed limits this handler to changes made by touch. The setChecked calls
                // from onResume and onActivityResult, made while the switch is not pressed, skip
                // the block.
                if (compoundButton.isPressed()) {
                    passwordSwitch.setChecked(true);
                    // isChecked is the requested state. Turning on opens password setup under request 100
                    // and clears PIN and pattern. With fingerprint on, turning off just keeps
                    // password on and the others off. No preference is written here.
                    if (fingerprintSwitch.isChecked() && isChecked) {
                        Intent intent = new Intent(SettingNextActivity.this, SetPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("no_action_bar", true);
                        startActivityForResult(intent, 100);
                        pinSwitch.setChecked(false);
                        patternSwitch.setChecked(false);
                    } else if (fingerprintSwitch.isChecked()) {
                        passwordSwitch.setChecked(true);
                        pinSwitch.setChecked(false);
                        patternSwitch.setChecked(false);
                    } else if (isChecked) {
                        Intent intent = new Intent(SettingNextActivity.this, SetPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("no_action_bar", true);
                        startActivityForResult(intent, 100);
                        pinSwitch.setChecked(false);
                        patternSwitch.setChecked(false);
                    }
                }
            }
        });
        this.pinSwitch.setChecked(PreferenceHelper.isPinEnabled(this));
        this.pinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Works like the password switch, but launches PinPasswordActivity with request
                // 200 and an ACTION extra. With fingerprint on, turning it off re-selects PIN and
                // clears password and pattern.
                if (compoundButton.isPressed()) {
                    Log.d("PINPASSOWD_PIN", "switch_pattern: ");
                    pinSwitch.setChecked(true);
                    if (fingerprintSwitch.isChecked() && isChecked) {
                        Intent intent = new Intent(SettingNextActivity.this, PinPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                        startActivityForResult(intent, 200);
                        patternSwitch.setChecked(false);
                        passwordSwitch.setChecked(false);
                    } else if (fingerprintSwitch.isChecked()) {
                        passwordSwitch.setChecked(false);
                        pinSwitch.setChecked(true);
                        patternSwitch.setChecked(false);
                    } else if (isChecked) {
                        Intent intent = new Intent(SettingNextActivity.this, PinPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                        startActivityForResult(intent, 200);
                        patternSwitch.setChecked(false);
                        passwordSwitch.setChecked(false);
                    } else if (pinSwitch.isChecked()) {
                        pinSwitch.setChecked(true);
                    }
                }
            }
        });
        this.patternSwitch.setChecked(PreferenceHelper.isPatternEnabled(this));
        this.patternSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Works like the PIN switch, but launches PatternPasswordActivity with request 300
                // and both a "from" and an ACTION extra.
                if (compoundButton.isPressed()) {
                    Log.d("PINPASSOWD_PATTERN", "switch_pattern: ");
                    patternSwitch.setChecked(true);
                    if (fingerprintSwitch.isChecked() && isChecked) {
                        Intent intent = new Intent(SettingNextActivity.this, PatternPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("from", "changepassword");
                        intent.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                        startActivityForResult(intent, 300);
                        pinSwitch.setChecked(false);
                        passwordSwitch.setChecked(false);
                    } else if (fingerprintSwitch.isChecked()) {
                        passwordSwitch.setChecked(false);
                        pinSwitch.setChecked(false);
                        patternSwitch.setChecked(true);
                    } else if (isChecked) {
                        Intent intent = new Intent(SettingNextActivity.this, PatternPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("from", "changepassword");
                        intent.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                        startActivityForResult(intent, 300);
                        pinSwitch.setChecked(false);
                        passwordSwitch.setChecked(false);
                    } else if (patternSwitch.isChecked()) {
                        patternSwitch.setChecked(true);
                    }
                }
            }
        });
        // The fingerprint state is loaded before its listener is attached, for the same reason as
        // the other switches.
        this.fingerprintSwitch.setChecked(PreferenceHelper.isFingerprintEnabled(this));
        this.passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        this.fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unlike the other three, this listener has no isPressed check, so it also runs
                // when code calls setChecked, for example from onResume.
                if (isChecked) {
                    // The explanation dialog appears only when the hardware is not detected and no
                    // fingerprint is enrolled. If either is present, the confirmation branch below
                    // runs instead.
                    if (!fingerprintManager.isHardwareDetected()
                            && !fingerprintManager.hasEnrolledFingerprints()) {
                        if (!isFinishing()) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingNextActivity.this, R.style.MyDialogTheme);
                                builder.setMessage(getString(R.string.fingerprint_on_off_message));
                                builder.setPositiveButton(R.string.ok_d, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int which) {
                                        fingerprintSwitch.setChecked(false);
                                    }
                                }).create();
                                builder.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                                Log.d("TAG", "showAlert1: " + e);
                            }
                        }
                        PreferenceHelper.setFingerprintSwitch(SettingNextActivity.this, Boolean.FALSE);
                    } else if (!isFinishing()) {
                        try {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(SettingNextActivity.this, R.style.MyDialogTheme);
                            builder2.setMessage(R.string.use_fingerprint)
                                    .setPositiveButton(R.string.ok_d, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    Intent intent = new Intent(SettingNextActivity.this, SetPasswordActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                    startActivityForResult(intent, 100);
                                    pinSwitch.setChecked(false);
                                    patternSwitch.setChecked(false);
                                }
                            }).setNegativeButton(R.string.cancel_d, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    fingerprintSwitch.setChecked(false);
                                }
                            }).create();
                            builder2.show();
                        } catch (WindowManager.BadTokenException e2) {
                            e2.printStackTrace();
                            Log.d("TAG", "showAlert1: " + e2);
                        }
                    }
                }
                // Runs for both on and off changes and stores the state the switch now reports.
                PreferenceHelper.setFingerprintSwitch(SettingNextActivity.this, isChecked);
            }
        });
        this.recoveryLockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The from_settings extra is set to true for the recovery screen.
                Intent intent = new Intent(SettingNextActivity.this, RecoverySecurityLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("from_settings", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated here, but onOptionsItemSelected acts only on the home arrow.
        getMenuInflater().inflate(R.menu.search_info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads all four switches because a setup screen may have changed the saved state while
        // this screen was paused. The lock switches ignore these calls because they are not
        // pressed; the fingerprint listener runs if its value changes.
        this.passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        this.pinSwitch.setChecked(PreferenceHelper.isPinEnabled(this));
        this.patternSwitch.setChecked(PreferenceHelper.isPatternEnabled(this));
        this.fingerprintSwitch.setChecked(PreferenceHelper.isFingerprintEnabled(this));
        this.passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));

        // Same ad decision as SettingActivity.onResume: hidden when isSbsAdsEnabled is true,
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
