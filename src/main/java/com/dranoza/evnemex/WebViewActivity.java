/*
 * Shows a reward page in a WebView and, when the user leaves, asks a remote service whether the
 * visit succeeded before closing. onCreate builds a Retrofit client, creates a handshake key from
 * the current time, appends it to a URL read from app preferences and loads that URL. On back, the
 * same key goes to the status call. The reply's status code (200 or 400) and the launch extra type
 * (Cloud, Browser, Social) choose a result code from 1111 to 1113 and an isSuccess extra for the
 * caller. The inner client keeps navigation inside this WebView, toggles the progress bar and asks
 * the user about SSL errors.
 */
package com.dranoza.evnemex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranoza.evnemex.model.ResponseQureka;
import com.dranoza.evnemex.webApi.WebService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.security.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebViewActivity extends AppCompatActivity {

    public ImageView back;
    public WebView webView;
    /**
     * Null on each new instance, so onCreate always builds the client.
     */
    public Retrofit retrofit = null;
    public WebService webService;
    /**
     * Launch extra "type"; only Cloud, Browser and Social map to result codes in onBackPressed.
     */
    public String type;
    /**
     * Set once in onCreate. The same value goes into the loaded URL and into the status call,
     * which ties the two together.
     */
    public String handshakeKey="";
    public ProgressBar progressBar;

    /**
     * Replaces default back handling. The activity is finished only from the status call's
     * callbacks, so nothing closes until the request answers or fails, with connect and read
     * timeouts of 90 seconds each.
     */
    @Override
    public final void onBackPressed() {
        webService.callResponse(handshakeKey).enqueue(new Callback<ResponseQureka>() {
            @Override
            public void onResponse(Call<ResponseQureka> call, Response<ResponseQureka> response) {
                if (response.body() != null)
                {
                    // Worked case: type Browser with body status 200 returns result code 1112 and
                    // isSuccess true, while status 400 returns 1112 with isSuccess false. Cloud
                    // uses 1111 and Social uses 1113. The launch intent, with its extras, is sent
                    // back as the result data.
                    if (response.body().getStatusCode() == 200)
                    {
                        if (type.equals("Cloud"))
                        {
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("isSuccess",true);
                            setResult(1111, returnIntent);
                            finish();
                        }
                        else if (type.equals("Browser"))
                        {
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("isSuccess",true);
                            setResult(1112, returnIntent);
                            finish();
                        }
                        else if (type.equals("Social"))
                        {
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("isSuccess",true);
                            setResult(1113, returnIntent);
                            finish();
                        }
                    }
                    else if (response.body().getStatusCode() == 400)
                    {
                        if (type.equals("Cloud"))
                        {
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("isSuccess",false);
                            setResult(1111, returnIntent);
                            finish();
                        }
                        else if (type.equals("Browser"))
                        {
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("isSuccess",false);
                            setResult(1112, returnIntent);
                            finish();
                        }
                        else if (type.equals("Social"))
                        {
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("isSuccess",false);
                            setResult(1113, returnIntent);
                            finish();
                        }
                    }
                    else
                    {
                        response.code();
                        finish();
                    }
                }
                // Covers paths that finished nothing, namely a null body or a type outside the
                // three names; the isFinishing check avoids a second finish after a branch above
                // already ran.
                if (!isFinishing()) finish();
            }

            @Override
            public void onFailure(Call<ResponseQureka> call, Throwable t) {
                // A network or parsing failure closes the screen with no result set.
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webView);
        back = findViewById(R.id.back);
        progressBar = findViewById(R.id.progress_horizontal);

        if (retrofit == null) {
            try {
                //http logging interceptor
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // BODY level logs the full request and response bodies of each call.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                //build http client
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .readTimeout(90, TimeUnit.SECONDS)
                        .connectTimeout(90, TimeUnit.SECONDS)
                        .addInterceptor(logging);
                OkHttpClient okHttpClient = builder.build();

                // Base URL of the validation service; WebService paths resolve against it, and
                // Retrofit requires a base URL that ends in a slash.
                String quizValidationUrl = "https://api2.qurekaquizbytes.com/api/v1/validatefunquiz/";
                retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(quizValidationUrl)
                        .client(okHttpClient)
                        .build();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // Created after the builder so that the calls made in onBackPressed use the client
        // configured above.
        webService = retrofit.create(WebService.class);

        if (getIntent() != null && getIntent().getExtras() != null)
        {
            type = getIntent().getExtras().getString("type");
        }

        // The key comes from AppUtils.md5 applied to the current time in milliseconds and is
        // regenerated each time onCreate runs, so a recreated activity sends a new key.
        handshakeKey = AppUtils.md5(String.valueOf(System.currentTimeMillis()));

        webView.setVisibility(View.VISIBLE);
        WebSettings websettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the page; file access through the WebView is
        // turned off, while content-provider access stays allowed.
        websettings.setJavaScriptEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setDomStorageEnabled( true );
        websettings.setJavaScriptCanOpenWindowsAutomatically( true );
        websettings.setAllowContentAccess( true );
        websettings.setAllowFileAccess( false );
        websettings.setAllowFileAccessFromFileURLs( false );
        websettings.setAllowUniversalAccessFromFileURLs( false );
        websettings.setDomStorageEnabled( true );

        webView.setWebViewClient(new CustomWebViewClient());
        // The stored preference must already carry a query string, because the key is appended
        // with &: a stored page?id=5 becomes page?id=5&handshakekey=<key>.
        webView.loadUrl(App.getPref("querka_reward")+"&handshakekey="+handshakeKey);

        // The on-screen back image runs the same status check as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * WebView client that keeps every link in this WebView, shows progress while pages load and
     * asks the user before acting on SSL errors.
     */
    public final class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link loads in this same WebView; returning true stops the system from handing
            // the URL to another app.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar stays visible from each page start until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Clears the WebView cache, disk files included, after every finished page, so later
            // loads fetch fresh content.
            webView.clearCache(true);
        }

        /**
         * Converts the newer error callback into the inherited four-argument overload, passing
         * along the error code, description and URL.
         */
        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // proceed with handling errors
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        /**
         * Each SSL error asks the user: Continue calls handler.proceed through
         * ProceedClickListener, and Cancel calls handler.cancel through CancelClickListener.
         */
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // build up alert dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.continue_msg, new ProceedClickListener(handler));
            builder.setNegativeButton(R.string.cancel, new CancelClickListener(handler));
            // The dialog is shown only while the activity is not finishing, since its window may
            // already be going away.
            final AlertDialog dialog = builder.create();

            // and display it to the user!
            if (!WebViewActivity.this.isFinishing()) {
                dialog.show();
            }
        }
    }
}
