/*
 * Finds the name text, un_bind text and connect switch of an OBDAdapter.ViewHolder inside a given
 * view. unbind nulls them again; it may run only once, because a second call finds target null and
 * throws.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OBDAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OBDAdapter.ViewHolder target;

  @UiThread
  public OBDAdapter$ViewHolder_ViewBinding(OBDAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.unBind = Utils.findRequiredViewAsType(source, R.id.un_bind, "field 'unBind'", TextView.class);
    // Unlike the two text fields, this one must be a SwitchCompat; any other view type at
    // R.id.connect fails the lookup.
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OBDAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.unBind = null;
    target.connect = null;
  }
}
