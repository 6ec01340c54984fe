/*
 * Wires a DetectionResultView to the child views in its layout, then detaches them again. The
 * two-argument constructor finds each required child under the source view and stores it in a
 * field of the target. It also installs click listeners that pass taps on to the target's
 * handlers. Five score rows are collected into parallel arrays. unbind must follow the constructor
 * exactly once: it clears every field and listener the constructor set, and a second call throws.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DetectionResultView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  private DetectionResultView target;

  /**
   * Each View field here keeps a view that was given a click listener, so unbind can remove that
   * listener later; views that only fill fields on the target are not kept here.
   */
  private View view2131296989;

  private View view2131297407;

  private View view2131296470;

  private View view2131296463;

  private View view2131296468;

  private View view2131296465;

  private View view2131296471;

  @UiThread
  public DetectionResultView_ViewBinding(DetectionResultView target) {
    this(target, target);
  }

  @UiThread
  public DetectionResultView_ViewBinding(final DetectionResultView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source, naming the field in its
    // description string. It also throws if the view is not of the requested class. A layout
    // change that drops or retypes any listed view therefore fails here, at bind time.
    target.mCarPlateNumberTextView = Utils.findRequiredViewAsType(source, R.id.car_plate_number, "field 'mCarPlateNumberTextView'", TextView.class);
    target.mCarTypeTextView = Utils.findRequiredViewAsType(source, R.id.car_type_text, "field 'mCarTypeTextView'", TextView.class);
    target.mDetectTimeTextView = Utils.findRequiredViewAsType(source, R.id.detect_time, "field 'mDetectTimeTextView'", TextView.class);
    target.mDriveComfortValue = Utils.findRequiredViewAsType(source, R.id.drive_comfort_score, "field 'mDriveComfortValue'", TextView.class);
    target.mPowerPerformanceValue = Utils.findRequiredViewAsType(source, R.id.power_stable_score, "field 'mPowerPerformanceValue'", TextView.class);
    target.mSafetyPerformanceValue = Utils.findRequiredViewAsType(source, R.id.safety_performance_score, "field 'mSafetyPerformanceValue'", TextView.class);
    target.mEnvironmentalValue = Utils.findRequiredViewAsType(source, R.id.environmental_score, "field 'mEnvironmentalValue'", TextView.class);
    target.mDriveComfortStar = Utils.findRequiredViewAsType(source, R.id.drive_comfort_star, "field 'mDriveComfortStar'", DetectStarView.class);
    target.mPowerPerformanceStar = Utils.findRequiredViewAsType(source, R.id.power_stable_star, "field 'mPowerPerformanceStar'", DetectStarView.class);
    target.mSafetyPerformanceStar = Utils.findRequiredViewAsType(source, R.id.safety_performance_star, "field 'mSafetyPerformanceStar'", DetectStarView.class);
    target.mEnvironmentalStar = Utils.findRequiredViewAsType(source, R.id.environmental_star, "field 'mEnvironmentalStar'", DetectStarView.class);
    target.mCurrentTroubleCodeTextView = Utils.findRequiredViewAsType(source, R.id.current_trouble_code, "field 'mCurrentTroubleCodeTextView'", TextView.class);
    target.mUnsolvedTroubleCodeTextView = Utils.findRequiredViewAsType(source, R.id.unsolved_trouble_code, "field 'mUnsolvedTroubleCodeTextView'", TextView.class);
    target.mPermanentTroubleCodeTextView = Utils.findRequiredViewAsType(source, R.id.permanent_trouble_code, "field 'mPermanentTroubleCodeTextView'", TextView.class);
    // Each listener extends DebouncingOnClickListener. After accepting a click, it drops further
    // clicks until a re-enable it posts to the view's thread has run, so a quick double tap does
    // not run toDetailPage twice.
    view = Utils.findRequiredView(source, R.id.overview_detail_layout, "method 'toDetailPage'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailPage(p0);
      }
    });
    // toShowTroubleCodeDetails takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.trouble_detail_layout, "method 'toShowTroubleCodeDetails'");
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowTroubleCodeDetails();
      }
    });
    // All five score rows share the one handler onViewClicked; the clicked view it receives is its
    // only way to tell the rows apart.
    view = Utils.findRequiredView(source, R.id.car_score_engine_layout, "method 'onViewClicked'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_score_battery_layout, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_score_coolant_layout, "method 'onViewClicked'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_score_carbon_layout, "method 'onViewClicked'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_score_engine_oil_layout, "method 'onViewClicked'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Arrays keep argument order, so index 0 is engine, 1 battery, 2 coolant, 3 carbon and 4
    // engine oil, here and in mScoreProgressView and mItemView. For example, index 2 pairs
    // car_score_coolant_text with coolant_score_progress and car_score_coolant_layout. Reordering
    // one array without the others would pair a text with the wrong progress bar and row.
    target.mScoreTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.car_score_engine_text, "field 'mScoreTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_battery_text, "field 'mScoreTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_coolant_text, "field 'mScoreTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_carbon_text, "field 'mScoreTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_engine_oil_text, "field 'mScoreTextView'", TextView.class));
    target.mScoreProgressView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.engine_score_progress, "field 'mScoreProgressView'", CircularProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.battery_score_progress, "field 'mScoreProgressView'", CircularProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.coolant_score_progress, "field 'mScoreProgressView'", CircularProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.carbon_score_progress, "field 'mScoreProgressView'", CircularProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.engine_oil_score_progress, "field 'mScoreProgressView'", CircularProgressBar.class));
    // Maps suggestion1 to index 0 through suggestion5 to index 4.
    target.mSuggestionTextView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.suggestion1, "field 'mSuggestionTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.suggestion2, "field 'mSuggestionTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.suggestion3, "field 'mSuggestionTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.suggestion4, "field 'mSuggestionTextView'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.suggestion5, "field 'mSuggestionTextView'", TextView.class));
    // These are the same row views that got click listeners above, looked up again and checked as
    // RelativeLayout, so each row must be a RelativeLayout in the layout.
    target.mItemView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.car_score_engine_layout, "field 'mItemView'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_battery_layout, "field 'mItemView'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_coolant_layout, "field 'mItemView'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_carbon_layout, "field 'mItemView'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.car_score_engine_oil_layout, "field 'mItemView'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so any later call sees null while this
    // call can still clear the view's fields.
    DetectionResultView target = this.target;
    // A second unbind finds the field already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarPlateNumberTextView = null;
    target.mCarTypeTextView = null;
    target.mDetectTimeTextView = null;
    target.mDriveComfortValue = null;
    target.mPowerPerformanceValue = null;
    target.mSafetyPerformanceValue = null;
    target.mEnvironmentalValue = null;
    target.mDriveComfortStar = null;
    target.mPowerPerformanceStar = null;
    target.mSafetyPerformanceStar = null;
    target.mEnvironmentalStar = null;
    target.mCurrentTroubleCodeTextView = null;
    target.mUnsolvedTroubleCodeTextView = null;
    target.mPermanentTroubleCodeTextView = null;
    target.mScoreTextView = null;
    target.mScoreProgressView = null;
    target.mSuggestionTextView = null;
    target.mItemView = null;

    // Removing each listener breaks the link from the child view back to the target through the
    // captured reference, and nulling the field releases the view from this binding.
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}
