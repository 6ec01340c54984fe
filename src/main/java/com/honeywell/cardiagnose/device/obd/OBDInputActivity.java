/*
 * Lets the user give a 12-character OBD code, typed in or got from OBDScanActivity. The code goes
 * back to the caller with result code OBD_SPAN and the OBD_NAME extra. Typing only toggles the
 * complete button's selected look and hides the warning; the length is checked again when complete
 * is tapped.
 */
package com.honeywell.cardiagnose.device.obd;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class OBDInputActivity extends BaseActivity {
    public static String OBD_NAME = "OBD_NAME";
    /**
     * Result code shared with callers: OBDBindActivity tests for it, and this screen both expects
     * it from the scanner and sets it on its own result.
     */
    public static int OBD_SPAN = 0x138;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.bt_scan)
    TextView btScan;
    @BindView(R.id.warning)
    TextView warning;
    @BindView(R.id.complete)
    Button complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.bind_obd_title));
        setContentView(R.layout.activity_obd_input);
        ButterKnife.bind(this);
        btScan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // skipInitialValue ignores the empty text present at subscribe time, so the warning and
        // button state change only after the first edit.
        RxTextView.textChanges(code).skipInitialValue().subscribe(charSequence -> {
            if (charSequence.length() == 12) {
                complete.setSelected(true);
                warning.setVisibility(View.INVISIBLE);
            } else {
                complete.setSelected(false);
            }
        });
    }

    @OnClick({R.id.bt_scan, R.id.complete})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.bt_scan:
                startActivityForResult(new Intent(this, OBDScanActivity.class), 0);
                break;
            case R.id.complete:
                toBind();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned code is passed straight on with no 12-character check, unlike typed input.
        if(resultCode==OBD_SPAN){
            String obdName = data.getStringExtra(OBD_NAME);
            initBindName(obdName);
        }
    }

    private void initBindName(String bindName) {
        setResult(OBD_SPAN, new Intent().putExtra(OBD_NAME, bindName));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void toBind() {
        // For example, 11 characters shows the warning and stays on screen; exactly 12 returns the
        // code.
        if (code.getText().length() != 12) {
            warning.setVisibility(View.VISIBLE);
            return;
        }
        String bindName=code.getText().toString();
        initBindName(bindName);
        }
}
