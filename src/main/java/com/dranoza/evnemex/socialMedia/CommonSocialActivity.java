/*
 * Shows one fixed website inside an embedded WebView, chosen by boolean intent extras that
 * SocialMediaActivity sets. onCreate styles the status bar, configures the WebView, then tests
 * eight flags in a fixed order; each true flag sets the toolbar title and calls loadUrl. With no
 * flag set, the WebView stays blank and no toolbar title is set here. The toolbar home button is
 * routed to back navigation.
 */
package com.dranoza.evnemex.socialMedia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoza.evnemex.R;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import androidx.core.content.res.ResourcesCompat;

public class CommonSocialActivity extends FaceDownActivity {


    /**
     * Public so code holding this activity can reach the page view; assigned in onCreate after
     * setContentView, so it is null before that.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_social);
        // This flag has to be on for the setStatusBarColor call on the next line to take effect,
        // since the window only paints the status bar color when it draws the system bar
        // backgrounds itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at the width its viewport meta tag
        // asks for, then zooms out so that width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());

        // Each flag defaults to false, so an intent without that key skips its branch.
        boolean bTwitter = getIntent().getBooleanExtra("is_twitter", false);
        if (bTwitter) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_twitter));
            webView.loadUrl("https://twitter.com");
        }

        boolean bInstagram = getIntent().getBooleanExtra("is_instagram", false);
        if (bInstagram) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_instagram));
            webView.loadUrl("https://www.instagram.com");
        }

        boolean bFacebook = getIntent().getBooleanExtra("is_facebook", false);
        if (bFacebook) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_facebook));
            webView.loadUrl("https://www.facebook.com");
        }

        boolean bYoutube = getIntent().getBooleanExtra("is_youtube", false);
        if (bYoutube) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_youtube));
            webView.loadUrl("https://www.youtube.com");
        }

        boolean bLinkedin = getIntent().getBooleanExtra("is_linkedin", false);
        if (bLinkedin) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_linked_in));
            webView.loadUrl("https://www.linkedin.com");
        }

        boolean bPinterest = getIntent().getBooleanExtra("is_pinterest", false);
        if (bPinterest) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_pinterest));
            webView.loadUrl("https://www.pinterest.com");
        }
        boolean bTumblr = getIntent().getBooleanExtra("is_tumblr", false);
        if (bTumblr) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_tumblr));
            webView.loadUrl("https://www.tumblr.com");
        }
        boolean bGmail = getIntent().getBooleanExtra("is_gmail", false);
        if (bGmail) {
            AppUtils.setupToolbar(this, getResources().getString(R.string.title_gmail));
            webView.loadUrl("https://www.gmail.com");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
