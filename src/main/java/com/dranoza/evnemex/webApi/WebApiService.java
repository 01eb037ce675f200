package com.dranoza.evnemex.webApi;

import com.dranoza.evnemex.model.ForcedUpdateResponse;
import com.dranoza.evnemex.model.ForcedupdateRequest;
import com.dranoza.evnemex.model.Request;
import com.dranoza.evnemex.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's web API (forced-update check and recovery email), resolved against ApiClient's base URL.
 */
public interface WebApiService {

    @POST("forcedUpdate")
    Call<ForcedUpdateResponse> forcedUpdate(@Body ForcedupdateRequest request);

    @POST("forgotPassword")
    Call<Response> forgotPassword(@Body Request request);

    @POST("addEmail")
    Call<Response> addEmail(@Body Request request);
}
