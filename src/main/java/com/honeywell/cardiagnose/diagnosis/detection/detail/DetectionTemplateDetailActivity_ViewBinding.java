/*
 * Connects DetectionTemplateDetailActivity's annotated fields and click handlers to its layout
 * through ButterKnife's Utils helpers. Construction looks up each view by id and assigns the typed
 * fields. It also attaches debouncing click listeners, so both the arrow image and the title of a
 * section call the same toggle method. The four clickable views are kept so that unbind can detach
 * their listeners after clearing the activity's view fields; unbind may run only once.
 */
package com.honeywell.cardiagnose.diagnosis.detection.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class DetectionTemplateDetailActivity_ViewBinding implements Unbinder {
    private DetectionTemplateDetailActivity target;

    /**
     * Held only so unbind can remove the click listener from each clickable view.
     */
    private View view2131296635;
    private View view2131296654;
    private View view2131296555;
    private View view2131296537;

    @UiThread
    public DetectionTemplateDetailActivity_ViewBinding(DetectionTemplateDetailActivity target) {
        // Views are searched from the window's decor view, so the activity's setContentView must
        // already have run; onCreate binds right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetectionTemplateDetailActivity_ViewBinding(final DetectionTemplateDetailActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field or method in the error Utils raises when the id
        // is missing or the view has the wrong type.
        target.mEngineDataView = Utils.findRequiredView(source, R.id.engine_score_list_layout, "field 'mEngineDataView'");
        target.mEngineMisfireListView = Utils.findRequiredViewAsType(source, R.id.engine_misfire_score_listview, "field 'mEngineMisfireListView'", ListView.class);
        target.mEngineNotSupportTextView = Utils.findRequiredViewAsType(source, R.id.engine_not_supported, "field 'mEngineNotSupportTextView'", TextView.class);
        // The engine arrow is both a field and a click target, so it is looked up once, cast to
        // ImageView and then given a listener.
        view = Utils.findRequiredView(source, R.id.engine_flex_image, "field 'mEngineFlexImageView' and method 'switchEngineData'");
        target.mEngineFlexImageView = Utils.castView(view, R.id.engine_flex_image, "field 'mEngineFlexImageView'", ImageView.class);
        view2131296635 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap toggles a section once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchEngineData();
            }
        });
        view = Utils.findRequiredView(source, R.id.detect_data_flow_flex_image, "field 'mDetectDataFlowFlexImageView' and method 'switchDataFlow'");
        target.mDetectDataFlowFlexImageView = Utils.castView(view, R.id.detect_data_flow_flex_image, "field 'mDetectDataFlowFlexImageView'", ImageView.class);
        view2131296555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchDataFlow();
            }
        });
        target.mDataFlowListView = Utils.findRequiredViewAsType(source, R.id.data_flow_listview, "field 'mDataFlowListView'", ListView.class);
        // The title views are click targets only and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.engine_title, "method 'switchEngineData'");
        view2131296654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchEngineData();
            }
        });
        view = Utils.findRequiredView(source, R.id.data_flow_title, "method 'switchDataFlow'");
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchDataFlow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetectionTemplateDetailActivity target = this.target;
        // Clearing target first makes a second call fail with IllegalStateException instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEngineDataView = null;
        target.mEngineMisfireListView = null;
        target.mEngineNotSupportTextView = null;
        target.mEngineFlexImageView = null;
        target.mDetectDataFlowFlexImageView = null;
        target.mDataFlowListView = null;
        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296555.setOnClickListener(null);
        view2131296555 = null;
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
