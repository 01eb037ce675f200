/*
 * While resumed with the face-down setting on, listens to the accelerometer and, once the screen
 * faces down, opens the stored target and closes the app. onResume registers the nested listener
 * and onPause unregisters it, so events arrive only while the activity is in the foreground. The
 * listener reads the type and string written by the face-down pickers: type 1 launches a package
 * and type 2 opens a web address. canDrawOverlays answers whether the app may draw over other
 * apps.
 */
package app.evnemex.settingsui;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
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

import com.google.android.play.core.review.ReviewManager;
import com.dranoza.evnemex.R;

import java.lang.reflect.Method;

import app.security.PreferenceHelper;

public class FaceDownActivity extends AppCompatActivity {

    public static final int NONE = 0;

    /**
     * There is one instance per activity, so onPause unregisters the same object that onResume
     * registered.
     */
    public final FaceDownSensorListener sensorListener = new FaceDownSensorListener(this);
    public SensorManager sensorManager;
    public PreferenceHelper prefs;

    public ReviewManager reviewManager;

    /* Opens the chosen app or URL and closes this app once the device lies face down */
    public static final class FaceDownSensorListener implements SensorEventListener {

        public final FaceDownActivity activity;

        public FaceDownSensorListener(FaceDownActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Read on every event, so a settings change applies without re-registering. When unset
            // it is -1, which matches no case, so the app just closes.
            int savedLaunch = activity.prefs.getIntForKey(R.string.pref_face_down_type, -1);


            // values[2] is acceleration along the axis out of the screen: about +9.8 face up and
            // -9.8 face down. Readings at or above -5.0, such as a half-tilted phone, are ignored.
            if (event.values[2] >= -5.0) {
                /* ignore face up sensor events */
                return;
            }

            switch (savedLaunch) {
                case 1: {
                    // A null intent, for example for a package with no launcher activity, starts
                    // nothing, but the app still closes below.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.prefs.getStringForKey(R.string.pref_face_down_string));
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                    break;
                }

                case 2: {
                    String url = activity.prefs.getStringForKey(R.string.pref_face_down_string);
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    activity.startActivity(browserIntent);
                    break;
                }
            }

            try {
                // finishAffinity closes this task's activities. If it throws, finish closes at
                // least this one.
                activity.finishAffinity();
            } catch (Exception e){
                e.printStackTrace();
                activity.finish();
            }
        }

        /* ignore accuracy changes in sensor event */
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Uses Settings.canDrawOverlays on versions above M. Otherwise, or when that method is missing
     * at run time, it falls back to the reflective op check.
     */
    public static boolean canDrawOverlays(Context context) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            } else {
                return checkOverlayOp(context);
            }
        } catch (NoSuchMethodError error) {
            return checkOverlayOp(context);
        }
    }

    /* Asks AppOpsManager through reflection whether op 24 is allowed for this app */
    public static boolean checkOverlayOp(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(APP_OPS_SERVICE);
            Class manClz = AppOpsManager.class;
            Method checkOp = manClz.getMethod("checkOp", int.class, int.class, String.class);
            // Any reflection failure or non-integer result is swallowed and gives false.
            Object result = checkOp.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            int granted = (int) result;

            return granted == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferenceHelper(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters whenever a sensor manager is held, since the preference may have changed
        // after onResume registered the listener.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean enabled = prefs.getBooleanForKey(R.string.pref_is_face_down_enable, false);
        if (enabled) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                // A missing accelerometer is only logged, and registration is still attempted.
                if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                    Log.d("TAG", "TYPE_ACCELEROMETER not available");
                }
                sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
}
