/*
 * Welcome screen that gates entry to the app on device permissions and lock setup. The welcome
 * button collects the missing runtime permissions and requests them with code 1;
 * onRequestPermissionsResult then re-asks, sends the user to settings, or continues. On Android 11
 * and later, all-files access is also requested through a settings screen with code 8555.
 * proceedToNextScreen then routes by saved preferences: to password setup (code 300) when no first
 * password exists, otherwise to fingerprint authentication or straight to MainActivity.
 */
package com.dranoza.evnemex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.RecoverySecurityLockActivity;
import com.dranoza.evnemex.settings.SetPasswordActivity;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends FaceDownActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        init();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the welcome button is wired here, and it is the single entry into the permission flow
     * handled in onClick.
     */
    public final void init() {

        LinearLayout ll_welcome_btn = findViewById(R.id.llWelcomeBtn);
        ll_welcome_btn.setOnClickListener(this);
    }

    /**
     * Builds the list of permissions not yet granted and requests only those, so calling it again
     * after a partial grant asks just for the rest. With nothing missing it goes on to the
     * all-files step or, below Android 11, straight to proceedToNextScreen.
     */
    public final void checkAndRequestPermissions() {

        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int microPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (microPhonePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and READ_MEDIA_AUDIO exist only from API 33
        // (TIRAMISU), so they are checked only there; WRITE_EXTERNAL_STORAGE is still checked on
        // those versions too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int storageImagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int storageVideoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            int storageAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);

            if (storageImagePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (storageVideoPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (storageAudioPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            Log.d("TAG121==>>", "onActivityResult: here is a problem3");
            // Request code 1 is the one onRequestPermissionsResult handles, and the user's answers
            // arrive there, not here.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return;
        } else {
            // From Android 11 (R), all-files access is a separate check that is not a runtime
            // permission and can only be granted on a system settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                boolean result = Environment.isExternalStorageManager();
                if (!result) {
                    try {
                        // If no activity handles the all-files settings action,
                        // startActivityForResult throws. The catch falls back to the main settings
                        // screen under the same code 8555, so the return still reaches the proceed
                        // step in onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 8555);
                    } catch (Exception e) {
                        Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 8555);
                    }
                } else {
                    // Granted go for the next process
                    proceedToNextScreen();
                }
            } else {
                proceedToNextScreen();
            }
        }

    }

    /**
     * Routes by PreferenceHelper values. No first password means password setup, started for
     * result with code 300 while this screen stays open. Otherwise, any of PIN, pattern or
     * password enabled leads to AuthByFingerPrint and none leads to MainActivity, finishing this
     * screen each time so back does not return to it.
     */
    public final void proceedToNextScreen() {

        boolean isPasswordPreferenceExists = PreferenceHelper.isFirstPasswordSet(PermissionActivity.this);

        if (!isPasswordPreferenceExists) {
            // FLAG_ACTIVITY_NO_USER_ACTION keeps this switch from counting as a user-initiated
            // leave, so onUserLeaveHint is not called on this activity.
            startActivityForResult(new Intent(this, SetPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION), 300);
        } else {
            boolean isAppLockSet = PreferenceHelper.isPinEnabled(PermissionActivity.this) || PreferenceHelper.isPatternEnabled(PermissionActivity.this) || PreferenceHelper.isPasswordEnabled(PermissionActivity.this);

            //If app lock true
            if (isAppLockSet) {
                Intent authIntent = new Intent(this, AuthByFingerPrint.class);
                authIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(authIntent);
                finish();
            } else {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(mainIntent);
                finish();
            }

        }
    }

    /**
     * Handles returns from the settings screens started with code 8555 and from password setup
     * started with code 300.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 8555) {

            // Both SDK branches behave the same: after settings the flow moves on without checking
            // all-files access again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                proceedToNextScreen();
            } else {
                proceedToNextScreen();
            }

        } else if (requestCode == 300 || resultCode == Activity.RESULT_OK) {
            // This branch runs for code 300 whatever the result, and for any other code except
            // 8555 that returns RESULT_OK. For example, a return from the app details screen (code
            // 55) with any other result does nothing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Re-reads the preference instead of relying on resultCode; if setup ended without a
            // saved first password, finishAffinity closes this activity and every one below it in
            // the task.
            boolean isPasswordPreferenceExists = PreferenceHelper.isFirstPasswordSet(PermissionActivity.this);

            if (!isPasswordPreferenceExists) {
                finishAffinity();
            } else {
                // If a password is saved but no PIN, pattern or password lock is enabled, neither
                // branch runs and this screen stays open.
                boolean isAppLockSet = PreferenceHelper.isPinEnabled(PermissionActivity.this) || PreferenceHelper.isPatternEnabled(PermissionActivity.this) || PreferenceHelper.isPasswordEnabled(PermissionActivity.this);

                //If app lock true
                if (isAppLockSet) {
                    // With a lock enabled, setup continues to the recovery screen with
                    // from_settings passed as false, and this screen is finished.
                    Intent securityQuestionAnswerIntent = new Intent(this, RecoverySecurityLockActivity.class);
                    securityQuestionAnswerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    securityQuestionAnswerIntent.putExtra("from_settings", false);
                    startActivity(securityQuestionAnswerIntent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llWelcomeBtn: {
                checkAndRequestPermissions();
            }
            break;
        }

    }

    /**
     * Merges this request's answers into a map preset to GRANTED for every permission the flow
     * uses, so a permission granted before the prompt (and thus absent from permissions) still
     * counts as granted. Example: if only CAMERA was requested and denied, the map holds
     * CAMERA=DENIED and all others GRANTED, so the denied path runs.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            Log.d("BaseActivity", "checkAndRequestPermissions: perms executed");

            // On Android 13 and later the grant test covers camera, microphone and the three media
            // permissions; WRITE_EXTERNAL_STORAGE is not part of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_MEDIA_VIDEO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_MEDIA_AUDIO, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults, which the system reports when the request is interrupted,
                // skips all handling; the user stays here and can tap the button again.
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays of equal length, so index i
                    // pairs each name with its result.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // perms.get returns an Integer that is unboxed for the comparison; every key
                    // tested was preset above, so none is missing from the map.
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                        // Always true inside this Android 13+ branch, because R is a lower API
                        // level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            boolean result = Environment.isExternalStorageManager();
                            if (!result) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 8555);
                                } catch (Exception e) {
                                    Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 8555);
                                }
                            } else {
                                // Granted go for the next process
                                proceedToNextScreen();
                            }
                        }

                        Log.d("BaseActivity", "sms & location services permission granted");
                        Log.d("BaseActivity", "checkAndRequestPermissions: granted");
                    } else {
                        Log.d("BaseActivity", "Some permissions are not granted ask again ");
                        //check if the user has previously denied the permission and checked never ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            //show the dialog
                            Log.d("BaseActivity", "checkAndRequestPermissions: show again");
                            // shouldShowRequestPermissionRationale is true for a permission the
                            // user denied without choosing never to be asked again, so
                            // re-requesting can still show a prompt. When it is false for all of
                            // them the system would not prompt, so the settings dialog is shown
                            // instead.
                            checkAndRequestPermissions();
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                            // The dialog offers this app's settings page (code 55) or closing the
                            // app.
                            showPermissionDialog();
                        }

                    }
                }
            } else {
                // Below Android 13 the same merge runs, and the test covers camera, write storage
                // and microphone.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                        // Android 11 and 12 still need all-files access; Android 10 and lower go
                        // directly to proceedToNextScreen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            boolean result = Environment.isExternalStorageManager();
                            if (!result) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 8555);
                                } catch (Exception e) {
                                    Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 8555);
                                }
                            } else {
                                // Granted go for the next process
                                proceedToNextScreen();
                            }
                        } else {
                            proceedToNextScreen();
                        }
                        Log.d("BaseActivity", "sms & location services permission granted");
                        Log.d("BaseActivity", "checkAndRequestPermissions: granted");
                    } else {
                        Log.d("BaseActivity", "Some permissions are not granted ask again ");
                        //check if the user has previously denied the permission and checked never ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            //show the dialog
                            Log.d("BaseActivity", "checkAndRequestPermissions: show again");
                            checkAndRequestPermissions();
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                            showPermissionDialog();
                        }

                    }
                }
            }
        }
    }

    /**
     * A new AdModel is built from this layout's frame and placeholder views on every resume, so
     * showNativeWelcomeAd is called again each time the screen returns to the foreground, for
     * example after the settings screens.
     */
    @Override
    public final void onResume() {
        super.onResume();

        AdModel adModel = new AdModel(this, findViewById(R.id.frameNative), findViewById(R.id.tvNativePlaceholder));
        AdsManager.showNativeWelcomeAd(adModel);
    }

    /**
     * Assigned in showPermissionDialog before the dialog is shown; the button listeners dismiss
     * through this field, so it always refers to the most recently built dialog.
     */
    public AlertDialog dialog;

    /**
     * Builds a dialog from the alert_dialog_main layout, with its title and body taken from string
     * resources. OK opens this app's details screen in system settings with code 55; Close
     * dismisses the dialog and ends the task's activities with finishAffinity.
     */
    public final void showPermissionDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PermissionActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
        dialogBuilder.setView(dialogView);
        TextView tvTitle = dialogView.findViewById(R.id.text_title);
        TextView tvOk = dialogView.findViewById(R.id.text_ok);
        TextView tvClose = dialogView.findViewById(R.id.text_close);
        TextView tvData = dialogView.findViewById(R.id.text_data);

        tvTitle.setText(getResources().getString(R.string.device_permission_title));
        tvData.setText(getResources().getString(R.string.alert_for_permissions));

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A package: URI built from getPackageName() targets this app's own settings page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 55);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAffinity();
            }
        });

        dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // without the default dialog frame.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

}
