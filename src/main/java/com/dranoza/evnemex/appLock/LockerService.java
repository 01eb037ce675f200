package com.dranoza.evnemex.appLock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.widget.PasswordView;
import com.dranoza.evnemex.widget.PatternView;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.PreferenceHelper;
import theme.LockThemeManager;

/**
 * The app lock screen. AppListService sends ACTION_SHOW_LOCK with the package that came to the
 * front (or "Wifi" / "Bluetooth"); this adds an overlay window over it that asks for the app-lock
 * PIN or pattern, in the chosen theme. The right secret removes the overlay and lets the app
 * through; a wrong one keeps it. Back goes to the home screen. A fake cover chosen in
 * pref_is_fake_cover_selected (1 force close, 2 fingerprint) covers the lock until its OK button
 * or scanner is long-pressed; a tap on its OK goes home.
 */
public class LockerService extends Service implements PatternView.PatternListener, PasswordView.PasswordListener, View.OnKeyListener {

    public static final String ACTION_SHOW_LOCK = "com.dranoza.evnemex.action.SHOW_LOCK";
    public static final String ACTION_HIDE_LOCK = "com.dranoza.evnemex.action.HIDE_LOCK";
    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    public WindowManager windowManager;
    public FrameLayout overlayView;
    public boolean shown;
    public View coverView;
    public String packageName;
    public LockThemeManager lockThemeManager;
    public PreferenceHelper prefs;
    public PatternView patternView;
    public PasswordView passwordView;
    public TextView passwordText;
    public TextView descText;

    public static Intent createIntent(Context context, String packageName) {
        Intent intent = new Intent(context, LockerService.class);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SHOW_LOCK.equals(intent.getAction())) {
            showLock(intent.getStringExtra(EXTRA_PACKAGE_NAME));
        } else if (intent != null && ACTION_HIDE_LOCK.equals(intent.getAction())) {
            hideLock();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        hideLock();
        super.onDestroy();
    }

    public final void showLock(String packageName) {
        hideLock();
        this.packageName = packageName;
        prefs = new PreferenceHelper(this);
        lockThemeManager = new LockThemeManager(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayView = new FrameLayout(this);
        View lockScreen = inflater.inflate(R.layout.activity_lock, overlayView, false);
        overlayView.addView(lockScreen);

        ImageView background = lockScreen.findViewById(R.id.lock_iv_background);
        int backgroundId = 0;
        if (lockThemeManager.theme.isLocal()) {
            backgroundId = getResources().getIdentifier(lockThemeManager.theme.getName() + "_bg", "mipmap", getPackageName());
        }
        background.setImageResource(backgroundId != 0 ? backgroundId : R.mipmap.theme_bg);
        ((TextView) lockScreen.findViewById(R.id.lock_tv_title)).setText(getAppLabel(packageName));
        descText = lockScreen.findViewById(R.id.lock_tv_desc);
        lockScreen.findViewById(R.id.lock_footer_buttons).setVisibility(View.GONE);
        lockScreen.findViewById(R.id.layout_password_next).setVisibility(View.GONE);
        lockScreen.findViewById(R.id.lock_type_button).setVisibility(View.GONE);

        LinearLayout lockView = lockScreen.findViewById(R.id.lock_lockview);
        lockView.removeAllViews();
        if (lockThemeManager.lockType == 2) {
            inflater.inflate(R.layout.view_lock_pattern, lockView, true);
            patternView = lockView.findViewById(R.id.patternView);
            if (lockThemeManager.theme.isLocal()) {
                patternView.setIconRes(getMipmapId("_selected"), getMipmapId("_wrong"), getMipmapId("_normal"));
            }
            patternView.setSize(lockThemeManager.patternSize);
            patternView.setTactileFeedbackEnabled(lockThemeManager.tactileFeedback);
            patternView.setOnPatternListener(this);
            descText.setText(R.string.enter_pattern_to_unlock);
        } else {
            passwordText = (TextView) inflater.inflate(R.layout.view_lock_number_textview, lockView, false);
            lockView.addView(passwordText);
            passwordView = (PasswordView) inflater.inflate(R.layout.view_lock_number, lockView, false);
            lockView.addView(passwordView);
            passwordView.setButtonBackgrounds(R.drawable.num_button);
            passwordView.setTactileFeedbackEnabled(lockThemeManager.tactileFeedback);
            passwordView.setSwitchButtons(false);
            passwordView.setListener(this);
            descText.setText(R.string.enter_password);
        }

        int cover = prefs.getIntForKey(R.string.pref_is_fake_cover_selected, 3);
        if (cover == 1 || cover == 2) {
            coverView = inflater.inflate(R.layout.stop_fake_cover, overlayView, false);
            coverView.findViewById(R.id.text_fake_cover_text).setVisibility(View.GONE);
            coverView.findViewById(R.id.layout_dialog).setVisibility(cover == 1 ? View.VISIBLE : View.GONE);
            coverView.findViewById(R.id.layout_finger).setVisibility(cover == 2 ? View.VISIBLE : View.GONE);
            View.OnLongClickListener openLock = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    overlayView.removeView(coverView);
                    coverView = null;
                    return true;
                }
            };
            View forceClose = coverView.findViewById(R.id.btn_force_close);
            forceClose.setOnLongClickListener(openLock);
            forceClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goHome();
                }
            });
            coverView.findViewById(R.id.img_finger).setOnLongClickListener(openLock);
            overlayView.addView(coverView);
        }

        overlayView.setFocusableInTouchMode(true);
        overlayView.setOnKeyListener(this);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            if (FaceDownActivity.canDrawOverlays(this)) {
                windowManager.addView(overlayView, params);
                shown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideLock() {
        if (shown) {
            windowManager.removeViewImmediate(overlayView);
            shown = false;
        }
        overlayView = null;
        coverView = null;
        patternView = null;
        passwordView = null;
    }

    public final void goHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        hideLock();
    }

    public final String getAppLabel(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    public final int getMipmapId(String suffix) {
        return getResources().getIdentifier(lockThemeManager.theme.getName() + suffix, "mipmap", getPackageName());
    }

    @Override
    public void onPatternDetected() {
        if (patternView.getPatternString().equals(prefs.getStringForKey(R.string.pref_key_pattern))) {
            hideLock();
        } else {
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            descText.setText(R.string.locker_invalid_pattern);
        }
    }

    @Override
    public void onSubmit() {
        if (passwordView.getPassword().equals(prefs.getStringForKey(R.string.pref_key_password))) {
            hideLock();
        } else {
            passwordView.setPassword("");
            passwordText.setText("");
            descText.setText(R.string.password_wrong_msg);
        }
    }

    @Override
    public void onNumberAdded() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onBackspace() {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onPasswordChanged(String password) {
        passwordText.setText(password.replaceAll(".", "\u2022"));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            goHome();
        }
        return true;
    }
}
