/*
 * Evaluates wear, threshold warnings, leak status and sensor power for a car's four tire positions
 * and shows them as rows in a list. On creation it builds one row per position from the stored
 * tire years, then asks the overseas service for the cloud loss records of all four positions.
 * Each record goes through startEvaluate, which checks local sensor data in mTireDBManager and
 * passes the cloud record to startLossCalculator. A loss value is either seeded from a per-year
 * table plus a random fraction, or grown from the cloud value by a daily penalty from queryError,
 * and new or changed values go back to the cloud through uploadLoss. Dialogs let the user enter a
 * car year when the cloud has no record, edit one position's year, or clear the cloud loss; each
 * of these re-runs the evaluation on the shared mData, tireYearArray and adapter.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.tire.bean.LossData;
import com.honeywell.cardiagnose.device.tire.bean.TireBean;
import com.honeywell.cardiagnose.device.tire.bean.TireEvaluateBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossInfo;
import com.honeywell.cardiagnose.device.tire.bean.TireLossInfos;
import com.honeywell.cardiagnose.device.tire.hostory.TireBlowHistory;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.HoneywellLog;
import com.honeywell.cardiagnose.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Relies on mSharedPreferences, mTireDBManager, getBody and compose, which are not declared here
 * and so come from BaseActivity. Positions are always the indexes 0 to 3, sent to the server as
 * "T1" to "T4" and to the database as the strings "0" to "3".
 */
public class TireEvaluateOverseaActivity extends BaseActivity {
    public static final String TAG = "TireEvaluateActivity";
    public static final boolean OPEN_DEBUG = false;
    /**
     * One TireEvaluateBean per position, index 0 to 3. The evaluation methods change these beans
     * in place and then call notifyDataSetChanged on the adapter.
     */
    private List<TireEvaluateBean> mData;
    private Context mContext;
    @BindView(R.id.evaluate_list)
    RecyclerView mEvaluateList;
    @BindView(R.id.reset_tireloss)
    Button mResetTireloss;
    @BindView(R.id.evaluate_tv)
    TextView mEvaluateTv;
    @BindView(R.id.leak_history)
    LinearLayout mLeakHistory;
    TireEvaluateAdapter evaluateAdapter;
    /**
     * Upper threshold for queryHigh, read from the first element of the stored tire settings for
     * the current car.
     */
    float maxLimit;
    /**
     * Lower threshold for queryLow; queryTooLow uses this value minus 0.5, so a minLimit of 2.0
     * gives a too-low threshold of 1.5.
     */
    float minLimit;
    /**
     * Bound device per position; an empty string makes startEvaluate skip that position and give
     * it level 6.
     */
    ArrayList<String> deviceList;
    private String mCurrentCar;
    /**
     * Tire year per position, indexed like mData. It is overwritten by the cloud year in
     * startLossCalculator, by the edit dialog, and by saveCarYear.
     */
    private int[] tireYearArray;
    /**
     * Last year entered in the car-year dialog, applied to all four positions.
     */
    int carYear = 0;

    /**
     * lossLevel:胎损耗等级
     */
    private int[] lossLevel = {8, 20, 38, 55, 75, 84, 90, 96, 99};
    /**
     * Used for clearTireLoss in resetTireLoss; the other requests build their own service through
     * ServiceFactory.
     */
    UserServiceOversea userService = ServiceFactory.getInstance().createService(UserServiceOversea.class);

    /**
     * Display cap: a loss above 99 is shown as "≥99.00%" rather than its own value.
     */
    private float MAX_LOSS_LIMIT = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the bound views exist only after
        // the layout is inflated.
        setContentView(R.layout.activity_tire_evaluate);
        ButterKnife.bind(this);
        mContext = this;
        setTitleText(getString(R.string.tire_wear_title));
        mData = new ArrayList<>();
        // The current car's identifier serves as the VIN, and also as the UserAccount value in
        // every request body.
        mCurrentCar = mSharedPreferences.getCurrentCar();
        // initView runs while mData is still empty; the four rows added below reach the screen
        // through later notifyDataSetChanged calls.
        initView();
        // settings[0] is read as the maximum and settings[1] as the minimum threshold.
        Float[] settings = mSharedPreferences.getTireSetting(mCurrentCar);
        maxLimit = settings[0];
        minLimit = settings[1];
        deviceList = mSharedPreferences.getTireDevice(mSharedPreferences.getCurrentCar());
        // The rows below read four entries from this array, so getTireYear must return at least
        // four values.
        tireYearArray = mSharedPreferences.getTireYear(mSharedPreferences.getCurrentCar());
        // Each row gets its position index as the first argument and that position's stored year
        // as the last.
        TireEvaluateBean bean1 = new TireEvaluateBean(0, 0, 0, 5, tireYearArray[0]);
        TireEvaluateBean bean2 = new TireEvaluateBean(1, 0, 0, 5, tireYearArray[1]);
        TireEvaluateBean bean3 = new TireEvaluateBean(2, 0, 0, 5, tireYearArray[2]);
        TireEvaluateBean bean4 = new TireEvaluateBean(3, 0, 0, 5, tireYearArray[3]);
        mData.add(bean1);
        mData.add(bean2);
        mData.add(bean3);
        mData.add(bean4);
        // Offline, only a toast is shown and the rows keep their initial values; no local
        // evaluation runs without the cloud response.
        if (NetworkUtils.isNetworkAvailable(this)) {
            syncTireLossExit(mCurrentCar, 0);
        } else {
            Toast.makeText(this, R.string.tire_loss_unavailable_toast, Toast.LENGTH_LONG).show();
        }
    }


    public void initView() {
        // The adapter receives mData itself, and later updates change mData's elements before
        // calling notifyDataSetChanged.
        evaluateAdapter = new TireEvaluateAdapter(this, mData);
        mEvaluateList.setLayoutManager(new LinearLayoutManager(this));
        mEvaluateList.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnItemClickListener(new TireEvaluateAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The detail area opens TireAnalysisActivity with the row position as "type"; the
                // life button edits that position's tire year; a red warning explains itself.
                switch (view.getId()) {
                    case R.id.tire_detail_layout:
                        Intent intent = new Intent();
                        intent.putExtra("type", position);
                        intent.setClass(mContext, TireAnalysisActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tire_life_bt:
                        showEditDialog(position);
                        break;
                    case R.id.tire_suggestion:
                        // The tire level stored on the row, not the row position, selects the
                        // dialog text.
                        showTireDialog(mData.get(position).getTireLevel());
                        break;
                    case R.id.leak_suggestion:
                        showLeakDialog();
                        break;
                    case R.id.power_suggestion:
                        showPowerDialog();
                        break;
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Information dialog only; OK simply closes it.
     */
    public void showLeakDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.check_method_title);
        builder.setMessage(R.string.leak_check_message);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Information dialog only; the message string is loaded from resources and concatenated to an
     * empty string.
     */
    public void showPowerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.power_replace_title);
        builder.setMessage("" + getString(R.string.power_replace_message));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * The parameter is a tire level from the row. Levels 0 and 1 share the too-low text, 3 and 4
     * share the high title, 4 has no message, and any other level, such as 5 or 6, shows only the
     * OK button.
     */
    public void showTireDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (position) {
            case 1:
                builder.setTitle(R.string.tire_too_low_title);
                builder.setMessage(R.string.tire_too_low_message);
                break;
            case 0:
                builder.setTitle(R.string.tire_too_low_title);
                builder.setMessage(R.string.tire_too_low_message);
                break;
            case 2:
                builder.setTitle(R.string.tire_low_message);
                builder.setMessage(R.string.tire_dialog_low_message);
                break;
            case 3:
                builder.setTitle(R.string.tire_high_title);
                builder.setMessage(R.string.tire_dialog_high_message);
                break;
            case 4:
                builder.setTitle(R.string.tire_high_title);
                break;
        }
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * The leak-history row is visible only when onResume finds a stored leak error.
     */
    @OnClick({R.id.leak_history})
    public void onViewClicked() {
        showHistoryDialog();
    }

    public void showHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tire_leak_dialog_title);
        builder.setMessage(R.string.tire_leak_dialog_message);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the OK button leads to the history screen; dismissing the dialog by other
                // means does nothing.
                Intent intent = new Intent(mContext, TireBlowHistory.class);
                startActivity(intent);
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the row also updates when the user returns from
        // TireBlowHistory.
        if (leakQueryAll()) {
            mLeakHistory.setVisibility(View.VISIBLE);
        } else {
            mLeakHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one position's loss record from the UserService (not the overseas one) with its "T"
     * position code and applies the same rules as startLossCalculator, with an added early return
     * for a record initialised less than a day ago. It runs asynchronously, so its result lands
     * after the caller has already set power, leak and threshold levels.
     */
    public void syncTireLoss(String vin, final int position) {
        HoneywellLog.e(TAG, "syncTireLoss vin" + vin + " position " + position);
        ServiceFactory.getInstance().createService(UserService.class).queryTireLoss(vin, "T" + (position + 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<TireLossBean>() {
            @Override
            protected void onHandleSuccess(TireLossBean tireLossBean) {
                LossData tireLossBeanDataLosses = tireLossBean.getData().getLosses();
                float cloudValue = tireLossBean.getData().getLosses().getLossValue();
                int couldYear = tireLossBeanDataLosses.getYear();
                HoneywellLog.e(TAG, position + "syncTireLoss onHandleSuccess cloudValue" + cloudValue + " couldYear " + couldYear);
                // A cloud value of -1 or 0 is treated as no record: a new value is seeded and
                // uploaded with time and initTime both set to now. For example, a year of 2 gives
                // lossLevel[2] = 38 plus a random fraction in [0, 1), so 38.0 to 39.0.
                if (cloudValue == -1) {
                    HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
                    float lossValue = new Random().nextFloat();
                    float tireValue = tireLoss(tireYearArray[position]) + lossValue;
                    HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + tireValue + " 随机数" + lossValue);
                    HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
                    long valueTime = System.currentTimeMillis();
                    uploadLoss(valueTime, valueTime, position, tireValue, queryTire(position), tireYearArray[position]);
                    // Only the level is set here; the seeded value itself is not written to the
                    // row.
                    mData.get(position).setTireLevel(5);
                    evaluateAdapter.notifyDataSetChanged();
                } else if (cloudValue == 0) {
                    HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
                    float lossValue = new Random().nextFloat();
                    float tireValue = tireLoss(tireYearArray[position]) + lossValue;
                    HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + tireValue + " 随机数" + lossValue);
                    HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
                    long valueTime = System.currentTimeMillis();
                    uploadLoss(valueTime, valueTime, position, tireValue, queryTire(position), tireYearArray[position]);
                    mData.get(position).setTireLevel(5);
                    evaluateAdapter.notifyDataSetChanged();
                } else {
                    HoneywellLog.e(TAG, position + "syncTireLoss 云端有值 判断是否需要计算");
                    long time = tireLossBean.getData().getLosses().getTime();
                    long initTime = tireLossBean.getData().getLosses().getInitTime();
                    long timeDistance = new Date().getTime() - initTime;
                    HoneywellLog.e(TAG, "timeOffset " + timeDistance);
                    // A record first initialised within the last 24 hours (86400000 ms) keeps
                    // level 5 and is neither recomputed nor uploaded.
                    if (initTime > 0 && timeDistance < 86400000 && timeDistance > 0) {
                        mData.get(position).setTireLevel(5);
                        Log.e(TAG, "判断上一次输入年的时间小于1天 position" + position);
                        evaluateAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The cloud year replaces the local one for this position before the loss is
                    // recomputed or uploaded.
                    tireYearArray[position] = tireLossBean.getData().getLosses().getYear();
                    float lossValue;
                    if (timeDistance < 86400000 && timeDistance > 0) {
                        HoneywellLog.e(TAG, position + "syncTireLoss 距离上次耗损计算时间小于1天  直接显示上次的值");
                        lossValue = cloudValue;
                        mData.get(position).setLossTime(new Date());
                    } else if (timeDistance >= 86400000) {
                        HoneywellLog.e(TAG, position + "syncTireLoss 距离上次耗损计算时间大于1天  重新计算偏移量");
                        float errorLoss = queryError(position, new Date(time), getTimenight());
                        lossValue = cloudValue + errorLoss;
                        mData.get(position).setLossTime(new Date());
                        HoneywellLog.e(TAG, position + "syncTireLoss 上传耗损值 更新");
                        uploadLoss(System.currentTimeMillis(), initTime, position, lossValue, queryTire(position), tireYearArray[position]);
                    } else if (timeDistance <= 0) {
                        HoneywellLog.e(TAG, position + "syncTireLoss 云端时间比当前系统时间小 显示上一次值");
                        lossValue = cloudValue;
                        mData.get(position).setLossTime(new Date());
                        uploadLoss(System.currentTimeMillis(), System.currentTimeMillis(), position, lossValue, queryTire(position), tireYearArray[position]);
                    } else {
                        lossValue = 0;
                    }
                    mData.get(position).setLossValue(lossValue);
                    mData.get(position).setPosition(position);
                    mData.get(position).setTireLife(tireLossBean.getData().getLosses().getYear());
                    Log.e(TAG, "timeOffset " + timeDistance + "setTireLife" + tireLossBean.getData().getLosses().getYear());
                    // Formats with two decimals, so 42.5 becomes "42.50%", while 120.3 becomes
                    // "≥99.00%".
                    if (lossValue > MAX_LOSS_LIMIT) {
                        float maxLoss = MAX_LOSS_LIMIT;
                        mData.get(position).setLossString("≥" + new DecimalFormat("##0.00").format(maxLoss) + "%");
                    } else {
                        mData.get(position).setLossString(new DecimalFormat("##0.00").format(lossValue) + "%");

                    }


                    evaluateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onHandleError(int code, String msg) {
                Log.e(TAG, "onHandleError syncTireLoss" + code);
                // Error code 109 is handled as no record and seeds the value as in the -1 branch.
                // Other error codes only log.
                if (code == 109) {
                    HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
                    float lossValue = new Random().nextFloat();
                    float tireValue = tireLoss(tireYearArray[position]) + lossValue;
                    HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + tireValue + " 随机数" + lossValue);
                    HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
                    long valueTime = System.currentTimeMillis();
                    uploadLoss(valueTime, valueTime, position, tireValue, queryTire(position), tireYearArray[position]);
                    mData.get(position).setTireLevel(5);
                    evaluateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Applies a cloud loss record to one position synchronously. A value of -1 or 0 seeds and
     * uploads a new value; otherwise the time since initTime decides between showing the cloud
     * value, adding the daily penalty and uploading, or restarting the record at now. Unlike
     * syncTireLoss, it has no early return for a record younger than a day, because startEvaluate
     * makes that check before calling it.
     */
    public void startLossCalculator(TireLossInfo tireLossBean, int position) {
        int couldYear = 0;
        float lossValue = 0;
        long initTime = 0;
        long time = 0;
        float cloudValue = 0;

        LossData tireLossBeanDataLosses = tireLossBean.getLosses();
        cloudValue = tireLossBean.getLosses().getLossValue();
        couldYear = tireLossBeanDataLosses.getYear();
        HoneywellLog.e(TAG, position + "syncTireLoss onHandleSuccess cloudValue" + cloudValue + " couldYear " + couldYear);
        // A -1 value is also how showCarInfoDialog and resetTireLoss force a first computation:
        // they pass a record built locally with only the loss value set.
        if (cloudValue == -1) {
            HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
            float lossValueOffset = new Random().nextFloat();
            float tireValue = tireLoss(tireYearArray[position]) + lossValueOffset;
            HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + tireValue + " 随机数" + lossValueOffset);
            HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
            long valueTime = System.currentTimeMillis();
            uploadLoss(valueTime, valueTime, position, tireValue, queryTire(position), tireYearArray[position]);
            mData.get(position).setTireLevel(5);
            evaluateAdapter.notifyDataSetChanged();
        } else if (cloudValue == 0) {
            HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
            float lossValueOffset = new Random().nextFloat();
            float tireValue = tireLoss(tireYearArray[position]) + lossValueOffset;
            HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + tireValue + " 随机数" + lossValueOffset);
            HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
            long valueTime = System.currentTimeMillis();
            uploadLoss(valueTime, valueTime, position, tireValue, queryTire(position), tireYearArray[position]);
            mData.get(position).setTireLevel(5);
            evaluateAdapter.notifyDataSetChanged();
        } else {
            HoneywellLog.e(TAG, position + "syncTireLoss 云端有值 判断是否需要计算");
            time = tireLossBean.getLosses().getTime();
            initTime = tireLossBean.getLosses().getInitTime();
            long timeOffset = new Date().getTime() - initTime;
            HoneywellLog.e(TAG, "timeOffset " + timeOffset);
            // Runs before the branches, so any upload below already carries the cloud year.
            tireYearArray[position] = tireLossBean.getLosses().getYear();
            if (timeOffset < 86400000 && timeOffset > 0) {
                HoneywellLog.e(TAG, position + "syncTireLoss 距离上次耗损计算时间小于1天  直接显示上次的值");
                lossValue = cloudValue;
                mData.get(position).setLossTime(new Date());
            } else if (timeOffset >= 86400000) {
                HoneywellLog.e(TAG, position + "syncTireLoss 距离上次耗损计算时间大于1天  重新计算偏移量");
                float errorLoss = queryError(position, new Date(time), getTimenight());
                lossValue = cloudValue + errorLoss;
                mData.get(position).setLossTime(new Date());
                HoneywellLog.e(TAG, position + "syncTireLoss 上传耗损值 更新");
                uploadLoss(System.currentTimeMillis(), initTime, position, lossValue, queryTire(position), tireYearArray[position]);
            } else if (timeOffset <= 0) {
                HoneywellLog.e(TAG, position + "syncTireLoss 云端时间比当前系统时间小 显示上一次值");
                lossValue = cloudValue;
                // Recomputing time here, rather than reusing the one from the check above, matters
                // only for the row's timestamp.
                mData.get(position).setLossTime(new Date());
                uploadLoss(System.currentTimeMillis(), System.currentTimeMillis(), position, lossValue, queryTire(position), tireYearArray[position]);
            } else {
                lossValue = 0;
            }
            // The row stores the uncapped value; only the displayed string is capped at
            // MAX_LOSS_LIMIT.
            mData.get(position).setLossValue(lossValue);
            mData.get(position).setPosition(position);
            mData.get(position).setTireLife(tireLossBean.getLosses().getYear());
            Log.e(TAG, "timeOffset " + timeOffset + "setTireLife" + tireLossBean.getLosses().getYear());
            if (lossValue > MAX_LOSS_LIMIT) {
                float maxLoss = MAX_LOSS_LIMIT;
                mData.get(position).setLossString("≥" + new DecimalFormat("##0.00").format(maxLoss) + "%");
            } else {
                mData.get(position).setLossString(new DecimalFormat("##0.00").format(lossValue) + "%");

            }


            evaluateAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Empty body; nothing in this class calls it.
     */
    public void queryLastTireInfo() {
    }

    /**
     * Entry point from onCreate. One overseas request returns records for all four positions, and
     * each is evaluated in order T1 to T4 without uploading the -1 marker. The position argument
     * is only logged, and the VIN fills both query parameters.
     */
    public void syncTireLossExit(String vin, final int position) {
        HoneywellLog.e(TAG, "oversea syncTireLossExit vin " + vin + " position " + position);
        ServiceFactory.getInstance().createService(UserServiceOversea.class).queryTireLoss(vin, vin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<TireLossInfos>() {
            @Override
            protected void onHandleSuccess(TireLossInfos tireLossBean) {
                // The progress dialog closes itself after three seconds and does not wait for the
                // evaluation.
                showProgressDialog();
                startEvaluate(tireLossBean.getData().getT1(), 0, false);
                startEvaluate(tireLossBean.getData().getT2(), 1, false);
                startEvaluate(tireLossBean.getData().getT3(), 2, false);
                startEvaluate(tireLossBean.getData().getT4(), 3, false);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                HoneywellLog.e(TAG, "syncTireLossExit onHandleError code" + code);
                // Code 109 means the car has no cloud record, so the user is asked for a car year
                // to seed all four positions. Other errors leave the rows as they are.
                if (code == 109) {
                    showCarInfoDialog();
                }
            }
        });
    }

    /**
     * Evaluates one position from a cloud record. It first clears all levels, then marks an
     * unbound position with 6, a position with no local data with 5, and a position initialised
     * within a day with 5. Otherwise it computes the loss and sets power, leak and threshold
     * levels from local data. With isNeedUpload, the no-data case uploads -1 so the next cloud
     * read takes the first-computation branch.
     */
    public void startEvaluate(TireLossInfo tireLossInfo, final int position, boolean isNeedUpload) {
        mData.get(position).setTireLevel(0);
        mData.get(position).setPowerLevel(0);
        mData.get(position).setLeakLevel(0);
        mData.get(position).setTireLife(tireYearArray[position]);
        // deviceList must hold an entry for each position 0 to 3; a zero-length string means no
        // sensor is bound.
        if (deviceList.get(position).length() > 0) {
            List<TireInfoBean> lastData = lastDataQuery(position);
            if (lastData.size() == 0) {
                mData.get(position).setTireLevel(5);
                Log.e(TAG, "startEvaluate 判断2天前无数据" + position);
                if (isNeedUpload) {
                    long valueTime = System.currentTimeMillis();
                    uploadLoss(valueTime, valueTime, position, -1, queryTire(position), tireYearArray[position]);
                }
                evaluateAdapter.notifyDataSetChanged();
                return;
            }
            long initTime = tireLossInfo.getLosses().getInitTime();
            long timeOffset = new Date().getTime() - initTime;
            HoneywellLog.e(TAG, "timeOffset " + timeOffset);
            // initTime comes from the passed record; a record built locally without an initTime
            // reaches startLossCalculator unless it holds a recent positive one.
            if (initTime > 0 && timeOffset < 86400000 && timeOffset > 0) {
                mData.get(position).setTireLevel(5);
                Log.e(TAG, "判断上一次输入年的时间小于1天 position" + position);
                evaluateAdapter.notifyDataSetChanged();
                return;
            }
            startLossCalculator(tireLossInfo, position);
            if (lastData != null && lastData.size() > 0) {
                // Power comes from the first row lastDataQuery returns; lastData cannot be null
                // here, since its size was already read above.
                mData.get(position).setPowerLevel(lastData.get(0).getPower());
            } else {
                mData.get(position).setPowerLevel(90);
            }
            // The leak level is independent of the tire level, so a row can show both a leak and a
            // threshold warning.
            if (leakQuery(position)) {
                mData.get(position).setLeakLevel(1);
            }
            // High (3) overrides the low checks, and too low (1) takes precedence over low (2).
            // The leak flag is kept separately.
            if (queryTooLow(position)) {
                mData.get(position).setTireLevel(1);
            } else if (queryLow(position)) {
                mData.get(position).setTireLevel(2);
            }
            if (queryHigh(position)) {
                mData.get(position).setTireLevel(3);
            }
        } else {
            Log.e(TAG, "该位置未绑定 不进行计算" + position);
            mData.get(position).setTireLevel(6);
        }
        evaluateAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as the record-taking overload, but it starts an asynchronous syncTireLoss fetch
     * instead of computing from a record passed in. It has no one-day check of its own, because
     * syncTireLoss performs it when the response arrives.
     */
    public void startEvaluate(final int position, boolean isNeedUpload) {
        mData.get(position).setTireLevel(0);
        mData.get(position).setPowerLevel(0);
        mData.get(position).setLeakLevel(0);
        mData.get(position).setTireLife(tireYearArray[position]);
        if (deviceList.get(position).length() > 0) {
            List<TireInfoBean> lastData = lastDataQuery(position);
            if (lastData.size() == 0) {
                mData.get(position).setTireLevel(5);
                Log.e(TAG, "startEvaluate 判断2天前无数据" + position);
                if (isNeedUpload) {
                    long valueTime = System.currentTimeMillis();
                    uploadLoss(valueTime, valueTime, position, -1, queryTire(position), tireYearArray[position]);
                }
                evaluateAdapter.notifyDataSetChanged();
                return;
            }
            syncTireLoss(mCurrentCar, position);
            if (lastData != null && lastData.size() > 0) {
                mData.get(position).setPowerLevel(lastData.get(0).getPower());
            } else {
                mData.get(position).setPowerLevel(90);
            }
            if (leakQuery(position)) {
                mData.get(position).setLeakLevel(1);
            }
            if (queryTooLow(position)) {
                mData.get(position).setTireLevel(1);
            } else if (queryLow(position)) {
                mData.get(position).setTireLevel(2);
            }
            if (queryHigh(position)) {
                mData.get(position).setTireLevel(3);
            }
        } else {
            Log.e(TAG, "该位置未绑定 不进行计算" + position);
            mData.get(position).setTireLevel(6);
        }
        evaluateAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前时间最近的00:00
     */
    public Date getTimenight() {
        // Setting HOUR_OF_DAY to 24 rolls the lenient Calendar to midnight at the start of the
        // next day. Called at 15:30, it returns 00:00 of the following day, not the midnight that
        // has just passed.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Builds the RecentData list for an upload from the rows queryTireData10 returns, as pairs of
     * value and temperature. With no rows it returns a single (-1, -1) entry, so the uploaded list
     * is never empty.
     */
    public ArrayList<TireBean> queryTire(int position) {
        ArrayList<TireBean> tireBeanList = new ArrayList<>();
        List<TireInfoBean> tireInfos = mTireDBManager.queryTireData10(position + "");
        if (tireInfos.size() == 0) {
            tireBeanList.add(new TireBean(-1, -1));

        } else {
            for (int i = 0; i < tireInfos.size(); i++) {
                tireBeanList.add(new TireBean(tireInfos.get(i).getValue().floatValue(), tireInfos.get(i).getTemperature().floatValue()));
            }
        }
        return tireBeanList;
    }


    //是否存在漏气警告
    public boolean leakQueryAll() {
        // Looks at stored blow errors for all positions; a single row is enough to show the
        // leak-history entry.
        List<TireErrorBean> tireErrorBean = mTireDBManager.queryBlowAll();
        if (tireErrorBean.size() > 0) {
            return true;
        }
        return false;
    }

    //轮胎2日前数据无数据 防掉电
    public List<TireInfoBean> lastDataQuery(int position) {
        // Its result also decides the no-data branch of startEvaluate and supplies the power
        // level.
        List<TireInfoBean> tireInfoBeanList = mTireDBManager.queryTireData(position + "");
        return tireInfoBeanList;
    }

    //是否存在漏气警告
    public boolean leakQuery(int position) {
        // Type 0 errors for this position count as a leak; one stored row is enough.
        List<TireErrorBean> tireErrorBean = mTireDBManager.queryErrorByType(position + "", 0);
        Log.e(TAG, "leakQuery " + position + " size " + tireErrorBean.size());
        if (tireErrorBean.size() > 0) {
            return true;
        }
        return false;

    }

    //是否存在温度预警
    public boolean queryHigh(int position) {
        // At least five rows (size greater than 4) that queryDayHighLimit returns for maxLimit are
        // needed to raise level 3.
        List<TireInfoBean> tireInfoBeans = mTireDBManager.queryDayHighLimit(position + "", maxLimit);
        Log.e(TAG, "queryHigh " + position + " size " + tireInfoBeans.size());
        if (tireInfoBeans.size() > 4) {
            return true;
        }
        return false;

    }

    //是否存在温度过低
    public boolean queryTooLow(int position) {
        // Uses a threshold half a unit below minLimit and, like the other checks, needs at least
        // five rows; startEvaluate tests this before queryLow, so too low (1) wins over low (2).
        List<TireInfoBean> tireInfoBeans = mTireDBManager.queryDayLowLimit(position + "", minLimit - 0.5f);
        Log.e(TAG, "queryHigh " + position + " size " + tireInfoBeans.size());
        if (tireInfoBeans.size() > 4) {
            return true;
        }
        return false;

    }

    //是否存在温度过低
    public boolean queryLow(int position) {
        // Same rule with minLimit itself; any position that passes queryTooLow also tends to match
        // here, which is why startEvaluate checks this only in the else branch.
        List<TireInfoBean> tireInfoBeans = mTireDBManager.queryDayLowLimit(position + "", minLimit);
        Log.e(TAG, "queryHigh " + position + " size " + tireInfoBeans.size());
        if (tireInfoBeans.size() > 4) {
            return true;
        }
        return false;

    }

    /**
     * Base loss for a tire year, taken from lossLevel: a negative year gives 0, years 0 to 8 index
     * the table directly (year 3 gives 55), and any year above 8 gives the last entry, 99.
     */
    public float tireLoss(int tireYear) {
        float lossBase = 0;
        if (tireYear < 0) {
            return 0;
        }
        if (tireYear <= 8) {
            lossBase = lossLevel[tireYear];
        }
        if (tireYear > 8) {
            lossBase = lossLevel[8];
        }
        return lossBase;
    }

    public void showEditDialog(final int position) {
        LayoutInflater inflater = getLayoutInflater();
        // The dialog layout is inflated with a parent looked up by id, without being attached to
        // it.
        View text = inflater.inflate(R.layout.year_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) text.findViewById(R.id.tire_change_et);
        // Prefills the current tire life of the row, so an unchanged confirm shows the "no change"
        // toast instead of resetting.
        editText.setText(mData.get(position).getTireLife() + "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.edit_year_dialog_title);
        builder.setMessage(R.string.edit_year_dialog_message);
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // The input is parsed again for each use. A non-numeric entry throws before
                    // anything is saved and opens this position's dialog again.
                    if (tireYearArray[position] != Integer.parseInt(editText.getText().toString())) {
                        // Saves the new year before the local tire data, wastage and error rows
                        // for this position are deleted. The rows are deleted with the same
                        // queryTireData call lastDataQuery uses, so the startEvaluate that
                        // resetTireLoss triggers normally takes the no-data branch.
                        mSharedPreferences.saveTireYearSingle(mCurrentCar, position, Integer.parseInt(editText.getText().toString()));
                        tireYearArray[position] = Integer.parseInt(editText.getText().toString());
                        mTireDBManager.deleteWastage(mTireDBManager.queryAllWastage(position + ""));
                        mTireDBManager.deleteTireData(mTireDBManager.queryTireData(position + ""));
                        List<TireErrorBean> tireError = mTireDBManager.queryError(position + "");
                        mTireDBManager.deleteBlowError(tireError);
                        // Records the moment of the year change for this position in preferences.
                        mSharedPreferences.saveTime(position + "", mCurrentCar, System.currentTimeMillis());
                        showProgressDialog();
                        resetTireLoss(position);
                    } else {
                        Toast.makeText(mContext, R.string.year_no_change, Toast.LENGTH_LONG).show();

                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, R.string.input_year_error_toast, Toast.LENGTH_LONG).show();
                    showEditDialog(position);
                }


            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setView(text);
        // Not cancelable, so the dialog closes only through its buttons; cancel discards the input
        // without a change.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shown when the cloud has no record for the car. Confirming a year saves it for all four
     * positions, stamps each position's time, and evaluates each with a locally built -1 record
     * and uploads allowed. Cancel finishes the activity, and invalid input shows the dialog again.
     */
    public void showCarInfoDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View text = inflater.inflate(R.layout.year_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) text.findViewById(R.id.tire_change_et);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.input_year_dialog_title);
        builder.setMessage(R.string.input_year_dialog_message);
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    carYear = Integer.parseInt(editText.getText().toString());
                    saveCarYear(carYear);
                    // Positions are stored under the keys "0" to "3", matching the per-position
                    // save in showEditDialog.
                    mSharedPreferences.saveTime(0 + "", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime(1 + "", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime(2 + "", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime(3 + "", mCurrentCar, System.currentTimeMillis());
                    showProgressDialog();
                    // One record object is shared by all four calls; startEvaluate only reads it.
                    TireLossInfo tireLossInfo = new TireLossInfo();
                    LossData lossInfo = new LossData();
                    lossInfo.setLossValue(-1);
                    tireLossInfo.setLosses(lossInfo);
                    startEvaluate(tireLossInfo, 0, true);
                    startEvaluate(tireLossInfo, 1, true);
                    startEvaluate(tireLossInfo, 2, true);
                    startEvaluate(tireLossInfo, 3, true);
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, R.string.input_year_error_toast, Toast.LENGTH_LONG).show();
                    showCarInfoDialog();

                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setView(text);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Writes one year into all four positions and stores them in a single call, so a value of 5
     * gives a stored year array of {5, 5, 5, 5}.
     */
    public void saveCarYear(int carYear) {
        tireYearArray[0] = carYear;
        tireYearArray[1] = carYear;
        tireYearArray[2] = carYear;
        tireYearArray[3] = carYear;
        mSharedPreferences.saveTireYear(mCurrentCar, tireYearArray[0], tireYearArray[1], tireYearArray[2], tireYearArray[3]);
    }

    public void showProgressDialog() {

        // The spinner is not tied to any request; a background thread cancels it after a fixed
        // three seconds.
        final ProgressDialog progressDialog = new ProgressDialog(TireEvaluateOverseaActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(getString(R.string.calculation_wastage_title));
        progressDialog.setMessage(getString(R.string.calculation_wastage_message));
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(3000);
                    progressDialog.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * compareDate 与当前日期的差距，
     * identifyDate 识别的可靠日期
     */
    public static int getTimeDistance(Date compareDate, Date identifyDate) {
        Calendar compareCal = Calendar.getInstance();
        compareCal.setTime(compareDate);
        long compareTime = compareCal.getTime().getTime();
        Calendar inveningCal = Calendar.getInstance();
        inveningCal.setTime(identifyDate);
        long inveningTime = inveningCal.getTime().getTime();
        return (int) ((inveningTime - compareTime) / (1000 * 60 * 60 * 24));
    }

    /**
     * Daily penalty between compareDate and identifyDate. Error rows for this position are counted
     * per day back from identifyDate, and each day adds a weight set by its count. With three days
     * whose counts are 0, 3 and 25, the result is 0.046 + 0.0552 + 0.115 = 0.2162.
     */
    public float queryError(int position, Date compareDate, Date identifyDate) {
        int cweek = 0;
        float resultWastage = 0;
        Log.e(TAG, "queryError" + position + " 开始计算");
        List<TireErrorBean> tireErrorBeans = mTireDBManager.queryError(position + "");
        Log.e(TAG, "异常总次数" + tireErrorBeans.size());
        int timeDistance = getTimeDistance(compareDate, identifyDate);
        // Returns 0 when the span is under a whole day, which also keeps the arrays below from
        // having zero or negative length.
        if (timeDistance <= 0) {
            return 0;
        }
        Log.e(TAG, "计算前" + timeDistance + "天");
        int[] dayArray = new int[timeDistance];
        int[] dayResult = new int[timeDistance];
        for (int i = 0; i < timeDistance; i++) {
            dayArray[i] = 0;
            dayResult[i] = 0;
        }
        for (int i = 0; i < tireErrorBeans.size(); i++) {
            Date errorDate = new Date(tireErrorBeans.get(i).getTime());

            // identifyDate is the coming midnight, so errors in the past always fall before it.
            if (errorDate.getTime() < identifyDate.getTime()) {
                int timeFrom = getTimeDistance(errorDate, identifyDate);
                Log.e(TAG, "前" + timeFrom + "天发现异常++");
                // Errors older than the span are skipped. Distances 0 and 1 both go to index 0, so
                // a day-distance d from 1 up to the span lands at index d - 1 and stays in range.
                if (timeFrom <= timeDistance) {
                    if (timeFrom == 0) {
                        dayArray[0]++;
                    } else {
                        Log.e(TAG, "异常++");
                        dayArray[timeFrom - 1]++;
                    }
                }
            } else {
                Log.e(TAG, "errorDate.getTime()>endDate.getTime()");
            }
        }
        for (int i = 0; i < timeDistance; i++) {
            // Counts of 1 to 4 add 0.0552 once, because count / 10 is 0 there.
            if (dayArray[i] > 0 && dayArray[i] <= 4) {
                cweek = (dayArray[i] / 10) + 1;

                resultWastage += (float) 0.0552 * (float) cweek;
            } else if (dayArray[i] > 4 && dayArray[i] <= 20) {
                cweek = (dayArray[i] / 20) + 1;

                resultWastage += (float) 0.069 * (float) cweek;
            } else if (dayArray[i] > 20 && dayArray[i] <= 100) {
                cweek = (dayArray[i] / 100) + 1;

                resultWastage += (float) 0.115 * (float) cweek;
            } else if (dayArray[i] > 100) {
                // Counts above 200 are capped at 200, which adds 0.276 twice; counts of 101 to 199
                // add it once.
                if (dayArray[i] > 200) {
                    dayArray[i] = 200;
                }
                cweek = (dayArray[i] / 200) + 1;

                resultWastage += (float) 0.276 * (float) cweek;
            } else {
                // A day with no errors still adds a base 0.046, so a span of 10 quiet days adds
                // 0.46.
                resultWastage += (float) 0.046;
            }
        }
        return resultWastage;
    }

    /**
     * Clears one position's cloud record, then re-evaluates it with the -1 marker and uploads
     * allowed. On error the user is told and the position is re-evaluated locally, with no upload.
     */
    public void resetTireLoss(final int position) {
        // The request body carries only the position code and the car identifier, the latter as
        // both Vin and UserAccount.
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("Pos", "T" + (position + 1));
        dataJson.addProperty("Vin", mCurrentCar);
        dataJson.addProperty("UserAccount", mCurrentCar);
        final TireLossInfo tireLossInfo = new TireLossInfo();
        LossData lossInfo = new LossData();
        lossInfo.setLossValue(-1);
        tireLossInfo.setLosses(lossInfo);
        // Tied to the activity lifecycle through bindToLifecycle, unlike the fetch requests, which
        // subscribe without it.
        userService.clearTireLoss(getBody(dataJson.toString())).compose(compose(this.<BaseBean>bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                    @Override
                    protected void onHandleSuccess(BaseBean baseBean) {
                        startEvaluate(tireLossInfo, position, true);
                        Log.e(TAG, "onHandleSuccess resetTireLoss");
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Log.e(TAG, "onHandleError resetTireLoss" + code);
                        Toast.makeText(mContext, R.string.tire_loss_unavailable_toast, Toast.LENGTH_LONG).show();
                        startEvaluate(tireLossInfo, position, false);
                    }
                });
    }


    /**
     * Sends one position's loss record to the overseas service. The record and the recent readings
     * are each serialised with Gson and added as string properties, so Losses and RecentData
     * arrive as JSON text inside the body, not as nested objects. Both results are only logged, so
     * a failed upload leaves no trace in the rows.
     */
    public void uploadLoss(long now, long initTime, final int position, float value, ArrayList<TireBean> tireBeanList, int tireYear) {
        HoneywellLog.e(TAG, "uploadLoss lossValue" + value + " year " + tireYear);
        LossData cloudLossBean = new LossData();
        // now becomes the record's computation time, and initTime is the time the one-day window
        // in startEvaluate and syncTireLoss is measured from.
        cloudLossBean.setTime(now);
        cloudLossBean.setInitTime(initTime);
        cloudLossBean.setLossValue(value);
        cloudLossBean.setYear(tireYear);
        Gson gson = new Gson();
        String cloudJson = gson.toJson(cloudLossBean);
        String tireDataJson = gson.toJson(tireBeanList);
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("Pos", "T" + (position + 1));
        dataJson.addProperty("Vin", mCurrentCar);
        dataJson.addProperty("UserAccount", mCurrentCar);
        dataJson.addProperty("Losses", cloudJson);
        dataJson.addProperty("RecentData", tireDataJson);
        ServiceFactory.getInstance().createService(UserServiceOversea.class).uploadTireLoss(getBody(dataJson.toString())).compose(compose(this.<BaseBean>bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                    @Override
                    protected void onHandleSuccess(BaseBean baseBean) {
                        Log.e(TAG, "onHandleSuccess uploadLoss");
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Log.e(TAG, "onHandleError uploadLoss" + code);
                    }
                });
    }

    /**
     * Clears and re-evaluates all four positions, one request each; the requests run
     * independently, so their order of completion is not fixed.
     */
    @OnClick(R.id.reset_tireloss)
    public void resetLoss() {
        resetTireLoss(0);
        resetTireLoss(1);
        resetTireLoss(2);
        resetTireLoss(3);

    }
}
