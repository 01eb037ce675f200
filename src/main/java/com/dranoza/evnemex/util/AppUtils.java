/*
 * Static helpers for loading and showing AdMob and Facebook Audience Network ads, moving, copying
 * and deleting files (including on secondary storage through a granted document tree), registering
 * media in MediaStore, posting notifications and a daily alarm, dialogs, toolbar setup, and time
 * and density calculations. Ad state lives in static fields: interstitialAd is filled by
 * InterstitialLoadCallback after loadAdmobInterstitial and cleared by FullScreenCallback, and
 * nativeAd holds the AdMob native ad on screen. File moves run moveFile, which picks copyFileToSaf
 * or copyFileStreams by comparing the destination with getSecondaryStoragePath, then removes the
 * source through deleteFile, which can fall back to getDocumentFile or getMediaUri.
 */
package com.dranoza.evnemex.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.receiver.ScheduledNotificationReceiver;
import com.dranoza.evnemex.settings.AuthByFingerPrint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AppUtils {

    /**
     * Set once in the static block by appending Build.DEVICE to a fixed prefix, so a device whose
     * Build.DEVICE is "abc" gets "SafeFolderAndVault_abc".
     */
    public static final String deviceAppName;
    /**
     * The AdMob native ad currently placed in a card; loadAdmobNativeAd destroys the previous
     * value before storing a new one, so at most one loaded ad is kept here.
     */
    public static NativeAd nativeAd;
    /**
     * Written by InterstitialLoadCallback on a successful load and reset to null on load failure,
     * on dismissal and on failure to show; showAdmobInterstitial reads it, so a value here is used
     * at most once.
     */
    public static InterstitialAd interstitialAd;
    
    /**
     * Holds the singleton that initRemoteConfig configures; it stays null until that method has
     * run.
     */
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Keeps the toolbar of the activity that last called setupToolbar, so it refers to that
     * activity's view hierarchy until the next call.
     */
    public static Toolbar toolbar;
    
    public static Boolean isLoading = false;
    public static Boolean isRequested = false;
    public static RewardedAd rewardedAd;
    public static Boolean isAdLoadedFlag;

    static {
        String hiddenDeviceAppName = ".SafeFolderAndVault_" + Build.DEVICE;
        deviceAppName = "SafeFolderAndVault_" + Build.DEVICE;
    }

    /**
     * Returns true while the active network is connected or still connecting, and false when there
     * is no ConnectivityManager or no active network; isNetworkConnected further down is stricter
     * and rejects the connecting state.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * The activity must be the one hosting the container, because getAdaptiveBannerSize casts its
     * context to Activity to read the display metrics.
     */
    public static void  loadAdmobBanner(final Activity activity, FrameLayout container) {
        String deviceId = md5(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();

        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_common_admob));
        // Clearing first means repeated calls replace the old banner instead of stacking several
        // in the same container.
        container.removeAllViews();
        container.addView(adView);
        // The size is computed after the AdView is attached; if the container has not been laid
        // out yet its width is 0 and the full screen width is used instead.
        AdSize adSize = getAdaptiveBannerSize(activity, container);
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts a new load of the given Facebook interstitial; any exception, for example from a null
     * ad, is logged and swallowed so the caller continues.
     */
    public static void reloadFacebookInterstitial(Activity activity, final com.facebook.ads.InterstitialAd interstitialAd){
        try{
            String deviceId = md5(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
            interstitialAd.loadAd();
        }catch (Exception e){Log.e("TAG", "Failed To Load Interstial Ads"+e.getMessage());}
    }

    /**
     * Loading is asynchronous: the result reaches InterstitialLoadCallback, which stores the ad in
     * interstitialAd and attaches a FullScreenCallback that opens cls once the ad is dismissed or
     * fails to show.
     */
    public static void loadAdmobInterstitial(Activity activity,Class cls) {
        Bundle extras = new Bundle();
        // The "rdp" value of 1 goes into AdMob network extras and applies only to this
        // interstitial request; the banner and native requests in this class are built without it.
        extras.putInt("rdp", 1);
        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        InterstitialAd.load(activity, activity.getResources().getString(R.string.interstial_common_admob), adRequest, new InterstitialLoadCallback(activity,cls));
    }

    /**
     * Loads a Facebook native ad and, once it arrives, fills nativeAdLayout through
     * populateFacebookNativeAd; errors are only logged, leaving the layout as it was.
     */
    public static void loadFacebookNativeAd(Context context,NativeAdLayout nativeAdLayout){
        final com.facebook.ads.NativeAd facebookNativeAd = new com.facebook.ads.NativeAd(context, context.getResources().getString(R.string.facebook_common_native_ads));
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("TAG", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                // Only the ad created in this call is rendered; a callback carrying any other ad
                // object returns without touching the layout.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                populateFacebookNativeAd(context, facebookNativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("TAG", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("TAG", "Native ad impression logged!");
            }
        };
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The layout params are FrameLayout ones with wrap-content size and 10 px margins on every
     * side, so they suit a card whose parent is a FrameLayout.
     */
    public static void styleCard(CardView cardView){
        cardView.setBackgroundResource(R.drawable.drawable_contact_edt);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        cardView.setLayoutParams(layoutParams);
    }

    /**
     * Requires an AppCompatActivity whose layout contains R.id.toolbars with a TextView
     * R.id.toolbar_titles; the title goes into that TextView and the built-in action bar title is
     * switched off so it is not shown twice.
     */
    public static Toolbar setupToolbar(Activity activity, String title){
        toolbar = activity.findViewById(R.id.toolbars);
        TextView textView = toolbar.findViewById(R.id.toolbar_titles);
        textView.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_back_logoes);
        ((AppCompatActivity)activity).setSupportActionBar(toolbar);
        ((AppCompatActivity)activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity)activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The same toolbar is also kept in the static field, so later code can reach it without
        // the activity.
        return toolbar;
    }

    /**
     * Unlike the other AdMob banners this one uses a fixed 300 by 250 dp size, so it needs only a
     * Context and not an Activity.
     */
    public static void loadAdmobSquareBanner(Context context,FrameLayout container) {
        String deviceId = md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getResources().getString(R.string.banner_common_square_admob));
        container.removeAllViews();
        container.addView(adView);
        // A fixed size does not depend on the container's measured width, so it works even before
        // layout.
        AdSize adSize = new AdSize(300, 250);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Same flow as loadAdmobBanner with the home banner unit; the context must still be an
     * Activity because getAdaptiveBannerSize casts it.
     */
    public static void loadAdmobHomeBanner(Context context,FrameLayout container) {
        String deviceId = md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getResources().getString(R.string.banner_home_admob));
        container.removeAllViews();
        container.addView(adView);
        AdSize adSize = getAdaptiveBannerSize(context, container);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex digits, or an empty string if the MD5 algorithm
     * is unavailable; a null input throws before the digest starts, and the bytes come from the
     * platform default charset.
     */
    public static final String md5(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            // Each signed byte widens to an int, so the mask with 255 is needed to get 0 to 255:
            // byte -1 becomes 255 and prints "ff" rather than a long negative hex string.
            for (int i : digest) {
                String hexString = Integer.toHexString(i & 255);
                // Pads single-digit values, so byte 10 gives "a" and is stored as "0a", keeping
                // every byte at two characters.
                while (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with minutes not zero-padded; 3725000 gives hours 1,
     * remainder 125000, minutes 2, seconds 5, so "1:2:05", while 65000 gives "1:05" with no hour
     * part.
     */
    public static String formatDuration(long millis) {
        int hours = (int) (millis / 3600000L);
        long remainder = millis % 3600000L;
        int minutes = (int) (remainder / 60000);
        int seconds = (int) ((remainder % 60000) / 1000);
        StringBuilder sb = new StringBuilder();
        sb.append(hours > 0 ? hours + ":" : "");
        sb.append(minutes);
        sb.append(":");
        sb.append(seconds < 10 ? "0" + seconds : "" + seconds);
        return sb.toString();
    }

    /**
     * Loads an AdMob native ad and shows it inside cardView, replacing the shared nativeAd; when
     * loading fails the listener only calls super, so the card keeps whatever it showed before.
     */
    public static void loadAdmobNativeAd(Activity activity,CardView cardView) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ad_common));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Activity.isDestroyed exists only from API 17, so older devices rely on the
                // finishing and configuration-change checks alone.
                boolean alive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !activity.isDestroyed() : true;
                // An ad arriving after the activity has gone or while it is being recreated is
                // destroyed at once instead of being attached to a dead view tree.
                if (alive && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                    // Destroying the previous ad before overwriting the static reference releases
                    // it; without this the old ad would stay loaded with nothing pointing to it.
                    if (AppUtils.nativeAd != null) {
                        AppUtils.nativeAd.destroy();
                    }
                    AppUtils.nativeAd = nativeAd;
                    // The inflated root must be a NativeAdView that contains the asset IDs read by
                    // populateAdmobNativeView, otherwise the cast or the later lookups fail.
                    NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ads, null);
                    AppUtils.populateAdmobNativeView(activity, nativeAd, nativeAdView);
                    cardView.removeAllViews();
                    cardView.addView(nativeAdView);
                } else {
                    nativeAd.destroy();
                }
            }
        });
        VideoOptions build = new VideoOptions.Builder().build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(build).build());
        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates a new Facebook interstitial, starts loading it and returns it at once, before it has
     * loaded; callers later pass it to showFacebookInterstitial, which shows it only once loaded.
     */
    public static com.facebook.ads.InterstitialAd createFacebookInterstitial(Activity activity,final com.facebook.ads.InterstitialAd interstitialAd, final Class cls){
        final com.facebook.ads.InterstitialAd iAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.facebook_common_interstitial_ads));
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the reload is applied to the interstitialAd parameter passed by
                // the caller, not to the iAd created here.
                reloadFacebookInterstitial(activity,interstitialAd);
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
                Log.d("TAG", "Interstitial ad clicked!");

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial impression
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed
                Log.e("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        iAd.loadAd(
                iAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        return iAd;
    }

    /**
     * Binds the asset views by ID first, then fills them; the casts require the headline to be a
     * TextView, the call-to-action a Button and the icon an ImageView.
     */
    public static void populateAdmobNativeView(Activity activity, NativeAd ad, NativeAdView nativeAdView) {
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
        nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());
        // A missing body or call-to-action becomes INVISIBLE and keeps its space in the layout,
        // whereas a missing icon below becomes GONE and frees its space.
        if (ad.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // Registering the ad comes last, after every asset view has been set and filled.
        nativeAdView.setNativeAd(ad);
    }
    /**
     * Both steps truncate to whole seconds before converting back: percent 33 of duration 10500 ms
     * uses 10 s, gives 3.3, truncates to 3 and returns 3000.
     */
    public static int percentOfDuration(int percent, int duration) {
        double percentValue = (double) percent;
        double seconds = (double) (duration / 1000);
        Double.isNaN(percentValue);
        Double.isNaN(seconds);
        return ((int) ((percentValue / 100.0d) * seconds)) * 1000;
    }

    @SuppressLint("NewApi")
    public static boolean isScreenOff(Context context) {
        boolean screenOff = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (((PowerManager) context.getSystemService("power")).isInteractive()) {
                screenOff = false;
            }
            return screenOff;
        }
        if (((PowerManager) context.getSystemService("power")).isScreenOn()) {
            screenOff = false;
        }
        return screenOff;
    }

    @SuppressLint("NewApi")
    public static final void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }

    /**
     * The context must be an Activity because of the cast; the dialog is shown only while that
     * activity is not finishing, so no dialog is attached to a window that is going away.
     */
    public static void showMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok_d, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        if (!((Activity) context).isFinishing()) {
            builder.show();
        }
    }

    /**
     * Shows the ad only once it reports loaded; otherwise the call does nothing and starts no new
     * load.
     */
    public static void showFacebookInterstitial(Activity activity, com.facebook.ads.InterstitialAd interstitialAd) {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    // Shows the cached AdMob interstitial; the passed ad is not used
    public static void showAdmobInterstitial(Activity activity, InterstitialAd ad) {
        InterstitialAd loadedAd = interstitialAd;
        // With no loaded ad nothing is shown and nothing navigates, because opening the target
        // activity happens only in FullScreenCallback.
        if (loadedAd != null) {
            loadedAd.show(activity);
        }
    }

    /**
     * Posts one notification with a random message only when at least one of the PIN, pattern or
     * password switches is on; tapping it opens AuthByFingerPrint, and otherwise nothing is
     * posted.
     */
    public static void showAppNotification(Context context) {
        String[] messages = {context.getString(R.string.notify_msg_lock_private_apps), context.getString(R.string.notify_msg_pu_in_your_data), context.getString(R.string.notify_msg_hide_data), context.getString(R.string.notify_msg_protect_data)};
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From Android O every notification needs a channel, so the channel is registered with the
        // same ID the builder uses; older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "android_channel_id");
            NotificationChannel notificationChannel = new NotificationChannel("android_channel_id", context.getString(R.string.app_name), 4);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        Intent intent = null;
        if (SettingsStore.isPinSwitchOn(context) || SettingsStore.isPatternSwitchOn(context) || SettingsStore.isPasswordSwitchOn(context)) {
            intent = new Intent(context, AuthByFingerPrint.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        if(intent != null) {
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0, so only
            // the newest notification's tap target stays valid.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // nextInt(4) returns 0 to 3, which matches the four entries of messages.
            int nextInt = new Random().nextInt(4);
            NotificationCompat.Builder notificationBuilder = builder.setAutoCancel(true).setDefaults(-1).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_safe1).setContentTitle(context.getString(R.string.app_name)).setContentIntent(activity);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messages[nextInt]);
            notificationBuilder.setStyle(bigTextStyle).setDefaults(5).setContentInfo("Info");
            if (notificationManager != null) {
                // The chained setters change the same builder, so building it posts all the
                // settings above; notification ID 0 means each call replaces the previous
                // notification.
                notificationManager.notify(0, builder.build());
            }
        }
    }

    /**
     * Pressing OK sets RESULT_OK and finishes the activity; because the dialog is cancelable, back
     * or an outside tap only closes it without finishing.
     */
    public static void showMessageDialogAndFinish(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        });
        builder.create();
        if (!((Activity) context).isFinishing()) {
            builder.show();
        }
    }

    /**
     * Sets a repeating wakeup alarm that broadcasts to ScheduledNotificationReceiver once a day,
     * but only when showNotificationDaily is true; a false value schedules nothing and does not
     * cancel an earlier alarm.
     */
    public static void scheduleDailyNotification(Context context,boolean isFront,boolean showNotificationDaily) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first trigger is today at 21:25:00 local time; milliseconds are kept from the
        // current time, and if that moment has already passed AlarmManager fires the alarm right
        // away.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 25);
        calendar.set(Calendar.SECOND, 00);
        // The same request code and intent give the same PendingIntent on every call, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ScheduledNotificationReceiver.class), 0);
        if (alarmManager != null && showNotificationDaily) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Returns the path in the SECONDARY_STORAGE environment variable only when it is set and its
     * File length is above zero; an unset, empty or missing path gives null, which the callers
     * treat as no secondary storage.
     */
    public static String getSecondaryStoragePath() {
        String storagePath = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(storagePath)) {
            new File(storagePath);
            if (new File(storagePath).length() > 0) {
                return storagePath;
            }
        }
        return null;
    }

    /**
     * Initializes the Audience Network SDK and adds a 50-high banner only when the layout is
     * empty; if it already has a child the new view is still loaded but not added.
     */
    public static void loadFacebookBannerAd(Context context,LinearLayout linearLayout) {
        com.facebook.ads.AudienceNetworkAds.initialize(context);
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, context.getString(R.string.facebook_common_banner_ads), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        if(linearLayout.getChildCount() <= 0){
            linearLayout.addView(adView);
        }
        loadFacebookBanner(context,adView);
    }

    public static void loadFacebookSquareBanner(Context context,LinearLayout linearLayout) {
        com.facebook.ads.AudienceNetworkAds.initialize(context);
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, context.getString(R.string.facebook_common_banner_square), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        if(linearLayout.getChildCount() <= 0){
            linearLayout.addView(adView);
        }
        loadFacebookBanner(context,adView);
    }

    /**
     * Copies file to destination and then deletes the source; if the destination already exists no
     * copy is made and the source is deleted, so the existing destination is kept.
     */
    public static File moveFile(File file, File destination, Context context) throws IOException {
        if (destination.exists()) {
            file.delete();
            if (file.exists()) {
                deleteFile(new File(file.getPath()), context);
            }
            return destination;
        }
        // getParentFile must not be null here, so destination needs a parent directory in its
        // path.
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdirs();
        }
        String secondaryStoragePath = getSecondaryStoragePath();
        if (secondaryStoragePath != null) {
            if (destination.getPath().startsWith(secondaryStoragePath)) {
                copyFileToSaf(file, destination, context);
            } else {
                copyFileStreams(file, destination);
            }
        } else {
            copyFileStreams(file, destination);
        }
        // Copy errors are swallowed inside the copy helpers, so the source is deleted only when
        // the destination exists afterwards; the destination is returned either way.
        if (destination.exists()) {
            file.delete();
            if (file.exists()) {
                deleteFile(new File(file.getPath()), context);
            }
        }
        return destination;
    }

    /**
     * Copies file into directory under the same name and returns the new File, or returns null
     * when file or directory is null; errors opening the streams are thrown to the caller.
     */
    public static File copyFile(File file, File directory) throws IOException {
        File copied = (file == null || Uri.fromFile(file) == null || directory == null) ? null : new File(directory + File.separator + file.getName());
        if (copied != null) {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 FileOutputStream fileOutputStream = new FileOutputStream(copied)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    // A read returning 0 or -1 ends the loop; both streams are closed by the
                    // try-with-resources.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            directory.renameTo(copied);
        }
        return copied;
    }

    /**
     * Copies with a 1 KB buffer and reports nothing to the caller: a missing source or target is
     * only logged, and any other IOException also deletes the partial destination, so callers
     * check destination.exists().
     */
    private static void copyFileStreams(File file, File destination) {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream fileOutputStream = new FileOutputStream(destination)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            destination.delete();
        }
    }

    /**
     * Writes the file through the document tree, creating the target entry through getDocumentFile
     * when it does not exist; with no document found nothing is written.
     */
    private static void copyFileToSaf(File file, File destination, Context context) {
        try {
            DocumentFile documentFile = getDocumentFile(destination, destination.isDirectory(), context);
            if (documentFile != null) {
                try (FileInputStream fileInputStream = new FileInputStream(file);
                     OutputStream openOutputStream = context.getContentResolver().openOutputStream(documentFile.getUri())) {
                    // The buffer holds 16384 bytes, sixteen times the one in copyFileStreams.
                    byte[] buffer = new byte[16384]; // 16kb
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read != -1) { openOutputStream.write(buffer, 0, read); }
                        else {
                            openOutputStream.flush();
                            return;
                        }
                    }
                } catch (IOException e) {
                    // A failed copy deletes the half-written document and rethrows, and the outer
                    // catch only logs it, so the caller sees a missing destination.
                    documentFile.delete();
                    throw e;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the folder under external storage, creating it and any parents if needed; null means
     * it did not exist and mkdirs failed.
     */
    public static File getExternalFolder(String relativePath) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }
        } else {
            return file;
        }
        return null;
    }

    /**
     * Returns true when the file is gone: null counts as deleted, then a plain delete is tried,
     * then on API 21 and later a delete through the document tree for files on secondary storage.
     */
    public static final boolean deleteFile(File file, Context context) {
        boolean exists;
        if (file == null) {
            return true;
        }
        if (file.delete()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOnSecondaryStorage(file, context)) {
            // getDocumentFile creates missing entries, so for a file that is not in the tree this
            // lookup makes an entry before deleting it.
            DocumentFile documentFile = getDocumentFile(file, false, context);
            if (documentFile != null && documentFile.delete()) {
                return true;
            }
        }
        // Only on KitKat the MediaStore row for the path is deleted; an exception there returns
        // false, and otherwise success means the file no longer exists.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                contentResolver.delete(getMediaUri(file.getAbsolutePath(), context), null, null);
                exists = file.exists();
            } catch (Exception e) {
                return false;
            }
        } else {
            exists = file.exists();
        }
        return !exists;
    }

    /**
     * A null dialog is ignored, so callers can pass a dialog that was never created.
     */
    public static void dismissDialog(Context context, AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Every listener callback is empty, so load errors and clicks are neither logged nor retried.
     */
    public static void loadFacebookBanner(Context context,com.facebook.ads.AdView adView) {
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
        adView.loadAd();
    }

    /**
     * Requests a forced-refresh installation token and only logs the result, then configures the
     * remote config singleton and returns it.
     */
    public static FirebaseRemoteConfig initRemoteConfig(Activity activity){
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            public void onComplete(Task<InstallationTokenResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    Log.d("Installations", "Installation auth token: " + task.getResult().getToken());
                    return;
                }
                Log.e("Installations", "Unable to get Installation auth token");
            }
        });
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder newBuilder = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds sets the minimum fetch interval to one hour.
        newBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = newBuilder.build();
        // Settings and defaults are applied asynchronously and not awaited, and no fetch starts
        // here, so the returned object may not yet have the XML defaults when the method returns.
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig;
    }

    /**
     * The context must be an Activity because of the cast; the container width in pixels is
     * divided by density to get dp, for example an unlaid container on a 1080 px wide screen at
     * density 2.625 gives 1080 / 2.625 = 411.4, truncated to 411 dp.
     */
    public static AdSize getAdaptiveBannerSize(Context context,FrameLayout container) {
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = container.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (width / density));
    }

    /**
     * Maps display density to the nearest lower bucket name: 2.625 is at least 2.0 but below 3.0,
     * so "xhdpi", and anything below 1.0 such as 0.75 is "ldpi".
     */
    public static String getDensityBucket(Context context) {
        double density = (double) context.getResources().getDisplayMetrics().density;
        if (density >= 4.0d) {
            return "xxxhdpi";
        }
        if (density >= 3.0d) {
            return "xxhdpi";
        }
        if (density >= 2.0d) {
            return "xhdpi";
        }
        if (density >= 1.5d) {
            return "hdpi";
        }
        if (density >= 1.0d) {
            return "mdpi";
        }
        return "ldpi";
    }

    // Resolves the file inside the granted secondary storage tree, creating missing entries on the way
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        Uri treeUri;
        boolean isRoot;
        String secondaryStoragePath = getSecondaryStoragePath();
        // Without a secondary storage path there is no tree to search, so null is returned.
        if (secondaryStoragePath == null){return null;}
        String relativePath = null;
        try {
            String canonicalPath = file.getCanonicalPath();
            // The relative part drops the storage path and the following separator: storage
            // "/storage/ab" and file "/storage/ab/x/y.jpg" give "x/y.jpg", which splits into "x"
            // and "y.jpg".
            if (!secondaryStoragePath.equals(canonicalPath)) {
                relativePath = canonicalPath.substring(secondaryStoragePath.length() + 1);
                isRoot = false;
            }
            else{ isRoot = true;}
        }
        catch (IOException e) { return null; }
        catch (Exception e) {isRoot = true;}
        // The tree URI is kept as a string under the R.string.uri key; if none is stored nothing
        // can be resolved and null is returned.
        String stringByRes = new SettingsStore(context).getStringByRes(R.string.uri);
        if(stringByRes != null){ treeUri = Uri.parse(stringByRes);}
        else{treeUri = null;}
        if (treeUri == null) {return null;}
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
        if (isRoot) return documentFile;
        String[] segments = relativePath.split("\\/");
            if(documentFile != null) {
                for (int i = 0; i < segments.length; i++) {
                    if (segments != null && segments.length > 0) {
                        if (documentFile != null) {
                            DocumentFile child = documentFile.findFile(segments[i]);
                            if (child == null) {
                                // Every segment before the last is created as a directory; the
                                // last one becomes a directory only when isDirectory is true,
                                // otherwise a file with MIME type "image".
                                if (i < segments.length - 1 || isDirectory) {
                                    documentFile = documentFile.createDirectory(segments[i]);
                                } else {
                                    documentFile = documentFile.createFile("image", segments[i]);
                                }
                            } else {
                                documentFile = child;
                            }
                        } else {
                            // Once creating an entry has returned null the walk cannot go on, so
                            // the result stays null for the remaining segments.
                            documentFile = null;
                        }
                    }
                }
            }
        return documentFile;
    }

    /**
     * Reads R.raw.theme as UTF-8 text in 1 KB chunks; an IOException is logged and the text read
     * so far is returned, and the resource stream is closed on every path.
     */
    public static String readRawTheme(Context context) {
        InputStream openRawResource = context.getResources().openRawResource(R.raw.theme);
        Writer stringWriter = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource, "UTF-8"));
            while (true) {
                int read = bufferedReader.read(buffer);
                if (read == -1) {
                    break;
                }
                stringWriter.write(buffer, 0, read);
            }
            try {
                openRawResource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                openRawResource.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable throwable) {
            try {
                openRawResource.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw throwable;
        }
        return stringWriter.toString();
    }

    /**
     * Both values are truncated to whole seconds before dividing, so position 45500 of 120900 ms
     * gives 45 / 120 = 0.375 and returns 37.
     */
    public static int percentage(long position, long duration) {
        double positionSeconds = (double) ((int) (position / 1000));
        double durationSeconds = (double) ((int) (duration / 1000));
        Double.isNaN(positionSeconds);
        Double.isNaN(durationSeconds);
        // A duration under 1000 ms makes the divisor 0.0: a nonzero position gives Infinity, which
        // intValue turns into Integer.MAX_VALUE, and position 0 gives NaN, which becomes 0.
        return Double.valueOf((positionSeconds / durationSeconds) * 100.0d).intValue();
    }

    /**
     * Returns the MediaStore Files URI of the newest row whose _data equals path; if there is no
     * such row a new one with that path is inserted and its URI, possibly null, is returned.
     */
    public static Uri getMediaUri(String path, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = contentResolver.query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), new String[]{"_id"}, "_data = ?", new String[]{path}, "date_added desc");
        query.moveToFirst();
        if (query.isAfterLast()) {
            query.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            return contentResolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), contentValues);
        }
        int id = query.getInt(query.getColumnIndex("_id"));
        // The row ID is appended to the base Files URI, for example ID 42 gives the external Files
        // URI ending in "/42".
        Uri uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL).buildUpon().appendPath(Integer.toString(id)).build();
        query.close();
        return uri;
    }

    /**
     * Returns null for a null package name or context, or for a package that is not installed,
     * instead of throwing.
     */
    public static final ApplicationInfo getAppInfo(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Same flow as loadFacebookBannerAd but with the home banner placement; the view is added only
     * to an empty layout.
     */
    public static void loadFacebookHomeBanner(Context context,LinearLayout linearLayout) {
        com.facebook.ads.AudienceNetworkAds.initialize(context);
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, context.getString(R.string.facebook_home_banner_ads), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        if(linearLayout.getChildCount() <= 0){
            linearLayout.addView(adView);
        }

        loadFacebookBanner(context,adView);
    }

    /**
     * The context must be an Activity because the AdChoices container is looked up in the
     * activity's window, not in the inflated view; if that container is missing nothing is filled
     * or registered.
     */
    public static void populateFacebookNativeAd(Context context,com.facebook.ads.NativeAd facebookNativeAd, NativeAdLayout nativeAdLayout) {
        // Unregistering first detaches the ad from views it was bound to before, so it can be
        // registered again below.
        facebookNativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // An empty layout gets the inflated ad layout; otherwise the existing layout itself is
        // searched for the asset views.
        if(nativeAdLayout.getChildCount() <= 0){
            view  = inflater.inflate(R.layout.facebook_native_ads_layout, nativeAdLayout, false);
            nativeAdLayout.addView(view);
        }
        else{
            view = nativeAdLayout;
        }
        LinearLayout adChoicesContainer = ((Activity)context).findViewById(R.id.ad_choices_container);
        if(adChoicesContainer != null){
            com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(context, facebookNativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            com.facebook.ads.MediaView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
            com.facebook.ads.MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
            nativeAdBody.setText(facebookNativeAd.getAdBodyText());
            nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
            nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
            sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());
            // Only the title and the call-to-action button are registered as clickable; the body
            // and media do not start a click.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            facebookNativeAd.registerViewForInteraction(
                    view, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    /**
     * Registers a HidePhoto's original path with MediaStore Images and stores the returned row ID
     * on it; an IllegalStateException from insert is ignored silently and any other exception is
     * only logged.
     */
    public static void insertPhotoToMediaStore(HidePhoto evneMex, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(evneMex.getOldPathUrl());
        ContentValues contentValues = new ContentValues();
        Log.i("TAG", "insSysMediaImage: ");
        try {
            // The title drops only the last extension, so "IMG_1.jpg" becomes "IMG_1" and
            // "a.b.png" becomes "a.b"; a name with no dot is used as is.
            if (evneMex.getDisplayName().contains(".")) {
                contentValues.put("title", evneMex.getDisplayName().substring(0, evneMex.getDisplayName().lastIndexOf(".")));
            } else {
                contentValues.put("title", evneMex.getDisplayName());
            }
            contentValues.put("_display_name", evneMex.getDisplayName());
            contentValues.put("_data", evneMex.getOldPathUrl());
            // MediaStore keeps date_modified in seconds while lastModified returns milliseconds,
            // hence the division by 1000.
            contentValues.put("date_modified", Long.valueOf(file.lastModified() / 1000));
            contentValues.put("_size", Long.valueOf(file.length()));
            contentValues.put("mime_type", evneMex.getMimeType());
            try {
                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (insert != null) {
                    evneMex.setId(ContentUris.parseId(insert));
                }
            }
            catch (IllegalStateException e2){

            }
        } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

    /**
     * Same as insertPhotoToMediaStore but for MediaStore Video; a null display name is allowed and
     * gives a null title, and any exception from insert is dropped without logging.
     */
    public static void insertVideoToMediaStore(HideMovie movie, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(movie.getOldPathUrl());
        ContentValues contentValues = new ContentValues();
            try {
                if (movie.getDisplayName() != null && movie.getDisplayName().contains(".")) {
                    contentValues.put("title", movie.getDisplayName().substring(0, movie.getDisplayName().lastIndexOf(".")));
                } else {
                    contentValues.put("title", movie.getDisplayName());
                }
                contentValues.put("_display_name", movie.getDisplayName());
                contentValues.put("_data", movie.getOldPathUrl());
                contentValues.put("date_modified", Long.valueOf(file.lastModified() / 1000));
                contentValues.put("_size", Long.valueOf(file.length()));
                contentValues.put("mime_type", movie.getMimeType());
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        try {
            Uri insert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            Log.d("TAGVIDEO==>>", "insSysMediaVideo: "+insert+"===="+MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if (insert != null) {
                movie.setId(ContentUris.parseId(insert));
            }
        }
        catch (Exception e2){
            }
    }

    /**
     * Returns true when the package manager knows the package; an unknown name is logged and gives
     * false.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires a fully connected active network, so the connecting state returns false here while
     * isNetworkAvailable returns true for it.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @TargetApi(19)
    public static boolean isOnSecondaryStorage(File file, Context context) {
        String secondaryStoragePath = getSecondaryStoragePath();
        return secondaryStoragePath != null && file.getPath().startsWith(secondaryStoragePath);
    }
}
