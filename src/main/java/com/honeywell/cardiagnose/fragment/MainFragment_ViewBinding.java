/*
 * Connects MainFragment to its inflated layout: the constructor looks up each view by resource id
 * in source, stores it in the fragment's fields, and attaches click listeners that forward to the
 * fragment's handler methods, while unbind reverses all of that. The binding keeps the fragment in
 * target and a private reference to each clickable view, including three that have no fragment
 * field, so unbind can later detach their listeners. Construct it on the UI thread after the
 * layout is inflated; unbind may be called only once.
 */
package com.honeywell.cardiagnose.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which clears it first; a null value is how a
     * repeated unbind is detected.
     */
    private MainFragment target;

    /**
     * Each clickable view is remembered separately from any fragment field, because unbind must
     * reach every one to remove its listener, even the three with no fragment field.
     */
    private View viewCarHud;

    private View viewCarDetect;

    private View viewTpDetect;

    private View viewCarBook;

    private View viewKnow;

    private View viewAboutUs;

    private View viewCarVehicle;

    private View viewVideo;

    private View viewHelp;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if source has no view with this id, using the quoted
        // description in the error, so a missing id fails here rather than later as a null field.
        target.carPlateNumber = Utils.findRequiredViewAsType(source, R.id.car_plate_number, "field 'carPlateNumber'", TextView.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
        // A view that is both a field and a click target is found once, then cast for the field
        // and kept in viewCarHud for unbind.
        view = Utils.findRequiredView(source, R.id.car_hud_view, "field 'carHudView' and method 'hud'");
        target.carHudView = Utils.castView(view, R.id.car_hud_view, "field 'carHudView'", RelativeLayout.class);
        viewCarHud = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes it; DebouncingOnClickListener filters rapid repeat clicks before doClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hud();
            }
        });
        target.mainscreenDetectIcon = Utils.findRequiredViewAsType(source, R.id.mainscreen_detect_icon, "field 'mainscreenDetectIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.car_detect_view, "field 'carDetectView' and method 'detect'");
        target.carDetectView = Utils.castView(view, R.id.car_detect_view, "field 'carDetectView'", RelativeLayout.class);
        viewCarDetect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tp_detect_view, "field 'tpDetectView' and method 'tp'");
        target.tpDetectView = Utils.castView(view, R.id.tp_detect_view, "field 'tpDetectView'", RelativeLayout.class);
        viewTpDetect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tp();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_book_view, "field 'carBookView' and method 'book'");
        target.carBookView = Utils.castView(view, R.id.car_book_view, "field 'carBookView'", RelativeLayout.class);
        viewCarBook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.book();
            }
        });
        view = Utils.findRequiredView(source, R.id.know, "field 'know' and method 'dismiss'");
        target.know = Utils.castView(view, R.id.know, "field 'know'", ImageView.class);
        viewKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        // help is bound as a field only and gets no listener, unlike help_view below.
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.about_us_view, "field 'mAboutUsView' and method 'onViewClicked'");
        target.mAboutUsView = Utils.castView(view, R.id.about_us_view, "field 'mAboutUsView'", RelativeLayout.class);
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Four views share onViewClicked, so the clicked view is passed on and is the only
                // way the handler can tell them apart.
                target.onViewClicked(p0);
            }
        });
        // No fragment field exists for this view; viewCarVehicle is the only reference kept, so
        // that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.car_vehicle_view, "method 'onViewClicked'");
        viewCarVehicle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_view, "method 'onViewClicked'");
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_view, "method 'onViewClicked'");
        viewHelp = view;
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
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carPlateNumber = null;
        target.carType = null;
        target.carHudView = null;
        target.mainscreenDetectIcon = null;
        target.carDetectView = null;
        target.tpDetectView = null;
        target.carBookView = null;
        target.know = null;
        target.help = null;
        target.mAboutUsView = null;

        // Each listener is removed before its reference is dropped, since it captured the
        // fragment; these fields are non-null here because the constructor either sets all of them
        // or throws.
        viewCarHud.setOnClickListener(null);
        viewCarHud = null;
        viewCarDetect.setOnClickListener(null);
        viewCarDetect = null;
        viewTpDetect.setOnClickListener(null);
        viewTpDetect = null;
        viewCarBook.setOnClickListener(null);
        viewCarBook = null;
        viewKnow.setOnClickListener(null);
        viewKnow = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewCarVehicle.setOnClickListener(null);
        viewCarVehicle = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
    }
}
