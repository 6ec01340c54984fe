/*
 * Runs a vehicle quick check as a chain of OBD requests and shows the results on four tabs:
 * engine, power, coolant and throttle. Outside demo mode, onCreate starts the manager. Once the
 * manager reports it is ready, the screen sends trouble-code commands, then twenty RPM samples,
 * then battery, coolant and throttle commands. onUpdate tells the replies apart by their count and
 * first PID, and sends the next group. Each step fills a QuickCheckModel, rates it through the
 * loaded script's parse callbacks and appends it to a list whose order fixes the tab indices. A
 * shared text log and a result bean gather every value; the throttle callback refreshes the
 * buttons, stores the bean and uploads the log when online.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.QuickDiagnoseBean;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.QuickCheckModel;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.Video;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.utils.NetworkUtils;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.callback.ParseBack;
import com.honeywell.obd.net.HoneySDK;
import com.honeywell.obd.pid.QuickPidService;
import com.honeywell.obd.utils.DateTimeUtil;
import com.honeywell.obd.utils.LogUtils;
import com.honeywell.obd.utils.PackageUtils;
import com.honeywell.obd.utils.PidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registered as the manager's OBDListener in onCreate and unregistered in onDestroy. Every step
 * after the first is started either from onUpdate or from a delayed runnable, so the sequence has
 * no separate scheduler.
 */
public class QuickCheckResultActivity extends BaseActivity implements OBDListener {

    public static final String TAG = "QuickCheckStartActivity";
    /**
     * Read from the "demo" intent extra, with false as the default. When it is true, mOBDManager,
     * parseService, dialog and the four models are never created.
     */
    public boolean isDemo = false;
    @BindView(R.id.quick_result_cycle)
    TextView mQuickResultCycle;
    @BindView(R.id.quick_result_cycle_text)
    TextView mQuickResultCycleText;
    @BindView(R.id.quick_result_cycle2)
    TextView mQuickResultCycle2;
    @BindView(R.id.quick_result_cycle2_text)
    TextView mQuickResultCycle2Text;
    @BindView(R.id.quick_result)
    TextView mQuickResultTv;
    @BindView(R.id.demo_title)
    TextView mDemoTitle;
    @BindView(R.id.quick_cycle_image)
    ImageView mQuickCycleImage;
    @BindView(R.id.quick_engine)
    Button mQuickEngineBt;
    @BindView(R.id.quick_power)
    Button mQuickPowerBt;
    @BindView(R.id.quick_cool)
    Button mQuickCoolBt;
    @BindView(R.id.quick_throttle)
    Button mQuickThrottleBt;

    /**
     * One model per check. Each is filled by its own onUpdate branch and the script callbacks for
     * that check, then appended to mQuickResultList.
     */
    private QuickCheckModel coolModel, batteryModel, engineModel, throttleModel;
    ProgressDialog dialog;
    /**
     * Filled in step order: index 0 is engine, 1 battery, 2 coolant and 3 throttle. onViewClicked
     * and updateButtonState read these fixed indices, so each step must add exactly one entry in
     * that order.
     */
    List<QuickCheckModel> mQuickResultList = new ArrayList<>();
    NewOBDManager mOBDManager;
    @BindArray(R.array.quick_check_engine_array)
    String[] engineString;
    @BindArray(R.array.quick_check_engine_smooth_array)
    String[] engineSmoothString;
    @BindArray(R.array.quick_check_coolant1_array)
    String[] coolString1;
    @BindArray(R.array.quick_check_coolant2_array)
    String[] coolString2;
    @BindArray(R.array.quick_check_coolant3_array)
    String[] coolString3;
    @BindArray(R.array.quick_check_battery_array)
    String[] batteryString;
    @BindArray(R.array.quick_check_throttle_array)
    String[] throttleString3;
    @BindString(R.string.unsupport_string)
    String unSupportString;
    /**
     * Built from the quick-check script asset; its parse methods hand a rating word such as NORMAL
     * or ABNORMAL to a ParseBack.
     */
    QuickPidService parseService;
    /**
     * Collects the values and levels of one live run; it is written to the database in the
     * throttle parse callback.
     */
    private QuickDiagnoseBean mDiagnpseResult;
    Context mContext;
    /**
     * Plain-text log of raw replies and ratings, appended to at every step. uploadLog sends it and
     * then empties it.
     */
    private StringBuffer buffer = new StringBuffer();
    String time;
    /**
     * Created at the trouble-code step with the code summary; the smoothness rating is appended
     * after sampling, and the result becomes the engine tab's detail text.
     */
    StringBuffer engineScoreString;
    /**
     * 0 when all three trouble-code commands returned NO DATA, 1 otherwise; it is added to the
     * smoothness level to give the engine score.
     */
    int errorcodeLevel = 0;
    /**
     * Each of the three coolant levels is 0 or 1 from one coolant script result; their sum, 0 to
     * 3, is the coolant score.
     */
    int tempLevel1 = 0;
    int tempLevel2 = 0;
    int tempLevel3 = 0;
    /**
     * Holds the 20 RPM samples; it is allocated in engineSmoothness before the first sample
     * request is sent.
     */
    private double[] engineValues;
    private int engineValuesNum = 0;
    /**
     * Created lazily on the first stored sample; it spaces out the RPM requests and is cleared in
     * onDestroy.
     */
    private Handler mSampleHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_check_result);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.quick_check_title));
        mContext = QuickCheckResultActivity.this;
        isDemo = getIntent().getBooleanExtra("demo", false);
        // Demo mode only shows the banner and the fixed data, so no command is ever sent and no
        // result is saved or uploaded.
        if (isDemo) {
            initDemoData();
            mDemoTitle.setVisibility(View.VISIBLE);
        } else {
            mOBDManager = NewOBDManager.getInstance();
            mOBDManager.setListener(this);
            // Checks start from initProgress, which the manager calls once it is ready. On
            // initError a toast is shown, the screen closes and no step runs.
            mOBDManager.initOBD();
            // If the asset cannot be read, readAssetsTxt returns an error message, and that text
            // is what the parse service receives as its script.
            String quickCheckScript = readAssetsTxt("QUICK_DETECTION3.js");
            parseService = new QuickPidService(getApplicationContext(), quickCheckScript);
            // The models and the result bean must exist before the first reply reaches onUpdate,
            // which writes into them without null checks.
            engineModel = new QuickCheckModel();
            coolModel = new QuickCheckModel();
            batteryModel = new QuickCheckModel();
            throttleModel = new QuickCheckModel();
            showProgressDialog();
            mDiagnpseResult = new QuickDiagnoseBean();
        }
    }

    public void initDemoData() {
        // Adds four fixed entries in the same engine, battery, coolant, throttle order as a live
        // run, then colours the buttons and opens the engine tab.
        mQuickResultList.add(new QuickCheckModel(0, "870.5RPM", getString(R.string.quick_check_rpm_label), 0, "13.35", getString(R.string.quick_check_smoothnes_labels), 0, engineString[0] + "\n" + engineSmoothString[0]));
        mQuickResultList.add(new QuickCheckModel(0, "14.1V", getString(R.string.quick_check_battery_label), 0, "0", "", 0, batteryString[0]));
        mQuickResultList.add(new QuickCheckModel(1, "110℃", getString(R.string.quick_check_coolant_label), 0, "22℃", getString(R.string.quick_check_envtemp_label), 1, coolString1[1] + "\n" + coolString2[0] + "\n" + coolString3[0]));
        mQuickResultList.add(new QuickCheckModel(0, "36.1%", getString(R.string.quick_check_throttle_label), 0, "0", "", 2, throttleString3[2]));
        updateButtonState();
        switchEngine(mQuickResultList.get(0));
    }

    /**
     * Needs all four entries in the list. A button gets the "better" background only when its
     * entry's total level is 0 and the entry is supported; otherwise it gets the "failed" one, so
     * an unsupported item always looks failed.
     */
    public void updateButtonState() {
        if (mQuickResultList.get(0).getTotalLevel() == 0 && mQuickResultList.get(0).isSupport()) {
            mQuickEngineBt.setBackgroundResource(R.mipmap.quick_button_better);
        } else {
            mQuickEngineBt.setBackgroundResource(R.mipmap.quick_button_failed);
        }
        if (mQuickResultList.get(1).getTotalLevel() == 0 && mQuickResultList.get(1).isSupport()) {
            mQuickPowerBt.setBackgroundResource(R.mipmap.quick_button_better);
        } else {
            mQuickPowerBt.setBackgroundResource(R.mipmap.quick_button_failed);
        }
        if (mQuickResultList.get(2).getTotalLevel() == 0 && mQuickResultList.get(2).isSupport()) {
            mQuickCoolBt.setBackgroundResource(R.mipmap.quick_button_better);
        } else {
            mQuickCoolBt.setBackgroundResource(R.mipmap.quick_button_failed);
        }
        if (mQuickResultList.get(3).getTotalLevel() == 0 && mQuickResultList.get(3).isSupport()) {
            mQuickThrottleBt.setBackgroundResource(R.mipmap.quick_button_better);
        } else {
            mQuickThrottleBt.setBackgroundResource(R.mipmap.quick_button_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending RPM request so that sendEngineSmoothness cannot run after the screen
        // is gone. In demo mode the handler is null.
        if (mSampleHandler != null) {
            mSampleHandler.removeCallbacksAndMessages(null);
        }
        // Stops the singleton manager from calling back into this destroyed activity; in demo mode
        // the manager was never fetched.
        if (mOBDManager != null) {
            mOBDManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cycle level 0 selects the "better" image, 1 the "normal" one and any other value the
     * "failed" one. The engine's level is the smoothness level, 0 or 1.
     */
    public void switchEngine(QuickCheckModel mQuickCheckModel) {
        if (mQuickCheckModel.isSupport()) {
            mQuickResultCycle.setText(mQuickCheckModel.getCycleValue() + "");
            if (mQuickCheckModel.getCycleLevel() == 0) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_batter);
            } else if (mQuickCheckModel.getCycleLevel() == 1) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_normal);
            } else {
                mQuickCycleImage.setImageResource(R.mipmap.quick_failed);
            }
            mQuickResultCycleText.setText(mQuickCheckModel.getScoreString());
            // An empty secondary label clears the second value pair instead of showing stale text
            // from the previously opened tab.
            if (mQuickCheckModel.getRscoreString().length() > 0) {
                mQuickResultCycle2.setText(mQuickCheckModel.getRcycleValue() + "");
                mQuickResultCycle2Text.setText(mQuickCheckModel.getRscoreString());
            } else {
                mQuickResultCycle2.setText("");
                mQuickResultCycle2Text.setText("");
            }
            mQuickResultTv.setText(mQuickCheckModel.getAllTv());
        } else {
            // For an unsupported item only the main value changes. The image, the labels and the
            // detail text keep whatever the previous tab set.
            mQuickResultCycle.setText(R.string.unsupport_string);
        }
    }

    /**
     * Same layout as switchEngine. Battery levels come from getBatteryString: for example, a NO
     * DATA rating sets level -1, which falls through to the failed image.
     */
    public void switchPower(QuickCheckModel mQuickCheckModel) {
        if (mQuickCheckModel.isSupport()) {
            mQuickResultCycle.setText(mQuickCheckModel.getCycleValue() + "");
            if (mQuickCheckModel.getCycleLevel() == 0) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_batter);
            } else if (mQuickCheckModel.getCycleLevel() == 1) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_normal);
            } else {
                mQuickCycleImage.setImageResource(R.mipmap.quick_failed);
            }
            mQuickResultCycleText.setText(mQuickCheckModel.getScoreString());
            // Battery sets its secondary label to "", so the power tab always clears the second
            // value pair.
            if (mQuickCheckModel.getRscoreString().length() > 0) {
                mQuickResultCycle2.setText(mQuickCheckModel.getRcycleValue() + "");
                mQuickResultCycle2Text.setText(mQuickCheckModel.getRscoreString());
            } else {
                mQuickResultCycle2.setText("");
                mQuickResultCycle2Text.setText("");
            }
            mQuickResultTv.setText(mQuickCheckModel.getAllTv());
        } else {
            mQuickResultCycle.setText(unSupportString);
        }
    }

    /**
     * Coolant is marked unsupported when either the coolant temperature or the ambient temperature
     * is missing, and then only the main value is replaced.
     */
    public void switchCool(QuickCheckModel mQuickCheckModel) {
        if (mQuickCheckModel.isSupport()) {
            mQuickResultCycle.setText(mQuickCheckModel.getCycleValue() + "");
            if (mQuickCheckModel.getCycleLevel() == 0) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_batter);
            } else if (mQuickCheckModel.getCycleLevel() == 1) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_normal);
            } else {
                mQuickCycleImage.setImageResource(R.mipmap.quick_failed);
            }
            mQuickResultCycleText.setText(mQuickCheckModel.getScoreString());
            if (mQuickCheckModel.getRscoreString().length() > 0) {
                mQuickResultCycle2.setText(mQuickCheckModel.getRcycleValue() + "");
                mQuickResultCycle2Text.setText(mQuickCheckModel.getRscoreString());
            } else {
                mQuickResultCycle2.setText("");
                mQuickResultCycle2Text.setText("");
            }
            mQuickResultTv.setText(mQuickCheckModel.getAllTv());
        } else {
            mQuickResultCycle.setText(unSupportString);
        }
    }

    /**
     * getThrottle only sets levels 0 or 1, so a supported throttle shows either the "better" or
     * the "normal" image.
     */
    public void switchThrottle(QuickCheckModel mQuickCheckModel) {
        if (mQuickCheckModel.isSupport()) {
            mQuickResultCycle.setText(mQuickCheckModel.getCycleValue() + "");
            if (mQuickCheckModel.getCycleLevel() == 0) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_batter);
            } else if (mQuickCheckModel.getCycleLevel() == 1) {
                mQuickCycleImage.setImageResource(R.mipmap.quick_normal);
            } else {
                mQuickCycleImage.setImageResource(R.mipmap.quick_failed);
            }
            mQuickResultCycleText.setText(mQuickCheckModel.getScoreString());
            if (mQuickCheckModel.getRscoreString().length() > 0) {
                mQuickResultCycle2.setText(mQuickCheckModel.getRcycleValue() + "");
                mQuickResultCycle2Text.setText(mQuickCheckModel.getRscoreString());
            } else {
                mQuickResultCycle2.setText("");
                mQuickResultCycle2Text.setText("");
            }
            mQuickResultTv.setText(mQuickCheckModel.getAllTv());
        } else {
            mQuickResultCycle.setText(unSupportString);
        }
    }

    @OnClick({R.id.quick_engine, R.id.quick_power, R.id.quick_cool, R.id.quick_throttle})
    public void onViewClicked(View view) {
        // Each button id maps to its fixed list index; a tap before the list holds that index
        // would throw.
        switch (view.getId()) {
            case R.id.quick_engine:
                switchEngine(mQuickResultList.get(0));
                break;
            case R.id.quick_power:
                switchPower(mQuickResultList.get(1));
                break;
            case R.id.quick_cool:
                switchCool(mQuickResultList.get(2));
                break;
            case R.id.quick_throttle:
                switchThrottle(mQuickResultList.get(3));
                break;
        }
    }

    @Override
    public void onUpdate(List<OBDResultBean> resultBeans) {
        Log.e("QuickCheckStartActivity","onUpdate "+resultBeans.size());
        if (resultBeans.size() == 3 && resultBeans.get(0).getPid().equals("03")) {
            // Progress moves 10 → 20 here, then to 60, 80 and finally 100 as the later steps
            // report back.
            dialog.setProgress(20);
            dialog.setMessage(getString(R.string.quick_check_step_engine));
            Log.e("QuickCheckStartActivity", "trouble result success ");
            parseTrouble(resultBeans);
            engineScoreString = new StringBuffer();
            // The engine is rated clean only when all three code commands return exactly NO DATA.
            if (resultBeans.get(0).getResult().equals("NO DATA") && resultBeans.get(1).getResult().equals("NO DATA") && resultBeans.get(2).getResult().equals("NO DATA")) {
                buffer.append("当前故障码" + "NODATA" + "\n");
                buffer.append("未解决故障码" + "NODATA" + "\n");
                buffer.append("永久故障码" + "NODATA" + "\n");
                engineScoreString.append(engineString[0] + "\n");
                errorcodeLevel = 0;
                mDiagnpseResult.setEngineLevel(0);
            } else {
                // Each result lists codes joined by "&&"; for example "A&&B" splits to two items
                // and prints as "[A, B]".
                String[] array1 = resultBeans.get(0).getResult().split("&&");
                String[] array2 = resultBeans.get(1).getResult().split("&&");
                String[] array3 = resultBeans.get(2).getResult().split("&&");
                engineScoreString.append(engineString[1] + "\n" + "故障码:");
                if (array1.length > 0 && PidUtils.isValid(resultBeans.get(0).getResult())) {
                    engineScoreString.append("\n" + Arrays.asList(array1) + "\n");
                }
                if (array2.length > 0 && PidUtils.isValid(resultBeans.get(1).getResult())) {
                    engineScoreString.append("\n" + Arrays.asList(array2) + "\n");
                }
                if (array3.length > 0 && PidUtils.isValid(resultBeans.get(2).getResult())) {
                    engineScoreString.append("\n" + Arrays.asList(array3) + "\n");
                }
                // Level 1 is set whenever any of the three results is not NO DATA, even if none
                // passes isValid and no code list is printed.
                errorcodeLevel = 1;
                mDiagnpseResult.setEngineLevel(1);
                // Only the original reply of the first command, 03, is kept as the stored error.
                mDiagnpseResult.setError(resultBeans.get(0).getOriginal());

                buffer.append("当前故障码" + resultBeans.get(0).getOriginal() + "\n");
                buffer.append("未解决故障码" + resultBeans.get(1).getOriginal() + "\n");
                buffer.append("永久故障码" + resultBeans.get(2).getOriginal() + "\n");
            }
            // Trouble codes are followed by RPM sampling; the battery check starts only after
            // sampling ends.
            engineSmoothness();
        } else if (resultBeans.size() == 2 && resultBeans.get(0).getPid().equals("AT RV")) {
            dialog.setProgress(60);
            dialog.setMessage(getString(R.string.quick_check_step_battery));
            Log.e("QuickCheckStartActivity", "battery result success ");
            // The voltage comes from AT RV when valid, otherwise from the second reply (01 42).
            // When neither is valid the item is marked unsupported.
            String batteryV = unSupportString;
            if (PidUtils.isValid(resultBeans.get(0).getResult())) {
                batteryV = PidUtils.getValid(resultBeans.get(0).getResult()) + "V";
            } else if (PidUtils.isValid(resultBeans.get(1).getResult())) {
                batteryV = PidUtils.getValid(resultBeans.get(1).getResult()) + "V";
            } else {
                batteryV = unSupportString;
                batteryModel.setSupport(false);
            }
            buffer.append("---------------------------\n");
            buffer.append("ATRV:" + resultBeans.get(0).getResult() + " " + resultBeans.get(0).getOriginal() + "\n");
            buffer.append("0145:" + resultBeans.get(1).getResult() + " " + resultBeans.get(1).getOriginal() + "\n");

            // Only the AT RV result is stored, and only a valid one (the card parses it as a
            // number); an invalid one stores no value, even when the displayed voltage came from
            // the fallback command.
            mSharedPreferences.saveBattery(mSharedPreferences.getCurrentCar(),
                    PidUtils.isValid(resultBeans.get(0).getResult()) ? resultBeans.get(0).getResult() : "");
            // The raw AT RV result is stored in the bean even when it is invalid.
            mDiagnpseResult.setBatteryValue(resultBeans.get(0).getResult());

            batteryModel.setCycleValue(batteryV);
            // The script rates the two original replies; its callback sets the detail text and the
            // cycle level through getBatteryString.
            parseBattery(resultBeans);

            batteryModel.setScoreString(getString(R.string.quick_check_battery_label));
            batteryModel.setRscoreString("");
            Log.e("QuickCheckStartActivity", "mQuickResultList.add(batteryModel)");
            // This becomes index 1, the power tab.
            mQuickResultList.add(batteryModel);

            sendCoolantCheck();
        } else if (resultBeans.size() == 3 && resultBeans.get(0).getPid().equals("01 05")) {
            buffer.append("---------------------------\n");
            buffer.append("0105:" + resultBeans.get(0).getResult() + " " + resultBeans.get(0).getOriginal() + "\n");
            buffer.append("0167:" + resultBeans.get(1).getResult() + " " + resultBeans.get(1).getOriginal() + "\n");
            buffer.append("0146:" + resultBeans.get(2).getResult() + " " + resultBeans.get(2).getOriginal() + "\n");
            dialog.setProgress(80);
            dialog.setMessage(getString(R.string.quick_check_step_coolant));
            Log.e("QuickCheckStartActivity", "Coolant result success ");

            // The display prefers the 01 67 reply over 01 05 for coolant temperature; the chosen
            // value is also saved for the current car.
            if (PidUtils.isValid(resultBeans.get(1).getResult())) {
                coolModel.setCycleValue(PidUtils.getValid(resultBeans.get(1).getResult()) + "℃");

                mSharedPreferences.saveTempture(mSharedPreferences.getCurrentCar(), PidUtils.getValid(resultBeans.get(1).getResult()) + "");
                mDiagnpseResult.setTempValue(PidUtils.getValid(resultBeans.get(1).getResult()) + "");
            } else if (PidUtils.isValid(resultBeans.get(0).getResult())) {
                coolModel.setCycleValue(PidUtils.getValid(resultBeans.get(0).getResult()) + "℃");

                mSharedPreferences.saveTempture(mSharedPreferences.getCurrentCar(), PidUtils.getValid(resultBeans.get(0).getResult()) + "");
                mDiagnpseResult.setTempValue(PidUtils.getValid(resultBeans.get(0).getResult()) + "");
            } else {
                coolModel.setCycleValue(unSupportString);
                coolModel.setSupport(false);
            }
            // A missing ambient reading (01 46) marks the whole coolant item unsupported, even
            // when a coolant temperature was found.
            if (PidUtils.isValid(resultBeans.get(2).getResult())) {
                coolModel.setRcycleValue(PidUtils.getValid(resultBeans.get(2).getResult()) + "℃");
                mDiagnpseResult.setAmbientValue(PidUtils.getValid(resultBeans.get(2).getResult()) + "");
            } else {
                coolModel.setRcycleValue(unSupportString);
                coolModel.setSupport(false);
            }
            parseCoolant(resultBeans);
            coolModel.setScoreString(getString(R.string.quick_check_coolant_label));
            coolModel.setRscoreString(getString(R.string.quick_check_envtemp_label));

            Log.e("QuickCheckStartActivity", "mQuickResultList.add(coolModel);");
            mQuickResultList.add(coolModel);

            // The message switches to the throttle step while progress stays at 80 until the
            // throttle reply arrives.
            dialog.setMessage(getString(R.string.quick_check_step_throttle));
            sendThrottleCheck();
        } else if (resultBeans.size() == 2 && resultBeans.get(0).getPid().equals("01 11")) {
            Log.e("QuickCheckStartActivity", "Throttle result success ");

            // Prefers the 01 11 reading and falls back to 01 45. When neither is valid, the main
            // label itself becomes the unsupported text and the value stays unset.
            if (PidUtils.isValid(resultBeans.get(0).getResult())) {
                throttleModel.setScoreString(getString(R.string.quick_check_throttle_label));
                throttleModel.setCycleValue(PidUtils.getValid(resultBeans.get(0).getResult()) + "%");
                mDiagnpseResult.setThrottleValue(PidUtils.getValid(resultBeans.get(0).getResult()) + "");
            } else if (PidUtils.isValid(resultBeans.get(1).getResult())) {
                throttleModel.setScoreString(getString(R.string.quick_check_throttle_label));
                throttleModel.setCycleValue(PidUtils.getValid(resultBeans.get(1).getResult()) + "%");
                mDiagnpseResult.setThrottleValue(PidUtils.getValid(resultBeans.get(1).getResult()) + "");
            } else {
                throttleModel.setSupport(false);
                throttleModel.setScoreString(unSupportString);
            }
            parseThrottle(resultBeans);
            Log.e("QuickCheckStartActivity", "mQuickResultList.add(throttleModel)");
            mQuickResultList.add(throttleModel);
            // Final step: the progress reaches 100 and the hidden OK button is shown so the user
            // can close the dialog.
            dialog.setProgress(100);
            dialog.setMessage(getString(R.string.quick_check_finish));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            // Reset so that a later sampling run starts from the first slot.
            engineValuesNum = 0;
        } else if (resultBeans.size() == 1 && resultBeans.get(0).getPid().equals("01 0C")) {
            if (PidUtils.isValid(resultBeans.get(0).getResult())) {
                // engineValuesNum counts the stored samples. The reply that arrives when it is
                // already 20 triggers the rating and is not stored itself, so 21 valid replies are
                // needed.
                if (engineValuesNum == 20) {
                    // 20 RPM samples collected: rate smoothness by their standard deviation
                    String smoothString = "";
                    int smoothLevel = 0;
                    double standardValue = getStandardDevition(engineValues);
                    // Worked example: samples alternating 800 and 900 average 850 and deviate by
                    // 50 each, so the deviation is 50. That is not below 50 but falls in 50–1100,
                    // giving engineSmoothString[0] and level 0.
                    if (standardValue < 50) {
                        smoothString = engineSmoothString[0];
                        smoothLevel = 0;
                    } else if (standardValue > 1100) {
                        smoothString = engineSmoothString[1];
                        smoothLevel = 1;
                    } else if (standardValue >= 50 && standardValue <= 1100) {
                        smoothString = engineSmoothString[0];
                        smoothLevel = 0;
                    }
                    engineScoreString.append(smoothString);
                    engineModel.setCycleLevel(smoothLevel);
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma, for example "850,0RPM".
                    engineModel.setCycleValue(String.format("%.1f", average(engineValues)) + "RPM");
                    engineModel.setRcycleLevel(smoothLevel);
                    engineModel.setRcycleValue(String.format("%.1f", standardValue));
                    // The engine score is 0 to 2: 1 for stored trouble codes plus 1 for rough
                    // running.
                    engineModel.setScoreLevel(errorcodeLevel + smoothLevel);

                    mDiagnpseResult.setEngineAvg(String.format("%.1f", average(engineValues)));
                    mDiagnpseResult.setEngineOffset(String.format("%.1f", standardValue));
                    mDiagnpseResult.setEngineLevel(smoothLevel + errorcodeLevel);

                    engineModel.setAllTv(engineScoreString.toString());

                    engineModel.setScoreString(getString(R.string.quick_check_rpm_label));
                    engineModel.setRscoreString(getString(R.string.quick_check_smoothnes_labels));

                    Log.e("QuickCheckStartActivity", "mQuickResultList.add(engineModel)");
                    mQuickResultList.add(engineModel);
                    buffer.append("冷车启动平顺度:" + String.format("%.1f", standardValue) + "\n");
                    buffer.append("冷车转速平均值:" + String.format("%.1f", average(engineValues)) + "\n");
                    buffer.append("发动机综合评估:" + engineScoreString.toString() + "\n");
                    // The battery check begins only once the engine model has been added at index
                    // 0.
                    sendBatteryCheck();
                } else {
                    // Stores the valid reply in the next slot; with 20 slots and the check above,
                    // the index stays within 0–19.
                    engineValues[engineValuesNum] = PidUtils.getValid(resultBeans.get(0).getResult());
                    engineValuesNum++;
                    // The handler is created on, and bound to the looper of, the thread delivering
                    // this callback, so the next request is posted back to that thread after 500 ms.
                    if (mSampleHandler == null) {
                        mSampleHandler = new Handler();
                    }
                    // Each stored sample schedules the next request after 500 ms, so sampling
                    // takes about ten seconds. The posted runnable is removed in onDestroy.
                    mSampleHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEngineSmoothness();
                        }
                    }, 500l);
                }
            } else {
                // One invalid RPM reply ends sampling. The engine is marked unsupported, the
                // samples collected so far are discarded and the chain moves on to the battery
                // check.
                engineModel.setScoreString(unSupportString);
                engineModel.setSupport(false);
                Log.e("QuickCheckStartActivity", "mQuickResultList.add(engineModel)");
                mQuickResultList.add(engineModel);
                sendBatteryCheck();
            }
        }
    }


    @Override
    public void initError(int status) {
        toast(getString(R.string.quick_check_error));
        // The dialog is created only after initOBD returns, so it may still be null here.
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void initProgress(int status) {
        startQuickCheck();
    }

    /**
     * Requires the dialog, the parse service and the models created in onCreate, since the first
     * reply writes into all of them.
     */
    public void startQuickCheck() {
        // Opens the log with a timestamp; uploadLog appends a second one before sending.
        buffer.append(DateTimeUtil.getCurrentTime() + "\n");
        dialog.setProgress(10);
        sendTroubleCheck();
    }

    /**
     * Two commands; onUpdate recognises their reply by its size of 2 and by "AT RV" as the first
     * PID.
     */
    public void sendBatteryCheck() {
        List<OBDResultBean> mBatteryCommond = new ArrayList<>();
        mBatteryCommond.add(new OBDResultBean("AT RV", 0));
        mBatteryCommond.add(new OBDResultBean("01 42", 1));
        mOBDManager.sendCommond(mBatteryCommond, false);
    }

    /**
     * Passes the original replies, not the parsed values, to the battery script.
     */
    public void parseBattery(List<OBDResultBean> resultBeans) {
        parseService.quick_battery_parse(resultBeans.get(0).getOriginal(), resultBeans.get(1).getOriginal(), new ParseBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("QuickCheckStartActivity", "battery score " + result);
                buffer.append("BATTERY_SCORE:" + result + "\n");
                // getBatteryString is called twice, and each call sets the same levels again for
                // the same rating.
                buffer.append("电源系统评价:" + getBatteryString(result).getName() + "\n");
                batteryModel.setAllTv(getBatteryString(result).getName());
            }
        });
    }

    /**
     * GOOD gives batteryString[0] and level 0, LOWEST gives [1] and level 1, HIGHEST gives [2] and
     * level 2, and NO DATA gives a fixed unsupported text with level -1. Any other word is treated
     * like GOOD. The level is written to both the bean and the battery model.
     */
    public Video getBatteryString(String result) {
        int level = 0;
        String str;
        if (result.equals("GOOD")) {
            str = batteryString[0];
            level = 0;
        } else if (result.equals("HIGHEST")) {
            str = batteryString[2];
            level = 2;
        } else if (result.equals("LOWEST")) {
            str = batteryString[1];
            level = 1;
        } else if (result.equals("NO DATA")) {
            str = "不支持";
            level = -1;
        } else {
            str = batteryString[0];
            level = 0;
        }
        mDiagnpseResult.setBatteryLevel(level);
        batteryModel.setCycleLevel(level);
        return new Video("电源综合评估:", str, level);
    }

    /**
     * Throttle commands; their reply is matched by size 2 with "01 11" first.
     */
    public void sendThrottleCheck() {
        List<OBDResultBean> mCoolantCommond = new ArrayList<>();
        mCoolantCommond.add(new OBDResultBean("01 11", 0));
        mCoolantCommond.add(new OBDResultBean("01 45", 1));
        mOBDManager.sendCommond(mCoolantCommond, false);
    }

    /**
     * This callback ends a live run: it refreshes the buttons, opens the engine tab, uploads the
     * log when online and saves the result bean.
     */
    public void parseThrottle(List<OBDResultBean> resultBeans) {
        parseService.quick_throttle_parse(resultBeans.get(0).getOriginal(), resultBeans.get(1).getOriginal(), new ParseBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("QuickCheckStartActivity", "Throttle score " + result);
                buffer.append("---------------------------\n");
                buffer.append("THROTTLE_SCORE:" + result + "\n");
                buffer.append("节气门评价:" + getThrottle(result).getName() + "\n");
                throttleModel.setAllTv(getThrottle(result).getName());

                Log.e("QuickCheckStartActivity", "throttleModel  " + throttleModel.getCycleLevel());
                // Reads indices 0–3, so all four models must already be in the list.
                updateButtonState();
                switchEngine(mQuickResultList.get(0));
                // Without a network the log is not uploaded.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    uploadLog();
                }
                // The bean is stamped with the current time and then saved, once per completed
                // run.
                mDiagnpseResult.setDate(new Date());
                mTireDBManager.addQuickDiagnose(mDiagnpseResult);
            }
        });
    }

    /**
     * NORMAL, GOOD or any unknown word gives throttleString3[0] and level 0. HIGHEST or HIGHER
     * gives [2] and level 1. NO DATA gives [3] with level 0. The same level is stored as both the
     * cycle and the secondary level.
     */
    public Video getThrottle(String result) {
        int level = 0;
        String str;
        if (result.equals("NORMAL")) {
            str = throttleString3[0];
            level = 0;
        } else if (result.equals("HIGHEST") || result.equals("HIGHER")) {
            str = throttleString3[2];
            level = 1;
        } else if (result.equals("NO DATA")) {
            str = throttleString3[3];
            level = 0;
        } else if (result.equals("GOOD")) {
            str = throttleString3[0];
            level = 0;
        } else {
            str = throttleString3[0];
            level = 0;
        }
        mDiagnpseResult.setThrottleLevel(level);
        throttleModel.setCycleLevel(level);
        throttleModel.setRcycleLevel(level);
        return new Video("进气系统综合评估:", str, level);
    }

    /**
     * Three trouble-code commands; the reply is matched by size 3 with "03" first.
     */
    public void sendTroubleCheck() {
        List<OBDResultBean> mTroubleCommond = new ArrayList<>();
        mTroubleCommond.add(new OBDResultBean("03", 0));
        mTroubleCommond.add(new OBDResultBean("07", 1));
        mTroubleCommond.add(new OBDResultBean("0A", 1));
        mOBDManager.sendCommond(mTroubleCommond, false);
    }

    /**
     * Coolant commands; the reply is matched by size 3 with "01 05" first.
     */
    public void sendCoolantCheck() {
        List<OBDResultBean> mCoolantCommond = new ArrayList<>();
        mCoolantCommond.add(new OBDResultBean("01 05", 0));
        mCoolantCommond.add(new OBDResultBean("01 67", 1));
        mCoolantCommond.add(new OBDResultBean("01 46", 1));
        mOBDManager.sendCommond(mCoolantCommond, false);
    }

    public void parseTrouble(List<OBDResultBean> resultBeans) {
    }

    /**
     * Only this mapping sets the coolant cycle level, and therefore the coolant image. An
     * unrecognised word returns a fixed error text and leaves the level unchanged.
     */
    public String getCoolantString1(String result) {
        if (result.equals("ABNORMAL")) {
            coolModel.setCycleLevel(1);
            return coolString1[1];
        } else if (result.equals("NORMAL")) {
            coolModel.setCycleLevel(0);
            return coolString1[0];
        } else if (result.equals("NO DATA")) {
            coolModel.setCycleLevel(0);
            return coolString1[2];
        } else {
            return "冷却液脚本返回错误";
        }
    }

    /**
     * Maps the second coolant rating to text; it does not change any level.
     */
    public String getCoolantString2(String result) {
        if (result.equals("ABNORMAL")) {
            return coolString2[1];
        } else if (result.equals("NORMAL")) {
            return coolString2[0];
        } else if (result.equals("NO DATA")) {
            return coolString2[2];
        } else {
            return "环境温度脚本返回错误";
        }
    }

    /**
     * Maps the third coolant rating to text; it does not change any level.
     */
    public String getCoolantString3(String result) {
        if (result.equals("ABNORMAL")) {
            return coolString3[1];
        } else if (result.equals("NORMAL")) {
            return coolString3[0];
        } else if (result.equals("NO DATA")) {
            return coolString3[2];
        } else {
            return "温度测量脚本返回错误";
        }
    }

    /**
     * Runs three script ratings over the same three original replies. fullString collects their
     * texts and is read in the third callback, so the summary includes the first two only if their
     * callbacks have already run.
     */
    public void parseCoolant(List<OBDResultBean> resultBeans) {
        StringBuffer fullString = new StringBuffer();
        parseService.quick_coolant_parse1(resultBeans.get(0).getOriginal(), resultBeans.get(1).getOriginal(), resultBeans.get(2).getOriginal(), new ParseBack() {
            @Override
            public void onSuccess(String string) {
                buffer.append("COOLANT_SCORE1:" + string + "\n");
                fullString.append(getCoolantString1(string) + "\n");
                Log.e("QuickCheckStartActivity", "coolant score " + string);
                if (string.equals("ABNORMAL")) {
                    // A word other than ABNORMAL, NORMAL or NO DATA leaves the level at its
                    // previous value, which starts at 0.
                    tempLevel1 = 1;
                } else if (string.equals("NORMAL")) {
                    tempLevel1 = 0;
                } else if (string.equals("NO DATA")) {
                    tempLevel1 = 0;
                }
            }
        });
        parseService.quick_coolant_parse2(resultBeans.get(0).getOriginal(), resultBeans.get(1).getOriginal(), resultBeans.get(2).getOriginal(), new ParseBack() {
            @Override
            public void onSuccess(String string) {
                buffer.append("COOLANT_SCORE2:" + string + "\n");
                fullString.append(getCoolantString2(string) + "\n");
                Log.e("QuickCheckStartActivity", "coolant score " + string);
                if (string.equals("ABNORMAL")) {
                    tempLevel2 = 1;
                } else if (string.equals("NORMAL")) {
                    tempLevel2 = 0;
                } else if (string.equals("NO DATA")) {
                    tempLevel2 = 0;
                }
            }
        });
        parseService.quick_coolant_parse3(resultBeans.get(0).getOriginal(), resultBeans.get(1).getOriginal(), resultBeans.get(2).getOriginal(), new ParseBack() {
            @Override
            public void onSuccess(String string) {

                fullString.append(getCoolantString3(string) + "\n");
                Log.e("QuickCheckStartActivity", "coolant score " + string);
                if (string.equals("ABNORMAL")) {
                    tempLevel3 = 1;
                } else if (string.equals("NORMAL")) {
                    tempLevel3 = 0;
                } else if (string.equals("NO DATA")) {
                    tempLevel3 = 0;
                }

                buffer.append("COOLANT_SCORE3:" + string + "\n");
                buffer.append("冷却系统评价:" + fullString.toString() + "\n");
                coolModel.setAllTv(fullString.toString());
                // Example: ratings ABNORMAL, NORMAL and ABNORMAL give 1 + 0 + 1 = 2 as the coolant
                // score.
                mDiagnpseResult.setTempLevel(tempLevel1 + tempLevel2 + tempLevel3);
                coolModel.setScoreLevel(tempLevel1 + tempLevel2 + tempLevel3);
            }
        });
    }


    /**
     * The counter reset and the allocation must happen before the first request, because the
     * sample branch indexes engineValues directly.
     */
    public void engineSmoothness() {
        engineValuesNum = 0;
        engineValues = new double[20];
        sendEngineSmoothness();
    }

    /**
     * Sends one RPM request; its single reply is matched by size 1 with "01 0C".
     */
    public void sendEngineSmoothness() {
        List<OBDResultBean> mEngineSmoothness = new ArrayList<>();
        mEngineSmoothness.add(new OBDResultBean("01 0C", 0));
        mOBDManager.sendCommond(mEngineSmoothness, false);
    }

    /**
     * Population standard deviation: it divides by the count, not by count minus 1. An empty array
     * returns -5. The total is kept as a float, so the result has float precision; for example,
     * 800 and 900 give 50.
     */
    public double getStandardDevition(double[] values) {
        int sum = values.length;
        if (sum == 0) {
            return -5;
        }
        float total = 0;
        for (int i = 0; i < sum; i++) {
            total += (values[i] - average(values)) * (values[i] - average(values));
        }
        return (float) Math.sqrt(total / sum);
    }

    /**
     * An empty array gives 0.0 / 0, which is NaN.
     */
    public static double average(double[] value) {
        double m = 0;
        for (int i = 0; i < value.length; i++) {
            m += value[i];
        }
        m = m / value.length;
        return m;
    }

    /**
     * The dialog cannot be cancelled by back or by outside touches, so it stays until the OK
     * button appears at the end of the run.
     */
    public void showProgressDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.quick_check_dialog_title));
        dialog.setMax(100);
        // OK closes the dialog and records the quick-check time for the current car; the activity
        // itself stays open.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.quick_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mSharedPreferences.saveQuickTime(mSharedPreferences.getCurrentCar(), System.currentTimeMillis());
            }
        });
        dialog.setMessage(getString(R.string.quikc_check_message));
        dialog.show();
        // AlertDialog.getButton returns null before the dialog is shown, so the button is hidden
        // only after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
    }

    /**
     * Returns the asset decoded as UTF-8, or a fixed error message if opening or reading it throws
     * IOException.
     */
    public String readAssetsTxt(String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "读取错误，请检查文件名";
    }

    /**
     * Uploads on a new thread. The path joins the log URL resource, the tenant id, the user's
     * phone, the current date and the time. StringBuffer's synchronized methods allow the buffer
     * to be appended from this thread.
     */
    private void uploadLog() {
        new Thread(() -> {
            try {
                time = DateTimeUtil.getCurrentTime();
                buffer.append(time).append("\n");
                LogUtils.uploadFile(getResources().getString(R.string.log_url)+
                        PackageUtils.getTenantID(HoneySDK.getInstance().getContext())+"/"+
                        HoneywellUser.getUser(this).getPhone()+"/"+
                        DateTimeUtil.getCurrentDate()+"/quickcheck/android_quick_check_"+time+".log",
                        buffer.toString());
                // The log is cleared only after a successful upload; on IOException it keeps its
                // text.
                buffer.setLength(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
