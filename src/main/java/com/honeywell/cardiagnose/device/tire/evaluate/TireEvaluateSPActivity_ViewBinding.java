/*
 * Connects a TireEvaluateSPActivity's view fields to views in its layout, sends clicks on the
 * leak-history row to the activity's onViewClicked, and undoes both on unbind. The two-argument
 * constructor looks up each view by id under the given root. A view that is missing or of the
 * wrong type fails the lookup, and the quoted field description names it in the error. The clicked
 * view is kept in a field so that unbind can detach its listener.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TireEvaluateSPActivity_ViewBinding implements Unbinder {
  private TireEvaluateSPActivity target;

  private View view2131296840;

  @UiThread
  public TireEvaluateSPActivity_ViewBinding(TireEvaluateSPActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TireEvaluateSPActivity_ViewBinding(final TireEvaluateSPActivity target, View source) {
    this.target = target;

    View view;
    target.mEvaluateList = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'mEvaluateList'", RecyclerView.class);
    target.mEvaluateTv = Utils.findRequiredViewAsType(source, R.id.evaluate_tv, "field 'mEvaluateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leak_history, "field 'mLeakHistory' and method 'onViewClicked'");
    target.mLeakHistory = Utils.castView(view, R.id.leak_history, "field 'mLeakHistory'", LinearLayout.class);
    // Kept only so unbind can remove the listener; the field mLeakHistory is cleared separately.
    view2131296840 = view;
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
    TireEvaluateSPActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here rather than touching an
    // already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvaluateList = null;
    target.mEvaluateTv = null;
    target.mLeakHistory = null;

    view2131296840.setOnClickListener(null);
    view2131296840 = null;
  }
}
