/*
 * Shows a tire health screen for the current car with one row per tire position 0–3, combining
 * readings from the local tire database with a wear ("loss") percentage kept on a server per
 * position "T1"–"T4". onCreate builds the four rows and, when the network is available, queries
 * the server for T1. In the domestic branch a successful reply runs startEvaluate on all four
 * tires, and error 109 asks for a year in showCarInfoDialog, which evaluates with upload.
 * startEvaluate sets power, leak and pressure levels from local queries and, when recent data
 * exists, calls syncTireLoss, which seeds, extends (via queryError) or keeps the server value,
 * uploads it through uploadLoss and formats it for the row. mData, tireYearArray, deviceList and
 * the pressure limits are shared by the adapter, the dialogs and the asynchronous callbacks.
 * Changing a year or pressing reset clears the server value through resetTireLoss and evaluates
 * again.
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
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.tire.bean.LossData;
import com.honeywell.cardiagnose.device.tire.bean.TireBean;
import com.honeywell.cardiagnose.device.tire.bean.TireEvaluateBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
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
 * Every per-tire array and list here is indexed by position 0–3, and the server names the same
 * tires "T1"–"T4", so position p is sent as "T" + (p + 1).
 */
public class TireEvaluateActivity extends BaseActivity {

    /**
     * Kept so the anonymous listeners and server callbacks can reach the activity, since inside
     * them `this` is the listener object.
     */
    private Context mContext;
    @BindView(R.id.evaluate_list)
    RecyclerView mEvaluateList;
    @BindView(R.id.reset_tireloss)
    Button mResetTireloss;
    @BindView(R.id.evaluate_tv)
    TextView mEvaluateTv;
    @BindView(R.id.leak_history)
    LinearLayout mLeakHistory;


    /**
     * Current car id from preferences; it keys the tire settings, devices and years, and it is
     * sent to the server as the Vin of every request.
     */
    private String mCurrentCar;
    public static final String TAG = "TireEvaluateActivity";
    //漏气，胎压两个值
    private List<TireEvaluateBean> mData;
    public static final boolean OPEN_DEBUG = false;
    TireEvaluateAdapter evaluateAdapter;

    //轮胎评估
    ArrayList<String> deviceList;
    /**
     * Pressure thresholds from the tire settings: maxLimit feeds queryHigh, minLimit feeds
     * queryLow, and minLimit - 0.5 feeds queryTooLow.
     */
    float minLimit, maxLimit;

    /**
     * Year value per position, read from preferences and overwritten by showEditDialog,
     * saveCarYear and the server year in syncTireLoss; it is the input to tireLoss and the year
     * uploaded with each loss.
     */
    private int[] tireYearArray;
    /**
     * Starting wear percentage by year index 0..8, read by tireLoss; for example year 3 gives 55
     * and any year above 8 gives 99.
     */
    private int[] lossLevel = new int[]{8, 20, 38, 55, 75, 84, 90, 96, 99};//单位是百分比
    /**
     * Display cap: larger loss values are shown as "≥99.00%" instead of their real number.
     */
    private float MAX_LOSS_LIMIT = 99f;
    /**
     * Last year entered in showCarInfoDialog, applied to all four tires.
     */
    int carYear = 0;

    /**
     * Shared by resetTireLoss and uploadLoss, which both tie their requests to this activity's
     * lifecycle; the two query methods create their own service instead.
     */
    UserService userService = ServiceFactory.getInstance().createService(UserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_evaluate);
        ButterKnife.bind(this);
        mContext = this;
        setTitleText(getString(R.string.tire_wear_title));
        mData = new ArrayList<>();
        // The car id must be read before the settings below, which are all looked up by it.
        mCurrentCar = mSharedPreferences.getCurrentCar();
        //初始化View
        initView();
        // The settings array is ordered maximum first, minimum second.
        Float[] values = mSharedPreferences.getTireSetting(mCurrentCar);
        maxLimit = values[0];
        minLimit = values[1];
        // One entry per position; an empty string marks a position with no sensor bound, which
        // startEvaluate shows as level 6 without evaluating.
        deviceList = mSharedPreferences.getTireDevice(mSharedPreferences.getCurrentCar());
        tireYearArray = mSharedPreferences.getTireYear(mSharedPreferences.getCurrentCar());
        // Each row gets its position as the first argument and that position's stored year as the
        // last, so tireYearArray must hold at least four entries.
        TireEvaluateBean evaluateBean = new TireEvaluateBean(0, 0, 0, 5, tireYearArray[0]);
        TireEvaluateBean evaluateBean1 = new TireEvaluateBean(1, 0, 0, 5, tireYearArray[1]);
        TireEvaluateBean evaluateBean2 = new TireEvaluateBean(2, 0, 0, 5, tireYearArray[2]);
        TireEvaluateBean evaluateBean3 = new TireEvaluateBean(3, 0, 0, 5, tireYearArray[3]);
        mData.add(evaluateBean);
        mData.add(evaluateBean1);
        mData.add(evaluateBean2);
        mData.add(evaluateBean3);

        //如果是有网状态，请求服务器
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Only position 0 is queried here; its reply decides whether all four tires are
            // evaluated or the car year dialog is shown.
            syncTireLossExit(mCurrentCar, 0);
        } else {
            Toast.makeText(this, R.string.tire_loss_unavailable_toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs after mData is created in onCreate, because the adapter keeps a reference to that list
     * and would otherwise have nothing to show.
     */
    public void initView() {
        evaluateAdapter = new TireEvaluateAdapter(this, mData);
        mEvaluateList.setLayoutManager(new LinearLayoutManager(this));
        mEvaluateList.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnItemClickListener(new TireEvaluateAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The click listener gets both the clicked child view and the row, so the view id
                // picks the action and position picks the tire.
                switch (view.getId()) {
                    case R.id.tire_detail_layout:
                        //跳转到指定轮胎详情界面
                        Intent intent = new Intent();
                        // The detail screen receives the tire position under the "type" extra.
                        intent.putExtra("type", position);
                        intent.setClass(mContext, TireAnalysisActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tire_life_bt:
                        showEditDialog(position);
                        break;
                    case R.id.tire_suggestion:
                        // The row's current tireLevel chooses the title and message of the
                        // pressure dialog.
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

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Static help dialog; its OK button only closes it.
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
     * Static battery help dialog; its OK button only closes it.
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
     * Maps a tireLevel to dialog text: 0 and 1 give the too-low text, 2 the low text, 3 the high
     * title and message, 4 the high title with no message; other values such as 5 and 6 show a
     * dialog with only an OK button.
     */
    public void showTireDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (type) {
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

            case 0:
            case 1:
                builder.setTitle(R.string.tire_too_low_title);
                builder.setMessage(R.string.tire_too_low_message);
                break;
            default:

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
     * The history row is visible only when onResume finds at least one leak record, so this click
     * handler is reachable only then.
     */
    @OnClick(R.id.leak_history)
    public void onViewClicked() {
        showHistoryDialog();
    }

    /**
     * Confirms before leaving: only OK opens the leak history list, and there is no cancel button.
     */
    public void showHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tire_leak_dialog_title);
        builder.setMessage(R.string.tire_leak_dialog_message);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到漏气的列表界面
                startActivity(new Intent(mContext, TireBlowHistory.class));
            }
        });
        builder.show();
    }

    /**
     * Checked on every return to the screen, so leak records added while another screen was open
     * make the history row appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (leakQueryAll()) {
            mLeakHistory.setVisibility(View.VISIBLE);
        } else {
            mLeakHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 用来同步云端数据
     *
     * @param vin
     */
    public void syncTireLoss(String vin, int position) {
        // Gets one tire's server loss and, on the main thread, either seeds it (no value or error
        // 109), leaves the row at level 5 (initialized less than a day ago), or adds daily
        // increments from queryError, uploads, and writes the formatted percentage into mData.
        HoneywellLog.e(TAG, "syncTireLoss vin" + vin + " position " + position);
        // For example position 2 queries "T3"; the request runs on the io scheduler and the
        // callbacks are delivered on the main thread, so they can change mData and the adapter
        // directly.
        ServiceFactory.getInstance().createService(UserService.class).queryTireLoss(vin, "T" + (position + 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<TireLossBean>() {
                    @Override
                    protected void onHandleSuccess(TireLossBean tireLossBean) {
                        // Kept so the row's tire life can be set from the server year after the
                        // branches below.
                        LossData data = tireLossBean.getData().getLosses();
                        //如果有云端数据
                        float cloudValue = tireLossBean.getData().getLosses().getLossValue();
                        int couldYear = tireLossBean.getData().getLosses().getYear();
                        HoneywellLog.e(TAG, position + "syncTireLoss onHandleSuccess cloudValue" + cloudValue + " couldYear " + couldYear);

                        // A stored -1 (the marker startEvaluate uploads when there is no recent
                        // data) is treated as no value: the start loss is tireLoss(year) plus a
                        // random fraction in [0, 1), e.g. year 2 gives 38 + 0.4 = 38.4, uploaded
                        // with time and initTime both set to now; only the level is set, so the
                        // row shows no loss string yet.
                        if (cloudValue == -1.0f) {
                            HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
                            Random random = new Random();
                            float value = random.nextFloat();
                            float initYear = tireLoss(tireYearArray[position]) + value;
                            HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + initYear + " 随机数" + value);
                            HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
                            long currentTime = System.currentTimeMillis();
                            long initTime = currentTime;
                            uploadLoss(currentTime, initTime, position, initYear, queryTire(position), tireYearArray[position]);
                            mData.get(position).setTireLevel(5);
                            evaluateAdapter.notifyDataSetChanged();
                        } else if (cloudValue == 0f) {
                            HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
                            Random random = new Random();
                            float value = random.nextFloat();
                            float initYear = tireLoss(tireYearArray[position]) + value;
                            HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + initYear + " 随机数" + value);
                            HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
                            long currentTime = System.currentTimeMillis();
                            long initTime = currentTime;
                            uploadLoss(currentTime, initTime, position, initYear, queryTire(position), tireYearArray[position]);
                            mData.get(position).setTireLevel(5);
                            evaluateAdapter.notifyDataSetChanged();
                        } else {
                            HoneywellLog.e(TAG, position + "syncTireLoss 云端有值 判断是否需要计算");
                            long time = tireLossBean.getData().getLosses().getTime();
                            long injectTime = tireLossBean.getData().getLosses().getInitTime();
                            //计算距离初始化的时间
                            long timeOffset = new Date().getTime() - injectTime;
                            HoneywellLog.e(TAG, "timeOffset " + timeOffset);
                            float cloudLossValue = 0.0f;
                            // A value initialized less than a day ago is not recalculated: the row
                            // is set to level 5 and the method returns before the loss string and
                            // tire life are touched.
                            if ((injectTime > 0) && (timeOffset < 86400000) && (timeOffset > 0)) {
                                //设置当前的值
                                mData.get(position).setTireLevel(5);
                                Log.e(TAG, "判断上一次输入年的时间小于1天 position" + position);
                                evaluateAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                // From here the shown value starts from the server value and the
                                // local year follows the server year, replacing any local year for
                                // this position.
                                cloudLossValue = cloudValue;
                                tireYearArray[position] = tireLossBean.getData().getLosses().getYear();
                                //如果不用计算则显示 时间为最后一次的输入年，显示给用户的磨损值是上一次的
                                if ((timeOffset < 86400000) && (timeOffset > 0)) {
                                    HoneywellLog.e(TAG, position + "syncTireLoss 距离上次耗损计算时间小于1天  直接显示上次的值");
                                    mData.get(position).setLossTime(new Date());
                                } else if (timeOffset >= 86400000) {
                                    HoneywellLog.e(TAG, position + "syncTireLoss 距离上次耗损计算时间大于1天  重新计算偏移量");
                                    //默认为上次的值,否则就是计算的值
                                    cloudLossValue += queryError(position, new Date(time), getTimenight());
                                    mData.get(position).setLossTime(new Date());
                                    //上传到云端
                                    HoneywellLog.e(TAG, position + "syncTireLoss 上传耗损值 更新");
                                    uploadLoss(System.currentTimeMillis(), injectTime, position, cloudLossValue, queryTire(position), tireYearArray[position]);
                                } else if (timeOffset <= 0) {
                                    HoneywellLog.e(TAG, position + "syncTireLoss 云端时间比当前系统时间小 显示上一次值");
                                    mData.get(position).setLossTime(new Date());
                                    uploadLoss(System.currentTimeMillis(), System.currentTimeMillis(), position, cloudLossValue, queryTire(position), tireYearArray[position]);
                                } else {
                                    cloudLossValue = 0.0f;
                                }
                            }
                            //显示云端的值
                            mData.get(position).setLossValue(cloudLossValue);
                            mData.get(position).setPosition(position);
                            mData.get(position).setTireLife(data.getYear());
                            Log.e(TAG, "timeOffset " + timeOffset + "setTireLife" + data.getYear());
                            //显示评估结果
                            if (cloudLossValue > MAX_LOSS_LIMIT) {
                                float newValue = MAX_LOSS_LIMIT;
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                mData.get(position).setLossString("\u2265" + decimalFormat.format(newValue) + "%");
                            } else {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                mData.get(position).setLossString(decimalFormat.format(cloudLossValue) + "%");
                            }
                            evaluateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String message) {
                        Log.e(TAG, "onHandleError syncTireLoss" + code);
                        //如果没有云端数据，表示位置1次使用APP
                        if (code == 109) {
                            HoneywellLog.e(TAG, position + "syncTireLoss 云端没有值 第一次计算");
                            Random random = new Random();
                            //随机生成范围0~1
                            float value = random.nextFloat();
                            float initYear = tireLoss(tireYearArray[position]) + value;
                            HoneywellLog.e(TAG, position + "syncTireLoss 初始化耗损值 " + initYear + " 随机数" + value);
                            HoneywellLog.e(TAG, position + "syncTireLoss 上传云端");
                            long currentTime = System.currentTimeMillis();
                            long initTime = currentTime;
                            uploadLoss(currentTime, initTime, position, initYear, queryTire(position), tireYearArray[position]);
                            mData.get(position).setTireLevel(5);
                            evaluateAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void syncTireLossExit(String vin, int position) {
        // The domestic and overseas servers use different services and reply types, so the flag
        // picks the whole branch.
        if (MyApplication.isChina) {
            HoneywellLog.e(TAG, "syncTireLossExit vin " + vin + " position " + position);
            // The position argument only chooses which tire is asked about; the reply is used as a
            // sign that the car already has server data.
            ServiceFactory.getInstance().createService(UserService.class).queryTireLoss(vin, "T" + (position + 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<TireLossBean>() {
                        @Override
                        protected void onHandleSuccess(TireLossBean tireLossBean) {
                            LossData data = tireLossBean.getData().getLosses();
                            //如果有云端数据
                            float cloudValue = tireLossBean.getData().getLosses().getLossValue();
                            int couldYear = tireLossBean.getData().getLosses().getYear();
                            HoneywellLog.e(TAG, position + "syncTireLossExit onHandleSuccess cloudValue" + cloudValue + " couldYear " + couldYear);
                            //显示一个圆形的进度条
                            showProgressDialog();
                            // Evaluated without upload, so tires lacking recent local data are
                            // shown at level 5 but no -1 marker is sent to the server.
                            startEvaluate(0, false);
                            startEvaluate(1, false);
                            startEvaluate(2, false);
                            startEvaluate(3, false);

                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            HoneywellLog.e(TAG, "syncTireLossExit onHandleError code" + code);
                            //如果没有云端数据，表示位置1次使用APP
                            if (code == 109) {
                                // No server record for the car: the user must enter a year, and
                                // that dialog evaluates all four tires with upload enabled.
                                showCarInfoDialog();
                            }
                        }
                    });
        } else {//海外版本
            HoneywellLog.e(TAG, "oversea syncTireLossExit vin " + vin + " position " + position);
            // The car id is passed as both arguments; a successful reply only shows the spinner
            // and does not start any evaluation.
            ServiceFactory.getInstance().createService(UserServiceOversea.class).queryTireLoss(vin, vin)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<TireLossInfos>() {
                        @Override
                        protected void onHandleSuccess(TireLossInfos tireLossBean) {
                            //显示一个圆形的进度条
                            showProgressDialog();
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            HoneywellLog.e(TAG, "syncTireLossExit onHandleError code" + code);
                            //如果没有云端数据，表示位置1次使用APP
                            if (code == 109) {
                                // Same as the domestic branch: with no server record the year
                                // dialog is shown.
                                showCarInfoDialog();
                            }
                        }
                    });
        }

    }

    public void startEvaluate(int position, boolean upload) {
        //初始化数据
        mData.get(position).setTireLevel(0);
        mData.get(position).setPowerLevel(0);
        mData.get(position).setLeakLevel(0);
        mData.get(position).setTireLife(tireYearArray[position]);
        // Only positions with a bound device id are evaluated; the others are set to level 6.
        if (deviceList.get(position).length() > 0) {
            //判断两天前是否有数据
            List<TireInfoBean> dataInfo = lastDataQuery(position);
            // No recent local readings: level 5 is shown and, when upload is true, -1 is sent as
            // the loss with both times now, which syncTireLoss later treats as no value; the
            // power, leak and pressure checks are skipped.
            if (dataInfo.size() == 0) {
                mData.get(position).setTireLevel(5);
                Log.e(TAG, "startEvaluate 判断2天前无数据" + position);
                //上传云端
                if (upload) {
                    long currentTime = System.currentTimeMillis();
                    uploadLoss(currentTime, currentTime, position, -1f, queryTire(position), tireYearArray[position]);
                }
                evaluateAdapter.notifyDataSetChanged();
                return;
            } else {
                // Starts the server sync asynchronously; its callback runs on the main thread
                // after this method returns, so in its seeding and within-a-day paths it replaces
                // the level set below with 5.
                syncTireLoss(mCurrentCar, position);
            }

            // The list is non-empty at this point, so the power level comes from the first record
            // returned by lastDataQuery.
            if (dataInfo != null && dataInfo.size() > 0) {
                mData.get(position).setPowerLevel(dataInfo.get(0).getPower());
            } else {
                mData.get(position).setPowerLevel(90);
            }
            // Any leak record of kind 0 for this position marks the row as leaking.
            if (leakQuery(position)) {
                mData.get(position).setLeakLevel(1);
            }
            // The checks run in this order so the later one wins: high overrides both low levels,
            // and low is only checked when the tire is not too low.
            if (queryTooLow(position)) {
                mData.get(position).setTireLevel(1);
            } else if (queryLow(position)) {
                mData.get(position).setTireLevel(2);
            }
            if (queryHigh(position)) {
                mData.get(position).setTireLevel(3);
            }
            evaluateAdapter.notifyDataSetChanged();
        } else {
            Log.e(TAG, "该位置未绑定 不进行计算" + position);
            // Level 6 marks an unbound position; showTireDialog has no text for it.
            mData.get(position).setTireLevel(6);
            evaluateAdapter.notifyDataSetChanged();
        }
    }

    //当天24点的时间
    public Date getTimenight() {
        // Setting HOUR_OF_DAY to 24 on the lenient default Calendar rolls over to 00:00:00.000 of
        // the next day, which is the end of today.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    //查询最近的胎压和温度数据
    public ArrayList<TireBean> queryTire(int type) {
        // Builds the RecentData list for uploadLoss from the database query for this position;
        // with no rows a single (-1, -1) entry is added, so the upload never carries an empty
        // list.
        ArrayList<TireBean> list = new ArrayList<>();
        List<TireInfoBean> data = mTireDBManager.queryTireData10(type + "");
        if (data.size() == 0) {
            list.add(new TireBean(-1f, -1f));
        } else {
            //将数据库数据转换成需要传输的数据
            for (int i = 0; i < data.size(); i++) {
                list.add(new TireBean(data.get(i).getValue(), data.get(i).getTemperature()));
            }
        }
        return list;
    }

    //查询所有的数据库看是否漏气过
    public boolean leakQueryAll() {
        // True when there is at least one leak record for any tire of any kind; onResume uses it
        // to show or hide the history row.
        List<TireErrorBean> dataAll = mTireDBManager.queryBlowAll();
        if (dataAll.size() > 0) {
            return true;
        }
        return false;
    }

    //读取最近的数据
    public List<TireInfoBean> lastDataQuery(int type) {
        // The position is passed to the database as a string; an empty result means no recent
        // readings, which startEvaluate turns into level 5.
        List<TireInfoBean> data = mTireDBManager.queryTireData(type + "");
        return data;
    }

    //查询数据库中是否有该轮胎的漏气记录
    public boolean leakQuery(int type) {
        // Asks for this position's error records of kind 0; one record is enough to return true.
        List<TireErrorBean> data = mTireDBManager.queryErrorByType(type + "", 0);
        int size = data.size();
        Log.e(TAG, "leakQuery " + type + " size " + size);
        if (size > 0) {
            return true;
        }
        return false;
    }

    /**
     * A tire counts as high only when the database returns five or more readings above maxLimit,
     * so up to four readings above the limit are tolerated.
     */
    public boolean queryHigh(int type) {
        List<TireInfoBean> list = mTireDBManager.queryDayHighLimit(type + "", maxLimit);
        int size = list.size();
        Log.e(TAG, "queryHigh " + type + " size " + size);
        if (size > 4) {
            return true;
        }
        return false;
    }

    /**
     * The too-low threshold is half a unit below the low limit, e.g. a minimum of 2.2 checks for
     * readings under 1.7; five or more such readings are needed.
     */
    public boolean queryTooLow(int type) {
        List<TireInfoBean> list = mTireDBManager.queryDayLowLimit(type + "", minLimit - 0.5f);
        int size = list.size();
        Log.e(TAG, "queryHigh " + type + " size " + size);
        if (size > 4) {
            return true;
        }
        return false;
    }

    /**
     * Same five-reading rule as queryTooLow, but against minLimit itself; startEvaluate runs it
     * only when the tire is not too low.
     */
    public boolean queryLow(int type) {
        List<TireInfoBean> list = mTireDBManager.queryDayLowLimit(type + "", minLimit);
        int size = list.size();
        Log.e(TAG, "queryHigh " + type + " size " + size);
        if (size > 4) {
            return true;
        }
        return false;
    }

    //根据年齿求轮胎初始磨损的值
    public float tireLoss(int year) {
        //如果轮胎年齿超过8年则按照8年齿计算
        float offset = 0f;
        //不计算负数的年月
        if (year < 0) {
            // Negative years give no starting wear.
            return 0;
        }
        // Years 0..8 index the table directly, e.g. 4 gives 75.
        if (year <= 8) {
            offset = lossLevel[year];
        }
        // Years above 8 are clamped to the last entry, 99.
        if (year > 8) {
            offset = lossLevel[8];
        }
        return offset;
    }

    //设置轮胎年齿
    public void showEditDialog(final int position) {
        // Uses the same year_input layout as showCarInfoDialog, prefilled with the row's current
        // tire life.
        View view = getLayoutInflater().inflate(R.layout.year_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) view.findViewById(R.id.tire_change_et);
        editText.setText(mData.get(position).getTireLife() + "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.edit_year_dialog_title);
        builder.setMessage(R.string.edit_year_dialog_message);
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // An empty or non-numeric entry throws NumberFormatException here, which shows
                    // a toast and reopens the dialog; an unchanged year only shows a toast and
                    // deletes nothing.
                    if (tireYearArray[position] != Integer.parseInt(editText.getText().toString())) {
                        //保存年齿
                        mSharedPreferences.saveTireYearSingle(mCurrentCar, position, Integer.parseInt(editText.getText().toString()));
                        tireYearArray[position] = Integer.parseInt(editText.getText().toString());
                        //删除type类型的数据
                        mTireDBManager.deleteWastage(mTireDBManager.queryAllWastage(position + ""));
                        List<TireInfoBean> list = mTireDBManager.queryTireData(position + "");
                        mTireDBManager.deleteTireData(list);
                        //删除轮胎的漏气历史数据
                        List<TireErrorBean> tireErrorBeans = mTireDBManager.queryError(position + "");
                        //本地的漏气记录全部删除
                        mTireDBManager.deleteBlowError(tireErrorBeans);
                        //如果本地数据被删除了，则开始计算的时间也需要重新记录
                        mSharedPreferences.saveTime(position + "", mCurrentCar, System.currentTimeMillis());
                        //弹出一个进度条等待3秒
                        showProgressDialog();
                        // Clears the server loss for this position only; its callbacks evaluate
                        // the tire again.
                        resetTireLoss(position);
                    } else {
                        Toast.makeText(mContext, "年份未变化", Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "输入数据异常", Toast.LENGTH_LONG).show();
                    showEditDialog(position);
                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setView(view);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public void showCarInfoDialog() {
        View view = getLayoutInflater().inflate(R.layout.year_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) view.findViewById(R.id.tire_change_et);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.input_year_dialog_title);
        builder.setMessage(R.string.input_year_dialog_message);
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The same year is applied to all four tires; invalid input reopens this
                    // dialog instead of closing it.
                    carYear = Integer.parseInt(editText.getText().toString());
                    //保存汽车始年月
                    saveCarYear(carYear);
                    //更新4个轮胎的使用计算时间点
                    mSharedPreferences.saveTime("0", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime("1", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime("2", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime("3", mCurrentCar, System.currentTimeMillis());
                    //弹出一个进度条等待3秒
                    showProgressDialog();
                    // Evaluated with upload enabled, so tires without recent local data send the
                    // -1 marker to the server.
                    startEvaluate(0, true);
                    startEvaluate(1, true);
                    startEvaluate(2, true);
                    startEvaluate(3, true);

                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, R.string.input_year_error_toast, Toast.LENGTH_LONG).show();
                    showCarInfoDialog();
                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves the screen, because without a year the tires cannot be
                // evaluated.
                finish();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Writes one year to all four slots of tireYearArray and stores them in preferences in one
     * call.
     */
    public void saveCarYear(int year) {
        tireYearArray[0] = year;
        tireYearArray[1] = year;
        tireYearArray[2] = year;
        tireYearArray[3] = year;
        mSharedPreferences.saveTireYear(mCurrentCar, tireYearArray[0], tireYearArray[1], tireYearArray[2], tireYearArray[3]);
    }

    public void showProgressDialog() {
        // Spinner that the user cannot dismiss; a separate thread cancels it after 3000 ms
        // whatever the state of the requests.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.calculation_wastage_title));
        dialog.setMessage(getString(R.string.calculation_wastage_message));
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    dialog.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 计算时间距离 (d2 - d1 的天数)
     *
     * @param d1
     * @param d2
     * @return
     */
    public static int getTimeDistance(Date d1, Date d2) {
        // Returns d2 - d1 in whole days, truncated toward zero: 47 hours gives 1, and -30 hours
        // gives -1.
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTime(d1);
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTime(d2);
        long diffTime = c2.getTime().getTime()
                - c1.getTime().getTime();
        // 1000 * 60 * 60 * 24 is 86400000, which still fits in an int.
        long diffDays = diffTime / (1000 * 60 * 60 * 24);
        return (int) diffDays;
    }

    /**
     * 计算耗损值 计算前统计今天之前的多少天
     * 每天计算一次偏移量 每个轮胎存一个时间存储偏移计算,通过时间戳和当前时间戳进行比较
     *
     * @param type
     */
    public float queryError(int type, Date checkDate, Date timeStampDate) {
        // Counts this position's error records per day over the whole days from checkDate to
        // timeStampDate and returns the wear added over that span; syncTireLoss adds the result to
        // the server value.
        Log.e(TAG, "queryError" + type + " 开始计算");
        //每天都计算一次耗损
        List<TireErrorBean> data = mTireDBManager.queryError(type + "");
        Log.e(TAG, "异常总次数" + data.size());
        //统计每天的异常总数,用数组,每天一次计算
        int day = getTimeDistance(checkDate, timeStampDate);
        // A span of zero or fewer days adds nothing, e.g. a last update less than 24 hours before
        // tonight's midnight.
        if (day <= 0) {
            return 0f;
        }
        Log.e(TAG, "计算前" + day + "天");
        //统计前day天的异常次数
        int[] dayCount = new int[day];
        int[] dayCount1 = new int[day];
        //统计每天的异常数据
        for (int j = 0; j < day; j++) {
            dayCount[j] = 0;
            dayCount1[j] = 0;
        }
        for (int i = 0; i < data.size(); i++) {
            //遍历每个时间点
            long time = data.get(i).getTime();
            Date errorDate = new Date(time);
            //时间戳对应的时间
            //errorDate<endDate

            if (errorDate.getTime() < timeStampDate.getTime()) {
                int distance = getTimeDistance(errorDate, timeStampDate);
                Log.e(TAG, "前" + distance + "天发现异常++");
                if (distance <= day) {
                    // Distance 0 (under 24 hours back) and distance 1 both land in bucket 0.
                    if (distance == 0) {
                        dayCount[0]++;
                    } else {
                        Log.e(TAG, "异常++");
                        dayCount[distance - 1]++;
                    }
                }
            } else {
                Log.e(TAG, "errorDate.getTime()" + ">" + "endDate.getTime()");
            }
        }
        // Per day with integer division: 0 errors add 0.046; 1–4 add 0.0552; 5–19 add 0.069 and 20
        // add 0.138; 21–99 add 0.115 and 100 add 0.23; above 100 the count is capped at 200, so
        // 101–199 add 0.276 and 200 or more add 0.552. For example buckets [3, 0] give 0.0552 +
        // 0.046 = 0.1012.
        float compenate = 0.0f;
        for (int j = 0; j < day; j++) {
            if ((dayCount[j] > 0) && (dayCount[j] <= 4)) {
                compenate += 0.046f * 1.2f * (dayCount[j] / 10 + 1);
            } else if ((dayCount[j] > 4) && (dayCount[j] <= 20)) {
                compenate += 0.046f * 1.5f * (dayCount[j] / 20 + 1);
            } else if ((dayCount[j] > 20) && (dayCount[j] <= 100)) {
                compenate += 0.046f * 2.5f * (dayCount[j] / 100 + 1);
            } else if ((dayCount[j] > 100)) {
                if (dayCount[j] > 200) {
                    dayCount[j] = 200;
                }
                compenate += 0.046f * 6.0f * (dayCount[j] / 200 + 1);
            } else {
                compenate += 0.046f;
            }
        }
        return compenate;
    }

    /**
     * 假如将年齿重置
     *
     * @param position
     */
    public void resetTireLoss(final int position) {
        // The request body names one tire by "Pos" (e.g. "T2" for position 1) and the car by
        // "Vin".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Pos", "T" + (position + 1));
        jsonObject.addProperty("Vin", mCurrentCar);
        userService.clearTireLoss(getBody(jsonObject.toString()))
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                    // After the cloud loss is cleared, the tire is evaluated again without
                    // uploading. On failure the user is told and the tire is evaluated the same way.
                    @Override
                    protected void onHandleSuccess(BaseBean baseBean) {
                        //更新该轮胎的数据
                        startEvaluate(position, false);
                        Log.e(TAG, "onHandleSuccess resetTireLoss");
                    }

                    @Override
                    protected void onHandleError(int code, String message) {
                        Log.e(TAG, "onHandleError resetTireLoss" + code);
                        Toast.makeText(mContext, R.string.tire_loss_unavailable_toast, Toast.LENGTH_LONG).show();
                        startEvaluate(position, false);
                    }
                });
    }

    /**
     * 上传轮胎的耗损值
     */
    public void uploadLoss(long currentTime, long initTime, int position, float value, ArrayList<TireBean> list, int tl) {
        // Sends one tire's loss: callers seed with time and initTime both now, or update with a
        // new time and the original initTime; a failure is only logged and nothing is retried.
        HoneywellLog.e(TAG, "uploadLoss lossValue" + value + " year " + tl);
        LossData lossData = new LossData();
        lossData.setTime(currentTime);
        lossData.setInitTime(initTime);
        lossData.setLossValue(value);
        lossData.setYear(tl);
        Gson gson = new Gson();
        // Losses and RecentData are added as JSON text in string properties, not as nested
        // objects, so the server receives each as an encoded string.
        String lossJson = gson.toJson(lossData);
        String temperatureJson = gson.toJson(list);
        JsonObject rootJson = new JsonObject();
        rootJson.addProperty("Pos", "T" + (position + 1));
        rootJson.addProperty("Vin", mCurrentCar);
        rootJson.addProperty("Losses", lossJson);
        rootJson.addProperty("RecentData", temperatureJson);
        userService.uploadTireLoss(getBody(rootJson.toString()))
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                    @Override
                    protected void onHandleError(int code, String message) {
                        Log.e(TAG, "onHandleError uploadLoss" + code);
                    }

                    @Override
                    protected void onHandleSuccess(BaseBean baseBean) {

                    }
                });
    }

    @OnClick(R.id.reset_tireloss)
    public void resetLoss() {
        // Each position is cleared with its own request, and each callback evaluates its own tire
        // without upload; unlike showEditDialog, no local records are deleted.
        resetTireLoss(0);
        resetTireLoss(1);
        resetTireLoss(2);
        resetTireLoss(3);
    }

    public void queryLastTireInfo() {
    }
}
