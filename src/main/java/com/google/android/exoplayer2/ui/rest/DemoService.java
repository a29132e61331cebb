/*
 * Retrofit interface with one GET to api.php?home that returns a DemoModel.
 */
package com.google.android.exoplayer2.ui.rest;

import com.google.android.exoplayer2.ui.models.DemoModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DemoService {

    @GET("api.php?home")
    Call<DemoModel> getSliders();

}
