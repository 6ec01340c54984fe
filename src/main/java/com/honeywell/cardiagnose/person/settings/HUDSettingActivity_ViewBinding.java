/*
 * Generated ButterKnife binding for HUDSettingActivity. The constructor assigns each of the
 * activity's fifteen radio button and radio group fields from the source view tree, and routes
 * clicks on the restore view to onViewClicked. unbind undoes both, nulling the fields and removing
 * the click listener, and can run only once per binding. The one-argument constructor uses the
 * window's decor view as the tree, so it must run after the activity has set its layout.
 */
package com.honeywell.cardiagnose.person.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class HUDSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; while non-null the bindings are live.
   */
  private HUDSettingActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View restoreView;

  @UiThread
  public HUDSettingActivity_ViewBinding(HUDSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HUDSettingActivity_ViewBinding(final HUDSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the tree or the view has another type, so the
    // layout must contain all fifteen views.
    target.mSettingSpeedUnitKm = Utils.findRequiredViewAsType(source, R.id.setting_speed_unit_km, "field 'mSettingSpeedUnitKm'", RadioButton.class);
    target.mSettingSpeedUnitMp = Utils.findRequiredViewAsType(source, R.id.setting_speed_unit_mp, "field 'mSettingSpeedUnitMp'", RadioButton.class);
    target.mSettingSpeedGroup = Utils.findRequiredViewAsType(source, R.id.setting_speed_group, "field 'mSettingSpeedGroup'", RadioGroup.class);
    target.mSettingFuelUnitL = Utils.findRequiredViewAsType(source, R.id.setting_fuel_unit_l, "field 'mSettingFuelUnitL'", RadioButton.class);
    target.mSettingFuelUnitGalUs = Utils.findRequiredViewAsType(source, R.id.setting_fuel_unit_gal_us, "field 'mSettingFuelUnitGalUs'", RadioButton.class);
    target.mSettingFuelUnitGalUk = Utils.findRequiredViewAsType(source, R.id.setting_fuel_unit_gal_uk, "field 'mSettingFuelUnitGalUk'", RadioButton.class);
    target.mSettingFuelGroup = Utils.findRequiredViewAsType(source, R.id.setting_fuel_group, "field 'mSettingFuelGroup'", RadioGroup.class);
    target.mBleHudModeGroup = Utils.findRequiredViewAsType(source, R.id.ble_hud_mode_group, "field 'mBleHudModeGroup'", RadioGroup.class);
    target.mSettingModeFull = Utils.findRequiredViewAsType(source, R.id.setting_mode_full, "field 'mSettingModeFull'", RadioButton.class);
    target.mSettingModeEconomics = Utils.findRequiredViewAsType(source, R.id.setting_mode_economics, "field 'mSettingModeEconomics'", RadioButton.class);
    target.mSettingModeSimple = Utils.findRequiredViewAsType(source, R.id.setting_mode_simple, "field 'mSettingModeSimple'", RadioButton.class);
    target.mSettingBrightness0 = Utils.findRequiredViewAsType(source, R.id.setting_brightness_0, "field 'mSettingBrightness0'", RadioButton.class);
    target.mSettingBrightness1 = Utils.findRequiredViewAsType(source, R.id.setting_brightness_1, "field 'mSettingBrightness1'", RadioButton.class);
    target.mSettingBrightness2 = Utils.findRequiredViewAsType(source, R.id.setting_brightness_2, "field 'mSettingBrightness2'", RadioButton.class);
    target.mHudBrightnessGroup = Utils.findRequiredViewAsType(source, R.id.hud_brightness_group, "field 'mHudBrightnessGroup'", RadioGroup.class);
    View view;
    // The description names the target method for the error thrown when the restore view is
    // missing.
    view = Utils.findRequiredView(source, R.id.restore, "method 'onViewClicked'");
    restoreView = view;
    // The debouncing listener ignores clicks that follow one it has just handled, so a quick
    // double tap runs restore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HUDSettingActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingSpeedUnitKm = null;
    target.mSettingSpeedUnitMp = null;
    target.mSettingSpeedGroup = null;
    target.mSettingFuelUnitL = null;
    target.mSettingFuelUnitGalUs = null;
    target.mSettingFuelUnitGalUk = null;
    target.mSettingFuelGroup = null;
    target.mBleHudModeGroup = null;
    target.mSettingModeFull = null;
    target.mSettingModeEconomics = null;
    target.mSettingModeSimple = null;
    target.mSettingBrightness0 = null;
    target.mSettingBrightness1 = null;
    target.mSettingBrightness2 = null;
    target.mHudBrightnessGroup = null;

    // Removing the listener drops the anonymous class's hold on the activity after unbind.
    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
