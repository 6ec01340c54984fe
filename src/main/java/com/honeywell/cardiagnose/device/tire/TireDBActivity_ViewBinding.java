/*
 * Connects TireDBActivity's view fields to views found by id under a root view, and forwards
 * clicks from twelve buttons to onViewClicked. For each required view, the constructor looks it up
 * and casts it to the field's type. For a clickable view it also keeps the view in the matching
 * ViewRef field and sets a debouncing click listener. unbind reverses this: it nulls all nineteen
 * target fields and removes each listener. It may run only once, because a second call throws.
 * Seven views, among them the spinner, inputs, result texts and query_balance, are bound with no
 * click handler.
 */
package com.honeywell.cardiagnose.device.tire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class TireDBActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private TireDBActivity target;

    /**
     * Kept only so unbind can detach the listener from each clickable view.
     */
    private View debugAddDataBtViewRef;
    private View queryDataViewRef;
    private View queryErrorViewRef;
    private View queryDayViewRef;
    private View queryDay30ViewRef;
    private View queryHighViewRef;
    private View queryLowViewRef;
    private View debugAddDayBtViewRef;
    private View datePickerBtViewRef;
    private View queryDataTodayViewRef;
    private View queryDataToday10ViewRef;
    private View queryNaturalMonthViewRef;

    @UiThread
    public TireDBActivity_ViewBinding(TireDBActivity target) {
        // Searches from the window's decor view, so ids are found anywhere in the activity's
        // layout. The content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TireDBActivity_ViewBinding(final TireDBActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the exception raised when the id is missing or
        // the view has another type.
        target.mSpinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'mSpinner2'", Spinner.class);
        // Clickable views are first found without a type, so the same view can be cast for the
        // field, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.debug_add_data_bt, "field 'mDebugAddDataBt' and method 'onViewClicked'");
        target.mDebugAddDataBt = Utils.castView(view, R.id.debug_add_data_bt, "field 'mDebugAddDataBt'", Button.class);
        debugAddDataBtViewRef = view;
        // The debouncing listener drops rapid repeat clicks. doClick passes the clicked view on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mQueryResult = Utils.findRequiredViewAsType(source, R.id.query_result, "field 'mQueryResult'", TextView.class);
        target.mIserrorCheckbox = Utils.findRequiredViewAsType(source, R.id.iserror_checkbox, "field 'mIserrorCheckbox'", CheckBox.class);
        target.mBarEt = Utils.findRequiredViewAsType(source, R.id.bar_et, "field 'mBarEt'", EditText.class);
        target.mTempEt = Utils.findRequiredViewAsType(source, R.id.temp_et, "field 'mTempEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.debug_add_day_bt, "field 'mDebugAddDayBt' and method 'onViewClicked'");
        target.mDebugAddDayBt = Utils.castView(view, R.id.debug_add_day_bt, "field 'mDebugAddDayBt'", Button.class);
        debugAddDayBtViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_data, "field 'mQueryData' and method 'onViewClicked'");
        target.mQueryData = Utils.castView(view, R.id.query_data, "field 'mQueryData'", Button.class);
        queryDataViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_error, "field 'mQueryError' and method 'onViewClicked'");
        target.mQueryError = Utils.castView(view, R.id.query_error, "field 'mQueryError'", Button.class);
        queryErrorViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_day, "field 'mQueryDay' and method 'onViewClicked'");
        target.mQueryDay = Utils.castView(view, R.id.query_day, "field 'mQueryDay'", Button.class);
        queryDayViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_day30, "field 'mQueryDay30' and method 'onViewClicked'");
        target.mQueryDay30 = Utils.castView(view, R.id.query_day30, "field 'mQueryDay30'", Button.class);
        queryDay30ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_high, "field 'mQueryHigh' and method 'onViewClicked'");
        target.mQueryHigh = Utils.castView(view, R.id.query_high, "field 'mQueryHigh'", Button.class);
        queryHighViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_low, "field 'mQueryLow' and method 'onViewClicked'");
        target.mQueryLow = Utils.castView(view, R.id.query_low, "field 'mQueryLow'", Button.class);
        queryLowViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // query_balance gets a field but no listener.
        target.mQueryBalance = Utils.findRequiredViewAsType(source, R.id.query_balance, "field 'mQueryBalance'", Button.class);
        view = Utils.findRequiredView(source, R.id.date_picker_bt, "field 'mDatePickerBt' and method 'onViewClicked'");
        target.mDatePickerBt = Utils.castView(view, R.id.date_picker_bt, "field 'mDatePickerBt'", Button.class);
        datePickerBtViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_data_today, "field 'mQueryDataToday' and method 'onViewClicked'");
        target.mQueryDataToday = Utils.castView(view, R.id.query_data_today, "field 'mQueryDataToday'", Button.class);
        queryDataTodayViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_data_today10, "field 'mQueryDataToday10' and method 'onViewClicked'");
        target.mQueryDataToday10 = Utils.castView(view, R.id.query_data_today10, "field 'mQueryDataToday10'", Button.class);
        queryDataToday10ViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_natural_month, "field 'mQueryNaturalMonth' and method 'onViewClicked'");
        target.mQueryNaturalMonth = Utils.castView(view, R.id.query_natural_month, "field 'mQueryNaturalMonth'", Button.class);
        queryNaturalMonthViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAnalysisResult = Utils.findRequiredViewAsType(source, R.id.analysis_result, "field 'mAnalysisResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TireDBActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding stops holding the activity.
        this.target = null;


        target.mSpinner2 = null;
        target.mDebugAddDataBt = null;
        target.mQueryResult = null;
        target.mIserrorCheckbox = null;
        target.mBarEt = null;
        target.mTempEt = null;
        target.mDebugAddDayBt = null;
        target.mQueryData = null;
        target.mQueryError = null;
        target.mQueryDay = null;
        target.mQueryDay30 = null;
        target.mQueryHigh = null;
        target.mQueryLow = null;
        target.mQueryBalance = null;
        target.mDatePickerBt = null;
        target.mQueryDataToday = null;
        target.mQueryDataToday10 = null;
        target.mQueryNaturalMonth = null;
        target.mAnalysisResult = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        debugAddDataBtViewRef.setOnClickListener(null);
        debugAddDataBtViewRef = null;
        debugAddDayBtViewRef.setOnClickListener(null);
        debugAddDayBtViewRef = null;
        queryDataViewRef.setOnClickListener(null);
        queryDataViewRef = null;
        queryErrorViewRef.setOnClickListener(null);
        queryErrorViewRef = null;
        queryDayViewRef.setOnClickListener(null);
        queryDayViewRef = null;
        queryDay30ViewRef.setOnClickListener(null);
        queryDay30ViewRef = null;
        queryHighViewRef.setOnClickListener(null);
        queryHighViewRef = null;
        queryLowViewRef.setOnClickListener(null);
        queryLowViewRef = null;
        datePickerBtViewRef.setOnClickListener(null);
        datePickerBtViewRef = null;
        queryDataTodayViewRef.setOnClickListener(null);
        queryDataTodayViewRef = null;
        queryDataToday10ViewRef.setOnClickListener(null);
        queryDataToday10ViewRef = null;
        queryNaturalMonthViewRef.setOnClickListener(null);
        queryNaturalMonthViewRef = null;

    }
}
