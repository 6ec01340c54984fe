/*
 * Connects the four clickable views of AirCleanActivity's layout to its onViewClicked through
 * ButterKnife. The views are looked up in the given source view, which is the window's decor view
 * when only the activity is passed. findRequiredView fails if an id is missing from the layout.
 * Each view is kept in a field only so that unbind can remove its listener.
 */
package com.honeywell.cardiagnose.device.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class AirCleanActivity_ViewBinding implements Unbinder {
  private AirCleanActivity target;

  private View view2131296332;

  private View view2131296330;

  private View view2131296331;

  private View view2131296342;

  @UiThread
  public AirCleanActivity_ViewBinding(AirCleanActivity target) {
    // The decor view holds the whole content set by setContentView, so every id in the activity
    // layout is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirCleanActivity_ViewBinding(final AirCleanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.air_clean_speed, "method 'onViewClicked'");
    view2131296332 = view;
    // DebouncingOnClickListener drops taps that follow another one too closely, so a quick double
    // tap does not step the fan speed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_clean_read, "method 'onViewClicked'");
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_clean_setting, "method 'onViewClicked'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_result, "method 'onViewClicked'");
    view2131296342 = view;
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
    // A second unbind throws. Clearing target first stops it from being reached through this
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
