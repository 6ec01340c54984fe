/*
 * Connects OBDHelpActivity's fields and click handlers to views found under a root view, and
 * detaches them again in unbind. The button and the help text each get a debouncing listener that
 * calls onViewClicked or onHelpClicked. The image is only assigned.
 */
package com.honeywell.cardiagnose.device.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OBDHelpActivity_ViewBinding implements Unbinder {
    private OBDHelpActivity target;

    /**
     * Kept so that unbind can remove the click listeners set below.
     */
    private View view2131296827;
    private View view2131296741;

    @UiThread
    public OBDHelpActivity_ViewBinding(OBDHelpActivity target) {
        // Uses the window's decor view as root, so the content view must already be set, as
        // onCreate does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OBDHelpActivity_ViewBinding(final OBDHelpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from the layout,
        // naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.know, "field 'know' and method 'onViewClicked'");
        target.know = Utils.castView(view, R.id.know, "field 'know'", Button.class);
        view2131296827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.help_textview, "field 'mHelpTextview' and method 'onHelpClicked'");
        target.mHelpTextview = Utils.castView(view, R.id.help_textview, "field 'mHelpTextview'", TextView.class);
        view2131296741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
        target.mHelpImage = Utils.findRequiredViewAsType(source, R.id.help_image, "field 'mHelpImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OBDHelpActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.know = null;
        target.mHelpTextview = null;
        target.mHelpImage = null;

        // Removing the listeners means the kept views no longer call back into the activity.
        view2131296827.setOnClickListener(null);
        view2131296827 = null;
        view2131296741.setOnClickListener(null);
        view2131296741 = null;
    }
}
