/*
 * Shows the accessories bound to the current car for one device type and lets the user unbind
 * them. onCreate reads the type from the "device_type" extra, sets the title and wires an
 * AccessoryDeviceListAdapter whose unbind taps come back to onUnBind. onResume then calls
 * loadData, which fetches either the air-device list (type 2) or the accessory ID strings (types
 * 3, 4 and 6). Every network call picks the China or overseas service by MyApplication.isChina and
 * is passed through compose(bindToLifecycle()). The deviceList field is shared: each load rebuilds
 * it and hands it to the adapter, and onUnBind reads the tapped ID from it by position.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.device.air.AirCleanBean;
import com.honeywell.cardiagnose.device.air.AirCleanDevice;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccessoryDeviceListActivity extends BaseActivity implements AccessoryDeviceListAdapter.OnUnBindClickListener {

    public static final String TAG = "AccessoryDeviceList";
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;
    AccessoryDeviceListAdapter mAdapter;

    /**
     * Accessory type from the "device_type" extra: 2, 3, 4 or 6 select a title and a data source,
     * and -1 means the extra was absent.
     */
    int deviceType;

    /**
     * Car identifier from shared preferences, read once in onCreate; it filters air devices by Vin
     * and is sent as Vin or UserAccount in requests.
     */
    String currentCar;

    /**
     * IDs shown by the adapter, one per row; onUnBind indexes into it by row position, so it must
     * be the same list last passed to mAdapter.setData.
     */
    List<String> deviceList;

    /**
     * Both services are created up front, and each request chooses one through
     * MyApplication.isChina.
     */
    UserService chinaService = ServiceFactory.getInstance().createService(UserService.class);
    UserServiceOversea overseaService = ServiceFactory.getInstance().createService(UserServiceOversea.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
        this.deviceList = new ArrayList<>();
        currentCar = mSharedPreferences.getCurrentCar();
        // Without the extra, deviceType stays -1 and onCreate returns before creating the adapter;
        // loadData has no case for -1, so onResume then makes no request and mAdapter is never
        // used.
        deviceType = getIntent().getIntExtra("device_type", -1);
        if (deviceType == -1) {
            return;
        }
        // Types other than 2, 3, 4 and 6 keep the default title and still get an adapter, but
        // loadData ignores them, so the list stays empty.
        switch (deviceType) {
            case 2:
                setTitleText("守霍者空气卫士设备");
                break;
            case 3:
                setTitleText("守霍者移动电源");
                break;
            case 4:
                setTitleText("守霍者无线充电");
                break;
            case 6:
                setTitleText("守霍者光学头显设备");
                break;
            default:
                break;
        }
        // The adapter starts with the empty deviceList; rows appear only after a load response
        // calls setData.
        mAdapter = new AccessoryDeviceListAdapter(this, deviceList);
        mAdapter.setUnbindClickListener(this);
        mDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mDeviceList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the list each time the screen
        // returns to the foreground.
        loadData();
    }

    public void loadData() {
        // Type 2 comes from the air-device list; types 3, 4 and 6 share one accessory request and
        // differ only in which ID field is read.
        switch (deviceType) {
            case 2:
                queryAirDevice();
                break;
            case 3:
            case 4:
            case 6:
                queryDevices();
                break;
        }
    }

    /**
     * Keeps only air devices whose Vin equals currentCar and lists their AP_ID values; for
     * example, three entries of which two carry the current car's Vin yield two rows.
     */
    public void queryAirDevice() {
        (MyApplication.isChina ? chinaService.airList() : overseaService.airList())
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<AirCleanBean>() {
                    @Override
                    protected void onHandleSuccess(AirCleanBean airBean) {
                        // Clearing and refilling in place keeps the reference the adapter holds
                        // and drops rows from a previous load.
                        deviceList.clear();
                        if (airBean.getData().size() > 0) {
                            for (int i = 0; i < airBean.getData().size(); i++) {
                                if (airBean.getData().get(i).getVin().equals(currentCar)) {
                                    deviceList.add(airBean.getData().get(i).getAP_ID());
                                }
                            }
                        }
                        mAdapter.setData(deviceList);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Errors are only logged, so the rows from the last successful load stay
                        // on screen.
                        Log.e(TAG, "onHandleError queryDevices" + code);
                    }
                });
    }

    /**
     * Reads one semicolon-separated ID string per type: PB_ID for type 3, PC_ID for type 4 and
     * HUD_ID for type 6. For example "A1;B2" gives two rows, and "A1;B2;" also gives two, because
     * String.split drops trailing empty strings.
     */
    public void queryDevices() {
        if (MyApplication.isChina) {
            chinaService.getAccessoryList()
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<AccessoryBean>() {
                        @Override
                        protected void onHandleSuccess(AccessoryBean accessoryBean) {
                            switch (deviceType) {
                                case 3://移动电源

                                    if (accessoryBean.getData().getPB_ID().length() > 0) {
                                        // Arrays.asList returns a fixed-size list, so it is copied
                                        // into an ArrayList; otherwise a later clear() on the
                                        // empty-string branch would throw
                                        // UnsupportedOperationException.
                                        List<String> strings = Arrays.asList(accessoryBean.getData().getPB_ID().split(";"));
                                        // deviceList now points at a new list, so setData below
                                        // must pass it on, or onUnBind would index a list the
                                        // adapter is not showing.
                                        deviceList = new ArrayList<>(strings);
                                    } else {
                                        // An empty string means no devices of this type, which
                                        // leaves zero rows.
                                        deviceList.clear();
                                    }
                                    break;
                                case 4://无线充电
                                    if (accessoryBean.getData().getPC_ID().length() > 0) {
                                        List<String> strings = Arrays.asList(accessoryBean.getData().getPC_ID().split(";"));
                                        deviceList = new ArrayList<>(strings);
                                    } else {
                                        deviceList.clear();
                                    }
                                    break;
                                case 6://光学头显

                                    if (accessoryBean.getData().getHUD_ID().length() > 0) {
                                        List<String> strings = Arrays.asList(accessoryBean.getData().getHUD_ID().split(";"));
                                        deviceList = new ArrayList<>(strings);
                                    } else {
                                        deviceList.clear();
                                    }
                                    break;
                            }
                            Log.e(TAG, "deviceList size " + deviceList.size());
                            // setData only swaps the reference; notifyDataSetChanged makes the
                            // RecyclerView redraw every row.
                            mAdapter.setData(deviceList);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserAccount", currentCar);
            // The overseas request passes currentCar as its argument, while the China request
            // takes none.
            overseaService.getAccessoryList(currentCar)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<AccessoryBean>() {
                        @Override
                        protected void onHandleSuccess(AccessoryBean accessoryBean) {
                            // Parsing per type is the same as in the China branch: split on ";"
                            // and copy, or clear on an empty string.
                            switch (deviceType) {
                                case 3://移动电源

                                    if (accessoryBean.getData().getPB_ID().length() > 0) {
                                        List<String> strings = Arrays.asList(accessoryBean.getData().getPB_ID().split(";"));
                                        deviceList = new ArrayList<>(strings);
                                    } else {
                                        deviceList.clear();
                                    }
                                    break;
                                case 4://无线充电
                                    if (accessoryBean.getData().getPC_ID().length() > 0) {
                                        List<String> strings = Arrays.asList(accessoryBean.getData().getPC_ID().split(";"));
                                        deviceList = new ArrayList<>(strings);
                                    } else {
                                        deviceList.clear();
                                    }
                                    break;
                                case 6://光学头显

                                    if (accessoryBean.getData().getHUD_ID().length() > 0) {
                                        List<String> strings = Arrays.asList(accessoryBean.getData().getHUD_ID().split(";"));
                                        deviceList = new ArrayList<>(strings);
                                    } else {
                                        deviceList.clear();
                                    }
                                    break;
                            }
                            Log.e(TAG, "deviceList size " + deviceList.size());
                            mAdapter.setData(deviceList);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                        }
                    });
        }

    }

    @Override
    public void onUnBind(View view, int position) {
        // position is the row index captured when the row was bound, and it indexes the same list
        // the adapter displays.
        String deviceId = deviceList.get(position);
        switch (deviceType) {
            case 2:
                // The air unbind is keyed by the car's Vin, not by the tapped row's AP_ID.
                doAirUnBind();
                break;
            case 3:
                doPBUnBind(deviceId);
                break;
            case 4:
                doPCUnBind(deviceId);
                break;
            case 6:
                doHUDUnBind(deviceId);
                break;
            default:
                break;
        }

    }

    /**
     * Unbinds the current car's air device; on success the list is cleared locally instead of
     * being queried again.
     */
    public void doAirUnBind() {
        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Vin", currentCar);
            chinaService.unbindAp(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            deviceList.clear();
                            mAdapter.setData(deviceList);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Vin", currentCar);
            // The overseas body also carries currentCar as UserAccount.
            jsonObject.addProperty("UserAccount", currentCar);
            overseaService.unbindAp(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            deviceList.clear();
                            mAdapter.setData(deviceList);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                        }
                    });
        }

    }

    /**
     * Unbinds one HUD_ID; on success queryDevices reloads the list from the server so that the
     * removed ID disappears.
     */
    public void doHUDUnBind(final String deviceId) {
        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("HUD_ID", deviceId);
            chinaService.unbindHUD(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            queryDevices();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError doHUDUnBind" + code);
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("HUD_ID", deviceId);
            jsonObject.addProperty("UserAccount", currentCar);
            overseaService.unbindHUD(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            queryDevices();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError doHUDUnBind" + code);
                        }
                    });
        }

    }

    /**
     * Same request pattern as doHUDUnBind, keyed by PB_ID, with UserAccount added on the overseas
     * path.
     */
    public void doPBUnBind(final String deviceId) {
        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PB_ID", deviceId);
            chinaService.unbindPowerBank(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            // Reloading from the server, instead of removing the row locally,
                            // keeps the list equal to the server's remaining PB_ID string.
                            queryDevices();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError doPBUnBind" + code);
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PB_ID", deviceId);
            jsonObject.addProperty("UserAccount", currentCar);
            overseaService.unbindPowerBank(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            queryDevices();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError doPBUnBind" + code);
                        }
                    });
        }

    }

    /**
     * Same pattern again, keyed by PC_ID; on success the list is rebuilt through queryDevices.
     */
    public void doPCUnBind(final String deviceId) {
        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PC_ID", deviceId);
            chinaService.unbindWirelessCharging(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            queryDevices();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e(TAG, "onHandleError doPCUnBind" + code);
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PC_ID", deviceId);
            jsonObject.addProperty("UserAccount", currentCar);
            overseaService.unbindWirelessCharging(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            queryDevices();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // Failures are only logged, and the row stays until a later load
                            // succeeds.
                            Log.e(TAG, "onHandleError doPCUnBind" + code);
                        }
                    });
        }

    }
}
