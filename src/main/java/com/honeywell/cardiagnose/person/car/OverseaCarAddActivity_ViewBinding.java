/*
 * Binds OverseaCarAddActivity's four FormEditText fields and its save button, and sends clicks on
 * the button to onViewClicked. unbind clears those fields, removes the click listener and allows
 * no second call.
 */
package com.honeywell.cardiagnose.person.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.honeywell.cardiagnose.R;

public class OverseaCarAddActivity_ViewBinding implements Unbinder {
    private OverseaCarAddActivity target;

    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View saveCarView;

    @UiThread
    public OverseaCarAddActivity_ViewBinding(OverseaCarAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OverseaCarAddActivity_ViewBinding(OverseaCarAddActivity target, View source) {
        this.target = target;

        target.mCarBrandEt = Utils.findRequiredViewAsType(source, R.id.car_brand_et, "field 'mCarBrandEt'", FormEditText.class);
        target.mCarTypeEt = Utils.findRequiredViewAsType(source, R.id.car_type_et, "field 'mCarTypeEt'", FormEditText.class);
        target.mCarYearEt = Utils.findRequiredViewAsType(source, R.id.car_year_et, "field 'mCarYearEt'", FormEditText.class);
        // The view is found once, then cast for the field and reused as the click source.
        View view = Utils.findRequiredView(source, R.id.save_car, "field 'mSaveCar' and method 'onViewClicked'");
        target.mSaveCar = Utils.castView(view, R.id.save_car, "field 'mSaveCar'", Button.class);
        saveCarView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current click has
        // been handled, so a double tap saves only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mCarPlEt = Utils.findRequiredViewAsType(source, R.id.car_pl_et, "field 'mCarPlEt'", FormEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OverseaCarAddActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarBrandEt = null;
        target.mCarTypeEt = null;
        target.mCarYearEt = null;
        target.mSaveCar = null;
        target.mCarPlEt = null;

        // Removing the listener stops later clicks from reaching the cleared activity.
        saveCarView.setOnClickListener(null);
        saveCarView = null;
    }
}
