/*
 * Connects CarEditActivity's fields and click handlers to the views of its layout, and undoes that
 * link in unbind. The constructor finds each view by resource id under a source view, casts it to
 * the field's type and assigns it into the activity. It also attaches debouncing click listeners
 * that forward to onViewClicked or onHelp. Views that carry a listener are also kept in private
 * fields, so unbind can detach those listeners after it nulls the activity's fields.
 */
package com.honeywell.cardiagnose.person.car;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class CarEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CarEditActivity target;

  /**
   * Each view with a click listener is kept here, even when the activity also holds it, so unbind
   * can remove the listener later.
   */
  private View saveView;
  private View vProvinceView;
  private View vNumView;
  private View vVinView;
  private View vEgNumView;
  private View linHideView;
  private View helpView;
  private View helpTwoView;
  private View vCityView;

  /**
   * Searches from the window's decor view, so any view in the activity's content hierarchy can be
   * found; setContentView must already have run.
   */
  @UiThread
  public CarEditActivity_ViewBinding(CarEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarEditActivity_ViewBinding(final CarEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string is used
    // only to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so one tap does not reach the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the save button calls the no-argument onViewClicked overload; every other bound
        // view passes itself to onViewClicked(View) or onHelp(View), which can tell views apart by
        // id.
        target.onViewClicked();
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this
    // binding.
    target.provinceKeyboard = Utils.findRequiredViewAsType(source, R.id.province_keyboard, "field 'provinceKeyboard'", KeyboardView.class);
    target.letterKeyboard = Utils.findRequiredViewAsType(source, R.id.letter_keyboard, "field 'letterKeyboard'", KeyboardView.class);
    target.edProvince = Utils.findRequiredViewAsType(source, R.id.ed_province, "field 'edProvince'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_province, "field 'vProvince' and method 'onViewClicked'");
    target.vProvince = view;
    vProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edNum = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'edNum'", EditText.class);
    target.edVin = Utils.findRequiredViewAsType(source, R.id.ed_vin, "field 'edVin'", EditText.class);
    target.edEgNum = Utils.findRequiredViewAsType(source, R.id.ed_eg_num, "field 'edEgNum'", EditText.class);
    target.numKeyboard = Utils.findRequiredViewAsType(source, R.id.num_keyboard, "field 'numKeyboard'", KeyboardView.class);
    view = Utils.findRequiredView(source, R.id.v_num, "field 'vNum' and method 'onViewClicked'");
    target.vNum = view;
    vNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_vin, "field 'vVin' and method 'onViewClicked'");
    target.vVin = view;
    vVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_eg_num, "field 'vEgNum' and method 'onViewClicked'");
    target.vEgNum = view;
    vEgNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edOut = Utils.findRequiredViewAsType(source, R.id.ed_out, "field 'edOut'", EditText.class);
    target.edCity = Utils.findRequiredViewAsType(source, R.id.ed_city, "field 'edCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lin_hide, "field 'linHide' and method 'onViewClicked'");
    target.linHide = Utils.castView(view, R.id.lin_hide, "field 'linHide'", LinearLayout.class);
    linHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", Spinner.class);
    // help and helpTwo both route to onHelp, which receives the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onHelp'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_two, "field 'helpTwo' and method 'onHelp'");
    target.helpTwo = Utils.castView(view, R.id.help_two, "field 'helpTwo'", ImageView.class);
    helpTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp(p0);
      }
    });
    // v_city gets a listener but no activity field, so vCityView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.v_city, "method 'onViewClicked'");
    vCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called only once: the activity's fields are nulled first, then each listener is
   * detached so the views no longer reach the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes a repeat call fail at the check above instead
    // of hitting already-nulled views.
    this.target = null;

    target.save = null;
    target.provinceKeyboard = null;
    target.letterKeyboard = null;
    target.edProvince = null;
    target.vProvince = null;
    target.edNum = null;
    target.edVin = null;
    target.edEgNum = null;
    target.numKeyboard = null;
    target.vNum = null;
    target.vVin = null;
    target.vEgNum = null;
    target.edOut = null;
    target.edCity = null;
    target.linHide = null;
    target.type = null;
    target.help = null;
    target.helpTwo = null;

    saveView.setOnClickListener(null);
    saveView = null;
    vProvinceView.setOnClickListener(null);
    vProvinceView = null;
    vNumView.setOnClickListener(null);
    vNumView = null;
    vVinView.setOnClickListener(null);
    vVinView = null;
    vEgNumView.setOnClickListener(null);
    vEgNumView = null;
    linHideView.setOnClickListener(null);
    linHideView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    helpTwoView.setOnClickListener(null);
    helpTwoView = null;
    vCityView.setOnClickListener(null);
    vCityView = null;
  }
}
