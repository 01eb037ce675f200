/*
 * Runs the home screen that launches every feature screen, shows banner and native ads, and drives
 * a chain of startup dialogs. onCreate builds the Retrofit client, runs the launch-count dialogs,
 * wires each tile to onClick, sets up the drawer and asks for storage, camera and audio
 * permissions. It then shows either a one-time disclosure or the backup-restore offer, and the
 * restore offer always leads on to the info dialog. Ad-gated tiles open their screen directly for
 * subscribers or show a reward ad; in the token mode they set rewardToken and pendingAction, and
 * onResume checks these with the server before opening the screen. Permission answers, returns
 * from settings and billing results come back through onRequestPermissionsResult, onActivityResult
 * and onPurchasesUpdated, while the database restore and the cloud download run in two AsyncTask
 * inner classes.
 */
package com.dranoza.evnemex;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION;
import static android.content.Intent.FLAG_ACTIVITY_NO_HISTORY;
import static android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.pcserver.ui.WSActivity;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.ads.Const;
import com.dranoza.evnemex.appLock.AppListService;
import com.dranoza.evnemex.appLock.ApplicationListActivity;
import com.dranoza.evnemex.appLock.ApplicationLockActivity;
import com.dranoza.evnemex.appLock.DefaultAppLockActivity;
import com.dranoza.evnemex.browser.BrowserActivity;
import com.dranoza.evnemex.cloudBackUp.CloudBackupActivity;
import com.dranoza.evnemex.contact.ContactListActivity;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.digitalOcean.DigiCloudActivity;
import com.dranoza.evnemex.digitalOcean.auth.LoginActivity;
import com.dranoza.evnemex.digitalOcean.auth.RegisterationActivity;
import com.dranoza.evnemex.intruder.IntruderActivity;
import com.dranoza.evnemex.model.NavDrawerItem;
import com.dranoza.evnemex.model.ResponseQureka;
import com.dranoza.evnemex.music.MusicActivity2;
import com.dranoza.evnemex.photoMovieVault.PhotoVideoActivity;
import com.dranoza.evnemex.premium.PremiumActivity;
import com.dranoza.evnemex.premium.RemoveAdsActivity;
import com.dranoza.evnemex.receiver.SafeFolderBackupService;
import com.dranoza.evnemex.secureNotes.SecureNotesActivity;
import com.dranoza.evnemex.settings.SettingActivity;
import com.dranoza.evnemex.socialMedia.SocialMediaActivity;
import com.dranoza.evnemex.toDoList.ToDoListActivity;
import com.dranoza.evnemex.wallet.WalletCategoryActivity;
import com.dranoza.evnemex.webApi.WebApiService;
import com.dranoza.evnemex.webApi.WebService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.evnemex.settingsui.FaceDownActivity;
import app.evnemex.settingsui.ReviewRequestRunnable;

import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.security.PurchasePrefs;
import app.security.SystemDialogWatcher;

import app.download.DigitalOceanSync;
import app.download.StoragePaths;

import com.dranoza.evnemex.adapter.NavDrawerAdapter;

import app.ui.CloudFlagListener;
import app.ui.DismissDialogListener;
import app.ui.DismissOnlyListener;
import app.ui.CloseDialogListener;
import app.ui.InternetSettingsListener;
import app.ui.MainButtonClickListener;
import app.ui.MainDialogClickListener;
import app.ui.PremiumOrSettingsListener;
import app.ui.RateAppListener;
import app.ui.RatingBarListener;
import app.ui.RemoveAdsOrSettingsListener;
import app.ui.ShowInfoPrefListener;
import app.ui.SimpleDismissListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is itself the click listener for every feature tile. It is also the
 * PurchasesUpdatedListener of the BillingClient built in restorePurchases, so purchase results
 * from that client arrive in onPurchasesUpdated.
 */
public class MainActivity extends FaceDownActivity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * These static lists live as long as the process, not as long as this activity. Each time this
     * screen comes back, onResume replaces selectedItems and tempItems with new empty lists;
     * mediaPaths is never reset here.
     */
    public static ArrayList<String> mediaPaths = new ArrayList<>();
    public static ArrayList<String> selectedItems = new ArrayList<>();
    public static ArrayList<String> tempItems = new ArrayList<>();
    /**
     * Holds the MD5 of the click time in milliseconds. It is set just before a reward ad is shown
     * in the token mode and is sent to the server in onResume to check whether the reward was
     * earned.
     */
    public static String rewardToken = "";
    public String versionName;
    public TextView versionText;
    /**
     * Each tile layout is looked up once in onCreate and handled by onClick, which tells the tiles
     * apart by view id. The views are not changed after that.
     */
    public RelativeLayout photosLayout;
    public RelativeLayout helpLayout;
    public RelativeLayout videosLayout;
    public RelativeLayout appLockLayout;
    public RelativeLayout premiumLayout;
    public RelativeLayout removeAdsLayout;
    public RelativeLayout contactsLayout;
    public RelativeLayout secureNotesLayout;
    public RelativeLayout breakInLayout;
    public RelativeLayout cloudBackupLayout;
    public RelativeLayout browserLayout;
    public RelativeLayout socialMediaLayout;
    public RelativeLayout walletLayout;
    public RelativeLayout audioLayout;
    public RelativeLayout toDoListLayout;
    public RelativeLayout wifiTransferLayout;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Created in onCreate and read again in onDestroy to unregister its receiver, so it must be
     * set before the activity can be destroyed.
     */
    public SystemDialogWatcher systemDialogWatcher;
    /**
     * A placeholder text shows while its ad loads. onResume shows or hides these placeholders
     * according to the subscription state and hands each container with its placeholder to
     * AdsManager.
     */
    public TextView bannerPlaceholder, nativeAdPlaceholder;
    public FrameLayout bannerContainer, nativeAdContainer;
    /**
     * Shared by the cloud-info dialog and the three permission dialogs. Their button listeners
     * dismiss whatever this field holds at click time, so each show method assigns it right before
     * showing.
     */
    public AlertDialog alertDialog;
    /**
     * Proxy created from retrofit in onCreate. onResume uses it to send rewardToken for
     * verification.
     */
    public WebService apiService;
    /**
     * Filled once in onCreate with five entries (settings, rate, share, feedback, more apps) and
     * handed to NavDrawerAdapter for the drawer list.
     */
    public final ArrayList<NavDrawerItem> navItems = new ArrayList<>();
    /**
     * Static ORMLite helper. showRestoreDialog fetches it lazily, RestoreDatabaseTask releases it
     * and fetches it again around the file copy, and onDestroy releases it. Null means no helper
     * is held.
     */
    public static DatabaseHelper databaseHelper = null;
    /**
     * Built once per instance in onCreate; the null check there only skips the build when the
     * field is already set.
     */
    public Retrofit retrofit = null;
    /**
     * Names the feature waiting for reward verification: "Cloud", "Browser" or "Social". An empty
     * string means nothing is pending. Every server outcome in onResume clears it, so each reward
     * is checked only once.
     */
    public String pendingAction = "";

    /**
     * Sets up the screen in a fixed order. The layout comes first so every findViewById works,
     * then networking, ads and the launch-count dialogs, then tiles, drawer and permissions, and
     * finally the disclosure or restore dialog chain and the subscription offer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides a progress dialog that may still be showing from an earlier screen transition.
        AppUtils.hideProgressDialog(this);

        if (retrofit == null) {
            try {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // BODY level logs the headers and the full bodies of every call made through this
                // client.
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A read or a connect may each wait up to 90 seconds before the call in onResume
                // reaches onFailure.
                builder.readTimeout(90, TimeUnit.SECONDS);
                builder.connectTimeout(90, TimeUnit.SECONDS);
                builder.addInterceptor(interceptor);
                OkHttpClient client = builder.build();
                // The base URL ends with a slash, which Retrofit requires so that the relative
                // endpoint paths declared in WebService resolve beneath it.
                retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://api2.qurekaquizbytes.com/api/v1/validatefunquiz/")
                        .client(client)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every reward check in onResume goes through this proxy, so it has to exist before the
        // first onResume.
        apiService = retrofit.create(WebService.class);
        com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(this);
        // The event is logged on every creation of this activity, not only on the first launch
        // after install.
        logger.logEvent("New App Install");
        FirebaseInAppMessaging firebaseInAppMessaging = FirebaseInAppMessaging.getInstance();
        // Fires the in-app messaging event "main_activity" each time the screen is created, so
        // campaigns keyed to that event can show here.
        firebaseInAppMessaging.triggerEvent("main_activity"); //event name
        // Load Native And Banner ADS Here
        AdsManager.preloadAllAdsHome(this);
        // Ads are preloaded before their views are looked up; the banner and native containers
        // found below are only filled later, in onResume.
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.llBanner);
        bannerPlaceholder = findViewById(R.id.tvPlaceholder);
        RelativeLayout layout_ads = findViewById(R.id.layout_ads);
        // The native container and its placeholder are looked up inside lin_ads, so they are
        // resolved within that group rather than across the whole layout.
        nativeAdContainer = findViewById(R.id.lin_ads).findViewById(R.id.frameNative);
        nativeAdPlaceholder = findViewById(R.id.lin_ads).findViewById(R.id.tvNativePlaceholder);

        // The launch-count dialogs run only when the splash screen has set showInAppReview.
        if (SplashActivity.showInAppReview) {
            reviewManager = ReviewManagerFactory.create(this);
            // reviewCount counts the launches on which showInAppReview holds. Only the launch that
            // brings it to 1 posts ReviewRequestRunnable, with a delay of 90000 ms (90 s) on this
            // thread's Handler.
            int rateCount = App.prefs.getInt("reviewCount", 0);
            rateCount++;
            if (rateCount == 1) {
                final Handler handler = new Handler();
                handler.postDelayed(new ReviewRequestRunnable(this), 90000);
            }
            // commit writes synchronously, so the new count is already stored when the screen goes
            // on.
            App.prefsEditor.putInt("reviewCount", rateCount);
            App.prefsEditor.commit();
            final SharedPreferences preferences = getSharedPreferences(getString(R.string.preference), Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            // counter_app defaults to 1. A launch that reads 4 gets the remove-ads offer and one
            // that reads 5 gets the rate dialog; the update after both checks stores the next
            // value.
            int counterApp = preferences.getInt(getString(R.string.counter_app), 1);
            if (counterApp == 5) {
                final Dialog dialog = new Dialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
                }
                dialog.setContentView(R.layout.rate_us);
                LinearLayout rateUsDialog = dialog.findViewById(R.id.rate_us_dialog);
                final RatingBar ratingBar = dialog.findViewById(R.id.review_rating);

                TextView alert_btn_ok = dialog.findViewById(R.id.alert_btn_ok);
                // Animates the bar's "rating" property from its current value up to 5 over one
                // second.
                ObjectAnimator animation = ObjectAnimator.ofFloat(ratingBar, "rating", ratingBar.getRating(), 5f);
                animation.setDuration(1000);
                animation.start();
                alert_btn_ok.setOnClickListener(new RateAppListener(this, dialog));
                // A dialog shown on a finishing activity fails with a bad window token, so it is
                // shown only while the activity is alive.
                if (!isFinishing()) {
                    dialog.show();
                }
                // A second animator also drives the same bar from 0 to 5, over three seconds
                // through RatingBarListener, and it starts right after the one-second animation.
                ValueAnimator ratingAnimator = ValueAnimator.ofFloat(0f, 5f);
                ratingAnimator.setDuration(3000);
                ratingAnimator.addUpdateListener(new RatingBarListener(ratingBar));
                ratingAnimator.start();
            }
            // At 4 the remove-ads offer is shown, and its button text embeds the monthly price
            // from PurchasePrefs.getRemove1. The close icon only dismisses the dialog; the button
            // goes to PremiumOrSettingsListener.
            if (counterApp == 4) {
                final Dialog dialog = new Dialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
                }
                dialog.setContentView(R.layout.remove_ads);
                TextView btnOk = dialog.findViewById(R.id.alert_btn_ok);
                ImageView ivClose = dialog.findViewById(R.id.ic_close);
                btnOk.setText("Pay " + PurchasePrefs.getRemove1(this) + "/month to Remove All ads");
                ivClose.setOnClickListener(new SimpleDismissListener(dialog));
                btnOk.setOnClickListener(new PremiumOrSettingsListener(this, dialog));

                if (!isFinishing()) {
                    dialog.show();
                }
            }
            // Worked cycle: 1→2→3→4→5→0→1. The two dialogs therefore come back every six launches
            // on which showInAppReview holds, and a stored 0 shows nothing.
            counterApp = (counterApp < 5) ? counterApp + 1 : 0;
            editor.putInt(getString(R.string.counter_app), counterApp).commit();
        }
        // Every tile id must exist in activity_main. A missing id returns null, and the
        // setOnClickListener calls below would then throw.
        photosLayout = findViewById(R.id.layout_photos);
        helpLayout = findViewById(R.id.layout_help);
        videosLayout = findViewById(R.id.layout_videos);
        appLockLayout = findViewById(R.id.layout_applock);
        versionText = findViewById(R.id.app_version);
        contactsLayout = findViewById(R.id.layout_contacts);
        premiumLayout = findViewById(R.id.layout_premium);
        removeAdsLayout = findViewById(R.id.layout_remove_ads);
        secureNotesLayout = findViewById(R.id.layout_secure_notes);
        breakInLayout = findViewById(R.id.layout_break_in_alert);
        cloudBackupLayout = findViewById(R.id.layout_cloud_backup);
        browserLayout = findViewById(R.id.layout_browser);
        socialMediaLayout = findViewById(R.id.layout_social_media);
        walletLayout = findViewById(R.id.layout_wallet);
        audioLayout = findViewById(R.id.layout_audio);
        toDoListLayout = findViewById(R.id.layout_to_do_list);
        wifiTransferLayout = findViewById(R.id.layout_wifi_file_transfer);

        photosLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        videosLayout.setOnClickListener(this);
        appLockLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        premiumLayout.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);
        secureNotesLayout.setOnClickListener(this);
        breakInLayout.setOnClickListener(this);
        cloudBackupLayout.setOnClickListener(this);
        browserLayout.setOnClickListener(this);
        socialMediaLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        toDoListLayout.setOnClickListener(this);
        wifiTransferLayout.setOnClickListener(this);

        // The drawer's list gets a vertical LinearLayoutManager; a RecyclerView with no layout
        // manager lays out no items.
        RecyclerView recList = findViewById(R.id.left_drawer);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recList.setLayoutManager(llm);

        Toolbar mToolbar = findViewById(R.id.custom_toolbar);
        // The toolbar has to be installed as the action bar before getSupportActionBar is used, or
        // that call returns null.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(R.id.drawer_layout);
        // This constructor takes the toolbar, so the toggle controls the toolbar's navigation
        // button.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar);

        navItems.add(new NavDrawerItem(getString(R.string.settings), R.mipmap.ic_settings));
        navItems.add(new NavDrawerItem(getString(R.string.rate), R.mipmap.ic_rate));
        navItems.add(new NavDrawerItem(getString(R.string.share), R.mipmap.ic_share));
        navItems.add(new NavDrawerItem(getString(R.string.feedback), R.mipmap.ic_feedback));
        navItems.add(new NavDrawerItem(getString(R.string.more_apps) + " (AD)", R.mipmap.more_app));

        NavDrawerAdapter adapter = new NavDrawerAdapter(navItems, this);
        recList.setAdapter(adapter);

        getSupportActionBar().setTitle("");
        mToolbar.setTitleTextColor(Color.WHITE);
        // With the drawer indicator off, the toggle no longer opens the drawer on its own. Clicks
        // on the navigation button go to MainButtonClickListener, and the custom menu drawable
        // replaces the default icon.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(new MainButtonClickListener(this));
        drawerToggle.setHomeAsUpIndicator(R.drawable.menu); //set custom icon
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState matches the indicator to the drawer's current open state, and it runs after
        // the listener is registered.
        drawerToggle.syncState();

        /*Marshmallow permissions */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist from API 23 on; below that, every permission in the
            // manifest is granted at install.
            checkStoragePermissions();
        }
        // If the package lookup fails, versionName stays null and the label reads "V null".
        try {
            PackageInfo pInfo;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("V " + versionName);

        // pref_key_disclosure is false only on the first launch. It is committed before the dialog
        // is shown, so the disclosure appears once even if the app is closed while the dialog is
        // open. Every later launch goes to showRestoreDialog instead.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!preferences.getBoolean("pref_key_disclosure", false)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("pref_key_disclosure", true).commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.device_administrator_permission_title));
            builder.setMessage(Html.fromHtml(getResources().getString(R.string.alert_for_permission_of_device_admin)));

            builder.setIcon(R.drawable.ic_safe1);
            // The dialog cannot be cancelled, so the OK button and its MainDialogClickListener are
            // the only way out.
            builder.setCancelable(false).setPositiveButton(Html.fromHtml("<font color='#2196F3'>" + getString(R.string.ok) + "</font>"), new MainDialogClickListener(this));
            builder.create();
            builder.show();
        } else {
            showRestoreDialog();
        }

        // Start the applist service if the current password is not empty
        if (!new PreferenceHelper(this).isCurrentPasswordEmpty() && !AppListService.running) {
            // Besides the password check, the static running flag keeps repeated launches from
            // starting AppListService again while it runs.
            startService(new Intent(this, AppListService.class));
        }
        AppUtils.scheduleDailyReminder(this, false);
        // register the observer to get the state of the system dialogs
        systemDialogWatcher = new SystemDialogWatcher(this);
        // StateListener has no methods of its own, so the watcher gets a listener with no callback
        // behavior.
        systemDialogWatcher.listener = new StateListener();
        systemDialogWatcher.receiver = systemDialogWatcher.new SystemDialogReceiver();
        // The receiver is registered with the watcher's own context and filter. onDestroy
        // unregisters it through that same context, and the two calls have to match.
        if (systemDialogWatcher.receiver != null) {
            systemDialogWatcher.context.registerReceiver(systemDialogWatcher.receiver, systemDialogWatcher.filter);
        }

        ImageView ivQureka = findViewById(R.id.ivQureka);
        RelativeLayout qurekaLayout = findViewById(R.id.layout_qureka);
        // The quiz banner tile is shown and loaded only when the splash screen set qurekaHome;
        // otherwise it is GONE and takes no space.
        if (SplashActivity.qurekaHome) {
            qurekaLayout.setVisibility(View.VISIBLE);
            AdsManager.loadQurekaAd(this, ivQureka, "RG");
        } else {
            qurekaLayout.setVisibility(View.GONE);
        }
        if (!PreferenceHelper.isSbsAdsEnabled(this)) {
            // The subscription offer is built and shown on every onCreate while isSbsAdsEnabled is
            // false. It cannot be cancelled, so one of its four clickable views has to close it.
            final Dialog dialog = new Dialog(this, R.style.ExitDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_premium);
            dialog.setCancelable(false);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            TextView premium = dialog.findViewById(R.id.premium);
            TextView price = dialog.findViewById(R.id.price);
            TextView discountPrice = dialog.findViewById(R.id.discountPrice);
            TextView actual_price = dialog.findViewById(R.id.actual_price);
            Button purchase = dialog.findViewById(R.id.purchase);
            TextView tvRemove = dialog.findViewById(R.id.tvRemove);
            TextView tvNo = dialog.findViewById(R.id.tvNo);

            // The product name comes from pref_name2 with the literal prefix "Premium Cloud Backup
            // " removed. Empty preferences leave this field and the introductory price blank.
            premium.setText(String.format("%s", preferences.getString("pref_name2", "").replace("Premium Cloud Backup ", "")));
            // The regular price is struck through with an <s> tag, while the introductory price is
            // shown as the current monthly price. The regular price then appears again as the
            // price that applies afterwards.
            price.setText(Html.fromHtml("<s>" + PurchasePrefs.getMedium2(this) + "</s>"));
            discountPrice.setText(String.format("%s/month", preferences.getString("pref_introductory_price2", "")));
            actual_price.setText(String.format("%s/month after", PurchasePrefs.getMedium2(this)));
            tvRemove.setText(PurchasePrefs.getRemove2(this));
            ivClose.setOnClickListener(new DismissDialogListener(dialog));
            tvNo.setOnClickListener(new CloseDialogListener(dialog));
            purchase.setOnClickListener(new InternetSettingsListener(this, dialog));
            tvRemove.setOnClickListener(new RemoveAdsOrSettingsListener(this, dialog));
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    /**
     * Collects each missing permission into one request with code 1, which
     * onRequestPermissionsResult answers. When nothing is missing and the device runs API 30 or
     * later without all-files access, the user is sent to the all-files settings page with code
     * 8555.
     */
    public void checkStoragePermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        // From API 33 the three media read permissions are checked and requested as well; on older
        // versions they do not exist.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int imagesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int videoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);

            if (imagesPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (videoPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            Log.d("TAG121==>>", "onActivityResult: here is a problem3");
            // Request code 1 routes the answer to the first case of onRequestPermissionsResult.
            // The isEmpty check keeps an empty request from being sent.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // Code 8555 makes onActivityResult check all-files access again when the
                        // user comes back.
                        startActivityForResult(intent, 8555);
                    } catch (Exception ex) {
                        // Some devices have no per-app all-files screen, and starting it throws.
                        // The general settings page then opens under the same code.
                        Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, 8555);
                    }
                }
            }
        }
    }

    /**
     * Requests GET_ACCOUNTS with code 3 when it is missing and does nothing when it is already
     * granted. Within this class it is called only from the retry path in
     * onRequestPermissionsResult.
     */
    public void checkAccountsPermission() {
        int accountsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (accountsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
            Log.d("MainActivity", "checkAndRequestPermissions: list added");
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is tested on its own, so only the block for the returning code runs.
        // Returns from settings pages re-check permissions, and returns from reward pages may open
        // a feature.
        super.onActivityResult(requestCode, resultCode, data);

        // 202 is the code the non-token reward ads start with; the "result" extra is only logged.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            String returnedResult = data.getStringExtra("result");
            Log.e("TAG", "onActivityResult:==>>>ooo " + returnedResult);
        }

        // 8555 is the return from the all-files page. If access is still missing, the explanation
        // dialog reopens and can launch the page again. The loop ends only when access is granted
        // or the user cancels and the app closes.
        if (requestCode == 8555) {
            if (!Environment.isExternalStorageManager()) {
                showStorageAccessDialog();
            }
        }

        // Code 2 is the return from the app settings page opened by showCameraPermissionDialog.
        // The permissions are checked again, and the dialog reappears while any of them is
        // missing.
        if (requestCode == 2) {
            Log.d("MainActivity", "onActivityResult: is called");
            // From Android 13 the media permissions stand in for the storage one, as in onRequestPermissionsResult.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? hasAllPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
                    : hasAllPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "All permissions granted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permissions not granted.", Toast.LENGTH_LONG).show();
                showCameraPermissionDialog();
            }
        }
        // Code 55 is the return from showLocationPermissionDialog; both location permissions must
        // be granted, or the dialog is shown again.
        if (requestCode == 55) {
            Log.d("MainActivity", "onActivityResult: is called");
            if (hasAllPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "All permissions granted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permissions not granted.", Toast.LENGTH_LONG).show();
                showLocationPermissionDialog();
            }
        }
        // Code 56 is the return from showAccountsPermissionDialog; GET_ACCOUNTS is checked again
        // the same way.
        if (requestCode == 56) {
            Log.d("MainActivity", "onActivityResult: is called");
            if (hasAllPermissions(Manifest.permission.GET_ACCOUNTS)) {
                Toast.makeText(this, "All permissions granted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permissions not granted.", Toast.LENGTH_LONG).show();
                showAccountsPermissionDialog();
            }
        }

        // 1111, 1112 and 1113 are the returns from the reward web page started in the token mode
        // for cloud, browser and social. The feature opens only when the result carries isSuccess
        // true; a null intent or missing extras skip it.
        if (requestCode == 1111 && data != null && data.getExtras() != null) {
            if (data.getExtras().getBoolean("isSuccess")) {
                Intent intent = new Intent(this, CloudBackupActivity.class);
                startActivity(intent);
            }
        }

        if (requestCode == 1112 && data != null && data.getExtras() != null) {
            if (data.getExtras().getBoolean("isSuccess")) {
                Intent intent = new Intent(this, BrowserActivity.class);
                startActivity(intent);
            }
        }

        if (requestCode == 1113 && data != null && data.getExtras() != null) {
            if (data.getExtras().getBoolean("isSuccess")) {
                Intent intent = new Intent(this, SocialMediaActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise back shows a progress dialog and opens
        // ExitActivity, and this activity is not finished here.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            AppUtils.showProgressDialog(this);
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Routes each tile by view id. Plain tiles open their screen at once. Cloud backup, browser
     * and social media check the network and the subscription and may go through a reward ad. App
     * lock picks one of three screens, and Wi-Fi transfer waits for location permission.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_photos: {
                Intent intent = new Intent(this, PhotoVideoActivity.class);
                // false asks PhotoVideoActivity for photos; the videos tile sends true to the same
                // activity.
                intent.putExtra("isMovieTypeMedia", false);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on this
                // activity when the next screen starts.
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_videos: {
                Intent intent = new Intent(this, PhotoVideoActivity.class);
                intent.putExtra("isMovieTypeMedia", true);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_contacts: {
                Intent intent = new Intent(this, ContactListActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_applock: {
                try {
                    // With no app-lock password yet, the create flow starts with the ACTION extra
                    // set to "ACTION_CREATE".
                    if (new PreferenceHelper(this).isCurrentPasswordEmpty()) {
                        Intent intent = new Intent(this, ApplicationLockActivity.class);
                        intent.putExtra("ACTION", "ACTION_CREATE");
                        intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    } else {
                        // With a password set, the screen depends on the overlay permission:
                        // DefaultAppLockActivity without it, the application list with it.
                        if (!FaceDownActivity.canDrawOverlays(this)) {
                            Intent intent = new Intent(this, DefaultAppLockActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, ApplicationListActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while choosing the screen is printed, and the tap opens
                    // nothing.
                    e.printStackTrace();
                }
            }
            break;
            case R.id.layout_secure_notes: {
                Intent intent = new Intent(this, SecureNotesActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_break_in_alert: {
                Intent intent = new Intent(this, IntruderActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_cloud_backup: {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Cloud backup has three gates in this order. First pref_cloud_flag, or else an
                // info dialog whose OK goes to CloudFlagListener. Then the network, or else a
                // settings prompt. Then the subscription, or else a reward ad.
                if (preferences.getBoolean("pref_cloud_flag", false)) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        if (PreferenceHelper.isSbsAdsEnabled(this)) {
                            Intent intent = new Intent(this, CloudBackupActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(intent);
                        } else {
                            if (Const.abRewardCommon.equals("QUREKA_REWARD")) {
                                // In the token mode a new token is made from the current time and
                                // pendingAction is set before the ad. This lets onResume check the
                                // reward when the user returns; the web page's own reply comes
                                // back on code 1111.
                                rewardToken = AppUtils.md5(String.valueOf(System.currentTimeMillis()));
                                pendingAction = "Cloud";
                                AdsManager.showRewardAdCommon(this, getSupportFragmentManager(), getResources().getString(R.string.header_content_qu), true, false, 1111, new Intent(this, WebViewActivity.class), "Cloud");
                            } else {
                                // In the other reward mode, the ad gets CloudBackupActivity as its
                                // target and request code 202.
                                AdsManager.showRewardAdCommon(this, getSupportFragmentManager(), getResources().getString(R.string.header_content), true, false, 202, new Intent(this, CloudBackupActivity.class), "");
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message);
                        builder.setPositiveButton(R.string.ok_p, (dialog, id) -> {
                            dialog.dismiss();
                            // NEW_TASK with CLEAR_TASK opens settings in its own fresh task.
                            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of the back stack
                            // and out of recents.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_NEW_TASK).addFlags(FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        });
                        builder.create().show();
                    }
                } else {
                    // The info dialog goes into the shared alertDialog field, and its close button
                    // is hidden, so OK is the only button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
                    builder.setView(dialogView);
                    TextView dialogHeader = dialogView.findViewById(R.id.text_title);
                    TextView dialogOk = dialogView.findViewById(R.id.text_ok);
                    TextView dialogClose = dialogView.findViewById(R.id.text_close);
                    TextView dialogDetail = dialogView.findViewById(R.id.text_data);
                    dialogHeader.setText(getResources().getString(R.string.app_name));
                    dialogDetail.setText(getResources().getString(R.string.info_detail_permission));
                    dialogClose.setVisibility(View.GONE);
                    dialogOk.setOnClickListener(new CloudFlagListener(this));
                    alertDialog = builder.create();

                    // Making background transparent
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.getWindow().setGravity(Gravity.CENTER);
                    alertDialog.show();
                }
            }
            break;
            case R.id.layout_browser: {
                // Same gates as cloud backup except the pref_cloud_flag step. The token path uses
                // code 1112 and pendingAction "Browser".
                if (AppUtils.isNetworkAvailable(this)) {
                    if (PreferenceHelper.isSbsAdsEnabled(this)) {
                        Intent intent = new Intent(this, BrowserActivity.class);
                        intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    } else {
                        if (Const.abRewardCommon.equals("QUREKA_REWARD")) {
                            rewardToken = AppUtils.md5(String.valueOf(System.currentTimeMillis()));
                            pendingAction = "Browser";
                            AdsManager.showRewardAdCommon(this, getSupportFragmentManager(), getResources().getString(R.string.header_browser_qu), true, false, 1112, new Intent(this, WebViewActivity.class), "Browser");
                        } else {
                            AdsManager.showRewardAdCommon(this, getSupportFragmentManager(), getResources().getString(R.string.header_browser), true, false, 202, new Intent(this, BrowserActivity.class), "'");
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message);
                    builder.setPositiveButton(R.string.ok_p, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_NEW_TASK).addFlags(FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    });
                    builder.create().show();
                }
            }
            break;
            case R.id.layout_social_media: {
                // Same gates again; the token path uses code 1113 and pendingAction "Social".
                if (AppUtils.isNetworkAvailable(this)) {
                    if (PreferenceHelper.isSbsAdsEnabled(this)) {
                        Intent intent = new Intent(this, SocialMediaActivity.class);
                        intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    } else {
                        if (Const.abRewardCommon.equals("QUREKA_REWARD")) {
                            rewardToken = AppUtils.md5(String.valueOf(System.currentTimeMillis()));
                            pendingAction = "Social";
                            AdsManager.showRewardAdCommon(this, getSupportFragmentManager(), getResources().getString(R.string.header_social_qu), true, false, 1113, new Intent(this, WebViewActivity.class), "Social");
                        } else {
                            AdsManager.showRewardAdCommon(this, getSupportFragmentManager(), getResources().getString(R.string.header_social), true, false, 202, new Intent(this, SocialMediaActivity.class), "'");
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message);
                    builder.setPositiveButton(R.string.ok_p, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_NEW_TASK).addFlags(FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    });
                    builder.create().show();
                }
            }
            break;
            case R.id.layout_wallet: {
                Intent intent = new Intent(this, WalletCategoryActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_audio: {
                Intent intent = new Intent(this, MusicActivity2.class);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_to_do_list: {
                Intent intent = new Intent(this, ToDoListActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
            case R.id.layout_wifi_file_transfer: {
                // checkLocationPermissions requests any missing location permission and returns
                // false. A first tap without them opens nothing, and the user has to tap again
                // once the permissions are granted.
                if (checkLocationPermissions()) {
                    Intent intent = new Intent(this, WSActivity.class);
                    // setFlags replaces any earlier flags; NEW_TASK and NO_USER_ACTION are then
                    // added on top.
                    intent.setFlags(FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                }
            }
            break;
            case R.id.layout_premium: {
                if (AppUtils.isNetworkAvailable(this)) {
                    // The progress dialog shown here stays up until restorePurchases hides it on
                    // one of its routes.
                    AppUtils.showProgressDialog(this);
                    restorePurchases();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message);
                    builder.setPositiveButton(R.string.ok_p, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_NEW_TASK).addFlags(FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    });
                    builder.create().show();
                }
            }
            break;
            case R.id.layout_remove_ads: {
                if (AppUtils.isNetworkAvailable(this)) {
                    // RemoveAdsActivity opens only when getRemove1 or getRemove3 returns a
                    // non-null price; otherwise the tap does nothing while online.
                    if (PurchasePrefs.getRemove1(this) != null || PurchasePrefs.getRemove1(this) != null || PurchasePrefs.getRemove3(this) != null) {
                        Intent intent = new Intent(this, RemoveAdsActivity.class);
                        intent.putExtra("Setting", "back_m");
                        intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    builder.setTitle(R.string.internet_message1).setCancelable(true).setMessage(R.string.internet_message);
                    builder.setPositiveButton(R.string.ok_p, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_NEW_TASK).addFlags(FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    });
                    builder.create().show();
                }
            }
            break;
            case R.id.layout_help: {
                Intent intent = new Intent(this, FAQActivity.class);
                // setFlags here replaces rather than adds, so NO_USER_ACTION is the only flag.
                intent.setFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Returns true only when both coarse and fine location are granted. Otherwise it requests the
     * missing ones with code 1001 and returns false at once, because the request is answered later
     * in onRequestPermissionsResult.
     */
    public boolean checkLocationPermissions() {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1001);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the info_settings item does anything. Every item returns true, so every selection
     * counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.info_settings) {
            AppUtils.showProgressDialog(this);
            Intent intent = new Intent(this, SettingActivity.class);
            intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Inflates setting_info and hides info_action and info_delete; every other item in that menu
     * stays visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_info, menu);
        menu.findItem(R.id.info_action).setVisible(false);
        menu.findItem(R.id.info_delete).setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen: a redirect for intents with data, a reset of the
        // selection lists, ad visibility, and the pending reward check.
        super.onResume();
        if (getIntent() != null && getIntent().getData() != null && getIntent().getData() != null) {
            // CLEAR_TASK together with NEW_TASK makes the login screen replace the whole task,
            // this activity included.
            startActivity(new Intent(MainActivity.this, LoginActivity.class).addFlags(FLAG_ACTIVITY_CLEAR_TOP).addFlags(FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_NEW_TASK));
        }
        selectedItems = new ArrayList<>();
        tempItems = new ArrayList<>();

        // Subscribed: both placeholders and the native container are hidden. Not subscribed but
        // online: the placeholders show while AdsManager loads a banner and a square native ad
        // into their containers. Offline: only the two placeholders are hidden.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            bannerPlaceholder.setVisibility(View.GONE);
            nativeAdPlaceholder.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(this) && !PreferenceHelper.isSbsAdsEnabled(this)) {
            bannerPlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showBannerHomeAd(new AdModel(this, bannerContainer, bannerPlaceholder));
            nativeAdPlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showSqureHomeAd(new AdModel(this, nativeAdContainer, nativeAdPlaceholder));
        } else {
            bannerPlaceholder.setVisibility(View.GONE);
            nativeAdPlaceholder.setVisibility(View.GONE);
        }
        // The reward check runs only in the token mode, only while a feature is pending, and only
        // while AppOpenManager.isAdLoading is set.
        if (Const.abRewardCommon.equals("QUREKA_REWARD") && !pendingAction.equals("")) {
            if (AppOpenManager.isAdLoading) {
                AppUtils.showProgressDialog(this);
                // Sends the token saved at click time; the server's answer decides whether the
                // feature opens.
                Call<ResponseQureka> callEvent = apiService.callResponse(rewardToken);
                callEvent.enqueue(new Callback<ResponseQureka>() {
                    @Override
                    public void onResponse(Call<ResponseQureka> call, Response<ResponseQureka> response) {
                        if (response.body() != null) {
                            if (response.body().getStatusCode() == 200) {
                                // Each branch clears isAdLoading and pendingAction before opening
                                // its screen, so a later resume does not send the same token
                                // again.
                                if (pendingAction.equals("Cloud")) {
                                    AppOpenManager.isAdLoading = false;
                                    pendingAction = "";
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    Intent intent = new Intent(MainActivity.this, CloudBackupActivity.class);
                                    startActivity(intent);
                                } else if (pendingAction.equals("Browser")) {
                                    AppOpenManager.isAdLoading = false;
                                    pendingAction = "";
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                                    startActivity(intent);
                                } else if (pendingAction.equals("Social")) {
                                    AppOpenManager.isAdLoading = false;
                                    pendingAction = "";
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    Intent intent = new Intent(MainActivity.this, SocialMediaActivity.class);
                                    startActivity(intent);
                                }
                            } else if (response.body().getStatusCode() == 400) {
                                if (pendingAction.equals("Cloud")) {
                                    AppOpenManager.isAdLoading = false;
                                    pendingAction = "";
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    Toast.makeText(MainActivity.this, "Play Mini Quiz and Earn Reward", Toast.LENGTH_SHORT).show();
                                } else if (pendingAction.equals("Browser")) {
                                    AppOpenManager.isAdLoading = false;
                                    pendingAction = "";
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    Toast.makeText(MainActivity.this, "Play Mini Quiz and Earn Reward", Toast.LENGTH_SHORT).show();
                                } else if (pendingAction.equals("Social")) {
                                    AppOpenManager.isAdLoading = false;
                                    pendingAction = "";
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    Toast.makeText(MainActivity.this, "Play Mini Quiz and Earn Reward", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                AppOpenManager.isAdLoading = false;
                                pendingAction = "";
                                AppUtils.hideProgressDialog(MainActivity.this);
                                response.code();
                                WebApiService webApiService = App.webApiService;
                            }
                        } else {
                            // Retrofit gives a null body for error responses and for bodies it
                            // cannot convert. The state is reset here and nothing opens.
                            AppOpenManager.isAdLoading = false;
                            pendingAction = "";
                            AppUtils.hideProgressDialog(MainActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseQureka> call, Throwable t) {
                        // Network errors and timeouts of up to 90 seconds end here with the same
                        // reset, so the user has to tap the tile again.
                        AppOpenManager.isAdLoading = false;
                        pendingAction = "";
                        AppUtils.hideProgressDialog(MainActivity.this);
                        WebApiService webApiService = App.webApiService;
                    }
                });
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Connects a new BillingClient and acknowledges the purchase token stored under
     * pref_purchase_token. The acknowledge result then decides between registration, cloud sync,
     * login and the premium screen.
     */
    public void restorePurchases() {
        // setListener(this) sends this client's purchase updates to onPurchasesUpdated.
        final BillingClient billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_purchase_token", "") != null) {
            AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
            paramsBuilder.setPurchaseToken(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_purchase_token", ""));
            final AcknowledgePurchaseParams params = paramsBuilder.build();
            // startConnection is asynchronous. The acknowledge call is made only when setup
            // reports response code 0, which is BillingResponseCode.OK.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
                                // Code 1 (USER_CANCELED) shows a toast, and 0 (OK) checks the
                                // account state. Any other code marks the plan as cancelled, turns
                                // the ads subscription flag off and opens the premium screen when
                                // logged in, or login otherwise.
                                int code = responseCode.getResponseCode();
                                WebApiService webApiService = App.webApiService;
                                if (code == 1) {
                                    Toast.makeText(MainActivity.this, "You don't have any plan", Toast.LENGTH_SHORT).show();
                                } else if (code == 0) {
                                    // At least one medium plan price must be stored; with none,
                                    // this branch neither navigates nor hides the progress dialog.
                                    if (PurchasePrefs.getMedium1(MainActivity.this) != null || PurchasePrefs.getMedium2(MainActivity.this) != null || PurchasePrefs.getMedium3(MainActivity.this) != null) {
                                        // An empty ocean id means no cloud account is registered
                                        // yet, so registration opens first with the Setting extra
                                        // "back_m".
                                        if (PreferenceHelper.getOceanId(MainActivity.this).isEmpty()) {
                                            AppUtils.hideProgressDialog(MainActivity.this);
                                            Intent intent = new Intent(MainActivity.this, RegisterationActivity.class);
                                            intent.putExtra("Setting", "back_m");
                                            intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                                            startActivity(intent);
                                        } else {
                                            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("pref_is_logged_in", false)) {
                                                AppUtils.hideProgressDialog(MainActivity.this);
                                                // StoragePaths.basePath is set to the user's cloud
                                                // folder before DataSyncTask starts the download,
                                                // and the progress dialog is shown again for the
                                                // sync.
                                                StoragePaths.basePath = PreferenceHelper.getOceanFolder(MainActivity.this);
                                                AppUtils.showProgressDialog(MainActivity.this);
                                                new DataSyncTask().execute();
                                            } else {
                                                AppUtils.hideProgressDialog(MainActivity.this);
                                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } else {
                                    AppUtils.hideProgressDialog(MainActivity.this);
                                    // pref_is_cancel is committed synchronously and the ads
                                    // subscription flag is cleared before navigating.
                                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("pref_is_cancel", true).commit();
                                    PreferenceHelper.setAdsSbs(MainActivity.this, false);
                                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("pref_is_logged_in", false)) {
                                        Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // If the billing service drops, only the progress dialog is hidden; no
                    // reconnect is tried.
                    AppUtils.hideProgressDialog(MainActivity.this);
                }
            });
        } else {
            // Re-Check the In-App products Here
            if (PurchasePrefs.getMedium1(this) != null || PurchasePrefs.getMedium2(this) != null || PurchasePrefs.getMedium3(this) != null) {
                // Follows the same account routing as the acknowledged case. The difference is
                // that a logged-in user opens DigiCloudActivity with isMain true instead of
                // starting a sync.
                if (PreferenceHelper.getOceanId(MainActivity.this).isEmpty()) {
                    AppUtils.hideProgressDialog(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, RegisterationActivity.class);
                    intent.putExtra("Setting", "back_m");
                    intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("pref_is_logged_in", false)) {
                        AppUtils.hideProgressDialog(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, DigiCloudActivity.class);
                        intent.putExtra("isMain", true);
                        startActivity(intent);
                    } else {
                        AppUtils.hideProgressDialog(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Offers once to restore the database from a backup file on external storage. It always ends
     * in showInfoDialog, whether the user restores, no backup exists, a restore was already done,
     * or an exception occurs.
     */
    public void showRestoreDialog() {
        try {
            // The helper is fetched only when the static field is empty, so repeated calls share
            // one helper.
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            final File sdCard = Environment.getExternalStorageDirectory();
            // Opening the database through the helper creates its file when it does not exist yet.
            // RestoreDatabaseTask copies only onto an existing file.
            databaseHelper.getReadableDatabase();
            // The backup is looked for at .SafeFolderAndVault/safeFolder.db under the external
            // storage root; the leading dot makes the folder hidden by file-name convention.
            String backupDBPath = sdCard + File.separator + ".SafeFolderAndVault/safeFolder.db";
            File backupDB = new File(backupDBPath);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // RestoreDatabaseTask sets pref_is_restored after a successful copy, so a restored
            // backup is never offered again.
            if (!preferences.getBoolean("pref_is_restored", false)) {
                if (backupDB.exists()) {
                    AlertDialog.Builder restoreBackupDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    restoreBackupDialog.setTitle(Html.fromHtml("<font color='#F2B94B'>" + getString(R.string.restore_backup_title) + "</font>"));
                    restoreBackupDialog.setMessage(R.string.restore_backup_msg);
                    restoreBackupDialog.setTitle(R.string.Backup_found);
                    // Not cancellable and with only a positive button, so the user can only accept
                    // the restore.
                    restoreBackupDialog.setCancelable(false);
                    restoreBackupDialog.setPositiveButton(R.string.yes_d, (dialog, which) -> {
                        // The restore runs on a background thread while the info dialog is shown
                        // right away, so the two overlap.
                        new RestoreDatabaseTask().execute();
                        dialog.dismiss();
                        showInfoDialog();
                    });
                    AlertDialog dialog = restoreBackupDialog.create();
                    dialog.show();
                } else {
                    showInfoDialog();
                }
            } else {
                showInfoDialog();
            }
        } catch (Exception ex) {
            // On any failure the stack trace is printed and the startup chain still reaches the
            // info dialog.
            ex.printStackTrace();
            showInfoDialog();
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below API 23 every permission
     * counts as granted, and an empty argument list returns true.
     */
    public boolean hasAllPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives purchase updates from the client built in restorePurchases. Code 0 (OK) with a list
     * walks the purchases, 1 (USER_CANCELED) turns the ads subscription flag off, 7
     * (ITEM_ALREADY_OWNED) turns it on with a toast, and any other code shows a generic error. The
     * code is logged in every case.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null purchase list with code 0 falls through to the final log without any other
        // action.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                // TO check purchase state for our Product
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                        paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                        paramsBuilder.build();
                    }
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            PreferenceHelper.setAdsSbs(MainActivity.this, false);
            if (list != null && list.size() > 0) {
                String token = list.get(0).getOriginalJson();
                WebApiService webApiService = App.webApiService;
            }
        } else if (billingResult.getResponseCode() == 7) {
            PreferenceHelper.setAdsSbs(MainActivity.this, true);
            Toast.makeText(MainActivity.this, "You had already subscribed this package. ", Toast.LENGTH_LONG).show();
        } else {
            // Handle error codes
            Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        Log.e("TAG", "onPurchasesUpdated:code " + billingResult.getResponseCode());
    }

    /**
     * Shows the information dialog unless pref_show_info is true. Back and outside taps cannot
     * cancel it, and both buttons get listeners built from this activity and the builder.
     */
    public void showInfoDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!preferences.getBoolean("pref_show_info", false)) {
            AlertDialog.Builder infoDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            infoDialog.setTitle(R.string.faq).setMessage(R.string.info_main_description).setCancelable(false).setPositiveButton(R.string.ok_d, new DismissOnlyListener(this, infoDialog)).setNegativeButton(R.string.do_not_show, new ShowInfoPrefListener(this, infoDialog));
            infoDialog.create().show();
        }
    }

    /**
     * Handles the answers for request codes 1 (storage, camera, audio and, from API 33, media), 3
     * (accounts) and 1001 (location). A denied permission is asked for again when a rationale may
     * be shown; otherwise a toast and a dialog send the user to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("MainActivity", "Permission callback called-------");
        // perm maps each permission to its grant state. Every checked permission starts as
        // GRANTED, so those left out of the request because they were already granted still pass,
        // and the actual answers then overwrite them. Example: if only CAMERA was requested and
        // denied, the map holds CAMERA as DENIED and the rest as GRANTED, so the denial branch
        // runs.
        Map<String, Integer> perm = new HashMap<>();
        switch (requestCode) {
            case 1: {
                perm.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perm.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perm.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                Log.d("MainActivity", "checkAndRequestPermissions: perms executed");
                // From API 33 the success test leaves out WRITE_EXTERNAL_STORAGE and checks the
                // three media permissions instead.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perm.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
                    perm.put(Manifest.permission.READ_MEDIA_VIDEO, PackageManager.PERMISSION_GRANTED);
                    perm.put(Manifest.permission.READ_MEDIA_AUDIO, PackageManager.PERMISSION_GRANTED);
                    // The system sends an empty result array when the request is interrupted; all
                    // handling is then skipped.
                    if (grantResults.length > 0) {
                        for (int i = 0; i < permissions.length; i++)
                            perm.put(permissions[i], grantResults[i]);
                        if (perm.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && perm.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                && perm.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                                && perm.get(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                                && perm.get(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // With every runtime permission granted on API 30 or later, all-files
                            // access is still needed, so its settings page opens with code 8555.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivityForResult(intent, 8555);
                                    } catch (Exception ex) {
                                        Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivityForResult(intent, 8555);
                                    }
                                }
                            }
                            Log.d("MainActivity", "sms & location services permission granted");
                            Log.d("MainActivity", "checkAndRequestPermissions: granted");
                        } else {
                            Log.d("MainActivity", "Some permissions are not granted ask again ");
                            // shouldShowRequestPermissionRationale is true after a plain denial
                            // and false once the user has chosen not to be asked again. That
                            // choice decides between asking again and sending the user to
                            // settings.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                                Log.d("MainActivity", "checkAndRequestPermissions: show again");
                                checkStoragePermissions();
                            } else {
                                Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                                //proceed to settings
                                showCameraPermissionDialog();
                            }
                        }
                    }
                } else {
                    // Before API 33 the success test covers camera, storage and audio.
                    if (grantResults.length > 0) {
                        for (int i = 0; i < permissions.length; i++)
                            perm.put(permissions[i], grantResults[i]);
                        if (perm.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perm.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perm.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivityForResult(intent, 8555);
                                    } catch (Exception ex) {
                                        Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivityForResult(intent, 8555);
                                    }
                                } else {
                                    showStorageAccessDialog();
                                }
                            }
                            Log.d("MainActivity", "sms & location services permission granted");
                            Log.d("MainActivity", "checkAndRequestPermissions: granted");
                        } else {
                            Log.d("MainActivity", "Some permissions are not granted ask again ");
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                                Log.d("MainActivity", "checkAndRequestPermissions: show again");
                                checkStoragePermissions();
                            } else {
                                Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                                //proceed to settings
                                showCameraPermissionDialog();
                            }
                        }
                    }
                }
            }
            break;
            case 3: {
                // GET_ACCOUNTS defaults to GRANTED and is overwritten by the actual answer when
                // one arrives.
                perm.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perm.put(permissions[i], grantResults[i]);
                    // Only a denial is handled here; a grant needs no further action.
                    if (perm.get(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        Log.d("MainActivity", "Some permissions are not granted ask again ");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                            Log.d("MainActivity", "checkAndRequestPermissions: show again");
                            checkAccountsPermission();
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                            //proceed to settings
                            showAccountsPermissionDialog();
                        }
                    }
                }
            }
            break;
            // A location grant is only logged. The Wi-Fi transfer tile has to be tapped again to
            // open its screen.
            case 1001: {
                perm.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // 0 is PackageManager.PERMISSION_GRANTED, the same default the coarse permission
                // gets.
                perm.put(ACCESS_FINE_LOCATION, 0);
                Log.d("MainActivity", "checkAndRequestPermissions: perms executed");
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) perm.put(permissions[i], grantResults[i]);
                    if (perm.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perm.get(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("MainActivity", "sms & location services permission granted");
                        Log.d("MainActivity", "checkAndRequestPermissions: granted");
                    } else {
                        Log.d("MainActivity", "Some permissions are not granted ask again ");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)) {
                            Log.d("MainActivity", "checkAndRequestPermissions: show again");
                            checkLocationPermissions();
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                            //proceed to settings
                            showLocationPermissionDialog();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Explains that permissions are required. OK opens this app's details page in system settings
     * with code 2, and close ends every activity of the task through finishAffinity. Both
     * listeners dismiss through the alertDialog field, which is assigned just before show.
     */
    public void showCameraPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
        builder.setView(dialogView);
        TextView dialogHeader = dialogView.findViewById(R.id.text_title);
        TextView dialogOk = dialogView.findViewById(R.id.text_ok);
        TextView dialogClose = dialogView.findViewById(R.id.text_close);
        TextView dialogDetail = dialogView.findViewById(R.id.text_data);
        dialogHeader.setText(getResources().getString(R.string.device_permission_title));
        dialogDetail.setText(getResources().getString(R.string.alert_for_permissions));
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The action string with a package: URI opens this app's own details page;
                // onActivityResult checks the permissions again on code 2.
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 2);
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finishAffinity();
            }
        });
        alertDialog = builder.create();

        // Making background transparent
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Same dialog as the camera one, except that OK returns on code 55, where both location
     * permissions are checked again.
     */
    public void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
        builder.setView(dialogView);
        TextView dialogHeader = dialogView.findViewById(R.id.text_title);
        TextView dialogOk = dialogView.findViewById(R.id.text_ok);
        TextView dialogClose = dialogView.findViewById(R.id.text_close);
        TextView dialogDetail = dialogView.findViewById(R.id.text_data);
        dialogHeader.setText(getResources().getString(R.string.device_permission_title));
        dialogDetail.setText(getResources().getString(R.string.alert_for_permissions));
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 55);
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finishAffinity();
            }
        });
        alertDialog = builder.create();

        // Making background transparent
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Same dialog again, returning on code 56, where GET_ACCOUNTS is checked again.
     */
    public void showAccountsPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
        builder.setView(dialogView);
        TextView dialogHeader = dialogView.findViewById(R.id.text_title);
        TextView dialogOk = dialogView.findViewById(R.id.text_ok);
        TextView dialogClose = dialogView.findViewById(R.id.text_close);
        TextView dialogDetail = dialogView.findViewById(R.id.text_data);
        dialogHeader.setText(getResources().getString(R.string.device_permission_title));
        dialogDetail.setText(getResources().getString(R.string.alert_for_permissions));
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 56);
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finishAffinity();
            }
        });
        alertDialog = builder.create();

        // Making background transparent
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Starts the backup through SafeFolderBackupService.startBackup whenever this screen is
     * destroyed. It then releases the shared database helper and unregisters the receiver
     * registered in onCreate, with super.onDestroy running last.
     */
    @Override
    public void onDestroy() {
        Log.d("MAINACT===", "onDestroy: ");

        SafeFolderBackupService.startBackup(this);
        // Clearing the static field after the release lets showRestoreDialog fetch a new helper
        // the next time.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        if (systemDialogWatcher.receiver != null) {
            systemDialogWatcher.context.unregisterReceiver(systemDialogWatcher.receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("MAINACT===", "onPause: ");
        super.onPause();
    }

    /**
     * Copies the backup file over the app's database on a background thread. The helper is
     * released before the copy and fetched again after it, and pref_is_restored is set only after
     * a copy that did not throw. Any exception is printed and the task ends quietly.
     */
    public final class RestoreDatabaseTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                File sd = Environment.getExternalStorageDirectory();

                // canWrite on the external storage root gates the whole restore. When it is false
                // nothing is copied and the flag stays unset, so the offer returns on the next
                // launch.
                if (sd.canWrite()) {
                    String currentDBPath = MainActivity.this.getDatabasePath("safeFolder.db").getAbsolutePath();
                    final String backupDBPath = Environment.getExternalStorageDirectory() + File.separator + ".SafeFolderAndVault/safeFolder.db";
                    File currentDB = new File(currentDBPath);
                    File backupDB = new File(backupDBPath);

                    if (currentDB.exists()) {
                        // Releasing the helper lets ORMLite close its connection once no other
                        // user holds it, so the file is not overwritten under an open database.
                        if (databaseHelper != null) {
                            OpenHelperManager.releaseHelper();
                            databaseHelper = null;
                        }

                        FileChannel src = new FileInputStream(backupDB).getChannel();
                        FileChannel dst = new FileOutputStream(currentDB).getChannel();
                        // transferFrom copies src.size() bytes to the start of the destination.
                        // FileOutputStream truncated the old file when it was opened, so no old
                        // bytes remain past the new length.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        // A new helper is fetched so the restored file is opened again for the
                        // rest of the app.
                        databaseHelper = OpenHelperManager.getHelper(MainActivity.this, DatabaseHelper.class);

                        new PreferenceHelper(MainActivity.this);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        preferences.edit().putBoolean("pref_is_restored", true).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Runs DigitalOceanSync.startDownload off the main thread and keeps any exception in failure.
     * onPostExecute, on the main thread, then hides the progress dialog and shows an error
     * message; on success nothing is done here.
     */
    public final class DataSyncTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders the two calls, so
         * the read sees the write.
         */
        public Exception failure;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                DigitalOceanSync.startDownload(MainActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (failure != null) {
                AppUtils.hideProgressDialog(MainActivity.this);
                AppUtils.showMessageDialog(MainActivity.this, getString(R.string.error_something_went_wrong));
            }
        }
    }

    /**
     * Displays an alert dialog informing user that this app requires storage permission to work
     */
    public void showStorageAccessDialog() {
        // Builds a dialog that cannot be cancelled. Its local AlertDialog variable shadows the
        // alertDialog field, so the reference shared by the permission dialogs is left unchanged.
        try {
            // build alert dialog
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            // set alert dialog message
            dialogBuilder.setMessage(R.string.device_11permission_title);
            dialogBuilder.setCancelable(false);

            // OK opens the all-files access page with code 8555, so onActivityResult checks again
            // and may show this dialog once more. The catch falls back to the general settings
            // page under the same code.
            dialogBuilder.setPositiveButton(R.string.ok_d,
                    (dialog, id) -> {
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, 8555);
                        } catch (Exception ex) {
                            Toast.makeText(this, "Please provide Storage Permission.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, 8555);
                        }
                    }
            );

            // Negative Button
            dialogBuilder.setNegativeButton(R.string.cancel_d, (dialog, id) -> {
                        // Cancel ends every activity of the task through finishAffinity.
                        dialog.dismiss();
                        finishAffinity();
                    }
            );
            // create alert dialog
            AlertDialog alertDialog = dialogBuilder.create();

            // show alert dialog
            alertDialog.show();
        } catch (Exception ex) {
            // Failures while building or showing the dialog are only logged.
            Log.e("MainActivity", "showRPermissionsAlert: " + ex.getMessage());
        }
    }
}
