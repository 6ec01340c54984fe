/*
 * Connects TireHelpActivity's two clickable views to its handlers: help_textview runs openHelp and
 * bind_tire runs onViewClicked, each through a debouncing listener. unbind detaches both listeners
 * and drops the held references.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TireHelpActivity_ViewBinding implements Unbinder {
  private TireHelpActivity target;

  private View view2131296741;

  private View view2131296393;

  @UiThread
  public TireHelpActivity_ViewBinding(TireHelpActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TireHelpActivity_ViewBinding(final TireHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the handler in that error.
    view = Utils.findRequiredView(source, R.id.help_textview, "method 'openHelp'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tire, "method 'onViewClicked'");
    view2131296393 = view;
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
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
