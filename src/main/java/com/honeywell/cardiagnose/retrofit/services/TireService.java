/*
 * Binds and unbinds tires under the same car path as CarService. getTireList calls the same
 * endpoint as CarService.getTireList, and bindAll posts to tires/bind where bind posts to
 * tire/bind.
 */
package com.honeywell.cardiagnose.retrofit.services;

import com.honeywell.cardiagnose.bean.TireList;
import com.honeywell.cardiagnose.bean.user.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TireService {
    String BASE_URL = Api.baseApi + "/car/";

    @POST("tire/bind")
    Observable<BaseBean> bind(@Body RequestBody res);

    @GET("get/tire/mac")
    Observable<TireList> getTireList(@Query("Vin") String Vin);

    @POST("tires/bind")
    Observable<BaseBean> bindAll(@Body RequestBody res);

    @POST("tire/unbind")
    Observable<BaseBean> unbind(@Body RequestBody res);
}
