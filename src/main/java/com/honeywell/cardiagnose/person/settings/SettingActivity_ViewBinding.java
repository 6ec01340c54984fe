/*
 * Wires SettingActivity's five views for it. The constructor looks up each required view in the
 * source, stores it in the activity's field and sets a debouncing click listener that passes the
 * clicked view to onViewClicked(View). unbind later clears those fields and listeners. Each view
 * is also kept in a private field of this class, so unbind can still detach its listener after the
 * activity's field is nulled.
 */
package com.honeywell.cardiagnose.person.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;
import com.leon.lib.settingview.LSettingItem;

/**
 * Binds SettingActivity's five rows and routes a click on any of them to onViewClicked(View).
 * The ids are the R.id names of the numbers in SettingActivity's @OnClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of these holds one bound view, so unbind can remove the listener set on it. They are
   * filled in the same order as the blocks in the constructor.
   */
  private View view2131297377;
  private View view2131296774;
  private View view2131296985;
  private View view2131296343;
  private View view2131296894;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tire_setting_view, "field 'mTireSettingView' and method 'onViewClicked'");
    target.mTireSettingView = Utils.castView(view, R.id.tire_setting_view, "field 'mTireSettingView'", LSettingItem.class);
    view2131297377 = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hud_setting_view, "field 'mHudSettingView' and method 'onViewClicked'");
    target.mHudSettingView = Utils.castView(view, R.id.hud_setting_view, "field 'mHudSettingView'", LSettingItem.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlinemap_setting_view, "field 'mOfflinemapSettingView' and method 'onViewClicked'");
    target.mOfflinemapSettingView = Utils.castView(view, R.id.offlinemap_setting_view, "field 'mOfflinemapSettingView'", LSettingItem.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_setting_view, "field 'mAirSettingView' and method 'onViewClicked'");
    target.mAirSettingView = Utils.castView(view, R.id.air_setting_view, "field 'mAirSettingView'", LSettingItem.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the four rows, which are LSettingItem, the logout view is cast to Button. castView
    // fails if the layout gives that id another view type.
    view = Utils.findRequiredView(source, R.id.login_out_bt, "field 'mLoginOutBt' and method 'onViewClicked'");
    target.mLoginOutBt = Utils.castView(view, R.id.login_out_bt, "field 'mLoginOutBt'", Button.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTireSettingView = null;
    target.mHudSettingView = null;
    target.mOfflinemapSettingView = null;
    target.mAirSettingView = null;
    target.mLoginOutBt = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // nulled above.
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
