/*
 * Connects OBDSettingActivity's annotated fields to views in its layout and sends taps on the bind
 * button to onViewClicked through ButterKnife's debouncing click listener. The constructor looks
 * up each view by id and throws an exception naming the field if a view is missing or has the
 * wrong type. unbind clears the fields and the click listener and can run only once; a second call
 * throws.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class OBDSettingActivity_ViewBinding implements Unbinder {
  private OBDSettingActivity target;

  /**
   * Kept so that unbind can detach the click listener from the bind button.
   */
  private View view2131296385;

  @UiThread
  public OBDSettingActivity_ViewBinding(OBDSettingActivity target) {
    // With no root view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OBDSettingActivity_ViewBinding(final OBDSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OBDSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bind = null;
    target.list = null;
    target.titleText = null;

    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
