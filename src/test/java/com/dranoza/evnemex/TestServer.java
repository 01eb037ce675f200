package com.dranoza.evnemex;

import android.preference.PreferenceManager;

import com.dranoza.evnemex.digitalOcean.apiService.DigiOceanApiService;
import com.dranoza.evnemex.model.digiModel.RequestUserLogin;
import com.dranoza.evnemex.model.digiModel.RequestUserRegister;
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

    /** An account made and signed in through the API, its token and e-mail kept as the login screen keeps them. */
    public static String signedIn(String email, String password) throws Exception {
        RequestUserRegister register = new RequestUserRegister();
        register.setEmail(email);
        register.setPassword(password);
        App.digiOceanApi.responseSignUp(register).execute();
        RequestUserLogin login = new RequestUserLogin();
        login.setEmail(email);
        login.setPassword(password);
        String token = App.digiOceanApi.responseLogin(login).execute().body().getData().getToken();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_otoken", token).putString("pref_ocean_id", email).commit();
        return token;
    }
}
