/*
 * Connects a TireEvaluateOverseaActivity to its layout by resource id and releases those links in
 * unbind. The constructor finds the evaluation list, the evaluation text, the leak-history layout
 * and the reset button under the source view, and writes each to the activity's fields. It then
 * wires debounced clicks from the leak-history layout to onViewClicked and from the reset button
 * to resetLoss. The two clickable views are held in view7f090248 and view7f090351 so unbind can
 * remove their listeners, and unbind may run only once.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TireEvaluateOverseaActivity_ViewBinding implements Unbinder {
  private TireEvaluateOverseaActivity target;

  private View view7f090248;

  private View view7f090351;

  @UiThread
  public TireEvaluateOverseaActivity_ViewBinding(TireEvaluateOverseaActivity target) {
    // Passes the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TireEvaluateOverseaActivity_ViewBinding(final TireEvaluateOverseaActivity target, View source) {
    this.target = target;

    View view;
    target.mEvaluateList = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'mEvaluateList'", RecyclerView.class);
    target.mEvaluateTv = Utils.findRequiredViewAsType(source, R.id.evaluate_tv, "field 'mEvaluateTv'", TextView.class);
    // findRequiredView throws with this description if the id is missing, so a layout lacking
    // leak_history fails at binding time.
    view = Utils.findRequiredView(source, R.id.leak_history, "field 'mLeakHistory' and method 'onViewClicked'");
    target.mLeakHistory = Utils.castView(view, R.id.leak_history, "field 'mLeakHistory'", LinearLayout.class);
    view7f090248 = view;
    // The anonymous listener holds target, which is why unbind clears it before the binding is
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tireloss, "field 'mResetTireloss' and method 'resetLoss'");
    target.mResetTireloss = Utils.castView(view, R.id.reset_tireloss, "field 'mResetTireloss'", Button.class);
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLoss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TireEvaluateOverseaActivity target = this.target;
    // target is nulled by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvaluateList = null;
    target.mEvaluateTv = null;
    target.mLeakHistory = null;
    target.mResetTireloss = null;

    // Listeners are detached before the references are cleared, so the views keep no closures
    // pointing at the activity.
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
  }
}
