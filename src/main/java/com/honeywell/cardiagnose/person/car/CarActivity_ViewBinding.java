/*
 * Binds CarActivity's recycler and its two toolbar icons from a root view, and removes those
 * bindings later. Both icons are clickable, and each gets a debounced listener that passes the
 * clicked view to the same onViewClicked method. That method tells the icons apart by view id. The
 * binding keeps both icon views so unbind can clear their listeners after nulling the activity's
 * fields. Each required view is looked up with ButterKnife, which throws if the view is missing or
 * has the wrong type. unbind throws on a second call.
 */
package com.honeywell.cardiagnose.person.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class CarActivity_ViewBinding implements Unbinder {
    private CarActivity target;

    /**
     * The two clickable icon views, kept only so unbind can clear their listeners.
     */
    private View view2131297310;
    private View view2131297311;

    @UiThread
    public CarActivity_ViewBinding(CarActivity target) {
        // The decor view is used as the root, so the activity must have called setContentView
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarActivity_ViewBinding(final CarActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tal_icon_one, "field 'delView' and method 'onViewClicked'");
        target.delView = Utils.castView(view, R.id.tal_icon_one, "field 'delView'", ImageView.class);
        view2131297310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tal_icon_two, "field 'addView' and method 'onViewClicked'");
        target.addView = Utils.castView(view, R.id.tal_icon_two, "field 'addView'", ImageView.class);
        view2131297311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CarActivity target = this.target;
        // Because target is nulled just after this check, any later unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.delView = null;
        target.addView = null;

        view2131297310.setOnClickListener(null);
        view2131297310 = null;
        view2131297311.setOnClickListener(null);
        view2131297311 = null;
    }
}
