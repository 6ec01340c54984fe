/*
 * Measures how smoothly the engine runs by sampling the OBD engine speed reading (PID "01 0C")
 * about every 700 ms, plotting each sample and scoring the spread of 20 stored samples. The check
 * button verifies the Bluetooth connection and asks for confirmation in a dialog. On confirmation
 * it hides the button row and starts sampling through engineSmoothness. Each reply arrives in
 * onUpdate, which stores the value and schedules the next request on mSampleHandler. After the
 * 20th stored sample, onUpdate adds deviation, average and evaluation rows to the RecyclerView.
 * onDestroy cancels pending requests and unregisters from the OBD manager.
 */
package com.honeywell.cardiagnose.diagnosis.enginetest;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.cardiagnose.diagnosis.quickcheck.QuickCheckAdapter;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.MySection;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.Video;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.utils.PidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 发动机运行平顺性</p>
 */
public class EngineTestActivity extends BaseActivity implements OBDListener {

    @BindView(R.id.bt_engine_check)
    Button mBtEngineCheck;

    @BindView(R.id.view_button)
    LinearLayout mViewButton;

    @BindView(R.id.lineChart)
    LineChart mLineChart;

    @BindView(R.id.tv_engine_toast)
    TextView mTvEngineToast;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.bt_continue_check)
    Button mBtContinueCheck;

    NewOBDManager mOBDManager;

    /**
     * Reflects the connection only as seen in onCreate; onEngineClicked asks SppService again
     * before starting.
     */
    public boolean isConnected = false;

    /**
     * Number of samples stored in engineValues, from 0 to 20; reaching 20 ends sampling on the
     * next reply.
     */
    private int engineValuesNum = 0;

    /**
     * Fixed 20-slot sample buffer, allocated afresh by each engineSmoothness call.
     */
    private double[] engineValues;

    /**
     * Evaluation texts: index 0 is used for any deviation up to 1100 and index 1 for any deviation
     * above it.
     */
    @BindArray(R.array.quick_check_engine_smooth_array)
    String[] engineSmoothString;

    QuickCheckAdapter sectionAdapter;

    /**
     * Backing list given to sectionAdapter; result rows are later added through
     * sectionAdapter.getData().
     */
    private List<MySection> mData;

    private Context mContext;

    StringBuffer engineScoreString;

    /**
     * Created on the main thread, so the delayed re-sends run there; its callbacks are cleared in
     * onDestroy.
     */
    private final Handler mSampleHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine_test);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.engine_smoothness_title));
        // The OBD manager is obtained, and this activity registered as its listener, when a
        // connection exists at creation; otherwise the click handler takes it once connected.
        isConnected = SppService.getInstance().isIsConnecting();
        if (isConnected) {
            mOBDManager = NewOBDManager.getInstance();
            mOBDManager.setListener(this);
        }
        initView();
        initLineChat();
    }


    public void initView() {
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mData = new ArrayList<>();
        sectionAdapter = new QuickCheckAdapter(R.layout.item_section_content, R.layout.def_section_head, mData);
        mRvList.setAdapter(sectionAdapter);
    }

    public void initLineChat() {
        Description description = new Description();
        description.setText(getString(R.string.rpm_chat));
        mLineChart.setDescription(description);
        mLineChart.getAxisRight().setEnabled(false);
        YAxis yLeft = mLineChart.getAxisLeft();
        // The left axis is fixed to 0..5000 and the right axis is off, so data sets must depend on
        // the left axis, as createLineDataSet does.
        yLeft.setAxisMaxValue(5000);
        yLeft.setAxisMinValue(0);
        XAxis xAxis = mLineChart.getXAxis();

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.WHITE);

        xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forces exactly 10 labels along the X axis regardless of how many samples exist.
        xAxis.setLabelCount(10, true);
        entries = new ArrayList<>();
        // Starts with empty LineData; addEntry creates the single data set when the first sample
        // arrives.
        LineData data = new LineData();
        mLineChart.setData(data);
    }

    List<Entry> entries;


    @OnClick(R.id.bt_engine_check)
    public void onEngineClicked() {
        if (!SppService.getInstance().isIsConnecting()) {
            showUnConnectedDialog();
            return;
        }
        // Connected after creation (from the not-connected dialog): the manager is taken now.
        if (mOBDManager == null) {
            mOBDManager = NewOBDManager.getInstance();
            mOBDManager.setListener(this);
        }

        showFireDialog2();
    }

    public void engineSmoothness() {
        // Resets the counter and buffer so a run starts from an empty sample set.
        engineValuesNum = 0;
        engineValues = new double[20];
        sendEngineSmoothness();
    }

    public void sendEngineSmoothness() {
        ArrayList<OBDResultBean> arrayList = new ArrayList<>();
        // One request for PID 01 0C; onUpdate reacts only to one-element replies for this PID.
        arrayList.add(new OBDResultBean("01 0C", 0));
        mOBDManager.sendCommond(arrayList, false);
    }

    public void showFireDialog2() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.fire_dialog_message);
        alertDialogBuilder.setPositiveButton(R.string.fire_button, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button starts sampling; cancel leaves the check button visible
                // and sends nothing.
                mViewButton.setVisibility(View.GONE);
                mLineChart.setVisibility(View.VISIBLE);
                mTvEngineToast.setVisibility(View.VISIBLE);
                engineSmoothness();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed send, so no request goes out after the activity is destroyed.
        mSampleHandler.removeCallbacksAndMessages(null);
        if (mOBDManager != null) {
            mOBDManager.unRegister();
        }
    }

    @Override
    public void onUpdate(List<OBDResultBean> obdResultBeans) {

        // A reply arriving while finishing is dropped, which also ends the loop because no next
        // request is posted.
        if (isFinishing()) {
            return;
        }
        if (obdResultBeans.size() == 1) {
            if (obdResultBeans.get(0).getPid().equals("01 0C")) {
                if (PidUtils.isValid(obdResultBeans.get(0).getResult())) {

                    // Every valid reading is charted, including the 21st: counts 0 to 19 store 20
                    // samples, each followed by a new request, and the reply after the 20th sees
                    // the count at 20 and triggers evaluation without being stored.
                    addEntry((float) PidUtils.getValid(obdResultBeans.get(0).getResult()), engineValuesNum);
                    if (engineValuesNum == 20) {
                        engineScoreString = new StringBuffer();
                        double deviation = getStandardDevition(engineValues);
                        int suggestion = 0;
                        // Example: 20 readings of 800 give deviation 0, below 50, so text 0 and
                        // suggestion 1. Ten readings of 0 and ten of 2400 give mean 1200 and
                        // deviation 1200, above 1100, so text 1 and suggestion 2. Any deviation
                        // from 50 to 1100 also gives text 0 and suggestion 1.
                        if (deviation < 50) {
                            engineScoreString.append("\n" + engineSmoothString[0]);
                            suggestion = 1;
                        } else if (deviation > 1100) {
                            suggestion = 2;
                            engineScoreString.append("\n" + engineSmoothString[1]);
                        } else if (deviation >= 50 && deviation <= 1100) {
                            engineScoreString.append("\n" + engineSmoothString[0]);
                            suggestion = 1;
                        }
                        // Three rows are added: deviation and average formatted to two decimals,
                        // then the evaluation text with its suggestion level.
                        sectionAdapter.getData().add(new MySection(new Video(getString(R.string.engine_rpm_offset),
                                String.format("%.2f", deviation))));
                        sectionAdapter.getData().add(new MySection(new Video(getString(R.string.engine_rpm_avg),
                                String.format("%.2f", average(engineValues)))));
                        sectionAdapter.getData().add(new MySection(new Video(getString(R.string.engine_idle_evaluation),
                                engineScoreString.toString(), suggestion)));
                        sectionAdapter.notifyDataSetChanged();
                        mBtContinueCheck.setVisibility(View.VISIBLE);
                    } else {
                        engineValues[engineValuesNum] = PidUtils.getValid(obdResultBeans.get(0).getResult());
                        engineValuesNum++;
                        // The next request goes out 700 ms later, so 20 samples span roughly 14
                        // seconds plus reply times.
                        mSampleHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendEngineSmoothness();
                            }
                        }, 700);
                    }
                } else {
                    // An invalid reading ends sampling at once: one unsupported-data row is added
                    // and no further request is sent.
                    sectionAdapter.getData().add(new MySection(new Video("怠速综合评估:",
                            "不支持或无效数据", 0)));
                    sectionAdapter.notifyDataSetChanged();
                    mBtContinueCheck.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void initError(int result) {

    }

    @Override
    public void initProgress(int progress) {


    }

    // 求标准方差的函数
    public double getStandardDevition(double[] a) {
        // Computes the population deviation, dividing by n rather than n-1 and summing in float,
        // with average recomputed for each term. Example {2,4,4,4,5,5,7,9}: the mean is 5, the
        // squared differences sum to 32, 32/8 = 4, and the square root is 2. An empty array
        // returns -5.0.
        float fSqrt = 0.0f;
        int size = a.length;
        if (size == 0) {
            return -5.0;
        }
        for (int i = 0; i < a.length; i++) {
            fSqrt += (a[i] - average(a)) * (a[i] - average(a));
        }
        fSqrt = (float) Math.sqrt(fSqrt / a.length);

        return fSqrt;
    }

    // 求平均值的函数
    public static double average(double[] a) {
        // Arithmetic mean; an empty array gives 0.0/0, which is NaN.
        double aver = 0;
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += a[i];
        }
        aver = sum / a.length;
        return aver;
    }

    private void addEntry(float value, int index) {

        // 首先从图表中获取 LineData
        LineData data = mLineChart.getData();

        // 获取 LineDataSet
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);

        // The first sample creates the data set, whose value labels show whole numbers by
        // truncation, so 812.6 shows as 812.
        if (set == null) {
            set = createLineDataSet();
            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + (int) value;
                }
            });
            data.addDataSet(set);
        }
        // The x value is the set's current entry count, so samples sit at x = 0, 1, 2 and so on.
        data.addEntry(new Entry(set.getEntryCount(), value), 0);
        mLineChart.notifyDataSetChanged();
        // At most 5 x units are visible, scrolled to the newest entries; for example, after 8
        // entries the view moves to x = 3.
        mLineChart.setVisibleXRangeMaximum(5);
        mLineChart.moveViewToX(data.getEntryCount() - 5);


    }

    private LineDataSet createLineDataSet() {
        // Starts with no entries and is plotted against the left axis, the only one enabled.
        LineDataSet set = new LineDataSet(null, getString(R.string.rpm_chat));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.getHoloBlue());
        set.setCircleRadius(2f);
        set.setCircleColor(Color.BLUE);
        set.setLineWidth(2f);
        set.setCircleSize(5f);
        set.setFillAlpha(65);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.BLACK);
        set.setValueTextSize(10f);
        set.setDrawValues(true);
        set.setDrawCircleHole(false);
        return set;

    }

    @OnClick(R.id.bt_continue_check)
    public void onContinue() {

        finish();
    }

}
