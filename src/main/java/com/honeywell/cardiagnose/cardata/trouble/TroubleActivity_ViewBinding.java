/*
 * Connects TroubleActivity's fields and click handling to its inflated layout, and releases them
 * again. The constructor finds each required view by ID, casts it and stores it on the target. It
 * attaches a debouncing click listener to each of the three buttons that forwards to
 * onViewClicked, and loads two string resources into the target. unbind reverses this and may be
 * called only once.
 */
package com.honeywell.cardiagnose.cardata.trouble;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TroubleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null as its already-unbound marker.
   */
  private TroubleActivity target;

  /**
   * Kept so unbind can detach the listener from the query button.
   */
  private View view2131296421;

  /**
   * Kept so unbind can detach the listener from the clear button.
   */
  private View view2131296413;

  /**
   * Kept so unbind can detach the listener from the freeze-frame button.
   */
  private View view2131296417;

  @UiThread
  public TroubleActivity_ViewBinding(TroubleActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    // TroubleActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleActivity_ViewBinding(final TroubleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout. The assignment inside the call
    // keeps the view for the listener and for unbind.
    target.mBtQuery = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_query, "field 'mBtQuery' and method 'onViewClicked'"), R.id.bt_query, "field 'mBtQuery'", Button.class);
    view2131296421 = view;
    // The debouncing listener forwards to onViewClicked, which switches on the clicked view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBtClear = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_clear, "field 'mBtClear' and method 'onViewClicked'"), R.id.bt_clear, "field 'mBtClear'", Button.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBtFreeze = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_freeze, "field 'mBtFreeze' and method 'onViewClicked'"), R.id.bt_freeze, "field 'mBtFreeze'", Button.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTroubleTv1 = Utils.findRequiredViewAsType(source, R.id.trouble_tv1, "field 'mTroubleTv1'", TextView.class);
    target.mTroubleTv2 = Utils.findRequiredViewAsType(source, R.id.trouble_tv2, "field 'mTroubleTv2'", TextView.class);
    target.mTroubleTv3 = Utils.findRequiredViewAsType(source, R.id.trouble_tv3, "field 'mTroubleTv3'", TextView.class);
    target.mObdList = Utils.findRequiredViewAsType(source, R.id.obd_list, "field 'mObdList'", LinearLayout.class);
    // Looks up the same three TextViews again, in tv1, tv2, tv3 order, which the activity's
    // index-based updates depend on.
    target.headerViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.trouble_tv1, "field 'headerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.trouble_tv2, "field 'headerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.trouble_tv3, "field 'headerViews'", TextView.class));

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here, from the source view's context resources.
    target.mClearSuccessInfo = res.getString(R.string.clear_success);
    target.mNoTroubleCode = res.getString(R.string.no_trouble_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtQuery = null;
    target.mBtClear = null;
    target.mBtFreeze = null;
    target.mTroubleTv1 = null;
    target.mTroubleTv2 = null;
    target.mTroubleTv3 = null;
    target.mObdList = null;
    target.headerViews = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
