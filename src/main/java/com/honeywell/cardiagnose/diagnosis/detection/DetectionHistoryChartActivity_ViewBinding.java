/*
 * Binds the views of the detection history chart screen to the activity's fields with ButterKnife,
 * and clears them again. The one-argument constructor takes the window's decor view as the search
 * root and hands it to the two-argument constructor. That constructor looks up each id, checks the
 * view's type and stores it in the matching package-visible field on the activity. unbind() may
 * run once per binding: it drops the activity reference first, then nulls every field it set.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

/**
 * The held activity doubles as a flag. It is non-null while bindings are live and becomes null
 * once unbind() has run.
 */
public class DetectionHistoryChartActivity_ViewBinding implements Unbinder {
  private DetectionHistoryChartActivity target;

  @UiThread
  public DetectionHistoryChartActivity_ViewBinding(DetectionHistoryChartActivity target) {
    // The decor view is the window's root, so the content set with setContentView must already be
    // in place; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionHistoryChartActivity_ViewBinding(DetectionHistoryChartActivity target,
      View source) {
    this.target = target;

    // Each lookup either returns a view of the stated class or fails with an exception. The quoted
    // field description is what appears in that failure message, so a layout without one of these
    // ids stops binding at once.
    target.mLinearLayoutContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLinearLayoutContent'", LinearLayout.class);
    target.mEngineLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_1, "field 'mEngineLinearLayout'", LinearLayout.class);
    target.mBatteryLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_2, "field 'mBatteryLinearLayout'", LinearLayout.class);
    target.mCollingLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_3, "field 'mCollingLinearLayout'", LinearLayout.class);
    target.mCarbonLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_4, "field 'mCarbonLinearLayout'", LinearLayout.class);
    target.mEngineOilLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_5, "field 'mEngineOilLinearLayout'", LinearLayout.class);
    // The five charts must be CustomeLineChartView instances in the layout; a plain view under
    // these ids fails the type check.
    target.mEngineLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart_engine, "field 'mEngineLineChart'", CustomeLineChartView.class);
    target.mBatteryLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart_battery, "field 'mBatteryLineChart'", CustomeLineChartView.class);
    target.mCollingLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart_collant, "field 'mCollingLineChart'", CustomeLineChartView.class);
    target.mCarbonLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart_carbon, "field 'mCarbonLineChart'", CustomeLineChartView.class);
    target.mEngineOilLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart_engine_oil, "field 'mEngineOilLineChart'", CustomeLineChartView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mBatteryScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_battery_score, "field 'mBatteryScoreTextView'", TextView.class);
    target.mEngineScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_engine_score, "field 'mEngineScoreTextView'", TextView.class);
    target.mCollingScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_col_score, "field 'mCollingScoreTextView'", TextView.class);
    target.mCarbonScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_carbon_score, "field 'mCarbonScoreTextView'", TextView.class);
    target.mEngineOilScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_engine_oil_score, "field 'mEngineOilScoreTextView'", TextView.class);
    // The scroll container must be the custom CustomScrollView type, not a stock ScrollView.
    target.mCustomScrollView = Utils.findRequiredViewAsType(source, R.id.customView, "field 'mCustomScrollView'", CustomScrollView.class);
    target.mRelativeTime = Utils.findRequiredViewAsType(source, R.id.rl_test_time, "field 'mRelativeTime'", RelativeLayout.class);
    target.mRelativeCarNum = Utils.findRequiredViewAsType(source, R.id.rl_car_num, "field 'mRelativeCarNum'", RelativeLayout.class);
    target.mTextViewCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTextViewCarNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and cleared before the fields are touched. A second call
    // therefore sees null and throws "Bindings already cleared." instead of repeating the work.
    DetectionHistoryChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so any code that still reads
    // these views must not run after unbind().
    target.mLinearLayoutContent = null;
    target.mEngineLinearLayout = null;
    target.mBatteryLinearLayout = null;
    target.mCollingLinearLayout = null;
    target.mCarbonLinearLayout = null;
    target.mEngineOilLinearLayout = null;
    target.mEngineLineChart = null;
    target.mBatteryLineChart = null;
    target.mCollingLineChart = null;
    target.mCarbonLineChart = null;
    target.mEngineOilLineChart = null;
    target.mTextViewTime = null;
    target.mBatteryScoreTextView = null;
    target.mEngineScoreTextView = null;
    target.mCollingScoreTextView = null;
    target.mCarbonScoreTextView = null;
    target.mEngineOilScoreTextView = null;
    target.mCustomScrollView = null;
    target.mRelativeTime = null;
    target.mRelativeCarNum = null;
    target.mTextViewCarNum = null;
  }
}
