/*
 * Binds FuelBaseActivity's seven annotated views: the constructor finds each by id under a root
 * view, checks its type and stores it in the matching field, and unbind clears target and all
 * seven fields. It sets the same fields, by the same ids, as the first seven lookups in
 * FuelActivity_ViewBinding.
 */
package com.honeywell.cardiagnose.fuel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class FuelBaseActivity_ViewBinding implements Unbinder {
  private FuelBaseActivity target;

  @UiThread
  public FuelBaseActivity_ViewBinding(FuelBaseActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuelBaseActivity_ViewBinding(FuelBaseActivity target, View source) {
    this.target = target;

    target.insText = Utils.findRequiredViewAsType(source, R.id.ins_text, "field 'insText'", TextView.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.speed_text, "field 'speedText'", TextView.class);
    target.revText = Utils.findRequiredViewAsType(source, R.id.rev_text, "field 'revText'", TextView.class);
    target.fuelNum = Utils.findRequiredViewAsType(source, R.id.fuel_num, "field 'fuelNum'", TextView.class);
    target.fuelAve = Utils.findRequiredViewAsType(source, R.id.fuel_ave, "field 'fuelAve'", TextView.class);
    target.insUnit = Utils.findRequiredViewAsType(source, R.id.ins_unit, "field 'insUnit'", TextView.class);
    target.fuel = Utils.findRequiredViewAsType(source, R.id.fuel, "field 'fuel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuelBaseActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insText = null;
    target.speedText = null;
    target.revText = null;
    target.fuelNum = null;
    target.fuelAve = null;
    target.insUnit = null;
    target.fuel = null;
  }
}
