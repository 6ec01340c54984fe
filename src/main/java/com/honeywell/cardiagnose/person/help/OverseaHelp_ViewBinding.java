/*
 * Puts the load_view WebView into OverseaHelp.mLoadView when bound and sets it back to null on
 * unbind.
 */
package com.honeywell.cardiagnose.person.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OverseaHelp_ViewBinding implements Unbinder {
  private OverseaHelp target;

  @UiThread
  public OverseaHelp_ViewBinding(OverseaHelp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverseaHelp_ViewBinding(OverseaHelp target, View source) {
    this.target = target;

    // Throws if load_view is missing or is not a WebView.
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the binding forget its target first and still clear that target's field.
    OverseaHelp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadView = null;
  }
}
