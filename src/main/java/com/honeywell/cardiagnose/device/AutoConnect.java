/*
 * Runs on the IntentService worker thread to reconnect to the last OBD device whose name
 * TirePreferenceUtil remembers. It does nothing when no name is stored, when Bluetooth is off, or
 * when SppService reports a connection already in progress. A success only shows a short toast. A
 * failure starts one more connect without a callback and stops the service.
 */
package com.honeywell.cardiagnose.device;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.honeywell.cardiagnose.R;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.service.BtnConnectManage;
import com.honeywell.tire.util.TirePreferenceUtil;

/**
 * OBD 自动连接
 */

public class AutoConnect extends IntentService {
    TirePreferenceUtil util;
    public AutoConnect() {
        super("Auto");

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d("spp", "AutoConnect start");
        util = new TirePreferenceUtil(this);
        // An empty stored name means no device was ever saved, so the service returns without
        // touching Bluetooth.
        if (util.getLastOBD().length() == 0){
            return;
        }
        final String deviceName = util.getLastOBD();
        Log.d("spp", "AutoConnect " + deviceName);
        //判断蓝牙是否打开
        BluetoothAdapter mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The connecting check keeps this service from starting a second attempt while another one
        // is running.
        if (mBluetoothAdapter.isEnabled() && !SppService.getInstance().isIsConnecting()) {
            BtnConnectManage connectManage = new BtnConnectManage(this);
            connectManage.connect(getApplicationContext(), deviceName, new BtnConnectManage.Callback() {
                @Override
                public void onSuccess() {
                    Log.e("AutoConnect", "onSuccess");
                    Toast.makeText(getApplicationContext(), R.string.auto_connect_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError() {
                    Log.e("AutoConnect", "onError retry connect");
                    // The retry passes a null callback, so its outcome is not reported here, and a
                    // failed retry starts nothing further.
                    new BtnConnectManage(AutoConnect.this.getApplicationContext()).connect(AutoConnect.this.getApplicationContext(),deviceName,null);
                    AutoConnect.this.stopSelf();
                }

                @Override
                public void onDisconnect() {
                    Log.e("AutoConnect", "onDisconnect");
                }

                @Override
                public void onSearchTimeout(){
                    Log.e("AutoConnect", "onSearchTimeout");
                }
            });
        }
    }
}
