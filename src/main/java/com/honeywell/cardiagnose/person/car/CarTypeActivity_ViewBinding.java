/*
 * Binds CarTypeActivity's three ListView fields to their layout views and clears them again on
 * unbind.
 */
package com.honeywell.cardiagnose.person.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class CarTypeActivity_ViewBinding implements Unbinder {
    private CarTypeActivity target;

    @UiThread
    public CarTypeActivity_ViewBinding(CarTypeActivity target) {
        // Searches the window's decor view, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarTypeActivity_ViewBinding(CarTypeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the ID is missing or the
        // view has another type.
        target.mCarBrandListView = Utils.findRequiredViewAsType(source, R.id.car_brand_list, "field 'mCarBrandListView'", ListView.class);
        target.mCarSeriesListView = Utils.findRequiredViewAsType(source, R.id.car_series_list, "field 'mCarSeriesListView'", ListView.class);
        target.carModelList = Utils.findRequiredViewAsType(source, R.id.car_model_list, "field 'carModelList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarTypeActivity target = this.target;
        // Unbinding is allowed only once; a second call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarBrandListView = null;
        target.mCarSeriesListView = null;
        target.carModelList = null;
    }
}
