/*
 * Binds a TireActivity's view fields to views found under one root view, wires their click
 * handlers, and later undoes both. The constructor looks up each view by resource ID and casts it
 * to the field's type. Views that get a listener are also kept in this object's own fields so that
 * unbind can detach those listeners without searching again. The four tire positions are
 * additionally grouped into four-element arrays, always in left-up, right-up, left-down,
 * right-down order. One binding is meant to be unbound once: a second unbind throws.
 */
package com.honeywell.cardiagnose.device.tire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.tire.weight.OBDbutton;
import com.honeywell.cardiagnose.device.tire.weight.TemperaText;
import com.honeywell.cardiagnose.device.tire.weight.TemperaView;
import com.honeywell.cardiagnose.device.tire.weight.TireView;

public class TireActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it stays set until unbind, and null afterwards marks the binding
     * as cleared.
     */
    private TireActivity target;

    /**
     * These seven fields hold only the views that received click listeners, one per listener, so
     * unbind can remove each listener directly.
     */
    private View view7f090257;
    private View view7f090365;
    private View view7f09024f;
    private View view7f09035c;
    private View view7f09041f;
    private View view7f09044d;
    private View view7f09044e;

    @UiThread
    public TireActivity_ViewBinding(TireActivity target) {
        // The lookups use the window's decor view as the root, so every ID is searched across the
        // whole window, and the layout must already be set on the activity or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TireActivity_ViewBinding(final TireActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the ID is absent or the view is not of
        // the given class; the quoted text names the field in that error.
        target.mPlate = Utils.findRequiredViewAsType(source, R.id.plate, "field 'mPlate'", TextView.class);
        target.mBrand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'mBrand'", TextView.class);
        target.mRightTireUpText = Utils.findRequiredViewAsType(source, R.id.right_tire_up_text, "field 'mRightTireUpText'", TextView.class);
        target.mLeftTireUpText = Utils.findRequiredViewAsType(source, R.id.left_tire_up_text, "field 'mLeftTireUpText'", TextView.class);
        target.mLeftTireDownText = Utils.findRequiredViewAsType(source, R.id.left_tire_down_text, "field 'mLeftTireDownText'", TextView.class);
        target.mRightTireDownText = Utils.findRequiredViewAsType(source, R.id.right_tire_down_text, "field 'mRightTireDownText'", TextView.class);
        target.mCar = Utils.findRequiredViewAsType(source, R.id.car, "field 'mCar'", ImageView.class);
        target.mBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.bluetooth_status, "field 'mBluetoothStatus'", TextView.class);
        // Clickable views are found once, cast for the field, kept uncast in a binding field, and
        // then given a listener; the description names both the field and the handler so a failed
        // lookup reports both.
        view = Utils.findRequiredView(source, R.id.left_up_tire, "field 'mLeftUpTire' and method 'onViewClicked'");
        target.mLeftUpTire = Utils.castView(view, R.id.left_up_tire, "field 'mLeftUpTire'", TireView.class);
        view7f090257 = view;
        // A DebouncingOnClickListener ignores further clicks until its reset has run on the main
        // thread, so a quick double tap reaches the handler once; the anonymous class captures
        // target, which is why the listener must be removed on unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four tire views call the same onViewClicked and pass the clicked view, so
                // the activity must tell the tires apart from that argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_up_tire, "field 'mRightUpTire' and method 'onViewClicked'");
        target.mRightUpTire = Utils.castView(view, R.id.right_up_tire, "field 'mRightUpTire'", TireView.class);
        view7f090365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_down_tire, "field 'mLeftDownTire' and method 'onViewClicked'");
        target.mLeftDownTire = Utils.castView(view, R.id.left_down_tire, "field 'mLeftDownTire'", TireView.class);
        view7f09024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_down_tire, "field 'mRightDownTire' and method 'onViewClicked'");
        target.mRightDownTire = Utils.castView(view, R.id.right_down_tire, "field 'mRightDownTire'", TireView.class);
        view7f09035c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLeftUpTempText = Utils.findRequiredViewAsType(source, R.id.left_up_temp_text, "field 'mLeftUpTempText'", TemperaText.class);
        target.mRightUpTempText = Utils.findRequiredViewAsType(source, R.id.right_up_temp_text, "field 'mRightUpTempText'", TemperaText.class);
        target.mLeftDownTempText = Utils.findRequiredViewAsType(source, R.id.left_down_temp_text, "field 'mLeftDownTempText'", TemperaText.class);
        target.mRightDownTempText = Utils.findRequiredViewAsType(source, R.id.right_down_temp_text, "field 'mRightDownTempText'", TemperaText.class);
        target.mLeftUpTemp = Utils.findRequiredViewAsType(source, R.id.left_up_temp, "field 'mLeftUpTemp'", TemperaView.class);
        target.mRightUpTemp = Utils.findRequiredViewAsType(source, R.id.right_up_temp, "field 'mRightUpTemp'", TemperaView.class);
        target.mLeftDownTemp = Utils.findRequiredViewAsType(source, R.id.left_down_temp, "field 'mLeftDownTemp'", TemperaView.class);
        target.mRightDownTemp = Utils.findRequiredViewAsType(source, R.id.right_down_temp, "field 'mRightDownTemp'", TemperaView.class);
        target.mObdBind = Utils.findRequiredViewAsType(source, R.id.obd_bind, "field 'mObdBind'", OBDbutton.class);
        // The view with ID tal_icon_two is bound to addView, and its clicks go to onSettingClicked
        // rather than onViewClicked.
        view = Utils.findRequiredView(source, R.id.tal_icon_two, "field 'addView' and method 'onSettingClicked'");
        target.addView = Utils.castView(view, R.id.tal_icon_two, "field 'addView'", ImageView.class);
        view7f09041f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClicked(p0);
            }
        });
        target.mLeftUpPower = Utils.findRequiredViewAsType(source, R.id.left_up_power, "field 'mLeftUpPower'", ImageView.class);
        target.mRightUpPower = Utils.findRequiredViewAsType(source, R.id.right_up_power, "field 'mRightUpPower'", ImageView.class);
        target.mLeftDownPower = Utils.findRequiredViewAsType(source, R.id.left_down_power, "field 'mLeftDownPower'", ImageView.class);
        target.mRightDownPower = Utils.findRequiredViewAsType(source, R.id.right_down_power, "field 'mRightDownPower'", ImageView.class);
        target.mNetText = Utils.findRequiredViewAsType(source, R.id.net_text, "field 'mNetText'", TextView.class);
        // This button has no activity field, only a listener, and its handler takes no view
        // argument.
        view = Utils.findRequiredView(source, R.id.tire_debug_bt, "method 'onDebugClicked'");
        view7f09044d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDebugClicked();
            }
        });
        // Like the previous button, this one is bound only for its click, which calls onTTClicked
        // with no argument.
        view = Utils.findRequiredView(source, R.id.tire_debug_bt2, "method 'onTTClicked'");
        view7f09044e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTTClicked();
            }
        });
        // The arrays hold the same view objects already assigned to the single fields, so
        // mTireViews[0] is mLeftUpTire. Each array uses the same index order, and one index picks
        // the same wheel in all four arrays: index 3 gives the right_down_tire,
        // right_down_temp_text, right_down_temp and right_down_power views.
        target.mTireViews = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.left_up_tire, "field 'mTireViews'", TireView.class), 
            Utils.findRequiredViewAsType(source, R.id.right_up_tire, "field 'mTireViews'", TireView.class), 
            Utils.findRequiredViewAsType(source, R.id.left_down_tire, "field 'mTireViews'", TireView.class), 
            Utils.findRequiredViewAsType(source, R.id.right_down_tire, "field 'mTireViews'", TireView.class));
        target.mTempValues = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.left_up_temp_text, "field 'mTempValues'", TemperaText.class), 
            Utils.findRequiredViewAsType(source, R.id.right_up_temp_text, "field 'mTempValues'", TemperaText.class), 
            Utils.findRequiredViewAsType(source, R.id.left_down_temp_text, "field 'mTempValues'", TemperaText.class), 
            Utils.findRequiredViewAsType(source, R.id.right_down_temp_text, "field 'mTempValues'", TemperaText.class));
        target.mTempViews = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.left_up_temp, "field 'mTempViews'", TemperaView.class), 
            Utils.findRequiredViewAsType(source, R.id.right_up_temp, "field 'mTempViews'", TemperaView.class), 
            Utils.findRequiredViewAsType(source, R.id.left_down_temp, "field 'mTempViews'", TemperaView.class), 
            Utils.findRequiredViewAsType(source, R.id.right_down_temp, "field 'mTempViews'", TemperaView.class));
        target.mPowerImages = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.left_up_power, "field 'mPowerImages'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.right_up_power, "field 'mPowerImages'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.left_down_power, "field 'mPowerImages'", ImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.right_down_power, "field 'mPowerImages'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        TireActivity target = this.target;
        // A repeated unbind reaches this line with target already null and throws, so callers must
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding no longer holds
        // the activity even though a local copy is used for the steps below.
        this.target = null;

        // After this point every bound field and array in the activity is null, so activity code
        // that runs after unbind must not read them.
        target.mPlate = null;
        target.mBrand = null;
        target.mRightTireUpText = null;
        target.mLeftTireUpText = null;
        target.mLeftTireDownText = null;
        target.mRightTireDownText = null;
        target.mCar = null;
        target.mBluetoothStatus = null;
        target.mLeftUpTire = null;
        target.mRightUpTire = null;
        target.mLeftDownTire = null;
        target.mRightDownTire = null;
        target.mLeftUpTempText = null;
        target.mRightUpTempText = null;
        target.mLeftDownTempText = null;
        target.mRightDownTempText = null;
        target.mLeftUpTemp = null;
        target.mRightUpTemp = null;
        target.mLeftDownTemp = null;
        target.mRightDownTemp = null;
        target.mObdBind = null;
        target.addView = null;
        target.mLeftUpPower = null;
        target.mRightUpPower = null;
        target.mLeftDownPower = null;
        target.mRightDownPower = null;
        target.mNetText = null;
        target.mTireViews = null;
        target.mTempValues = null;
        target.mTempViews = null;
        target.mPowerImages = null;

        // Each listener is removed before its stored view is released; otherwise a view that
        // outlives the binding would keep its listener, and through it the activity.
        view7f090257.setOnClickListener(null);
        view7f090257 = null;
        view7f090365.setOnClickListener(null);
        view7f090365 = null;
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
        view7f09035c.setOnClickListener(null);
        view7f09035c = null;
        view7f09041f.setOnClickListener(null);
        view7f09041f = null;
        view7f09044d.setOnClickListener(null);
        view7f09044d = null;
        view7f09044e.setOnClickListener(null);
        view7f09044e = null;
    }
}
