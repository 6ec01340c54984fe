/*
 * Fills OBDInputActivity's code, warning, bt_scan and complete fields from the given root view,
 * and sends clicks on bt_scan and complete to onViewClicked. unbind clears the four fields and
 * both listeners, and throws if called twice. The one-argument form searches the window's decor
 * view.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OBDInputActivity_ViewBinding implements Unbinder {
  private OBDInputActivity target;

  private View btScanView;

  private View completeView;

  @UiThread
  public OBDInputActivity_ViewBinding(OBDInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OBDInputActivity_ViewBinding(final OBDInputActivity target, View source) {
    this.target = target;

    View view;
    // code and warning are only looked up and get no listener, so there is no stored view to clean
    // up for them later.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'btScan' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.bt_scan, "field 'btScan'", TextView.class);
    btScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onViewClicked tells bt_scan from complete by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onViewClicked'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", Button.class);
    completeView = view;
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
    OBDInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.warning = null;
    target.btScan = null;
    target.complete = null;

    // The two stored views are the ones holding listeners; detaching those listeners drops their
    // references back to the activity.
    btScanView.setOnClickListener(null);
    btScanView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
