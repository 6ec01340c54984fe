/*
 * Binds CarInfoActivity's three ListView fields by id from the layout and nulls them in unbind. No
 * click handlers are attached, so no views are kept here. Lookup throws if an id is missing or its
 * view has another type, and unbind throws if called twice.
 */
package com.honeywell.cardiagnose.person.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class CarInfoActivity_ViewBinding implements Unbinder {
  private CarInfoActivity target;

  /**
   * Uses the decor view, so the content view must be set beforehand.
   */
  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target, View source) {
    this.target = target;

    target.mCarBrandInfoListView = Utils.findRequiredViewAsType(source, R.id.car_brand_info_list, "field 'mCarBrandInfoListView'", ListView.class);
    target.mCarUseInfoListView = Utils.findRequiredViewAsType(source, R.id.car_use_info_list, "field 'mCarUseInfoListView'", ListView.class);
    target.mCarEngineInfoListView = Utils.findRequiredViewAsType(source, R.id.car_engine_info_list, "field 'mCarEngineInfoListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarBrandInfoListView = null;
    target.mCarUseInfoListView = null;
    target.mCarEngineInfoListView = null;
  }
}
