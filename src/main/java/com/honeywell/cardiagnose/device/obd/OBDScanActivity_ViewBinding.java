/*
 * Finds OBDScanActivity's refresh_layout and recycler views in a view tree and assigns them to the
 * activity's fields; unbind clears those fields and the stored target.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

/**
 * Binds OBDScanActivity's pull-to-refresh layout and its device list from activity_btn_span.
 */
public class OBDScanActivity_ViewBinding implements Unbinder {
  private OBDScanActivity target;

  @UiThread
  public OBDScanActivity_ViewBinding(OBDScanActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OBDScanActivity_ViewBinding(OBDScanActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OBDScanActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
