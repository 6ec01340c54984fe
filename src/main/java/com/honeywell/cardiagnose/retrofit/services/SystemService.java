/*
 * Posts a caller-built request body to the system app-version/valid endpoint under baseApi and
 * returns the reply as a Version.
 */
package com.honeywell.cardiagnose.retrofit.services;

import com.honeywell.cardiagnose.bean.systeam.Version;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SystemService {
    String BASE_URL = Api.baseApi + "/system/";

    @POST("app-version/valid")
    Observable<Version> version(@Body RequestBody res);

}
