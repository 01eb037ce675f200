/*
 * While resumed, and only when the stored preference enables it, this activity watches the
 * accelerometer and reacts to a face-down reading. Depending on a stored option it opens a stored
 * URL or launches a stored package, then finishes itself and the activities below it with the same
 * affinity. onResume registers the listener and onPause unregisters it, and the listener reads
 * prefs, which onCreate sets. Two static helpers report whether overlay drawing is permitted,
 * falling back to an app-ops check through reflection.
 */
package com.dranoza.evnemex.settings;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.util.SettingsStore;

import java.lang.reflect.Method;

/**
 * Base activity that reacts when the device is turned face down.
 */
public class FaceDownActivity extends AppCompatActivity {

    protected SettingsStore prefs;
    private SensorManager sensorManager;

    protected final SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The default of -1 matches no case, so an unset option opens nothing, but the
            // activity still finishes below.
            int sensorOption = prefs.getIntOr(R.string.pref_face_down_type, -1);
            // values[2] is z-axis acceleration in m/s². Lying face up reads about +9.8 and face
            // down about -9.8, so only readings under -5 act. For example, -9.8 proceeds and -3
            // returns.
            if (event.values[2] >= -5) {
                return;
            } else {
                switch (sensorOption) {
                    case 2: // open url in browser
                        String url = prefs.getStringByRes(R.string.pref_face_down_string);
                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = "http://" + url;
                        }
                        Intent browse = new Intent(Intent.ACTION_VIEW);
                        browse.setData(Uri.parse(url));
                        startActivity(browse);
                        break;
                    case 1: // open app
                        PackageManager manager = getPackageManager();
                        Intent openApp = manager.getLaunchIntentForPackage(prefs.getStringByRes(R.string.pref_face_down_string));
                        // This is null when the package is not installed or has no launcher entry.
                        // Then nothing opens, yet the activity still finishes.
                        if (openApp != null)
                            startActivity(openApp);
                        break;
                    default:
                        break;
                }
                // Reached for every option, so any face-down reading closes these screens.
                try {
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isOverlayPermitted(final Context context) {
        // Below API 21 no check is made and overlays count as permitted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            // Only versions above M use canDrawOverlays. M and lower go through the app-ops check,
            // as does any runtime lacking the method.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                return Settings.canDrawOverlays(context);
            else
                return checkAppOpsPermission(context);

        } catch (NoSuchMethodError e) {
            return checkAppOpsPermission(context);

        }
    }

    public static boolean checkAppOpsPermission(Context context) {
        boolean result = false;
        try {

            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOpsClass = AppOpsManager.class;
            // Any failure in lookup, invoke or cast is swallowed by the catch, leaving result
            // false.
            Method checkOp = appOpsClass.getMethod("checkOp",
                    int.class, int.class, String.class);

            int check = (Integer) checkOp.invoke(appOpsMgr, 24, Binder.getCallingUid(),
                    context.getApplicationContext().getPackageName());

            // Only MODE_ALLOWED counts. Every other mode yields false.
            if (check == AppOpsManager.MODE_ALLOWED) {
                result = true;
            } else {
                result = false;
            }

        } catch (Exception e) {

        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SettingsStore(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // sensorManager stays null if the feature was disabled on every resume, so there is
        // nothing to unregister.
        if (sensorManager != null)
            sensorManager.unregisterListener(faceDownListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The preference is reread on each resume, so toggling it takes effect at the next resume.
        if (prefs.getBooleanOr(R.string.pref_is_face_down_enable, Boolean.FALSE)) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {

                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // A missing sensor is only logged, and registration is still attempted.
                if (sensor == null)
                    Log.d("TAG", "TYPE_ACCELEROMETER not available");
                sensorManager.registerListener(faceDownListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
}
