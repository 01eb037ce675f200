package com.dranoza.evnemex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.socialMedia.CommonSocialActivity;
import com.dranoza.evnemex.socialMedia.SocialMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVpnService;

import app.security.PreferenceHelper;
import servers.ServerFetcher;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    static String lastUrl(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void setDefaultLinkIsLoadedAndTypedUrlsToo() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("http://www.google.co.in", lastUrl(browser, R.id.WebView));

        View panel = browser.findViewById(R.id.setting_layout), settings = browser.findViewById(R.id.setting_fl);
        assertFalse(panel.isShown());
        assertTrue(settings.isShown() && settings.getHeight() > 0);
        settings.performClick();
        assertTrue(browser.findViewById(R.id.setDefaultHomePage).isShown());
        browser.findViewById(R.id.setDefaultHomePage).performClick();
        Intent request = shadowOf(browser).getNextStartedActivity();
        SetDefaultLinkActivity setLink = Robolectric.buildActivity(SetDefaultLinkActivity.class, request).setup().get();
        ((Spinner) setLink.findViewById(R.id.spinner_link_list)).setSelection(2);
        setLink.findViewById(R.id.btn_submit).performClick();
        shadowOf(browser).receiveResult(request, shadowOf(setLink).getResultCode(), shadowOf(setLink).getResultIntent());
        String chosen = browser.getResources().getStringArray(R.array.link_list)[2];
        assertEquals(chosen, lastUrl(browser, R.id.WebView));
        assertEquals(chosen, PreferenceHelper.getDefaultLink(browser));

        EditText url = browser.findViewById(R.id.edit_text_url);
        url.setText("http://127.0.0.1:8080/page.html");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://127.0.0.1:8080/page.html", lastUrl(browser, R.id.WebView));
        url.setText("example.com");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.example.com", lastUrl(browser, R.id.WebView));
        url.setText("mail.example.com");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://mail.example.com", lastUrl(browser, R.id.WebView));

        browser.findViewById(R.id.goDesktopView).performClick();
        assertTrue(((WebView) browser.findViewById(R.id.WebView)).getSettings().getUserAgentString().contains("X11"));
        assertFalse(panel.isShown());
    }

    @Test
    public void sslErrorAsksTheUser() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebView web = browser.findViewById(R.id.WebView);
        boolean[] proceeded = {false}, cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void offlineShowsTheOfflinePage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.alertDialog.findViewById(R.id.text_close).performClick();
        assertEquals("file:///android_asset/internet.html", lastUrl(browser, R.id.WebView));
    }

    @Test
    public void socialSiteOpensInItsWebView() {
        SocialMediaActivity social = Robolectric.buildActivity(SocialMediaActivity.class).setup().get();
        social.findViewById(R.id.txtTwitter).performClick();
        Intent site = shadowOf(social).getNextStartedActivity();
        assertTrue(site.getBooleanExtra("is_twitter", false));
        CommonSocialActivity page = Robolectric.buildActivity(CommonSocialActivity.class, site).setup().get();
        assertEquals("https://twitter.com", lastUrl(page, R.id.webView));
    }

    @Test
    public void vpnSwitchConnectsToAChosenServer() throws Exception {
        ServerFetcher.freeServers = "[{\"serverName\":\"Local\",\"flag_url\":\"\",\"ovpnConfiguration\":\"client\\nremote 127.0.0.1 1194\","
                + "\"vpnUserName\":\"u\",\"vpnPassword\":\"p\"}]";
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), BrowserSettingsActivity.class)
                .putExtra("c", new com.dranoza.evnemex.ads.Countries("Far", "", "client", "u", "p"));
        org.robolectric.android.controller.ActivityController<BrowserSettingsActivity> screen = Robolectric.buildActivity(BrowserSettingsActivity.class, launch).setup();
        BrowserSettingsActivity settings = screen.get();
        for (int i = 0; i < 300 && SplashActivity.allCountries.isEmpty(); i++) java.util.concurrent.TimeUnit.MILLISECONDS.sleep(10);
        settings.vpnSwitch.performClick();
        RecyclerView list = settings.dialog.findViewById(R.id.rvCountry);
        list.getChildAt(0).findViewById(R.id.llMain).performClick();
        // The user gives the VPN consent that the system asks for.
        Intent consent = shadowOf(settings).getNextStartedActivity();
        assertNotNull(consent);
        ShadowVpnService.setPrepareResult(null);
        shadowOf(settings).receiveResult(consent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isConnected);
        assertEquals("CONNECTED", SplashActivity.vpnState);
        assertEquals("Local", SplashActivity.selectedCountry.getCountry());
        screen.pause().stop().restart().start().resume(); // back from another app
        assertEquals("CONNECTED", SplashActivity.vpnState);
        assertEquals("Local", SplashActivity.selectedCountry.getCountry());
    }
}
