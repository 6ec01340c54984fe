/*
 * Shows live OBD readings for one pid, or a list of pids, as scrolling line charts. onCreate reads
 * the intent extras and sets up one chart or two, depending on how many max values the pid
 * carries. It then builds the command list. When SppService reports a connection, the activity
 * registers as the OBD listener and sends the commands after two seconds. Each batch of results
 * arrives in onUpdate, which plots it and schedules the next send on the shared timer, so polling
 * runs as a send, onUpdate, send loop. Without a connection the title gets a demo suffix and
 * background threads feed random values until onDestroy sets the destroyed flag.
 */
package com.honeywell.cardiagnose.cardata.livedata;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.cardata.PidFullBean;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.cardiagnose.utils.LocalUtil;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 仪表动态图
 */
public class LiveChatActivity extends BaseActivity implements OBDListener{
    /**
     * Tag for every log call in this activity.
     */
    public static String TAG = "ChatActivity";

    @BindView(R.id.dynamic_chart1)
    LineChart mDynamicChart1;

    @BindView(R.id.dynamic_chart2)
    LineChart mDynamicChart2;
    @BindView(R.id.dynamic_chart3)
    LineChart mDynamicChart3;

    @BindView(R.id.living_result)
    TextView mLivingResult;
    @BindView(R.id.living_title)
    TextView mLivingTitle;

    /**
     * Draws to mDynamicChart1. Set only by initSingleChat or initMulitChat, so it stays null when
     * no chart was set up, as in multi mode.
     */
    private DynamicLineChartManager dynamicLineChartManager1;
    /**
     * Draws to mDynamicChart2 and is created only by initMulitChat, for a pid with two ranges.
     */
    private DynamicLineChartManager dynamicLineChartManager2;
    /**
     * 数值存储
     */
    private List<Integer> list = new ArrayList<>(); // 数据集合
    /**
     * 配置曲线名称
     */
    private List<String> names = new ArrayList<>(); //折线名字集合
    /**
     * 配置曲线颜色
     */
    private List<Integer> colour = new ArrayList<>();//折线颜色集合

    private List<String> names2 = new ArrayList<>(); //折线名字集合
    private List<Integer> colour2 = new ArrayList<>();//折线颜色集合

    /**
     * Commands sent on every poll; each entry carries the position that comes back in
     * OBDResultBean.getPosition().
     */
    ArrayList<OBDResultBean> mList;
    PidFullBean mPidInfo; // 如果只有一个pid 用这个对象 传递参数
    List<PidFullBean> mPidlist;  // 多个pid 使用这个集合 对象传递参数
    private String pid = "";
    String pid1 = "01 07";


    String pid2= "01 06";
    String pid3= "01 05";

    /**
     * 随机动态折线
     */
    float randomMax = 0;
    float randomMin = 0;
    /**
     * 是否多折线 离子曲线。。。
     */
    private boolean isMulitMode = false;
    private boolean oxygenMode = false;

    NewOBDManager detectionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data);
        final String title = getString(R.string.live_data_main);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            isMulitMode = intent.getBooleanExtra("isMulit", false);
            if (isMulitMode) {
                // In multi mode mPidInfo stays null, so no chart is created and the title view is
                // left unchanged.
                mPidlist = (List<PidFullBean>) intent.getSerializableExtra("pidList");
                Log.e(TAG, "select size " + mPidlist.size());
            } else {
                pid = intent.getStringExtra("pid");
                Log.e(TAG, "pid " + pid);
                mPidInfo = (PidFullBean) intent.getSerializableExtra("pidcommond");
            }
        }
        // The number of max values picks the layout: one gives a single chart, two gives a pair of
        // charts, and any other count gives no chart.
        if (mPidInfo != null) {
            if (mPidInfo.getMaxValues().length == 1) {
                initSingleChat(mPidInfo);
            } else if (mPidInfo.getMaxValues().length == 2) {
                initMulitChat(mPidInfo);
            }
            if (LocalUtil.isZh(LiveChatActivity.this)) {
                mLivingTitle.setText(mPidInfo.getChinesetranslation());
            } else {
                mLivingTitle.setText(mPidInfo.getDescription());
            }
        }
        // The pid's index in the list becomes its position; for three pids the positions are 0, 1
        // and 2.
        mList = new ArrayList<>();
        if (isMulitMode) {
            for (int i =0;i<mPidlist.size();i++) {
                mList.add(new OBDResultBean(mPidlist.get(i).getCMD(), i)); //控件position
            }

        } else {
            mList.add(new OBDResultBean(mPidInfo.getCMD(), 0));
        }

        if (SppService.getInstance().isIsConnecting()) {

            detectionManager.getInstance().setListener(this);
            setTitleText(title);
            // The first send waits 2000 ms and runs on the Timer thread, not the UI thread.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "obd init sendCommond");
                    detectionManager.getInstance().sendCommond(mList, false);
                }
            };
            new Timer().schedule(task, 2000);
        } else {
            setTitleText(title + getString(R.string.demo_string));
        }
        // The raw-result text is hidden, although onUpdate still fills it.
        mLivingResult.setVisibility(View.GONE);
    }

    /**
     * 双仪表盘
     *
     * @param pid
     */
    public void initMulitChat(final PidFullBean pid) {
        // Both charts get the same title; they differ only in colour, range and unit.
        String title1;
        if (LocalUtil.isZh(LiveChatActivity.this)) {
            title1 = mPidInfo.getChinesetranslation();
        } else {
            title1 = mPidInfo.getDescription();
        }
        dynamicLineChartManager1 = new DynamicLineChartManager(mDynamicChart1, title1, Color.GREEN);
        // The string "null" is treated the same as a missing max value, giving a 0 to 100 axis.
        if (pid.getMaxValue() == null || pid.getMaxValue().equals("null")) {
            randomMax = 100f;
            Log.e(TAG, "getMaxValue == null ");
            dynamicLineChartManager1.setYAxis(100, 0, 6);
        } else {
            // Index 0 of the max, min and unit arrays belongs to chart 1, and index 1 to chart 2.
            randomMax = Float.valueOf(pid.getMaxValues()[0]);
            randomMin = Float.valueOf(pid.getMinValues()[0]);
            dynamicLineChartManager1.setYAxis(randomMax, randomMin, 6);
        }
        dynamicLineChartManager1.setDescription(pid.getUnitValues()[0]);

        // Chart 2 is made visible only on this path.
        mDynamicChart2.setVisibility(View.VISIBLE);
        dynamicLineChartManager2 = new DynamicLineChartManager(mDynamicChart2, title1, Color.RED);
        if (pid.getMaxValue() == null || pid.getMaxValue().equals("null")) {
            randomMax = 100f;
            Log.e(TAG, "getMaxValue == null ");
            dynamicLineChartManager2.setYAxis(100, 0, 6);
        } else {
            randomMax = Float.valueOf(pid.getMaxValues()[1]);
            randomMin = Float.valueOf(pid.getMinValues()[1]);
            Log.e(TAG, "getMaxValue int==  " + randomMax + " " + randomMin);
            dynamicLineChartManager2.setYAxis(randomMax, randomMin, 6);
        }
        dynamicLineChartManager2.setDescription(pid.getUnitValues()[1]);
        // Demo mode: every 2 seconds each chart gets Math.random() times its own max, so a max of
        // 255 gives a value from 0 up to, but not including, 255. The min is not applied.
        if (!SppService.getInstance().isIsConnecting()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends once onDestroy sets destroyed; the field is volatile, so this
                    // thread sees the change.
                    while (!destroyed) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // addEntry touches the chart view, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float mul = (float) Math.random();
                                float value = mul * Float.valueOf(pid.getMaxValues()[0]);
                                dynamicLineChartManager1.addEntry(value);

                                float mul2 = (float) Math.random();
                                float value2 = mul2 * Float.valueOf(pid.getMaxValues()[1]);
                                dynamicLineChartManager2.addEntry(value2);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * 单仪表盘
     *
     * @param pid
     */
    public void initSingleChat(PidFullBean pid) {
        String title;
        if (LocalUtil.isZh(LiveChatActivity.this)) {
            title = mPidInfo.getChinesetranslation();
        } else {
            title = mPidInfo.getDescription();
        }
        dynamicLineChartManager1 = new DynamicLineChartManager(mDynamicChart1, title, Color.GREEN);
        if (pid.getMaxValue() == null || pid.getMaxValue().equals("null")) {
            randomMax = 100f;
            randomMin = 0f;
            Log.e(TAG, "getMaxValue == null ");
            dynamicLineChartManager1.setYAxis(randomMax, randomMin, 6);
        } else {
            // If the min or max does not parse, the user is told and the axis falls back to 0 to
            // 100.
            try {
                randomMax = Float.valueOf(pid.getMaxValue());
                randomMin = Float.valueOf(pid.getMinValue());
            } catch (Exception e) {
                toast("max min解析错误");
                randomMax = 100f;
                randomMin = 0f;
            }
            Log.e(TAG, "getMaxValue int==  " + randomMax + " " + randomMin);
            dynamicLineChartManager1.setYAxis(randomMax, randomMin, 6);
        }
        dynamicLineChartManager1.setDescription(pid.getUnit());

        // Demo mode: one random value per second, scaled by randomMax, so a max of 8000 and a
        // random 0.25 plot 2000.
        if (!SppService.getInstance().isIsConnecting()) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!destroyed) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float mul = (float) Math.random();
                                float value = mul * randomMax;
                                dynamicLineChartManager1.addEntry(value);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The timer is kept across pauses so a poll still pending on it fires. onUpdate
        // schedules its next poll on this timer.
        if (timer == null) {
            timer = new Timer();
        }
        SppService.getInstance().isIsConnecting();
    }



    /**
     * Receives int events on the main thread and only logs them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//ThreadMode可以切换接受消息的线程
    public void onEventMainThread(int result) {
        Log.e(TAG, "onEventMainThread " + result);

    }


    @Override
    public void initError(int result) {
        String message;
        switch (result) {
            case 257:
                message = getString(R.string.disconnect_error);
                break;
            case 258:
                message = getString(R.string.unsupportError);
                break;
            case 261:
                message = getString(R.string.network_error);
                break;
            default:
                message = getString(R.string.internalError);
                break;
        }
        showErrorDialog(message);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must press OK, whose
     * listener does nothing beyond the dialog closing itself.
     */
    public void showErrorDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(LiveChatActivity.this);
        dialog.setTitle(R.string.obd_init_dialog_title);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    @Override
    public void initProgress(int number) {
        Log.e(TAG, "initProgress");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "obd init sendCommond");
                detectionManager.getInstance().sendCommond(mList, false);
            }
        };
        new Timer().schedule(task, 2000);
    }


    @Override
    public void onUpdate(List<OBDResultBean> data) { //UI操作
        // A batch that arrives while the activity is finishing is dropped, so no view is touched
        // and no next poll is scheduled.
        if (isFinishing()) {
            return;
        }
        StringBuffer sb = null;
        if (data != null) {
            sb = new StringBuffer();
            Log.e(TAG, "onUpdate " + data.size());
        }
        // value carries over between items, so a split result with no valid part plots the
        // previous item's value, or 0 for the first item.
        float value = 0;
        for (int i = 0; i < data.size(); i++) {
            OBDResultBean obdResultBean = data.get(i);
            sb.append(obdResultBean.getPid() + " origin value " + obdResultBean.getResult() + " parse value ");
            Log.e(TAG, "onUpdate View Position " + obdResultBean.getPosition() + " Result" + obdResultBean.getResult());
            String valueStr = obdResultBean.getResult();
            String results[];
            // "&&" joins two readings. The -1 limit keeps a trailing empty part, so "12&&" still
            // splits into two parts.
            if (valueStr.contains("&&")) {
                results = valueStr.split("&&", -1);
                Log.e(TAG, "results[0] " + results[0] + " results[1] " + results[1]);
                // The first valid part becomes the value for the summary text and for chart 1.
                if (isVailed(results[0])) {
                    value = Float.valueOf(results[0]);
                } else if (isVailed(results[1])) {
                    value = Float.valueOf(results[1]);
                }
            } else {
                // One unusable plain result ends the whole batch. The count goes up, the commands
                // are re-sent after 1 s, and the normal poll below is skipped. From the sixth
                // failure on, each further failure shows the "no data" toast.
                if (!isVailed(valueStr)) {
                    Log.e(TAG, "unsupport " + valueStr);
                    retryTimes++;
                    if (retryTimes > 5) {
                        toast(getString(R.string.live_data_na));
                    }
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            detectionManager.getInstance().sendCommond(mList, false);
                        }
                    };
                    timer.schedule(task, 1000);
                    return;
                }
                value = Float.valueOf(valueStr);
                results = null;
            }
            sb.append(value + "\n");
            // Both charts are used only when the pid has two ranges and the result split into
            // exactly two valid parts; otherwise only chart 1 gets the value.
            if (mPidInfo != null && mPidInfo.getMaxValues().length == 2 && results != null && results.length == 2
                    && isVailed(results[0]) && isVailed(results[1])) {
                // For "45.5&&3.2", chart 1 plots 45.5 and chart 2 plots 3.2.
                float value1 = Float.valueOf(results[0]);
                dynamicLineChartManager1.addEntry(value1);
                float value2 = Float.valueOf(results[1]);
                Log.e(TAG, "onUpdate value " + value1 + " " + value2);
                dynamicLineChartManager2.addEntry(value2);
            } else if (dynamicLineChartManager1 != null) {
                Log.e(TAG, "onUpdate value " + value);
                dynamicLineChartManager1.addEntry(value);
            }
            // The text is rewritten after each item, and sb holds every item seen so far in this
            // batch.
            mLivingResult.setText(sb);
        }
        // One follow-up poll per delivered batch keeps the readings coming at roughly one-second
        // intervals.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                detectionManager.getInstance().sendCommond(mList, false);
            }
        };
        timer.schedule(task, 1000);

    }


    /**
     * Created in onResume and cancelled in onDestroy; onUpdate schedules every follow-up poll on
     * it.
     */
    Timer timer;
    /**
     * 不支持的命令 重试次数
     */
    private int retryTimes = 0;

    /**
     * Written on the UI thread and read by the demo threads.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        // The flag is set first, so the demo loops stop before the poll timer is cancelled and the
        // OBD listener is detached.
        destroyed = true;
        if(timer !=null){
            timer.cancel();
        }
        Log.e(TAG,"onDestroy " );
        if(detectionManager !=null){
            detectionManager.getInstance().setListener(null);
        }
        detectionManager.getInstance().unRegister();
        super.onDestroy();
    }

    /**
     * False for null, the text "null", "NO DATA" and anything Float.valueOf rejects. For example,
     * "12.5" passes and "abc" fails.
     */
    public boolean isVailed(String str){
        if(str ==null || str.equals("null") || str.equals("NO DATA")){
            return  false;
        }
        try{
            float value = Float.valueOf(str);
        } catch (Exception e){
            return  false;
        }
        return  true;
    }


}
