/*
 * Connects SpeedActivity's start button to its layout: the constructor finds the required view,
 * stores it in mBtStartSpeed and attaches a debounced listener that calls onViewClicked. unbind
 * clears the field and the listener and throws if called a second time, so each binding is
 * released once.
 */
package com.honeywell.cardiagnose.cardata.trouble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class SpeedActivity_ViewBinding implements Unbinder {
  private SpeedActivity target;

  private View view2131296426;

  @UiThread
  public SpeedActivity_ViewBinding(SpeedActivity target) {
    // The window's decor view is the search root, so the button id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedActivity_ViewBinding(final SpeedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_start_speed, "field 'mBtStartSpeed' and method 'onViewClicked'");
    target.mBtStartSpeed = Utils.castView(view, R.id.bt_start_speed, "field 'mBtStartSpeed'", Button.class);
    // The view is kept so unbind can detach its listener after the target field has been cleared.
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedActivity target = this.target;
    // The null check turns a repeated unbind into an exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtStartSpeed = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
