/*
 * Shows a car's past diagnosis results as five stacked line charts (battery, misfire, coolant,
 * carbon and oil lifetime) that scroll and select together. onCreate reads the car from the intent
 * and calls getData(true). Each successful page is merged into mScoreResultList and sorted by
 * time, then assemblyData splits it into per-chart key, score and grade lists that are handed to
 * the charts. Listeners on every chart copy a tapped point and a scroll offset onto the other
 * four, and each chart's scroll-to-left callback fetches another page through getData(false). The
 * isGettingData flag allows one request at a time, and tapping the time bar opens the detail
 * screen for the selected record.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.HistoryResult;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.DateTimeUtil;
import com.honeywell.cardiagnose.utils.StringUtil;
import com.honeywell.cardiagnose.utils.click.AntiShake;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Description: 历史检测折线图Activity
 */
public class DetectionHistoryChartActivity extends BaseActivity {
    /**
     * Plate number of the car passed in the intent, set in onCreate.
     */
    @BindView(R.id.tv_car_num)
    TextView mTextViewCarNum;
    @BindView(R.id.rl_car_num)
    RelativeLayout mRelativeCarNum;
    @BindView(R.id.ll_content)
    LinearLayout mLinearLayoutContent;
    /**
     * Scroll container handed to all five charts through setScrollView in initView.
     */
    @BindView(R.id.customView)
    CustomScrollView mCustomScrollView;
    /**
     * Labelled engine, but it plots misfire PMF values, which getResult returns for type code 2.
     */
    @BindView(R.id.lineChart_engine)
    CustomeLineChartView mEngineLineChart;
    @BindView(R.id.tv_engine_score)
    TextView mEngineScoreTextView;
    @BindView(R.id.linear_1)
    LinearLayout mEngineLinearLayout;
    @BindView(R.id.lineChart_battery)
    CustomeLineChartView mBatteryLineChart;
    @BindView(R.id.tv_battery_score)
    TextView mBatteryScoreTextView;
    @BindView(R.id.linear_2)
    LinearLayout mBatteryLinearLayout;
    @BindView(R.id.lineChart_collant)
    CustomeLineChartView mCollingLineChart;
    @BindView(R.id.tv_col_score)
    TextView mCollingScoreTextView;
    @BindView(R.id.linear_3)
    LinearLayout mCollingLinearLayout;
    @BindView(R.id.lineChart_carbon)
    CustomeLineChartView mCarbonLineChart;
    @BindView(R.id.tv_carbon_score)
    TextView mCarbonScoreTextView;
    @BindView(R.id.linear_4)
    LinearLayout mCarbonLinearLayout;
    @BindView(R.id.lineChart_engine_oil)
    CustomeLineChartView mEngineOilLineChart;
    @BindView(R.id.tv_engine_oil_score)
    TextView mEngineOilScoreTextView;
    @BindView(R.id.linear_5)
    LinearLayout mEngineOilLinearLayout;
    /**
     * Time bar for the selected record. initHeight subtracts its height, and a click on it opens
     * the detail screen.
     */
    @BindView(R.id.rl_test_time)
    RelativeLayout mRelativeTime;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;

    /**
     * Passed as the third argument to every chart's setValue. Nothing in this class changes it
     * from 0.
     */
    private int inCreaseNum = 0;
    /**
     * Each chart has three parallel lists: keys hold the record's UTC time string, values its
     * score string and texts its grade string. All three share one index, and assemblyData
     * rebuilds them together in oldest-first order.
     */
    private List<String> mBatteryKeys = new ArrayList<>();
    private List<String> mBatteryValues = new ArrayList<>();
    private List<String> mBatteryTexts = new ArrayList<>();

    private List<String> mEngineKeys = new ArrayList<>();
    private List<String> mEngineValues = new ArrayList<>();
    private List<String> mEngineTexts = new ArrayList<>();
    private List<String> mCollingKeys = new ArrayList<>();
    private List<String> mCollingValues = new ArrayList<>();
    private List<String> mCollingTexts = new ArrayList<>();
    private List<String> mCarbonKeys = new ArrayList<>();
    private List<String> mCarbonValues = new ArrayList<>();
    private List<String> mCarbonTexts = new ArrayList<>();
    private List<String> mEngineOilKeys = new ArrayList<>();
    private List<String> mEngineOilValues = new ArrayList<>();
    private List<String> mEngineOilTexts = new ArrayList<>();
    /**
     * Car read from the intent. Its VIN is sent with every history request, and the car is passed
     * on to the detail screen.
     */
    private Car mCarInfo = null;
    /**
     * Every record loaded so far. After assemblyData it is oldest first, so chart position - 1
     * indexes the same record as the key lists.
     */
    private ArrayList<ScoreItem> mScoreResultList = new ArrayList<>();
    /**
     * Record behind the currently selected point. It is null until the first selection, and until
     * then a click on the time bar does nothing.
     */
    private ScoreItem mSelectedScoreItem;
    /**
     * True only for the first load from onCreate. It tells assemblyData to select the newest point
     * once the data arrives.
     */
    private boolean isSetSelected = false;
    /**
     * Set while a request is in flight and cleared by both callbacks, so repeated scroll-to-left
     * events during a load are dropped.
     */
    private boolean isGettingData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_chart);
        ButterKnife.bind(this);
        setTitleText("历史检测");
        initView();
        Intent intent = getIntent();
        // The rows can only be sized once the content layout has a measured height, so sizing
        // waits for the first global layout pass.
        mLinearLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so that initHeight runs a single time. Otherwise it would run
                // again on every later layout pass, including the ones its own setLayoutParams
                // calls request.
                mLinearLayoutContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mLinearLayoutContent.getHeight();
                initHeight(height);
            }
        });

        // Data is requested only when a car with a non-empty VIN arrives, because getData reads
        // mCarInfo.getVin(). Without one the charts stay empty.
        if (intent != null && intent.getParcelableExtra("CAR_INFO") != null) {
            mCarInfo = intent.getParcelableExtra("CAR_INFO");
            if (mCarInfo != null && !StringUtil.isEmpty(mCarInfo.getVin())) {
                mTextViewCarNum.setText(mCarInfo.getPlateNumber());
                getData(true);
            }
        }

    }

    /**
     * <p> 初始化高度</p>
     */
    private void initHeight(int height) {
        // Each row gets a third of the space left after the car number and time bars, so three
        // charts fill the view and the other two are reached by scrolling. Example: a 1500 px
        // content area with bars of 120 and 180 gives (1500 - 120 - 180) / 3 = 400 px per row;
        // integer division drops any remainder.
        ViewGroup.LayoutParams layoutParams = mEngineLinearLayout.getLayoutParams();
        layoutParams.height = (height - mRelativeTime.getHeight() - mRelativeCarNum.getHeight()) / 3;
        mEngineLinearLayout.setLayoutParams(layoutParams);
        // The same LayoutParams object is set on all five rows, so they share one height.
        mBatteryLinearLayout.setLayoutParams(layoutParams);
        mCollingLinearLayout.setLayoutParams(layoutParams);
        mCarbonLinearLayout.setLayoutParams(layoutParams);
        mEngineOilLinearLayout.setLayoutParams(layoutParams);
    }

    private void initView() {
        mScoreResultList.clear();
        // Chart positions are 1-based, hence position - 1 when reading the key list and
        // mScoreResultList. A tap here is copied to the other four charts with setSelectIndex, and
        // then the score labels and the selected record follow it.
        mEngineLineChart.setItemSelectListener(position -> {
            mTextViewTime.setText(DateTimeUtil.cUTC2Local(mEngineKeys.get(position - 1)));
            mBatteryLineChart.setSelectIndex(position);
            mCollingLineChart.setSelectIndex(position);
            mCarbonLineChart.setSelectIndex(position);
            mEngineOilLineChart.setSelectIndex(position);
            setRightScoreView(position);
            mSelectedScoreItem = mScoreResultList.get(position - 1);
        });

        // This chart's horizontal offset is pushed to the other four so that all five stay aligned
        // on the same records.
        mEngineLineChart.setScrollOffsetListener(xinit -> {
            mBatteryLineChart.setXinit(xinit);
            mCollingLineChart.setXinit(xinit);
            mCarbonLineChart.setXinit(xinit);
            mEngineOilLineChart.setXinit(xinit);
        });

        mEngineLineChart.setScrollView(mCustomScrollView);
        // Reaching the left edge asks for more records. With false, assemblyData leaves the
        // selection fields untouched, and the call is ignored if a request is already running.
        mEngineLineChart.setScrollToLeftListener(() -> getData(false));

        // Same wiring as the engine chart, with battery times for the label. The coolant, carbon
        // and oil charts below repeat it with their own keys.
        mBatteryLineChart.setItemSelectListener(position -> {
            mTextViewTime.setText(DateTimeUtil.cUTC2Local(mBatteryKeys.get(position - 1)));
            mEngineLineChart.setSelectIndex(position);
            mCollingLineChart.setSelectIndex(position);
            mCarbonLineChart.setSelectIndex(position);
            mEngineOilLineChart.setSelectIndex(position);
            setRightScoreView(position);
            mSelectedScoreItem = mScoreResultList.get(position - 1);
        });

        mBatteryLineChart.setScrollOffsetListener(xinit -> {
            mEngineLineChart.setXinit(xinit);
            mCollingLineChart.setXinit(xinit);
            mCarbonLineChart.setXinit(xinit);
            mEngineOilLineChart.setXinit(xinit);
        });
        mBatteryLineChart.setScrollView(mCustomScrollView);
        mBatteryLineChart.setScrollToLeftListener(() -> getData(false));

        mCollingLineChart.setItemSelectListener(position -> {
            mTextViewTime.setText(DateTimeUtil.cUTC2Local(mCollingKeys.get(position - 1)));
            mBatteryLineChart.setSelectIndex(position);
            mEngineLineChart.setSelectIndex(position);
            mCarbonLineChart.setSelectIndex(position);
            mEngineOilLineChart.setSelectIndex(position);
            setRightScoreView(position);
            mSelectedScoreItem = mScoreResultList.get(position - 1);
        });

        mCollingLineChart.setScrollOffsetListener(xinit -> {
                    mEngineLineChart.setXinit(xinit);
                    mBatteryLineChart.setXinit(xinit);
                    mCarbonLineChart.setXinit(xinit);
                    mEngineOilLineChart.setXinit(xinit);
                }
        );
        mCollingLineChart.setScrollView(mCustomScrollView);
        mCollingLineChart.setScrollToLeftListener(() -> getData(false));


        mCarbonLineChart.setItemSelectListener(
                position -> {
                    mTextViewTime.setText(DateTimeUtil.cUTC2Local(mCarbonKeys.get(position - 1)));
                    mBatteryLineChart.setSelectIndex(position);
                    mEngineLineChart.setSelectIndex(position);
                    mCollingLineChart.setSelectIndex(position);
                    mEngineOilLineChart.setSelectIndex(position);
                    setRightScoreView(position);
                    mSelectedScoreItem = mScoreResultList.get(position - 1);
                }
        );

        mCarbonLineChart.setScrollOffsetListener(
                xinit -> {
                    mEngineLineChart.setXinit(xinit);
                    mBatteryLineChart.setXinit(xinit);
                    mCollingLineChart.setXinit(xinit);
                    mEngineOilLineChart.setXinit(xinit);
                }
        );
        mCarbonLineChart.setScrollView(mCustomScrollView);
        mCarbonLineChart.setScrollToLeftListener(() -> getData(false));

        mEngineOilLineChart.setItemSelectListener(position -> {
            mTextViewTime.setText(DateTimeUtil.cUTC2Local(mEngineOilKeys.get(position - 1)));
            mBatteryLineChart.setSelectIndex(position);
            mEngineLineChart.setSelectIndex(position);
            mCollingLineChart.setSelectIndex(position);
            mCarbonLineChart.setSelectIndex(position);
            setRightScoreView(position);
            mSelectedScoreItem = mScoreResultList.get(position - 1);
        });

        mEngineOilLineChart.setScrollOffsetListener(xinit -> {
            mEngineLineChart.setXinit(xinit);
            mBatteryLineChart.setXinit(xinit);
            mCollingLineChart.setXinit(xinit);
            mCarbonLineChart.setXinit(xinit);
        });

        mEngineOilLineChart.setScrollView(mCustomScrollView);
        mEngineOilLineChart.setScrollToLeftListener(() -> getData(false));

        // A true result from AntiShake.check marks a repeated click, which is dropped. With no
        // record selected yet, nothing opens.
        mRelativeTime.setOnClickListener(v -> {
            if (AntiShake.check(v.getId())) return;
            if (mSelectedScoreItem != null) {
                Intent intent = new Intent(DetectionHistoryChartActivity.this, DetectionDetailActivity.class);
                intent.putExtra("detect_score_item", mSelectedScoreItem);
                intent.putExtra("detect_car_info", mCarInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * <p> 获取数据</p>
     */
    private void getData(boolean isSetSelected) {
        // Only one request at a time. A second call while loading returns without storing its
        // isSetSelected.
        if (isGettingData) return;
        isGettingData = true;
        // Kept in a field because the asynchronous success callback reads it later through
        // assemblyData.
        this.isSetSelected = isSetSelected;
        // The second argument is the number of records already held, so it starts at 0 and grows
        // by each page's size. The third argument is 20.
        ServiceFactory.getInstance().createService(CarService.class)
                .history(mCarInfo.getVin(), mScoreResultList.size(), 20)
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<HistoryResult>() {
                    @Override
                    protected void onHandleSuccess(HistoryResult historyResult) {
                        isGettingData = false;
                        // A null or empty page changes nothing, and the charts keep their current
                        // content. Only the in-flight flag is cleared above.
                        if (historyResult != null && historyResult.getData() != null && historyResult.getData().size() > 0) {
                            mScoreResultList.addAll(historyResult.getData());
                            Log.e("DEV", "onHandleSuccess");
                            // The whole merged list is re-sorted newest first by local date on
                            // every page, so new records land in time order wherever they fall.
                            // assemblyData then reverses it to oldest first.
                            Collections.sort(mScoreResultList, (o1, o2) -> {
                                return DateTimeUtil.cUTC2LocalDate(o2.getTime()).compareTo(DateTimeUtil.cUTC2LocalDate(o1.getTime()));
                            });
                            assemblyData(mScoreResultList);
                        }
                    }

                    @Override
                    protected void onHandleError(int responseCode, String msg) {
                        // The flag is cleared on failure too, otherwise no later getData call
                        // could run.
                        isGettingData = false;
                        toast(msg);
                    }
                });
    }

    /**
     * 设置右侧文字
     *
     * @param position index + 1
     */
    private void setRightScoreView(int position) {
        // Each block reads index position - 1 from one chart's lists. The grade text is shown, and
        // its colour comes from the score: a score of "85" gives getScoreLevelColor(85), while any
        // non-numeric score falls back to level 0.
        String engineScore = mEngineValues.get(position - 1);
        String engineText = mEngineTexts.get(position - 1);
        mEngineScoreTextView.setText(engineText);
        if (StringUtil.isNumeric(engineScore)) {
            mEngineScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this,
                    Integer.valueOf(engineScore)));
        } else {
            mEngineScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this, 0));
        }

        // Battery uses type code 1 values, while the engine block above uses type 2.
        String batteryScore = mBatteryValues.get(position - 1);
        String batteryText = mBatteryTexts.get(position - 1);
        mBatteryScoreTextView.setText(batteryText);
        if (StringUtil.isNumeric(batteryScore)) {
            mBatteryScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this,
                    Integer.valueOf(batteryScore)));
        } else {
            mBatteryScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this, 0));
        }

        String collingScore = mCollingValues.get(position - 1);
        String collingText = mCollingTexts.get(position - 1);
        mCollingScoreTextView.setText(collingText);
        if (StringUtil.isNumeric(collingScore)) {
            mCollingScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this,
                    Integer.valueOf(collingScore)));
        } else {
            mCollingScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this, 0));
        }

        String carbonScore = mCarbonValues.get(position - 1);
        String carbonText = mCarbonTexts.get(position - 1);
        mCarbonScoreTextView.setText(carbonText);
        if (StringUtil.isNumeric(carbonScore)) {
            mCarbonScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this,
                    Integer.valueOf(carbonScore)));
        } else {
            mCarbonScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this, 0));
        }

        String engineOilScore = mEngineOilValues.get(position - 1);
        String engineOilText = mEngineOilTexts.get(position - 1);
        mEngineOilScoreTextView.setText(engineOilText);
        if (StringUtil.isNumeric(engineOilScore)) {
            mEngineOilScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this,
                    Integer.valueOf(engineOilScore)));
        } else {
            mEngineOilScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(DetectionHistoryChartActivity.this, 0));
        }
    }

    private void assemblyData(ArrayList<ScoreItem> list) {
        // The reverse works in place. Because the caller passes mScoreResultList, it reorders that
        // list too, leaving it oldest first in the same order as the key lists.
        Collections.reverse(list);
        // All fifteen lists are cleared and refilled from the whole merged list rather than
        // appended to, so each always has the same length as the list.
        mBatteryKeys.clear();
        mBatteryValues.clear();
        mBatteryTexts.clear();
        mEngineTexts.clear();
        mCollingTexts.clear();
        mCarbonTexts.clear();
        mEngineOilTexts.clear();

        mEngineKeys.clear();
        mEngineValues.clear();
        mCollingKeys.clear();
        mCollingValues.clear();
        mCarbonKeys.clear();
        mCarbonValues.clear();
        mEngineOilKeys.clear();
        mEngineOilValues.clear();

        for (ScoreItem scoreItem : list) {

            // Every chart's key is the same record time, so one index refers to the same record in
            // all five charts. Type codes follow getResult: 1 battery, 2 engine, 3 coolant, 4
            // carbon, 5 oil.
            String mBatteryTime = scoreItem.getTime();
            String batteryScore = getResult(scoreItem, 1);
            String batteryText = getResultText(scoreItem, 1);

            String mEngineTime = scoreItem.getTime();
            String engineScore = getResult(scoreItem, 2);
            String engineText = getResultText(scoreItem, 2);

            String mCollingTime = scoreItem.getTime();
            String collingScore = getResult(scoreItem, 3);
            String collingText = getResultText(scoreItem, 3);

            String mCarbonTime = scoreItem.getTime();
            String carbonScore = getResult(scoreItem, 4);
            String carbonText = getResultText(scoreItem, 4);

            String mEngineOilTime = scoreItem.getTime();
            String engineOilScore = getResult(scoreItem, 5);
            String engineOilText = getResultText(scoreItem, 5);

            mBatteryKeys.add(mBatteryTime);
            mBatteryValues.add(batteryScore);
            mBatteryTexts.add(batteryText);

            mEngineKeys.add(mEngineTime);
            mEngineValues.add(engineScore);
            mEngineTexts.add(engineText);

            mCollingKeys.add(mCollingTime);
            mCollingValues.add(collingScore);
            mCollingTexts.add(collingText);

            mCarbonKeys.add(mCarbonTime);
            mCarbonValues.add(carbonScore);
            mCarbonTexts.add(carbonText);

            mEngineOilKeys.add(mEngineOilTime);
            mEngineOilValues.add(engineOilScore);
            mEngineOilTexts.add(engineOilText);

        }
        // Each chart receives its freshly rebuilt key and value lists.
        initEngineData();
        initBatteryData();
        initCollingData();
        initCarbonData();
        initEngineOilData();
        // Only on the first load: the newest record, at index size, is selected on every chart.
        // Example: with 3 records each chart gets index 3, and the labels and time read index 2.
        // All key lists have the same length, so any of their sizes gives that index.
        if (isSetSelected) {
            mTextViewTime.setText(DateTimeUtil.cUTC2Local(mBatteryKeys.get(mBatteryKeys.size() - 1)));
            setRightScoreView(mBatteryKeys.size());
            mEngineLineChart.setSelectIndex(mEngineKeys.size());
            mBatteryLineChart.setSelectIndex(mBatteryKeys.size());
            mCollingLineChart.setSelectIndex(mCollingKeys.size());
            mCarbonLineChart.setSelectIndex(mCarbonKeys.size());
            mEngineOilLineChart.setSelectIndex(mCarbonKeys.size());
            // After the reverse the last element is the newest record, the one just selected on
            // the charts.
            mSelectedScoreItem = list.get(list.size() - 1);
        }
    }

    /**
     * Type codes are 1 battery, 2 misfire PMF, 3 coolant, 4 carbon and 5 oil lifetime. Any other
     * code, or a record without that section, returns "0".
     */
    private String getResult(ScoreItem scoreItem, int type) {
        String result = "0";
        switch (type) {
            case 1:
                if (scoreItem.getScore().getBattery() != null)
                    result = scoreItem.getScore().getBattery().getScore();
                break;
            case 2:
                if (scoreItem.getScore().getMisfire() != null)
                    result = scoreItem.getScore().getMisfire().getPMF();
                break;
            case 3:
                if (scoreItem.getScore().getCoolant() != null)
                    result = scoreItem.getScore().getCoolant().getScore();
                break;
            case 4:
                if (scoreItem.getScore().getIntegrated() != null)
                    result = scoreItem.getScore().getIntegrated().getCarbon();
                break;
            case 5:
                if (scoreItem.getScore().getIntegrated() != null)
                    result = scoreItem.getScore().getIntegrated().getOilLifetime();
                break;
            default:
                break;
        }
        // The server marker "NO DATA" is replaced by the localised not-supported string before it
        // reaches the charts and labels.
        if ("NO DATA".equals(result)) {
            result = getResources().getString(R.string.result_not_support);
        }
        return result;
    }

    /**
     * Uses the same type codes as getResult but reads each section's grade text instead of its
     * score. A missing section yields "0", and "NO DATA" yields the not-supported string.
     */
    private String getResultText(ScoreItem scoreItem, int type) {
        String result = "0";
        switch (type) {
            case 1:
                if (scoreItem.getScore().getBattery() != null)
                    result = scoreItem.getScore().getBattery().getGrade();
                break;
            case 2:
                if (scoreItem.getScore().getMisfire() != null)
                    result = scoreItem.getScore().getMisfire().getPMFGrade();
                break;
            case 3:
                if (scoreItem.getScore().getCoolant() != null)
                    result = scoreItem.getScore().getCoolant().getGrade();
                break;
            case 4:
                if (scoreItem.getScore().getIntegrated() != null)
                    result = scoreItem.getScore().getIntegrated().getCarbonGrade();
                break;
            case 5:
                if (scoreItem.getScore().getIntegrated() != null)
                    result = scoreItem.getScore().getIntegrated().getOilLifetimeGrade();
                break;
            default:
                break;
        }
        if ("NO DATA".equals(result)) {
            result = getResources().getString(R.string.result_not_support);
        }

        return result;
    }


    /**
     * Plots misfire PMF scores against record times. Both lists are this activity's own fields,
     * which assemblyData clears and refills on each page.
     */
    private void initEngineData() {
        mEngineLineChart.setValue(mEngineKeys, mEngineValues, inCreaseNum);
    }

    /**
     * Battery scores from type code 1, oldest record first.
     */
    private void initBatteryData() {
        mBatteryLineChart.setValue(mBatteryKeys, mBatteryValues, inCreaseNum);
    }

    /**
     * Coolant scores from type code 3.
     */
    private void initCollingData() {
        mCollingLineChart.setValue(mCollingKeys, mCollingValues, inCreaseNum);
    }

    /**
     * Carbon scores from the integrated section, type code 4.
     */
    private void initCarbonData() {
        mCarbonLineChart.setValue(mCarbonKeys, mCarbonValues, inCreaseNum);
    }

    /**
     * Oil lifetime values from the integrated section, type code 5.
     */
    private void initEngineOilData() {
        mEngineOilLineChart.setValue(mEngineOilKeys, mEngineOilValues, inCreaseNum);
    }
}
