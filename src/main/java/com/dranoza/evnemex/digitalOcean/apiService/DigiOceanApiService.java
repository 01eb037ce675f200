/*
 * Declares the Retrofit endpoints the app uses for its account and remote-storage backend. The
 * auth routes cover sign-up, login, forgot and reset password, OTP check, password change and user
 * info. The file routes fetch file details, raw file bytes, the list of paths and a folder, and
 * ask for upload details. Calls that need a signed-in user take the Authorization header value as
 * their first argument. Each method returns a Call that the caller must execute or enqueue.
 */
package com.dranoza.evnemex.digitalOcean.apiService;

import com.dranoza.evnemex.model.digiModel.DownloadDigi;
import com.dranoza.evnemex.model.digiModel.DownloadDigiPath;
import com.dranoza.evnemex.model.digiModel.RequestOTPRegister;
import com.dranoza.evnemex.model.digiModel.RequestPostData;
import com.dranoza.evnemex.model.digiModel.RequestResetPassword;
import com.dranoza.evnemex.model.digiModel.RequestUpdatePassword;
import com.dranoza.evnemex.model.digiModel.RequestUserAddPlan;
import com.dranoza.evnemex.model.digiModel.RequestUserLogin;
import com.dranoza.evnemex.model.digiModel.RequestUserRegister;
import com.dranoza.evnemex.model.digiModel.RequestVerifyOTP;
import com.dranoza.evnemex.model.digiModel.ResponseCurrentPlan;
import com.dranoza.evnemex.model.digiModel.ResponseOTPRegister;
import com.dranoza.evnemex.model.digiModel.ResponseOTPReset;
import com.dranoza.evnemex.model.digiModel.ResponseUserDetail;
import com.dranoza.evnemex.model.digiModel.ResponseUserPlan;
import com.dranoza.evnemex.model.digiModel.ResponseVerifyOTP;
import com.dranoza.evnemex.model.digiModel.UploadDigi;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DigiOceanApiService {

    /**
     * Returns the JSON for the given path parsed into DownloadDigi, unlike downloadFile, which
     * hands back the raw body.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @GET("file/getFile")
    Call<DownloadDigi> downloadData(@Header("Authorization") String xApiKey,
                                           @Query("path") String path);



    /**
     * ResponseBody leaves the bytes unparsed, so the caller must read the stream and close it.
     */
    @GET("file/downloadFile")
    Call<ResponseBody> downloadFile(@Header("Authorization") String xApiKey,
                                           @Query("path") String path);

    /**
     * Takes only the auth header, with no query parameters.
     */
    @GET("file/getPaths")
    Call<DownloadDigiPath> downloadPath(@Header("Authorization") String xApiKey);

    /**
     * Also returns a raw body that the caller reads and closes.
     */
    @GET("file/getFolder")
    Call<ResponseBody> downloadZipFolder(@Header("Authorization") String xApiKey,
                                           @Query("path") String path);





    /**
     * Sends every upload setting as a query parameter of a GET and parses the reply into
     * UploadDigi; isOriginalName goes out as true or false.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @GET("s3/sign")
    Call<UploadDigi> uploadData(@Header("Authorization") String xApiKey,
                                      @Query("objectName") String objectName,
                                      @Query("contentType") String contentType,
                                      @Query("path") String path,
                                      @Query("access") String access,
                                      @Query("isOriginalName") boolean isOriginalName);


    @PUT
    Call<Void> getResult(@Header("content-type")String contentType, @Url String url, @Body RequestBody requestPostData);

    /**
     * The sign-up, login, reset, forgot-password and OTP routes send no Authorization header, so
     * they can be called before a user has a token.
     */
    @POST("auth/signup")
    Call<ResponseUserDetail> responseSignUp(@Body RequestUserRegister requestUserRegister);

    @POST("auth/login")
    Call<ResponseUserDetail> responseLogin(@Body RequestUserLogin requestUserLogin);

    @POST("auth/resetPassword")
    Call<ResponseVerifyOTP> responseResetPassword(@Body RequestResetPassword requestResetPassword);

    @GET("auth/userinfo")
    Call<ResponseCurrentPlan> responseCurrentPlan(@Header("Authorization") String xApiKey);

    @Headers("content-type: application/json; charset=utf-8")
    @POST("file/addFile")
    Call<ResponseOTPReset> responsePostFile(@Header("Authorization") String xApiKey, @Body RequestPostData requestPostData);

    @Headers("content-type: application/json; charset=utf-8")
    @POST("userPlan/addUserPlan")
    Call<ResponseUserPlan> responseUserPlan(@Header("Authorization") String xApiKey, @Body RequestUserAddPlan requestVerifyOTP);

    @POST("auth/forgotPassword")
    Call<ResponseOTPRegister> responseForgotPassword(@Body RequestOTPRegister requestOTPRegister);

    @POST("auth/verifyOtp")
    Call<ResponseVerifyOTP> responseVerifyOtp(@Body RequestVerifyOTP requestVerifyOTP);

    /**
     * Changing the password is the only PUT with a fixed path, and it needs the user's token.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @PUT("auth/changePassword")
    Call<ResponseOTPReset>
    responseUpdatePassword(@Header("Authorization") String xApiKey,@Body RequestUpdatePassword requestUpdatePassword);


}
