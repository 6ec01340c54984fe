/*
 * Connects MyCarFragment to its inflated layout: the constructor looks up every view by resource
 * id in source, assigns it to fragment fields or to two four-element arrays, attaches click
 * listeners that forward to three handler methods, and loads one string resource. unbind undoes
 * the view fields and listeners. The binding holds the fragment in target and each clickable view
 * in a private field so listeners can be detached later, including two views with no fragment
 * field. Construct it on the UI thread after inflation; unbind may run only once.
 */
package com.honeywell.cardiagnose.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.tire.weight.TireView;

public class MyCarFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; null means the bindings were
     * already released.
     */
    private MyCarFragment target;

    /**
     * Clickable views are kept here because unbind needs every one to remove its listener;
     * tire_card_view and obd_connected_view are reachable only through these fields.
     */
    private View viewTireLoss;

    private View viewDetectionEmpty;

    private View viewDetectionInfo;

    private View viewAddCar;

    private View viewCarInfo;

    private View viewHomeNav;

    private View viewHomeTorch;

    private View viewTireCard;

    private View viewObdConnected;

    @UiThread
    public MyCarFragment_ViewBinding(final MyCarFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the id, naming the field in the error
        // message, so every id used in this constructor must exist in the inflated layout.
        target.mTireBindView = Utils.findRequiredViewAsType(source, R.id.tire_bind_view, "field 'mTireBindView'", LinearLayout.class);
        target.mTireEmptyView = Utils.findRequiredViewAsType(source, R.id.tire_empty_view, "field 'mTireEmptyView'", LinearLayout.class);
        target.mTireTime = Utils.findRequiredViewAsType(source, R.id.tire_time, "field 'mTireTime'", TextView.class);
        target.mLossTime = Utils.findRequiredViewAsType(source, R.id.loss_time, "field 'mLossTime'", TextView.class);
        // This view, the next two, and tire_card_view further down all forward to
        // detectionViewClick with the clicked view, so the handler must tell them apart by the
        // view it receives.
        view = Utils.findRequiredView(source, R.id.tire_loss_view, "field 'mTireLossView' and method 'detectionViewClick'");
        target.mTireLossView = Utils.castView(view, R.id.tire_loss_view, "field 'mTireLossView'", LinearLayout.class);
        viewTireLoss = view;
        // The listener captures target, so until unbind removes it the view keeps the fragment
        // reachable; DebouncingOnClickListener filters rapid repeat clicks before doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detectionViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detection_empty_view, "field 'mDetectionEmptyView' and method 'detectionViewClick'");
        target.mDetectionEmptyView = Utils.castView(view, R.id.detection_empty_view, "field 'mDetectionEmptyView'", LinearLayout.class);
        viewDetectionEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detectionViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detection_info_view, "field 'mDetectionInfoView' and method 'detectionViewClick'");
        target.mDetectionInfoView = Utils.castView(view, R.id.detection_info_view, "field 'mDetectionInfoView'", LinearLayout.class);
        viewDetectionInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detectionViewClick(p0);
            }
        });
        // add_car_view is a RelativeLayout and car_info_view a LinearLayout, but both go to
        // carViewClicked with the clicked view.
        view = Utils.findRequiredView(source, R.id.add_car_view, "field 'mAddCarView' and method 'carViewClicked'");
        target.mAddCarView = Utils.castView(view, R.id.add_car_view, "field 'mAddCarView'", RelativeLayout.class);
        viewAddCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.carViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_info_view, "field 'mCarInfoView' and method 'carViewClicked'");
        target.mCarInfoView = Utils.castView(view, R.id.car_info_view, "field 'mCarInfoView'", LinearLayout.class);
        viewCarInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.carViewClicked(p0);
            }
        });
        // These score, time and connection text views get no listeners, so beyond this assignment
        // they appear only in unbind's field clearing.
        target.mEngineScoreView = Utils.findRequiredViewAsType(source, R.id.engine_score_view, "field 'mEngineScoreView'", TextView.class);
        target.mBatteryScoreView = Utils.findRequiredViewAsType(source, R.id.battery_score_view, "field 'mBatteryScoreView'", TextView.class);
        target.mCoolScoreView = Utils.findRequiredViewAsType(source, R.id.cool_score_view, "field 'mCoolScoreView'", TextView.class);
        target.mIntakeScoreView = Utils.findRequiredViewAsType(source, R.id.intake_score_view, "field 'mIntakeScoreView'", TextView.class);
        target.mDetectionTime = Utils.findRequiredViewAsType(source, R.id.detection_time, "field 'mDetectionTime'", TextView.class);
        target.mAutoConnectedDevice = Utils.findRequiredViewAsType(source, R.id.auto_connected_device, "field 'mAutoConnectedDevice'", TextView.class);
        target.mAutoConnectedState = Utils.findRequiredViewAsType(source, R.id.auto_connected_state, "field 'mAutoConnectedState'", TextView.class);
        target.mQuickTime = Utils.findRequiredViewAsType(source, R.id.quick_time, "field 'mQuickTime'", TextView.class);
        // home_nav_button and home_torch_button call onViewClicked with the view, while
        // obd_connected_view below calls the no-argument onViewClicked, so the fragment needs both
        // overloads.
        view = Utils.findRequiredView(source, R.id.home_nav_button, "field 'mHomeNavButton' and method 'onViewClicked'");
        target.mHomeNavButton = Utils.castView(view, R.id.home_nav_button, "field 'mHomeNavButton'", RelativeLayout.class);
        viewHomeNav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_torch_button, "field 'mHomeTorchButton' and method 'onViewClicked'");
        target.mHomeTorchButton = Utils.castView(view, R.id.home_torch_button, "field 'mHomeTorchButton'", RelativeLayout.class);
        viewHomeTorch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVehicleBrand = Utils.findRequiredViewAsType(source, R.id.vehicle_brand, "field 'mVehicleBrand'", TextView.class);
        target.mVehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'mVehicleType'", TextView.class);
        target.mVehiclePl = Utils.findRequiredViewAsType(source, R.id.vehicle_pl, "field 'mVehiclePl'", TextView.class);
        target.mVehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model, "field 'mVehicleModel'", TextView.class);
        // Bound for its click only; viewTireCard is the sole reference to this view.
        view = Utils.findRequiredView(source, R.id.tire_card_view, "method 'detectionViewClick'");
        viewTireCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detectionViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.obd_connected_view, "method 'onViewClicked'");
        viewObdConnected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other onViewClicked bindings, this one passes no view, so the handler
                // called here cannot see which view was clicked.
                target.onViewClicked();
            }
        });
        // Utils.arrayOf keeps argument order, giving indices 0 left_up, 1 right_up, 2 left_down, 3
        // right_down; for example mTireInfoViews[2] is left_down_tire. mTireLossViews uses the
        // same order, so index i in both arrays refers to the same position.
        target.mTireInfoViews = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.left_up_tire, "field 'mTireInfoViews'", TireView.class), 
                Utils.findRequiredViewAsType(source, R.id.right_up_tire, "field 'mTireInfoViews'", TireView.class), 
                Utils.findRequiredViewAsType(source, R.id.left_down_tire, "field 'mTireInfoViews'", TireView.class), 
                Utils.findRequiredViewAsType(source, R.id.right_down_tire, "field 'mTireInfoViews'", TireView.class));
        target.mTireLossViews = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.left_up_loss, "field 'mTireLossViews'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.right_up_loss, "field 'mTireLossViews'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.left_down_loss, "field 'mTireLossViews'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.right_down_loss, "field 'mTireLossViews'", TextView.class));
        // The string is read from the source view's context resources once, at bind time; as a
        // plain string rather than a view it is not cleared by unbind.
        target.lastString = source.getContext().getResources().getString(R.string.home_latest);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field, both arrays included, stops the fragment from holding the old
        // view hierarchy after its view is gone.
        target.mTireBindView = null;
        target.mTireEmptyView = null;
        target.mTireTime = null;
        target.mLossTime = null;
        target.mTireLossView = null;
        target.mDetectionEmptyView = null;
        target.mDetectionInfoView = null;
        target.mAddCarView = null;
        target.mCarInfoView = null;
        target.mEngineScoreView = null;
        target.mBatteryScoreView = null;
        target.mCoolScoreView = null;
        target.mIntakeScoreView = null;
        target.mDetectionTime = null;
        target.mAutoConnectedDevice = null;
        target.mAutoConnectedState = null;
        target.mQuickTime = null;
        target.mHomeNavButton = null;
        target.mHomeTorchButton = null;
        target.mVehicleBrand = null;
        target.mVehicleType = null;
        target.mVehiclePl = null;
        target.mVehicleModel = null;
        target.mTireInfoViews = null;
        target.mTireLossViews = null;

        // Listeners are removed before their references are dropped, breaking the link from each
        // view back to the fragment; these calls rely on the constructor having set every field,
        // which it does or throws.
        viewTireLoss.setOnClickListener(null);
        viewTireLoss = null;
        viewDetectionEmpty.setOnClickListener(null);
        viewDetectionEmpty = null;
        viewDetectionInfo.setOnClickListener(null);
        viewDetectionInfo = null;
        viewAddCar.setOnClickListener(null);
        viewAddCar = null;
        viewCarInfo.setOnClickListener(null);
        viewCarInfo = null;
        viewHomeNav.setOnClickListener(null);
        viewHomeNav = null;
        viewHomeTorch.setOnClickListener(null);
        viewHomeTorch = null;
        viewTireCard.setOnClickListener(null);
        viewTireCard = null;
        viewObdConnected.setOnClickListener(null);
        viewObdConnected = null;
    }
}
