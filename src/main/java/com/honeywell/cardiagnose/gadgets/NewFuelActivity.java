/*
 * Shows live fuel readings for the current car. Start-up zeroes the five readouts and goes on only
 * if the adapter connection is up: it looks up the current car, builds its CarData and starts
 * FuelManager with a listener. When not connected, a dialog is shown instead, and onActivityResult
 * reruns the same start once the connect request returns. The listener posts each UI change
 * through runOnUiThread, and endFuel closes the screen. isStart marks a running session, so
 * onDestroy stops only a session that was started.
 */
package com.honeywell.cardiagnose.gadgets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.fuel.FuelBaseActivity;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.obd.api.FuelManager;
import com.honeywell.obd.api.callback.FuelListening;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.FuelParams;
import com.honeywell.obd.bluetooth.SppService;

/**
 * Plain fuel readout opened from the torch screen: instant and average consumption, total fuel,
 * speed and engine speed of the current car, live from the OBD adapter through FuelManager.
 */
public class NewFuelActivity extends FuelBaseActivity {

    private FuelManager fuelManager = new FuelManager();
    /**
     * True from the startFuel call until endFuel; onDestroy calls stopFuel only while it is true.
     */
    private boolean isStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.fuel_title_name));
        setContentView(R.layout.activity_fuel);
        // Binds the views declared in FuelBaseActivity.
        ButterKnife.bind(this);
        initStart();
    }

    private void initStart() {
        // Zeroed before the connection check, so a rerun from onActivityResult also starts from
        // zeros.
        insText.setText("0");
        speedText.setText("0");
        revText.setText("0");
        fuelNum.setText("0");
        fuelAve.setText("0");
        if (!SppService.getInstance().isIsConnecting()) {
            // Its "connect" button comes back through onActivityResult.
            showUnConnectedDialog();
            return;
        }
        // The stored position picks the car. With no car there is nothing to measure, so the
        // screen closes after a hint.
        Car car = mTireDBManager.queryCurrentCar(mSharedPreferences.getCurrentCarPosition());
        if (car == null) {
            toast(getString(R.string.add_car_toast));
            finish();
            return;
        }
        // The same car data as FuelActivity builds for each kind of build.
        CarData carData;
        // The oversea branch takes only getVin and getPl from the car. The other two branches also
        // pass getPp, getCx and getSsnf, and differ in the last argument: "SP" or the phone of the
        // user from HoneywellUser.
        if (MyApplication.isOversea) {
            carData = new CarData(car.getVin(), "111", "222", car.getPl(), "444", "oversea");
        } else if (MyApplication.isSP | MyApplication.isSPLogo) {
            carData = new CarData(car.getVin(), car.getPp(), car.getCx(), car.getPl(), car.getSsnf(), "SP");
        } else {
            carData = new CarData(car.getVin(), car.getPp(), car.getCx(), car.getPl(), car.getSsnf(),
                    HoneywellUser.getUser(this).getPhone());
        }
        fuelManager.startFuel(this, carData, new FuelListening() {
            @Override
            public void isIgnition(boolean want) {
                // Only a true flag shows the ignition hint; false does nothing.
                if (want) {
                    runOnUiThread(() -> toast(getString(R.string.fire_message)));
                }
            }

            @Override
            public void error(int code) {
                // The code fills the string's format argument, so code 3 shows that message with 3
                // in it.
                runOnUiThread(() -> toast(getString(R.string.fuel_error_toast, code)));
            }

            @Override
            public void uploadFuel(FuelParams fuelParams) {
                runOnUiThread(() -> updateData(fuelParams));
            }

            @Override
            public void endFuel(FuelParams params, String vin) {
                // Cleared before finish so that onDestroy does not call stopFuel for a session
                // that has already ended.
                isStart = false;
                finish();
            }
        });
        // The early returns above skip this line, leaving isStart false, so onDestroy then calls
        // nothing.
        isStart = true;
    }

    private void updateData(FuelParams params) {
        // TextUtils.isEmpty also catches null. A missing field keeps the last shown value instead
        // of blanking the readout.
        if (!TextUtils.isEmpty(params.getInstantgas())) insText.setText(params.getInstantgas());
        if (!TextUtils.isEmpty(params.getSpeed())) speedText.setText(params.getSpeed());
        if (!TextUtils.isEmpty(params.getRotate())) revText.setText(params.getRotate());
        if (!TextUtils.isEmpty(params.getTotalgas())) fuelNum.setText(params.getTotalgas());
        if (!TextUtils.isEmpty(params.getAveragegas())) fuelAve.setText(params.getAveragegas());
        // The unit is applied only to the instant reading's label.
        if (!TextUtils.isEmpty(params.getUnit())) insUnit.setText(params.getUnit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the connect request, even a cancel, reruns initStart; if the connection
        // is still down, the dialog simply shows again.
        if (requestCode == OBD_CONNECT_RESULT) {
            initStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isStart) {
            fuelManager.stopFuel(this);
        }
    }
}
