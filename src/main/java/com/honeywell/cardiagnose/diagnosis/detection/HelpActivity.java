/*
 * Shows a help screen whose only action, the know button, closes it; finish is overridden so every
 * close reports resultCode to the caller.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.know)
    Button know;
    public static final int resultCode = 0x01000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding follows setContentView because the binder searches the window's views, and the
        // know button exists only once the layout is set.
        ButterKnife.bind(this);
        setTitleText("设置守霍者终端");
        setTitleLight();
    }

    @OnClick(R.id.know)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void finish() {
        setResult(resultCode);
        super.finish();
    }
}
