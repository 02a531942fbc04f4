/*
 * Retrofit service with one multipart POST to the feedback save endpoint. Each part comes from the
 * caller's map of names to bodies.
 */
package com.ralrobex.spaceplus;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FeedbackApi {

    @Multipart
    @POST("v1/feedback/save")
    Call<FeedbackResponse> submitFeedback(@PartMap Map<String, RequestBody> params);
}
