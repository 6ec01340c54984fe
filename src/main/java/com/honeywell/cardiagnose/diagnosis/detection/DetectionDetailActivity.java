/*
 * Shows the detail screen for one detection result. It reads a ScoreItem and a Car from the
 * launching intent, passes both to DetectionResultView, then asks that view to fill in its scores.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.database.bean.Car;

public class DetectionDetailActivity extends BaseActivity {

    /**
     * Intent key for the Car, read as a Parcelable extra.
     */
    public static final String DETECT_CAR_INFO = "detect_car_info";
    /**
     * Intent key for the ScoreItem, read as a Serializable extra.
     */
    public static final String DETECT_SCORE_ITEM = "detect_score_item";
    @BindView(R.id.car_detect_score_layout)
    DetectionResultView mDetectionResultView;

    private Car mCarInfo;
    private ScoreItem mScoreItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_detail);
        // Must follow setContentView, because binding looks views up in the window's decor view.
        ButterKnife.bind(this);
        setTitleText("\u8f66\u51b5\u9884\u6d4b");
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra yields null, which is passed on unchanged to the result view.
            mScoreItem = (ScoreItem) intent.getSerializableExtra(DETECT_SCORE_ITEM);
            mCarInfo = intent.getParcelableExtra(DETECT_CAR_INFO);
            mDetectionResultView.setCarInfo(mCarInfo);
            mDetectionResultView.setScoreItem(mScoreItem);
            // Called last, after both setters, so the view renders with the car and score already
            // set.
            mDetectionResultView.setScoreViews();
        }
    }

}
