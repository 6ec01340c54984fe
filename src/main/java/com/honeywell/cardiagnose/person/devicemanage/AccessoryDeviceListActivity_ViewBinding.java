/*
 * Looks up the RecyclerView with id device_list in the activity's decor view, or in a given root
 * view, and assigns it to mDeviceList, failing if the view is absent or of another type. unbind
 * clears that field and the stored target.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class AccessoryDeviceListActivity_ViewBinding implements Unbinder {
  private AccessoryDeviceListActivity target;

  @UiThread
  public AccessoryDeviceListActivity_ViewBinding(AccessoryDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessoryDeviceListActivity_ViewBinding(AccessoryDeviceListActivity target,
      View source) {
    this.target = target;

    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoryDeviceListActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceList = null;
  }
}
