/*
 * Binds PrivacyActivity's text view, scroll view and agree button from a root view, and unbinds
 * them later. The agree button is the one clickable view. Its debounced listener calls the
 * activity's onViewClicked, and the binding keeps that view so unbind can clear the listener.
 * Required views are looked up with ButterKnife, which throws when one is missing or has the wrong
 * type. unbind throws if it runs a second time.
 */
package com.honeywell.cardiagnose.person.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    private View view2131296326;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // The decor view is only a useful root after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
        target.agree = Utils.castView(view, R.id.agree, "field 'agree'", Button.class);
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // target is set to null before the fields are cleared, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privacy = null;
        target.agree = null;
        target.scrollView = null;

        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
