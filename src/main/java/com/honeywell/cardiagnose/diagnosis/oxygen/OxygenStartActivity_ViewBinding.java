/*
 * Butter Knife binding for OxygenStartActivity. It finds the required start button, routes its
 * clicks through a debouncing listener to onViewClicked(), and keeps the view so unbind can detach
 * the listener.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

@SuppressWarnings({"unchecked", "unused"})
public class OxygenStartActivity_ViewBinding implements Unbinder {
    private OxygenStartActivity target;

    private View startOxygenView;

    @UiThread
    public OxygenStartActivity_ViewBinding(OxygenStartActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OxygenStartActivity_ViewBinding(final OxygenStartActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description text names the target in
        // that error.
        view = Utils.findRequiredView(source, R.id.bt_start_oxygen, "method 'onViewClicked'");
        startOxygenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OxygenStartActivity target = this.target;
        // Bindings can be cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaches the listener, which captures target, so the button no longer references the
        // activity.
        startOxygenView.setOnClickListener(null);
        startOxygenView = null;
    }
}
