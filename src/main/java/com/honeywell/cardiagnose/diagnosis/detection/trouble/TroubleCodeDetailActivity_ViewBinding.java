/*
 * Binds TroubleCodeDetailActivity's mTroubleCodeListView to the view with id
 * trouble_code_listview, and unbind clears it again. The one-argument constructor searches the
 * activity's decor view. findRequiredViewAsType fails when that view is missing or is not a
 * ListView.
 */
package com.honeywell.cardiagnose.diagnosis.detection.trouble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TroubleCodeDetailActivity_ViewBinding implements Unbinder {
    private TroubleCodeDetailActivity target;

    @UiThread
    public TroubleCodeDetailActivity_ViewBinding(TroubleCodeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TroubleCodeDetailActivity_ViewBinding(TroubleCodeDetailActivity target, View source) {
        this.target = target;

        target.mTroubleCodeListView = Utils.findRequiredViewAsType(source, R.id.trouble_code_listview, "field 'mTroubleCodeListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TroubleCodeDetailActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTroubleCodeListView = null;
    }
}
