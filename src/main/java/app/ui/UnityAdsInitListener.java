/*
 * Reports the outcome of Unity Ads initialization to the log: success is written at ASSERT
 * priority, and failure is logged both as an error and at ASSERT priority with the error code and
 * message.
 */
package app.ui;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityAdsInitListener implements IUnityAdsInitializationListener {
    @Override
    public void onInitializationComplete() {
        // ASSERT is the highest log priority, so the banner still shows in logcat when lower
        // levels are filtered out.
        Log.println(Log.ASSERT, "BaseActivity", "*****************************\nUnity Ads initialization complete\n*******************************");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("MyApp", "Unity Ads initialization failed: [" + error + "] " + message);

        Log.println(Log.ASSERT, "BaseActivity", "*****************************\nUnity Ads initialization failed: [" + error + "] " + message + "\n*******************************");
    }


}
