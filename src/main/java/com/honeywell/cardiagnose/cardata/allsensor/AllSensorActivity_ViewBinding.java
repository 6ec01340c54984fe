/*
 * Connects AllSensorActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id in source, assigns the typed
 * fields, and installs DebouncingOnClickListener instances that call onViewClicked or
 * onFreezeClick. The clickable views are kept in fields so that unbind can remove their listeners.
 * unbind clears the activity's fields and the listeners, and it can run only once.
 */
package com.honeywell.cardiagnose.cardata.allsensor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class AllSensorActivity_ViewBinding implements Unbinder {
  private AllSensorActivity target;

  private View view2131297094;

  private View view2131296702;

  private View view2131296703;

  private View view2131296704;

  private View view2131296705;

  private View view2131296706;

  @UiThread
  public AllSensorActivity_ViewBinding(AllSensorActivity target) {
    // Uses the window's decor view, so setContentView must have run first, as in the activity's
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSensorActivity_ViewBinding(final AllSensorActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source, so a layout missing any of these
    // views fails at bind time.
    target.mAllList = Utils.findRequiredViewAsType(source, R.id.lvTest, "field 'mAllList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.read_all, "field 'mReadAll' and method 'onViewClicked'");
    target.mReadAll = Utils.castView(view, R.id.read_all, "field 'mReadAll'", Button.class);
    view2131297094 = view;
    // The debouncing listener collapses rapid repeated taps on "read all" into a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mulitBt = Utils.findRequiredViewAsType(source, R.id.mulitMode_bt, "field 'mulitBt'", Button.class);
    target.mFreezenView = Utils.findRequiredViewAsType(source, R.id.freezen_view, "field 'mFreezenView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.freezen_button_1, "method 'onViewClicked'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both handlers are bound to this button and run in order: onViewClicked first, then
    // onFreezeClick.
    view = Utils.findRequiredView(source, R.id.freezen_button_2, "method 'onViewClicked' and method 'onFreezeClick'");
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onFreezeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.freezen_button_3, "method 'onViewClicked' and method 'onFreezeClick'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onFreezeClick(p0);
      }
    });
    // Buttons 4 and 5 are bound only to onFreezeClick.
    view = Utils.findRequiredView(source, R.id.freezen_button_4, "method 'onFreezeClick'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreezeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.freezen_button_5, "method 'onFreezeClick'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreezeClick(p0);
      }
    });
    // Array order follows the ids listed in the activity's BindViews annotation, buttons 1 to 5.
    target.freezenButtons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.freezen_button_1, "field 'freezenButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.freezen_button_2, "field 'freezenButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.freezen_button_3, "field 'freezenButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.freezen_button_4, "field 'freezenButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.freezen_button_5, "field 'freezenButtons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSensorActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllList = null;
    target.mReadAll = null;
    target.mulitBt = null;
    target.mFreezenView = null;
    target.freezenButtons = null;

    // Removing each listener drops its reference to target, so the views no longer hold the
    // activity.
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
  }
}
