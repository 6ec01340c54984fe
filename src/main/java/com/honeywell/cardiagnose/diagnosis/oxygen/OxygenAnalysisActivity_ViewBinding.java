/*
 * Binds the activity's list and button fields to their views, routes clicks on both to
 * onViewClicked, and undoes all of this in unbind. The constructor looks the views up in the given
 * root and stores them in the two view fields so that unbind can later detach their listeners.
 * unbind also clears the target's fields, and a second call throws IllegalStateException.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OxygenAnalysisActivity_ViewBinding implements Unbinder {
  private OxygenAnalysisActivity target;

  /**
   * Holds the list view so that unbind can remove its click listener.
   */
  private View view2131296996;

  private View view2131296420;

  @UiThread
  public OxygenAnalysisActivity_ViewBinding(OxygenAnalysisActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OxygenAnalysisActivity_ViewBinding(final OxygenAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.oxygen_list, "field 'mOxygenList' and method 'onViewClicked'");
    target.mOxygenList = Utils.castView(view, R.id.oxygen_list, "field 'mOxygenList'", RecyclerView.class);
    view2131296996 = view;
    // Taps on the list view itself are debounced and forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_oxygen, "field 'mBtOxygen' and method 'onViewClicked'");
    target.mBtOxygen = Utils.castView(view, R.id.bt_oxygen, "field 'mBtOxygen'", Button.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OxygenAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the null check above.
    this.target = null;

    target.mOxygenList = null;
    target.mBtOxygen = null;

    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
