/*
 * Provides a test screen whose buttons send fixed device ids to bind and unbind endpoints of
 * UserService or request the accessory list, logging only whether each call succeeded or failed.
 * Each bind or unbind method wraps one id in a single-property JSON object, converts its text with
 * the inherited getBody, passes the call through compose(bindToLifecycle()) and subscribes a
 * ResultObserver. Calls are independent: nothing is shared but the one service instance, and
 * responses are neither stored nor shown.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;

public class DeviceTestActivity extends BaseActivity {
    public static final String TAG = "DeviceTestActivity";

    /**
     * Created once per activity instance, when fields are initialized, from the shared
     * ServiceFactory instance; every request below goes through it.
     */
    UserService userService = ServiceFactory.getInstance().createService(UserService.class);
    @BindView(R.id.hud_bind)
    Button mHudBind;
    @BindView(R.id.hud_unbind)
    Button mHudUnbind;
    @BindView(R.id.wireless_bind)
    Button mWirelessBind;
    @BindView(R.id.wireless_unbind)
    Button mWirelessUnbind;
    @BindView(R.id.powerbank_bind)
    Button mPowerbankBind;
    @BindView(R.id.powerbank_unbind)
    Button mPowerbankUnbind;
    @BindView(R.id.air_bind)
    Button mAirBind;
    @BindView(R.id.air_unbind)
    Button mAirUnbind;
    @BindView(R.id.all_device)
    Button mAllDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_test);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.hud_bind, R.id.hud_unbind, R.id.wireless_bind, R.id.wireless_unbind, R.id.powerbank_bind, R.id.powerbank_unbind, R.id.air_bind, R.id.air_unbind, R.id.all_device})
    public void onViewClicked(View view) {
        // Each button maps to one call with a hard-coded id, and bind and unbind for a device
        // share the same id so the pair can be run back to back.
        switch (view.getId()) {
            case R.id.hud_bind:
                doHUDBind("HUD123456");
                break;
            case R.id.hud_unbind:
                doHUDUnBind("HUD123456");
                break;
            case R.id.wireless_bind:
                // The wireless buttons use the "HPC" id and the powerbank buttons the "HPB" id,
                // the same prefixes DeviceScanActivity maps to result codes 4 and 3.
                doPCBind("HPC12ETUEXVF");
                break;
            case R.id.wireless_unbind:
                doPCUnBind("HPC12ETUEXVF");
                break;
            case R.id.powerbank_bind:
                doPBBind("HPB12ETUEXVF");
                break;
            case R.id.powerbank_unbind:
                doPBUnBind("HPB12ETUEXVF");
                break;
            case R.id.air_bind:
                break;
            case R.id.air_unbind:
                break;
            case R.id.all_device:
                // Listing needs no id, so no request body is built.
                queryDevices();
                break;
        }
    }

    /**
     * Sends a body with HUD_ID set to hudId to bindHUD; for the button above the body text is
     * {"HUD_ID":"HUD123456"}.
     */
    public void doHUDBind(String hudId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("HUD_ID", hudId);
        // compose(bindToLifecycle()) is applied before subscribe so the request is tied to this
        // activity's lifecycle.
        userService.bindHUD(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   // Success only logs; the returned BaseBean is not read.
                                   Log.e(TAG, "onHandleSuccess doHUDBind");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   // Only the error code is logged; msg is dropped.
                                   Log.e(TAG, "onHandleError doHUDBind" + code);
                               }
                           }
                );
    }

    /**
     * Same body as doHUDBind but sent to unbindHUD, so one id can be bound and released in turn.
     */
    public void doHUDUnBind(String hudId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("HUD_ID", hudId);
        userService.unbindHUD(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   Log.e(TAG, "onHandleSuccess doHUDUnBind");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   Log.e(TAG, "onHandleError doHUDUnBind" + code);
                               }
                           }
                );
    }

    /**
     * Sends a body with PB_ID set to powerBankId to bindPowerBank; each device kind uses its own
     * property name rather than HUD_ID.
     */
    public void doPBBind(String powerBankId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PB_ID", powerBankId);
        userService.bindPowerBank(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   Log.e(TAG, "onHandleSuccess doPBBind");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   Log.e(TAG, "onHandleError doPBBind" + code);
                               }
                           }
                );
    }

    /**
     * Mirrors doPBBind with the same PB_ID key, sent to unbindPowerBank.
     */
    public void doPBUnBind(String powerBankId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PB_ID", powerBankId);
        userService.unbindPowerBank(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   Log.e(TAG, "onHandleSuccess doPBUnBind");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   Log.e(TAG, "onHandleError doPBUnBind" + code);
                               }
                           }
                );
    }

    /**
     * Sends a body with PC_ID set to wireless_charging_id to bindWirelessCharging; the wireless
     * button calls it with "HPC12ETUEXVF".
     */
    public void doPCBind(String wireless_charging_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PC_ID", wireless_charging_id);
        userService.bindWirelessCharging(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   Log.e(TAG, "onHandleSuccess doPCBind");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   Log.e(TAG, "onHandleError doPCBind" + code);
                               }
                           }
                );
    }

    /**
     * Mirrors doPCBind with the same PC_ID key, sent to unbindWirelessCharging.
     */
    public void doPCUnBind(String wireless_charging_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PC_ID", wireless_charging_id);
        userService.unbindWirelessCharging(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   Log.e(TAG, "onHandleSuccess doPCUnBind");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   Log.e(TAG, "onHandleError doPCUnBind" + code);
                               }
                           }
                );
    }

    /**
     * Calls getAccessoryList with no arguments and, like the other requests, logs the outcome
     * without reading the response.
     */
    public void queryDevices() {
        userService.getAccessoryList().compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                               @Override
                               protected void onHandleSuccess(BaseBean baseBean) {
                                   Log.e(TAG, "onHandleSuccess queryDevices");
                               }

                               @Override
                               protected void onHandleError(int code, String msg) {
                                   Log.e(TAG, "onHandleError queryDevices" + code);
                               }
                           }
                );
    }
}
