/*
 * Binds the two chart fields of OxygenDataChat to their views by id and clears them again. The
 * activity's ButterKnife.bind call sets this up, and unbind nulls the fields.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;

public class OxygenDataChat_ViewBinding implements Unbinder {
  private OxygenDataChat target;

  @UiThread
  public OxygenDataChat_ViewBinding(OxygenDataChat target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OxygenDataChat_ViewBinding(OxygenDataChat target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.oxygen_chat1, "field 'mChart'", LineChart.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.oxygen_bar_chat, "field 'mBarChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OxygenDataChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw the exception above.
    this.target = null;

    target.mChart = null;
    target.mBarChart = null;
  }
}
