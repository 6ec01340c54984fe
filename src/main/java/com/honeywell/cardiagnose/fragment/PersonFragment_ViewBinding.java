/*
 * Binds PersonFragment's six view fields to views looked up by id in the inflated layout, and
 * unbind nulls them again. It keeps the fragment as its target, which is why unbind can run only
 * once.
 */
package com.honeywell.cardiagnose.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;
import com.leon.lib.settingview.LSettingItem;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes construction fail,
    // with the field named in the message.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mCarManagerView = Utils.findRequiredViewAsType(source, R.id.car_manager_view, "field 'mCarManagerView'", LSettingItem.class);
    target.mDeviceManagerView = Utils.findRequiredViewAsType(source, R.id.device_manager_view, "field 'mDeviceManagerView'", LSettingItem.class);
    target.mHelpView = Utils.findRequiredViewAsType(source, R.id.help_view, "field 'mHelpView'", LSettingItem.class);
    target.mSettingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'mSettingView'", LSettingItem.class);
    target.mAboutUsView = Utils.findRequiredViewAsType(source, R.id.about_us_view, "field 'mAboutUsView'", LSettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.mUsername = null;
    target.mCarManagerView = null;
    target.mDeviceManagerView = null;
    target.mHelpView = null;
    target.mSettingView = null;
    target.mAboutUsView = null;
  }
}
