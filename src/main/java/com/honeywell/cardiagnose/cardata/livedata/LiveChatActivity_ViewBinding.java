/*
 * Binds the activity's chart and text fields to their views, looked up by id. By default the
 * search runs in the window's decor view. Each view is required and must have the declared type.
 * unbind sets the fields back to null, and calling it a second time throws IllegalStateException.
 */
package com.honeywell.cardiagnose.cardata.livedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;

//AUTO GENERATE CODE
public class LiveChatActivity_ViewBinding implements Unbinder {
  private LiveChatActivity target;

  @UiThread
  public LiveChatActivity_ViewBinding(LiveChatActivity target) {
    // Takes the whole window's view tree as the place to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChatActivity_ViewBinding(LiveChatActivity target, View source) {
    this.target = target;

    target.mDynamicChart1 = Utils.findRequiredViewAsType(source, R.id.dynamic_chart1, "field 'mDynamicChart1'", LineChart.class);
    target.mDynamicChart2 = Utils.findRequiredViewAsType(source, R.id.dynamic_chart2, "field 'mDynamicChart2'", LineChart.class);
    target.mDynamicChart3 = Utils.findRequiredViewAsType(source, R.id.dynamic_chart3, "field 'mDynamicChart3'", LineChart.class);
    target.mLivingResult = Utils.findRequiredViewAsType(source, R.id.living_result, "field 'mLivingResult'", TextView.class);
    target.mLivingTitle = Utils.findRequiredViewAsType(source, R.id.living_title, "field 'mLivingTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.mDynamicChart1 = null;
    target.mDynamicChart2 = null;
    target.mDynamicChart3 = null;
    target.mLivingResult = null;
    target.mLivingTitle = null;
  }
}
