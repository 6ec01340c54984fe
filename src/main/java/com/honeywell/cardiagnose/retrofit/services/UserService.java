/*
 * Declares the account and device calls under the user path of baseApi. These cover login,
 * registration and password reset, verification codes, car and accessory lists, binding of OBD,
 * air cleaner, HUD, wireless charger and power bank devices, and tire loss records. All return
 * RxJava Observables, and bodies are caller-built RequestBody values.
 */
package com.honeywell.cardiagnose.retrofit.services;

import com.honeywell.cardiagnose.bean.CarList;
import com.honeywell.cardiagnose.bean.OBDList;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.device.air.AirCleanBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.person.devicemanage.AccessoryBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    String BASE_URL = Api.baseApi + "/user/";

    @POST("register")
    Observable<BaseBean> register(@Body RequestBody res);

    /**
     * The URL contains user/login, so OkHttpProvider sends it without the stored cookie. Its path
     * ends in /login, so RetrofitLogInterceptor keeps its parameters and reply out of the log.
     */
    @POST("login")
    Observable<BaseBean> login(@Body RequestBody res);

    @POST("modify")
    Observable<BaseBean> modify(@Body RequestBody res);

    @GET("get/carinfo")
    Observable<CarList> carInfo();

    @GET("get/vcode")
    Observable<BaseBean> vCode(@Query("UserName") String UserName, @Query("AreaCode") String AreaCode, @Query("TenantID") String TenantID);

    @POST("reset-passwd")
    Observable<BaseBean> reset(@Body RequestBody res);

    @POST("obd/bind")
    Observable<BaseBean> obdBind(@Body RequestBody res);

    @GET("obd/list")
    Observable<OBDList> obdList();

    /**
     * The leading slash resolves from the host root, and baseApi has no path, so this reaches the
     * same /user/obd/list as the other obdList while adding the UserAccount query.
     */
    @GET("/user/obd/list")
    Observable<OBDList> obdList(@Query("UserAccount") String phoneNumber);

    @POST("obd/unbind")
    Observable<BaseBean> unObdBind(@Body RequestBody res);

    @POST("ap/bind")
    Observable<BaseBean> bindAirClean(@Body RequestBody res);

    @GET("ap/list")
    Observable<AirCleanBean> airList();

    @POST("feedback/upload")
    Observable<BaseBean> feedback(@Body RequestBody res);

    @POST("feedback/oil/upload")
    Observable<BaseBean> feedbackFuel(@Body RequestBody res);

    @GET("car/tire")
    Observable<TireLossBean> queryTireLoss(@Query("Vin") String Vin, @Query("Pos") String tirePos);

    @POST("car/tire")
    Observable<BaseBean> uploadTireLoss(@Body RequestBody res);

    @HTTP(method = "DELETE", path = "car/tire", hasBody = true)
    Observable<BaseBean> clearTireLoss(@Body RequestBody res);


    @GET("accessory/list")
    Observable<AccessoryBean> getAccessoryList();

    @POST("hud/bind")
    Observable<BaseBean> bindHUD(@Body RequestBody res);

    @HTTP(method = "DELETE", path = "hud/unbind", hasBody = true)
    Observable<BaseBean> unbindHUD(@Body RequestBody res);

    @POST("pc/bind")
    Observable<BaseBean> bindWirelessCharging(@Body RequestBody res);

    @HTTP(method = "DELETE", path = "pc/unbind", hasBody = true)
    Observable<BaseBean> unbindWirelessCharging(@Body RequestBody res);

    @POST("pb/bind")
    Observable<BaseBean> bindPowerBank(@Body RequestBody res);

    @HTTP(method = "DELETE", path = "pb/unbind", hasBody = true)
    Observable<BaseBean> unbindPowerBank(@Body RequestBody res);

    @HTTP(method = "DELETE", path = "ap/unbind", hasBody = true)
    Observable<BaseBean> unbindAp(@Body RequestBody res);
}
