/*
 * Connects TerminalActivity's annotated fields to its layout: the constructor finds four required
 * views in the source view, stores them on the target and gives the Send button a click listener
 * that calls onViewClicked. unbind clears those fields and the listener and may run only once per
 * binding.
 */
package com.honeywell.cardiagnose.cardata.terminal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TerminalActivity_ViewBinding implements Unbinder {
  private TerminalActivity target;

  private View view2131297190;

  @UiThread
  public TerminalActivity_ViewBinding(TerminalActivity target) {
    // The window's decor view is the search root, so all four ids must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalActivity_ViewBinding(final TerminalActivity target, View source) {
    this.target = target;

    View view;
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'mInputText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", Button.class);
    view2131297190 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recycler_view, "field 'mMsgRecyclerView'", RecyclerView.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputText = null;
    target.mSend = null;
    target.mMsgRecyclerView = null;
    target.mLayoutEdit = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
  }
}
