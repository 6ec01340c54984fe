/*
 * Shows the details of one scored detection. It reads a car and a score item from the launching
 * intent and requests the analysis for the car's VIN and the score's time. On success it fills an
 * engine misfire section and a data-flow section. Misfire rows combine per-cylinder scores from
 * the score item with monitor values from the returned template. Two toggle handlers collapse and
 * expand the sections, using flags that track what is shown and whether misfire data exists.
 */
package com.honeywell.cardiagnose.diagnosis.detection.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.DataFlowTemplate;
import com.honeywell.cardiagnose.bean.car.DetailResult;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.ListViewHeightUtil;
import com.honeywell.cardiagnose.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetectionTemplateDetailActivity extends BaseActivity {

    /**
     * Intent extra keys: a serializable ScoreItem goes under DETECT_SCORE and a parcelable Car
     * under DETECT_CAR_INFO.
     */
    public static final String DETECT_SCORE = "detect_detail";
    public static final String DETECT_CAR_INFO = "detect_car_info";

    @BindView(R.id.engine_score_list_layout)
    View mEngineDataView;

    @BindView(R.id.engine_misfire_score_listview)
    ListView mEngineMisfireListView;

    @BindView(R.id.engine_not_supported)
    TextView mEngineNotSupportTextView;

    private DetectEngineAdapter mDetectEngineAdapter;

    @BindView(R.id.engine_flex_image)
    ImageView mEngineFlexImageView;

    @BindView(R.id.detect_data_flow_flex_image)
    ImageView mDetectDataFlowFlexImageView;

    @BindView(R.id.data_flow_listview)
    ListView mDataFlowListView;


    private DataFlowTemplate mDataFlowTemplate;

    private ScoreItem mScoreItem;

    /**
     * Set by setEngineMisfireData; when expanding, the engine toggle uses it to choose between the
     * rows and the not-supported text.
     */
    private boolean mIsEngineDetectSupported = false;
    /**
     * Both sections start expanded, so the first click on either toggle collapses it.
     */
    private boolean mIsEngineDataShow = true;
    private boolean mIsDataFlowShow = true;

    private Car mCarInfo;

    private DetectionDataFlowUtil mDetectionDataFlowUtil;

    /**
     * Prefix of the monitor-map keys that hold a cylinder's misfire value; a two-digit cylinder
     * number follows it.
     */
    private String mMisfirePreName = "失火监控";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_data_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCarInfo = intent.getParcelableExtra(DETECT_CAR_INFO);
            mScoreItem = (ScoreItem) intent.getSerializableExtra(DETECT_SCORE);
            ServiceFactory.getInstance().createService(CarService.class)
                    .analysis(mCarInfo.getVin(), mScoreItem.getTime())
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<DetailResult>() {
                        @Override
                        protected void onHandleSuccess(DetailResult detailResult) {
                            // The misfire list is built first, then a new DetectionDataFlowUtil
                            // gets initial before updateView, the order that class needs.
                            mDataFlowTemplate = detailResult.getData();
                            setEngineMisfireData();
                            mDetectionDataFlowUtil = new DetectionDataFlowUtil();
                            mDetectionDataFlowUtil.initial(DetectionTemplateDetailActivity.this, mDataFlowListView);
                            mDetectionDataFlowUtil.updateView(mDataFlowTemplate);
                        }

                        @Override
                        protected void onHandleError(int code, String message) {
                            // A failure only shows the message; both sections keep their layout
                            // defaults.
                            toast(message);
                        }
                    });
        }
    }

    private void setEngineMisfireData() {
        // Without misfire scores the list is hidden and the method returns early, leaving
        // mIsEngineDetectSupported false.
        if (mScoreItem == null || mScoreItem.getScore() == null || mScoreItem.getScore().getMisfire() == null) {
            mEngineMisfireListView.setVisibility(View.GONE);
            return;
        }
        List<Map<String, String>> engineMonitor = mDataFlowTemplate.getEngineMonitor();
        ArrayList<EngineDetail> engineList = new ArrayList<>();
        // Cylinders 1 to 12 are tried. An empty or non-numeric score skips that cylinder, so gaps
        // are allowed, and the shown number is always i + 1.
        for (int i = 0; i < 12; i++) {
            String score = mScoreItem.getScore().getMisfire().getScore(i);
            if (StringUtil.isEmpty(score) || !StringUtil.isNumeric(score)) {
                continue;
            }
            EngineDetail engineDetail = new EngineDetail(i + 1, Integer.parseInt(score));
            if (engineMonitor != null) {
                for (int j = 0; j < engineMonitor.size(); j++) {
                    Map<String, String> monitorMap = engineMonitor.get(j);
                    // monitor keys use a two-digit cylinder number
                    if (monitorMap.containsKey((i + 1 < 10 ? mMisfirePreName + "0" + (i + 1) : mMisfirePreName + (i + 1)))) {
                        // Example: i = 2 looks up the prefix plus "03", and i = 11 the prefix plus
                        // "12". The first map holding the key supplies the value and ends the
                        // search.
                        engineDetail.setDetectValue(monitorMap.get((i + 1 < 10 ? mMisfirePreName + "0" + (i + 1) : mMisfirePreName + (i + 1))));
                        break;
                    }
                }
                engineList.add(engineDetail);
            }
        }
        // Any listed cylinder marks engine detection as supported and shows the rows; an empty
        // list shows the not-supported text instead.
        if (engineList.size() > 0) {
            mIsEngineDetectSupported = true;
            mEngineNotSupportTextView.setVisibility(View.GONE);
            mEngineDataView.setVisibility(View.VISIBLE);
            // The adapter is created and attached once and afterwards only receives new data.
            // notifyDataSetChanged and a height pass follow so the list sizes to its rows.
            if (mDetectEngineAdapter == null) {
                mDetectEngineAdapter = new DetectEngineAdapter(this);
                mEngineMisfireListView.setAdapter(mDetectEngineAdapter);
            }
            mDetectEngineAdapter.setData(engineList);
            mDetectEngineAdapter.notifyDataSetChanged();
            ListViewHeightUtil.setListViewHeightBasedOnChildren(mEngineMisfireListView);
        } else {
            mIsEngineDetectSupported = false;
            mEngineNotSupportTextView.setVisibility(View.VISIBLE);
            mEngineDataView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.engine_flex_image, R.id.engine_title})
    void switchEngineData() {
        // Collapsing hides both the rows and the not-supported text. Expanding shows only the one
        // that mIsEngineDetectSupported selects, so the two never appear together.
        if (mIsEngineDataShow) {
            mEngineNotSupportTextView.setVisibility(View.GONE);
            mEngineDataView.setVisibility(View.GONE);
            mEngineFlexImageView.setImageResource(R.mipmap.arrow_down);
        } else {
            mEngineFlexImageView.setImageResource(R.mipmap.arrow_up);
            if (mIsEngineDetectSupported) {
                mEngineDataView.setVisibility(View.VISIBLE);
            } else {
                mEngineNotSupportTextView.setVisibility(View.VISIBLE);
            }
        }
        mIsEngineDataShow = !mIsEngineDataShow;
    }

    @OnClick({R.id.detect_data_flow_flex_image, R.id.data_flow_title})
    void switchDataFlow() {
        // Same collapse and expand toggle for the data-flow list, which has no not-supported
        // state.
        if (mIsDataFlowShow) {
            mDataFlowListView.setVisibility(View.GONE);
            mDetectDataFlowFlexImageView.setImageResource(R.mipmap.arrow_down);
        } else {
            mDetectDataFlowFlexImageView.setImageResource(R.mipmap.arrow_up);
            mDataFlowListView.setVisibility(View.VISIBLE);
        }
        mIsDataFlowShow = !mIsDataFlowShow;
    }

}
