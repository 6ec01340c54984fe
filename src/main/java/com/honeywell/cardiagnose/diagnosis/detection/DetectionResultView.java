/*
 * A compound LinearLayout that inflates its own layout and shows one vehicle detection result.
 * That result covers plate and VIN, five component scores with progress rings and grade text, a
 * suggestion text per component, four integrated ratings with stars, and three groups of trouble
 * codes. Callers push data through setCarInfo and through setScoreItem or setScore, and each of
 * these redraws at once. setScoreViews fills times, suggestions and scores, then the trouble
 * codes. The trouble-code strings and suggestion texts kept from the last draw are what the click
 * handlers later read to open the trouble-code screen, a suggestion dialog, or the detail activity
 * with the current score item and car as extras.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.bean.car.score.FaultCode;
import com.honeywell.cardiagnose.bean.car.score.Score;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.diagnosis.detection.detail.DetectionTemplateDetailActivity;
import com.honeywell.cardiagnose.diagnosis.detection.trouble.TroubleCodeDetailActivity;
import com.honeywell.cardiagnose.utils.DateTimeUtil;
import com.honeywell.cardiagnose.utils.click.AntiShake;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监测结果界面
 */
public class DetectionResultView extends LinearLayout {
    /**
     * Stays null until setCarInfo is called; the detail intents then carry a null car extra.
     */
    private Car mCarInfo;
    /**
     * Starts as an empty item so setScore can write into it without a prior setScoreItem. setScore
     * needs this field to be non-null, which setScoreItem(null) would undo.
     */
    private ScoreItem mScoreItem = new ScoreItem();
    @BindView(R.id.detect_time)
    TextView mDetectTimeTextView;
    @BindView(R.id.car_type_text)
    TextView mCarTypeTextView;
    @BindView(R.id.car_plate_number)
    TextView mCarPlateNumberTextView;
    /**
     * Suggestion order is battery, coolant, engine, carbon, oil; setSuggestion writes texts[0] to
     * texts[4] in that order and onViewClicked reads them back the same way.
     */
    @BindViews({R.id.suggestion1, R.id.suggestion2, R.id.suggestion3, R.id.suggestion4, R.id.suggestion5})
    TextView[] mSuggestionTextView;
    /**
     * Score arrays use a different order, engine, battery, coolant, carbon, oil, which matches the
     * index argument passed to setScoreItemView.
     */
    @BindViews({R.id.engine_score_progress, R.id.battery_score_progress, R.id.coolant_score_progress, R.id.carbon_score_progress, R.id.engine_oil_score_progress})
    CircularProgressBar[] mScoreProgressView;
    @BindViews({R.id.car_score_engine_text, R.id.car_score_battery_text, R.id.car_score_coolant_text, R.id.car_score_carbon_text, R.id.car_score_engine_oil_text})
    TextView[] mScoreTextView;

    @BindView(R.id.current_trouble_code)
    TextView mCurrentTroubleCodeTextView;
    @BindView(R.id.unsolved_trouble_code)
    TextView mUnsolvedTroubleCodeTextView;
    @BindView(R.id.permanent_trouble_code)
    TextView mPermanentTroubleCodeTextView;

    @BindView(R.id.drive_comfort_score)
    TextView mDriveComfortValue;
    @BindView(R.id.environmental_score)
    TextView mEnvironmentalValue;
    @BindView(R.id.power_stable_score)
    TextView mPowerPerformanceValue;
    @BindView(R.id.safety_performance_score)
    TextView mSafetyPerformanceValue;
    @BindView(R.id.drive_comfort_star)
    DetectStarView mDriveComfortStar;
    @BindView(R.id.environmental_star)
    DetectStarView mEnvironmentalStar;
    @BindView(R.id.power_stable_star)
    DetectStarView mPowerPerformanceStar;
    @BindView(R.id.safety_performance_star)
    DetectStarView mSafetyPerformanceStar;
    private Context mContext;
    /**
     * Comma-separated codes from the last drawn fault data, or null when that group had none.
     * toShowTroubleCodeDetails reads them.
     */
    private String mTroubleCode03,mTroubleCode07,mTroubleCode0A;
    /**
     * Marker for an unsupported value. Suggestions and scores compare it exactly, while the
     * trouble-code checks ignore case.
     */
    public static final String NO_DATA="NO DATA";
    @BindViews({R.id.car_score_engine_layout, R.id.car_score_battery_layout, R.id.car_score_coolant_layout, R.id.car_score_carbon_layout, R.id.car_score_engine_oil_layout})
    RelativeLayout[] mItemView;

    public DetectionResultView(Context context) {
        // Delegates with null attributes so both constructors go through initView.
        this(context, null);
    }

    public DetectionResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initView, because inflation and all later resource
        // lookups use it.
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children here and returns this
        // view, so ButterKnife searches this view's own subtree.
        ButterKnife.bind(this, inflate(mContext, R.layout.detection_result_view, this));
    }

    public void setCarInfo(Car carInfo) {
        this.mCarInfo = carInfo;
        setCarInfoText();
    }

    private void setCarInfoText() {
        // A null car leaves the texts from any earlier call unchanged.
        if (null == mCarInfo) {
            return;
        }
        mCarPlateNumberTextView.setText(mCarInfo.getPlateNumber());
        // The car-type text view is given the VIN.
        mCarTypeTextView.setText(mCarInfo.getVin());
    }

    public void setScoreItem(ScoreItem scoreItem) {
        // A null item is accepted; setScoreViews then returns without touching the views.
        this.mScoreItem = scoreItem;
        setScoreViews();
    }

    public void setScore(Score score, String time) {
        // Writes into the current item rather than a new one, so the detail page later receives
        // this same object.
        mScoreItem.setScore(score);
        mScoreItem.setTime(time);
        setScoreViews();
    }

    public void setScoreViews() {
        // Without a score nothing is redrawn, and views keep what an earlier call wrote.
        if (null == mScoreItem|| null == mScoreItem.getScore()) {
            return;
        }
        // The item's time is passed through DateTimeUtil.cUTC2Local before display.
        mDetectTimeTextView.setText(DateTimeUtil.cUTC2Local(mScoreItem.getTime()));

        setSuggestion(mSuggestionTextView, mScoreItem.getScore());

        // Each group is drawn only when present; a missing group leaves its ring and texts as they
        // were. Engine health comes from the misfire PMF value at index 0.
        if (null != mScoreItem.getScore().getMisfire()) {
            setScoreItemView(mScoreItem.getScore().getMisfire().getPMF(), mScoreItem.getScore().getMisfire().getPMFGrade(), 0);
        }
        if (null != mScoreItem.getScore().getBattery()) {
            setScoreItemView(mScoreItem.getScore().getBattery().getScore(), mScoreItem.getScore().getBattery().getGrade(), 1);
        }
        if (null != mScoreItem.getScore().getCoolant()) {
            setScoreItemView(mScoreItem.getScore().getCoolant().getScore(), mScoreItem.getScore().getCoolant().getGrade(), 2);
        }
        // Carbon and oil life both come from the integrated group, as do the four star ratings
        // below.
        if (null != mScoreItem.getScore().getIntegrated()) {
            setScoreItemView(mScoreItem.getScore().getIntegrated().getCarbon(), mScoreItem.getScore().getIntegrated().getCarbonGrade(), 3);
            setScoreItemView(mScoreItem.getScore().getIntegrated().getOilLifetime(), mScoreItem.getScore().getIntegrated().getOilLifetimeGrade(), 4);
            mDriveComfortValue.setText(mScoreItem.getScore().getIntegrated().getDrivingComfortLevel());
            mDriveComfortStar.setStarImageViews(mScoreItem.getScore().getIntegrated().getDrivingComfortLevelEvaluation());
            mPowerPerformanceValue.setText(mScoreItem.getScore().getIntegrated().getPowerPerformace());
            mPowerPerformanceStar.setStarImageViews(mScoreItem.getScore().getIntegrated().getPowerPerformaceEvaluation());
            mSafetyPerformanceValue.setText(mScoreItem.getScore().getIntegrated().getSaftyPerformance());
            mSafetyPerformanceStar.setStarImageViews(mScoreItem.getScore().getIntegrated().getSaftyPerformanceEvaluation());
            mEnvironmentalValue.setText(mScoreItem.getScore().getIntegrated().getEnvironmentalEmissions());
            mEnvironmentalStar.setStarImageViews(mScoreItem.getScore().getIntegrated().getEnvironmentalEmissionsEvaluation());
        }
        // Runs only after the score null check above, which setTroubleCodeViews relies on when it
        // calls getScore().
        setTroubleCodeViews();
    }

    /**
     * 评分建议
     */
    private void setSuggestion(TextView[] texts, Score score) {
        if (null == score) {
            return;
        }
        if (null != score.getBattery()) {
            // Battery text joins up to three evaluations, skipping empty or NO_DATA ones. Example:
            // evaluation "A", V0 NO_DATA, V4 "B&&C" gives "A\n", then "A\nB&&C", then "A\nB\nC"
            // after the replace. If V4 is skipped, a trailing newline stays.
            String resultString="";
            if(!TextUtils.isEmpty(score.getBattery().getEvaluation())&&!NO_DATA.equals(score.getBattery().getEvaluation())){
                resultString=score.getBattery().getEvaluation()+"\n";
            }
            if(!TextUtils.isEmpty(score.getBattery().getV0Evaluation())&&!NO_DATA.equals(score.getBattery().getV0Evaluation())){
                resultString=resultString+score.getBattery().getV0Evaluation()+"\n";
            }
            if(!TextUtils.isEmpty(score.getBattery().getV4Evaluation())&&!NO_DATA.equals(score.getBattery().getV4Evaluation())){
                resultString=resultString+score.getBattery().getV4Evaluation();
            }
            if(!TextUtils.isEmpty(resultString)){
                // replaceAll treats its first argument as a regex; "&&" has no special characters,
                // so it matches literally.
                resultString = resultString.replaceAll("&&", "\n");
                texts[0].setText(resultString);
            }else {
                // The fallback joins the component name string with the not-supported string.
                texts[0].setText(mContext.getResources().getString(R.string.battery)+mContext.getResources().getString(R.string.no_data_not_support));
            }
        }
        if (null != score.getCoolant()) {
            if(!TextUtils.isEmpty(score.getCoolant().getEvaluation())&&!NO_DATA.equals(score.getCoolant().getEvaluation())){
                String evaluation = score.getCoolant().getEvaluation();
                evaluation = evaluation.replaceAll("&&", "\n");
                texts[1].setText(evaluation);
            }else {
                texts[1].setText(mContext.getResources().getString(R.string.coolant_system)+mContext.getResources().getString(R.string.no_data_not_support));
            }
        }
        if (null != score.getMisfire()) {
            if (!TextUtils.isEmpty(score.getMisfire().getPMFEvaluation1())&&!NO_DATA.equals(score.getMisfire().getPMFEvaluation1())){
                String evaluation = score.getMisfire().getPMFEvaluation1();
                evaluation = evaluation.replaceAll("&&", "\n");
                texts[2].setText(evaluation);
            }else {
                texts[2].setText(mContext.getResources().getString(R.string.engine)+mContext.getResources().getString(R.string.no_data_not_support));
            }
        }
        if (null != score.getIntegrated()) {
            if(!TextUtils.isEmpty(score.getIntegrated().getCarbonEvaluation())&&!NO_DATA.equals(score.getIntegrated().getCarbonEvaluation())){
                String evaluation = score.getIntegrated().getCarbonEvaluation();
                evaluation = evaluation.replaceAll("&&", "\n");
                texts[3].setText(evaluation);
            }else {
                texts[3].setText(mContext.getResources().getString(R.string.carbon_deposit)+mContext.getResources().getString(R.string.no_data_not_support));
            }

            if(!TextUtils.isEmpty(score.getIntegrated().getOilLifetimeEvaluation())&&!NO_DATA.equals(score.getIntegrated().getOilLifetimeEvaluation())){
                String evaluation = score.getIntegrated().getOilLifetimeEvaluation();
                evaluation = evaluation.replaceAll("&&", "\n");
                texts[4].setText(evaluation);
            }else {
                texts[4].setText(mContext.getResources().getString(R.string.engine_oil)+mContext.getResources().getString(R.string.no_data_not_support));
            }

        }
    }

    private void setTroubleCodeViews() {
        // No fault data means the previous codes, texts and stored strings all stay as they were.
        FaultCode faultCode = mScoreItem.getScore().getFaultCode();
        if (null == faultCode) {
            return;
        }
        // An earlier run's codes go, so the rows and the trouble-code screen show this run's only.
        mTroubleCode03 = mTroubleCode07 = mTroubleCode0A = null;
        // An empty or NO_DATA value shows "无" and leaves the stored code null, so this group is
        // left out of the trouble-code intent.
        if(TextUtils.isEmpty(faultCode.getM03Code())||faultCode.getM03Code().equalsIgnoreCase(NO_DATA)){
            mCurrentTroubleCodeTextView.setText("无");
        }else {
            // Example: "&&P0300&&P0171" becomes ",P0300,P0171" and then "P0300,P0171". Only one
            // leading comma is stripped. Current codes are then listed one per line with a
            // trailing newline.
            String code = faultCode.getM03Code().replaceAll("&&", ",");
            if (code.startsWith(",")) {
                code = code.substring(1);
            }
            mTroubleCode03=code;
            StringBuilder codes = new StringBuilder();
            String[] strings = code.split(",");
            for (String s : strings) {
                codes.append(s).append("\n");
            }
            mCurrentTroubleCodeTextView.setText(codes.toString());
        }

        if(TextUtils.isEmpty(faultCode.getM07Code())||faultCode.getM07Code().equalsIgnoreCase(NO_DATA)){
            mUnsolvedTroubleCodeTextView.setText("无");
        }else {
            // Unsolved and permanent codes are cleaned the same way but shown on one
            // comma-separated line.
            String code = faultCode.getM07Code().replaceAll("&&", ",");
            if (code.startsWith(",")) {
                code = code.substring(1);
            }
            mTroubleCode07=code;
            mUnsolvedTroubleCodeTextView.setText(code);
        }

        if(TextUtils.isEmpty(faultCode.getM0ACode())||faultCode.getM0ACode().equalsIgnoreCase(NO_DATA)){
            mPermanentTroubleCodeTextView.setText("无");
        }else {
            String code = faultCode.getM0ACode().replaceAll("&&", ",");
            if (code.startsWith(",")) {
                code = code.substring(1);
            }
            mTroubleCode0A=code;
            mPermanentTroubleCodeTextView.setText(code);
        }
    }

    /**
     * @param score 分数
     * @param grade 等级文字
     * @param index 对应的类型的索引
     */
    private void setScoreItemView(String score, String grade, int index) {
        // An empty score resets the ring to zero with the level-0 color and leaves the grade text
        // from before.
        if (TextUtils.isEmpty(score)) {
            mScoreTextView[index].setTextColor(DetectScoreConstant.getScoreLevelColor(mContext, 0));
            mScoreProgressView[index].setProgressColor(DetectScoreConstant.getScoreLevelColor(mContext, 0));
            mScoreProgressView[index].setProgress(0);
            return;
        }else {
            // A numeric score shows the grade text, not the number. The value is truncated by the
            // int cast and negatives become 0. Example: "87.6" gives 87, which picks the level
            // color and sets progress 0.87.
            if (isNumeric(score)){
                mScoreTextView[index].setText(grade);
                int iScore = (int) Double.parseDouble(score);
                if(iScore<0){
                    iScore=0;
                }
                int color = DetectScoreConstant.getScoreLevelColor(mContext, iScore);
                mScoreProgressView[index].setProgressColor(color);
                mScoreProgressView[index].setProgress(iScore / 100f);
            }else {
                // Non-numeric values empty the ring. NO_DATA shows the not-supported string; any
                // other text shows the grade.
                if (NO_DATA.equals(score)){
                    mScoreTextView[index].setText(getResources().getString(R.string.result_not_support));
                }else {
                    mScoreTextView[index].setText(grade);
                }
                mScoreProgressView[index].setProgressColor(DetectScoreConstant.getScoreLevelColor(mContext, 0));
                mScoreProgressView[index].setProgress(0);
            }
        }
    }

    /**
     * 进入监测详情页面
     */
    @OnClick(R.id.btn_to_detect_detail_page)
    void toDetailPage(View v) {
        // When AntiShake.check returns true for this button's id, the click is ignored.
        if (AntiShake.check(v.getId())) {
            return;
        }

        Intent intent=new Intent(mContext, DetectionTemplateDetailActivity.class);
        // Passes the current item and car as they are now, including a null car if setCarInfo was
        // never called.
        intent.putExtra("detect_detail", mScoreItem);
        intent.putExtra("detect_car_info", mCarInfo);
        mContext.startActivity(intent);
    }

    // 使用正则表达式判断是否是数字
    public static boolean isNumeric(String str) {
        // Accepts an optional minus, digits and an optional fraction with at least one digit, and
        // matches() tests the whole string. "12" and "-3.5" pass; ".5", "12." and "1e3" fail. The
        // pattern is compiled anew on every call.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    @OnClick(R.id.trouble_detail_layout)
    void toShowTroubleCodeDetails() {
        // Uses the layout's id as the debounce key, unlike toDetailPage, which passes the clicked
        // view's id.
        if (AntiShake.check(R.id.trouble_detail_layout)) {
            return;
        }
        // With no stored code in any group, a "无故障码" toast is shown instead of opening the screen.
        if(TextUtils.isEmpty(mTroubleCode03)&&TextUtils.isEmpty(mTroubleCode07)&&TextUtils.isEmpty(mTroubleCode0A)){
            Toast.makeText(mContext, "无故障码",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(mContext, TroubleCodeDetailActivity.class);
        // Only groups that have codes are added, so the receiving screen finds no extra for the
        // others.
        if(!TextUtils.isEmpty(mTroubleCode03)){
            intent.putExtra("trouble_code03", mTroubleCode03);
        }
        if(!TextUtils.isEmpty(mTroubleCode07)){
            intent.putExtra("trouble_code07", mTroubleCode07);
        }
        if(!TextUtils.isEmpty(mTroubleCode0A)){
            intent.putExtra("trouble_code0A", mTroubleCode0A);
        }
        mContext.startActivity(intent);
    }

    @OnClick({R.id.car_score_engine_layout, R.id.car_score_battery_layout, R.id.car_score_coolant_layout,
            R.id.car_score_carbon_layout, R.id.car_score_engine_oil_layout})
    public void onViewClicked(View view) {
        // Maps each clicked score row to its suggestion slot: engine reads index 2, battery 0,
        // coolant 1, carbon 3, oil 4.
        switch (view.getId()) {
            case R.id.car_score_engine_layout:
                // Shows whatever the suggestion view holds, which is empty if that group was never
                // drawn.
                showDialog(mSuggestionTextView[2].getText().toString());
                break;
            case R.id.car_score_battery_layout:
                showDialog(mSuggestionTextView[0].getText().toString());
                break;
            case R.id.car_score_coolant_layout:
                showDialog(mSuggestionTextView[1].getText().toString());
                break;
            case R.id.car_score_carbon_layout:
                showDialog(mSuggestionTextView[3].getText().toString());
                break;
            case R.id.car_score_engine_oil_layout:
                showDialog(mSuggestionTextView[4].getText().toString());
                break;
        }
    }

    /**
     * 显示详情对话框
     */
    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message)
                .setPositiveButton(R.string.show_details, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(mContext, DetectionTemplateDetailActivity.class);
                        intent.putExtra("detect_detail", mScoreItem);
                        intent.putExtra("detect_car_info", mCarInfo);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
