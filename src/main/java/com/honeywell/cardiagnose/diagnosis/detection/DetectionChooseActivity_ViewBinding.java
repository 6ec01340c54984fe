/*
 * Connects DetectionChooseActivity's annotated view fields to views found under a root view, and
 * sends the compare button's clicks to startCompare. The one-argument constructor uses the
 * window's decor view as that root. Each lookup throws if the view is absent or of the wrong type,
 * naming the field in the message. unbind reverses the wiring and may run only once.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DetectionChooseActivity_ViewBinding implements Unbinder {
    private DetectionChooseActivity target;

    /**
     * Keeps the compare button so unbind can detach its click listener.
     */
    private View view7f0900ae;

    @UiThread
    public DetectionChooseActivity_ViewBinding(DetectionChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetectionChooseActivity_ViewBinding(
            final DetectionChooseActivity target, View source) {
        this.target = target;

        View view;
        // The descriptive string appears only in the exception thrown when the view is missing or
        // has the wrong type.
        target.mDetectionListView = Utils.findRequiredViewAsType(source, R.id
                .history_choose_list, "field 'mDetectionListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_compare, "field 'mCompareButton' and" +
                " method 'startCompare'");
        target.mCompareButton = Utils.castView(view, R.id.btn_start_compare, "field " +
                "'mCompareButton'", Button.class);
        view7f0900ae = view;
        // Rapid repeat clicks are collapsed by DebouncingOnClickListener before startCompare runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCompare();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field " +
                "'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetectionChooseActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetectionListView = null;
        target.mCompareButton = null;
        target.refreshLayout = null;

        // Removing the listener stops the button from still holding the activity through the click
        // callback.
        view7f0900ae.setOnClickListener(null);
        view7f0900ae = null;
    }
}
