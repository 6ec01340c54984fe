/*
 * Binds AirSettingActivity's mList to the RecyclerView with id air_list in the given view tree,
 * which defaults to the window's decor view, and clears it again on unbind.
 */
package com.honeywell.cardiagnose.person.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class AirSettingActivity_ViewBinding implements Unbinder {
  private AirSettingActivity target;

  @UiThread
  public AirSettingActivity_ViewBinding(AirSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirSettingActivity_ViewBinding(AirSettingActivity target, View source) {
    this.target = target;

    // Throws if air_list is missing from the tree or is not a RecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.air_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirSettingActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
