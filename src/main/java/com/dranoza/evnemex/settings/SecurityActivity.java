/*
 * Runs the security settings screen, where the user picks one unlock method (password, PIN or
 * pattern) and can turn fingerprint unlock on or off. The four switches only mirror flags held by
 * PreferenceHelper. They are reloaded from storage in onCreate, in onResume and, for the three
 * unlock methods, in onActivityResult. Tapping an unlock switch starts its setup screen with
 * request code 100, 200 or 300 and unchecks the other two switches on screen. The stored flags
 * change only inside those setup screens, so a switch shows the new state only after the flags are
 * reloaded on return. Back and toolbar-up both go through onBackPressed, which either closes
 * normally or hands off to the interstitial ad call, depending on the SBS ads flag. onResume also
 * loads a native ad into frameNative.
 */
package com.dranoza.evnemex.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

public class SecurityActivity extends FaceDownActivity {

    /**
     * Their checked state is display only and is overwritten from PreferenceHelper on create, on
     * resume and on return from a setup screen.
     */
    public SwitchCompat fingerprintSwitch,
            passwordSwitch, pinSwitch, patternSwitch;

    public TextView tvRecoveryLock;
    /**
     * Stays null below API 23, where the fingerprint switch is hidden.
     */
    public FingerprintManager fingerprintManager;
    public FrameLayout frameNative;
    public TextView tvNativePlaceholder;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        pinSwitch.setChecked(PreferenceHelper.isPinEnabled(this));
        patternSwitch.setChecked(PreferenceHelper.isPatternEnabled(this));
    }

    @Override
    public final void onBackPressed() {

        // The progress dialog is shown before the branch, so it appears on both paths.
        AppUtils.showProgressDialog(this);
        // With the SBS ads flag set, the normal back handling closes the screen. Otherwise the
        // common interstitial ad call is made with these arguments instead of calling super.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            super.onBackPressed();
        } else {
            com.dranoza.evnemex.ads.AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        AppUtils.setupToolbar(this, "Security");


        frameNative = findViewById(R.id.frameNative);
        tvNativePlaceholder = findViewById(R.id.tvNativePlaceholder);

        PreferenceManager.getDefaultSharedPreferences(this);
        passwordSwitch = findViewById(R.id.switch_password);
        pinSwitch = findViewById(R.id.switch_pin);
        patternSwitch = findViewById(R.id.switch_pattern);
        fingerprintSwitch = findViewById(R.id.switch_fingure_lock);
        final TextView text_view_securitys = findViewById(R.id.text_view_security);
        final CardView relative_layout_security = findViewById(R.id.relative_layout_securitys);

        tvRecoveryLock = findViewById(R.id.textRecoverySecurityLock);


        // FingerprintManager exists only from API 23 (M), so older devices and devices without a
        // sensor hide the fingerprint switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                fingerprintSwitch.setVisibility(View.VISIBLE);
            } else {
                fingerprintSwitch.setVisibility(View.GONE);
            }

        } else {
            fingerprintSwitch.setVisibility(View.GONE);
        }

        // Each initial state is applied before its listener is attached, so loading the screen
        // triggers no listener.
        passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isPressed() tells a user tap from a programmatic setChecked in onResume or
                // onActivityResult. Without this check those refreshes would start the setup
                // screen again.
                if (buttonView.isPressed()) {
                    // Every tap puts the switch back on, so tapping it off leaves it checked. The
                    // stored password flag changes only through SetPasswordActivity.
                    passwordSwitch.setChecked(true);
                    // Cases: fingerprint on and switch turned on starts setup; fingerprint on and
                    // switch turned off keeps password on and clears the other two; fingerprint
                    // off and switch turned on starts setup; fingerprint off and switch turned off
                    // does nothing beyond the forced re-check above.
                    if (fingerprintSwitch.isChecked() && isChecked) {
                        Intent intent = new Intent(SecurityActivity.this, SetPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // This extra makes SetPasswordActivity show its toolbar and colour the
                        // status bar. Without it that screen hides its toolbar.
                        intent.putExtra("no_action_bar", true);
                        startActivityForResult(intent, 100);
                        // This clears PIN and pattern on screen only. SetPasswordActivity writes
                        // their stored flags to false once a password is saved.
                        pinSwitch.setChecked(false);
                        patternSwitch.setChecked(false);
                    }
                    else {
                        if (fingerprintSwitch.isChecked()) {
                            passwordSwitch.setChecked(true);
                            pinSwitch.setChecked(false);
                            patternSwitch.setChecked(false);
                        } else {
                            if (isChecked) {
                                Intent intent = new Intent(SecurityActivity.this, SetPasswordActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intent.putExtra("no_action_bar", true);
                                startActivityForResult(intent, 100);
                                pinSwitch.setChecked(false);
                                patternSwitch.setChecked(false);
                            }
                        }
                    }
                }
            }
        });

        pinSwitch.setChecked(PreferenceHelper.isPinEnabled(this));
        pinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    // Follows the same case table as the password switch, but starts
                    // PinPasswordActivity with request code 200 and passes an ACTION extra.
                    Log.d("PINPASSOWD_PIN", "switch_pattern: ");
                    pinSwitch.setChecked(true);
                    if (fingerprintSwitch.isChecked() && isChecked) {
                        Intent intent = new Intent(SecurityActivity.this, PinPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");

                        startActivityForResult(intent, 200);
                        patternSwitch.setChecked(false);
                        passwordSwitch.setChecked(false);
                    }
                    else {
                        if (fingerprintSwitch.isChecked()) {
                            passwordSwitch.setChecked(false);
                            pinSwitch.setChecked(true);
                            patternSwitch.setChecked(false);
                        } else {
                            if (isChecked) {
                                Intent intent = new Intent(SecurityActivity.this, PinPasswordActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");

                                startActivityForResult(intent, 200);
                                patternSwitch.setChecked(false);
                                passwordSwitch.setChecked(false);
                            }
                            else {
                                // With fingerprint off and the switch tapped off, this only keeps
                                // the checked state already forced on by the tap above; no flag is
                                // written.
                                if (pinSwitch.isChecked()) {
                                    pinSwitch.setChecked(true);
                                }                      }
                        }
                    }
                }
            }
        });

        patternSwitch.setChecked(PreferenceHelper.isPatternEnabled(this));
        patternSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    // Follows the same case table again, starting PatternPasswordActivity with
                    // request code 300 and two string extras.
                    Log.d("PINPASSOWD_PATTERN", "switch_pattern: ");
                    patternSwitch.setChecked(true);
                    if (fingerprintSwitch.isChecked() && isChecked) {
                        Intent pinintent = new Intent(SecurityActivity.this, PatternPasswordActivity.class);
                        pinintent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        pinintent.putExtra("from", "changepassword");
                        pinintent.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                        startActivityForResult(pinintent, 300);
                        pinSwitch.setChecked(false);
                        passwordSwitch.setChecked(false);
                    }
                    else {
                        if (fingerprintSwitch.isChecked()) {
                            passwordSwitch.setChecked(false);
                            pinSwitch.setChecked(false);
                            patternSwitch.setChecked(true);
                        } else {
                            if (isChecked) {
                                Intent pinintent = new Intent(SecurityActivity.this, PatternPasswordActivity.class);
                                pinintent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                pinintent.putExtra("from", "changepassword");
                                pinintent.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                                startActivityForResult(pinintent, 300);
                                pinSwitch.setChecked(false);
                                passwordSwitch.setChecked(false);
                            }
                            else {
                                // As with PIN, a tap-off without fingerprint only keeps the switch
                                // checked; the stored pattern flag is untouched.
                                if (patternSwitch.isChecked()) {
                                    patternSwitch.setChecked(true);
                                }
                            }
                        }
                    }
                }

            }
        });

        // The fingerprint state is loaded before its listener is attached. The password switch is
        // then applied again from storage.
        fingerprintSwitch.setChecked(PreferenceHelper.isFingerprintEnabled(this));
        passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unlike the three unlock listeners, this one has no isPressed() check.
                // Programmatic setChecked calls such as the one in onResume therefore run it and
                // reach the preference write at the end.
                if (isChecked) {
                    // Enabling needs both a detected sensor and at least one enrolled fingerprint.
                    // Otherwise a message is shown, the flag is stored false and the method
                    // returns. The switch stays checked on screen until OK unchecks it, which runs
                    // this listener again with false.
                    if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
                        if (!isFinishing()) {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SecurityActivity.this, R.style.MyDialogTheme);
                                alertDialogBuilder.setMessage(getString(R.string.fingerprint_on_off_message));
                                alertDialogBuilder.setPositiveButton(R.string.ok_d, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                fingerprintSwitch.setChecked(false);
                                            }
                                        })
                                        .create();
                                alertDialogBuilder.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                                Log.d("TAG", "showAlert1: " + e);
                            }
                        }
                        PreferenceHelper.setFingerprintSwitch(SecurityActivity.this, false);
                        return;
                    } else {
                        // With a usable sensor, the user is asked to set a password. OK starts
                        // SetPasswordActivity with code 100 but without the no_action_bar extra,
                        // so that screen hides its toolbar. Cancel unchecks the switch, which runs
                        // this listener again with false.
                        if (!isFinishing()) {
                            try {
                                AlertDialog.Builder alertDialogsBuilder = new AlertDialog.Builder(SecurityActivity.this, R.style.MyDialogTheme);
                                alertDialogsBuilder.setMessage(R.string.use_fingerprint)
                                        .setPositiveButton(R.string.ok_d, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Intent intent = new Intent(SecurityActivity.this, SetPasswordActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                                        startActivityForResult(intent, 100);
                                                        pinSwitch.setChecked(false);
                                                        patternSwitch.setChecked(false);
                                                    }
                                                })
                                        .setNegativeButton(R.string.cancel_d,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, final int id) {
                                                        fingerprintSwitch.setChecked(false);
                                                    }
                                                }).create();
                                alertDialogsBuilder.show();

                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                                Log.d("TAG", "showAlert1: " + e);
                            }
                        }
                    }
                }

                // Reached both when unchecking and when enabling with enrolled fingerprints. When
                // enabling, true is stored at once, before the user answers the dialog.
                PreferenceHelper.setFingerprintSwitch(SecurityActivity.this, isChecked);
            }

        });

        // Opens recovery setup with from_settings true. SetPasswordActivity opens the same screen
        // with false.
        tvRecoveryLock.setOnClickListener(view -> {

            Intent recoverySecurityLock =
                    new Intent(SecurityActivity.this, RecoverySecurityLockActivity.class);
            recoverySecurityLock.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            recoverySecurityLock.putExtra("from_settings", true);
            startActivity(recoverySecurityLock);
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar up button is handled. It goes through onBackPressed so it takes the
        // same ads-flag path as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // All four switches are reloaded on every resume. Because the fingerprint listener has no
        // press check, a changed fingerprint value also writes that preference again. The password
        // switch is applied a second time after the fingerprint switch.
        passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));
        pinSwitch.setChecked(PreferenceHelper.isPinEnabled(this));
        patternSwitch.setChecked(PreferenceHelper.isPatternEnabled(this));
        fingerprintSwitch.setChecked(PreferenceHelper.isFingerprintEnabled(this));
        passwordSwitch.setChecked(PreferenceHelper.isPasswordEnabled(this));

        // The native ad is requested only when the SBS ads flag is off and a network is available.
        // The placeholder is shown and passed to AdModel along with the frame. In every other case
        // the placeholder is hidden.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            tvNativePlaceholder.setVisibility(View.GONE);//tvNativePlaceholder
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                tvNativePlaceholder.setVisibility(View.VISIBLE);//tvNativePlaceholder
                AdsManager.showSqureCommonAd(new AdModel(this, frameNative, tvNativePlaceholder));
            } else {
                tvNativePlaceholder.setVisibility(View.GONE);//tvNativePlaceholder
            }

        }
    }
}
