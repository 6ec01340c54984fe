/*
 * Connects RegisterActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id, stores it on the target, and attaches debouncing listeners that
 * forward to onViewClicked; unbind reverses all of it. The three clickable views are also kept in
 * fields here so unbind can detach their listeners after the target's fields are cleared.
 */
package com.honeywell.cardiagnose.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnCodeView;

  private View registerView;

  private View privacyTextView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The single-argument form searches the activity's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing from the layout
    // or the view has another type.
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The description names both the field and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.pwdEye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwdEye'", CheckBox.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_text, "field 'privacyText' and method 'onViewClicked'");
    target.privacyText = Utils.castView(view, R.id.privacy_text, "field 'privacyText'", TextView.class);
    privacyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The agreement link forwards to the no-argument overload, while the two buttons pass the
        // clicked view.
        target.onViewClicked();
      }
    });
    target.mRegisterVersion = Utils.findRequiredViewAsType(source, R.id.register_version, "field 'mRegisterVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user = null;
    target.code = null;
    target.btnCode = null;
    target.pwd = null;
    target.pwdEye = null;
    target.privacy = null;
    target.register = null;
    target.privacyText = null;
    target.mRegisterVersion = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    privacyTextView.setOnClickListener(null);
    privacyTextView = null;
  }
}
