/*
 * Connects FreezenActivity's two buttons to its layout: the constructor finds each required
 * button, stores it on the target and attaches a click listener that passes the clicked view to
 * onViewClicked, whose switch on the view id chooses the action. unbind clears both fields and
 * both listeners, and may run only once per binding.
 */
package com.honeywell.cardiagnose.cardata.trouble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class FreezenActivity_ViewBinding implements Unbinder {
  private FreezenActivity target;

  private View view2131296700;

  private View view2131296701;

  @UiThread
  public FreezenActivity_ViewBinding(FreezenActivity target) {
    // The decor view is the search root, so both button ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreezenActivity_ViewBinding(final FreezenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.freezenButton1, "field 'mFreezenButton1' and method 'onViewClicked'");
    target.mFreezenButton1 = Utils.castView(view, R.id.freezenButton1, "field 'mFreezenButton1'", Button.class);
    view2131296700 = view;
    // The debounced listener passes the view on, letting onViewClicked tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.freezenButton2, "field 'mFreezenButton2' and method 'onViewClicked'");
    target.mFreezenButton2 = Utils.castView(view, R.id.freezenButton2, "field 'mFreezenButton2'", Button.class);
    view2131296701 = view;
    // The same handler is attached a second time, so both buttons go through one switch.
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
    FreezenActivity target = this.target;
    // A second unbind throws rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreezenButton1 = null;
    target.mFreezenButton2 = null;

    // Removing both listeners stops the buttons from keeping a reference to the activity.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
  }
}
