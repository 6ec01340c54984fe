/*
 * Wires DeviceScanActivity's annotated fields to views found under a root view and sends clicks on
 * the flash, input and two back views to onViewClicked; unbind undoes both. The four numbered
 * fields keep the clickable views so their listeners can still be removed after the activity's
 * fields are cleared.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DeviceScanActivity_ViewBinding implements Unbinder {
  private DeviceScanActivity target;

  private View view2131296988;

  private View view2131296804;

  private View view2131296368;

  private View view2131296369;

  @UiThread
  public DeviceScanActivity_ViewBinding(DeviceScanActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run, as it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceScanActivity_ViewBinding(final DeviceScanActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is absent from the layout
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.open_flash_layout, "field 'openFlashLayout' and method 'onViewClicked'");
    target.openFlashLayout = Utils.castView(view, R.id.open_flash_layout, "field 'openFlashLayout'", RelativeLayout.class);
    view2131296988 = view;
    // DebouncingOnClickListener suppresses repeat clicks in quick succession; the activity's
    // AntiShake check then filters clicks a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'onViewClicked'");
    target.inputLayout = Utils.castView(view, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_text, "field 'backText' and method 'onViewClicked'");
    target.backText = Utils.castView(view, R.id.back_text, "field 'backText'", TextView.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound as a field only and gets no click listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openFlashLayout = null;
    target.inputLayout = null;
    target.backImage = null;
    target.backText = null;
    target.mTitle = null;

    // Listeners are removed through the kept view references because the activity's fields were
    // already set to null above.
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
