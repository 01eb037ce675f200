/*
 * Hosts an in-app WebView browser with a URL field, back, forward and refresh buttons, a settings
 * panel for desktop or mobile user agents and a default home link, and a banner ad area. onCreate
 * wires the views, picks the start page from the stored default link or a fixed fallback address,
 * and loads it through BrowserWebViewClient. That client keeps link navigation inside the WebView
 * and mirrors each started page's URL back into the field. The client is installed again after
 * resume, after user-agent changes and after SetDefaultLinkActivity returns under request code
 * 2001. A keyboard-height check on the root layout hides the banner while typing, and back presses
 * go through an interstitial ad call when the stored ad flag is on.
 */
package com.dranoza.evnemex.browser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import android.graphics.drawable.ColorDrawable;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import java.util.ArrayList;

import app.evnemex.settingsui.FaceDownActivity;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import androidx.core.content.res.ResourcesCompat;
import showcase.TapTargetSequence;
import showcase.TapTargetView;
import app.security.AppUtils;
import app.security.PreferenceHelper;

public class BrowserActivity extends FaceDownActivity {
    public static final int zero = 0;
    public LinearLayout settingLayout;
    /**
     * URL last typed or normalised in the field; onCreate seeds it from the field and the Go
     * action rewrites it before loading.
     */
    public String currentUrl;
    public TextView closeButton;
    public Button nextButton;
    public Button previousButton;
    public Button refreshButton;
    public EditText urlField;
    public WebView webView;
    public TextView setDefaultHomeLink;
    public TextView desktopViewLink;
    public TextView mobileViewLink;
    public FrameLayout settingFrame;
    public RelativeLayout loadingOverlay;
    public ProgressBar progressBar;
    public FrameLayout bannerContainer;
    /**
     * Set only when the keyboard listener hid a visible banner, so the banner comes back after the
     * keyboard closes only if it was showing before; a banner hidden for any other reason stays
     * hidden.
     */
    public boolean bannerHiddenByKeyboard;
    public TextView adPlaceholder;
    public RelativeLayout adsLayout;
    /**
     * Holds the most recent internet warning dialog so its buttons can close it and onPause can
     * dismiss it; each showInternetDialog call replaces it.
     */
    public AlertDialog alertDialog;

    /**
     * Builds the custom warning dialog from alert_dialog_main and fills its four texts from string
     * resources. It is not cancelable, so the user must pick a button: one opens system settings,
     * the other shows the bundled offline page.
     */
    public final void showInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
        builder.setView(view);
        TextView titleText = view.findViewById(R.id.text_title);
        TextView okText = view.findViewById(R.id.text_ok);
        TextView closeText = view.findViewById(R.id.text_close);
        TextView messageText = view.findViewById(R.id.text_data);
        titleText.setText(getResources().getString(R.string.internet_Warning_msg));
        messageText.setText(getResources().getString(R.string.internet_enable_msg));
        okText.setText(getResources().getString(R.string.enable_internet));
        okText.setOnClickListener(v -> {
            // The lambda reads the field at click time, and the field is assigned below before
            // show, so it points at this dialog.
            alertDialog.cancel();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // FLAG_ACTIVITY_NO_USER_ACTION suppresses onUserLeaveHint for this launch, and
            // NEW_TASK starts Settings in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_user_leave_hint", true);
            startActivity(intent);
        });
        closeText.setOnClickListener(v -> {
            // Loads a page bundled in the app's assets instead of leaving the WebView blank; file
            // access is enabled in onCreate for this kind of URL.
            webView.loadUrl("file:///android_asset/internet.html");
            alertDialog.cancel();
        });
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        alertDialog.show();
    }

    /**
     * Returns true only when a manager exists and the active network is both connected and
     * available; no active network gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 matches the request code used when the settings panel opens SetDefaultLinkActivity;
        // other results are ignored.
        if (requestCode == 2001) {
            // A missing intent or a false action_set_link extra leaves the current page untouched.
            if (data != null && data.getBooleanExtra("action_set_link", false)) {
                // An empty stored link keeps whatever text is in the field, so the current address
                // is simply loaded again.
                if (!TextUtils.isEmpty(PreferenceHelper.getDefaultLink(BrowserActivity.this))) {
                    urlField.setText(PreferenceHelper.getDefaultLink(BrowserActivity.this));
                }
                webView.setWebViewClient(new BrowserWebViewClient());

                webView.loadUrl(urlField.getText().toString());
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With the stored ad flag on, back shows a progress dialog and hands off to the
        // interstitial call; super.onBackPressed runs here only when the flag is off.
        if (PreferenceHelper.isSbsAdsEnabled(BrowserActivity.this)) {
            AppUtils.showProgressDialog(this);

            AdsManager.showInterstitialCommonAd(this, false, true, -1, null);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Keeps the keyboard closed when the screen opens, even though the URL field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bannerContainer = findViewById(R.id.llBanner);
        adPlaceholder = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        urlField = findViewById(R.id.edit_text_url);
        webView = findViewById(R.id.WebView);
        previousButton = findViewById(R.id.button_before);
        settingLayout = findViewById(R.id.setting_layout);
        settingFrame = findViewById(R.id.setting_fl);
        Button button = findViewById(R.id.setting_btn);
        nextButton = findViewById(R.id.button_next);
        refreshButton = findViewById(R.id.button_refresh);
        ImageView imageView = findViewById(R.id.button_load_images);
        TextView textView = findViewById(R.id.text_view_count_image);
        setDefaultHomeLink = findViewById(R.id.setDefaultHomePage);
        desktopViewLink = findViewById(R.id.goDesktopView);
        mobileViewLink = findViewById(R.id.goMobileView);
        loadingOverlay = findViewById(R.id.rel);
        progressBar = findViewById(R.id.progressBar);
        // Replaces the progress bar's indeterminate drawable with a spinning Circle sprite in the
        // app's blue.
        Sprite indeterminateDrawable = new Circle();
        indeterminateDrawable.setColor(getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
        closeButton = findViewById(R.id.close_btn);
        // The loading overlay starts hidden; onPageStarted shows it and onPageFinished hides it.
        loadingOverlay.setVisibility(View.GONE);
        AppUtils.setupToolbar(BrowserActivity.this, getResources().getString(R.string.title_browser));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        View rootView = findViewById(R.id.rootBrowse);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // The gap between the window's root view and this layout's height is mostly the
                // space the keyboard covers.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();

                // More than a fifth of the window counts as a keyboard: with a 2000 px window and
                // a 1400 px layout the gap is 600, above 400, so the banner is hidden; a 100 px
                // gap is treated as no keyboard.
                if (heightDiff > rootView.getRootView().getHeight() / 5) {
                    // Keyboard is shown
                    if (bannerContainer.getVisibility() == View.VISIBLE) {
                        bannerContainer.setVisibility(View.GONE);
                        bannerHiddenByKeyboard = true;
                    }
                } else if (bannerHiddenByKeyboard) {
                    // Keyboard is hidden again: only a banner that the keyboard hid comes back
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerHiddenByKeyboard = false;
                }

            }
        });

        // The tutorial sequence starts here and again on each editor action and refresh tap.
        showTutorial();
        // Without a network the warning dialog is shown, but the start page below is still
        // requested.
        if (!isNetworkAvailable()) {
            showInternetDialog();
        }

        // The stored default link wins over the fixed fallback when it is non-empty; the result is
        // then read back from the field into currentUrl.
        if (!TextUtils.isEmpty(PreferenceHelper.getDefaultLink(BrowserActivity.this))) {
            urlField.setText(PreferenceHelper.getDefaultLink(BrowserActivity.this));
        } else {
            urlField.setText("http://www.google.co.in");
        }


        currentUrl = urlField.getText().toString();
        webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled so ordinary sites run;
        // wide viewport with overview mode fits desktop-width pages to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        // File URLs such as the bundled offline page can load, but the next two settings stop
        // scripts in file pages from reading other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);


        // Installing the client before loadUrl keeps navigation inside this WebView and drives the
        // URL field and loading overlay from the first page on.
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.loadUrl(currentUrl);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingLayout.setVisibility(View.GONE);
            }
        });

        urlField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                showTutorial();

                // Only the keyboard's Go action loads a page; returning false for other actions
                // lets the field handle them normally.
                if (actionId != EditorInfo.IME_ACTION_GO) {
                    return false;
                }

                if (isNetworkAvailable()) {
                    currentUrl = urlField.getText().toString();
                    webView.setWebViewClient(new BrowserWebViewClient());

                    // Only a bare domain such as "example.com" gets the www prefix
                    String host = currentUrl.split("/", 2)[0];
                    if (!currentUrl.startsWith("www.") && !currentUrl.startsWith("http://") && !currentUrl.startsWith("https://")
                            && host.indexOf('.') > 0 && host.indexOf('.') == host.lastIndexOf('.')) {
                        currentUrl = "www." + currentUrl;
                    }
                    // Any address without an http or https scheme is loaded over http.
                    if (!currentUrl.startsWith("http://") && !currentUrl.startsWith("https://")) {
                        currentUrl = "http://" + currentUrl;
                    }
                    webView.loadUrl(currentUrl);

                } else {
                    showInternetDialog();
                }
                // True tells the field the Go action was consumed, whether or not the network was
                // up.
                return true;
            }
        });

        urlField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Layout layout = ((EditText) view).getLayout();
                    layout.getOffsetForHorizontal(layout.getLineForVertical((int) (motionEvent.getY() + urlField.getScrollY())), motionEvent.getX() + urlField.getScrollX());
                }
                // Returning false leaves the touch to the EditText, so focus, cursor placement and
                // the click listener still work.
                return false;
            }
        });


        urlField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all on focus makes later focusing of the field highlight the whole
                // address for quick replacement; the settings panel is closed as well.
                urlField.setSelectAllOnFocus(true);
                settingLayout.setVisibility(View.GONE);
            }
        });

        setDefaultHomeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrowserActivity.this, SetDefaultLinkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The result comes back to onActivityResult under the same 2001 code.
                startActivityForResult(intent, 2001);
            }
        });

        desktopViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new user agent only affects requests made after it, so the page is reloaded to
                // fetch the desktop layout.
                webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
                webView.setVisibility(View.VISIBLE);
                webView.setWebViewClient(new BrowserWebViewClient());
                webView.reload();
                settingLayout.setVisibility(View.GONE);
            }
        });

        mobileViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reload step with a mobile user agent so the site serves its phone layout.
                webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
                webView.setVisibility(View.VISIBLE);
                webView.setWebViewClient(new BrowserWebViewClient());
                webView.reload();
                settingLayout.setVisibility(View.GONE);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and forward act only when WebView history allows; otherwise the tap does
                // nothing, not even closing the panel.
                if (webView.canGoBack()) {
                    webView.goBack();
                    settingLayout.setVisibility(View.GONE);
                    Toast.makeText(BrowserActivity.this, "Go To Back", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // A click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        settingLayout.setOnClickListener(new NoOpClickListener());
        // The frame opens the settings panel; closeButton, the URL field, navigation, refresh and
        // the view-mode actions close it.
        settingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingLayout.setVisibility(View.VISIBLE);
                Log.d("BROUSER++", "onClick: ===>>");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoForward()) {
                    webView.goForward();
                    settingLayout.setVisibility(View.GONE);
                    Toast.makeText(BrowserActivity.this, "Go To Forward", Toast.LENGTH_SHORT).show();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTutorial();
                settingLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        this.webView.getSettings();
        switch (menuItem.getItemId()) {

            // The toolbar home arrow goes through onBackPressed so it takes the same ad path as
            // the back key; super still runs for both items.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_info:
                // Opens the browser settings screen as a plain activity; no result is expected
                // back.
                Intent intent = new Intent(this, BrowserSettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);

                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // Dismissing here keeps the warning dialog from outliving the activity's window when the
        // user leaves, for example to open system settings.
        AppUtils.dismissDialog(alertDialog);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With the ad flag on, the placeholder is hidden and the ad area takes the app background;
        // with it off, a banner is requested only when AppUtils reports a network.
        if (PreferenceHelper.isSbsAdsEnabled(BrowserActivity.this)) {
            adPlaceholder.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(BrowserActivity.this)) {
                adPlaceholder.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(BrowserActivity.this, bannerContainer, adPlaceholder));
            } else {
                adPlaceholder.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }

        // Installs a new client after each resume, so pages loaded after returning from another
        // screen still use BrowserWebViewClient.
        webView.setWebViewClient(new BrowserWebViewClient());
    }

    /**
     * Keeps every navigation inside this activity's WebView and ties page progress to the URL
     * field and the loading overlay.
     */
    public final class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            loadingOverlay.setVisibility(View.GONE);

            // Clears the WebView cache, disk files included, after every finished page, so each
            // later load fetches its resources again.
            BrowserActivity.this.webView.clearCache(true);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Writes the URL of each started page into the field, so redirects and followed links
            // show their real address.
            urlField.setText(url);
            loadingOverlay.setVisibility(View.VISIBLE);

            new ArrayList<>();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Forwards the newer error callback to the older int-code overload, which this class
            // does not override.
            onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Each certificate error asks the user; the continue button calls proceed on the
            // handler and the cancel button calls cancel, through the two listener classes.
            AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.continue_msg, new SslProceedListener(sslErrorHandler));
            builder.setNegativeButton(R.string.cancel, new SslCancelListener(sslErrorHandler));
            final Dialog dialog = builder.create();
            // The dialog is shown only while the activity is not finishing, since showing a dialog
            // on a finishing window can fail.
            if (!BrowserActivity.this.isFinishing()) {
                dialog.show();
            }


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Loading the request URL here and returning true keeps links in this WebView instead
            // of handing them to another app.
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return true;
        }
    }

    /**
     * Builds a four-step tutorial over previous, next, refresh and the URL field, in that order,
     * keyed as sequence_04, then starts it. The URL step has id 1 and cannot be cancelled; every
     * step dismisses on touch and uses the light black outer circle.
     */
    public final void showTutorial() {
        Color.parseColor("#dd335075");
        Color.parseColor("#ffffff");

        Color.parseColor("#ffffff");

        TapTargetSequence tapTargetSequence = new TapTargetSequence(this, "sequence_04");
        tapTargetSequence.listener = new TutorialStepListener();


        TapTargetView.Builder prevTutorial = new TapTargetView.Builder(this);
        prevTutorial.setTarget(previousButton);
        TapTargetView.setDescription(prevTutorial.target, "By tapping this icon you can go to the previous URLs you have searched.");
        prevTutorial.target.dismissOnTouch = true;
        int previousColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
        TapTargetView.setOuterCircleColor(prevTutorial.target, previousColor);
        tapTargetSequence.addTarget(prevTutorial.build());


        TapTargetView.Builder nextTutorial = new TapTargetView.Builder(this);
        nextTutorial.setTarget(nextButton);
        TapTargetView.setDescription(nextTutorial.target, "By tapping this icon you can go to the next URLs you have searched.");
        nextTutorial.target.dismissOnTouch = true;
        int nextColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
        TapTargetView.setOuterCircleColor(nextTutorial.target, nextColor);
        tapTargetSequence.addTarget(nextTutorial.build());


        TapTargetView.Builder refreshTutorial = new TapTargetView.Builder(this);
        refreshTutorial.setTarget(refreshButton);
        TapTargetView.setDescription(refreshTutorial.target, "Refresh your web view by tapping this icon.");
        refreshTutorial.target.dismissOnTouch = true;
        int refreshColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
        TapTargetView.setOuterCircleColor(refreshTutorial.target, refreshColor);
        tapTargetSequence.addTarget(refreshTutorial.build());


        TapTargetView.Builder urlTutorial = new TapTargetView.Builder(this);
        urlTutorial.setTarget(urlField);
        TapTargetView.setDescription(urlTutorial.target, "Type your URL here to search.");
        urlTutorial.target.setId(1);
        urlTutorial.target.cancelable = false;
        urlTutorial.target.dismissOnTouch = true;
        int urlColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
        TapTargetView.setOuterCircleColor(urlTutorial.target, urlColor);
        tapTargetSequence.addTarget(urlTutorial.build());
        tapTargetSequence.start();
    }
}
