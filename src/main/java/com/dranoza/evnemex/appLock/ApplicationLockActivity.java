/*
 * Runs the two-step setup of the app-lock secret, either a pattern (lockType 2) or a numeric PIN
 * of up to eight digits (lockType 1), when the ACTION extra is ACTION_CREATE or
 * ACTION_UPDATE_PASSWORD. The first entry is taken at stage 2 and checked for a minimum length by
 * confirmInput, which moves to stage 1. The second entry is compared with the first by
 * saveNewLock, which writes the secret and lock type to PreferenceHelper and then calls
 * finishSetup. A mismatch sends the flow back to stage 2 through resetSetup. The lock-type button
 * rebuilds lockView to switch between PatternView and PasswordView, and LockThemeManager supplies
 * the theme images, pattern size, tactile feedback and current lockType.
 */
package com.dranoza.evnemex.appLock;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.widget.PasswordView;
import com.dranoza.evnemex.widget.PatternView;

import app.security.PreferenceHelper;
import app.evnemex.settingsui.FaceDownActivity;
import theme.LockThemeManager;

public class ApplicationLockActivity extends FaceDownActivity implements View.OnClickListener, View.OnKeyListener {

    public static final int NO_INDEX = 0;

    public Button leftButton;

    public Button rightButton;

    public Button lockTypeButton;

    /**
     * Created first in onCreate because loadBackground and showPatternView read its theme,
     * patternSize and tactileFeedback; its lockType field records which input is active.
     */
    public LockThemeManager lockThemeManager;

    public LinearLayout passwordNextLayout;

    /**
     * Cast to LinearLayout whenever the input is swapped, so the lock_lockview view in the layout
     * must be a LinearLayout.
     */
    public ViewGroup lockView;

    public ImageView backgroundImage;

    public TextView titleText;

    public TextView descText;

    public String action;

    public PatternView patternView;

    public PasswordView passwordView;

    public TextView passwordText;

    /**
     * Holds the first pattern entry until the confirming entry is compared with it in saveNewLock;
     * resetSetup nulls it.
     */
    public String firstPattern;

    public String firstPassword;

    // 2 while the first entry is made, 1 while it is confirmed
    public int backStage;

    /**
     * Chooses which step a completed entry triggers: 2 runs confirmInput, 1 runs saveNewLock.
     * confirmInput and resetSetup always set it together with backStage.
     */
    public int inputStage;

    public PatternCallback patternCallback;

    public PasswordCallback passwordCallback;

    /**
     * True while the pattern input is inflated; the lock-type button reads it to know which input
     * to switch to.
     */
    public boolean isPatternMode = false;
    public Boolean pinMode = Boolean.FALSE;

    /**
     * Drives the PIN input: every digit change keeps the text capped at eight, and reaching eight
     * digits completes the current setup step without pressing a button.
     */
    public final class PasswordCallback implements PasswordView.PasswordListener {
        @Override
        public final void onSubmit() {
        }

        @Override
        public final void onNumberAdded() {
            ApplicationLockActivity.this.limitPasswordLength();
        }

        @Override
        public final void onStart() {
            System.nanoTime();
        }

        @Override
        public final void onBackspace() {
            ApplicationLockActivity.this.limitPasswordLength();
        }

        @Override
        public final void onCleared() {
        }

        @Override
        public final void onPasswordChanged(String password) {
            ApplicationLockActivity.this.passwordText.setText(password);
            // Auto-advance at exactly eight digits, e.g. "12345678" at stage 2 runs confirmInput,
            // and the same digits entered again at stage 1 run saveNewLock.
            if (password.length() == 8) {
                ApplicationLockActivity.this.passwordView.setPassword(password.substring(0, 8));
                if (ApplicationLockActivity.this.action.equals("ACTION_CREATE") || ApplicationLockActivity.this.action.equals("ACTION_UPDATE_PASSWORD")) {
                    if (ApplicationLockActivity.this.inputStage == 2) {
                        ApplicationLockActivity.this.confirmInput();
                    } else {
                        ApplicationLockActivity.this.saveNewLock();
                    }
                }
            }
        }
    }

    /**
     * Drives the pattern input: a finished pattern completes the current setup step, and starting
     * a new one clears any earlier error display.
     */
    public final class PatternCallback implements PatternView.PatternListener {
        @Override
        public final void onPatternDetected() {
            if (ApplicationLockActivity.this.action.equals("ACTION_CREATE") || ApplicationLockActivity.this.action.equals("ACTION_UPDATE_PASSWORD")) {
                if (ApplicationLockActivity.this.inputStage == 2) {
                    ApplicationLockActivity.this.confirmInput();
                } else {
                    ApplicationLockActivity.this.saveNewLock();
                }
            }
        }

        @Override
        public final void onPatternCleared() {
        }

        @Override
        public final void onPatternCellAdded() {
        }

        @Override
        public final void onPatternStart() {
            System.nanoTime();
            // Display is reset to Correct so a pattern marked Wrong after a mismatch stops showing
            // red once drawing restarts.
            ApplicationLockActivity.this.patternView.resetDisplay();
            ApplicationLockActivity.this.patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            if (ApplicationLockActivity.this.action.equals("ACTION_CREATE") || ApplicationLockActivity.this.action.equals("ACTION_UPDATE_PASSWORD")) {
                // The hint follows the step: the head text while entering the first pattern, the
                // confirm text while repeating it.
                if (ApplicationLockActivity.this.inputStage == 2) {
                    ApplicationLockActivity.this.descText.setText(R.string.pattern_change_head);
                } else {
                    ApplicationLockActivity.this.descText.setText(R.string.pattern_change_confirm);
                }
            }
        }
    }

    /**
     * Takes the first entry from whichever input is active; an entry shorter than 4 shows a toast
     * and returns with the stage unchanged, so the user simply tries again.
     */
    public final void confirmInput() {
        if (this.lockThemeManager.lockType == 2) {
            String patternString = this.patternView.getPatternString();
            this.firstPattern = patternString;
            // E.g. a pattern string of length 3 is rejected; length 4 or more is kept in
            // firstPattern and the view is cleared for the repeat.
            if (patternString.length() == 0 || this.firstPattern.length() < 4) {
                Toast.makeText(this, "Pattern minimum length must be 4 digit.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                this.descText.setText(R.string.pattern_change_confirm);
                this.patternView.clearPattern();
            }
        } else {
            String password = this.passwordView.getPassword();
            this.firstPassword = password;
            if (password.length() == 0 || this.firstPassword.length() < 4) {
                Toast.makeText(this, "Password cannot be empty and minimum length must be 4 digit.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The PIN pad is emptied, and limitPasswordLength refreshes the echoed digits so
                // the text view matches.
                this.passwordView.setPassword("");
                limitPasswordLength();
                this.descText.setText(R.string.password_change_confirm);
            }
        }
        // The buttons are relabelled for the confirm step; with backStage 1, both Back and the
        // system back return to the first entry through resetSetup.
        this.leftButton.setText("Back");
        this.rightButton.setText("Confirm");
        this.backStage = 1;
        this.inputStage = 1;
    }

    public final void finishSetup() {
        // When creating a lock while a current password already exists, DefaultAppLockActivity is
        // opened; otherwise AppListService is started. The screen is finished in both cases.
        if (this.action.equals("ACTION_CREATE") && !new PreferenceHelper(this).isCurrentPasswordEmpty()) {
            Intent intent = new Intent(this, DefaultAppLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        } else {
            startService(new Intent(getApplicationContext(), AppListService.class));
        }
        finish();
    }

    /**
     * Looks up a mipmap id by name; getIdentifier returns 0 when no such resource exists, and any
     * exception also yields 0.
     */
    public final int getMipmapId(String resourceName) {
        try {
            return getResources().getIdentifier(resourceName, "mipmap", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Keeps the PIN to at most eight characters, e.g. "123456789" becomes "12345678", and mirrors
     * the result into passwordText.
     */
    public final void limitPasswordLength() {
        String password = this.passwordView.getPassword();
        if (password.length() >= 8) {
            this.passwordView.setPassword(password.substring(0, 8));
        }
        this.passwordText.setText(this.passwordView.getPassword());
    }

    public final void loadBackground() {
        // Local themes use the mipmap named after the theme plus "_bg"; other themes fall back to
        // theme_bg.
        if (this.lockThemeManager.theme.isLocal()) {
            this.backgroundImage.setImageResource(getMipmapId(this.lockThemeManager.theme.getName() + "_bg"));
            return;
        }
        this.backgroundImage.setImageResource(R.mipmap.theme_bg);
    }

    @Override
    public final void onBackPressed() {
        // During the confirm step, back returns to the first entry instead of leaving the screen.
        if (this.backStage == 1) {
            resetSetup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_footer_b_left:
                // Left button: during confirm it restarts the entry; otherwise it acts as cancel
                // and goes through finishSetup.
                if (this.backStage == 1) {
                    resetSetup();
                    return;
                } else {
                    finishSetup();
                    return;
                }
            case R.id.lock_type_button:
                // Pattern to PIN: the pattern view is dropped, and a digit echo and a PasswordView
                // are inflated into lockView in that order, so the echo sits above the pad.
                if (this.isPatternMode) {
                    this.lockView.removeAllViews();
                    ((LinearLayout) this.lockView).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    this.patternView = null;
                    LayoutInflater inflater = LayoutInflater.from(this);
                    this.passwordText = (TextView) inflater.inflate(R.layout.view_lock_number_textview, null);
                    this.lockView.addView(this.passwordText);
                    this.passwordView = (PasswordView) inflater.inflate(R.layout.view_lock_number, null);
                    this.lockView.addView(this.passwordView);
                    this.isPatternMode = false;
                    try {
                        if (this.lockThemeManager.theme.isLocal()) {
                            ((GradientDrawable) getResources().getDrawable(R.drawable.num_norm)).invalidateSelf();
                            this.passwordView.setButtonBackgrounds(R.drawable.num_button);
                        } else {
                            this.passwordView.setButtonBackgrounds(R.drawable.num_button);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.passwordView.setListener(this.passwordCallback);
                    this.passwordView.setTactileFeedbackEnabled(this.lockThemeManager.tactileFeedback);
                    this.passwordView.setSwitchButtons(false);
                    this.passwordView.setVisibility(View.VISIBLE);
                    // Recording lockType 1 before resetSetup makes it take the password branch.
                    this.lockThemeManager.lockType = 1;
                    if (this.action.equals("ACTION_CREATE") || this.action.equals("ACTION_UPDATE_PASSWORD")) {
                        // In setup actions the OK key is hidden because eight digits or the right
                        // button advance the step, and resetSetup restarts at stage 2 in the new
                        // mode.
                        this.passwordView.setOkButtonVisibility(View.INVISIBLE);
                        resetSetup();
                    } else {
                        this.passwordView.setOkButtonVisibility(View.VISIBLE);
                    }
                    this.passwordNextLayout.setVisibility(View.VISIBLE);
                    this.lockTypeButton.setText("Add Pattern");
                    return;
                }
                // PIN to pattern: showPatternView rebuilds the input, and the PIN-only next layout
                // is hidden.
                showPatternView();
                this.passwordNextLayout.setVisibility(View.GONE);
                this.lockTypeButton.setText("Add PIN");
                return;
            case R.id.lock_footer_b_right:
                // Right button (Next or Confirm) does the same step a completed entry would, and
                // only in the two setup actions.
                if (this.action.equals("ACTION_CREATE") || this.action.equals("ACTION_UPDATE_PASSWORD")) {
                    if (this.inputStage == 2) {
                        confirmInput();
                        return;
                    } else {
                        saveNewLock();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock);
        this.lockThemeManager = new LockThemeManager(this);
        setTheme(R.style.LockActivityTheme);
        RelativeLayout relativeLayout = findViewById(R.id.lock_container);
        // The pin extra defaults to true when absent.
        this.pinMode = Boolean.valueOf(getIntent().getBooleanExtra("pin", true));
        Log.d("PINPASSWORD==>>", "initializeControls: " + this.pinMode);
        this.lockView = findViewById(R.id.lock_lockview);
        this.patternView = findViewById(R.id.patternView);
        this.backgroundImage = findViewById(R.id.lock_iv_background);
        this.titleText = findViewById(R.id.lock_tv_title);
        this.descText = findViewById(R.id.lock_tv_desc);
        LinearLayout footerButtons = findViewById(R.id.lock_footer_buttons);
        this.passwordNextLayout = findViewById(R.id.layout_password_next);
        this.leftButton = findViewById(R.id.lock_footer_b_left);
        this.rightButton = findViewById(R.id.lock_footer_b_right);
        this.lockTypeButton = findViewById(R.id.lock_type_button);
        // An exception here, including one from a missing ACTION extra, is printed, and the click
        // listeners below are still attached.
        try {
            if (getIntent() != null) {
                getIntent().getStringExtra("from");
                this.action = getIntent().getStringExtra("ACTION");
            }
            this.patternCallback = new PatternCallback();
            this.passwordCallback = new PasswordCallback();
            loadBackground();
            // Setup actions start in pattern mode with the PIN next layout hidden.
            if (this.action.equals("ACTION_CREATE") || this.action.equals("ACTION_UPDATE_PASSWORD")) {
                this.passwordNextLayout.setVisibility(View.GONE);
                showPatternView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rightButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.lockTypeButton.setOnClickListener(this);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Returns to the first-entry step of the active mode, clearing the stored first entry and
     * restoring Cancel and Next; it also runs after a mismatch and after each mode switch.
     */
    public final void resetSetup() {
        if (this.lockThemeManager.lockType == 2) {
            this.patternView.inStealthMode = false;
            this.titleText.setText("Add Pattern");
            this.descText.setText(R.string.pattern_change_head);
            this.firstPattern = null;
        } else {
            this.passwordView.setPassword(null);
            limitPasswordLength();
            this.titleText.setText("Add Password");
            this.descText.setText(R.string.password_change_head);
            this.firstPassword = null;
        }
        this.leftButton.setText(android.R.string.cancel);
        this.rightButton.setText("Next");
        this.backStage = 2;
        this.inputStage = 2;
    }

    /**
     * Compares the second entry with the first; on a match it stores the secret and lock type in
     * one edit and calls finishSetup, otherwise it shows a toast and restarts with resetSetup.
     */
    public final void saveNewLock() {
        if (this.lockThemeManager.lockType == 2) {
            String patternString = this.patternView.getPatternString();
            if (!patternString.equals(this.firstPattern)) {
                Toast.makeText(this, R.string.pattern_change_not_match, Toast.LENGTH_SHORT).show();
                // Wrong mode marks the mismatched pattern; onPatternStart clears it when the next
                // attempt begins.
                this.patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                resetSetup();
                return;
            }
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            preferenceHelper.putValue(R.string.pref_key_pattern, patternString);
            // All values are put before the single apply call.
            preferenceHelper.getEditor().putString(preferenceHelper.context.getString(R.string.pref_key_lock_type), preferenceHelper.context.getString(R.string.pref_val_lock_type_pattern));
            // The current pattern grid size is saved with the pattern, as text.
            preferenceHelper.putValue(R.string.pref_key_pattern_size, String.valueOf(this.lockThemeManager.patternSize));
            preferenceHelper.apply();
            Toast.makeText(this, R.string.pattern_change_saved, Toast.LENGTH_SHORT).show();
            finishSetup();
            return;
        }
        String password = this.passwordView.getPassword();
        if (!password.equals(this.firstPassword)) {
            Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show();
            resetSetup();
            return;
        }
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        preferenceHelper.putValue(R.string.pref_key_password, password);
        preferenceHelper.getEditor().putString(preferenceHelper.context.getString(R.string.pref_key_lock_type), preferenceHelper.context.getString(R.string.pref_val_lock_type_password));
        // The dial launch number is the PIN prefixed with "#", e.g. "1234" is stored as "#1234".
        preferenceHelper.putValue(R.string.pref_key_dial_launch_number, "#" + password);
        preferenceHelper.apply();
        Toast.makeText(this, "Password changed successfully", Toast.LENGTH_SHORT).show();
        finishSetup();
    }

    /**
     * Replaces whatever lockView holds with a freshly inflated PatternView and wires it to
     * patternCallback; the field is reassigned because the earlier view was removed.
     */
    public final void showPatternView() {
        this.lockView.removeAllViews();
        ((LinearLayout) this.lockView).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, this.lockView, true);
        PatternView patternView = this.lockView.findViewById(R.id.patternView);
        this.patternView = patternView;
        patternView.setOnPatternListener(this.patternCallback);
        // Local themes supply three state bitmaps named after the theme plus "_selected",
        // "_normal" and "_wrong"; all three ids are set before loadBitmaps reads them.
        if (this.lockThemeManager.theme.isLocal()) {
            PatternView themedView = this.patternView;
            int selectedId = getMipmapId(this.lockThemeManager.theme.getName() + "_selected");
            int normalId = getMipmapId(this.lockThemeManager.theme.getName() + "_normal");
            int wrongId = getMipmapId(this.lockThemeManager.theme.getName() + "_wrong");
            themedView.selectedBitmapRes = selectedId;
            themedView.wrongBitmapRes = wrongId;
            themedView.normalBitmapRes = normalId;
            themedView.loadBitmaps();
        }
        this.patternView.setSize(this.lockThemeManager.patternSize);
        this.patternView.setTactileFeedbackEnabled(this.lockThemeManager.tactileFeedback);
        this.patternView.inStealthMode = false;
        this.patternView.setInErrorStealthMode(false);
        this.patternView.clearPattern();
        this.patternView.setVisibility(View.VISIBLE);
        // lockType 2 must be set before resetSetup so it takes the pattern branch.
        this.lockThemeManager.lockType = 2;
        this.isPatternMode = true;
        if (this.action.equals("ACTION_CREATE") || this.action.equals("ACTION_UPDATE_PASSWORD")) {
            resetSetup();
        }
    }
}
