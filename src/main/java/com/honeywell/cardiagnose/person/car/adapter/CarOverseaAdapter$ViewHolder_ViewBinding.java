/*
 * Wires the four TextView fields of CarOverseaAdapter.ViewHolder to the car_num, car_type, car_vin
 * and car_edit_or_del views of an inflated item row, and nulls them again when unbind is called.
 */
package com.honeywell.cardiagnose.person.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class CarOverseaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarOverseaAdapter.ViewHolder target;

  @UiThread
  public CarOverseaAdapter$ViewHolder_ViewBinding(CarOverseaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view is looked up under source and cast to TextView; the quoted field name only labels
    // the error raised if that id is missing from the layout.
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carVin = Utils.findRequiredViewAsType(source, R.id.car_vin, "field 'carVin'", TextView.class);
    target.carEditOrDel = Utils.findRequiredViewAsType(source, R.id.car_edit_or_del, "field 'carEditOrDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOverseaAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: once it is null, a further unbind throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNum = null;
    target.carType = null;
    target.carVin = null;
    target.carEditOrDel = null;
  }
}
