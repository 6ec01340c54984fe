/*
 * Runs a live driving dashboard for one car. initStart builds a CarData from the Car in the intent
 * and starts FuelManager; its callbacks become Messages for mHandler, which feeds updateData to
 * fill the speed, RPM and fuel views of every mode in the saved units. TirePressure events from
 * EventBus and stored tire readings drive the per-wheel status texts. Device sensors, a one-second
 * TimeThread and an LPSdk HUD link add tilt, heading, clock and mirroring. onCreate starts all of
 * these, and onDestroy stops the thread, the queued messages, the sensors, the EventBus
 * registration and FuelManager.
 */
package com.honeywell.cardiagnose.fuel;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.lanrovio.lpcommon.LPLog;
import com.lanrovio.lpsdk.LPSdk;
import com.lanrovio.lpsdk.ViewCapture;
import com.lanrovio.lpsdkapi.ILPCmdCallback;
import com.lanrovio.lpsdkapi.ILPConnectCallback;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.dialog.IMessage;
import com.honeywell.cardiagnose.dialog.MessageDialog;
import com.honeywell.cardiagnose.person.settings.HUDSettingActivity;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.utils.LocalUtil;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.honeywell.obd.api.FuelManager;
import com.honeywell.obd.api.callback.FuelListening;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.FuelParams;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.utils.PidUtils;
import com.honeywell.tire.bean.TirePressure;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 油耗管理
 */
public class FuelActivity extends BaseActivity {

    /**
     * Intent extra key. initStart reads a Car Parcelable from this activity's own intent under it,
     * and onSettingClicked reuses the same key to pass the vinCode string to HUDSettingActivity.
     */
    public static final String CAR_INFO = "CAR_INFO";
    public static final String TAG = "FuelActivity";
    /**
     * Message.what codes that mHandler switches on. UPDATE_FUEL carries FuelParams, SHOW_ERROR an
     * int code and SHOW_IGNITION a boolean.
     */
    public static final int UPDATE_FUEL = 0X01;

    public static final int SHOW_ERROR = 0X00;
    public static final int SHOW_IGNITION = 2;
    public static final int UPDATE_TIME = 3;
    /**
     * Holds the same value as the literal 1000 passed to startActivityForResult for
     * OBDSettingActivity; onActivityResult matches that literal.
     */
    public static final int question_code = 1000;

    /**
     * Set true once startFuel has been called, and cleared by a non-259 error or by endFuel. While
     * true, back asks for confirmation instead of leaving.
     */
    private boolean isStart;

    /**
     * A dialog separate from messageDialog, so the ignition prompt can be shown and dismissed by
     * SHOW_IGNITION messages without touching the connection or error prompts.
     */
    MessageDialog ignitionDialog;

    private FuelManager fuelManager;

    /**
     * Tire limits loaded by getTireSetting. The F pair applies to tire types 0 and 1, the B pair
     * to types 2 and 3, and TEMPTURE_WARNING to all four.
     */
    public float F_LOW_VALUE;
    public float F_HIGH_VALUE;
    public float B_LOW_VALUE;
    public float B_HIGH_VALUE;
    public float TEMPTURE_WARNING;

    @BindView(R.id.hud_link)
    TextView hudLink;
    @BindView(R.id.speed_text)
    TextView speedText;
    @BindView(R.id.hud_view)
    LinearLayout hudView;
    @BindView(R.id.speed_unit_text)
    TextView mSpeedUnitText;

    @BindView(R.id.l_speed_unit_text)
    TextView mLSpeedUnitText;

    @BindView(R.id.ins_unit)
    TextView insUnit;

    @BindView(R.id.speed_unit_two_port)
    TextView mSpeedUnitTwoPort;

    @BindView(R.id.ins_text)
    TextView insText;


    @BindView(R.id.fuel)
    FrameLayout fuel;
    @BindView(R.id.rev_text)
    TextView revText;
    @BindView(R.id.fuel_num)
    TextView fuelNum;
    @BindView(R.id.fuel_ave)
    TextView fuelAve;

    @BindView(R.id.hud_choose)
    ScrollChooseView mHudChoose;

    Controller gideController;
    @BindView(R.id.tal_icon_two)
    ImageView addView;

    Car car;
    private String carNo;
    /**
     * Latest params handed to updateData; only written here.
     */
    private FuelParams currentFuelParams;
    private String vinCode;
    /**
     * Only logged in initStart.
     */
    private boolean isDebug = false;

    private EventBus mEventBus;

    /**
     * Heading labels that updateText indexes from 0 to 7, so the resource array needs at least
     * eight entries.
     */
    @BindArray(R.array.direction_array)
    String[] mDirection;

    /**
     * Last value read from preferences for the input dialog; filled by showInputDialog before it
     * prefills the field.
     */
    private float mPl;

    @BindView(R.id.fl_tv_error)
    TextView mFlTvError;

    @BindView(R.id.fr_tv_error)
    TextView mFrTvError;

    @BindView(R.id.bl_tv_error)
    TextView mBlTvError;

    @BindView(R.id.br_tv_error)
    TextView mBrTvError;

    @BindView(R.id.fl_tv_land_error)
    TextView mFlTvLandError;

    @BindView(R.id.fr_tv_land_error)
    TextView mFrTvLandError;

    @BindView(R.id.bl_tv_land_error)
    TextView mBlTvLandError;

    @BindView(R.id.br_tv_land_error)
    TextView mBrTvLandError;

    /**
     * Landscape error labels in tire type order 0 to 3, so updateWarningText can pick one by
     * tp.getType().
     */
    @BindViews({R.id.fl_tv_land_error, R.id.fr_tv_land_error, R.id.bl_tv_land_error, R.id.br_tv_land_error})
    TextView[] mTireLandError;

    @BindView(R.id.land_fl_tv)
    TextView mLandFlTv;
    @BindView(R.id.land_fl_tv2)
    TextView mLandFlTv2;
    @BindView(R.id.land_fr_tv)
    TextView mLandFrTv;
    @BindView(R.id.land_fr_tv2)
    TextView mLandFrTv2;
    @BindView(R.id.land_bl_tv)
    TextView mLandBlTv;
    @BindView(R.id.land_bl_tv2)
    TextView mLandBlTv2;
    @BindView(R.id.land_br_tv)
    TextView mLandBrTv;
    @BindView(R.id.land_br_tv2)
    TextView mLandBrTv2;

    @BindView(R.id.mag_sensor)
    TextView mMagSensor;

    @BindView(R.id.all_sensor)
    TextView mAllSensor;

    @BindView(R.id.pressure_sensor)
    TextView mPressureSensor;

    @BindView(R.id.hud_choose_view)
    FrameLayout mHudChooseView;

    @BindView(R.id.en_help)
    LinearLayout mEnHelp;

    @BindView(R.id.cn_help)
    LinearLayout mCnHelp;

    @BindString(R.string.dialog_cancel)
    String dialogCancel;

    @BindString(R.string.dialog_exit)
    String dialogExit;

    @BindString(R.string.fueling_dialog)
    String fuelingDialogText;

    @BindString(R.string.exit_fuel)
    String exitFuel;

    @BindView(R.id.full_screen)
    ImageView fullScreen;

    @BindView(R.id.back)
    ImageView myback;

    @BindView(R.id.tv1)
    TextView mTv1;

    /**
     * True when the saved speed unit code is 5, which this screen labels Km/h. Otherwise speeds
     * are divided by 1.6 and labelled MPH.
     */
    private boolean speedUnit;
    @BindView(R.id.sv)
    ScrollView mSv;
    @BindView(R.id.bt_speed_start)
    Button mBtSpeedStart;
    /**
     * Start of the acceleration timing run. onSpeedStart's countdown sets it; updateData reads it
     * when speed reaches 100.
     */
    long startTime;

    @BindView(R.id.speed_port)
    TextView mSpeedPort;
    @BindView(R.id.speed_text_two_port)
    DigitNumberTextView mSpeedTextTwoPort;
    @BindView(R.id.rpm_text_two_port)
    DigitNumberTextView mRpmTextTwoPort;
    @BindView(R.id.time_text_two_port)
    DigitNumberTextView mTimeTextTwoPort;
    @BindView(R.id.fuel_text_three_port)
    TextView mFuelTextThreePort;
    @BindView(R.id.ram_text_three_port)
    TextView mRamTextThreePort;
    @BindView(R.id.speed_text_three_port)
    TextView mSpeedTextThreePort;
    @BindView(R.id.speed_text_four_port)
    TextView mSpeedTextFourPort;
    @BindView(R.id.speed_text_four_result)
    TextView mSpeedTextFourResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before the window content is set, so the dashboard
        // stays lit for as long as this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel);
        // Binding must come first: initFuelService, initBack, disconnectHud and the later setup
        // all write to @BindView and @BindString fields.
        ButterKnife.bind(this);
        // Creates FuelManager and tries to start a session at once; without an OBD link this only
        // shows the connect dialog.
        initFuelService();
        setTitleText(getString(R.string.fuel_title_name));
        // Makes the shared messageDialog non-cancelable, so its prompts close only through one of
        // their buttons.
        messageDialog.setCancelable(false);
        ignitionDialog = new MessageDialog(this);
        initBack();
        initSensor();
        addView.setImageResource(R.mipmap.ic_settings_white_36dp);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_STATE");
        // Registers for TirePressure events handled by onEventMainThread; onDestroy unregisters.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        // Shows the HUD as unconnected until lpConnectCallback.onConnected reports a link.
        disconnectHud();
        isDebug = false;
        // vinCode keys the tire preferences, so it is read before getTireSetting and initLastData
        // use it.
        vinCode = mSharedPreferences.getCurrentCar();
        updateUnitSetting();
        // Thresholds have to be loaded before initLastData evaluates stored pressures against
        // them.
        getTireSetting();
        ((MyApplication) getApplication()).addConnectCallback(lpConnectCallback);
        // Any locale that LocalUtil does not treat as Chinese gets the English help block instead
        // of the Chinese one.
        if (!LocalUtil.isZh(this)) {
            mCnHelp.setVisibility(View.GONE);
            mEnHelp.setVisibility(View.VISIBLE);
        }
        // Picks the first layout from the intent, registers sensors and starts the clock thread.
        getModeView();
        // Titles are indexed by the chooser position 0 to 3 in the listener below.
        String[] titles = {getString(R.string.simple_mode_string), getString(R.string.full_mode_string), getString(R.string.pro_mode_string), getString(R.string.speed_mode_string)};
        mHudChoose.setTitles(titles);
        mHudChoose.setPicIds(new int[]{R.mipmap.battery_icon, R.mipmap.battery_icon, R.mipmap.battery_icon, R.mipmap.battery_icon});
        mHudChoose.setOnScrollEndListener(new ScrollChooseView.OnScrollEndListener() {

            @Override
            public void currentPosition(int position) {
                Log.d(TAG, "当前positin=" + position + " " + titles[position]);
                // Position 0 shows mode two and position 1 shows mode one; positions 2 and 3 show
                // modes three and four. Only the chosen layout stays visible.
                if (position == 0) {
                    mFuelModeOne.setVisibility(View.GONE);
                    mFuelModeTwo.setVisibility(View.VISIBLE);
                    mFuelModeThree.setVisibility(View.GONE);
                    mFuelModeFour.setVisibility(View.GONE);
                } else if (position == 1) {
                    mFuelModeOne.setVisibility(View.VISIBLE);
                    mFuelModeTwo.setVisibility(View.GONE);
                    mFuelModeThree.setVisibility(View.GONE);
                    mFuelModeFour.setVisibility(View.GONE);
                } else if (position == 2) {
                    mFuelModeOne.setVisibility(View.GONE);
                    mFuelModeTwo.setVisibility(View.GONE);
                    mFuelModeThree.setVisibility(View.VISIBLE);
                    mFuelModeFour.setVisibility(View.GONE);
                } else if (position == 3) {
                    mFuelModeOne.setVisibility(View.GONE);
                    mFuelModeTwo.setVisibility(View.GONE);
                    mFuelModeThree.setVisibility(View.GONE);
                    mFuelModeFour.setVisibility(View.VISIBLE);
                }
            }
        });
        mHudChoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click only logs the current scroll offset; the choice itself comes from the
                // scroll-end listener.
                Log.e(TAG, "onClick getScrollX " + mHudChoose.getScrollX());
            }
        });
        // Builds and shows the one-time highlight over the mode chooser.
        createGideOBD();
        // Fills the tire texts from stored data before any live TirePressure event arrives.
        initLastData();
    }

    /**
     * For each of four tire slots that has a bound device, takes the first row from the tire
     * database if one exists, otherwise the last saved pressure, and evaluates it for both the
     * portrait and landscape views. The bind list and saved array must each hold at least four
     * entries; slots without a device are left for checkBindState to mark.
     */
    public void initLastData() {
        ArrayList<String> binds = mSharedPreferences.getTireDevice(vinCode);
        Float[] tempStrings = mSharedPreferences.getLastTire(vinCode);
        for (int i = 0; i < 4; i++) {
            if (binds.get(i).length() > 0) {

                // Rows are looked up by the slot index as a string, "0" to "3", matching the tire
                // type order used elsewhere.
                List<TireInfoBean> infoBeanList = mTireDBManager.queryTireData("" + i);
                if (infoBeanList.size() > 0) {
                    tempStrings[i] = infoBeanList.get(0).getValue();

                }
                // A zero or missing pressure makes updateWarningText return early, leaving the
                // view as it was.
                updateWarningText(i, tempStrings[i], mTireInfosPort[i]);
                updateWarningText(i, tempStrings[i], mTireInfosLand[i]);
            }
        }
    }


    @BindView(R.id.yh_view1)
    LinearLayout mYhView1;
    @BindView(R.id.yh_view2)
    LinearLayout mYhView2;
    @BindView(R.id.yh_view3)
    LinearLayout mYhView3;
    @BindView(R.id.fuel_mode_one)
    FrameLayout mFuelModeOne;
    @BindView(R.id.fuel_mode_two)
    RelativeLayout mFuelModeTwo;
    @BindView(R.id.fuel_mode_three)
    LinearLayout mFuelModeThree;
    @BindView(R.id.fuel_mode_four)
    LinearLayout mFuelModeFour;
    private int mFuelMode;
    private TimeThread mTimeThread;

    /**
     * Reads the "fuel_mode" extra, defaulting to 0 when there is no intent. Mode 0 shows layout
     * one, mode 1 shows layout two, and other values leave visibility as inflated. Each call also
     * registers the sensors again and starts another TimeThread, keeping only the newest in
     * mTimeThread.
     */
    public void getModeView() {
        Intent intent = getIntent();
        if (intent != null) {
            mFuelMode = intent.getIntExtra("fuel_mode", 0);
        }
        if (mFuelMode == 0) {
            mFuelModeOne.setVisibility(View.VISIBLE);
            mFuelModeTwo.setVisibility(View.GONE);
        } else if (mFuelMode == 1) {
            mFuelModeOne.setVisibility(View.GONE);
            mFuelModeTwo.setVisibility(View.VISIBLE);
        }
        getAllSensor();
        mTimeThread = new TimeThread();
        mTimeThread.start();
    }

    /**
     * Shows the connected text on a blue background; called from lpConnectCallback.onConnected.
     */
    private void connectionHud() {
        hudLink.setText(connect);
        hudLink.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
    }

    /**
     * Shows the unconnected text on the line colour; used at start and on onClosed.
     */
    private void disconnectHud() {
        hudLink.setText(unconnect);
        hudLink.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color));
    }

    @BindString(R.string.hud_connect)
    String connect;
    @BindString(R.string.hud_unconnect_text)
    String unconnect;

    /**
     * fuelManager must exist before initStart, because every later restart (dialogs,
     * onActivityResult) reuses this one instance.
     */
    private void initFuelService() {
        fuelManager = new FuelManager();
        initStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MyApplication) getApplication()).addConnectCallback(lpConnectCallback);
    }

    /**
     * Each return to the foreground re-marks unbound tires and sends the tire update broadcast
     * action.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).addConnectCallback(lpConnectCallback);
        checkBindState();
        sendBroadcast(new Intent("com.honeywell.cardiagnose.tire.update"));
    }



    /**
     * Writes "X" to both the portrait and landscape texts of every slot whose bound device id is
     * empty. Bound slots keep whatever text they had.
     */
    public void checkBindState() {
        ArrayList<String> binds = mSharedPreferences.getTireDevice(vinCode);
        for (int index = 0; index < binds.size(); index++) {
            if (binds.get(index).length() == 0) {
                mTireInfosPort[index].setText("X");
                mTireInfosLand[index].setText("X");
            }
        }
    }

    /**
     * The preference array is ordered front high, front low, back high, back low, then temperature
     * limit, so index 0 is the front upper pressure limit.
     */
    public void getTireSetting() {
        Float[] tireSetting = mSharedPreferences.getTireSetting(vinCode);
        F_HIGH_VALUE = tireSetting[0];
        F_LOW_VALUE = tireSetting[1];
        B_HIGH_VALUE = tireSetting[2];
        B_LOW_VALUE = tireSetting[3];
        TEMPTURE_WARNING = tireSetting[4];
    }

    /**
     * One listener for both back views. In landscape it only returns to portrait; otherwise a
     * running session asks before exiting, and an idle one finishes at once. It applies the same
     * rules as onBackPressed.
     */
    private void initBack() {
        View.OnClickListener onClickListener = v -> {
            if (isScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            if (isStart) {
                message(fuelingDialogText, dialogExit, dialogCancel);
            } else {
                finish();
            }
        };
        icBack.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
    }

    /**
     * Prefills the saved value when it is positive and places the cursor at its end. Confirm
     * accepts only numbers strictly between 0.1 and 25.0: "2.0" is saved and a start is attempted,
     * while "30" or "abc" shows a toast and opens the dialog again. Cancel hides the yh views and
     * still attempts a start.
     */
    public void showInputDialog() {
        mPl = mSharedPreferences.getPl();
        View view = getLayoutInflater().inflate(R.layout.fuel_pl_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) view.findViewById(R.id.tire_change_et);
        if (mPl > 0) {
            editText.setText(mPl + "");
            editText.setSelection(editText.getText().toString().length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(FuelActivity.this);
        builder.setMessage(R.string.pl_input_message);
        editText.setHint(R.string.pl_hint);
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    float pp = Float.parseFloat(editText.getText().toString());
                    // The bounds are exclusive, so exactly 0.1 or 25.0 is rejected and reopens the
                    // dialog.
                    if (pp > 0.1 && pp < 25.0) {
                        mSharedPreferences.savePl(pp);
                        initStart();
                    } else {
                        toast("Out of limit 0.1-25.0");
                        showInputDialog();
                    }
                } catch (Exception e) {
                    toast("Input Invalid");
                    showInputDialog();
                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yhHide();
                initStart();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * INVISIBLE keeps the three views' space in the layout, so the surrounding readouts do not
     * shift.
     */
    public void yhHide() {
        mYhView1.setVisibility(View.INVISIBLE);
        mYhView2.setVisibility(View.INVISIBLE);
        mYhView3.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the five portrait readouts to "0", then requires an OBD link. Without one it offers
     * to continue (just dismiss) or to open OBDSettingActivity, whose result calls initStart
     * again, and it returns without starting. With a link it reads the Car from the intent, builds
     * a CarData for the current build flavour and starts FuelManager. Each listener callback is
     * wrapped in a Message so that mHandler, created on the UI thread, performs the view work.
     */
    protected void initStart() {
        insText.setText("0");
        speedText.setText("0");
        revText.setText("0");
        fuelNum.setText("0");
        fuelAve.setText("0");
        if (!SppService.getInstance().isIsConnecting()) {
            // Repeated calls while the connect prompt is up do not open a second one.
            if (!messageDialog.isShowing()) {
                messageDialog.show(new IMessage() {
                    @Override
                    public String getMessageText() {
                        return getString(R.string.obd_unconnect_title);
                    }

                    @Override
                    public String getLeftText() {
                        return getString(R.string.continue_text);
                    }

                    @Override
                    public String getRightText() {
                        return getString(R.string.go_connect);
                    }

                    @Override
                    public View.OnClickListener getLeftListener() {
                        return v -> messageDialog.dismiss();
                    }

                    @Override
                    public View.OnClickListener getRightListener() {
                        return v -> {
                            // Request code 1000 brings control back to onActivityResult, which
                            // retries initStart whatever the result code.
                            startActivityForResult(new Intent(fuel.getContext(), OBDSettingActivity.class), 1000);
                        };
                    }

                    @Override
                    public boolean disShowLeft() {
                        return false;
                    }

                    @Override
                    public boolean disShowRight() {
                        return false;
                    }
                });
            }
            return;
        }
        // Once connected, any leftover connect or error prompt is closed before starting.
        if (messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        car = getIntent().getParcelableExtra(CAR_INFO);
        vinCode = mSharedPreferences.getCurrentCar();
        CarData carData;
        // All three branches finish the activity when no Car was passed. They differ only in the
        // last CarData argument: "oversea", "SP", or the current user's phone.
        if (MyApplication.isOversea) {
            if (car == null) {
                toast(getString(R.string.data_error_toast));
                finish();
                return;
            }
            Log.e(TAG, "MyApplication.isOversea " + car.getVin());
            // The overseas flavour replaces the car's pp, cx and ssnf with fixed strings before
            // they go into CarData.
            car.setPp("111");
            car.setCx("222");
            car.setSsnf("444");
            carData = new CarData(car.getVin(), car.getPp(),
                    car.getCx(), car.getPl(),
                    car.getSsnf(), "oversea");
        } else if (MyApplication.isSP | MyApplication.isSPLogo) {
            if (car == null) {
                toast(getString(R.string.data_error_toast));
                finish();
                return;
            }
            Log.e(TAG, "MyApplication. isSP " + car.getVin());
            carData = new CarData(car.getVin(), car.getPp(),
                    car.getCx(), car.getPl(),
                    car.getSsnf(), "SP");
        } else {
            if (car == null) {
                toast(getString(R.string.data_error_toast));
                finish();
                return;
            }
            Log.e(TAG, "MyApplication. china " + car.getVin() + " " + car.getPp() + " " + car.getCx() + " " + car.getSsnf());
            carData = new CarData(car.getVin(), car.getPp(),
                    car.getCx(), car.getPl(),
                    car.getSsnf(), HoneywellUser.getUser(this).getPhone());
        }
        Log.e(TAG, "MyApplication.isOversea data " + isDebug);
        // The listener sends UPDATE_FUEL for readings, SHOW_IGNITION for ignition prompts and
        // SHOW_ERROR for failures, and endFuel closes the screen.
        fuelManager.startFuel(this, carData, new FuelListening() {

            @Override
            public void isIgnition(boolean want) {
                Message message = new Message();
                message.obj = want;
                message.what = SHOW_IGNITION;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(int code) {
                Log.e(TAG, "error " + code);
                // Code 259 is only logged. The session stays marked as started and no dialog
                // appears.
                if (code == 259) {
                    Log.e("FuelService", "error default mode A " + code);
                } else {
                    Message msg = new Message();
                    msg.obj = code;
                    msg.what = SHOW_ERROR;
                    mHandler.sendMessage(msg);
                    // After a reported error, back no longer asks for confirmation.
                    isStart = false;
                }
            }

            @Override
            public void uploadFuel(FuelParams fuelParams) {
                Message message = new Message();
                message.obj = fuelParams;
                message.what = UPDATE_FUEL;
                mHandler.sendMessage(message);
            }

            @Override
            public void endFuel(FuelParams params, String vin) {
                isStart = false;
                finish();
            }
        });
        // Reached only after the connection and Car checks pass, so isStart stays false when no
        // session was requested.
        isStart = true;
    }

    /**
     * Error prompt. The left button dismisses it and calls initStart again; the right one attaches
     * a finish-on-dismiss listener to the shared dialog before dismissing, so the activity closes
     * only after the dialog is gone.
     */
    protected void showError(String errorMessage) {
        messageDialog.show(new IMessage() {
            @Override
            public String getMessageText() {
                return errorMessage;
            }

            @Override
            public String getLeftText() {
                return getString(R.string.restart_fuel);
            }

            @Override
            public String getRightText() {
                return exitFuel;
            }

            @Override
            public View.OnClickListener getLeftListener() {
                return v -> {
                    messageDialog.dismiss();
                    initStart();
                };
            }

            @Override
            public View.OnClickListener getRightListener() {
                return v -> {
                    messageDialog.setOnDismissListener(dialog -> finish());
                    messageDialog.dismiss();
                };
            }

            @Override
            public boolean disShowLeft() {
                return false;
            }

            @Override
            public boolean disShowRight() {
                return false;
            }
        });
    }

    /**
     * 1000 returns from OBD settings and retries the session start; 999 returns from HUD settings
     * and reloads the units. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000: {
                initStart();
                break;
            }
            case 999: {
                updateUnitSetting();//重新更新单位
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Hardware back follows the same order as initBack: leave landscape first, then confirm while
     * a session runs, else default back handling.
     */
    @Override
    public void onBackPressed() {
        if (isScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (isStart) {
            message(fuelingDialogText, dialogExit, dialogCancel);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirmation prompt: quitText is the message, textBack labels the left button that finishes
     * the activity after dismissal, and colse labels the right button that only closes the prompt.
     */
    private void message(String quitText, String textBack, String colse) {
        messageDialog.show(new IMessage() {
            @Override
            public String getMessageText() {
                return quitText;
            }

            @Override
            public String getLeftText() {
                return textBack;
            }

            @Override
            public String getRightText() {
                return colse;
            }

            @Override
            public View.OnClickListener getLeftListener() {
                return v -> {
                    messageDialog.setOnDismissListener(dialog -> finish());
                    messageDialog.dismiss();
                };
            }

            @Override
            public View.OnClickListener getRightListener() {
                return v -> {
                    messageDialog.dismiss();
                };
            }

            @Override
            public boolean disShowLeft() {
                return false;
            }

            @Override
            public boolean disShowRight() {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // A still-visible ignition dialog is cancelled so its window does not outlive the
        // activity.
        if (ignitionDialog.isShowing()) {
            ignitionDialog.cancel();
        }
        if (mTimeThread != null) {
            // Interrupting ends TimeThread's loop at its current or next sleep.
            mTimeThread.interrupt();
        }
        if (mHandler != null) {
            // Drops queued UPDATE_FUEL, error and time messages, so none reach views after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        // Unregistering is skipped when no accelerometer was found, even though other sensors may
        // have been registered.
        if (accelesensor != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
        // Ends the FuelManager session begun in initStart.
        fuelManager.stopFuel(this);
        ((MyApplication) getApplication()).removeConnectCallback(lpConnectCallback);
    }

    public static final float errorTimeout = 5000.0f;
    /**
     * Created in a field initializer on the UI thread, so it runs on the main looper. Each case
     * casts msg.obj to the type its sender stored: FuelParams, Integer or Boolean.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_FUEL: {
                    FuelParams currentFuel = (FuelParams) msg.obj;
                    updateData(currentFuel);
                    break;
                }
                case SHOW_ERROR: {
                    int errorCode = (int) msg.obj;
                    initError(errorCode);
                    break;
                }
                case SHOW_IGNITION: {
                    // True opens a non-cancelable prompt whose left button finishes the activity,
                    // unless it is already showing. False dismisses it.
                    boolean isIgnition = (boolean) msg.obj;
                    if (isIgnition) {
                        if (!ignitionDialog.isShowing()) {
                            ignitionDialog.setCancelable(false);
                            ignitionDialog.show(new IMessage() {

                                @Override
                                public String getMessageText() {
                                    return getString(R.string.fire_message);
                                }

                                @Override
                                public String getLeftText() {
                                    return exitFuel;
                                }

                                @Override
                                public String getRightText() {
                                    return null;
                                }

                                @Override
                                public View.OnClickListener getLeftListener() {
                                    return v -> {
                                        finish();
                                    };
                                }

                                @Override
                                public View.OnClickListener getRightListener() {
                                    return v -> {
                                        ignitionDialog.dismiss();
                                    };
                                }

                                @Override
                                public boolean disShowLeft() {
                                    return false;
                                }

                                @Override
                                public boolean disShowRight() {
                                    return false;
                                }
                            });
                        }
                    } else {
                        ignitionDialog.dismiss();
                    }
                    break;
                }
                case UPDATE_TIME:
                    // Called once per second by TimeThread; formats the wall clock in 24-hour
                    // HH:mm:ss.
                    mTimeTextTwoPort.setText(new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis())));
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * HUD link callbacks. On connect it marks the link, sets a ViewCapture of the portrait fuel
     * frame as the SDK's bitmap source, and logs the resolution bytes decoded as text with the
     * default charset. On close it reverts the label. The start and error callbacks do nothing.
     */
    private ILPConnectCallback lpConnectCallback = new ILPConnectCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onConnected(int i) {
            connectionHud();
            LPLog.i(TAG, "onConnected with: linkId = " + i);
            LPSdk.getInstance().setBmpSource(new ViewCapture(fuel));
            LPSdk.getInstance().getResolutioin(new ILPCmdCallback() {
                @Override
                public void onResponse(byte[] bytes) {
                    LPLog.i(TAG, "getResolutioin " + new String(bytes));
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }

        @Override
        public void onConnectError(int i, String s) {
        }

        @Override
        public void onClosed() {
            disconnectHud();
            LPLog.i(TAG, "onClosed");
        }
    };

    //////////////////////////////////屏幕旋转相关////////////////////////////
    ScreenOrientationUtil screenOrientationUtil;

    /**
     * Starts ScreenOrientationUtil with this activity; the portrait branch of
     * onConfigurationChanged starts it again.
     */
    private void initSensor() {
        screenOrientationUtil = new ScreenOrientationUtil();
        screenOrientationUtil.start(this);
    }

    /**
     * Landscape shows the full-screen sFuel panel and hides the title, HUD label and mode chooser.
     * Portrait reverses each step and restarts the orientation utility. checkBindState runs in
     * both branches so unbound tires show "X" in whichever set is now visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            checkBindState();
            initScreen();
            noTitle();
            hudLink.setVisibility(View.GONE);
            mHudChooseView.setVisibility(View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            screenOrientationUtil.start(this);
            checkBindState();
            initPortrait();
            showTitle();
            hudLink.setVisibility(View.VISIBLE);
            mHudChooseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes initScreen: shows the portrait panel, clears FLAG_FULLSCREEN through the window
     * attributes and removes FLAG_LAYOUT_NO_LIMITS.
     */
    private void initPortrait() {
        sFuel.setVisibility(View.GONE);
        fuel.setVisibility(View.VISIBLE);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Swaps to the landscape panel and lets the window cover the status bar area by adding
     * FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS.
     */
    private void initScreen() {
        sFuel.setVisibility(View.VISIBLE);
        fuel.setVisibility(View.GONE);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Any orientation other than landscape, including undefined, counts as not landscape.
     */
    private boolean isScreen() {
        // 当屏幕为横向时，为true，否则为false
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    ///////////////////////////////////屏幕旋转结束////////////////////////////

    //////////////////////////////////轮胎相关////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TirePressure tp) {
        // getType must be 0 to 3, since it indexes both four-element text arrays ordered FL, FR,
        // BL, BR.
        int type = tp.getType();
        updateWarningText(tp, mTireInfosPort[type]);
        updateWarningText(tp, mTireInfosLand[type]);
    }

    @BindView(R.id.fl_tv)
    TextView tire_fl;

    @BindView(R.id.fr_tv)
    TextView tire_fr;

    @BindView(R.id.bl_tv)
    TextView tire_bl;

    @BindView(R.id.br_tv)
    TextView tire_br;

    @BindString(R.string.tire_high_text)
    String tireHighString;

    @BindString(R.string.tire_low_text)
    String tireLowString;

    @BindString(R.string.tire_temp_high_text)
    String tireTempHighString;

    @BindString(R.string.tire_check_text)
    String tireCheckString;

    @BindString(R.string.tire_lou_text)
    String tireLouString;

    @BindViews({R.id.fl_tv, R.id.fr_tv, R.id.bl_tv, R.id.br_tv})
    TextView[] mTireInfosPort;

    @BindViews({R.id.land_fl_tv, R.id.land_fr_tv, R.id.land_bl_tv, R.id.land_br_tv})
    TextView[] mTireInfosLand;

    /**
     * Uses the front thresholds for types 0 and 1 and the back ones for 2 and 3. A reported error
     * shows the portrait and landscape error labels for that tire for five seconds. The final text
     * comes from the checks below, which set it on every path. With front high 2.8, low 1.8 and
     * limit 70: 30°C at 1.5 gives the low text, 30°C at 3.0 gives high plus check, 30°C at 2.2
     * gives a green "O", and 80°C at any pressure gives the temperature text.
     */
    public void updateWarningText(TirePressure tp, TextView warningText) {
        warningText.setTextColor(Color.WHITE);
        float high;
        float low;
        if (tp.getType() <= 1) {
            high = F_HIGH_VALUE;
            low = F_LOW_VALUE;
        } else {
            high = B_HIGH_VALUE;
            low = B_LOW_VALUE;
        }
        //气压异常报警
        if (tp.isError()) {
            warningText.setText(tireLowString);
            if (tp.getType() == 0) {
                startTime(mFlTvError);
            } else if (tp.getType() == 1) {
                startTime(mFrTvError);
            } else if (tp.getType() == 2) {
                startTime(mBlTvError);
            } else {
                startTime(mBrTvError);
            }
            startTime(mTireLandError[tp.getType()]);    //异常显示5s 然后消失
        }
        // Temperature is tested first, so an over-limit temperature wins over any pressure result.
        if (tp.getTempture() > TEMPTURE_WARNING) {
            warningText.setText(tireTempHighString);
        } else if (tp.getPa() < low) {
            warningText.setText(tireLowString);
        } else if (tp.getPa() - 0.2f > high && tp.getTempture() > TEMPTURE_WARNING) {
            warningText.setText(tireHighString + "\n" + tireCheckString);
        } else if (tp.getPa() > high && tp.getTempture() <= TEMPTURE_WARNING) {
            warningText.setText(tireHighString + "\n" + tireCheckString);
        } else {
            warningText.setText("O");
            warningText.setTextColor(Color.GREEN);
        }
    }

    /**
     * Pressure-only variant used for stored readings. Values below 0.01 count as no reading and
     * return before any colour or text change. Otherwise the pressure is checked against the low
     * limit, then the high limit: with back low 1.8 and high 2.8, 1.7 shows the low text, 2.9
     * shows high plus check, and 2.5 shows a green "O".
     */
    public void updateWarningText(int type, float pressure, TextView warningText) {
        if (pressure < 0.01) {
            return;
        }
        warningText.setTextColor(Color.WHITE);
        float high;
        float low;
        if (type <= 1) {
            high = F_HIGH_VALUE;
            low = F_LOW_VALUE;
        } else {
            high = B_HIGH_VALUE;
            low = B_LOW_VALUE;
        }
        if (pressure < low) {
            warningText.setText(tireLowString);
        } else if (pressure - 0.2f > high) {
            warningText.setText(tireHighString + "\n" + tireCheckString);
        } else if (pressure > high) {
            warningText.setText(tireHighString + "\n" + tireCheckString);
        } else {
            warningText.setText("O");
            warningText.setTextColor(Color.GREEN);
        }
    }

    /**
     * Holds only the most recently started error-label timer; closeTimer disposes that one.
     */
    private Disposable mDisposable;

    /**
     * Makes the label visible and starts a five-second RxJava timer on the io scheduler.
     * Completion is observed on the main thread and hides the label again with INVISIBLE, which
     * keeps its layout space.
     */
    public void startTime(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        textView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public void closeTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    ////////////////////////////////轮胎相关 结束///////////////////////////////

    private Sensor accelesensor = null;
    private Sensor pressure = null;
    private Sensor magneticSensor = null;
    private Sensor tempSensor = null;
    SensorManager mSensorManager;

    /**
     * One listener instance serves every registered sensor and branches on the event's sensor
     * type.
     */
    MSensorListener mSensorListener = new MSensorListener();

    // 在TextView 上更新角度
    private void updateText(float angle) {
        // Starts as label 0, so any angle outside the ranges below (NaN, for example) shows only
        // that label.
        String result = mDirection[0];
        // Maps headings to eight sectors: 345 to 15 gives label 0, 15 to 75 label 1, 75 to 105
        // label 2, and so on. The caller passes Math.round(degree) widened to float, so a heading
        // of 89.6 shows "90.0°" followed by label 2.
        if (angle <= 15 || angle >= 345) {
            result = angle + "°" + "\n" + mDirection[0];
        } else if (angle > 15 && angle <= 75) {
            result = angle + "°" + "\n" + mDirection[1];
        } else if (angle > 75 && angle <= 105) {
            result = angle + "°" + "\n" + mDirection[2];
        } else if (angle > 105 && angle <= 165) {
            result = angle + "°" + "\n" + mDirection[3];
        } else if (angle > 165 && angle <= 195) {
            result = angle + "°" + "\n" + mDirection[4];
        } else if (angle > 195 && angle <= 255) {
            result = angle + "°" + "\n" + mDirection[5];
        } else if (angle > 255 && angle <= 285) {
            result = angle + "°" + "\n" + mDirection[6];
        } else if (angle > 285 && angle < 345) {
            result = angle + "°" + "\n" + mDirection[7];
        }
        mMagSensor.setText(result);
    }

    //定向监听
    private class MSensorListener implements SensorEventListener {
        /**
         * The accelerometer branch keeps a moving average: each axis queue holds up to sizeLimit
         * recent samples, with a running sum updated on every add and removal.
         */
        private float gradient;
        private float g;
        private float aveX;
        private float aveY;
        private float aveZ;
        private int sizeLimit = 100;
        private float sumX = 0;
        private float sumY = 0;
        private float sumZ = 0;
        private Queue<Float> queX = new LinkedList<Float>();
        private Queue<Float> queY = new LinkedList<Float>();
        private Queue<Float> queZ = new LinkedList<Float>();

        /**
         * The window grows in steps of 100 samples: limit 0 gives 100 and limit 2 gives 300.
         */
        void setLimit(int limit) {
            sizeLimit = (limit + 1) * 100;
        }

        @Override
        protected void finalize() throws Throwable {
            queZ = null;
            queY = null;
            queX = null;
            super.finalize();
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float tempX = event.values[0];
                float tempY = event.values[1];
                float tempZ = event.values[2];
                // Sums and queues change together, so each sum equals the total of the samples
                // still in its queue.
                sumX += tempX;
                sumY += tempY;
                sumZ += tempZ;
                queX.offer(tempX);
                queY.offer(tempY);
                queZ.offer(tempZ);
                // All three queues are offered in the same event, so they keep equal sizes, and
                // checking queX alone trims every axis.
                while (queX.size() > sizeLimit) {
                    sumX -= queX.poll();
                    sumY -= queY.poll();
                    sumZ -= queZ.poll();
                }
                // The size is at least 1 here because a sample was just offered, so each division
                // has a non-zero divisor.
                aveX = sumX / queX.size();
                aveY = sumY / queX.size();
                aveZ = sumZ / queX.size();
                g = (float) Math.sqrt(aveX * aveX + aveY * aveY + aveZ * aveZ);
                // Tilt is the angle between the averaged gravity vector and the device z axis,
                // acos(|z| / g). Lying flat, z is close to g and the result is about 0°; standing
                // upright, z is near 0 and the result is about 90°.
                gradient = (float) Math.acos(Math.abs(aveZ) / g);
                mAllSensor.setText(Math.round(grad2Deg(gradient)) + "º" + "\n" + getString(R.string.declinator_string));
            } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                float degree = event.values[0];
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            } else if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                mPressureSensor.setText(event.values[0] + "°C" + "\ndevice tempture");
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {//方向
                // For TYPE_ORIENTATION events, values[0] is the azimuth in degrees, rounded before
                // it is shown as a heading.
                float degree = event.values[0];
                updateText(Math.round(degree));
            }
        }

        /**
         * Converts radians to degrees: π/4 gives 45.
         */
        private double grad2Deg(double a) {
            return a * 180 / Math.PI;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    @OnClick(R.id.full_screen)
    public void onViewClicked() {
        // Forces landscape; the resulting configuration change swaps in the full-screen panel.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick(R.id.back)
    public void back() {
        // Forces portrait, the reverse of the full-screen button.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @OnClick(R.id.tal_icon_two)
    public void onSettingClicked(View view) {
        // AntiShake rejects rapid repeat clicks on the same view id.
        if (AntiShake.check(view.getId())) {  //判断是否多次点击
            return;
        }
        // Result 310 is set before leaving for HUD settings. Request 999 makes onActivityResult
        // reload the units on return.
        setResult(310);
        if (view.getId() == R.id.tal_icon_two) {
            startActivityForResult(new Intent(getApplicationContext(), HUDSettingActivity.class).putExtra(FuelActivity.CAR_INFO, vinCode), 999);
        }
    }

    /**
     * Highlights the mode chooser and places the fuel_gide layout beside it with offsets 80 and
     * 30. The label is the class name and alwaysShow is false, so the guide library shows it only
     * the first time for this label.
     */
    public void createGideOBD() {
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).build();
        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mHudChooseView, options1)
                .addHighLight(mHudChooseView, new RelativeGuide(R.layout.fuel_gide, 80, 30))
                .setEverywhereCancelable(true);// 是否点击任意区域关闭引导遮罩层
        gideController = NewbieGuide.with(this)
                .setLabel(FuelActivity.class.getSimpleName())
                .alwaysShow(false)
                .addGuidePage(guidePage)
                .build();
        gideController.show();
    }

    @BindView(R.id.fuel_use_string)
    TextView mFuelUseString;

    @BindView(R.id.s_fuel_use_string)
    TextView mSFuelUseString;

    @BindView(R.id.fuel_use_avg_string)
    TextView mFuelUseAvgString;

    @BindView(R.id.s_fuel_use_avg_string)
    TextView mSFuelUseAvgString;

    /**
     * Registers the accelerometer and magnetic sensor at UI rate and the orientation sensor at
     * normal rate. Magnetic events reach the listener but its branch is empty; the heading comes
     * from the orientation sensor.
     */
    public void getAllSensor() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelesensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mSensorManager.registerListener(mSensorListener, accelesensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(mSensorListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Armed when the start countdown ends; updateData clears it once speed reaches 100.
     */
    boolean isSpeedStart = false;
    /**
     * Raw speed from the last numeric OBD reading, before any MPH conversion.
     */
    double currentSpeed = 0f;//当前车速

    @OnClick(R.id.bt_speed_start)
    public void onSpeedStart() {
        // A timing run needs an OBD link and a stopped car; any positive last speed only shows a
        // toast.
        if (!SppService.getInstance().isIsConnecting()) {
            showUnConnectedDialog();
            return;
        }
        if (currentSpeed > 0) {
            toast(getString(R.string.speed_toast));
            return;
        }
        // Ten-second countdown at one-second ticks. Each tick disables the button and shows the
        // remaining whole seconds; on finish the button becomes "RESTART" and the run is armed
        // with the current time.
        new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtSpeedStart.setEnabled(false);
                mBtSpeedStart.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                mBtSpeedStart.setEnabled(true);
                mBtSpeedStart.setText("RESTART");
                isSpeedStart = true;
                startTime = System.currentTimeMillis();
            }
        }.start();
    }

    /**
     * Speed unit code 5 selects Km/h labels, any other code MPH. Fuel unit 7 selects litre labels,
     * any other code gallon labels. The mode-three readouts are reset to 0 with matching units.
     * Runs on create and again after returning from HUD settings.
     */
    private void updateUnitSetting() {
        Log.e("DEV", "updateUnitSetting");
        //速度
        speedUnit = mSharedPreferences.getSpeedUnit() == 5;
        mSpeedUnitText.setText(speedUnit ? "Km/h" : "MPH");
        mLSpeedUnitText.setText(speedUnit ? "Km/h" : "MPH");
        mSpeedUnitTwoPort.setText(speedUnit ? "Km/h" : "MPH");
        mSpeedTextFourResult.setText(speedUnit ? "0-100km/h:" : "0-66MPH");

        //油耗
        fuelUnit = mSharedPreferences.getFuelUnit();
        if (fuelUnit == 7) {
            mFuelUseString.setText(R.string.consumption_fuel);
            mSFuelUseString.setText(R.string.consumption_fuel);
            mFuelUseAvgString.setText(R.string.consumption_ave_fuel);
            mSFuelUseAvgString.setText(R.string.consumption_ave_fuel);
            sInsUnit.setText("L/h");
            insUnit.setText("L/h");
            mFuelTextThreePort.setText("0\nL/h");
        } else {
            mFuelUseString.setText(R.string.consumption_fuel_gal);
            mSFuelUseString.setText(R.string.consumption_fuel_gal);
            mFuelUseAvgString.setText(R.string.consumption_ave_fuel_gal);
            mSFuelUseAvgString.setText(R.string.consumption_ave_fuel_gal);
            sInsUnit.setText("GAL/h");
            insUnit.setText("GAL/h");
            mFuelTextThreePort.setText("0\nGAL/h");
        }
        mRamTextThreePort.setText("0\nRPM");
        mSpeedTextThreePort.setText(speedUnit ? "0\nKm/h" : "0\nMPH");
    }

    @BindView(R.id.s_fuel)
    FrameLayout sFuel;
    @BindView(R.id.s_ins_text)
    TextView sInsText;
    @BindView(R.id.s_rev_text)
    TextView sRevText;
    @BindView(R.id.s_speed_text)
    TextView sSpeedText;
    @BindView(R.id.s_fuel_num)
    TextView sFuelNum;
    @BindView(R.id.s_fuel_ave)
    TextView sFuelAve;
    @BindView(R.id.s_ins_unit)
    TextView sInsUnit;

    private int fuelUnit;

    @BindString(R.string.pause_hud_text)
    String pauseString;
    @BindString(R.string.start_hud_text)
    String startString;
    @BindString(R.string.network_error)
    String networkError;

    /**
     * Applies one FuelParams to both the portrait and landscape readouts. Each field is skipped
     * when empty, so its previous value stays on screen. Speed is used only when numeric: with MPH
     * selected, "80" shows Math.round(80 / 1.6) = 50. Colour bands use the raw value: below 40
     * green, 40 to 80 white, above 80 red. RPM above 5000 turns red.
     */
    final void updateData(FuelParams currentFuel) {
        this.currentFuelParams = currentFuel;
        if (!TextUtils.isEmpty(currentFuel.getInstantgas())) {
            insText.setText(calculateFuel(currentFuel.getInstantgas()));
            sInsText.setText(calculateFuel(currentFuel.getInstantgas()));
        }
        if (!TextUtils.isEmpty(currentFuel.getSpeed()) && PidUtils.isDouble(currentFuel.getSpeed())) {
            currentSpeed = PidUtils.getValid(currentFuel.getSpeed());
            speedText.setText(speedUnit ? currentFuel.getSpeed() : "" + Math.round(Integer.parseInt(currentFuel.getSpeed()) / 1.6));
            sSpeedText.setText(speedUnit ? currentFuel.getSpeed() : "" + Math.round(Integer.parseInt(currentFuel.getSpeed()) / 1.6));

            //若记录开始性能，则判断是否是100KM
            if (isSpeedStart) {
                // Raw speed is compared with 100. An elapsed 8500 ms becomes "8.5", shown as
                // "8.5S"; the run is then disarmed and startTime reset to 0.
                if (PidUtils.getValid(currentFuel.getSpeed()) >= 100) {
                    long endTime = System.currentTimeMillis();
                    String s = "" + (endTime - startTime) / 1000f;
                    startTime = 0;
                    isSpeedStart = false;
                    mBtSpeedStart.setVisibility(View.VISIBLE);
                    mSpeedTextFourResult.setText(speedUnit ? "0-100km/h: " + s + "S" : "0-66MPH: " + s + "S");
                }
            }
            if (Double.valueOf(currentFuel.getSpeed()) < 40) {
                mSpeedTextTwoPort.setTextColor(Color.GREEN);
            } else if (Double.valueOf(currentFuel.getSpeed()) >= 40 && Double.valueOf(currentFuel.getSpeed()) <= 80) {
                mSpeedTextTwoPort.setTextColor(Color.WHITE);
            } else if (Double.valueOf(currentFuel.getSpeed()) > 80) {
                mSpeedTextTwoPort.setTextColor(Color.RED);
            } else {
                mSpeedTextTwoPort.setTextColor(getResources().getColor(R.color.line));
            }
            mSpeedTextTwoPort.setText(speedUnit ? currentFuel.getSpeed() : "" + Math.round(Integer.parseInt(currentFuel.getSpeed()) / 1.6));
            mSpeedTextThreePort.setText(speedUnit ? currentFuel.getSpeed() + "\nKm/h" : Math.round(Integer.parseInt(currentFuel.getSpeed()) / 1.6) + "\n" + mSpeedUnitText.getText().toString());
            mSpeedTextFourPort.setText(speedUnit ? currentFuel.getSpeed() + "\nKm/h" : Math.round(Integer.parseInt(currentFuel.getSpeed()) / 1.6) + "\n" + mSpeedUnitText.getText().toString());

        }
        if (!TextUtils.isEmpty(currentFuel.getRotate())) {
            revText.setText(currentFuel.getRotate());
            sRevText.setText(currentFuel.getRotate());
            if (Double.valueOf(currentFuel.getRotate()) > 5000) {
                mRpmTextTwoPort.setTextColor(Color.RED);
            } else {
                mRpmTextTwoPort.setTextColor(getResources().getColor(R.color.line));
            }
            mRamTextThreePort.setText(currentFuel.getRotate() + "\nrpm");
            mRpmTextTwoPort.setText(currentFuel.getRotate());
        }
        if (!TextUtils.isEmpty(currentFuel.getAveragegas())) {
            fuelAve.setText(calculateFuel(currentFuel.getAveragegas()));
            sFuelAve.setText(calculateFuel(currentFuel.getAveragegas()));
        }
        if (!TextUtils.isEmpty(currentFuel.getTotalgas())) {
            sFuelNum.setText(calculateFuel(currentFuel.getTotalgas()));
            fuelNum.setText(calculateFuel(currentFuel.getTotalgas()));
        }

        // Re-read on every update. A stopped car or a non-numeric speed gets per-hour instant
        // units, while a moving car gets per-100 km units.
        fuelUnit = mSharedPreferences.getFuelUnit();
        if (!PidUtils.isDouble(currentFuel.getSpeed()) || Double.valueOf(currentFuel.getSpeed()) == 0) {
            if (fuelUnit == 7) {
                sInsUnit.setText("L/h");
                insUnit.setText("L/h");
                if (!TextUtils.isEmpty(currentFuel.getInstantgas())) {
                    mFuelTextThreePort.setText(calculateFuel(currentFuel.getInstantgas()) + "\nL/h");
                } else {
                    mFuelTextThreePort.setText("0\nL/h");
                }
            } else {
                sInsUnit.setText("GAL/h");
                insUnit.setText("GAL/h");
                if (!TextUtils.isEmpty(currentFuel.getInstantgas())) {
                    mFuelTextThreePort.setText(calculateFuel(currentFuel.getInstantgas()) + "\nGAL/h");
                } else {
                    mFuelTextThreePort.setText("0\nGAL/h");
                }
            }
        } else {
            if (fuelUnit == 7) {
                sInsUnit.setText("L/100Km");
                insUnit.setText("L/100Km");
                if (!TextUtils.isEmpty(currentFuel.getInstantgas())) {
                    mFuelTextThreePort.setText(calculateFuel(currentFuel.getInstantgas()) + "\nL/100Km");
                } else {
                    mFuelTextThreePort.setText("0\nL/100Km");
                }
            } else {
                sInsUnit.setText("GAL/100Km");
                insUnit.setText("GAL/100Km");
                if (!TextUtils.isEmpty(currentFuel.getInstantgas())) {
                    mFuelTextThreePort.setText(calculateFuel(currentFuel.getInstantgas()) + "\nGAL/100Km");
                } else {
                    mFuelTextThreePort.setText("0\nGAL/100Km");
                }
            }
        }
    }

    /**
     * Unit 7 passes the value through. Unit 8 divides by 3.78 and unit 9 by 4.54, formatted to two
     * decimals with the default locale: "7.56" with unit 8 becomes "2.00". Any other unit code
     * returns the input unchanged.
     */
    public String calculateFuel(String numString) {
        if (fuelUnit == 7) {
            return numString;
        } else if (fuelUnit == 8) {
            return String.format("%.2f", Double.valueOf(numString)/(3.78));
        } else if (fuelUnit == 9) {
            return String.format("%.2f", Double.valueOf(numString)/(4.54));
        }
        return numString;
    }

    //处理错误
    public void initError(int errorCode) {
        String errorMessage;
        // 257 shows the disconnect text, 261 the network text and 258 the unsupported text; any
        // other code shows the internal error text. Code 259 never arrives here because the
        // listener filters it out.
        switch (errorCode) {
            case 257:
                errorMessage = getString(R.string.disconnect_error);
                break;
            case 261:
                errorMessage = networkError;
                break;

            case 258:
                errorMessage = getString(R.string.unsupportError);
                break;
            default:
                errorMessage = getString(R.string.internalError);
        }
        showError(errorMessage);
    }

    /**
     * Sleeps one second, then posts UPDATE_TIME to mHandler, indefinitely. An interrupt, as sent
     * by onDestroy, makes sleep throw and breaks the loop.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    Thread.sleep(1000); // 毫秒
                    Message message = new Message();
                    message.what = UPDATE_TIME;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
