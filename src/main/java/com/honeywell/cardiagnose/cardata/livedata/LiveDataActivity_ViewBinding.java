/*
 * Binds LiveDataActivity's views, click handlers and strings in the form ButterKnife bindings
 * take: each required view is found in a root view and stored in the activity's field, and each
 * button gets a debouncing listener that forwards clicks to the activity. The button views are
 * also kept here so unbind can detach their listeners and clear every field again.
 */
package com.honeywell.cardiagnose.cardata.livedata;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

public class LiveDataActivity_ViewBinding implements Unbinder {
    private LiveDataActivity target;

    private View mulitModeBtView;
    private View showLiveingBtView;
    private View oxygenButtonView;

    @UiThread
    public LiveDataActivity_ViewBinding(LiveDataActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDataActivity_ViewBinding(final LiveDataActivity target, View source) {
        this.target = target;
        target.mLvTest = Utils.findRequiredViewAsType(source,R.id.lvTest, "field 'mLvTest'", ListView.class);
        // findRequiredView throws if the id is missing from the layout; the description string
        // only names the field and method in that error message.
        View mulitModeButton = Utils.findRequiredView(source,R.id.mulitMode_bt, "field 'mMulitModeBt' and method 'onViewClicked'");
        target.mMulitModeBt = Utils.castView(mulitModeButton,R.id.mulitMode_bt, "field 'mMulitModeBt'", Button.class);
        mulitModeBtView = mulitModeButton;
        // ButterKnife's debouncing listener drops clicks that follow one another too quickly, so
        // one tap cannot run the handler twice.
        mulitModeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both this button and showLiveing_bt call the same onViewClicked(View), which
                // tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        View showLiveingButton = Utils.findRequiredView(source,R.id.showLiveing_bt, "field 'mShowLiveingBt' and method 'onViewClicked'");
        target.mShowLiveingBt = Utils.castView(showLiveingButton,R.id.showLiveing_bt, "field 'mShowLiveingBt'", Button.class);
        showLiveingBtView = showLiveingButton;
        showLiveingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View oxygenButton = Utils.findRequiredView(source,R.id.oxygen_button, "field 'mOxygenButton' and method 'onViewClicked'");
        target.mOxygenButton = Utils.castView(oxygenButton,R.id.oxygen_button, "field 'mOxygenButton'", Button.class);
        oxygenButtonView = oxygenButton;
        oxygenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The oxygen button calls the overload without arguments, a separate handler.
                target.onViewClicked();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // Strings are read from the root view's context, so they follow that context's locale.
        target.mulitString = res.getString(R.string.select_mode);
        target.singleString = res.getString(R.string.single_mode);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveDataActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLvTest=null;
        target.mMulitModeBt=null;
        target.mShowLiveingBt=null;
        target.mOxygenButton=null;
        // Listeners are removed so the views no longer hold references back to the activity.
        mulitModeBtView.setOnClickListener(null);
        mulitModeBtView = null;
        showLiveingBtView.setOnClickListener(null);
        showLiveingBtView = null;
        oxygenButtonView.setOnClickListener(null);
        oxygenButtonView = null;
    }
}
