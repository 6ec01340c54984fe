/*
 * Shows live pressure, temperature and battery level for the four tire sensors of one car,
 * identified by vinCode, and lets the user bind or unbind a sensor ID at each position. Readings
 * arrive as TirePressure events on the main thread and go to the views for positions 0 to 3, in
 * the order left front, right front, left rear, right rear. Each position has its own Timer that
 * switches its view back to the stored last value after 20 minutes without a new reading. Binding
 * starts with a tap on a tire, then a camera permission request and a choice dialog, then a scan
 * screen or typed input, then onActivityResult or doBind. The bind or unbind is sent to a server
 * unless an SP flag is set, and the bound IDs are saved in TirePreferenceUtil under vinCode.
 * updateBindState then reloads them into the views and into tireUnBindState, and onResume reloads
 * settings and bind state each time the screen returns.
 */
package com.honeywell.cardiagnose.device.tire;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.obd.OBDInputActivity;
import com.honeywell.cardiagnose.device.obd.OBDSpanActivity;
import com.honeywell.cardiagnose.device.tire.weight.OBDbutton;
import com.honeywell.cardiagnose.device.tire.weight.TemperaText;
import com.honeywell.cardiagnose.device.tire.weight.TemperaView;
import com.honeywell.cardiagnose.device.tire.weight.TireView;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.TireService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.HoneywellLog;
import com.honeywell.cardiagnose.utils.NetworkUtils;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.bean.TirePressure;
import com.honeywell.tire.util.TirePreferenceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TireActivity extends BaseActivity {
    /**
     * Log tag used by the HoneywellLog and Log calls below.
     */
    public static final String TAG = "TireActivity";
    /**
     * Sent as the boolean value of the TIRE_NAME or TIRE_ALL extra so the scan screen knows it was
     * opened for tires.
     */
    public static final boolean IS_TIRE_MODE = true;
    @BindView(R.id.net_text)
    TextView mNetText;
    @BindView(R.id.left_up_tire)
    TireView mLeftUpTire;
    @BindView(R.id.right_up_tire)
    TireView mRightUpTire;
    @BindView(R.id.left_down_tire)
    TireView mLeftDownTire;
    @BindView(R.id.right_down_tire)
    TireView mRightDownTire;
    /**
     * The four arrays below share one order, left front, right front, left rear, right rear, so an
     * index here is the same position number used by doBind, updateUnbindView and
     * TirePressure.getType().
     */
    @BindViews({R.id.left_up_temp, R.id.right_up_temp, R.id.left_down_temp, R.id.right_down_temp})
    TemperaView[] mTempViews;
    @BindViews({R.id.left_up_tire, R.id.right_up_tire, R.id.left_down_tire, R.id.right_down_tire})
    TireView[] mTireViews;
    @BindViews({R.id.left_up_temp_text, R.id.right_up_temp_text, R.id.left_down_temp_text, R.id.right_down_temp_text})
    TemperaText[] mTempValues;
    @BindViews({R.id.left_up_power, R.id.right_up_power,
            R.id.left_down_power, R.id.right_down_power})
    ImageView[] mPowerImages;
    @BindView(R.id.left_up_temp)
    TemperaView mLeftUpTemp;
    @BindView(R.id.left_up_temp_text)
    TemperaText mLeftUpTempText;
    @BindView(R.id.left_down_temp)
    TemperaView mLeftDownTemp;
    @BindView(R.id.left_down_temp_text)
    TemperaText mLeftDownTempText;
    @BindView(R.id.right_up_temp)
    TemperaView mRightUpTemp;
    @BindView(R.id.right_up_temp_text)
    TemperaText mRightUpTempText;
    @BindView(R.id.right_down_temp)
    TemperaView mRightDownTemp;
    @BindView(R.id.right_down_temp_text)
    TemperaText mRightDownTempText;
    @BindView(R.id.left_up_power)
    ImageView mLeftUpPower;
    @BindView(R.id.right_up_power)
    ImageView mRightUpPower;
    @BindView(R.id.left_down_power)
    ImageView mLeftDownPower;
    @BindView(R.id.right_down_power)
    ImageView mRightDownPower;
    @BindView(R.id.brand)
    TextView mBrand;
    @BindView(R.id.plate)
    TextView mPlate;
    @BindView(R.id.car)
    ImageView mCar;
    @BindView(R.id.obd_bind)
    OBDbutton mObdBind;
    @BindView(R.id.bluetooth_status)
    TextView mBluetoothStatus;
    @BindView(R.id.left_tire_up_text)
    TextView mLeftTireUpText;
    @BindView(R.id.right_tire_up_text)
    TextView mRightTireUpText;
    @BindView(R.id.left_tire_down_text)
    TextView mLeftTireDownText;
    @BindView(R.id.right_tire_down_text)
    TextView mRightTireDownText;
    @BindView(R.id.tal_icon_two)
    ImageView addView;
    /**
     * Stores bound sensor IDs, last values, thresholds and units, all looked up by vinCode, so
     * vinCode must be set before any method here reads or writes it.
     */
    TirePreferenceUtil mSharedPreferences;
    public static final int REQUEST_CODE = 10;
    /**
     * Used both as the request code when the all-tires scan is started and as the result code
     * onActivityResult checks for a four-ID scan.
     */
    public static final int ALL_BIND_CODE = 9;
    /**
     * Set in onCreate, either from the stored current car or from the Car extra; every preference
     * read and write and every server request uses it.
     */
    String vinCode;
    public static final String CAR_INFO = "CAR_INFO";
    public static final String TIRE_NAME = "tire_device";
    Context mContext;
    public static final String TIRE_ALL = "tire_all";
    ArrayList<String> mOBDlist;
    /**
     * Inactivity delay in milliseconds: 20 * 60 * 1000 = 1,200,000 ms, that is 20 minutes, passed
     * to Timer.schedule.
     */
    private long DELY_TIME = 20 * 60 * 1000;
    /**
     * timer1 to timer4 serve positions 0 to 3; onEventMainThread replaces the matching one on
     * every reading.
     */
    Timer timer1;
    Timer timer2;
    Timer timer3;
    Timer timer4;
    /**
     * Sensor IDs bound at left front, right front, left rear and right rear; an empty string means
     * that position is unbound.
     */
    private String mFlName = "";
    private String mFrName = "";
    private String mRlName = "";
    private String mRrName = "";
    /**
     * Chooses the oversea or the domestic server service in doBind and doUnBind.
     */
    private boolean isOversea = false;
    NetReceiver mReceiver;
    TireService tireService;
    UserServiceOversea overseaService;
    /**
     * Messages 0 and 1 both refresh the OBD button from SppService's current connecting flag;
     * NetReceiver posts message 0 with a delay after a Bluetooth link change.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                case 1:
                    mObdBind.setConnect(SppService.getInstance().isIsConnecting());
                    break;
            }
        }
    };
    RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is visible so live readings stay in view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tire);
        ButterKnife.bind(this);
        tireService = ServiceFactory.getInstance().createService(TireService.class);
        mContext = this;
        // Registration is what routes TirePressure events to onEventMainThread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mSharedPreferences = new TirePreferenceUtil(this);
        Intent intent = getIntent();
        isOversea = intent.getBooleanExtra("isoversea", false);
        // The intent extra read above is replaced at once by the application-wide flag, so the
        // flag decides which service doBind and doUnBind use.
        isOversea=MyApplication.isOversea;
        // The single | evaluates all three flags; if any is true the car comes from the stored
        // current car, brand and plate are hidden, and the oversea service is created.
        if (MyApplication.isOversea|MyApplication.isSP|MyApplication.isSPLogo) {
            vinCode = mSharedPreferences.getCurrentCar();
            mBrand.setVisibility(View.GONE);
            mPlate.setVisibility(View.INVISIBLE);
            overseaService = ServiceFactory.getInstance().createServiceOversea(UserServiceOversea.class);
        } else {
            // Otherwise the car comes from the launching intent; with no Car extra the activity
            // finishes.
            Car car = getIntent().getParcelableExtra(CAR_INFO);
            if (car != null) {
                mBrand.setText(TextUtils.isEmpty(car.getPp()) ? "unknow" : car.getPp());
                mPlate.setText(car.getPlateNumber());
                vinCode = car.getVin();
            } else {
                finish();
            }
        }
        rxPermissions = new RxPermissions(this);
        setTitleText(getString(R.string.tire_title));
        addView.setImageResource(R.mipmap.ic_settings_white_36dp);
        mOBDlist = new ArrayList<>();
        // Needs vinCode and mTireViews, so it must run after ButterKnife.bind and after vinCode is
        // set.
        initLastData();
        mReceiver=new NetReceiver();
        // Shows the no-network banner only when no network is available at creation time;
        // NetReceiver keeps it current afterwards.
        mNetText.setVisibility(NetworkUtils.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
        // One receiver handles connectivity changes and Bluetooth ACL connect and disconnect,
        // which drive the banner and the OBD button.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, intentFilter);
        // For the SP variants the banner is always hidden, whatever the network state.
        if(MyApplication.isSP|MyApplication.isSPLogo) mNetText.setVisibility(View.GONE);
        // Method tracing in debug builds; it is stopped in onDestroy.
        if(MyApplication.isDebug())  Debug.startMethodTracing("hontrace");
        // Creating the timers up front means the first reading for each position finds a Timer to
        // cancel before it schedules a new one.
        timer1 = new Timer();
        timer2 = new Timer();
        timer3 = new Timer();
        timer4 = new Timer();
    }

    @Override
    public void onBackClick() {
        if (mLeftUpTire.isBindState() | mRightUpTire.isBindState()|mLeftDownTire.isBindState()|mRightDownTire.isBindState()){ tireUnBindState=false;}
        if (!tireUnBindState&&mObdBind.isBind()) {
            setResult(1);
        } else {
            setResult(0);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Thresholds and units are applied before bind state and data so the views draw with
        // current settings; the broadcast tells listeners of that action that this screen was
        // shown again.
        getTireSetting();
        updateBindState();
        loadData();
        Intent intent = new Intent("com.honeywell.cardiagnose.tire.update");
        sendBroadcast(intent);
    }

    /**
     * Reads five thresholds for this car: index 0 and 1 are the front maximum and minimum, 2 and 3
     * the rear maximum and minimum, and 4 the warning temperature for all four tires.
     */
    public void getTireSetting() {
        Float[] temp = mSharedPreferences.getTireSetting(vinCode);
        int unit = mSharedPreferences.getTireUnit();
        int tempUnit = mSharedPreferences.getTempUnit();
        // Temperature texts are redrawn only when the stored unit differs from the one last
        // applied; TempUnit then records the new unit.
        if (TempUnit != tempUnit) {
            mLeftUpTempText.updateUnit(tempUnit);
            mRightUpTempText.updateUnit(tempUnit);
            mLeftDownTempText.updateUnit(tempUnit);
            mRightDownTempText.updateUnit(tempUnit);
        }
        TempUnit = tempUnit;
        mLeftUpTire.setUnit(unit);
        mLeftUpTire.setTireMax(temp[0]);
        mLeftUpTire.setTireMin(temp[1]);
        mRightUpTire.setUnit(unit);
        mRightUpTire.setTireMax(temp[0]);
        mRightUpTire.setTireMin(temp[1]);
        mLeftDownTire.setUnit(unit);
        mLeftDownTire.setTireMax(temp[2]);
        mLeftDownTire.setTireMin(temp[3]);
        mRightDownTire.setUnit(unit);
        mRightDownTire.setTireMax(temp[2]);
        mRightDownTire.setTireMin(temp[3]);
        mLeftUpTemp.setWarnTempture(temp[4]);
        mLeftDownTemp.setWarnTempture(temp[4]);
        mRightUpTemp.setWarnTempture(temp[4]);
        mRightDownTemp.setWarnTempture(temp[4]);
    }

    @OnClick({R.id.tal_icon_two})
    public void onSettingClicked(View view) {
        // Returns without doing anything when AntiShake.check returns true for this view id.
        if (AntiShake.check(view.getId())) return;
        setResult(310);
        switch (view.getId()) {
            case R.id.tal_icon_two:
                // Sends vinCode as a String under CAR_INFO; the settings screen gets the car id,
                // not a Car object.
                startActivity(new Intent(this, TireSetting.class).putExtra(CAR_INFO, vinCode));
                break;
        }
    }

    boolean tireUnBindState=false;
    /**
     * Expects getTireDevice to return at least four entries in position order. A non-empty entry
     * marks that view as bound, and tireUnBindState becomes true only when all four are empty.
     */
    public void updateBindState() {
        ArrayList<String> macList = mSharedPreferences.getTireDevice(vinCode);
        mFlName = macList.get(0);
        mFrName = macList.get(1);
        mRlName = macList.get(2);
        mRrName = macList.get(3);
        mLeftUpTire.setBindState(mFlName.length() != 0);
        mRightUpTire.setBindState(mFrName.length() != 0);
        mLeftDownTire.setBindState(mRlName.length() != 0);
        mRightDownTire.setBindState(mRrName.length() != 0);
        if(!mLeftUpTire.isBindState()&&!mRightUpTire.isBindState()&&!mLeftDownTire.isBindState()&&!mRightDownTire.isBindState()){
            tireUnBindState=true;
        }else {
            tireUnBindState=false;
        }
    }

    /**
     * Starts from the stored last values, then for each position 0 to 3 looks up the database by
     * the position as a string ("0" to "3"). Only when a row exists does it show that row's value
     * and switch the view to last-value display; positions with no row are left as they are.
     */
    public void initLastData() {
        Float[] values = mSharedPreferences.getLastTire(vinCode);
        for (int i = 0; i < 4; i++) {
            List<TireInfoBean> list = mTireDBManager.queryTireData(i + "");
            if (list.size() > 0) {
                TireInfoBean tireInfoBean = list.get(0);
                values[i] = tireInfoBean.getValue();
                Log.e("CLJ","database value "+values[i]);
                mTireViews[i].setTire(values[i]);
                mTireViews[i].setShowLast(true);
            }
        }
    }

    /**
     * Temperature unit last applied to the temperature texts; getTireSetting compares against it
     * so it can redraw only when the unit changes.
     */
    int TempUnit = 3;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TirePressure pressure) {
        HoneywellLog.d(TAG, pressure.getType() + "onEventMainThread " + pressure.getPa());
        switch (pressure.getType()) {
            case 0:
                if (pressure.isError()) {
                    mLeftUpTire.startFlick();
                    mLeftTireUpText.setText(R.string.tire_lou_text);
                } else {
                    mLeftUpTire.stopFlick();
                    mLeftTireUpText.setText(R.string.left_front_tire_name);
                }
                mLeftUpTire.setShowLast(false);
                mLeftUpTire.setTireBean(pressure);
                mLeftUpTempText.update(pressure.getTempture(), TempUnit);
                mLeftUpTemp.setTemper(pressure.getTempture());
                mLeftUpTemp.setVisibility(View.VISIBLE);
                updatePower(mLeftUpPower, pressure.getPowerLevel());
                // A cancelled java.util.Timer cannot schedule again, so the old one is cancelled,
                // which drops its pending revert, and a new Timer is created below. Readings that
                // keep arriving therefore keep pushing the revert 20 minutes ahead.
                if (timer1 != null) timer1.cancel();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so view changes are posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the tire was unbound during the 20 minutes, the view is left
                                // unbound instead of being switched to last-value display.
                                if (mLeftUpTire.isBindState()) {
                                    mLeftUpTire.setShowLast(true);
                                    mLeftUpTire.stopFlick();
                                }
                            }
                        });
                    }
                };
                timer1 = new Timer();
                timer1.schedule(task, DELY_TIME);
                break;
            case 1:
                // Same steps as position 0, applied to the right front views and timer2.
                if (pressure.isError()) {
                    mRightUpTire.startFlick();
                    mRightTireUpText.setText(R.string.tire_lou_text);
                } else {
                    mRightUpTire.stopFlick();
                    mRightTireUpText.setText(R.string.right_front_tire);
                }
                mRightUpTire.setShowLast(false);
                mRightUpTire.setTireBean(pressure);
                mRightUpTempText.update(pressure.getTempture(), TempUnit);
                mRightUpTemp.setTemper(pressure.getTempture());
                mRightUpTemp.setVisibility(View.VISIBLE);
                updatePower(mRightUpPower, pressure.getPowerLevel());
                if (timer2 != null) timer2.cancel();
                TimerTask task1 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRightUpTire.isBindState()) {
                                    mRightUpTire.setShowLast(true);
                                    mRightUpTire.stopFlick();
                                }
                            }
                        });
                    }
                };
                timer2 = new Timer();
                timer2.schedule(task1, DELY_TIME);
                break;
            case 2:
                // Same steps as position 0, applied to the left rear views and timer3.
                if (pressure.isError()) {
                    mLeftDownTire.startFlick();
                    mLeftTireDownText.setText(R.string.tire_lou_text);
                } else {
                    mLeftDownTire.stopFlick();
                    mLeftTireDownText.setText(R.string.left_rear_tire_name);
                }
                mLeftDownTire.setShowLast(false);
                mLeftDownTire.setTireBean(pressure);
                mLeftDownTempText.update(pressure.getTempture(), TempUnit);
                mLeftDownTemp.setTemper(pressure.getTempture());
                mLeftDownTemp.setVisibility(View.VISIBLE);
                updatePower(mLeftDownPower, pressure.getPowerLevel());
                if (timer3 != null) timer3.cancel();
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLeftDownTire.isBindState()) {
                                    mLeftDownTire.setShowLast(true);
                                    mLeftDownTire.stopFlick();
                                }
                            }
                        });
                    }
                };
                timer3 = new Timer();
                timer3.schedule(task2, DELY_TIME);
                break;
            case 3:
                // Same steps as position 0, applied to the right rear views and timer4.
                if (pressure.isError()) {
                    mRightDownTire.startFlick();
                    mRightTireDownText.setText(R.string.tire_lou_text);
                } else {
                    mRightDownTire.stopFlick();
                    mRightTireDownText.setText(R.string.right_rear_tire_name);
                }
                mRightDownTire.setShowLast(false);
                mRightDownTire.setTireBean(pressure);
                mRightDownTempText.update(pressure.getTempture(), TempUnit);
                mRightDownTemp.setTemper(pressure.getTempture());
                mRightDownTemp.setVisibility(View.VISIBLE);
                updatePower(mRightDownPower, pressure.getPowerLevel());
                if (timer4 != null) timer4.cancel();
                TimerTask task3 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRightDownTire.isBindState()) {
                                    mRightDownTire.setShowLast(true);
                                    mRightDownTire.stopFlick();
                                }
                            }
                        });
                    }
                };
                timer4 = new Timer();
                timer4.schedule(task3, DELY_TIME);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(MyApplication.isDebug())   Debug.stopMethodTracing();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
        if (timer1 != null) timer1.cancel();
        timer1 = null;
        if (timer2 != null) timer2.cancel();
        timer2 = null;
        if (timer3 != null) timer3.cancel();
        timer3 = null;
        if (timer4 != null) timer4.cancel();
        timer4 = null;
        super.onDestroy();
    }

    @OnClick({R.id.tal_icon_two_debug})
    public void onDebugClicked() {
    }

    @OnClick({R.id.tal_icon_two_bt})
    public void onTTClicked() {
    }

    @OnClick({R.id.left_up_tire,R.id.left_down_tire,R.id.right_up_tire,R.id.right_down_tire})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.left_up_tire:
                if (mLeftUpTire.isBindState()) {
                    unbindTire(0);
                } else {
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    showTireDialog(0);
                                } else {
                                  toast(getString(R.string.camera_pre_toast));
                                }
                            });
                }
                break;
            case R.id.left_down_tire:
                if (mLeftDownTire.isBindState()) {//解绑
                    unbindTire(2);
                } else {
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    showTireDialog(2);
                                } else {
                                    toast(getString(R.string.camera_pre_toast));
                                }
                            });
                }
                break;
            case R.id.right_up_tire:
                if (mRightUpTire.isBindState()) {//解绑
                    unbindTire(1);
                } else {
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    showTireDialog(1);
                                } else {
                                    toast(getString(R.string.camera_pre_toast));
                                }
                            });
                }
                break;
            case R.id.right_down_tire:
                if (mRightDownTire.isBindState()) {//解绑
                    unbindTire(3);
                } else {
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    showTireDialog(3);
                                } else {
                                    toast(getString(R.string.camera_pre_toast));
                                }
                            });
                }
                break;
        }
    }
    /**
     * The position is passed as the request code; onActivityResult hands requestCode to doBind as
     * the position.
     */
    private void openTireScan(int mCallPosition) {
        Intent scanTire = new Intent(this, OBDSpanActivity.class);
        scanTire.putExtra(TIRE_NAME, IS_TIRE_MODE);
        startActivityForResult(scanTire, mCallPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == OBDInputActivity.OBD_SPAN) {
            return;
        }
        if (resultCode == ALL_BIND_CODE) {
            String sCode = data.getStringExtra(TIRE_NAME);
            HoneywellLog.e(TAG, "2d code value " + sCode);
            // Cleaning order: uppercase, turn every character other than a letter, digit or & into
            // a space and trim, then remove all whitespace. For example
            // "abc123&def456&ghi789&jkl012\n" becomes "ABC123&DEF456&GHI789&JKL012".
            sCode = sCode.toUpperCase();
            sCode = StringFilter(sCode);
            sCode = replaceBlank(sCode);
            // Keeps at most the first 27 characters, the length of four six-character IDs joined
            // by three & signs (4 × 6 + 3 = 27); anything after that is dropped before splitting.
            if(sCode.length()>27){
                sCode=sCode.substring(0,27);
            }
            HoneywellLog.e(TAG, "2d code value new " + sCode);
            // Needs exactly four parts. String.split drops trailing empty strings, so "A&B&C&"
            // gives three parts and goes to the data error toast.
            if (sCode != null && sCode.split("&").length == 4) {
                String device[] = sCode.split("&");
                // The SP variants store all four IDs locally with no server call.
                if(MyApplication.isSP|MyApplication.isSPLogo){
                    mSharedPreferences.saveTireDevice(vinCode, 0, device[0]);
                    mSharedPreferences.saveTireDevice(vinCode, 1, device[1]);
                    mSharedPreferences.saveTireDevice(vinCode, 2, device[2]);
                    mSharedPreferences.saveTireDevice(vinCode, 3, device[3]);
                    updateBindState();
                    Toast.makeText(mContext, R.string.bind_success_all, Toast.LENGTH_SHORT).show();
                    return;
                }
                // IDs are saved locally only after the server reports success, so a failed request
                // leaves the stored binding unchanged.
                if(MyApplication.isChina){
                    tireUnBindState=false;
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Vin", vinCode);
                    jsonObject.addProperty("Tires", sCode.toUpperCase());
                    tireService.bindAll(getBody(jsonObject.toString()))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new ResultObserver<BaseBean>() {
                                @Override
                                protected void onHandleSuccess(BaseBean baseBean) {
                                    HoneywellLog.d(TAG, "doBind china onHandleSuccess");
                                    mSharedPreferences.saveTireDevice(vinCode, 0, device[0]);
                                    mSharedPreferences.saveTireDevice(vinCode, 1, device[1]);
                                    mSharedPreferences.saveTireDevice(vinCode, 2, device[2]);
                                    mSharedPreferences.saveTireDevice(vinCode, 3, device[3]);
                                    updateBindState();
                                    Toast.makeText(mContext, R.string.bind_success_all, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onHandleError(int code, String msg) {
                                    HoneywellLog.e("CLJ", "doBind china onHandleError " + code + " " + msg);
                                    Toast.makeText(getApplicationContext(), getString(R.string.bind_error_toast) + " " + code + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    // The oversea request also sends vinCode as the account field, next to the Vin
                    // and the full Tires string.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("UserAccount", vinCode);
                    jsonObject.addProperty("Vin", vinCode);
                    jsonObject.addProperty("Tires", sCode.toUpperCase());
                    overseaService.bindAll(getBody(jsonObject.toString()))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new ResultObserver<BaseBean>() {
                                @Override
                                protected void onHandleSuccess(BaseBean baseBean) {
                                    HoneywellLog.d(TAG, "doBind oversea onHandleSuccess");
                                    mSharedPreferences.saveTireDevice(vinCode, 0, device[0]);
                                    mSharedPreferences.saveTireDevice(vinCode, 1, device[1]);
                                    mSharedPreferences.saveTireDevice(vinCode, 2, device[2]);
                                    mSharedPreferences.saveTireDevice(vinCode, 3, device[3]);
                                    updateBindState();
                                    Toast.makeText(mContext, R.string.bind_success_all, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onHandleError(int code, String msg) {
                                    HoneywellLog.e(TAG, "doBind oversea onHandleError " + code + " " + msg);
                                    Toast.makeText(mContext, getString(R.string.bind_error_toast) + " " + code + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } else {
                toast(getString(R.string.data_error));
            }
        }else {
            // Single-sensor scan: cleaned the same way as the all-tires path, but without the
            // length cap, and it must be exactly six characters before doBind is called.
            String scanResult = data.getStringExtra(TIRE_NAME);
            scanResult = StringFilter(scanResult);
            scanResult = replaceBlank(scanResult);
            if (scanResult.length() != 6) {
                toast(getString(R.string.tire_scan_error));
                return;
            }
            doBind(vinCode, requestCode, scanResult.toUpperCase());
        }
    }

    /**
     * Item 0 scans all four IDs at once and is allowed only when no tire is bound. Item 1 scans
     * one ID for this position. Item 2 opens manual input for it.
     */
    private void showTireDialog(final int Type) {
        final String[] items = new String[]{getString(R.string.tire_bind_dialog1), getString(R.string.tire_bind_dialog2),
                getString(R.string.tire_bind_dialog3)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tire_dialog_title);// 设置对话框的标题
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (mLeftUpTire.isBindState() || mLeftDownTire.isBindState()
                            || mRightUpTire.isBindState() || mRightDownTire.isBindState()) {
                        toast(getString(R.string.tire_unbind_toast));
                    } else {
                        Intent scanTire = new Intent(mContext, OBDSpanActivity.class);
                        scanTire.putExtra(TIRE_ALL, IS_TIRE_MODE);
                        startActivityForResult(scanTire, ALL_BIND_CODE);
                    }
                    return;
                } else if (which == 1) {
                    openTireScan(Type);
                    return;
                } else {
                    showTireChangeDialog(Type);
                    return;
                }

            }
        });
        builder.show();
    }

    /**
     * Typed input is only uppercased, not filtered, and any length of six or more is accepted
     * before it goes to doBind for this position.
     */
    public void showTireChangeDialog(final int Type) {

        View layout = getLayoutInflater().inflate(R.layout.tire_dialog,
                (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) layout.findViewById(R.id.tire_change_et);
        final TextView textView = (TextView) layout.findViewById(R.id.tire_info_tv);
        textView.setText("");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tire_dialog_input_title);// 提示
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String changeCode = editText.getText().toString().toUpperCase();
                if (changeCode.length() < 6) {
                    toast(getString(R.string.tire_scan_error));
                    return;
                } else {
                    doBind(vinCode, Type, changeCode);
                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setView(layout);
        builder.show();
    }

    /**
     * Asks for confirmation; only the positive button calls doUnBind for this position.
     */
    public void unbindTire(final int Type) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(TireActivity.this);
        builder.setTitle(R.string.tire_unbind_title);
        builder.setMessage(R.string.tire_dialog_title_unbind);
        builder.setPositiveButton(R.string.tire_dialog_unbind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doUnBind(vinCode, Type);
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * SP variants save the ID locally at once. Otherwise an available network is required, then
     * the oversea or the domestic bind is sent. The position goes out as "T" plus pos + 1, so pos
     * 2 is sent as "T3". The ID is stored only on success; the error toast also shows pos.
     */
    public void doBind(String vin, final int pos, final String mac) {
        HoneywellLog.d(TAG, "doBind " + vin);
        if(MyApplication.isSP|MyApplication.isSPLogo){
            // Saves under the vinCode field rather than the vin argument; every caller here passes
            // vinCode.
            mSharedPreferences.saveTireDevice(vinCode, pos, mac);
            updateBindState();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            HoneywellLog.e(TAG, "doBind NotAvailable ");
            toast(getString(R.string.network_no_available));
            return;
        }
        if (isOversea) {
            HoneywellLog.d(TAG, "doBind oversea");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserAccount", vin);
            jsonObject.addProperty("Vin", vin);
            jsonObject.addProperty("Pos", "T" + (pos + 1));
            jsonObject.addProperty("Mac", mac);
            overseaService.bind(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            Log.e("CLJ", "doBind oversea onHandleSuccess");
                            mSharedPreferences.saveTireDevice(vinCode, pos, mac);
                            updateBindState();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Log.e("CLJ", "doBind oversea onHandleError " + code + " " + msg);
                            Toast.makeText(mContext, getString(R.string.bind_error_toast) + pos + " " + code + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Vin", vin);
            jsonObject.addProperty("Pos", "T" + (pos + 1));
            jsonObject.addProperty("Mac", mac);
            tireService.bind(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            HoneywellLog.d(TAG, "doBind onHandleSuccess");
                            mSharedPreferences.saveTireDevice(vinCode, pos, mac);
                            updateBindState();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            HoneywellLog.e(TAG, "doBind onHandleError " + code + " " + msg);
                            Toast.makeText(mContext, getString(R.string.bind_error_toast) + pos + " " + code + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Mirrors doBind: SP variants clear locally, offline shows a toast, and otherwise the oversea
     * or domestic unbind is sent with Pos as "T" plus pos + 1. Local state is cleared only after
     * success.
     */
    public void doUnBind(String vin, final int pos) {
        if(MyApplication.isSP|MyApplication.isSPLogo){
            updateUnbindView(pos);
            Toast.makeText(mContext, R.string.unbind_success_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            HoneywellLog.e(TAG, "doUnBind NotAvailable ");
            toast(getString(R.string.network_no_available));
            return;
        }
        if (isOversea) {
            HoneywellLog.d(TAG, "doUnBind oversea");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserAccount", vin);
            jsonObject.addProperty("Vin", vin);
            jsonObject.addProperty("Pos", "T" + (pos + 1));
            overseaService.unbind(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            HoneywellLog.d(TAG, "doUnBind onHandleSuccess");
                            Toast.makeText(mContext, R.string.unbind_success_toast, Toast.LENGTH_SHORT).show();
                            updateUnbindView(pos);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toast.makeText(mContext, getString(R.string.unbind_failed_toast) + code + msg, Toast.LENGTH_SHORT).show();
                            HoneywellLog.e(TAG, "doUnBind onHandleError " + code + " " + msg);
                        }
                    });

        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Vin", vin);
            jsonObject.addProperty("Pos", "T" + (pos + 1));
            tireService.unbind(getBody(jsonObject.toString()))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            Log.e("TireActivity", "doUnBind onHandleSuccess");
                            updateUnbindView(pos);
                            Toast.makeText(mContext, R.string.unbind_success_toast, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toast.makeText(mContext, getString(R.string.unbind_failed_toast) + code + msg, Toast.LENGTH_SHORT).show();
                            Log.e("TireActivity", "doUnBind onHandleError " + code + " " + msg);
                        }
                    });
        }
    }

    /**
     * pos must be 0 to 3, since it indexes the four view arrays. It clears the stored ID and last
     * value, resets the views at that index, then updateBindState recomputes tireUnBindState.
     */
    public void updateUnbindView(final int pos) {
        mSharedPreferences.saveTireDevice(vinCode, pos, "");
        mSharedPreferences.clearTireValue(vinCode, pos);
        mTireViews[pos].unBind();
        mTireViews[pos].stopFlick();
        mTempViews[pos].setVisibility(View.GONE);
        mTempValues[pos].setText("");
        mPowerImages[pos].setVisibility(View.GONE);
        updateBindState();
    }

    private void loadData() {
        Log.e(TAG,"loadData ");
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Log.e(TAG,"Network NotAvailable ");
            return;
        }
    }

    /**
     * Shows the icon if it was hidden, then picks by range: 76 to 100 shows the 100 icon, 51 to 75
     * the 75 icon, 26 to 50 the 50 icon. Everything else, including 0, negative values and values
     * over 100, shows the 25 icon. For example 75 falls in the second range, not the first.
     */
    public void updatePower(ImageView powerLevel, int power) {
        if (powerLevel.getVisibility() == View.GONE) {
            powerLevel.setVisibility(View.VISIBLE);
        }
        if (power <= 100 && power > 75) {
            powerLevel.setBackgroundResource(R.mipmap.stat_sys_battery_charge_anim100);
        } else if (power <= 75 && power > 50) {
            powerLevel.setBackgroundResource(R.mipmap.stat_sys_battery_charge_anim75);
        } else if (power <= 50 && power > 25) {
            powerLevel.setBackgroundResource(R.mipmap.stat_sys_battery_charge_anim50);
        } else {
            powerLevel.setBackgroundResource(R.mipmap.stat_sys_battery_charge_anim25);
        }
    }

    /**
     * Only reacts to a denial, with a toast; a grant does nothing here.
     */
    public void request() {
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (!granted) {
                        toast(getString(R.string.camera_pre_toast));
                    }
                });
    }

    /**
     * Connectivity changes update the banner, which stays hidden for the SP variants. Each
     * Bluetooth ACL connect or disconnect posts message 0 so the OBD button is refreshed one
     * second after the event, not at once.
     */
    class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mNetText.setVisibility(NetworkUtils.isNetworkAvailable(context) ? View.GONE : View.VISIBLE);
                if(MyApplication.isSP|MyApplication.isSPLogo){mNetText.setVisibility(View.GONE);}
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e(TAG, device.getName() + " ACTION_ACL_CONNECTED" + SppService.getInstance().isIsConnecting());
                mHandler.sendEmptyMessageDelayed(0,1000);
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e(TAG, device.getName() + " ACTION_ACL_DISCONNECTED" + SppService.getInstance().isIsConnecting());
                mHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    }

    /**
     * Replaces every character that is not an ASCII letter, digit or & with a space and trims the
     * ends, so "ab-12&c" becomes "ab 12&c". Spaces inside the string remain until replaceBlank
     * removes them.
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9&]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(" ").trim().toString();
    }

    /**
     * Removes tabs, carriage returns, line feeds and all whitespace runs, so "AB 12\tC" becomes
     * "AB12C". A null input gives an empty string rather than null.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = p.matcher(str);
            dest = matcher.replaceAll("");
        }
        return dest;
    }
}
