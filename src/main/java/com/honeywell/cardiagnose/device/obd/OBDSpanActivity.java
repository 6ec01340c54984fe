package com.honeywell.cardiagnose.device.obd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Code scanner for OBD adapters and tire sensors, in the layout of DeviceScanActivity. The
 * decoded text goes back to the caller:
 * <ul>
 * <li>extra "tire_device": one sensor, result RESULT_OK, the text under "tire_device";</li>
 * <li>extra "tire_all": all four sensors, result 9, the text under "tire_device";</li>
 * <li>neither (OBD): result OBDInputActivity.OBD_SPAN, the text under OBDInputActivity.OBD_NAME;
 * the name can also be typed in OBDInputActivity.</li>
 * </ul>
 */
public class OBDSpanActivity extends AppCompatActivity {

    public static final String TIRE_DEVICE = "tire_device";
    public static final String TIRE_ALL = "tire_all";
    /**
     * Result code of an all-four scan, TireActivity.ALL_BIND_CODE.
     */
    public static final int TIRE_ALL_RESULT = 9;

    private boolean isOpenFlash;
    private boolean isTireMode;
    private boolean isFullMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_span);
        TextView title = findViewById(R.id.title);
        View inputLayout = findViewById(R.id.input_layout);
        title.setText(R.string.device_scan_title);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        isTireMode = getIntent().getBooleanExtra(TIRE_DEVICE, false);
        isFullMode = getIntent().getBooleanExtra(TIRE_ALL, false);
        if (isTireMode || isFullMode) {
            // Sensor codes are scanned with the tire camera frame and have no typed entry here.
            CodeUtils.setFragmentArgs(captureFragment, R.layout.tire_camera);
            inputLayout.setVisibility(View.GONE);
            title.setText(isFullMode ? R.string.scan_tire2d : R.string.scan_title2);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        View.OnClickListener listener = this::onViewClicked;
        findViewById(R.id.open_flash_layout).setOnClickListener(listener);
        findViewById(R.id.back_image).setOnClickListener(listener);
        findViewById(R.id.back_text).setOnClickListener(listener);
        inputLayout.setOnClickListener(listener);
    }

    private void returnCode(String code) {
        if (isFullMode) {
            setResult(TIRE_ALL_RESULT, new Intent().putExtra(TIRE_DEVICE, code));
        } else if (isTireMode) {
            setResult(RESULT_OK, new Intent().putExtra(TIRE_DEVICE, code));
        } else {
            setResult(OBDInputActivity.OBD_SPAN, new Intent().putExtra(OBDInputActivity.OBD_NAME, code));
        }
        finish();
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            returnCode(result);
        }

        @Override
        public void onAnalyzeFailed() {
            Toast.makeText(getApplicationContext(), R.string.scan_parse_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A typed OBD name leaves the same way as a scanned one.
        if (resultCode == OBDInputActivity.OBD_SPAN && data != null) {
            returnCode(data.getStringExtra(OBDInputActivity.OBD_NAME));
        }
    }

    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.open_flash_layout:
                isOpenFlash = !isOpenFlash;
                CodeUtils.isLightEnable(isOpenFlash);
                break;
            case R.id.back_image:
            case R.id.back_text:
                finish();
                break;
            case R.id.input_layout:
                startActivityForResult(new Intent(this, OBDInputActivity.class), 0);
                break;
        }
    }
}
