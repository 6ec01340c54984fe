/*
 * Connects DetectionActivity to its layout. The constructor looks up each required view by id
 * under the given root, casts it into the activity's field, and attaches debounced click listeners
 * that call compareDetect, checkDetectionHistory and onViewClicked. The three clickable views are
 * kept so that unbind can detach their listeners, and unbind clears every field the constructor
 * set.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.honeywell.cardiagnose.R;

import pl.droidsonroids.gif.GifImageView;

public class DetectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private DetectionActivity target;

  /**
   * These three references are held only so unbind can remove the listeners set on those views.
   */
  private View compareLayoutView;
  private View historyLayoutView;
  private View startDetectView;

  @UiThread
  public DetectionActivity_ViewBinding(DetectionActivity target) {
    // This form searches the activity's whole window decor view, so the content view must already
    // be set; onCreate binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionActivity_ViewBinding(final DetectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.compareImage = Utils.findRequiredViewAsType(source, R.id.compare_image, "field 'compareImage'", ImageView.class);
    target.compareText = Utils.findRequiredViewAsType(source, R.id.compare_text, "field 'compareText'", TextView.class);
    View view;
    // For each clickable view the lookup is done once, and the same view is cast into the field,
    // remembered and given its listener.
    view = Utils.findRequiredView(source, R.id.compare_layout, "field 'compareLayout' and method 'compareDetect'");
    target.compareLayout = Utils.castView(view, R.id.compare_layout, "field 'compareLayout'", RelativeLayout.class);
    compareLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, on top of the activity's own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compareDetect();
      }
    });
    target.historyImage = Utils.findRequiredViewAsType(source, R.id.history_image, "field 'historyImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout' and method 'checkDetectionHistory'");
    target.historyLayout = Utils.castView(view, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
    historyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkDetectionHistory();
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", RelativeLayout.class);
    target.obdStatusText = Utils.findRequiredViewAsType(source, R.id.obd_status_text, "field 'obdStatusText'", TextView.class);
    target.detectProcessAnim = Utils.findRequiredViewAsType(source, R.id.detect_process_anim, "field 'detectProcessAnim'", GifImageView.class);
    target.detectResult = Utils.findRequiredViewAsType(source, R.id.detect_result, "field 'detectResult'", DetectionResultView.class);
    target.detectCompleteness = Utils.findRequiredViewAsType(source, R.id.detect_completeness, "field 'detectCompleteness'", TextView.class);
    target.detectProcess = Utils.findRequiredViewAsType(source, R.id.detect_process, "field 'detectProcess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_detect, "field 'btnStartDetect' and method 'onViewClicked'");
    target.btnStartDetect = Utils.castView(view, R.id.btn_start_detect, "field 'btnStartDetect'", ImageView.class);
    startDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", BGAProgressBar.class);
    target.mDetectionCarNo = Utils.findRequiredViewAsType(source, R.id.detection_car_no, "field 'mDetectionCarNo'", TextView.class);
    target.mDetectionCarType = Utils.findRequiredViewAsType(source, R.id.detection_car_type, "field 'mDetectionCarType'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionActivity target = this.target;
    // Guards against unbinding twice, which would otherwise clear fields on an activity no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the binding no longer holds the activity's
    // views.
    target.compareImage = null;
    target.compareText = null;
    target.compareLayout = null;
    target.historyImage = null;
    target.historyLayout = null;
    target.statusLayout = null;
    target.obdStatusText = null;
    target.detectProcessAnim = null;
    target.detectResult = null;
    target.detectCompleteness = null;
    target.detectProcess = null;
    target.btnStartDetect = null;
    target.progressBar = null;
    target.mDetectionCarNo = null;
    target.mDetectionCarType = null;
    target.mEmptyView = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // back into the activity.
    compareLayoutView.setOnClickListener(null);
    compareLayoutView = null;
    historyLayoutView.setOnClickListener(null);
    historyLayoutView = null;
    startDetectView.setOnClickListener(null);
    startDetectView = null;
  }
}
