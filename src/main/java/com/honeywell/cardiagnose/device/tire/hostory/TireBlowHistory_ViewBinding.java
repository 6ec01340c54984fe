/*
 * Connects TireBlowHistory's list field to the history_list view and routes clicks on the clear
 * button to onViewClicked. The constructor that takes only the activity searches from the window's
 * decor view. unbind clears the field and the listener and marks the binding spent, so a second
 * call throws.
 */
package com.honeywell.cardiagnose.device.tire.hostory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TireBlowHistory_ViewBinding implements Unbinder {
  private TireBlowHistory target;

  private View view2131296414;

  @UiThread
  public TireBlowHistory_ViewBinding(TireBlowHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TireBlowHistory_ViewBinding(final TireBlowHistory target, View source) {
    this.target = target;

    View view;
    target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'mHistoryList'", RecyclerView.class);
    // The button has no field of its own, only a click method, so the view is kept in a field just
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.bt_clear_history, "method 'onViewClicked'");
    view2131296414 = view;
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
    TireBlowHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryList = null;

    // Removing the listener lets the button stop referring to the activity after unbind.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
