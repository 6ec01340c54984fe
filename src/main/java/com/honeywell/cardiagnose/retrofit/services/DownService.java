/*
 * Downloads from any absolute URL given per call; @Streaming hands back the body without buffering
 * it in memory, so the caller must read and close it.
 */
package com.honeywell.cardiagnose.retrofit.services;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownService {

    String BASE_URL = "";

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String Url);
}
