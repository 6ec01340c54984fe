/*
 * Shows a code-scanning camera view, turns each decoded or typed device code into a numeric result
 * code chosen by prefix or length, and returns it to the caller with the code string under
 * DEVICE_DATA before finishing. Two launch extras, "tire_device" and "tire_all", change the scan
 * layout and the title. Manual entry opens OBDInputActivity for a result, and when it answers with
 * OBD_SPAN the typed name goes through the same mapping as a scan, so both paths end in
 * initBindName.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.obd.OBDInputActivity;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class DeviceScanActivity extends AppCompatActivity {

    public static final String DEVICE_TYPE = "device_type";
    /**
     * Intent extra key under which the scanned or typed code string is returned to the caller.
     */
    public static final String DEVICE_DATA = "device_data";

    /**
     * Result code for codes starting with "C2-Lite-", "C2-BT1" or "CMTHUD".
     */
    public static final int DEVICE_TIRE_SINGLE = 6;

    @BindView(R.id.open_flash_layout)
    RelativeLayout openFlashLayout;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.input_layout)
    RelativeLayout inputLayout;
    /**
     * Current torch state; it is flipped on each flash click and passed to
     * CodeUtils.isLightEnable.
     */
    private boolean isOpenFlash;

    private boolean isTireMode = false;
    private boolean isFullMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_span);
        ButterKnife.bind(this);
        mTitle.setText(R.string.device_scan_title);
        // analyzeCallback is a field initializer, so it already exists here when it is handed to
        // the fragment.
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
        if (getIntent() != null) {
            isTireMode = getIntent().getBooleanExtra("tire_device", false);
            // Tire mode hides the manual entry row, so only scanning can produce a result.
            if (isTireMode) {
                CodeUtils.setFragmentArgs(captureFragment, R.layout.tire_camera);
                inputLayout.setVisibility(View.GONE);
                mTitle.setText(R.string.scan_title2);
            }
            // Read after tire mode, so if both extras are true the title ends as scan_tire2d.
            isFullMode = getIntent().getBooleanExtra("tire_all", false);
            if (isFullMode) {
                mTitle.setText(R.string.scan_tire2d);
            }
        }
    }

    // Maps the scanned code's prefix (or length) to a device-type result code and returns it to the caller.
    private void initBindName(String deviceData) {
        Log.e("CLJ", "initBindName " + deviceData);
        // Checks run in order and the first match wins, so prefixes beat the length rule:
        // "HPC12ETUEXVF" returns 4, and a 27-character code starting with "HPC" also returns 4,
        // not 5. Every branch finishes the activity.
        if (deviceData.startsWith("HON")) {
            setResult(1, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        } else if (deviceData.startsWith("HAP")) {
            setResult(2, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        } else if (deviceData.startsWith("HPB")) {
            setResult(3, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        } else if (deviceData.startsWith("HPC")) {
            setResult(4, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        }else if (deviceData.startsWith("C2-Lite-")|deviceData.startsWith("C2-BT1")|deviceData.startsWith("CMTHUD")) {
            setResult(DEVICE_TIRE_SINGLE, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        }  else if (deviceData.length() == 27) {
            setResult(5, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        } else {
            // 0 is the same value as Activity.RESULT_CANCELED, so a caller can tell an
            // unrecognized code from a back press only by the non-null data Intent carrying
            // DEVICE_DATA.
            setResult(0, new Intent().putExtra(DEVICE_DATA, deviceData));
            finish();
        }
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            initBindName(result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a toast; the activity stays open and no result is set.
            Toast.makeText(getApplicationContext(), R.string.scan_parse_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; the manual-entry launch below uses
        // request code 0.
        if (resultCode == OBDInputActivity.OBD_SPAN) {
            initBindName(data.getStringExtra(OBDInputActivity.OBD_NAME));
        }
    }

    @OnClick({R.id.open_flash_layout, R.id.back_text, R.id.back_image, R.id.input_layout})
    public void onViewClicked(View view) {
        // Clicks for which AntiShake.check returns true are dropped before any action runs.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.open_flash_layout:
                // The new state is stored before it is sent, so the next click sends its opposite.
                isOpenFlash = !isOpenFlash;
                CodeUtils.isLightEnable(isOpenFlash);
                break;
            case R.id.back_text:
                // Leaving by either back control calls finish() without setResult, so the caller
                // gets RESULT_CANCELED with no data.
                finish();
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.input_layout:
                Intent intent = new Intent(DeviceScanActivity.this, OBDInputActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
