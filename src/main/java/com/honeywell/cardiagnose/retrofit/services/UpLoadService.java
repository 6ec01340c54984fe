/*
 * Posts runtime log text to a file path built from the user and time arguments, with one method
 * per region prefix. The leading slash resolves each path from the host root, so user u1 and time
 * t give /100/u1/android_runtime_t.txt.
 */
package com.honeywell.cardiagnose.retrofit.services;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface UpLoadService {

    String BASE_URL = "https://api.service.example";

    @Streaming
    @POST("/100/{user}/android_runtime_{time}.txt")
    Observable<ResponseBody> uploadLog(@Path("user") String user, @Path("time") String time, @Body RequestBody res);

    @Streaming
    @POST("/oversea/{user}/android_runtime_{time}.txt")
    Observable<ResponseBody> uploadLogOversea(@Path("user") String user, @Path("time") String time, @Body RequestBody res);

}
