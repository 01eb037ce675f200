/*
 * An in-app browser screen that loads a typed address in a WebView and collects the URLs of the
 * resources each page loads. When the user taps the images button, it passes that list on to
 * LoadImagesFromUrlActivity. PageWebViewClient carries page events back into the activity: it
 * resets the list on each page start, shows and hides the spinner, asks the user about certificate
 * errors, and answers script requests with a bundled asset. onCreate wires the views, settings and
 * listeners and loads a default page. onResume then reloads whatever the URL field holds with
 * caching off, and onPause closes any open dialogs.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.dranoza.evnemex.R;

import androidx.core.content.res.ResourcesCompat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

/**
 * Views are looked up once in onCreate; the nested client and the listeners read and write these
 * fields directly.
 */
public class LoadUrlActivity extends FaceDownActivity {
    public ImageView loadImagesButton;
    public EditText urlInput;
    /**
     * Kept so the Close button can cancel it and onPause can dismiss it; each showNoInternetDialog
     * call replaces it.
     */
    public AlertDialog noInternetDialog;
    public String  currentUrl;
    public Button refreshButton;
    public Button nextButton;
    public Button backButton;
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    public WebView webView;
    public TextView imageCountText;
    /**
     * Resource URLs for the current page. It is null until the first onPageStarted, replaced on
     * every page start, and sent as an extra to the image screen.
     */
    public ArrayList<String> imageUrls;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the latest certificate prompt, so onPause can dismiss it.
     */
    public AlertDialog sslErrorDialog;
    /**
     * A new instance is installed in onCreate, on every GO action and in onResume, so each of them
     * routes events back into this activity's fields.
     */
    public final class PageWebViewClient extends WebViewClient {
        @Override
        public final void onLoadResource(WebView view, String url) {

            if (url.indexOf("test.js") > 0) {
                url = url.replace("test.js", "cache.js");
                super.onLoadResource(view, url);
            } else {
                super.onLoadResource(view, url);
            }

            if (!url.endsWith(".com/") && !url.endsWith(".js") && !url.endsWith(".css") ){

                // Resources reported before the first onPageStarted are dropped because the list
                // does not exist yet.
                if (imageUrls != null) {
                    imageUrls.add(url);
                    // The counter caps its text: sizes 1 to 99 show the number, and the 100th
                    // entry onward shows "99+".
                    if (imageUrls.size() <= 99) {
                        imageCountText.setText(String.valueOf(imageUrls.size()));
                    } else
                        imageCountText.setText("99+");

                }
            }

        }


        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Hides the spinner shown in onPageStarted and clears the WebView cache, disk files
            // included, after every finished page.
            progressLayout.setVisibility(View.GONE);
            webView.clearCache(true);

            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Mirrors each navigation into the field, which is what onResume reloads from.
            urlInput.setText(url);
            progressLayout.setVisibility(View.VISIBLE);
            // A fresh list per page keeps the count and the extra sent to the image screen limited
            // to the current page.
            imageUrls = new ArrayList<>();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Forwards the request-based error callback to the older overload with the error code,
            // description text and URL.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public final void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // let the user decide whether to continue despite the certificate problem
            AlertDialog.Builder builder = new AlertDialog.Builder(LoadUrlActivity.this);
            // Both buttons share the same handler, so whichever is pressed decides the fate of the
            // waiting request.
            builder.setMessage(R.string.notification_error_ssl_cert_invalid)
                    .setPositiveButton(R.string.continue_msg, new ContinueClickListener(handler))
                    .setNegativeButton(R.string.cancel, new CancelClickListener(handler));

            sslErrorDialog = builder.create();
            sslErrorDialog.show();
        }

        @Override
        public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // every script request is answered with the bundled cache.js asset
            String path = Uri.parse(url).getPath();
            if (path != null && path.endsWith(".js")) {
                try {
                    // If the asset cannot be opened, both catch blocks fall back to the normal
                    // request instead of failing the page.
                    FileInputStream inputstream = getAssets().openFd("cache.js").createInputStream();
                    return new WebResourceResponse("text/javascript", "UTF-8", inputstream);

                } catch (FileNotFoundException ex) {
                    return super.shouldInterceptRequest(view, url);
                } catch (IOException ex) {
                    return super.shouldInterceptRequest(view, url);
                }
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }
    }

    /**
     * Only the active network is checked; a missing manager or no active network both count as
     * offline.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        // All three conditions must hold; a network that is connected but not available counts as
        // offline.
        return (ni != null && ni.isConnected() && ni.isAvailable());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url);
        // Keeps the keyboard closed when the screen opens, even though the URL field is present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        urlInput = findViewById(R.id.edit_text_url);
        webView = findViewById(R.id.WebView);
        backButton = findViewById(R.id.button_before);
        nextButton = findViewById(R.id.button_next);
        refreshButton = findViewById(R.id.button_refresh);
        loadImagesButton = findViewById(R.id.button_load_images);
        imageCountText = findViewById(R.id.text_view_count_image);
        progressBar = findViewById(R.id.progressBar);
        progressLayout=findViewById(R.id.rel);
        //setup progress bar color
        Sprite indeterminateDrawable = new Circle();
        indeterminateDrawable.setColor( getResources().getColor(R.color.colorBlue));
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
        progressLayout.setVisibility(View.GONE);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_browser));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));


        showTutorial();


        // When offline the dialog appears, but the default page below is still requested.
        if (!isNetworkConnected()) {
            showNoInternetDialog();
        }

        // Default start page; because onResume reloads the field text, this is also what the first
        // onResume loads.
        urlInput.setText("http://google.com");
       currentUrl = urlInput.getText().toString();
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        // The client must be set before loadUrl so that onPageStarted creates the image list for
        // the first page.
        webView.setWebViewClient(new PageWebViewClient());
        webView.loadUrl(currentUrl);
        webView.clearCache(true);

        // Only the GO action triggers navigation; the tutorial is started on every editor action,
        // including the others.
        urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                showTutorial();

                if (actionId == EditorInfo.IME_ACTION_GO) {

                    if(isNetworkConnected()) {

                        currentUrl = urlInput.getText().toString();


                        // Replaces the client before loading, so events for the new page go to a
                        // fresh PageWebViewClient.
                        webView.setWebViewClient(new PageWebViewClient());
                        if (!currentUrl.startsWith("www.") && !(currentUrl.startsWith("http://")) && !(currentUrl.startsWith("https://"))){
                            currentUrl = "www." + currentUrl;

                        }
                        if (!(currentUrl.startsWith("http://")) && !(currentUrl.startsWith("https://"))){
                            currentUrl =  "http://" + currentUrl;

                        }

                        webView.loadUrl(currentUrl);
                    }
                    else
                    {
                        showNoInternetDialog();
                    }

                    // GO is consumed whether or not a load started; any other action returns false
                    // so the field's default handling runs.
                    return true;
                }
                return false;
            }
        });

        urlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The offset is worked out from the tap point plus the field's scroll, so taps on
                // scrolled text map to the right line.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    final Layout layout = ((EditText) view).getLayout();
                    double x = motionEvent.getX() + urlInput.getScrollX();
                    double y = motionEvent.getY() + urlInput.getScrollY();

                    int line = layout.getLineForVertical((int) y);
                    layout.getOffsetForHorizontal(line, (float) x);

                }
                // Returning false leaves the touch to the EditText's own cursor and focus
                // handling.
                return false;
            }
        });


            urlInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Select-all applies when the field next gains focus, not to the click that
                    // set it.
                    urlInput.setSelectAllOnFocus(true);
                }
            });



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard makes the button do nothing on the first page of history.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The forward button likewise does nothing when there is no forward history.
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTutorial();
                // Reload re-requests the page, so onPageStarted resets the image list and the
                // counter starts over.
                webView.reload();

            }
        });

        loadImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LoadUrlActivity.this,LoadImagesFromUrlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The list is sent as a Serializable under "LoadImages"; it is null if tapped
                // before any page has started.
                intent.putExtra("LoadImages",imageUrls);
                startActivity(intent);
            }
        });

    }


    /**
     * A new dialog is built on each call; it can be closed only through its Close button or by
     * onPause.
     */
    public final void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.alert_dialog_main ,null);
        builder.setView(v);
        final TextView textTitle = v.findViewById(R.id.text_title);
        final TextView textOK = v.findViewById(R.id.text_ok);
        final TextView textClose = v.findViewById(R.id.text_close);
        final TextView textData = v.findViewById(R.id.text_data);
        textTitle.setText(getResources().getString(R.string.internet_Warning_msg));
        textData.setText(getResources().getString(R.string.internet_enable_msg));
        textOK.setText(getResources().getString(R.string.enable_internet));
        textOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Settings in a new task; the dialog stays up, so the user still
                // has to press Close afterwards.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // This flag launches Settings from an app.
                intent.putExtra("no_user_leave_hint", true);
                startActivity(intent);
            }
        });
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the bundled offline page in place of the requested site before closing the
                // dialog.
                webView.loadUrl("file:///android_asset/internet.html");
                noInternetDialog.cancel();
            }
        });

        noInternetDialog = builder.create();
        // Not cancelable, so the back key and outside touches leave it open.
        noInternetDialog.setCancelable(false);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default frame.
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //make dialog at the center of the screen
        noInternetDialog.getWindow().setGravity(Gravity.CENTER);
        noInternetDialog.show();
    }



    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Back steps through WebView history first and leaves the activity only when there is
            // none.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after onCreate and on every return to the screen, reloading the field's URL each time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Re-installs a fresh client, so page events from the reload reach this activity's fields.
        webView.setWebViewClient(new PageWebViewClient());
        WebSettings settings = webView.getSettings();
        // From here on, pages skip the cache and always load from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // After navigation the field holds the URL from onPageStarted, so returning to the screen
        // reloads the last page started, not the last one typed.
        webView.loadUrl(urlInput.getText().toString());


    }

    @Override
    public final void onPause() {

        // Closes both prompts before pausing; a new certificate prompt appears only if the WebView
        // reports the error again.
        AppUtils.dismissDialog(noInternetDialog);
        AppUtils.dismissDialog(sslErrorDialog);
        super.onPause();
    }







    /**
     * Builds a four-step highlight sequence over back, forward, refresh and the URL field, in that
     * order. Each step is dismissed by touching it, and the finish listener does nothing.
     */
    public final void showTutorial() {

        int colorBackground = Color.parseColor("#dd335075");
        int colorText = Color.parseColor("#ffffff");
        int colorTitle = Color.parseColor("#ffffff");
        TapTargetSequence sequence = new TapTargetSequence(this, "sequence_04");
        sequence.listener = new EmptyTutorialListener();

        TapTargetView.Builder backTarget = new TapTargetView.Builder(this);
        backTarget.setTarget(backButton);
        TapTargetView.setDescription(backTarget.target, "By tapping this icon you can go to the previous URLs you have searched.");
        backTarget.target.dismissOnTouch = true;
        TapTargetView.setOuterCircleColor(backTarget.target, ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
        // Each step is added in order, which sets the order in which the highlights appear.
        sequence.addTarget(backTarget.build());

        TapTargetView.Builder nextTarget = new TapTargetView.Builder(this);
        nextTarget.setTarget(nextButton);
        TapTargetView.setDescription(nextTarget.target, "By tapping this icon you can go to the next URLs you have searched.");
        nextTarget.target.dismissOnTouch = true;
        TapTargetView.setOuterCircleColor(nextTarget.target, ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
        sequence.addTarget(nextTarget.build());

        TapTargetView.Builder refreshTarget = new TapTargetView.Builder(this);
        refreshTarget.setTarget(refreshButton);
        TapTargetView.setDescription(refreshTarget.target, "Refresh your web view by tapping this icon.");
        refreshTarget.target.dismissOnTouch = true;
        TapTargetView.setOuterCircleColor(refreshTarget.target, ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
        sequence.addTarget(refreshTarget.build());

        TapTargetView.Builder urlTarget = new TapTargetView.Builder(this);
        urlTarget.setTarget(urlInput);
        TapTargetView.setDescription(urlTarget.target, "Type your URL here to search.");
        urlTarget.target.dismissOnTouch = true;
        TapTargetView.setOuterCircleColor(urlTarget.target, ResourcesCompat.getColor(getResources(), R.color.color_light_black, null));
        sequence.addTarget(urlTarget.build());

        // The sequence is given the activity and the key "sequence_04", and it is started from
        // onCreate, on every editor action and on each refresh tap.
        sequence.start();






    }








}
