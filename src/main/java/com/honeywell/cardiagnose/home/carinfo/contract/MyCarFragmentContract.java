/*
 * MVP contract for the car screen: the presenter issues tire-loss and weather requests and reports
 * results back through View callbacks. The view attaches before requests and detaches to stop
 * further callbacks.
 */
package com.honeywell.cardiagnose.home.carinfo.contract;

import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.weather.WeatherBean;

import retrofit2.Response;

public interface MyCarFragmentContract {

    interface Model {
    }
    interface View {
        /**
         * loc is the tire position the request was made with, passed back so the view can tell
         * which result arrived.
         */
        public void onLoadTireLossSuccess(TireLossBean bean, int loc);

        public void onLoadTireLossFailed(int loc, int code, String msg);
        public void onWeatherUpdate(Response<WeatherBean> bean);
        public void onWeatherError(Throwable throwable);
    }
    interface Presenter {
        public void syncTireLoss(String productKey, int loc);
        public void getWeather();
        void attachView(View mView);

        void detachView();
    }
}
