/*
 * Binds the views of a two-column comparison screen to fields of DetectionCompareActivity and
 * releases them again. The constructor looks up each view by resource id under the source view and
 * stores it, grouping matching rows into arrays. Within each array, position encodes the row, and
 * the left and right arrays use the same order. So index i on both sides refers to the same item.
 * unbind() clears every field and may be called only once.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DetectionCompareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null as its "already cleared" marker.
   */
  private DetectionCompareActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity must have called
   * setContentView before this runs or the required lookups fail.
   */
  @UiThread
  public DetectionCompareActivity_ViewBinding(DetectionCompareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionCompareActivity_ViewBinding(DetectionCompareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // string only names the field in that error message.
    target.mTimeLeftTextView = Utils.findRequiredViewAsType(source, R.id.detect_time_left, "field 'mTimeLeftTextView'", TextView.class);
    target.mTimeRightTextView = Utils.findRequiredViewAsType(source, R.id.detect_time_right, "field 'mTimeRightTextView'", TextView.class);
    // arrayOf keeps argument order, so index 0 is the engine column, then battery, coolant, carbon
    // and engine oil at index 4; code that indexes these arrays depends on that order.
    target.mCompareColumnsLeft = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.engine_score_column_left, "field 'mCompareColumnsLeft'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.battery_score_column_left, "field 'mCompareColumnsLeft'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.coolant_score_column_left, "field 'mCompareColumnsLeft'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.carbon_score_column_left, "field 'mCompareColumnsLeft'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.engine_oil_score_column_left, "field 'mCompareColumnsLeft'", CompareColumn.class));
    // Same five-row order as the left columns, so mCompareColumnsLeft[i] and
    // mCompareColumnsRight[i] describe the same item.
    target.mCompareColumnsRight = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.engine_score_column_right, "field 'mCompareColumnsRight'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.battery_score_column_right, "field 'mCompareColumnsRight'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.coolant_score_column_right, "field 'mCompareColumnsRight'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.carbon_score_column_right, "field 'mCompareColumnsRight'", CompareColumn.class),
        Utils.findRequiredViewAsType(source, R.id.engine_oil_score_column_right, "field 'mCompareColumnsRight'", CompareColumn.class));
    // Score labels follow the column order, so mScoreLeftTextView[i] labels
    // mCompareColumnsLeft[i].
    target.mScoreLeftTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.engine_score_text_left, "field 'mScoreLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.battery_score_text_left, "field 'mScoreLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.coolant_score_text_left, "field 'mScoreLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.carbon_score_text_left, "field 'mScoreLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.engine_oil_score_text_left, "field 'mScoreLeftTextView'", TextView.class));
    target.mScoreRightTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.engine_score_text_right, "field 'mScoreRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.battery_score_text_right, "field 'mScoreRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.coolant_score_text_right, "field 'mScoreRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.carbon_score_text_right, "field 'mScoreRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.engine_oil_score_text_right, "field 'mScoreRightTextView'", TextView.class));
    // Only three entries, current, unsolved and permanent, so these arrays must not be indexed
    // with the five-row indices used above.
    target.mTroubleCodeLeftTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.current_trouble_code_left, "field 'mTroubleCodeLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.unsolved_trouble_code_left, "field 'mTroubleCodeLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.permanent_trouble_code_left, "field 'mTroubleCodeLeftTextView'", TextView.class));
    target.mTroubleCodeRightTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.current_trouble_code_right, "field 'mTroubleCodeRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.unsolved_trouble_code_right, "field 'mTroubleCodeRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.permanent_trouble_code_right, "field 'mTroubleCodeRightTextView'", TextView.class));
    // Suggestions 1 through 5 map to indices 0 through 4.
    target.mSuggestionLeftTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.suggestion1_left, "field 'mSuggestionLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion2_left, "field 'mSuggestionLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion3_left, "field 'mSuggestionLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion4_left, "field 'mSuggestionLeftTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion5_left, "field 'mSuggestionLeftTextView'", TextView.class));
    target.mSuggestionRightTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.suggestion1_right, "field 'mSuggestionRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion2_right, "field 'mSuggestionRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion3_right, "field 'mSuggestionRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion4_right, "field 'mSuggestionRightTextView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.suggestion5_right, "field 'mSuggestionRightTextView'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling views, so a second call
    // sees null and fails.
    DetectionCompareActivity target = this.target;
    // A repeated unbind() throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later access to them in the
    // activity must handle null.
    target.mTimeLeftTextView = null;
    target.mTimeRightTextView = null;
    target.mCompareColumnsLeft = null;
    target.mCompareColumnsRight = null;
    target.mScoreLeftTextView = null;
    target.mScoreRightTextView = null;
    target.mTroubleCodeLeftTextView = null;
    target.mTroubleCodeRightTextView = null;
    target.mSuggestionLeftTextView = null;
    target.mSuggestionRightTextView = null;
  }
}
