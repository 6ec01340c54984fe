/*
 * Binds the single DetectionResultView field of DetectionDetailActivity by resource id and nulls
 * it on unbind. Unbinding is allowed only once.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DetectionDetailActivity_ViewBinding implements Unbinder {
  private DetectionDetailActivity target;

  @UiThread
  public DetectionDetailActivity_ViewBinding(DetectionDetailActivity target) {
    // Defaults to the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionDetailActivity_ViewBinding(DetectionDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a DetectionResultView.
    target.mDetectionResultView = Utils.findRequiredViewAsType(source, R.id.car_detect_score_layout, "field 'mDetectionResultView'", DetectionResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionDetailActivity target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetectionResultView = null;
  }
}
