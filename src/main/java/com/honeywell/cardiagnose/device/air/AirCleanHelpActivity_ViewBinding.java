/*
 * Fills AirCleanHelpActivity's @BindView fields from its layout and sends bind-button clicks to
 * onViewClicked through a debouncing listener. Every lookup is required, so a layout that lacks
 * one of these ids fails during binding instead of leaving a null field. unbind nulls each field
 * and removes the click listener.
 */
package com.honeywell.cardiagnose.device.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class AirCleanHelpActivity_ViewBinding implements Unbinder {
  private AirCleanHelpActivity target;

  private View view2131296386;

  @UiThread
  public AirCleanHelpActivity_ViewBinding(AirCleanHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirCleanHelpActivity_ViewBinding(final AirCleanHelpActivity target, View source) {
    this.target = target;

    View view;
    target.mAuthResult = Utils.findRequiredViewAsType(source, R.id.auth_result, "field 'mAuthResult'", TextView.class);
    // The bind button is found once as a plain View for the click listener, then cast to Button
    // for the field, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.bind_air_clean, "field 'mBindAirClean' and method 'onViewClicked'");
    target.mBindAirClean = Utils.castView(view, R.id.bind_air_clean, "field 'mBindAirClean'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mHelpTitle1 = Utils.findRequiredViewAsType(source, R.id.help_title1, "field 'mHelpTitle1'", TextView.class);
    target.mHelpInfo1 = Utils.findRequiredViewAsType(source, R.id.help_info1, "field 'mHelpInfo1'", TextView.class);
    target.mHelpTitle2 = Utils.findRequiredViewAsType(source, R.id.help_title2, "field 'mHelpTitle2'", TextView.class);
    target.mHelpInfo2 = Utils.findRequiredViewAsType(source, R.id.help_info2, "field 'mHelpInfo2'", TextView.class);
    target.mSucessInfo = Utils.findRequiredViewAsType(source, R.id.sucess_info, "field 'mSucessInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a second unbind call
    // throws instead.
    AirCleanHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthResult = null;
    target.mBindAirClean = null;
    target.mHelpTitle1 = null;
    target.mHelpInfo1 = null;
    target.mHelpTitle2 = null;
    target.mHelpInfo2 = null;
    target.mSucessInfo = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
