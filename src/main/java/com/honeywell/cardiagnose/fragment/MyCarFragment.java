/*
 * Android fragment that shows the current car's details, its latest quick-diagnosis scores, live
 * and stored tire pressures for four wheel slots, yearly tire-loss percentages and the OBD
 * Bluetooth connection label, plus a flashlight toggle and a map-app chooser. onViewCreated
 * registers EventBus, a broadcast receiver and the torch callback, and creates four per-slot
 * timers. onDestroyView undoes these registrations. onResume refreshes the screen in order:
 * initCarData picks and switches to the current car, then tires, tire loss, diagnosis and car card
 * are reloaded. Slot indexes 0 to 3 are shared by the tire views, loss views, timers, stored tire
 * device ids, T1..T4 of server replies and the TirePressure type. The fields currentVin, mCar and
 * list carry the selected car between these steps.
 */
package com.honeywell.cardiagnose.fragment;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseFragment1;
import com.honeywell.cardiagnose.bean.TireList;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.database.bean.QuickDiagnoseBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.air.AirCleanManager;
import com.honeywell.cardiagnose.device.air.AirScoreLevelUtil;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.device.tire.TireActivity;
import com.honeywell.cardiagnose.device.tire.bean.LossData;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossInfos;
import com.honeywell.cardiagnose.device.tire.evaluate.TireEvaluateOverseaActivity;
import com.honeywell.cardiagnose.device.tire.weight.TireView;
import com.honeywell.cardiagnose.diagnosis.detection.DetectScoreConstant;
import com.honeywell.cardiagnose.diagnosis.quickcheck.QuickCheckStartActivity;
import com.honeywell.cardiagnose.home.carinfo.contract.MyCarFragmentContract;
import com.honeywell.cardiagnose.home.carinfo.presenter.MyCarFragmentPresenter;
import com.honeywell.cardiagnose.person.car.OverseaCarAddActivity;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.DateTimeUtil;
import com.honeywell.cardiagnose.utils.HoneywellLog;
import com.honeywell.cardiagnose.utils.NetworkUtils;
import com.honeywell.cardiagnose.weather.WeatherBean;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.bean.TirePressure;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements the contract's view callbacks for MyCarFragmentPresenter, and receives TirePressure
 * events through EventBus while its view exists.
 */
public class MyCarFragment extends BaseFragment1 implements MyCarFragmentContract.View {

    public static final String TAG = "MyCarFragment";

    /**
     * Created when the fragment is constructed; getTire declares a local variable with the same
     * name but another service type, so this field is hidden inside that method.
     */
    UserService userService = ServiceFactory.getInstance().createService(UserService.class);

    /**
     * Created and attached in onCreateView and detached in onDestroyView, so it only refers to
     * this fragment while the view exists.
     */
    MyCarFragmentPresenter mPresenter;

    @BindView(R.id.car_info_view)
    LinearLayout mCarInfoView;
    @BindView(R.id.vehicle_brand)
    TextView mVehicleBrand;
    @BindView(R.id.vehicle_type)
    TextView mVehicleType;
    @BindView(R.id.vehicle_pl)
    TextView mVehiclePl;
    @BindView(R.id.vehicle_model)
    TextView mVehicleModel;
    @BindView(R.id.auto_connected_state)
    TextView mAutoConnectedState;
    @BindView(R.id.auto_connected_device)
    TextView mAutoConnectedDevice;
    @BindView(R.id.detection_info_view)
    LinearLayout mDetectionInfoView;
    @BindView(R.id.detection_empty_view)
    LinearLayout mDetectionEmptyView;
    @BindView(R.id.engine_score_view)
    TextView mEngineScoreView;
    @BindView(R.id.battery_score_view)
    TextView mBatteryScoreView;
    @BindView(R.id.cool_score_view)
    TextView mCoolScoreView;
    @BindView(R.id.intake_score_view)
    TextView mIntakeScoreView;
    @BindView(R.id.detection_time)
    TextView mDetectionTime;
    @BindView(R.id.tire_bind_view)
    LinearLayout mTireBindView;
    @BindView(R.id.tire_empty_view)
    LinearLayout mTireEmptyView;

    /**
     * The order of these ids fixes the slot index: 0 is left_up, 1 right_up, 2 left_down, 3
     * right_down; the loss views, timers and stored tire device list use the same order.
     */
    @BindViews({R.id.left_up_tire, R.id.right_up_tire, R.id.left_down_tire, R.id.right_down_tire})
    TireView[] mTireInfoViews;

    @BindView(R.id.tire_time)
    TextView mTireTime;
    @BindView(R.id.quick_time)
    TextView mQuickTime;
    @BindView(R.id.add_car_view)
    RelativeLayout mAddCarView;
    @BindViews({R.id.left_up_loss, R.id.right_up_loss, R.id.left_down_loss, R.id.right_down_loss})
    TextView[] mTireLossViews;
    /**
     * Appended after every formatted timestamp shown on this screen.
     */
    @BindString(R.string.home_latest)
    String lastString;
    @BindView(R.id.loss_time)
    TextView mLossTime;
    @BindView(R.id.tire_loss_view)
    LinearLayout mTireLossView;

    /**
     * Selected car; null means no car exists, which makes detection and tire clicks open the
     * add-car screen instead.
     */
    private Car mCar;
    /**
     * VIN of the selected car, first read from preferences and then set by switchCar; initCarData
     * compares against it to decide whether the car really changed.
     */
    private String currentVin;
    /**
     * Filled by initCarData from the database; switchCar indexes into it, so it must be loaded
     * before switchCar runs.
     */
    ArrayList<Car> list;
    List<String> carName;
    int airModeCurrent;
    AirCleanManager mAirCleanManager;

    Unbinder unbinder;
    /**
     * One timer per wheel slot; a slot's timer is cancelled and replaced on every live reading and
     * all of them are cancelled in onDestroyView.
     */
    Timer[] mTimers;
    /**
     * 10 * 60 * 1000 = 600000 ms, the time a live reading stays on screen before its slot falls
     * back to the last stored value.
     */
    private long DELY_TIME = 10 * 60 * 1000;

    @BindView(R.id.home_torch_button)
    RelativeLayout mHomeTorchButton;
    @BindView(R.id.home_nav_button)
    RelativeLayout mHomeNavButton;

    /**
     * The torch flag is flipped after the open or close call even if that call hit an exception;
     * on Android M and later the torch callback also writes the flag when the torch state changes.
     */
    @OnClick({R.id.home_nav_button, R.id.home_torch_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_torch_button:
                if (isOpen) {
                    closeTorch();
                } else {
                    openTorch();
                }
                isOpen = !isOpen;
                break;
            case R.id.home_nav_button:
                showDialogList();
                break;
        }
    }

    public MyCarFragment() {
    }

    public static MyCarFragment newInstance() {
        return new MyCarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater
                                     inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The unbinder from this bind is the one released in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_car_view_oversea, container, false);
        unbinder = ButterKnife.bind(this, view);
        createPresenter();
        // The presenter must be attached before any of its callbacks reach this view.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable
                         Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
    }

    @Override
    public void onViewCreated(View view, @Nullable
            Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views and presenter already exist here.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so live TirePressure events only
        // arrive while the view exists.
        EventBus.getDefault().register(this);
        Log.e(TAG, "onViewCreated");
        currentVin = mSharedPreferences.getCurrentCar();
        // Loaded from the stored position; initCarData later replaces it when onResume runs.
        mCar = mTireDBManager.queryCurrentCar(mSharedPreferences.getCurrentCarPosition());


        // Four timers, one per wheel slot, indexed like mTireInfoViews.
        mTimers = new Timer[4];
        mTimers[0] = new Timer();
        mTimers[1] = new Timer();
        mTimers[2] = new Timer();
        mTimers[3] = new Timer();
        // The adapter has to be set before addOtherDeviceListener, which reads profile states from
        // it.
        mBluetoothAdapter = ((BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        addOtherDeviceListener();
        mReceiver = new NetReceiver();
        // Connectivity changes and Bluetooth ACL connect and disconnect events all go to the same
        // receiver.
        IntentFilter filter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter2.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver is unregistered in onDestroyView.
        getActivity().registerReceiver(mReceiver, filter2);
        String device = mSharedPreferences.getLastOBD();
        // Shows the last OBD device name stored in preferences; the connection label itself is
        // updated through mHandler.
        mAutoConnectedDevice.setText(device);
        // createCallBack must run before getFlashState, because getFlashState registers
        // torchCallback with the CameraManager on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createCallBack();
        }
        getFlashState();
    }

    NetReceiver mReceiver;
    BluetoothAdapter mBluetoothAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops connection-label messages still queued from the receiver, since they are posted
        // with a one-second delay.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Turns Bluetooth ACL connect and disconnect broadcasts into a delayed label refresh;
     * connectivity changes are received but change nothing.
     */
    class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    // The label is not taken from the intent; one second later the handler reads
                    // the connecting flag from SppService.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    /**
     * Message codes 0 and 1 both refresh the OBD connection label from SppService.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                    // Bound views are cleared by the unbinder in onDestroyView, so a late message
                    // must not touch the label.
                    if (mAutoConnectedState == null) break;
                    mAutoConnectedState.setText(SppService.getInstance().isIsConnecting() ? getString(R.string.home_connect) : getString(R.string.home_disconnect));
                    break;
            }
        }
    };

    /**
     * Only the first connected profile, checked in the order A2DP, HEADSET, HEALTH, is queried;
     * the proxy listener only logs the names of the devices connected on it.
     */
    public void addOtherDeviceListener() {
        int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        // The profile of the first connected one is passed on to query
        int profile = -1;
        if (a2dp == BluetoothProfile.STATE_CONNECTED) {
            profile = BluetoothProfile.A2DP;
        } else if (headset == BluetoothProfile.STATE_CONNECTED) {
            profile = BluetoothProfile.HEADSET;
        } else if (health == BluetoothProfile.STATE_CONNECTED) {
            profile = BluetoothProfile.HEALTH;
        }
        // No connected profile means there is nothing to query, so no proxy is requested.
        if (profile == -1) return;
        mBluetoothAdapter.getProfileProxy(getContext(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                Log.e(TAG, "onServiceDisconnected " + profile);
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
                if (mDevices != null && mDevices.size() > 0) {
                    for (BluetoothDevice mDevice : mDevices) {
                        Log.e(TAG, "current connect device name: " + mDevice.getName());
                    }
                } else {
                    Log.i(TAG, "mDevices is null");
                }
            }
        }, profile);
    }

    /**
     * Only the unbound case changes the loss text to "N/A"; a bound slot keeps whatever the loss
     * views already show.
     */
    public void updateTireView(boolean state, int position) {
        if (state) {
        } else {
            mTireLossViews[position].setText("N/A");
        }
    }

    /**
     * Puts every slot back to its empty look: loss text "N/A" in opaque white, no flicker,
     * pressure 0 in last-value mode and cleared time labels; switchCar calls it before loading the
     * new car.
     */
    public void resetView() {
        mQuickTime.setText("");
        mTireLossViews[0].setText("N/A");
        mTireLossViews[0].setTextColor(0xffffffff);
        mTireLossViews[1].setText("N/A");
        mTireLossViews[1].setTextColor(0xffffffff);
        mTireLossViews[2].setText("N/A");
        mTireLossViews[2].setTextColor(0xffffffff);
        mTireLossViews[3].setText("N/A");
        mTireLossViews[3].setTextColor(0xffffffff);
        mLossTime.setText("");
        mTireInfoViews[0].stopFlick();
        mTireInfoViews[1].stopFlick();
        mTireInfoViews[2].stopFlick();
        mTireInfoViews[3].stopFlick();
        mTireInfoViews[0].setShowLast(true);
        mTireInfoViews[0].setTire(0.0f);
        mTireInfoViews[1].setShowLast(true);
        mTireInfoViews[1].setTire(0.0f);
        mTireInfoViews[2].setShowLast(true);
        mTireInfoViews[2].setTire(0.0f);
        mTireInfoViews[3].setShowLast(true);
        mTireInfoViews[3].setTire(0.0f);
        mTireTime.setText("");
    }

    private boolean tireUnbindState = false;

    /**
     * Offline, the stored bind state and tire device ids are used as they are; online, the
     * server's four device ids are stored first and the same refresh follows.
     */
    public void getTire() {
        // Read from the current-car preference, which switchCar writes from currentVin, so after
        // initCarData both refer to the same car.
        final String imei = mSharedPreferences.getCurrentCar();
        UserServiceOversea userService = ServiceFactory.getInstance().createServiceOversea(UserServiceOversea.class);
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (mSharedPreferences.isTireBind(currentVin)) {
                mTireBindView.setVisibility(View.VISIBLE);
                mTireEmptyView.setVisibility(View.GONE);
            } else {
                mTireBindView.setVisibility(View.GONE);
                mTireEmptyView.setVisibility(View.VISIBLE);
            }
            updateTire();
            return;
        }
        // On error only a toast is shown; the views keep their previous state.
        userService.getTire(imei, imei).compose(compose(bindToLifecycle())).subscribe(new ResultObserver<TireList>() {
            @Override
            protected void onHandleSuccess(TireList list) {
                // Server slots T1 to T4 are stored as positions 0 to 3, matching the view order.
                mSharedPreferences.saveTireDevice(imei, 0, list.getData().getT1());
                mSharedPreferences.saveTireDevice(imei, 1, list.getData().getT2());
                mSharedPreferences.saveTireDevice(imei, 2, list.getData().getT3());
                mSharedPreferences.saveTireDevice(imei, 3, list.getData().getT4());
                if (mSharedPreferences.isTireBind(currentVin)) {
                    mTireBindView.setVisibility(View.VISIBLE);
                    mTireEmptyView.setVisibility(View.GONE);
                } else {
                    mTireBindView.setVisibility(View.GONE);
                    mTireEmptyView.setVisibility(View.VISIBLE);
                }
                updateTire();
            }

            @Override
            protected void onHandleError(int code, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the tire views from the database for slots that have a stored device id and marks each
     * slot bound or unbound.
     */
    public void updateTire() {
        // The loop indexes mTireInfoViews with the list position, so this list must not hold more
        // than four entries.
        ArrayList<String> list = mSharedPreferences.getTireDevice(currentVin);
        long tireTime = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).length() != 0) {
                // The database is queried by slot number as text ("0" to "3"), and only the first
                // returned row is used.
                List<TireInfoBean> beans = mTireDBManager.queryTireData(i + "");
                float tire = 0.0f;
                if (beans.size() > 0) {
                    tire = beans.get(0).getValue();
                    // Keeps the newest timestamp across slots; for example rows at 1000 and 5000
                    // ms give a label built from 5000.
                    if (tireTime < beans.get(0).getDate().getTime()) {
                        tireTime = beans.get(0).getDate().getTime();
                    }
                    mTireInfoViews[i].setTire(tire);
                    // A slot with no rows keeps its current pressure; switchCar instead sets such
                    // a slot to 0.
                    mTireInfoViews[i].setShowLast(true);
                }
            }
            // Set for every slot, so a slot with an empty device id is shown as unbound even if it
            // was bound before.
            mTireInfoViews[i].setBindState(list.get(i).length() != 0);
        }
        if (tireTime > 0) {
            mTireTime.setText(DateTimeUtil.localTimeFormat2(tireTime) + lastString);
        }
        // Other receivers are told to refresh, then the pressure limits and unit are applied to
        // the views.
        getActivity().sendBroadcast(new Intent("com.honeywell.cardiagnose.tire.update"));
        getTireSetting();
    }

    /**
     * Makes the car at position in list current, persists the choice and redraws tire data;
     * position must be a valid index of list.
     */
    public void switchCar(int position, boolean isCarChange) {
        Log.e(TAG, "sendBroadcast CLEAR_ACTION");
        // The clear broadcast is sent only when the caller reports a real car change.
        if (isCarChange)
            getActivity().sendBroadcast(new Intent("com.honeywell.cardiagnose.tire.clear"));
        // Clears old values first so nothing from the previous car remains on screen.
        resetView();
        mCar = list.get(position);
        currentVin = list.get(position).getVin();
        setCurrentCar(mCar);
        mSharedPreferences.setCurrentCarPosition(position);
        // The tire database is pointed at the new car before the per-slot queries below read from
        // it.
        mTireDBManager.setCurrentCar(currentVin);
        mSharedPreferences.saveCurrentCar(currentVin);
        loadDetectionInfo();
        if (mSharedPreferences.isTireBind(currentVin)) {
            mTireBindView.setVisibility(View.VISIBLE);
            mTireEmptyView.setVisibility(View.GONE);
        } else {
            mTireBindView.setVisibility(View.GONE);
            mTireEmptyView.setVisibility(View.VISIBLE);
        }
        ArrayList<String> list = mSharedPreferences.getTireDevice(currentVin);
        long tireTime = 0;
        for (int i = 0; i < list.size(); i++) {
            // Unbound slots get "N/A" in their loss view; bound ones are left for the tire-loss
            // request to fill.
            updateTireView(list.get(i).length() != 0, i);
            if (list.get(i).length() != 0) {
                List<TireInfoBean> beans = mTireDBManager.queryTireData(i + "");
                float tire = 0.0f;
                if (beans.size() > 0) {
                    tire = beans.get(0).getValue();
                    if (tireTime < beans.get(0).getDate().getTime()) {
                        tireTime = beans.get(0).getDate().getTime();
                    }
                }
                // A bound slot with no stored rows is set to 0 here.
                mTireInfoViews[i].setTire(tire);
            }
        }
        if (tireTime > 0) {
            mTireTime.setText(DateTimeUtil.localTimeFormat2(tireTime) + lastString);
        }
        getActivity().sendBroadcast(new Intent("com.honeywell.cardiagnose.tire.update"));
        getTireSetting();
        String battery = mSharedPreferences.getBattery(currentVin);
        if (battery.length() > 0) {
            float ba = Float.parseFloat(battery);
        }
        String tempture = mSharedPreferences.getTempture(currentVin);
        if (tempture.length() > 0) {
        }
        // Zero means no quick check has been stored for this car, so the label stays empty after
        // resetView.
        long time = mSharedPreferences.getQuickTime(currentVin);
        if (time > 0) {
            mQuickTime.setText(DateTimeUtil.localTimeFormat(time) + lastString);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled timers stop pending fall-back tasks, which would otherwise post to the UI
        // after the view is gone.
        for (Timer timer : mTimers) {
            if (timer != null) timer.cancel();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && manager != null && torchCallback != null) {
            manager.unregisterTorchCallback(torchCallback);
        }
        // Matches the registration in onViewCreated; the torch callback is removed first on
        // versions that use one.
        getActivity().unregisterReceiver(mReceiver);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Runs last so the presenter drops its view after everything else is released.
        mPresenter.detachView();
    }

    @OnClick({R.id.detection_empty_view, R.id.detection_info_view, R.id.tire_card_view, R.id.tire_loss_view})
    public void detectionViewClick(View view) {
        // Without a car every card opens the add-car screen, whichever one was tapped.
        if (mCar == null) {
            startActivityForResult(new Intent(getContext(), OverseaCarAddActivity.class), 0);
            return;
        }
        switch (view.getId()) {
            case R.id.detection_empty_view:
                startActivity(new Intent(getActivity(), QuickCheckStartActivity.class).putExtra("CAR_INFO", mCar));
                break;
            case R.id.detection_info_view:
                startActivity(new Intent(getActivity(), QuickCheckStartActivity.class).putExtra("CAR_INFO", mCar));
                break;
            case R.id.tire_card_view:
                // Both tire cards also need a non-empty VIN, and the loss card also needs a bound
                // tire set.
                if (currentVin != null && currentVin.length() > 0) {
                    startActivity(new Intent(getActivity(), TireActivity.class).putExtra("CAR_INFO", mCar));
                } else {
                    Toast.makeText(getContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tire_loss_view:
                if (currentVin != null && currentVin.length() > 0) {
                    if (mSharedPreferences.isTireBind(currentVin)) {
                        startActivity(new Intent(getActivity(), TireEvaluateOverseaActivity.class));
                    } else {
                        Toast.makeText(getContext(), R.string.bind_tire_toast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick({R.id.add_car_view, R.id.car_info_view})
    public void carViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_info_view:
                break;
            case R.id.add_car_view:
                // Request code 0 is used here and in detectionViewClick; onActivityResult only
                // logs the result.
                startActivityForResult(new Intent(getContext(), OverseaCarAddActivity.class), 0);
                break;
        }
    }

    /**
     * Shows a live reading for one slot, with bean.getType() used as the slot index 0 to 3, and
     * schedules the return to last-value display.
     */
    public void updateTireView(final TirePressure bean) {
        final int tireType = bean.getType();
        mTireTime.setText(DateTimeUtil.localTimeFormat2(System.currentTimeMillis()) + lastString);
        if (bean.isError()) {
            // An error reading makes the slot flicker until a normal reading arrives or the timer
            // fires.
            mTireInfoViews[tireType].startFlick();
        } else {
            mTireInfoViews[tireType].stopFlick();
        }
        mTireInfoViews[tireType].setShowLast(false);
        mTireInfoViews[tireType].setTireBean(bean);
        // A cancelled java.util.Timer cannot schedule again, so the slot gets a new Timer after
        // the old one is cancelled.
        if (mTimers[tireType] != null) {
            mTimers[tireType].cancel();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view change is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After ten minutes with no newer reading, a bound slot goes back to its
                        // last stored value and stops flickering.
                        if (mTireInfoViews[tireType].isBindState()) {
                            mTireInfoViews[tireType].setShowLast(true);
                            mTireInfoViews[tireType].stopFlick();
                        }
                    }
                });
            }
        };
        mTimers[tireType] = new Timer();
        mTimers[tireType].schedule(timerTask, DELY_TIME);
    }

    /**
     * EventBus delivers this on the main thread, so the views are updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TirePressure bean) {
        HoneywellLog.e(TAG, bean.getType() + "onEventMainThread " + bean.getPa());
        updateTireView(bean);
    }

    /**
     * This no-argument overload is a separate click handler that opens the OBD settings screen.
     */
    @OnClick(R.id.auto_connected_set)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), OBDSettingActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged hidden " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");


        // initCarData runs first because it sets currentVin and the stored current car, which
        // getTire and syncTireLoss read.
        initCarData();
        getTire();
        syncTireLoss();
        queryDiagnose();
        queryCar();
    }

    private ArrayList<ScoreItem> mScoreResultList = new ArrayList<>();

    private void initCarData() {
        // The car at the stored position (the first one past the end) becomes the current car.
        list = new ArrayList<>(mTireDBManager.queryCar());
        int position = mSharedPreferences.getCurrentCarPosition();
        // An empty car list switches nothing, and the views keep their previous content.
        if (!list.isEmpty()) {
            // A stored position past the end falls back to 0; for example position 3 with two cars
            // picks car 0.
            position = position < list.size() ? position : 0;
            // The car counts as changed only when its VIN differs from currentVin, which decides
            // the clear broadcast.
            switchCar(position, !list.get(position).getVin().equals(currentVin));
        }
    }

    /**
     * Reloads the current car from the stored position and shows either the car card or the
     * add-car card.
     */
    public void queryCar() {
        mCar = mTireDBManager.queryCurrentCar(mSharedPreferences.getCurrentCarPosition());
        setCurrentCar(mCar);
        if (mCar != null) {
            mAddCarView.setVisibility(View.GONE);
            mCarInfoView.setVisibility(View.VISIBLE);
            mVehicleBrand.setText(mCar.getPlateNumber());
            mVehicleType.setText(mCar.getPp());
            // The value from getPl is shown with an "L" suffix.
            mVehiclePl.setText(mCar.getPl() + "L");
            mVehicleModel.setText(mCar.getCx());
        } else {
            mAddCarView.setVisibility(View.VISIBLE);
            mCarInfoView.setVisibility(View.GONE);
        }
    }

    public void loadDetectionInfo() {
    }

    /**
     * Shows the four scores of the quick diagnosis stored in the database, or the empty card when
     * there is none.
     */
    public void queryDiagnose() {
        QuickDiagnoseBean queryBean = mTireDBManager.queryQuickDiagnose();
        if (queryBean != null) {
            mDetectionInfoView.setVisibility(View.VISIBLE);
            mDetectionEmptyView.setVisibility(View.GONE);
            updateScoreView(mEngineScoreView, queryBean.getEngineLevel());
            updateScoreView(mBatteryScoreView, queryBean.getBatteryLevel());
            updateScoreView(mCoolScoreView, queryBean.getTempLevel());
            updateScoreView(mIntakeScoreView, queryBean.getThrottleLevel());
            mDetectionTime.setText(DateTimeUtil.localTimeFormat(queryBean.getDate()) + lastString);
        } else {
            mDetectionInfoView.setVisibility(View.GONE);
            mDetectionEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void updateScoreView(TextView view, int level) {
        // The score level is shown only as a background color chosen by DetectScoreConstant.
        view.setBackgroundColor(DetectScoreConstant.getScoreLevelColorOversea(getContext(), level));
    }

    public void updateDetectionView(ScoreItem scoreItem) {

    }

    /**
     * Applies the stored unit and pressure limits of the current car to the four tire views.
     */
    public void getTireSetting() {
        Float[] setting = mSharedPreferences.getTireSetting(mSharedPreferences.getCurrentCar());
        int tireUnit = mSharedPreferences.getTireUnit();
        int tempUnit = mSharedPreferences.getTempUnit();
        // The local keeps the previous temperature unit while the field takes the new one.
        int TempUnit = this.TempUnit;

        this.TempUnit = tempUnit;

        // Slots 0 and 1 share setting[0] as maximum and setting[1] as minimum; slots 2 and 3 use
        // setting[2] and setting[3], so the array needs at least four entries.
        mTireInfoViews[0].setUnit(tireUnit);
        mTireInfoViews[0].setTireMax(setting[0]);
        mTireInfoViews[0].setTireMin(setting[1]);
        mTireInfoViews[1].setUnit(tireUnit);
        mTireInfoViews[1].setTireMax(setting[0]);
        mTireInfoViews[1].setTireMin(setting[1]);
        mTireInfoViews[2].setUnit(tireUnit);
        mTireInfoViews[2].setTireMax(setting[2]);
        mTireInfoViews[2].setTireMin(setting[3]);
        mTireInfoViews[3].setUnit(tireUnit);
        mTireInfoViews[3].setTireMax(setting[2]);
        mTireInfoViews[3].setTireMin(setting[3]);
    }

    /**
     * Starts at 3 and is replaced by the stored temperature unit each time getTireSetting runs.
     */
    int TempUnit = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult " + requestCode + " mode " + mSharedPreferences.getAirCleanMode());
    }

    public void syncTireLoss() {
        HoneywellLog.e(TAG, "oversea syncTireLossExit vin ");
        // The current VIN is passed for both request parameters; the request is subscribed on the
        // io scheduler and observed on the main thread.
        ServiceFactory.getInstance().createService(UserServiceOversea.class).queryTireLoss(currentVin, currentVin).compose(compose(bindToLifecycle())).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<TireLossInfos>() {
            @Override
            protected void onHandleSuccess(TireLossInfos tireLossInfos) {
                HoneywellLog.e(TAG, "syncTireLossExit onHandleSuccess code" + tireLossInfos.getData().getT1().getLosses().toString());
                HoneywellLog.e(TAG, "syncTireLossExit onHandleSuccess code" + tireLossInfos.getData().getT2().getLosses().toString());
                HoneywellLog.e(TAG, "syncTireLossExit onHandleSuccess code" + tireLossInfos.getData().getT3().getLosses().toString());
                HoneywellLog.e(TAG, "syncTireLossExit onHandleSuccess code" + tireLossInfos.getData().getT4().getLosses().toString());
                // Server slots T1 to T4 feed loss views 0 to 3 through the same display rules.
                updateLossView(tireLossInfos.getData().getT1().getLosses(), 0);
                updateLossView(tireLossInfos.getData().getT2().getLosses(), 1);
                updateLossView(tireLossInfos.getData().getT3().getLosses(), 2);
                updateLossView(tireLossInfos.getData().getT4().getLosses(), 3);
            }

            @Override
            protected void onHandleError(int code, String message) {
                // A failed request is only logged, so the loss views keep their current text.
                HoneywellLog.e(TAG, "syncTireLossExit onHandleError code" + code);
            }
        });
    }

    /**
     * Formats one slot's loss value; each early return leaves the text color and the loss time
     * label unchanged.
     */
    public void updateLossView(LossData bean, int position) {
        // Within the first day after init the loss is still being calculated
        long diff = bean.getInitTime();
        long now = System.currentTimeMillis() - diff;
        // For example an init time two hours ago gives 7200000 ms, below 86400000, so the slot
        // shows the calculating text; an init time in the future gives a negative difference and
        // skips this branch.
        if (now > 0 && now < 24 * 1000 * 60 * 60) {
            mTireLossViews[position].setText(R.string.home_calculator);
            return;
        }
        // Both -1 and 0 mean there is no usable value, so the same no-data text is shown.
        if (bean.getLossValue() == -1) {
            mTireLossViews[position].setText(R.string.home_no_data);
            return;
        }
        if (bean.getLossValue() == 0) {
            mTireLossViews[position].setText(R.string.home_no_data);
            return;
        }
        // Values above 99 are shown as "99.00%", otherwise with two decimals, for example 5.5
        // becomes "5.50%".
        if (bean.getLossValue() > 99) {
            mTireLossViews[position].setText(new DecimalFormat("##0.00").format(99) + "%");
        } else {
            mTireLossViews[position].setText(new DecimalFormat("##0.00").format(bean.getLossValue()) + "%");
        }
        // The color comes from the raw value, not from the capped text.
        mTireLossViews[position].setTextColor(AirScoreLevelUtil.getLossColor(getContext(), bean.getLossValue()));
        // The loss time label is set only when the bean carries a positive time.
        if (bean.getTime() > 0) {
            mLossTime.setText(DateTimeUtil.localTimeFormat(bean.getTime()) + lastString);
        }
    }

    /**
     * Wraps a JSON string in an OkHttp request body with a UTF-8 JSON media type.
     */
    protected RequestBody getBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Called from onCreateView before attachView.
     */
    protected void createPresenter() {
        mPresenter = new MyCarFragmentPresenter();
    }

    @Override
    public void onLoadTireLossSuccess(TireLossBean bean, int position) {
        Log.e(TAG, "onLoadTireLossSuccess " + position + " year " + bean.getData().getLosses().getYear() + " " + bean.getData().getLosses().getLossValue());
        long diff = bean.getData().getLosses().getInitTime();
        long now = System.currentTimeMillis() - diff;
        if (now > 0 && now < 24 * 1000 * 60 * 60) {
            mTireLossViews[position].setText(R.string.home_calculator);
            return;
        }
        if (bean.getData().getLosses().getLossValue() == -1) {
            mTireLossViews[position].setText(R.string.home_no_data);
            return;
        }
        if (bean.getData().getLosses().getLossValue() == 0) {
            mTireLossViews[position].setText(R.string.home_no_data);
            return;
        }
        if (bean.getData().getLosses().getLossValue() > 99) {
            mTireLossViews[position].setText(new DecimalFormat("##0.00").format(99) + "%");
        } else {
            mTireLossViews[position].setText(new DecimalFormat("##0.00").format(bean.getData().getLosses().getLossValue()) + "%");
        }
        mTireLossViews[position].setTextColor(AirScoreLevelUtil.getLossColor(getContext(), bean.getData().getLosses().getLossValue()));
        if (bean.getData().getLosses().getTime() > 0) {
            mLossTime.setText(DateTimeUtil.localTimeFormat(bean.getData().getLosses().getTime()) + lastString);
        }
    }

    @Override
    public void onLoadTireLossFailed(int position, int status, String msg) {
        Log.e(TAG, "onLoadTireLossFailed");
    }

    @Override
    public void onWeatherError(Throwable
                                       e) {

    }

    @Override
    public void onWeatherUpdate(Response<WeatherBean> weatherBean) {

    }


    /**
     * Package names in a fixed order; showDialogList fills its display names by index, so this
     * order and count must stay in step with it.
     */
    public List<String> mapsList() {
        List<String> apps = new ArrayList<>();
        apps.add("com.google.android.apps.maps");
        apps.add("com.baidu.BaiduMap");
        apps.add("com.autonavi.minimap");
        apps.add("com.tencent.map");
        return apps;
    }

    public void showDialogList() {
        final List<String> allList = mapsList();
        // The list built by mapsList always holds four entries, so the dialog is normally shown.
        if (allList.size() == 0) {
            toast(getString(R.string.no_map_toast));
            return;
        }
        String[] names = new String[allList.size()];
        names[0] = getString(R.string.map_google);
        names[1] = getString(R.string.map_baidu);
        names[2] = getString(R.string.map_gaode);
        names[3] = getString(R.string.map_tencent);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.navigation_dialog_title);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The tapped index picks the package from the same list used to build the names.
                startActivityForPackage(getContext(), allList.get(which));
            }
        });

        builder.setPositiveButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Launches an installed app by package name.
     */
    public void startActivityForPackage(Context context, String packageName) {
        try {
            // For an app that is not installed the launch intent is null, and the exception from
            // starting it is caught to show the toast.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Toast.makeText(getContext(), "No corresponding application was installed.", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isOpen = false;

    private CameraManager.TorchCallback torchCallback;

    /**
     * Reads the current torch state into isOpen; on M and later the registered callback reports
     * it, before M the camera's flash mode is checked directly.
     */
    public void getFlashState() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
                // Needs torchCallback from createCallBack; after registering, onTorchModeChanged
                // keeps isOpen in step with the torch.
                manager.registerTorchCallback(torchCallback, null);
            } else {
                // The camera is released in the finally block, so reading the state does not keep
                // it open.
                Camera camera = Camera.open();
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        isOpen = true;
                    } else {
                        isOpen = false;
                    }
                } finally {
                    camera.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CameraManager manager;
    private Camera camera;

    /**
     * On M and later turns on the torch of camera id "0"; before M the opened Camera is kept in
     * the camera field so closeTorch can switch it off and release it.
     */
    private void openTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
                if (manager != null) {
                    manager.setTorchMode("0", true);
                }
            } else {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // Before M the flash mode is applied together with a running preview.
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the torch off the same way it was turned on; before M it returns early when openTorch
     * never set a camera.
     */
    private void closeTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (manager == null) return;
                manager.setTorchMode("0", false);
            } else {
                if (camera == null) return;
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                // Before M the camera is released 500 ms later on a separate timer thread, after
                // the flash is set off and the preview stopped.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        camera.release();
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the torch callback used by getFlashState and removed in onDestroyView; only called on
     * Android M and later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void createCallBack() {
        torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeUnavailable(String cameraId) {
                super.onTorchModeUnavailable(cameraId);
                Log.e(TAG, "cameraId = " + cameraId + " onTorchModeUnavailable");
            }

            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                super.onTorchModeChanged(cameraId, enabled);
                // Keeps isOpen matching the actual torch, including changes made outside this
                // screen.
                isOpen = enabled;
            }
        };
    }
}
