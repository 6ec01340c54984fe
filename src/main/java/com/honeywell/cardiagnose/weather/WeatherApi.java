package com.honeywell.cardiagnose.weather;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Weather service; the query carries version, appid and appsecret.
 */
public interface WeatherApi {

    @GET("api")
    Call<WeatherBean> weatherInfo(@QueryMap Map<String, String> params);
}
