/*
 * Connects ResetActivity's annotated fields to its layout and routes the code and submit buttons
 * to onViewClicked through debouncing listeners; unbind clears the fields and listeners. Only
 * those two clickable views are kept here, since they are the only ones unbind must detach.
 */
package com.honeywell.cardiagnose.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  private View btnCodeView;

  private View registerView;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message if the id is missing or the
    // view has another type.
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share one handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user = null;
    target.code = null;
    target.btnCode = null;
    target.pwd = null;
    target.pwdEye = null;
    target.register = null;

    // Detaching the listeners breaks the path from the views back to the activity held by the
    // anonymous listeners.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
