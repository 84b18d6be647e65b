/*
 * Declares the Retrofit endpoints: GET calls take no body, and each POST sends its request object
 * as a JSON body and parses the reply into that same type.
 */
package com.quanolio.quanolio;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The calls of the JSON API, relative to GlobalVariable.apiUrlData().
 */
public interface JsonPlaceHolderApi {

    @GET("two_every_second")
    Call<RetroTwoEverySecond> getTwoEverySecond();

    @GET("load_open")
    Call<RetroLoadOpen> getLoadOpen();

    @POST("update_token")
    Call<RetroToken> updatetoken(@Body RetroToken retroToken);

    @GET("three_lucky")
    Call<RetroThreeLucky> getThreeLucky();

    @POST("update_profile")
    Call<RetroUpdateprofile> myupdateprofile(@Body RetroUpdateprofile retroUpdateprofile);

    @POST("logout")
    Call<RetroLogout> mylogout(@Body RetroLogout retroLogout);

    @POST("login")
    Call<RetroLogin> mylogin(@Body RetroLogin retroLogin);

    /**
     * ChangePassword sends the session id and both passwords here and reads getStatus from the
     * reply.
     */
    @POST("change_password")
    Call<RetroChangePassword> mychangepassword(@Body RetroChangePassword retroChangePassword);
}
