/*
 * Connects NewAllSensorActivity to its layout for Butter Knife. The constructor looks up
 * getPid_button, stores it in mGetPidButton and routes its clicks through a debouncing listener to
 * onViewClicked. unbind clears the field and the click listener, and throws if it is called a
 * second time.
 */
package com.honeywell.cardiagnose.cardata.allsensor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class NewAllSensorActivity_ViewBinding implements Unbinder {
  private NewAllSensorActivity target;

  private View getPidButtonView;

  @UiThread
  public NewAllSensorActivity_ViewBinding(NewAllSensorActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAllSensorActivity_ViewBinding(final NewAllSensorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.getPid_button, "field 'mGetPidButton' and method 'onViewClicked'");
    target.mGetPidButton = Utils.castView(view, R.id.getPid_button, "field 'mGetPidButton'", Button.class);
    getPidButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so getAvailablePid is not started twice
    // by a double tap.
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
    NewAllSensorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which makes any later unbind hit the exception above.
    this.target = null;

    target.mGetPidButton = null;

    getPidButtonView.setOnClickListener(null);
    getPidButtonView = null;
  }
}
