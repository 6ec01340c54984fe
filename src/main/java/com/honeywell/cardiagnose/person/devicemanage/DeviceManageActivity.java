/*
 * Shows a car-accessory settings screen with rows for OBD, tire, air clean, HUD, wireless and
 * power charge, marks bound devices as activated, and binds new devices from a scan. onCreate
 * binds the rows, reads the car from the intent and the current-car key from preferences, hides
 * rows by product flag and installs click handlers. onResume then refreshes row labels and the
 * four bind flags from preferences and the server. The bind flags are the shared state: query and
 * bind callbacks set them, and the row click handlers read them to choose between opening
 * AccessoryDeviceListActivity and asking the user to scan first. The bind-all button starts
 * DeviceScanActivity, whose result code selects the device type and whose scanned text is cleaned
 * and passed to the matching bind method or help screen.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.OBDList;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.device.air.AirCleanBean;
import com.honeywell.cardiagnose.device.air.OBDHelpActivity;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.device.tire.TireActivity;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.DeviceValidUtil;
import com.honeywell.cardiagnose.utils.NetworkUtils;
import com.leon.lib.settingview.LSettingItem;

/**
 * mSharedPreferences, toast, getBody, getImei, compose and bindToLifecycle are not declared here
 * and come from the superclass chain.
 */
public class DeviceManageActivity extends BaseActivity {
    
    public static final String TAG = "DeviceManageActivity";
    
    /**
     * Both service proxies are built when the activity instance is created. MyApplication.isChina
     * chooses between them on each call, except that queryOBDState always uses the overseas one.
     */
    UserService chinaService = ServiceFactory.getInstance().createService(UserService.class);
    UserServiceOversea overseaService = ServiceFactory.getInstance().createService(UserServiceOversea.class);
    
    @BindView(R.id.obd_manage)
    LSettingItem mObdManage;
    @BindView(R.id.tire_manage)
    LSettingItem mTireManage;
    @BindView(R.id.air_clean_manage)
    LSettingItem mAirCleanManage;
    @BindView(R.id.hud_manage)
    LSettingItem mHudManage;
    @BindView(R.id.wireless_manage)
    LSettingItem mWirelessManage;
    @BindView(R.id.power_charge_manage)
    LSettingItem mPowerChargeManage;

    /**
     * Parcelable passed under CAR_INFO, or null when the caller sent none; null makes the tire row
     * and a tire scan show the add-car toast instead of opening a screen.
     */
    private Car mCar;
    /**
     * Current-car key from preferences. It is sent as Vin when binding air clean, as the argument
     * of the overseas accessory list and as UserAccount in overseas bind bodies. It is also used
     * to match air devices and to look up tire binding.
     */
    private String mCurrentCar;

    /**
     * Bind flags start false, so until a query or bind callback sets one, clicking the HUD, power,
     * wireless or air-clean row only shows the scan-first toast.
     */
    private boolean hudBind = false;
    private boolean pcBind = false; //power charge
    private boolean wireBind = false;
    private boolean apBind = false; //air clean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        setTitleText(getResources().getString(R.string.device_manager));
        // Must follow setContentView because the views are looked up in the content just set.
        ButterKnife.bind(this);
        mCar = getIntent().getParcelableExtra("CAR_INFO");
        mCurrentCar = mSharedPreferences.getCurrentCar();
        // The air-clean row is hidden in every mode, so its click handler cannot fire while the
        // row is GONE, though its query and bind paths still run.
        mAirCleanManage.setVisibility(View.GONE);

        // isSP is checked first, so when both flags are true only the SP branch runs; both
        // branches hide the same three rows, and SP also relabels the OBD, tire and HUD rows.
        if (MyApplication.isSP) {
            mObdManage.setLeftText(getString(R.string.sp_obd));
            mTireManage.setLeftText(getString(R.string.sp_tire));
            mHudManage.setLeftText(getString(R.string.sp_hud));
            mAirCleanManage.setVisibility(View.GONE);
            mPowerChargeManage.setVisibility(View.GONE);
            mWirelessManage.setVisibility(View.GONE);
        } else if (MyApplication.isSPLogo) {
            mAirCleanManage.setVisibility(View.GONE);
            mPowerChargeManage.setVisibility(View.GONE);
            mWirelessManage.setVisibility(View.GONE);
        }

        mObdManage.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The OBD row opens its settings regardless of any bind state.
                startActivity(new Intent(getApplicationContext(), OBDSettingActivity.class));
            }
        });
        mTireManage.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // mCar comes only from the launching intent, so this check reflects the car passed
                // in, not preference state.
                if (mCar != null) {
                    startActivity(new Intent(getApplicationContext(), TireActivity.class).putExtra("CAR_INFO", mCar));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mAirCleanManage.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The device_type values sent to AccessoryDeviceListActivity match the scan result
                // codes handled in onActivityResult: 2 air clean, 3 power charge, 4 wireless, 6
                // HUD.
                if (apBind) {
                    Intent intent =
                        new Intent(getApplicationContext(), AccessoryDeviceListActivity.class);
                    intent.putExtra("device_type", 2);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.scan_first_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mHudManage.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                if (hudBind) {
                    Intent intent = new Intent(getApplicationContext(), AccessoryDeviceListActivity.class);
                    intent.putExtra("device_type", 6);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.scan_first_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPowerChargeManage.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                if (pcBind) {
                    Intent intent =
                            new Intent(getApplicationContext(), AccessoryDeviceListActivity.class);
                    intent.putExtra("device_type", 3);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.scan_first_toast, Toast.LENGTH_SHORT).show();

                }
            }
        });

        mWirelessManage.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                if (wireBind) {
                    Intent intent = new Intent(getApplicationContext(), AccessoryDeviceListActivity.class);
                    intent.putExtra("device_type", 4);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.scan_first_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OBD and tire labels are refreshed in every mode because both can use locally stored
        // data. The remaining queries need the server, so they are skipped in SP modes and when
        // offline, and the flags keep their previous values.
        queryOBDState();
        queryTireState();
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            queryBindState();
            queryAirDevice();
        }
    }

    @OnClick(R.id.bind_all_bt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_all_bt:
                Intent intentBindAll = new Intent(this, DeviceScanActivity.class);
                // Request code 0 is not checked in onActivityResult; only resultCode and the
                // returned data decide what happens.
                startActivityForResult(intentBindAll, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        // A scan that returns no Intent is ignored silently, even with result code 0, so the
        // failure toast appears only when data is present.
        if (data == null) {
            return;
        }
        Log.e(TAG, "onActivityResult " + data.getStringExtra("device_data"));
        // When offline, every device type is blocked, including OBD and tire, which only open
        // local screens. SP modes are exempt; there the bind methods return early anyway.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && !(MyApplication.isSP|MyApplication.isSPLogo)) {
            toast(getString(R.string.network_no_available));
            return;
        }
        // Normalisation runs upper-case, then StringFilter, then blank removal, then a cap of 27
        // characters; for example, a cleaned 30-character scan keeps its first 27.
        String replaceBlank = DeviceValidUtil.replaceBlank(DeviceValidUtil.StringFilter(data.getStringExtra("device_data").toUpperCase()));
        if (replaceBlank.length() > 27) {
            replaceBlank = replaceBlank.substring(0, 27);
        }

        // resultCode carries the scanned device type
        switch (resultCode) {
            case 0://失败
                Toast.makeText(getApplicationContext(), R.string.vailed_failed_toast, Toast.LENGTH_SHORT).show();
                break;
            case 1://OBD
                // An OBD scan is not bound here; the cleaned name is handed to OBDHelpActivity.
                intent = new Intent(this, OBDHelpActivity.class);
                intent.putExtra("OBD_NAME", replaceBlank);
                startActivity(intent);
                break;
            case 2://清新助手
               doBindAP(replaceBlank);
                break;
            case 3://充电宝
                doBindPB(replaceBlank);
                break;
            case 4://无线充电
                doBindPC(replaceBlank);
                break;
            case 5://tire
                // With no car passed in, the tire case returns before any screen opens.
                if (mCar == null) {
                    Toast.makeText(getApplicationContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
                    return;
                }

               intent = new Intent(this, TireHelpActivity.class);
               intent.putExtra("TIRE_DATA", replaceBlank);
               intent.putExtra("CAR_INFO", mCar);
               startActivity(intent);
                break;
            case 6://抬头显示
                doBindHUD(replaceBlank);
                break;
        }
    }



    /**
     * Refreshes the HUD, power-charge and wireless rows. In China mode the accessory list is
     * requested with no argument; other regions pass mCurrentCar. Both branches apply the same
     * rule: a non-empty ID marks the row activated and sets its flag, and an empty ID clears both.
     * Errors are only logged, so labels and flags keep whatever they held before.
     */
    public void queryBindState() {
        if (MyApplication.isChina) {
            chinaService.getAccessoryList()
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<AccessoryBean>() {
                        @Override
                        protected void onHandleSuccess(AccessoryBean accessoryBean) {
                            if (accessoryBean.getData().getHUD_ID().length() > 0) {
                                mHudManage.setRightText(getString(R.string.device_activate));
                                hudBind = true;
                            } else {
                                mHudManage.setRightText("");
                                hudBind = false;
                            }

                            // PB_ID drives the power-charge row and PC_ID the wireless row,
                            // matching doBindPB and doBindPC.
                            if (accessoryBean.getData().getPB_ID().length() > 0) {
                                mPowerChargeManage.setRightText(getString(R.string.device_activate));
                                pcBind = true;
                            } else {
                                mPowerChargeManage.setRightText("");
                                pcBind = false;
                            }

                            if (accessoryBean.getData().getPC_ID().length() > 0) {
                                mWirelessManage.setRightText(getString(R.string.device_activate));
                                wireBind = true;
                            } else {
                                mWirelessManage.setRightText("");
                                wireBind = false;
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                        }
                    });
        } else {
            overseaService.getAccessoryList(mCurrentCar)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<AccessoryBean>() {
                        @Override
                        protected void onHandleSuccess(AccessoryBean accessoryBean) {
                            if (accessoryBean.getData().getHUD_ID().length() > 0) {
                                mHudManage.setRightText(getString(R.string.device_activate));
                                hudBind = true;
                            } else {
                                mHudManage.setRightText("");
                                hudBind = false;
                            }

                            if (accessoryBean.getData().getPB_ID().length() > 0) {
                                mPowerChargeManage.setRightText(getString(R.string.device_activate));
                                pcBind = true;
                            } else {
                                mPowerChargeManage.setRightText("");
                                pcBind = false;
                            }

                            if (accessoryBean.getData().getPC_ID().length() > 0) {
                                mWirelessManage.setRightText(getString(R.string.device_activate));
                                wireBind = true;
                            } else {
                                mWirelessManage.setRightText("");
                                wireBind = false;
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                        }
                    });
        }
    }

    /**
     * Only China mode queries air devices; elsewhere apBind keeps its last value, which starts
     * false.
     */
    public void queryAirDevice() {
        if (MyApplication.isChina) {
            chinaService.airList()
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<AirCleanBean>() {
                        @Override
                        protected void onHandleSuccess(AirCleanBean data) {
                            if (data.getData().size() > 0) {
                                // The row ends activated only if some item's Vin equals
                                // mCurrentCar: each non-match clears it, and a match sets it and
                                // stops the loop. With items for cars A and B and current car B, A
                                // clears the label, then B sets it and breaks; with current car C,
                                // both clear it.
                                for (int i = 0; i < data.getData().size(); i++) {
                                    if (data.getData().get(i).getVin().equals(mCurrentCar)) {
                                        mAirCleanManage.setRightText(getString(R.string.device_activate));
                                        apBind = true;
                                        break;
                                    } else {
                                        mAirCleanManage.setRightText("");
                                        apBind = false;
                                    }
                                }
                            } else {
                                mAirCleanManage.setRightText("");
                                apBind = false;
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Log.e(TAG, "onHandleError queryDevices" + code);
                            // Only error code 109 clears the air-clean state; other errors leave
                            // the label and apBind as they were.
                            if (code == 109) {
                                mAirCleanManage.setRightText("");
                                apBind = false;
                            }
                        }
                    });
        }
    }

    /**
     * In SP modes the label comes only from the OBD list stored in preferences, and no request is
     * made.
     */
    public void queryOBDState() {
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            if (mSharedPreferences.getOBDList().size() > 0) {
                mObdManage.setRightText(getString(R.string.device_activate));
            } else {
                mObdManage.setRightText("");
            }
            return;
        }
        // When offline, the stored list gives an immediate label. The request below is still
        // issued, and its success callback overwrites the label.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (mSharedPreferences.getOBDList().size() > 0) {
                mObdManage.setRightText(getString(R.string.device_activate));
            } else {
                mObdManage.setRightText("");
            }
        }

        // The OBD list is fetched by device IMEI from the overseas service in every region; an
        // error shows the server's message as a toast.
        overseaService.obdList(getImei())
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<OBDList>() {
                    @Override
                    protected void onHandleSuccess(OBDList data) {
                        // A non-empty list sets the label and an empty one clears it.
                        if (data.getData().size() > 0) {
                            mObdManage.setRightText(getString(R.string.device_activate));
                        } else {
                            mObdManage.setRightText("");
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String message) {
                        toast(message);
                    }
                });

    }

    /**
     * Tire binding is read only from preferences for the current car, so it needs no network and
     * runs in every mode.
     */
    public void queryTireState() {
        if (mSharedPreferences.isTireBind(mCurrentCar)) {
            mTireManage.setRightText(getString(R.string.device_activate));
        } else {
            mTireManage.setRightText("");
        }
    }

    /**
     * Cleaned IDs longer than 12 characters are rejected with the failure toast before the SP
     * check, so an over-long scan shows it even in SP modes, while valid ones return silently
     * there. For example, a 13-character ID fails and a 12-character one is sent.
     */
    public void doBindAP(String data) {
        if (data.length() > 12) {
            Toast.makeText(getApplicationContext(), R.string.vailed_failed_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            return;
        }
        // The body pairs the scanned AP_ID with the current car as Vin. This call uses a freshly
        // created UserService rather than the field, and has no overseas branch.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AP_ID", data);
        jsonObject.addProperty("Vin", mCurrentCar);
        ServiceFactory.getInstance().createService(UserService.class)
                .bindAirClean(getBody(jsonObject.toString()))
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                    @Override
                    protected void onHandleSuccess(BaseBean baseBean) {
                        mAirCleanManage.setRightText(getString(R.string.device_activate));
                        apBind = true;
                    }

                    @Override
                    protected void onHandleError(int code, String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Power-bank binding has the same 12-character limit and SP early return as doBindAP. The
     * China body carries only PB_ID; the overseas body adds mCurrentCar under UserAccount. Success
     * in either branch marks the power-charge row and sets pcBind.
     */
    public void doBindPB(String data) {
        if (data.length() > 12) {
            Toast.makeText(getApplicationContext(), R.string.vailed_failed_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            return;
        }

        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PB_ID", data);
            chinaService.bindPowerBank(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            mPowerChargeManage.setRightText(getString(R.string.device_activate));
                            pcBind = true;

                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PB_ID", data);
            jsonObject.addProperty("UserAccount", mCurrentCar);
            overseaService.bindPowerBank(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            mPowerChargeManage.setRightText(getString(R.string.device_activate));
                            pcBind = true;
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Wireless binding follows doBindPB with PC_ID and updates the wireless row and wireBind.
     */
    public void doBindPC(String data) {
        if (data.length() > 12) {
            Toast.makeText(getApplicationContext(), R.string.vailed_failed_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            return;
        }

        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PC_ID", data);
            chinaService.bindWirelessCharging(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            mWirelessManage.setRightText(getString(R.string.device_activate));
                            wireBind = true;
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PC_ID", data);
            jsonObject.addProperty("UserAccount", mCurrentCar);
            overseaService.bindWirelessCharging(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            mWirelessManage.setRightText(getString(R.string.device_activate));
                            wireBind = true;
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * HUD binding has no 12-character check, so it accepts any ID up to the 27-character cap set
     * in onActivityResult; its bodies follow the doBindPB pattern with HUD_ID.
     */
    public void doBindHUD(String data) {
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            return;
        }

        if (MyApplication.isChina) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("HUD_ID", data);
            chinaService.bindHUD(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            mHudManage.setRightText(getString(R.string.device_activate));
                            hudBind = true;
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("HUD_ID", data);
            jsonObject.addProperty("UserAccount", mCurrentCar);
            overseaService.bindHUD(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            mHudManage.setRightText(getString(R.string.device_activate));
                            hudBind = true;
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
