/*
 * Wires the activity's two buttons to its click methods as a ButterKnife Unbinder. The constructor
 * finds each required view in the source view, which defaults to the window's decor view. It
 * stores each view and gives it a debouncing listener that forwards to onViewClicked or
 * onFuelClicked. unbind clears the target and detaches and forgets both listeners.
 */
package com.honeywell.cardiagnose.gadgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class ElectricTorchActivity_ViewBinding implements Unbinder {
  private ElectricTorchActivity target;

  private View view2131296418;

  private View view2131296419;

  @UiThread
  public ElectricTorchActivity_ViewBinding(ElectricTorchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricTorchActivity_ViewBinding(final ElectricTorchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.bt_navigation, "method 'onViewClicked'");
    view2131296418 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_new_fuel, "method 'onFuelClicked'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
