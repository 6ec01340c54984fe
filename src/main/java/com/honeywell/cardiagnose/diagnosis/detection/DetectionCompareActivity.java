/*
 * Shows two detection records side by side, taken from the SCORE_ITEM_LEFT and SCORE_ITEM_RIGHT
 * extras in onCreate. onResume fills each side: the detection time, five score columns, five
 * suggestions and three fault-code fields. Score views are indexed in the order engine, battery,
 * coolant, carbon and engine oil, while the suggestion views use battery, coolant, engine, carbon
 * and engine oil. Throughout, the string "NO DATA" is treated like an empty value, and "&&" inside
 * server text acts as a separator: line breaks in suggestions, commas in fault codes. Any section
 * missing from a record leaves its views as the layout set them.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.score.FaultCode;
import com.honeywell.cardiagnose.bean.car.score.Score;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.utils.DateTimeUtil;
import com.honeywell.cardiagnose.utils.StringUtil;

/**
 * 两次解读比较界面
 *
 */
public class DetectionCompareActivity extends BaseActivity {

    /**
     * These keys are also used by DetectionChooseActivity when it builds the launching intent.
     */
    public static final String SCORE_ITEM_LEFT                  = "score_item_left";
    public static final String SCORE_ITEM_RIGHT                 = "score_item_right";

    /**
     * Either item stays null when its extra is absent, and onResume then skips that whole side.
     */
    private ScoreItem          mScoreItemLeft                   = null;
    private ScoreItem          mScoreItemRight                  = null;

    @BindView(R.id.detect_time_left)
    TextView mTimeLeftTextView;
    @BindView(R.id.detect_time_right)
    TextView mTimeRightTextView;

    /**
     * The id order fixes the index passed to setScoreItemView: 0 engine, 1 battery, 2 coolant, 3
     * carbon, 4 engine oil; the column arrays below follow the same order.
     */
    @BindViews({R.id.engine_score_text_left, R.id.battery_score_text_left,
            R.id.coolant_score_text_left, R.id.carbon_score_text_left,
            R.id.engine_oil_score_text_left})
    TextView[] mScoreLeftTextView;
    @BindViews({R.id.engine_score_text_right, R.id.battery_score_text_right,
            R.id.coolant_score_text_right, R.id.carbon_score_text_right,
            R.id.engine_oil_score_text_right})
    TextView[] mScoreRightTextView;

    /**
     * Each column is driven only through setData with a value (or -1), a maximum of 100 and which
     * side it belongs to.
     */
    @BindViews({R.id.engine_score_column_left, R.id.battery_score_column_left,
            R.id.coolant_score_column_left, R.id.carbon_score_column_left,
            R.id.engine_oil_score_column_left})
    CompareColumn[] mCompareColumnsLeft;
    @BindViews({R.id.engine_score_column_right, R.id.battery_score_column_right,
            R.id.coolant_score_column_right, R.id.carbon_score_column_right,
            R.id.engine_oil_score_column_right})
    CompareColumn[] mCompareColumnsRight;

    /**
     * setSuggestion fills these by index in a different order from the scores: 0 battery, 1
     * coolant, 2 engine, 3 carbon, 4 engine oil.
     */
    @BindViews({R.id.suggestion1_left, R.id.suggestion2_left, R.id.suggestion3_left,
            R.id.suggestion4_left, R.id.suggestion5_left})
    TextView[] mSuggestionLeftTextView;
    @BindViews({R.id.suggestion1_right, R.id.suggestion2_right, R.id.suggestion3_right,
            R.id.suggestion4_right, R.id.suggestion5_right})
    TextView[] mSuggestionRightTextView;

    /**
     * setTroubleCode fills index 0 from the M03 codes, 1 from the M07 codes and 2 from the M0A
     * codes, matching the current, unsolved and permanent views.
     */
    @BindViews({R.id.current_trouble_code_left, R.id.unsolved_trouble_code_left,
            R.id.permanent_trouble_code_left})
    TextView[] mTroubleCodeLeftTextView;
    @BindViews({R.id.current_trouble_code_right, R.id.unsolved_trouble_code_right,
            R.id.permanent_trouble_code_right})
    TextView[] mTroubleCodeRightTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The items are read once here; onResume renders them again from these fields on every
        // resume.
        if(intent != null){
            mScoreItemLeft = (ScoreItem)intent.getSerializableExtra
                    (SCORE_ITEM_LEFT);
            mScoreItemRight = (ScoreItem)intent.getSerializableExtra
                    (SCORE_ITEM_RIGHT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A side is drawn only when its item and its Score both exist; otherwise its time, columns
        // and texts keep their layout defaults.
        if(mScoreItemLeft != null && mScoreItemLeft.getScore() != null){
            Score score = mScoreItemLeft.getScore();
            mTimeLeftTextView.setText(DateTimeUtil.cUTC2Local(mScoreItemLeft.getTime()));

            // Each section is null-checked on its own, so a record without misfire data leaves
            // column 0 untouched while the other columns still render.
            if (score.getMisfire() != null)
            setScoreItemView(mCompareColumnsLeft, mScoreLeftTextView,
                    score.getMisfire().getPMF(),
                    score.getMisfire().getPMFGrade(),
                    0, true);

            if (score.getBattery() != null)
            setScoreItemView(mCompareColumnsLeft, mScoreLeftTextView,
                    score.getBattery().getScore(),
                    score.getBattery().getGrade(),
                    1, true);

            if (score.getCoolant() != null)
            setScoreItemView(mCompareColumnsLeft, mScoreLeftTextView,
                    score.getCoolant().getScore(),
                    score.getCoolant().getGrade(),
                    2, true);

            // The integrated section feeds two columns, carbon at index 3 and engine oil at index
            // 4.
            if (score.getIntegrated() != null)
            setScoreItemView(mCompareColumnsLeft, mScoreLeftTextView,
                    score.getIntegrated().getCarbon(),
                    score.getIntegrated().getCarbonGrade(),
                    3, true);

            if (score.getIntegrated() != null)
            setScoreItemView(mCompareColumnsLeft, mScoreLeftTextView,
                    score.getIntegrated().getOilLifetime(),
                    score.getIntegrated().getOilLifetimeGrade(),
                    4, true);

            // Suggestions are always attempted; fault codes only when the record has a FaultCode,
            // since setTroubleCode does not check for null.
            setSuggestion(mSuggestionLeftTextView, score);
            if(score.getFaultCode() != null) {
                setTroubleCode(mTroubleCodeLeftTextView, score);
            }
        }

        if(mScoreItemRight != null && mScoreItemRight.getScore() != null){
            Score score = mScoreItemRight.getScore();
            // Mirrors the left side with isLeftData false, filling the right-hand arrays.
            mTimeRightTextView.setText(DateTimeUtil.cUTC2Local(mScoreItemRight.getTime()));

            if (score.getMisfire() != null)
            setScoreItemView(mCompareColumnsRight, mScoreRightTextView,
                    score.getMisfire().getPMF(),
                    score.getMisfire().getPMFGrade(),
                    0, false);
            if (score.getBattery() != null)
            setScoreItemView(mCompareColumnsRight, mScoreRightTextView,
                    score.getBattery().getScore(),
                    score.getBattery().getGrade(),
                    1, false);
            if (score.getCoolant() != null)
            setScoreItemView(mCompareColumnsRight, mScoreRightTextView,
                    score.getCoolant().getScore(),
                    score.getCoolant().getGrade(),
                    2, false);
            if (score.getIntegrated() != null)
            setScoreItemView(mCompareColumnsRight, mScoreRightTextView,
                    score.getIntegrated().getCarbon(),
                    score.getIntegrated().getCarbonGrade(),
                    3, false);
            if (score.getIntegrated() != null)
            setScoreItemView(mCompareColumnsRight, mScoreRightTextView,
                    score.getIntegrated().getOilLifetime(),
                    score.getIntegrated().getOilLifetimeGrade(),
                    4, false);

            setSuggestion(mSuggestionRightTextView, score);
            if(score.getFaultCode() != null) {
                setTroubleCode(mTroubleCodeRightTextView, score);
            }
        }
    }

    /**
     * 设置分数视图
     *
     * @param columns      柱状图数组
     * @param tvScoreArray 分数文本数组
     * @param score        分数
     * @param grade        等级
     * @param index        数组下标
     * @param isLeftData   是否为左侧数据
     */
    private void setScoreItemView(CompareColumn[] columns, TextView[]
            tvScoreArray, String score, String grade, int index, boolean isLeftData) {

        // An empty grade first blanks the column with -1, but a numeric score below then
        // overwrites it, so the -1 sticks only when the score is empty or non-numeric.
        if (StringUtil.isEmpty(grade)) {
            columns[index].setData(-1, 100, isLeftData);
        }
        // An empty score leaves the text view as it was, so only the column may have changed.
        if (StringUtil.isEmpty(score)) {
            return;
        }
        // For a numeric score the text shows the grade, not the number, and the column gets the
        // number against a maximum of 100; a score of "-5" is drawn as 0.
        if (StringUtil.isNumeric(score)) {
            tvScoreArray[index].setText(grade);
            int scoreValue = Integer.valueOf(score);
            if (scoreValue < 0) {
                scoreValue = 0;
            }
            columns[index].setData(scoreValue, 100, isLeftData);
        } else {
            // Non-numeric scores never draw a bar: "NO DATA" shows the localized not-supported
            // text, any other value is shown as is, and the column gets -1.
            if ("NO DATA".equals(score)) {
                tvScoreArray[index].setText(getResources().getString(R.string
                        .result_not_support));
            } else {
                tvScoreArray[index].setText(score);
            }
            columns[index].setData(-1, 100, isLeftData);
        }
    }

    /**
     * 解读建议
     *
     * @param tvSuggestionArray 建议文本数组
     * @param score             检测分数
     */
    private void setSuggestion(TextView[] tvSuggestionArray, Score score) {
        // Null check first, since every branch below dereferences score.
        if (score == null) {
            return;
        }

        //电瓶
        if (score.getBattery() != null) {
            // Builds the battery text from three optional parts, each skipped when empty or "NO
            // DATA"; the first two are followed by a newline. Example: evaluation "a&&b", no V0
            // text and V4 "c" give "a&&b\nc", which becomes "a\nb\nc" after the replacement below.
            String txtSuggestion = "";
            if (StringUtil.isEmpty(score.getBattery().getEvaluation()) == false
                    && !"NO DATA".equals(score.getBattery().getEvaluation()))
                txtSuggestion = score.getBattery().getEvaluation() + "\n";
            if (StringUtil.isEmpty(score.getBattery().getV0Evaluation()) == false
                    && !"NO DATA".equals(score.getBattery().getV0Evaluation()))
                txtSuggestion += score.getBattery().getV0Evaluation() + "\n";
            if (StringUtil.isEmpty(score.getBattery().getV4Evaluation()) == false
                    && !"NO DATA".equals(score.getBattery().getV4Evaluation()))
                txtSuggestion += score.getBattery().getV4Evaluation();

            // Only when all three parts were skipped does the battery slot show its label plus the
            // not-supported text.
            if (StringUtil.isEmpty(txtSuggestion) == false) {
                txtSuggestion = txtSuggestion.replaceAll("&&", "\n");
                tvSuggestionArray[0].setText(txtSuggestion);
            } else {
                tvSuggestionArray[0].setText(getResources()
                        .getString(R.string.battery) + getResources().getString(R.string
                        .no_data_not_support));
            }
        }

        //冷却系统
        if (score.getCoolant() != null) {
            // Coolant uses one evaluation string with the same skip rule; a missing value shows
            // the coolant label plus not-supported.
            if (StringUtil.isEmpty(score.getCoolant().getEvaluation()) == false
                    && !"NO DATA".equals(score.getCoolant().getEvaluation())) {
                String txtClSystemSuggestion = score.getCoolant().getEvaluation().replaceAll("&&",
                        "\n");
                tvSuggestionArray[1].setText
                        (txtClSystemSuggestion);
            } else
                tvSuggestionArray[1].setText
                        (getResources().getString(R.string.coolant_system) + getResources()
                        .getString(R.string.no_data_not_support));
        }

        //引擎
        if (score.getMisfire() != null) {
            // Only the first misfire evaluation is used for the engine suggestion.
            if (StringUtil.isEmpty(score.getMisfire().getPMFEvaluation1()) == false
                    && !"NO DATA".equals(score.getMisfire()
                    .getPMFEvaluation1())) {
                String txtEngineSuggestion = score.getMisfire().getPMFEvaluation1().replaceAll
                        ("&&", "\n");
                tvSuggestionArray[2].setText(txtEngineSuggestion);
            } else
                tvSuggestionArray[2].setText(getResources().getString
                        (R.string.engine) + getResources().getString(R.string
                        .no_data_not_support));
        }

        //积碳 & 机油
        if (score.getIntegrated() != null) {
            // One integrated section supplies two independent suggestions, carbon at index 3 and
            // engine oil at index 4, each with its own fallback.
            if (StringUtil.isEmpty(score.getIntegrated().getCarbonEvaluation()) ==
                    false && !"NO DATA".equals(score.getIntegrated()
                    .getCarbonEvaluation())) {
                String txtCarbonDepositSuggestion = score.getIntegrated().getCarbonEvaluation()
                        .replaceAll("&&", "\n");
                tvSuggestionArray[3].setText
                        (txtCarbonDepositSuggestion);
            } else
                tvSuggestionArray[3].setText(getResources()
                        .getString(R.string.carbon_deposit) + getResources().getString(R.string
                        .no_data_not_support));

            if (StringUtil.isEmpty(score.getIntegrated().getOilLifetimeEvaluation()) ==
                    false && !"NO DATA".equals(score.getIntegrated()
                    .getOilLifetimeEvaluation())) {
                String txtEngineOilSuggestion = score.getIntegrated().getOilLifetimeEvaluation()
                        .replaceAll("&&", "\n");
                tvSuggestionArray[4].setText
                        (txtEngineOilSuggestion);
            } else
                tvSuggestionArray[4].setText(getResources()
                        .getString(R.string.engine_oil) + getResources().getString(R.string
                        .no_data_not_support));
        }
    }

    /**
     * 显示故障码结果
     *
     * @param ftcStatusArray 故障码文本数组
     * @param score          检测分数
     */
    private void setTroubleCode(TextView[] ftcStatusArray, Score score) {
        // Unlike the rest of this class, the "NO DATA" checks for fault codes here ignore case.
        FaultCode fault = score.getFaultCode();
        String result = null;
        //当前故障码
        if (StringUtil.isEmpty(fault.getM03Code()) == false && !"NO DATA"
                .equalsIgnoreCase(fault.getM03Code())) {
            result = fault.getM03Code();
            // "&&" becomes a comma, and then a single leading comma is dropped: "&&X1&&X2" becomes
            // ",X1,X2", then "X1,X2"; "&&&&X1" still keeps one comma, ",X1".
            result = result.replaceAll("&&", ",");
            if (result.startsWith(",")) {
                result = result.substring(1);
            }
            ftcStatusArray[0].setText(result);
        } else {
            // Empty or "NO DATA" codes show the fixed text 无 rather than leaving the field blank.
            ftcStatusArray[0].setText("无");
        }

        //未决故障码
        if (StringUtil.isEmpty(fault.getM07Code()) == false && !"NO DATA"
                .equalsIgnoreCase(fault.getM07Code())) {
            // Unsolved codes from M07 follow the same separator and leading-comma handling.
            result = fault.getM07Code();
            result = result.replaceAll("&&", ",");
            if (result.startsWith(",")) {
                result = result.substring(1);
            }
            ftcStatusArray[1].setText(result);
        } else {
            ftcStatusArray[1].setText("无");
        }

        //永久故障码
        if (StringUtil.isEmpty(fault.getM0ACode()) == false && !"NO DATA"
                .equalsIgnoreCase(fault.getM0ACode())) {
            // Permanent codes from M0A follow the same separator and leading-comma handling.
            result = fault.getM0ACode();
            result = result.replaceAll("&&", ",");
            if (result.startsWith(",")) {
                result = result.substring(1);
            }
            ftcStatusArray[2].setText(result);
        } else {
            ftcStatusArray[2].setText("无");
        }
    }
}
