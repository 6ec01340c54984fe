/*
 * Wires EngineTestActivity's annotated fields and click handlers to its layout, and undoes that in
 * unbind. The constructor looks up six views by id and fails at once if any is missing or of the
 * wrong type. It attaches DebouncingOnClickListener instances that forward clicks on the check and
 * continue buttons to onEngineClicked and onContinue. It also loads the engine smoothness string
 * array into engineSmoothString from the source view's resources. The two clickable views are kept
 * in fields so unbind can remove their listeners.
 */
package com.honeywell.cardiagnose.diagnosis.enginetest;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;

public class EngineTestActivity_ViewBinding implements Unbinder {
  private EngineTestActivity target;

  private View view2131296416;

  private View view2131296415;

  @UiThread
  public EngineTestActivity_ViewBinding(EngineTestActivity target) {
    // Without an explicit source, the activity's decor view is searched, which contains its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngineTestActivity_ViewBinding(final EngineTestActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported with
    // both.
    view = Utils.findRequiredView(source, R.id.bt_engine_check, "field 'mBtEngineCheck' and method 'onEngineClicked'");
    target.mBtEngineCheck = Utils.castView(view, R.id.bt_engine_check, "field 'mBtEngineCheck'", Button.class);
    view2131296416 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not start
    // two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEngineClicked();
      }
    });
    target.mViewButton = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'mViewButton'", LinearLayout.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.mTvEngineToast = Utils.findRequiredViewAsType(source, R.id.tv_engine_toast, "field 'mTvEngineToast'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_continue_check, "field 'mBtContinueCheck' and method 'onContinue'");
    target.mBtContinueCheck = Utils.castView(view, R.id.bt_continue_check, "field 'mBtContinueCheck'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });

    Context context = source.getContext();
    // The array comes from resources rather than from a view, and unbind leaves it set.
    target.engineSmoothString = context.getResources().getStringArray(R.array.quick_check_engine_smooth_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineTestActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtEngineCheck = null;
    target.mViewButton = null;
    target.mLineChart = null;
    target.mTvEngineToast = null;
    target.mRvList = null;
    target.mBtContinueCheck = null;

    // Removing the listeners stops a view that outlives the binding from calling back into the
    // activity.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
