/*
 * Connects DeviceManageActivity to its layout. The constructor looks up the six accessory rows by
 * ID, each required and cast to LSettingItem, and attaches a listener that forwards bind-all
 * button clicks to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listener, and it can run only once.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;
import com.leon.lib.settingview.LSettingItem;

public class DeviceManageActivity_ViewBinding implements Unbinder {
  private DeviceManageActivity target;

  private View bindAllBtView;

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
    // The single-argument form searches the whole window through the decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target, View source) {
    this.target = target;

    target.mObdManage = Utils.findRequiredViewAsType(source, R.id.obd_manage, "field 'mObdManage'", LSettingItem.class);
    target.mTireManage = Utils.findRequiredViewAsType(source, R.id.tire_manage, "field 'mTireManage'", LSettingItem.class);
    target.mAirCleanManage = Utils.findRequiredViewAsType(source, R.id.air_clean_manage, "field 'mAirCleanManage'", LSettingItem.class);
    target.mWirelessManage = Utils.findRequiredViewAsType(source, R.id.wireless_manage, "field 'mWirelessManage'", LSettingItem.class);
    target.mPowerChargeManage = Utils.findRequiredViewAsType(source, R.id.power_charge_manage, "field 'mPowerChargeManage'", LSettingItem.class);
    target.mHudManage = Utils.findRequiredViewAsType(source, R.id.hud_manage, "field 'mHudManage'", LSettingItem.class);
    View view = Utils.findRequiredView(source, R.id.bind_all_bt, "method 'onViewClicked'");
    bindAllBtView = view;
    // The debouncing listener delivers a quick double tap once, so the bind-all button does not
    // start several scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObdManage = null;
    target.mTireManage = null;
    target.mAirCleanManage = null;
    target.mWirelessManage = null;
    target.mPowerChargeManage = null;
    target.mHudManage = null;

    // Removing the listener stops the button view from holding a reference back to the activity.
    bindAllBtView.setOnClickListener(null);
    bindAllBtView = null;
  }
}
