/*
 * Runs the app's startup sequence behind a spinner, then hands off to password setup, a lock
 * screen or the main screen. Online, it waits SPLASH_TIME_OUT and asks the web API whether this
 * build must update; offline it skips the check and just navigates after the same delay. Response
 * code "100", or a dismissed optional update, leads either to a plain delay or to a Remote Config
 * fetch that picks an interstitial network. Every ad path ends in navigateNext once the ad is
 * dismissed or fails. Static fields carry flags, lists and VPN state for other screens to read.
 */
package com.dranoza.evnemex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dranoza.evnemex.ads.Countries;
import com.dranoza.evnemex.model.ForcedUpdateResponse;
import com.dranoza.evnemex.model.ForcedupdateRequest;
import com.dranoza.evnemex.settings.AuthByFingerPrint;
import com.dranoza.evnemex.settings.RecoverySecurityLockActivity;
import com.dranoza.evnemex.settings.SetPasswordActivity;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.util.MediumStore;
import com.dranoza.evnemex.util.SettingsStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    // Screen and ad flags that other screens read; this splash leaves them off.
    public static boolean showWelcome2, showWelcome3, showPermissionScreen, showExitScreen, showInAppReview, showMoreAppScreen;
    public static boolean qurekaWelcome, qurekaHome, qurekaExit;
    public static ArrayList<Object> moreApps = new ArrayList<>();
    public static ArrayList<String> qurekaRoundGif = new ArrayList<>(), qurekaBanners = new ArrayList<>(), qurekaSquareBanners = new ArrayList<>(),
            qurekaSquareBannerRound = new ArrayList<>(), qurekaSquareBannerMedium = new ArrayList<>(), qurekaFullscreen = new ArrayList<>();
    // VPN state shared with the browser's VPN screens.
    public static String vpnState, configKey, freeServersJson, premiumServersJson;
    public static ArrayList<Countries> freeCountries = new ArrayList<>(), premiumCountries = new ArrayList<>(), allCountries = new ArrayList<>();
    public static Countries selectedCountry;

    /**
     * Stores the new state in the static vpnState so any screen reading it later sees the latest
     * value.
     */
    public void onVpnStateChanged(String state) {
        vpnState = state;
    }

    /**
     * Hidden just before an interstitial is shown, so the spinner never sits on top of the ad.
     */
    ProgressBar progressBar;
    /**
     * Holds the loaded AdMob ad only between load and show; each full-screen callback below resets
     * it to null.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    /**
     * Delay in milliseconds, used both before the update check and before navigating without an
     * ad.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private InterstitialAd fbInterstitialAd;
    /**
     * Set in onCreate before any path can reach fetchRemoteConfig or loadAdByConfig, which read
     * it.
     */
    private FirebaseRemoteConfig remoteConfig;


    /**
     * Sends the launcher install-shortcut broadcast with an intent that reopens this activity. It
     * then records the shortcut flag, whether or not the launcher acted, so onCreate does not send
     * it again.
     */
    private void createShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Safe Folder");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_safe);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
        SettingsStore.setAppShortcut(this, true);
    }

    /**
     * Sends the platform and this build's versionCode to the forced-update endpoint and branches
     * on the reply's code string. If looking up this app's own package throws, the exception is
     * only printed and nothing further is scheduled.
     */
    private void checkForcedUpdate() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int verCode = packageInfo.versionCode;
            ForcedupdateRequest forcedupdateRequest = new ForcedupdateRequest();
            forcedupdateRequest.setPlatform("android");
            forcedupdateRequest.setBuild_version(String.valueOf(verCode));
            App.webApiService.forcedUpdate(forcedupdateRequest).enqueue(new Callback<ForcedUpdateResponse>() {
                @Override
                public void onResponse(Call<ForcedUpdateResponse> call, Response<ForcedUpdateResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A null code throws here and lands in the catch below, which
                                // shows the same failure dialog as a bad response.
                                if (response.body().getCode().equals("100")) {
                                    Log.e("TAGjj==>>>55", "onAdLoaded: ");
                                    // When SettingsStore.isAdsSbs is true, no ad is loaded and
                                    // navigation simply follows the usual delay.
                                    if (SettingsStore.isAdsSbs(SplashActivity.this)) {
                                        scheduleMainDelayed();
                                    } else {
                                        fetchRemoteConfig();
                                    }
                                } else if (response.body().getCode().equals("101")) {
                                    // "101" and "102" get the same dialog; the code passed in
                                    // decides there whether Cancel closes the app or continues.
                                    showForcedUpdateDialog(SplashActivity.this, response.body().getMessage(), response.body().getCode());
                                } else if (response.body().getCode().equals("102")) {
                                    showForcedUpdateDialog(SplashActivity.this, response.body().getMessage(), response.body().getCode());
                                } else {
                                    // Any other code, for example "103", is treated as a failed
                                    // call.
                                    AppUtils.showMessageDialog(SplashActivity.this, getString(R.string.fail_api_call));
                                }
                            } else {
                                AppUtils.showMessageDialog(SplashActivity.this, getString(R.string.fail_api_call));
                            }
                        } else {
                            AppUtils.showMessageDialog(SplashActivity.this, getString(R.string.fail_api_call));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("TAG", "onResponse: catch");
                        AppUtils.showMessageDialog(SplashActivity.this, getString(R.string.fail_api_call));
                    }
                }

                @Override
                public void onFailure(Call<ForcedUpdateResponse> call, Throwable t) {
                    t.printStackTrace();
                    Log.i("TAG", "onResponse: catch failure");
                    AppUtils.showMessageDialog(SplashActivity.this, getString(R.string.fail_api_call));
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the interstitial network from the "interstitial_app_loading" key. Only "fb" selects
     * Facebook; "admob", an empty value or anything else, such as "unity", falls back to AdMob.
     */
    private void loadAdByConfig() {
        Log.e("TmpJun9", "displayWelcomeMessage1...");
        String interstitialNetwork = remoteConfig.getString("interstitial_app_loading");
        if (interstitialNetwork.equals("admob")) {
            loadAdmobAd();
        } else if (interstitialNetwork.equals("fb")) {
            loadFacebookAd();
        } else {
            loadAdmobAd();
        }
    }

    /**
     * Activates fetched values and then loads the ad whether the fetch succeeded or not. On
     * failure, getString returns the previously activated or default values. The listener is bound
     * to this activity, so it is removed if the activity stops first.
     */
    private void fetchRemoteConfig() {
        Log.e("TmpJun9", "fetchWelcome...");
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.e("TAG", "Config params updated: " + updated);
                } else {
                    Log.e("TAG", "onComplete: ");
                }
                loadAdByConfig();
            }
        });
    }

    private void loadFacebookAd() {
        // Dismissal and error both call navigateNext, so the ad either plays out or is abandoned,
        // and startup continues in both cases.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                navigateNext();
                Log.e("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                navigateNext();
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips showing while AppOpenManager reports another full-screen ad is up, so two
                // ads never stack.
                if (AppOpenManager.isShowingAd) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        // The listener must exist first because it is attached through the load config built on
        // the next line.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.Interstitial_App_Open_fb));
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    private void scheduleMainDelayed() {
        // A Handler created here uses the calling thread's looper; every caller in this class runs
        // on the main thread, so navigation happens on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, SPLASH_TIME_OUT);
    }

    private void scheduleForcedUpdateCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForcedUpdate();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * First run (no password yet) opens SetPasswordActivity for a result with request 300 and
     * keeps this activity alive to receive it in onActivityResult. Otherwise any enabled PIN,
     * pattern or password switch routes to AuthByFingerPrint, else to MainActivity, and the splash
     * finishes. FLAG_ACTIVITY_NO_USER_ACTION keeps the switch from counting as the user leaving
     * this activity.
     */
    public void navigateNext() {
        if (!SettingsStore.isFirstPasswordSet(SplashActivity.this)) {
            Intent intent = new Intent(SplashActivity.this, SetPasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(intent, 300);
        } else {
            if (SettingsStore.isPinSwitchOn(SplashActivity.this) || SettingsStore.isPatternSwitchOn(SplashActivity.this) || SettingsStore.isPasswordSwitchOn(SplashActivity.this)) {
                Intent intent = new Intent(SplashActivity.this, AuthByFingerPrint.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                finish();
            }
        }
    }

    public void loadAdmobAd() {
        Log.e("TmpJun9", "loadAd OPEN ADD SHOWING 1 : " + AppOpenManager.isShowingAd);
        Bundle extras = new Bundle();
        // Adds the network extra "rdp" with value 1 to the AdMob request through AdMobAdapter.
        extras.putInt("rdp", 1);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.Interstitial_App_Open), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                Log.e("isShowingAd", "OPEN ADD SHOWING 2 : " + AppOpenManager.isShowingAd);

                // The ad is shown as soon as it loads; the full-screen callback set just below is
                // what later calls navigateNext.
                admobInterstitialAd = interstitialAd;
                progressBar.setVisibility(View.GONE);
                admobInterstitialAd.show(SplashActivity.this);
                Log.e("isShowingAd", "INTERSTITIAL ADS==>>>> : " + admobInterstitialAd);
                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Cleared before navigating so this instance is not shown again.
                        admobInterstitialAd = null;
                        navigateNext();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        admobInterstitialAd = null;
                        navigateNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("TAG", "The ad was shown.");
                        admobInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A load failure clears the shared AppUtils.interstitialAd and moves on at once,
                // without waiting for another attempt.
                AppUtils.interstitialAd = null;
                navigateNext();
            }
        });
    }

    /**
     * OK opens the store listing and closes the whole task. Cancel on "102" dismisses the
     * dialog and goes on as for "100"; on any other code it closes the task.
     */
    public void showForcedUpdateDialog(Context context, String message, final String code) {
        // Built on the passed context, which every caller supplies as this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        // Back or an outside tap acts as Cancel.
        builder.setCancelable(true);
        // Back or an outside tap takes the same branch as the Cancel button, so the dialog cannot
        // be dismissed without choosing a path.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (code.equals("102")) {
                    continueAfterUpdateCheck();
                } else {
                    finishAffinity();
                }
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String id = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                }
                // Closes every activity in the task, so the user cannot return to an outdated
                // build after opening the store.
                finishAffinity();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (code.equals("102")) {
                    dialog.dismiss();
                    continueAfterUpdateCheck();
                } else {
                    finishAffinity();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same branch as a "100" reply, used when an optional update is declined.
     */
    private void continueAfterUpdateCheck() {
        if (SettingsStore.isAdsSbs(SplashActivity.this)) {
            scheduleMainDelayed();
        } else {
            fetchRemoteConfig();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the soft keyboard hidden after returning from the password screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!SettingsStore.isFirstPasswordSet(SplashActivity.this)) {
            finishAffinity();
        } else {
            if (SettingsStore.isPinSwitchOn(SplashActivity.this) || SettingsStore.isPatternSwitchOn(SplashActivity.this) || SettingsStore.isPasswordSwitchOn(SplashActivity.this)) {
                Intent intent = new Intent(SplashActivity.this, RecoverySecurityLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Passes from_settings as false to RecoverySecurityLockActivity.
                intent.putExtra("from_settings", false);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("TmpJun9", "SplashActivity onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Records in MediumStore that the splash has started.
        MediumStore.setSplash(this, true);
        remoteConfig = AppUtils.initRemoteConfig(this);
        progressBar = findViewById(R.id.progressBar);
        Sprite doubleBounce = new DoubleBounce();
        // Tints the DoubleBounce spinner, which replaces the progress bar's default indeterminate
        // drawable.
        doubleBounce.setColor(getResources().getColor(R.color.colorYelllow));
        progressBar.setIndeterminateDrawable(doubleBounce);
        if (!SettingsStore.isAppShortcut(this))
            createShortcut();

        if (AppUtils.isNetworkAvailable(this)) {
            scheduleForcedUpdateCheck();
        } else {
            scheduleMainDelayed();
        }
    }
}
