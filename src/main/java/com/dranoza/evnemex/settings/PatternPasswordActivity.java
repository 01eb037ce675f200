/*
 * Records a new lock pattern in two passes, or checks an entered pattern against the saved one,
 * depending on the ACTION intent extra. For ACTION_CREATE and ACTION_UPDATE_PATTERN_PASSWORD, the
 * first completed pattern is held in firstPattern and the second must equal it. A match saves the
 * pattern to default shared preferences, turns the pattern switch on and the PIN and password
 * switches off. For ACTION_COMPARE, a themed pattern view is inflated, and a match with the saved
 * pattern finishes with RESULT_OK. PatternInputListener handles all input and shares step, mode
 * and firstPattern with resetPatternState and onBackPressed.
 */
package com.dranoza.evnemex.settings;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.widget.PatternView;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.FinishActivityListener;
import app.security.PreferenceHelper;

import androidx.core.content.res.ResourcesCompat;

import theme.LockThemeManager;

public class PatternPasswordActivity extends FaceDownActivity {

    public ViewGroup lockContainer;
    public PatternView patternView;

    public TextView titleText;
    public TextView descText;
    /**
     * Created in onCreate before either view setup runs, because both attach it to the freshly
     * inflated PatternView.
     */
    public PatternInputListener patternListener;
    /**
     * Read from the ACTION extra; every branch in onCreate and in the listener compares against
     * it.
     */
    public String action;
    /**
     * Non-null when the intent carries a set_pattern extra; it switches the titles to the
     * new-pattern texts and makes a successful save end in a dialog instead of a toast and
     * RESULT_OK.
     */
    public String setPatternExtra = null;
    /**
     * Supplies the theme and the grid size used on the compare screen.
     */
    public LockThemeManager themeConfig;
    // 1 while the confirmation pattern is expected, 2 otherwise
    public int mode;
    public String firstPattern;
    // 2 = first pattern entry, 1 = confirmation entry
    public int step;

    /**
     * Looks up a mipmap resource by name in this package; getIdentifier yields 0 when no such
     * resource exists, and an exception also ends in 0.
     */
    public final int getMipmapId(String name) {
        try {
            return this.getResources().getIdentifier(name, "mipmap", this.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the entry flow to its first pass by clearing the held first pattern and setting mode
     * and step back to 2, so the next completed pattern is taken as a new first entry. Called at
     * setup, on a mismatch, and on Back during confirmation.
     */
    public final void resetPatternState() {
        patternView.setInStealthMode(false);
        if (setPatternExtra != null) {
            titleText.setText(R.string.set_new_pattern);
        } else {
            titleText.setText(R.string.add_pattern);
        }
        descText.setText(R.string.pattern_change_head);
        firstPattern = null;
        mode = 2;
        step = 2;
    }

    @Override
    public final void onBackPressed() {
        // During confirmation, Back restarts the entry instead of leaving the screen.
        if (mode == 1) {
            resetPatternState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_password);

        themeConfig = new LockThemeManager(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        lockContainer = findViewById(R.id.lock_lockview);
        patternView = findViewById(R.id.patternView);

        titleText = findViewById(R.id.lock_txt_title);
        descText = findViewById(R.id.lock_txt_desc);

        try {
            if (getIntent() != null) {
                action = getIntent().getStringExtra("ACTION");
                setPatternExtra = getIntent().getStringExtra("set_pattern");
            }
            patternListener = new PatternInputListener();

            // Any other action leaves the layout as inflated, with no listener attached. A missing
            // ACTION extra leaves action null, so equals throws and the catch below only logs it.
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
                showPatternView();
            } else if (action.equals("ACTION_COMPARE")) {
                // The compare screen builds the pattern view itself instead of calling
                // showPatternView, so it can apply the theme's icons and grid size.
                lockContainer.removeAllViews();
                ((LinearLayout) lockContainer).setGravity(Gravity.CENTER | Gravity.BOTTOM);
                LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, lockContainer, true);
                // The pattern view found earlier is replaced by the one just inflated into
                // lockContainer.
                patternView = lockContainer.findViewById(R.id.patternView);
                patternView.setOnPatternListener(patternListener);

                // Only a local theme supplies icons, named after the theme with the suffixes
                // _selected, _normal and _wrong; for example, a theme named "dots" uses the
                // mipmaps dots_selected, dots_normal and dots_wrong.
                if (themeConfig.theme.isLocal()) {
                    int iconSelectedID = getMipmapId(themeConfig.theme.getName() + "_selected");
                    int iconNormalID = getMipmapId(themeConfig.theme.getName() + "_normal");
                    int iconWrongID = getMipmapId(themeConfig.theme.getName() + "_wrong");
                    patternView.setIconRes(iconSelectedID, iconWrongID, iconNormalID);
                }
                patternView.setSize(themeConfig.patternSize);
                patternView.clearPattern();
                patternView.setVisibility(View.VISIBLE);
                patternView.setInStealthMode(false);
                titleText.setText(R.string.enter_pattern);
                descText.setText(R.string.enter_pattern_to_unlock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public final void showPatternView() {
        lockContainer.removeAllViews();
        ((LinearLayout) lockContainer).setGravity(Gravity.CENTER | Gravity.BOTTOM);
        LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, lockContainer, true);
        patternView = lockContainer.findViewById(R.id.patternView);
        patternView.setOnPatternListener(patternListener);
        // The grid is fixed at 3 here, matching the size string "3" saved along with the pattern.
        patternView.setSize(3);
        patternView.clearPattern();
        patternView.setVisibility(View.VISIBLE);
        // For the two entry actions this also sets the starting titles and resets the pass state.
        if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
            resetPatternState();
        }
    }

    public final class PatternInputListener implements PatternView.PatternListener {
        @Override
        public void onPatternStarted() {
            // Each new stroke clears any Wrong display left by a failed attempt.
            patternView.clearErrorState();
            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
                // The description tells the user whether this stroke is the first entry or the
                // confirmation.
                if (step == 2) {
                    descText.setText(R.string.pattern_change_head);
                } else {
                    descText.setText(R.string.pattern_change_confirm);
                }
            }
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternAborted() {

        }

        @Override
        public void onPatternComplete() {

            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
                if (step == 2) {
                    firstPattern = patternView.getPatternString();
                    // A pattern string shorter than four characters is rejected with a toast. Step
                    // stays 2, so the next stroke is again a first entry; the drawn pattern is not
                    // cleared here.
                    if (firstPattern.length() == 0 || firstPattern.length() < 4) {
                        Toast.makeText(PatternPasswordActivity.this, R.string.pattern_length_limit, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (setPatternExtra != null) {
                        titleText.setText(R.string.confirm_new_pattern);
                    }
                    descText.setText(R.string.pattern_change_confirm);
                    // Switches to the confirmation pass; mode 1 also makes Back restart the entry.
                    patternView.clearPattern();
                    mode = 1;
                    step = 1;
                } else {
                    String pwd = patternView.getPatternString();
                    // On a mismatch the view shows Wrong and the whole flow restarts, so both
                    // passes must be drawn again.
                    if (!pwd.equals(firstPattern)) {
                        Toast.makeText(PatternPasswordActivity.this, R.string.pattern_change_not_match, Toast.LENGTH_SHORT).show();
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                        resetPatternState();
                    } else {
                        // commit writes synchronously, so the saved pattern is stored before the
                        // screen finishes.
                        PreferenceManager.getDefaultSharedPreferences(PatternPasswordActivity.this).edit().putString("pref_key_pattern", pwd).commit();
                        String size = String.valueOf(3);
                        PreferenceManager.getDefaultSharedPreferences(PatternPasswordActivity.this).edit().putString("pref_key_pattern_size", size).commit();
                        // With set_pattern present, the screen stays open behind a dialog whose OK
                        // button gets a FinishActivityListener; the dialog is shown only while the
                        // activity is not already finishing.
                        if (setPatternExtra != null) {
                            String msg = getString(R.string.txt_msg_pattern_changed_successfully);

                            AlertDialog.Builder builder = new AlertDialog.Builder(PatternPasswordActivity.this);
                            builder.setTitle(R.string.dialog_title);
                            builder.setMessage(msg);
                            builder
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.ok, new FinishActivityListener(PatternPasswordActivity.this));
                            builder.create();
                            if (!isFinishing())
                                builder.show();
                        } else {
                            Toast.makeText(PatternPasswordActivity.this, R.string.pattern_change_saved, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        }

                        // These switch updates run in both branches, because finish above does not
                        // end the method.
                        PreferenceHelper.setPatternSwitch(PatternPasswordActivity.this, true);
                        PreferenceHelper.setPasswordSwitch(PatternPasswordActivity.this, false);
                        PreferenceHelper.setPinSwitch(PatternPasswordActivity.this, false);
                    }
                }
            } else if (action.equals("ACTION_COMPARE")) {
                // A null stored pattern never equals the entered string, so no pattern is accepted
                // until one has been saved.
                String stored = PreferenceManager.getDefaultSharedPreferences(PatternPasswordActivity.this).getString("pref_key_pattern", null);
                if (patternView.getPatternString().equals(stored)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a wrong pattern the screen stays open with the pattern shown as Wrong;
                    // the next onPatternStarted clears it.
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                }
            }
        }
    }
}
