package com.dranoza.evnemex;

import android.preference.PreferenceManager;

import com.dranoza.evnemex.digitalOcean.apiService.DigiOceanApiService;
import com.dranoza.evnemex.webApi.ApiClient;
import com.dranoza.evnemex.webApi.WebApiService;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import server.ReplacementServer;

/** Starts the replacement server on a free 127.0.0.1 port and points the app's clients at it, as App does. */
public final class TestServer {
    private TestServer() {
    }

    public static ReplacementServer start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0, Files.createTempDirectory("server").toFile());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", server.url()).commit();
        App.webApiService = App.webApi = ApiClient.getClient().create(WebApiService.class);
        App.digiOceanApi = ApiClient.getClient().create(DigiOceanApiService.class);
        return server;
    }
}
