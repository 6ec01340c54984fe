/*
 * Binds DetectStarView's three star ImageViews from the inflated layout into its array and clears
 * them again on unbind.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DetectStarView_ViewBinding implements Unbinder {
  private DetectStarView target;

  @UiThread
  public DetectStarView_ViewBinding(DetectStarView target) {
    this(target, target);
  }

  @UiThread
  public DetectStarView_ViewBinding(DetectStarView target, View source) {
    this.target = target;

    // Each id must exist and be an ImageView, or the helper throws; this order sets array
    // positions 0–2, which setStarImageViews indexes.
    target.mStarImageViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.detect_star_1, "field 'mStarImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.detect_star_2, "field 'mStarImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.detect_star_3, "field 'mStarImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectStarView target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarImageViews = null;
  }
}
