/*
 * Connects TireAnalysisActivity's annotated fields to its views. The constructor looks up the two
 * charts, the icon and the position text under a root view and casts each one to its field type.
 * It loads the tire position array and routes icon clicks to onSettingClicked through a debouncing
 * listener. unbind reverses this and may run only once.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;

public class TireAnalysisActivity_ViewBinding implements Unbinder {
  private TireAnalysisActivity target;

  /**
   * Holds the icon view so that unbind can detach its click listener.
   */
  private View talIconTwoView;

  @UiThread
  public TireAnalysisActivity_ViewBinding(TireAnalysisActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TireAnalysisActivity_ViewBinding(final TireAnalysisActivity target, View source) {
    this.target = target;

    target.mTirePressureChat = Utils.findRequiredViewAsType(source, R.id.tire_pressure_chat, "field 'mTirePressureChat'", LineChart.class);
    target.mTireTempChat = Utils.findRequiredViewAsType(source, R.id.tire_temp_chat, "field 'mTireTempChat'", LineChart.class);
    View view;
    // A missing view with this id throws, and the message names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.tal_icon_two, "field 'addView' and method 'onSettingClicked'");
    target.addView = Utils.castView(view, R.id.tal_icon_two, "field 'addView'", ImageView.class);
    talIconTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
    target.mTpPosition = Utils.findRequiredViewAsType(source, R.id.tp_position, "field 'mTpPosition'", TextView.class);

    Resources res = source.getContext().getResources();
    target.tirePositionStirng = res.getStringArray(R.array.tire_postion);
  }

  @Override
  @CallSuper
  public void unbind() {
    TireAnalysisActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTirePressureChat = null;
    target.mTireTempChat = null;
    target.addView = null;
    target.mTpPosition = null;

    // Detaching the listener stops later clicks from calling into the released activity.
    talIconTwoView.setOnClickListener(null);
    talIconTwoView = null;
  }
}
