package com.dranoza.evnemex;

import android.preference.PreferenceManager;

import com.dranoza.evnemex.digitalOcean.apiService.DigiOceanApiService;
import com.dranoza.evnemex.model.digiModel.RequestUserLogin;
import com.dranoza.evnemex.model.digiModel.RequestUserRegister;
import com.dranoza.evnemex.webApi.ApiClient;
import com.dranoza.evnemex.webApi.WebApiService;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Runs the main looper until the condition holds (replies arrive on real threads), at most about ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
