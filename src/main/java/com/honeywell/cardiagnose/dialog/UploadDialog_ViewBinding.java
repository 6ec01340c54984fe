/*
 * Binds UploadDialog's view fields and connects the upload button to onViewClicked. unbind clears
 * them again. It is looked up and constructed when UploadDialog calls ButterKnife.bind(this).
 */
package com.honeywell.cardiagnose.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.honeywell.cardiagnose.R;

public class UploadDialog_ViewBinding implements Unbinder {
    private UploadDialog target;

    private View uploadView;

    @UiThread
    public UploadDialog_ViewBinding(UploadDialog target) {
        // The dialog's decor view serves as the root for every lookup, so setContentView must run
        // before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadDialog_ViewBinding(final UploadDialog target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type.
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", BGAProgressBar.class);
        target.progressLin = Utils.findRequiredViewAsType(source, R.id.progress_lin, "field 'progressLin'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
        target.upload = Utils.castView(view, R.id.upload, "field 'upload'", Button.class);
        uploadView = view;
        // The debouncing listener drops further clicks until the next frame, so a quick double tap
        // cannot start two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadDialog target = this.target;
        // Unbinding can happen only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.message = null;
        target.progressBar = null;
        target.progressLin = null;
        target.upload = null;

        // Clearing the listener stops the button from keeping a reference to the dialog.
        uploadView.setOnClickListener(null);
        uploadView = null;
    }
}
