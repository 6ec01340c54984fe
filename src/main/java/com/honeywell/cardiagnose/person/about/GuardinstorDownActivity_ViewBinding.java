/*
 * Binds the help screen's views into a GuardinstorDownActivity and detaches them again. The
 * constructor looks up each required view in the given root and assigns it to the activity's
 * fields; a missing view or wrong type makes ButterKnife throw, with the quoted field text in the
 * message. The view behind mHelpWebview is bound as a TextView and also gets a click listener that
 * calls the activity's onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package com.honeywell.cardiagnose.person.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class GuardinstorDownActivity_ViewBinding implements Unbinder {
    private GuardinstorDownActivity target;

    /**
     * Keeps the one clickable view so unbind can remove its listener after the activity's fields
     * are cleared.
     */
    private View view2131296748;

    @UiThread
    public GuardinstorDownActivity_ViewBinding(GuardinstorDownActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuardinstorDownActivity_ViewBinding(final GuardinstorDownActivity target, View source) {
        this.target = target;

        View view;
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.mHelpTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'mHelpTitle'", TextView.class);
        target.mHelpTitle2 = Utils.findRequiredViewAsType(source, R.id.help_title2, "field 'mHelpTitle2'", TextView.class);
        target.mHelpInfo2 = Utils.findRequiredViewAsType(source, R.id.help_info2, "field 'mHelpInfo2'", TextView.class);
        target.mHelpTite3 = Utils.findRequiredViewAsType(source, R.id.help_tite3, "field 'mHelpTite3'", TextView.class);
        target.mHelpInfo3 = Utils.findRequiredViewAsType(source, R.id.help_info3, "field 'mHelpInfo3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.help_webview, "field 'mHelpWebview' and method 'onViewClicked'");
        target.mHelpWebview = Utils.castView(view, R.id.help_webview, "field 'mHelpWebview'", TextView.class);
        view2131296748 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // posted, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mHelpEnd = Utils.findRequiredViewAsType(source, R.id.help_end, "field 'mHelpEnd'", TextView.class);
        target.mHelpView = Utils.findRequiredViewAsType(source, R.id.help_view, "field 'mHelpView'", LinearLayout.class);
        target.mMWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mMWebview'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuardinstorDownActivity target = this.target;
        // target is cleared before the fields, so a second unbind call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.mHelpTitle = null;
        target.mHelpTitle2 = null;
        target.mHelpInfo2 = null;
        target.mHelpTite3 = null;
        target.mHelpInfo3 = null;
        target.mHelpWebview = null;
        target.mHelpEnd = null;
        target.mHelpView = null;
        target.mMWebview = null;

        view2131296748.setOnClickListener(null);
        view2131296748 = null;
    }
}
