/*
 * Shows a progress spinner dialog with an optional tip line under it.
 */
package com.honeywell.cardiagnose.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;

public class LoadingTipDialog extends Dialog {

    protected TextView mTipText;

    /**
     * Keeps the tip until onCreate builds the views, so a tip given before the dialog is shown
     * still appears.
     */
    private String content;

    public LoadingTipDialog(Context context, String content) {
        super(context, R.style.alert_dialog);
        this.content = content;
    }

    public LoadingTipDialog(Context context) {
        this(context, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialogui_loading_vertical);
        mTipText = (TextView) findViewById(R.id.dialogui_tv_msg);
        // When content is empty the text view keeps its layout default visibility.
        if (!TextUtils.isEmpty(content)) {
            mTipText.setVisibility(View.VISIBLE);
            mTipText.setText(content);
        }
        View loadingView = findViewById(R.id.dialogui_ll_bg);
        ProgressBar pb_bg = (ProgressBar) findViewById(R.id.pb_bg);
        // The rounded white background and the rotating drawable are applied in code after the
        // layout inflates.
        loadingView.setBackgroundResource(R.drawable.dialogui_shape_wihte_round_corner);
        pb_bg.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.dialogui_rotate_mum));
    }

    /**
     * Before onCreate this only stores the tip. After it, the view is made visible and updated
     * right away, even when the tip is empty.
     */
    public void setTip(String tip) {
        content = tip;
        if (mTipText != null) {
            mTipText.setVisibility(View.VISIBLE);
            mTipText.setText(tip);
        }
    }
}
