/*
 * Presenter for the car screen that runs two network requests and passes their results to the
 * attached view. getWeather builds a Retrofit client for a weather service and enqueues one call.
 * syncTireLoss queries tire loss for one tire through the shared service factory using RxJava.
 * Every callback checks mView first, so results that arrive after detachView are dropped.
 */
package com.honeywell.cardiagnose.home.carinfo.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.home.carinfo.contract.MyCarFragmentContract;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.weather.WeatherApi;
import com.honeywell.cardiagnose.weather.WeatherBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyCarFragmentPresenter implements MyCarFragmentContract.Presenter{

    public  static final String TAG="MyCarFragmentPresenter";

    /**
     * Set by attachView and cleared by detachView; callbacks read it when they fire, not when the
     * request starts.
     */
    private MyCarFragmentContract.View mView;

    @Override
    public void attachView(MyCarFragmentContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getWeather(){
        // A new Retrofit instance is built on every call, with Gson converting the response body
        // into WeatherBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.tianqiapi.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WeatherApi weatherApi = retrofit.create(WeatherApi.class);
        // Sent as query parameters to the weatherInfo endpoint.
        Map<String,String> map = new HashMap<>();
        map.put("version","v1");
        map.put("appid","YOUR_APP_ID");
        map.put("appsecret","YOUR_APP_SECRET");

        Call<WeatherBean> call = weatherApi.weatherInfo(map);
        // enqueue runs the request in the background; on Android, Retrofit delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<WeatherBean>() {
            @Override
            public void onResponse(Call<WeatherBean> call, Response<WeatherBean> response) {
                if(mView!=null){
                    mView.onWeatherUpdate(response);
                }
            }

            @Override
            public void onFailure(Call<WeatherBean> call, Throwable t) {
                if(mView!=null){
                    mView.onWeatherError(t);
                }
            }
        });
    }

    @Override
    public void syncTireLoss(String productKey,int loc){
        // Tire positions are zero-based here but the service uses labels from 1, so loc 0 is sent
        // as "T1" and loc 3 as "T4".
        ServiceFactory.getInstance()
                .createService(UserService.class)
                .queryTireLoss(productKey, "T"+(loc+1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<TireLossBean>(){
                    @Override
                    protected void onHandleSuccess(TireLossBean bean) {
                        // Logs the whole bean as JSON for debugging.
                        Log.e(TAG, "onHandleSuccess syncTireLoss"+new Gson().toJson(bean));
                        if(mView != null){
                            mView.onLoadTireLossSuccess(bean,loc);
                        }
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        Log.e(TAG, "onHandleError syncTireLoss"+errorCode);
                        if(mView != null){
                            mView.onLoadTireLossFailed(loc, errorCode, msg);
                        }
                    }

                });
    }
}
