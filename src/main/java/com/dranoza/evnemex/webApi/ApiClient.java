package com.dranoza.evnemex.webApi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.base.App2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the web API. The base URL is the "api_base_url" preference, else
 * the api_base_url string resource.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static String getBaseUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("api_base_url", null);
        return url != null && !url.isEmpty() ? url : context.getString(R.string.api_base_url);
    }

    public static Retrofit getClient() {
        String baseUrl = getBaseUrl(App2.getAppContext());
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies come back on the main thread, as Retrofit does on a device.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
