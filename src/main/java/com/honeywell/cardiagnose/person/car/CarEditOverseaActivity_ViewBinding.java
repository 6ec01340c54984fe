/*
 * Binds CarEditOverseaActivity's recycler and its two title icons from the layout, and routes taps
 * on both icons to onViewClicked through debouncing listeners. The icon views are also kept here
 * so unbind can remove their listeners after it clears the activity's fields. unbind may run only
 * once per binding.
 */
package com.honeywell.cardiagnose.person.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class CarEditOverseaActivity_ViewBinding implements Unbinder {
  private CarEditOverseaActivity target;

  private View delIconView;
  private View addIconView;

  /**
   * Searches the window decor view, so setContentView must have run first, as onCreate does before
   * ButterKnife.bind.
   */
  @UiThread
  public CarEditOverseaActivity_ViewBinding(CarEditOverseaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarEditOverseaActivity_ViewBinding(final CarEditOverseaActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Both icons share onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tal_icon_one, "field 'delView' and method 'onViewClicked'");
    target.delView = Utils.castView(view, R.id.tal_icon_one, "field 'delView'", ImageView.class);
    delIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tal_icon_two, "field 'addView' and method 'onViewClicked'");
    target.addView = Utils.castView(view, R.id.tal_icon_two, "field 'addView'", ImageView.class);
    addIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarEditOverseaActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.delView = null;
    target.addView = null;

    delIconView.setOnClickListener(null);
    delIconView = null;
    addIconView.setOnClickListener(null);
    addIconView = null;
  }
}
