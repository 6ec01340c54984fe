/*
 * Drives the air cleaner screen through the shared AirCleanManager. It registers as the listener
 * in onCreate, asks for a fresh reading in onResume and on taps, and unregisters in onDestroy.
 * Replies arrive through the AirCleanUpdateListener callbacks, which write the text views and
 * store the fan speed that the speed button steps from.
 */
package com.honeywell.cardiagnose.device.air;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.person.settings.AirSettingActivity;

/**
 * 空气净化器主界面功能入口
 * Shows what the connected air cleaner reports, as AirCleanManager's listener: PM2.5 and air level, filter life
 * and fan speed, read again on each return to the screen.
 */
public class AirCleanActivity extends BaseActivity implements AirCleanUpdateListener {

    /**
     * Shared instance from getInstance, reused across screens, so the listener must be swapped in
     * and out with this activity's lifecycle.
     */
    AirCleanManager mAirCleanManager;
    TextView mAirResult;
    TextView mAirLoss;
    TextView mAirSpeed;
    /**
     * The fan speed last reported: 0 auto, 1 to 3.
     */
    int mSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_clean);
        ButterKnife.bind(this);
        mAirResult = findViewById(R.id.air_result);
        mAirLoss = findViewById(R.id.air_clean_loss);
        mAirSpeed = findViewById(R.id.air_clean_speed);
        mAirCleanManager = AirCleanManager.getInstance(this);
        // Registering here, before onResume first calls getDeviceInfo, lets the first reply reach
        // this screen.
        mAirCleanManager.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAirCleanManager.getDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the shared manager from calling into this activity
        // after it is destroyed.
        mAirCleanManager.unRigesterListener();
        super.onDestroy();
    }

    @OnClick({R.id.air_clean_speed, R.id.air_clean_read, R.id.air_result, R.id.air_clean_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.air_clean_speed:
                // Auto, 1, 2, 3, then auto again; the cleaner's answer to the next read is shown.
                if (mSpeed == 0) {
                    mAirCleanManager.setSpeed1();
                } else if (mSpeed == 1) {
                    mAirCleanManager.setSpeed2();
                } else if (mSpeed == 2) {
                    mAirCleanManager.setSpeed3();
                } else {
                    mAirCleanManager.setSpeedAuto();
                }
                // mSpeed changes only when onQuerySpeed reports back, so this read is what moves
                // the cycle forward. A tap before the reply arrives steps from the same level
                // again.
                mAirCleanManager.getDeviceInfo();
                break;
            case R.id.air_clean_read:
            case R.id.air_result:
                mAirCleanManager.getDeviceInfo();
                break;
            case R.id.air_clean_setting:
                startActivity(new Intent(this, AirSettingActivity.class));
                break;
        }
    }

    @Override
    public void onQuerySpeed(int level) {
        mSpeed = level;
        // Level 0 is shown with the auto string, and any other level as its number; for example, 2
        // fills the air_speed format with "2".
        mAirSpeed.setText(getString(R.string.air_speed, level == 0 ? getString(R.string.air_speed_auto) : String.valueOf(level)));
    }

    @Override
    public void onLossUpdate(int loss) {
        mAirLoss.setText(getString(R.string.air_filter_life, loss));
    }

    @Override
    public void onAirError() {
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onAirInfoUpdate(AirInfo info) {
        // The PM level and the air level fill the air_reading format in that order.
        mAirResult.setText(getString(R.string.air_reading, info.getPmLevel(), info.getAirLevel()));
    }
}
