/*
 * Declares the Retrofit calls under the car path of baseApi, each returning an RxJava Observable.
 * POST calls take a prebuilt RequestBody, so callers serialize the payload themselves.
 */
package com.honeywell.cardiagnose.retrofit.services;

import com.honeywell.cardiagnose.bean.TireList;
import com.honeywell.cardiagnose.bean.car.DetailResult;
import com.honeywell.cardiagnose.bean.car.DetectionResult;
import com.honeywell.cardiagnose.bean.car.HistoryResult;
import com.honeywell.cardiagnose.bean.car.PidScripts;
import com.honeywell.cardiagnose.bean.car.TroubleCodeList;
import com.honeywell.cardiagnose.bean.user.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CarService {
    /**
     * The trailing slash is needed because Retrofit rejects a base URL whose path does not end in
     * a slash. Relative paths such as get/current/detection resolve to
     * baseApi/car/get/current/detection.
     */
    String BASE_URL = Api.baseApi + "/car/";

    @GET("get/current/detection")
    Observable<DetectionResult> detection(@Query("Vin") String Vin);

    @GET("get/history/detection")
    Observable<HistoryResult> history(@Query("Vin") String Vin, @Query("StartIndex") int StartIndex, @Query("ItemNumber") int ItemNumber);

    /**
     * Same endpoint as the three-argument history, but sends no ItemNumber parameter at all.
     */
    @GET("get/history/detection")
    Observable<HistoryResult> history(@Query("Vin") String Vin, @Query("StartIndex") int StartIndex);

    @GET("get/data-stream")
    Observable<DetailResult> analysis(@Query("Vin") String Vin, @Query("TimeStamp") String TimeStamp);

    @GET("scripts/parse")
    Observable<PidScripts> scripts(@Query("CarType") String CarType, @Query("Version") String Version);

    @POST("modify/info")
    Observable<BaseBean> modify(@Body RequestBody res);

    /**
     * Its path ends in /register, so RetrofitLogInterceptor leaves its parameters and response out
     * of the log.
     */
    @POST("register")
    Observable<BaseBean> register(@Body RequestBody res);

    @POST("remove")
    Observable<BaseBean> remove(@Body RequestBody res);

    @POST("upload/metadata")
    Observable<DetectionResult> upload(@Body RequestBody res);

    @GET("get/tire/mac")
    Observable<TireList> getTireList(@Query("Vin") String Vin);

    @POST("faultcode")
    Observable<TroubleCodeList> faultcode(@Body RequestBody res);
}
