/*
 * Declares the Retrofit endpoints for listing, binding and unbinding a user's car accessories: OBD
 * units, tire-pressure sensors, air cleaners, wireless chargers, power banks and HUDs. Retrofit
 * builds the implementation, and each call returns an RxJava Observable that sends the request
 * only when subscribed. Lookups pass the user account, VIN or tire position as query parameters,
 * while every write takes a RequestBody that the caller has already encoded. Calls that return
 * BaseBean fit ResultObserver, which splits them into success and error.
 */
package com.honeywell.cardiagnose.retrofit.services.oversea;

import com.honeywell.cardiagnose.bean.OBDList;
import com.honeywell.cardiagnose.bean.TireList;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.device.air.AirCleanBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossInfos;
import com.honeywell.cardiagnose.person.devicemanage.AccessoryBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserServiceOversea {
    /**
     * Interface fields are implicitly public static final. Every path below starts with a slash,
     * so Retrofit resolves it from the host root, and only the scheme, host and port of this value
     * take part in the final URL.
     */
    String BASE_URL = "https://service.example:443";

    // obd列表
    @GET("/user/obd/list")
    Observable<OBDList> obdList(@Query("UserAccount") String userAccount);

    // 绑定obd
    @POST("/user/obd/bind")
    Observable<BaseBean> obdBind(@Body RequestBody body);

    // 解绑obd
    @POST("/user/obd/unbind")
    Observable<BaseBean> unObdBind(@Body RequestBody body);

    // 绑定所有胎压
    @POST("/car/tires/bind")
    Observable<BaseBean> bindAll(@Body RequestBody body);

    // 绑定tp
    @POST("/car/tire/bind")
    Observable<BaseBean> bind(@Body RequestBody body);

    // 解绑tp
    @POST("/car/tire/unbind")
    Observable<BaseBean> unbind(@Body RequestBody body);

    // 查询TP绑定列表
    @GET("/user/car/tires")
    Observable<TireLossInfos> queryTireLoss(@Query("Vin") String vin, @Query("UserAccount") String userAccount);

    // 查询车辆下TP信息
    @GET("/user/car/tire")
    Observable<TireLossBean> queryTireLossSingle(@Query("UserAccount") String userAccount,
                                           @Query("Vin") String vin, @Query("Pos") String pos);

    // 新增车辆TP信息
    @POST("/user/car/tire")
    Observable<BaseBean> uploadTireLoss(@Body RequestBody body);

    // 删除车辆TP信息
    @HTTP(method = "DELETE",path = "/user/car/tire",hasBody = true)
    Observable<BaseBean> clearTireLoss(@Body RequestBody body);

    // 获取用户设备
    @GET("/user/accessory/list")
    Observable<AccessoryBean> getAccessoryList(@Query("UserAccount") String userAccount);

    // 空气净化器解绑
    @HTTP(method = "DELETE",path = "/user/ap/unbind",hasBody = true)
    Observable<BaseBean> unbindAp(@Body RequestBody body);

    // 空气净化设备列表
    @GET("/user/ap/list")
    Observable<AirCleanBean> airList();

    // 空气净化器绑定
    @POST("/user/ap/bind")
    Observable<BaseBean> bindAirClean(@Body RequestBody body);

    // 获取车辆胎压mac地址
    @GET("/car/get/tire/mac")
    Observable<TireList> getTire(@Query("UserAccount") String userAccount, @Query("Vin") String vin);

    /**
     * Binds a wireless charger. The caller sets the JSON shape of the body, and only a BaseBean
     * status comes back.
     */
    @POST("/user/pc/bind")
    Observable<BaseBean> bindWirelessCharging(@Body RequestBody body);

    @HTTP(method = "DELETE",path = "/user/pc/unbind",hasBody = true)
    Observable<BaseBean> unbindWirelessCharging(@Body RequestBody body);

    /**
     * Power bank binding follows the same body-in, BaseBean-out contract as the other bind calls.
     */
    @POST("/user/pb/bind")
    Observable<BaseBean> bindPowerBank(@Body RequestBody body);

    @HTTP(method = "DELETE",path = "/user/pb/unbind",hasBody = true)
    Observable<BaseBean> unbindPowerBank(@Body RequestBody body);

    /**
     * HUD binding; unbindHUD below removes the binding with a DELETE that carries a body.
     */
    @POST("/user/hud/bind")
    Observable<BaseBean> bindHUD(@Body RequestBody body);

    @HTTP(method = "DELETE",path = "/user/hud/unbind",hasBody = true)
    Observable<BaseBean> unbindHUD(@Body RequestBody body);

}
