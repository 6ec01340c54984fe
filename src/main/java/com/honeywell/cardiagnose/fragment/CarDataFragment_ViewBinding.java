/*
 * Finds the RecyclerView with id recyclerView in the inflated source and stores it in the
 * fragment's mRecyclerView; the lookup throws if that view is missing. unbind clears the field and
 * drops the fragment.
 */
package com.honeywell.cardiagnose.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

/**
 * Binds CarDataFragment's card list from the inflated fragment_recyclerview layout.
 */
public class CarDataFragment_ViewBinding implements Unbinder {
  private CarDataFragment target;

  @UiThread
  public CarDataFragment_ViewBinding(CarDataFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDataFragment target = this.target;
    // target is nulled on the first unbind, so calling it a second time throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
