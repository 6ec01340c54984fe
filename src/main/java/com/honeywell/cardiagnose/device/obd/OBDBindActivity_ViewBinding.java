/*
 * Binds OBDBindActivity's scanning button and routes its clicks to onViewClicked; unbind undoes
 * both. The one-argument constructor searches from the window's decor view.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OBDBindActivity_ViewBinding implements Unbinder {
  private OBDBindActivity target;

  private View scanningView;

  @UiThread
  public OBDBindActivity_ViewBinding(OBDBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OBDBindActivity_ViewBinding(final OBDBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scanning, "field 'scanning' and method 'onViewClicked'");
    target.scanning = Utils.castView(view, R.id.scanning, "field 'scanning'", Button.class);
    scanningView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, on top
    // of the AntiShake check in the activity.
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
    OBDBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanning = null;

    // The listener is removed as well as the field, because the view may outlive this binding and
    // the listener holds the activity.
    scanningView.setOnClickListener(null);
    scanningView = null;
  }
}
