/*
 * Binds DeviceTestActivity's nine button fields to views under a root view and gives each one a
 * click listener that forwards to onViewClicked; unbind clears the fields and removes the
 * listeners. Binding follows the order hud, wireless, powerbank, air, then all_device, and a
 * missing or wrongly typed view stops binding with an exception at that point. Each numbered field
 * keeps one button so unbind can still reach it after the activity's fields are nulled.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DeviceTestActivity_ViewBinding implements Unbinder {
  private DeviceTestActivity target;

  private View view2131296764;

  private View view2131296778;

  private View view2131297496;

  private View view2131297498;

  private View view2131297031;

  private View view2131297032;

  private View view2131296327;

  private View view2131296344;

  private View view2131296351;

  @UiThread
  public DeviceTestActivity_ViewBinding(DeviceTestActivity target) {
    // With no root given, the decor view is searched, so the layout must already be set, as it is
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTestActivity_ViewBinding(final DeviceTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a Button;
    // the description string names the field in that message.
    view = Utils.findRequiredView(source, R.id.hud_bind, "field 'mHudBind' and method 'onViewClicked'");
    target.mHudBind = Utils.castView(view, R.id.hud_bind, "field 'mHudBind'", Button.class);
    view2131296764 = view;
    // Each listener is a DebouncingOnClickListener, which suppresses repeat clicks in quick
    // succession; DeviceTestActivity adds no further click check of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hud_unbind, "field 'mHudUnbind' and method 'onViewClicked'");
    target.mHudUnbind = Utils.castView(view, R.id.hud_unbind, "field 'mHudUnbind'", Button.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wireless_bind, "field 'mWirelessBind' and method 'onViewClicked'");
    target.mWirelessBind = Utils.castView(view, R.id.wireless_bind, "field 'mWirelessBind'", Button.class);
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wireless_unbind, "field 'mWirelessUnbind' and method 'onViewClicked'");
    target.mWirelessUnbind = Utils.castView(view, R.id.wireless_unbind, "field 'mWirelessUnbind'", Button.class);
    view2131297498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.powerbank_bind, "field 'mPowerbankBind' and method 'onViewClicked'");
    target.mPowerbankBind = Utils.castView(view, R.id.powerbank_bind, "field 'mPowerbankBind'", Button.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.powerbank_unbind, "field 'mPowerbankUnbind' and method 'onViewClicked'");
    target.mPowerbankUnbind = Utils.castView(view, R.id.powerbank_unbind, "field 'mPowerbankUnbind'", Button.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_bind, "field 'mAirBind' and method 'onViewClicked'");
    target.mAirBind = Utils.castView(view, R.id.air_bind, "field 'mAirBind'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_unbind, "field 'mAirUnbind' and method 'onViewClicked'");
    target.mAirUnbind = Utils.castView(view, R.id.air_unbind, "field 'mAirUnbind'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; unlike the title in DeviceScanActivity, every field here also receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.all_device, "field 'mAllDevice' and method 'onViewClicked'");
    target.mAllDevice = Utils.castView(view, R.id.all_device, "field 'mAllDevice'", Button.class);
    view2131296351 = view;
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
    DeviceTestActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first so the activity drops its references to the buttons.
    target.mHudBind = null;
    target.mHudUnbind = null;
    target.mWirelessBind = null;
    target.mWirelessUnbind = null;
    target.mPowerbankBind = null;
    target.mPowerbankUnbind = null;
    target.mAirBind = null;
    target.mAirUnbind = null;
    target.mAllDevice = null;

    // Each stored view has its listener set to null, which removes the view's hold on a listener
    // that captures the activity, and then the stored reference itself is dropped.
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297498.setOnClickListener(null);
    view2131297498 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
