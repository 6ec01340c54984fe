/*
 * Finds the RecyclerView with id recyclerView in the inflated source and places it in the
 * fragment's mRecyclerView; a missing view fails the lookup with an exception. unbind clears it
 * again.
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
 * Binds NavgationFragment's card list from the inflated fragment_recyclerview layout.
 */
public class NavgationFragment_ViewBinding implements Unbinder {
  private NavgationFragment target;

  @UiThread
  public NavgationFragment_ViewBinding(NavgationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavgationFragment target = this.target;
    // A repeated unbind throws here, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
