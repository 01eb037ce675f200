package com.dranoza.evnemex.webApi;

import com.dranoza.evnemex.model.ResponseQureka;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Quiz reward validation: the base URL is the validation endpoint, the handshake key the one sent
 * with the quiz page.
 */
public interface WebService {

    @GET(".")
    Call<ResponseQureka> callResponse(@Query("handshakekey") String handshakeKey);
}
