/*
 * Butter Knife binding for QuickCheckResultActivity, run when the activity calls ButterKnife.bind.
 * It binds four required buttons and sends their clicks through debouncing listeners to
 * onViewClicked(View), so the activity tells them apart by the clicked view. It also assigns seven
 * display views. Then it loads seven string arrays and one string from the source's resources into
 * activity fields. unbind clears the view fields and click listeners once but leaves the loaded
 * strings set.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

@SuppressWarnings({"unchecked", "unused"})
public class QuickCheckResultActivity_ViewBinding implements Unbinder {
    private QuickCheckResultActivity target;

    private View engineView;
    private View powerView;
    private View coolView;
    private View throttleView;

    @UiThread
    public QuickCheckResultActivity_ViewBinding(QuickCheckResultActivity target) {
        // Uses the window's decor view as root, so lookups and resource loading use the activity's
        // own view tree and context.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickCheckResultActivity_ViewBinding(final QuickCheckResultActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, and appears in the exception
        // if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.quick_engine, "field 'mQuickEngineBt' and method 'onViewClicked'");
        // castView fails with the same kind of descriptive error if the view is not a Button.
        target.mQuickEngineBt = Utils.castView(view, R.id.quick_engine, "field 'mQuickEngineBt'", Button.class);
        // Raw view kept only so unbind can remove its listener.
        engineView = view;
        // Butter Knife's debouncing listener drops a click that comes before its previous click
        // has been posted back; all four buttons go through the same debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on; each of the four buttons calls the same method.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_power, "field 'mQuickPowerBt' and method 'onViewClicked'");
        target.mQuickPowerBt = Utils.castView(view, R.id.quick_power, "field 'mQuickPowerBt'", Button.class);
        powerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_cool, "field 'mQuickCoolBt' and method 'onViewClicked'");
        target.mQuickCoolBt = Utils.castView(view, R.id.quick_cool, "field 'mQuickCoolBt'", Button.class);
        coolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_throttle, "field 'mQuickThrottleBt' and method 'onViewClicked'");
        target.mQuickThrottleBt = Utils.castView(view, R.id.quick_throttle, "field 'mQuickThrottleBt'", Button.class);
        throttleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of these lookups finds the view and casts it in one step, failing with the
        // description if the id is absent or the type differs.
        target.mQuickResultCycle = Utils.findRequiredViewAsType(source, R.id.quick_result_cycle, "field 'mQuickResultCycle'", TextView.class);
        target.mQuickResultCycle2 = Utils.findRequiredViewAsType(source, R.id.quick_result_cycle2, "field 'mQuickResultCycle2'", TextView.class);
        target.mQuickCycleImage = Utils.findRequiredViewAsType(source, R.id.quick_cycle_image, "field 'mQuickCycleImage'", ImageView.class);
        target.mQuickResultCycleText = Utils.findRequiredViewAsType(source, R.id.quick_result_cycle_text, "field 'mQuickResultCycleText'", TextView.class);
        target.mQuickResultCycle2Text = Utils.findRequiredViewAsType(source, R.id.quick_result_cycle2_text, "field 'mQuickResultCycle2Text'", TextView.class);
        target.mQuickResultTv = Utils.findRequiredViewAsType(source, R.id.quick_result, "field 'mQuickResultTv'", TextView.class);
        target.mDemoTitle = Utils.findRequiredViewAsType(source, R.id.demo_title, "field 'mDemoTitle'", TextView.class);

        // Resources come from the source view's context, so arrays resolve against the
        // configuration in effect at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        // Arrays are loaded once here; later configuration changes do not refresh them unless the
        // activity is bound again.
        target.engineString = res.getStringArray(R.array.quick_check_engine_array);
        target.batteryString = res.getStringArray(R.array.quick_check_battery_array);
        target.coolString1 = res.getStringArray(R.array.quick_check_coolant1_array);
        target.coolString2 = res.getStringArray(R.array.quick_check_coolant2_array);
        target.coolString3 = res.getStringArray(R.array.quick_check_coolant3_array);
        target.throttleString3 = res.getStringArray(R.array.quick_check_throttle_array);
        target.engineSmoothString = res.getStringArray(R.array.quick_check_engine_smooth_array);
        target.unSupportString = res.getString(R.string.unsupport_string);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickCheckResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so any later unbind call hits the guard above.
        this.target = null;

        // Only view fields are cleared; the string and string-array fields keep their values after
        // unbind.
        target.mQuickEngineBt = null;
        target.mQuickPowerBt = null;
        target.mQuickCoolBt = null;
        target.mQuickThrottleBt = null;
        target.mQuickResultCycle = null;
        target.mQuickResultCycle2 = null;
        target.mQuickCycleImage = null;
        target.mQuickResultCycleText = null;
        target.mQuickResultCycle2Text = null;
        target.mQuickResultTv = null;
        target.mDemoTitle = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target.
        engineView.setOnClickListener(null);
        engineView = null;
        powerView.setOnClickListener(null);
        powerView = null;
        coolView.setOnClickListener(null);
        coolView = null;
        throttleView.setOnClickListener(null);
        throttleView = null;
    }
}
