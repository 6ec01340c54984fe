/*
 * Connects TireSetting's view fields to the views in its layout and routes restore button clicks
 * to onViewClicked. The constructor looks up each view by id and type and assigns it to the
 * matching field; unbind nulls those fields and removes the click listener. TireSetting uses these
 * fields in initSetting, so binding has to finish before that runs.
 */
package com.honeywell.cardiagnose.device.tire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.tire.weight.BubbleSeekBar;

public class TireSetting_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private TireSetting target;

  /**
   * Keeps the restore view so unbind can remove its click listener.
   */
  private View view2131297107;

  @UiThread
  public TireSetting_ViewBinding(TireSetting target) {
    // Uses the activity window's decor view as the root for every lookup, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TireSetting_ViewBinding(final TireSetting target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is not found under source or the view has
    // a different type; the string names the field in that message.
    target.mFlDeviceName = Utils.findRequiredViewAsType(source, R.id.fl_device_name, "field 'mFlDeviceName'", TextView.class);
    target.mFrDeviceName = Utils.findRequiredViewAsType(source, R.id.fr_device_name, "field 'mFrDeviceName'", TextView.class);
    target.mRlDeviceName = Utils.findRequiredViewAsType(source, R.id.rl_device_name, "field 'mRlDeviceName'", TextView.class);
    target.mRrDeviceName = Utils.findRequiredViewAsType(source, R.id.rr_device_name, "field 'mRrDeviceName'", TextView.class);
    target.mFrontTireWarningMax = Utils.findRequiredViewAsType(source, R.id.front_tire_warning_max, "field 'mFrontTireWarningMax'", BubbleSeekBar.class);
    target.mFrontTireWarningMin = Utils.findRequiredViewAsType(source, R.id.front_tire_warning_min, "field 'mFrontTireWarningMin'", BubbleSeekBar.class);
    target.mBackTireWarningMax = Utils.findRequiredViewAsType(source, R.id.back_tire_warning_max, "field 'mBackTireWarningMax'", BubbleSeekBar.class);
    target.mBackTireWarningMin = Utils.findRequiredViewAsType(source, R.id.back_tire_warning_min, "field 'mBackTireWarningMin'", BubbleSeekBar.class);
    target.mTemptureWarningMax = Utils.findRequiredViewAsType(source, R.id.tire_tempture, "field 'mTemptureWarningMax'", BubbleSeekBar.class);
    target.mTextVie4 = Utils.findRequiredViewAsType(source, R.id.textVie4, "field 'mTextVie4'", TextView.class);
    target.mTextVie5 = Utils.findRequiredViewAsType(source, R.id.textVie5, "field 'mTextVie5'", TextView.class);
    target.mTextVie6 = Utils.findRequiredViewAsType(source, R.id.textVie6, "field 'mTextVie6'", TextView.class);
    target.mTextVie7 = Utils.findRequiredViewAsType(source, R.id.textVie7, "field 'mTextVie7'", TextView.class);
    // Looked up without a type first, because the same view is both cast into mRestore and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.restore, "field 'mRestore' and method 'onViewClicked'");
    target.mRestore = Utils.castView(view, R.id.restore, "field 'mRestore'", Button.class);
    view2131297107 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs after being posted
    // back on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The radio buttons and groups get no listeners here; TireSetting attaches the group listeners
    // itself in initSetting.
    target.mSettingPressureUnitBar = Utils.findRequiredViewAsType(source, R.id.setting_pressure_unit_bar, "field 'mSettingPressureUnitBar'", RadioButton.class);
    target.mSettingPressureUnitPsi = Utils.findRequiredViewAsType(source, R.id.setting_pressure_unit_psi, "field 'mSettingPressureUnitPsi'", RadioButton.class);
    target.mSettingPressureUnitKpa = Utils.findRequiredViewAsType(source, R.id.setting_pressure_unit_kpa, "field 'mSettingPressureUnitKpa'", RadioButton.class);
    target.mSettingPressureGroup = Utils.findRequiredViewAsType(source, R.id.setting_pressure_group, "field 'mSettingPressureGroup'", RadioGroup.class);
    target.mSettingTemptureUnitC = Utils.findRequiredViewAsType(source, R.id.setting_tempture_unit_c, "field 'mSettingTemptureUnitC'", RadioButton.class);
    target.mSettingTemptureUnitF = Utils.findRequiredViewAsType(source, R.id.setting_tempture_unit_f, "field 'mSettingTemptureUnitF'", RadioButton.class);
    target.mSettingTemptureGroup = Utils.findRequiredViewAsType(source, R.id.setting_tempture_group, "field 'mSettingTemptureGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TireSetting target = this.target;
    // A second unbind throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlDeviceName = null;
    target.mFrDeviceName = null;
    target.mRlDeviceName = null;
    target.mRrDeviceName = null;
    target.mFrontTireWarningMax = null;
    target.mFrontTireWarningMin = null;
    target.mBackTireWarningMax = null;
    target.mBackTireWarningMin = null;
    target.mTemptureWarningMax = null;
    target.mTextVie4 = null;
    target.mTextVie5 = null;
    target.mTextVie6 = null;
    target.mTextVie7 = null;
    target.mRestore = null;
    target.mSettingPressureUnitBar = null;
    target.mSettingPressureUnitPsi = null;
    target.mSettingPressureUnitKpa = null;
    target.mSettingPressureGroup = null;
    target.mSettingTemptureUnitC = null;
    target.mSettingTemptureUnitF = null;
    target.mSettingTemptureGroup = null;

    // Detaching the listener drops its reference to the activity through the captured target.
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
  }
}
