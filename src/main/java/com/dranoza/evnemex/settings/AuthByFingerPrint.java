/*
 * Runs the lock screen that must be passed before MainActivity opens. onCreate reads default
 * SharedPreferences to show one of three inputs (password, four-digit PIN or drawn pattern), and
 * can also start fingerprint listening through FingerprintUiHelper. The PIN and pattern listeners
 * check input against the stored value. A match starts MainActivity with an extra naming the
 * method used, either at once or after a one-second delay. A mismatch can take a front-camera
 * photo, saved to a file and to an Intruder table capped near 21 rows. The camera is opened in
 * onResume and released in onPause and onDestroy, so a photo can only be taken while the activity
 * is resumed.
 */
package com.dranoza.evnemex.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Intruder;
import com.dranoza.evnemex.model.Request;
import com.dranoza.evnemex.widget.PatternView;

import androidx.core.content.res.ResourcesCompat;
import fingerprint.FingerprintSecurity;
import theme.LockThemeManager;
import androidx.core.content.ContextCompat;
import app.security.AppUtils;
import app.security.FingerprintUiHelper;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.PasswordConfirmClickListener;
import app.evnemex.settingsui.PasswordVisibilityListener;
import app.evnemex.settingsui.VerifyResponseCallback;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements FingerprintUiHelper.FingerprintHost so that this activity can be passed to the
 * helper's constructor in onCreate.
 */
public class AuthByFingerPrint extends FaceDownActivity implements FingerprintUiHelper.FingerprintHost,PurchasesUpdatedListener {

    /**
     * The value failedAttempts starts at and is reset to.
     */
    public static final int INITIAL_VALUE = 0;
    public BillingClient billingClient;
    public FingerprintUiHelper fingerprintHandler;
    /**
     * Goes up by one on each wrong PIN or pattern and returns to 0 once it passes 1, so after each
     * failure it reads 1, 0, 1, 0 and so on.
     */
    public int failedAttempts = INITIAL_VALUE;

    public EditText editTextPassword;
    public CheckBox checkBoxShowPassword;
    public TextView textViewPassword,view_enter_pin,view_enter_pattern,forgot_password_view;
    public Button buttonCheck;
    public PinLockView mPinLockView;
    public PatternView patternView;
    public LinearLayout passwardLayout,patternLayout,pinLayout;
    public LockThemeManager lockConfig;
    /**
     * This file sets this only to "pin" or "pattern", right before the matching launcher is
     * chosen.
     */
    public String unlockMethod;
    public TextView adPlaceholderTv;

    /**
     * Non-null only between a successful onResume setup and the next onPause or onDestroy; while
     * it is null, takeIntruderPicture does nothing.
     */
    public Camera frontCamera;

    /**
     * Only the cleared and detected callbacks do anything; start and progress are ignored.
     */
    public final class PatternListener implements PatternView.PatternViewListener {
        @Override
        public final void onPatternStarted() {
        }

        @Override
        public final void onPatternProgress() {
        }

        @Override
        public final void onPatternCleared() {
            // Drops any pending delayed clear and puts the grid back into Correct mode, undoing
            // the Wrong mode set after a failed attempt.
            patternView.cancelClearDelay();
            patternView.setDisplayMode(PatternView.PatternDisplayMode.Correct);
        }

        @Override
        public final void onPatternDetected() {
            // onCreate sets patternAction to "ACTION_COMPARE" before attaching this listener; any
            // other value turns detection into a no-op.
            if ("ACTION_COMPARE".equals(patternAction)) {
                String inputPass = patternView.getPatternString();
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AuthByFingerPrint.this);
                // The saved pattern string, or null when none is stored; equals(null) is false, so
                // with nothing stored every drawn pattern takes the failure branch.
                String pass = sharedPrefs.getString("pref_key_pattern", null);
                Log.i("TAG", "doComparePattern: ");
                if (inputPass.equals(pass)) {
                    unlockMethod = "pattern";

                    // The progress dialog stays up while the activity moves on to MainActivity.
                    AppUtils.showProgressDialog(AuthByFingerPrint.this);
                    // With SBS ads enabled, MainActivity starts at once and this activity
                    // finishes; otherwise the one-second delayed launcher below is used.
                    if(PreferenceHelper.isSbsAdsEnabled(AuthByFingerPrint.this)) {
                        Intent myIntent = new Intent(AuthByFingerPrint.this, MainActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        myIntent.putExtra("pattern_password_match",true);
                        startActivity(myIntent);
                        AuthByFingerPrint.this.finish();
                    } else {
                        // unlockMethod was set to "pattern" just above, so this chain ends in
                        // launchMainWithPattern.
                        if(unlockMethod.equals("password")) {
                            launchMainWithPassword();
                        }
                        else if(unlockMethod.equals("pin")) {
                            launchMainWithPin();
                        }
                        else if(unlockMethod.equals("pattern")) {
                            launchMainWithPattern();
                        }
                    }

                } else {
                    // Only captures if onResume managed to open the front camera.
                    if(PreferenceHelper.isIntruderSwitchOn(AuthByFingerPrint.this)) {
                        takeIntruderPicture();
                    }

                    failedAttempts++;
                    if (failedAttempts > 1) {
                        failedAttempts = INITIAL_VALUE;
                    }

                    Toast.makeText(AuthByFingerPrint.this, R.string.locker_invalid_pattern, Toast.LENGTH_SHORT).show();

                    // Shows the failed pattern in Wrong mode, then posts the view's own clear
                    // runnable 1000 ms later. cancelClearDelay first removes any earlier pending
                    // clear, so one clear is queued at most.
                    patternView.setDisplayMode(PatternView.PatternDisplayMode.Wrong);
                    PatternView view = patternView;
                    view.cancelClearDelay();
                    view.postDelayed(view.clearPatternRunnable, 1000L);
                }
            }
        }
    }

    /**
     * Passed to FingerprintSecurity.setRequestCode when fingerprint setup runs.
     */
    public int requestCode = 1;
    public String patternAction;

    /**
     * Obtained lazily in pictureCallback and released in onDestroy, so each
     * OpenHelperManager.getHelper is matched by one releaseHelper.
     */
    public DatabaseHelper databaseHelper;

    /**
     * Kept so the calls from onCreate and onResume don't stack a second dialog on top of one still
     * showing.
     */
    private AlertDialog emailNotSetDialog;

    /**
     * Shows a non-cancelable prompt only when no recovery email is saved and this dialog isn't
     * already visible. Its OK button opens RecoverySecurityLockActivity with from_settings false
     * and splash true.
     */
    public final void showEmailNotSetDialog() {
        if (PreferenceHelper.getEmail(AuthByFingerPrint.this).isEmpty()
                && (emailNotSetDialog == null || !emailNotSetDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AuthByFingerPrint.this,R.style.MyDialogTheme);
            builder.setTitle(R.string.dialog_title).setMessage(R.string.forgot_password_not_set_email_msg_dialog).setCancelable(false)
                    .setPositiveButton(R.string.ok_d, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(AuthByFingerPrint.this, RecoverySecurityLockActivity.class);
                            intent.putExtra("from_settings",false);
                            intent.putExtra("splash",true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            AuthByFingerPrint.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
            // Returning true consumes every key. Back is sent to onBackPressed, which closes the
            // task, because the dialog itself cannot be cancelled.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.i("TAG", "onKey: is called==> "+keyCode+"KeyEvent.KEYCODE_BACK==> "+KeyEvent.KEYCODE_BACK);
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        AuthByFingerPrint.this.onBackPressed();
                    }
                    return true;
                }
            });
            emailNotSetDialog = builder.create();
            emailNotSetDialog.show();
        }

    }

    /**
     * getIdentifier returns 0 when no mipmap has that name, and the catch also yields 0, so
     * callers always get an int.
     */
    public final int getMipmapId(String resourceName) {
        try {
            return this.getResources().getIdentifier(resourceName, "mipmap", this.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * finishAffinity also finishes every activity below this one in the task, so Back leaves the
     * app instead of showing a screen behind the lock.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finishAffinity();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_by_finger_print);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the flag is stored before the rest of setup runs.
        sharedPreferences.edit().putBoolean("pref_splash",false).commit();

        this.lockConfig = new LockThemeManager(this);
        textViewPassword = findViewById(R.id.text_enter_password);
        view_enter_pin = findViewById(R.id.txt_enter_pin);
        view_enter_pattern = findViewById(R.id.txt_enter_pattern);
        forgot_password_view = findViewById(R.id.txt_forgot_password);
        adPlaceholderTv = findViewById(R.id.tv_placeholder);
        AdsManager.preloadAllAdsLogin(AuthByFingerPrint.this);

        textViewPassword.setText("Enter your Password");
        editTextPassword = findViewById(R.id.edit_text_password);
        checkBoxShowPassword = findViewById(R.id.check_box_show_password);
        buttonCheck = findViewById(R.id.button_check);

        // Password checking is done in these listener classes, which get this activity; this file
        // only wires them up.
        checkBoxShowPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        buttonCheck.setOnClickListener(new PasswordConfirmClickListener(this));

        //Pin Code
        try {
            view_enter_pin.setText("Enter your PIN");
            IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);
            mPinLockView = findViewById(R.id.pin_lock_view);
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Read once here, so a PIN changed elsewhere while this activity exists is not seen by
            // pinListener.
            savedPin = sharedPrefs.getString("pref_pin_code_lock", null);
            mPinLockView.attachIndicatorDots(indicatorDots);
            // pinListener is a field initializer, so it already exists by the time onCreate runs.
            mPinLockView.setPinLockListener(pinListener);
            // With length 4, onComplete fires after the fourth digit is entered.
            mPinLockView.setPinLength(4);
            mPinLockView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //Pattern
        view_enter_pattern.setText("Draw unlock pattern");
        final ViewGroup frameLayout = findViewById(R.id.lock_lockview);
        patternView = findViewById(R.id.patternView);
        ImageView background = findViewById(R.id.lock_img_background);
        try {
            patternAction = "ACTION_COMPARE";
            PatternView.PatternViewListener patternViewListener = new PatternListener();
            // Replaces the container's children with the inflated pattern layout. patternView is
            // looked up again because the view found above belonged to the removed tree.
            frameLayout.removeAllViews();
            ((LinearLayout)frameLayout).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, frameLayout, true);
            this.patternView = frameLayout.findViewById(R.id.patternView);
            this.patternView.setOnPatternListener(patternViewListener);
            // Local themes give mipmap names made of the theme name plus a suffix; for example a
            // theme named "blue" looks up "blue_selected", "blue_normal" and "blue_wrong". A
            // missing resource gives id 0.
            if (this.lockConfig.theme.isLocal()) {
                PatternView themedView = this.patternView;
                int selectedId = this.getMipmapId(this.lockConfig.theme.getName() + "_selected");
                int normalId = this.getMipmapId(this.lockConfig.theme.getName() + "_normal");
                int wrongId = this.getMipmapId(this.lockConfig.theme.getName() + "_wrong");
                themedView.selectedResId = selectedId;
                themedView.wrongResId = wrongId;
                themedView.normalResId = normalId;
                themedView.updateBitmaps();
            }
            this.patternView.setSize(this.lockConfig.patternSize);
            this.patternView.resetPattern();
            this.patternView.setVisibility(View.VISIBLE);
            this.patternView.inStealthMode = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        passwardLayout = findViewById(R.id.activity_set_password);
        pinLayout = findViewById(R.id.activity_pin_password);
        patternLayout = findViewById(R.id.activity_pattern_password);
        LinearLayout ll_forgot_main = findViewById(R.id.layout_forgot);
        ImageView fingerPrintImage = findViewById(R.id.fingerprint_icon);

        showEmailNotSetDialog();
        // Picks the forgot label with password first, then PIN, then pattern; if none is enabled,
        // the label keeps its layout text.
        if (PreferenceHelper.isPasswordEnabled(AuthByFingerPrint.this)) {
            forgot_password_view.setText(R.string.forgot_password);
        } else if (PreferenceHelper.isPinEnabled(AuthByFingerPrint.this)) {
            forgot_password_view.setText(R.string.forgot_pin);
        } else if (PreferenceHelper.isPatternEnabled(AuthByFingerPrint.this)) {
            forgot_password_view.setText(R.string.forgot_pattern);
        }

        // With fingerprint enabled, the forgot row and fingerprint icon are shown and all three
        // prompts are rewritten to mention fingerprint; otherwise both are hidden.
        if (PreferenceHelper.isFingerprintEnabled(AuthByFingerPrint.this))
        {
            ll_forgot_main.setVisibility(View.VISIBLE);
            fingerPrintImage.setVisibility(View.VISIBLE);
            textViewPassword.setText("Use fingerprint or enter password");
            view_enter_pin.setText("Use fingerprint or enter PIN");
            view_enter_pattern.setText("Use fingerprint or draw unlock pattern");
        } else
        {
            ll_forgot_main.setVisibility(View.GONE);
            fingerPrintImage.setVisibility(View.GONE);
        }

        // These three checks are independent, so a later one overrides an earlier one. If both PIN
        // and pattern flags are set, the pattern layout ends up visible. If no flag is set, the
        // layouts keep their XML visibility.
        if (PreferenceHelper.isPasswordEnabled(AuthByFingerPrint.this)) {
            passwardLayout.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.GONE);
            patternLayout.setVisibility(View.GONE);

        }
        if (PreferenceHelper.isPinEnabled(AuthByFingerPrint.this)) {
            pinLayout.setVisibility(View.VISIBLE);
            passwardLayout.setVisibility(View.GONE);
            textViewPassword.setVisibility(View.GONE);
            patternLayout.setVisibility(View.GONE);

        }

        if (PreferenceHelper.isPatternEnabled(AuthByFingerPrint.this)) {
            passwardLayout.setVisibility(View.GONE);
            pinLayout.setVisibility(View.GONE);
            textViewPassword.setVisibility(View.GONE);
            patternLayout.setVisibility(View.VISIBLE);

        }

        ImageView image_forgot_password = findViewById(R.id.image_forgot_password);
        // The icon next to the label opens ForgotPasswordActivity; the label itself has its own
        // handler below.
        image_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthByFingerPrint.this,
                        ForgotPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                AuthByFingerPrint.this.startActivity(intent);

            }
        });
        try {
            // FingerprintManager exists only from API 23 (M); on older devices the fingerprint
            // row, icon and status are hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    // This check passes if any one of the three conditions holds. Actual listening
                    // is gated again below, where a non-null manager, hardware and an enrolled
                    // finger are all required.
                    if (fingerprintManager == null || fingerprintManager.isHardwareDetected() || fingerprintManager.hasEnrolledFingerprints()) {
                        FingerprintManager fm = getSystemService(FingerprintManager.class);
                        ImageView imageView = findViewById(R.id.fingerprint_icon);
                        TextView textView = findViewById(R.id.fingerprint_status);
                        fingerprintHandler = new FingerprintUiHelper(fm, imageView, textView,this);
                        FingerprintSecurity.setRequestCode(requestCode);
                        FingerprintManager helperManager = fingerprintHandler.fingerprintManager;
                        if (helperManager != null && helperManager.isHardwareDetected()) {
                            fingerprintHandler.fingerprintManager.hasEnrolledFingerprints();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean fingerprintSwitch = PreferenceHelper.isFingerprintEnabled(AuthByFingerPrint.this);
                            if (fingerprintSwitch) {

                                if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                                    // Start listening for a fingerprint through the helper
                                    Log.i(FingerprintUiHelper.TAG, "startListening: ");
                                    // A new CancellationSignal is stored in the helper so
                                    // onDestroy can stop listening. selfCancelled false marks the
                                    // listening as active. With a null crypto object and a null
                                    // handler, results go to the helper on the main thread.
                                    CancellationSignal cancellationSignal = new CancellationSignal();
                                    fingerprintHandler.cancellationSignal = cancellationSignal;
                                    fingerprintHandler.selfCancelled = false;
                                    fingerprintHandler.fingerprintManager.authenticate(null, cancellationSignal, 0 /* flags */, fingerprintHandler, null);
                                    fingerprintHandler.icon.setImageResource(R.drawable.ic_fingerprintss);
                                } else if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                                    Toast.makeText(AuthByFingerPrint.this,
                                            "Go to 'Settings -> Security -> Fingerprint' and register at least one fingerprint",
                                            Toast.LENGTH_LONG).show();
                                }
                            }


                        }
                    }
                }
            } else {
                findViewById(R.id.layout_forgot).setVisibility(View.GONE);
                findViewById(R.id.fingerprint_icon).setVisibility(View.GONE);
                findViewById(R.id.fingerprint_status).setVisibility(View.GONE);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Builds a recovery Request from the saved email, the app name and the stored credential
        // with its type, using the same password, PIN, pattern priority. It is sent
        // asynchronously, and VerifyResponseCallback handles the reply. Without a network, or
        // without a saved email, only a message dialog appears.
        forgot_password_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!PreferenceHelper.getEmail(AuthByFingerPrint.this).isEmpty()) {
                    Request request = new Request();
                    Log.e("PMMM", "onClick: ");
                    request.setEmail(PreferenceHelper.getEmail(AuthByFingerPrint.this));
                    request.setPackage_name(getString(R.string.app_name));
                    if (PreferenceHelper.isPasswordEnabled(AuthByFingerPrint.this)) {
                        request.setPassword(PreferenceHelper.getPassword(AuthByFingerPrint.this));
                        request.setPassword_type("Password");
                    } else if (PreferenceHelper.isPinEnabled(AuthByFingerPrint.this)) {
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AuthByFingerPrint.this);
                        request.setPassword(sharedPrefs.getString("pref_pin_code_lock", null));
                        request.setPassword_type("Pin");
                    } else if (PreferenceHelper.isPatternEnabled(AuthByFingerPrint.this)) {
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AuthByFingerPrint.this);
                        request.setPassword(sharedPrefs.getString("pref_key_pattern", null));
                        request.setPassword_type("Pattern");
                    }
                    if (AppUtils.isNetworkAvailable(AuthByFingerPrint.this)) {
                        AppUtils.showProgressDialog(AuthByFingerPrint.this);
                        Log.e("PMMM", "forgotPassword: " + request.getEmail());
                        App.webApi.forgotPassword(request).enqueue(new VerifyResponseCallback(AuthByFingerPrint.this));
                    } else {
                        AppUtils.showMessageDialog(AuthByFingerPrint.this, getString(R.string.check_internet_connection_msg));
                    }
                } else {
                    AppUtils.showMessageDialog(AuthByFingerPrint.this, getString(R.string.forgot_password_not_set_email_msg));
                }
            }
        });
    }

    /**
     * Releases the camera, stops fingerprint listening and returns the database helper, in that
     * order, before the superclass teardown.
     */
    @Override
    public final void onDestroy() {
        // Release the camera if it's still being used
        if (frontCamera != null) {
            frontCamera.stopPreview();
            frontCamera.release();
            frontCamera = null;
        }
        if (fingerprintHandler != null) {
            // Stop listening for a fingerprint
            Log.i(FingerprintUiHelper.TAG, "stopListening: ");
            CancellationSignal cancellationSignal = fingerprintHandler.cancellationSignal;
            if (cancellationSignal != null) {
                // The flag is set before cancel(), so it already reads true when the cancellation
                // is reported.
                fingerprintHandler.selfCancelled = true;
                cancellationSignal.cancel();
                fingerprintHandler.cancellationSignal = null;
            }
        }
        // Releases only when pictureCallback actually obtained the helper, keeping getHelper and
        // releaseHelper paired.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Frees the camera whenever the activity leaves the foreground; onResume opens it again.
     */
    @Override
    public final void onPause() {
        // Release the camera if it's still being used
        if (frontCamera != null) {
            frontCamera.stopPreview();
            frontCamera.release();
            frontCamera = null;
        }
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // When the screen is no longer interactive, for example after switching off the
            // display, the whole task is finished so the app returns to the lock screen. Any
            // RuntimeException here is ignored.
            if(!powerManager.isInteractive()){
                finishAffinity();
            }
        }
        catch (RuntimeException e){
        }

        super.onPause();
    }

    /**
     * Re-checks the email prompt, opens the front camera for intruder photos when that switch is
     * on, then shows or hides the ad area.
     */
    @Override
    public final void onResume() {
        showEmailNotSetDialog();
        boolean isIntruderSwitchOn = PreferenceHelper.isIntruderSwitchOn(AuthByFingerPrint.this);
        if(isIntruderSwitchOn){
            try {
                // Stays -1 when no camera faces the front. The open and setup below are in the
                // same try, so any failure is only logged and leaves frontCamera null.
                int cameraId = -1;
                int numberOfCameras = Camera.getNumberOfCameras();
                int cameraIndex = 0;
                // Scans camera indices from 0 and stops at the first front-facing one.
                while (true) {
                    if (cameraIndex >= numberOfCameras) {
                        break;
                    }
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraIndex, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = cameraIndex;
                        break;
                    }
                    cameraIndex++;
                }
                // Releases an instance left open earlier so the same camera is not opened twice.
                if (frontCamera != null) {
                    frontCamera.stopPreview();
                    frontCamera.release();
                    frontCamera = null;
                }
                frontCamera = Camera.open(cameraId);
                Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo2);
                int sensorOrientation = cameraInfo2.orientation;
                // An offscreen texture serves as the preview target, because a preview must be
                // running before takePicture can be called.
                SurfaceTexture surfaceTexture = new SurfaceTexture(0);
                int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                int degrees = 0;
                if (rotation != Surface.ROTATION_0) {
                    if (rotation == Surface.ROTATION_90) {
                        degrees = 90;
                    } else if (rotation == Surface.ROTATION_180) {
                        degrees = 180;
                    } else if (rotation == Surface.ROTATION_270) {
                        degrees = 270;
                    }
                }
                // Adds the display rotation to the sensor orientation; for example, sensor 270 at
                // ROTATION_0 gives 270, and the preview is set to (360-270)%360 = 90.
                int displayRotation = ((sensorOrientation + degrees) % 360) % 360;
                frontCamera.setDisplayOrientation((360 - displayRotation) % 360);
                // The rotation written into saved JPEGs; for example, sensor 270 with display 90
                // gives (270+360+90)%360 = 0.
                int pictureRotation = ((sensorOrientation + 360) + degrees) % 360;
                Camera.Parameters parameters = frontCamera.getParameters();
                parameters.setRotation(pictureRotation);
                frontCamera.setParameters(parameters);
                frontCamera.setPreviewTexture(surfaceTexture);
                frontCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The medium ad loads only when SBS ads are off and a network is available; otherwise the
        // placeholder, and with SBS ads also the ad container, are hidden.
        if(!PreferenceHelper.isSbsAdsEnabled(AuthByFingerPrint.this)) {
            if (AppUtils.isNetworkAvailable(this)) {
                AdsManager.showSqureMediumAd(new AdModel(AuthByFingerPrint.this, findViewById(R.id.fl_ads), adPlaceholderTv));
            } else
                adPlaceholderTv.setVisibility(View.GONE);
        }
        else {
            adPlaceholderTv.setVisibility(View.GONE);
            findViewById(R.id.ads).setVisibility(View.GONE);
        }

        super.onResume();
    }

    /**
     * Called by PinLockView after four digits. A match unlocks; a mismatch may take a photo, shows
     * a toast and clears the entered dots.
     */
    public final PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {

            // savedPin comes from onCreate, so the comparison uses the PIN stored when the
            // activity was created.
            if (savedPin.equals(pin)) {

                AuthByFingerPrint.this.unlockMethod = "pin";

                AppUtils.showProgressDialog(AuthByFingerPrint.this);

                if(PreferenceHelper.isSbsAdsEnabled(AuthByFingerPrint.this)) {
                    Intent myIntent = new Intent(AuthByFingerPrint.this, MainActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    myIntent.putExtra("pin_password_match",true);
                    startActivity(myIntent);
                    AuthByFingerPrint.this.finish();
                } else {
                    // unlockMethod was just set to "pin", so this chain ends in launchMainWithPin.
                    if(unlockMethod.equals("password")) {
                        launchMainWithPassword();
                    }
                    else if(unlockMethod.equals("pin")) {
                        launchMainWithPin();
                    }
                    else if(unlockMethod.equals("pattern")) {
                        launchMainWithPattern();
                    }
                }

            } else {

                if(PreferenceHelper.isIntruderSwitchOn(AuthByFingerPrint.this)) {
                    takeIntruderPicture();
                }

                failedAttempts++;
                if (failedAttempts > 1) {
                    failedAttempts = INITIAL_VALUE;
                }

                Toast.makeText(AuthByFingerPrint.this, R.string.enter_correct_password, Toast.LENGTH_SHORT).show();
                mPinLockView.resetPinLockView();
            }
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }


    };
    /**
     * Restarts the preview so another capture can follow, then writes the JPEG bytes to a
     * timestamp-named file in the intruder folder. If writing fails, it returns before any
     * database row is made.
     */
    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            File pictureFile;
            try {
                // The name has second resolution, so each capture within a different second gets
                // its own file.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                File myCacheDirectory = AppUtils.getOrCreateExternalDir("/.SafeFolderAndVault/.intruder");
                String pictureFileName = simpleDateFormat.format(new Date()) + ".jpg";
                pictureFile = new File((myCacheDirectory != null ? myCacheDirectory.getPath() : null) + File.separator + pictureFileName);
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    fos.write(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // The record holds the package, app name, file path, file size and capture time;
                // both coordinates are 0.0.
                Intruder intruder = new Intruder(getPackageName(), getResources().getString(R.string.app_name),
                        pictureFile.getAbsolutePath(), pictureFile.length(), System.currentTimeMillis(), 0.0, 0.0);
                if (databaseHelper == null) {
                    databaseHelper = OpenHelperManager.getHelper(AuthByFingerPrint.this, DatabaseHelper.class);
                }
                Dao<Intruder, Integer> intruderDao = databaseHelper.getIntruderDao();
                // Once the table holds more than 20 rows, the oldest row by ascending id is
                // replaced. For example, at 21 rows one is deleted and one added, so the count
                // stays at 21.
                if (intruderDao.countOf() > 20) {
                    try {
                        // The oldest row's photo file is deleted first, then the same row is
                        // queried again and removed from the table.
                        File tempFile = new File(intruderDao.queryBuilder().orderBy("id", true).query().get(0).getFilePath());
                        tempFile.delete();
                        Intruder oldest = intruderDao.queryBuilder().orderBy("id", true).query().get(0);
                        intruderDao.delete(oldest);
                        intruderDao.create(intruder);
                        // This return skips the create below, so the new row is inserted only
                        // once.
                        return;
                    } catch (SQLException e) {
                        return;
                    }
                }
                intruderDao.create(intruder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks the open front camera for a JPEG, which is handled by pictureCallback; with no camera
     * open it does nothing.
     */
    public final void takeIntruderPicture() {
        try {
            if (frontCamera != null) {
                frontCamera.takePicture(null, null, pictureCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String savedPin;

    /**
     * These three launchers differ only in the boolean extra they put on the intent. Each waits
     * 1000 ms on the main-thread Handler, then starts MainActivity and finishes this activity.
     */
    public final void launchMainWithPassword() {
        Intent intent = new Intent(AuthByFingerPrint.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("password_match", true);
        new Handler().postDelayed(() -> { startActivity(intent); finish(); }, 1000);
    }

    public final void launchMainWithPattern() {
        Intent intent = new Intent(AuthByFingerPrint.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("pattern_password_match", true);
        new Handler().postDelayed(() -> { startActivity(intent); finish(); }, 1000);
    }

    public final void launchMainWithPin() {
        Intent intent = new Intent(AuthByFingerPrint.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("pin_password_match", true);
        new Handler().postDelayed(() -> { startActivity(intent); finish(); }, 1000);
    }

    /**
     * Required by PurchasesUpdatedListener; purchase updates are not acted on in this activity.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }
}
