/*
 * Butter Knife binding for QuickCheckStartActivity. It assigns the required button container and
 * continue button to the activity and wires the continue button to onContinue(). The quick-check
 * button goes to onViewClicked(); each goes through a debouncing listener. Both clickable views
 * are kept so unbind can remove their listeners.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

@SuppressWarnings({"unchecked", "unused"})
public class QuickCheckStartActivity_ViewBinding implements Unbinder {
    private QuickCheckStartActivity target;

    private View continueView;
    private View quickCheckView;

    @UiThread
    public QuickCheckStartActivity_ViewBinding(QuickCheckStartActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickCheckStartActivity_ViewBinding(final QuickCheckStartActivity target, View source) {
        this.target = target;

        View view;
        // Found and cast in one step; throws with the description if the id is missing or not a
        // LinearLayout.
        target.mViewButton = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'mViewButton'", LinearLayout.class);
        // This one view is both a bound field and a click target, hence the combined description.
        view = Utils.findRequiredView(source, R.id.bt_continue_check, "field 'mBtContinueCheck' and method 'onContinue'");
        target.mBtContinueCheck = Utils.castView(view, R.id.bt_continue_check, "field 'mBtContinueCheck'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue();
            }
        });
        // Bound for its click only, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.bt_quick_check, "method 'onViewClicked'");
        quickCheckView = view;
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
        QuickCheckStartActivity target = this.target;
        // A second unbind throws rather than acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds the views after unbind.
        target.mViewButton = null;
        target.mBtContinueCheck = null;

        // Listeners capture target, so they are removed before the view references are dropped.
        continueView.setOnClickListener(null);
        continueView = null;
        quickCheckView.setOnClickListener(null);
        quickCheckView = null;
    }
}
