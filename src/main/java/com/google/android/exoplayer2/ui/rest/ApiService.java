/*
 * Retrofit interface with one call that sends a GET to panel_api.php, passing username and
 * password as query parameters, and parses the reply as an ApiModel.
 */
package com.google.android.exoplayer2.ui.rest;

import com.google.android.exoplayer2.ui.models.ApiModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("panel_api.php")
    Call<ApiModel> getService(
            @Query("username") String username,
            @Query("password") String password
    );
}
