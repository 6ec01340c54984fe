/*
 * Finds the name and bind text views of a BtnAdapter.ViewHolder inside a given view and stores
 * them in the holder's fields. unbind nulls those fields again; a second unbind finds target null
 * and throws.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class BtnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BtnAdapter.ViewHolder target;

  @UiThread
  public BtnAdapter$ViewHolder_ViewBinding(BtnAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the layout lacks the id or the view found is not a
    // TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'bind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.bind = null;
  }
}
