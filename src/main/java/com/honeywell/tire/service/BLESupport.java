package com.honeywell.tire.service;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Works around SCAN_FAILED_APPLICATION_REGISTRATION_FAILED: the system keeps a small number of scan
 * clients per app, and stale ones are released through the adapter's hidden GATT service.
 */
public class BLESupport {
    private static final String TAG = "BLESupport";
    /** Client ids tried, as the system hands them out from 0 upwards. */
    private static final int MAX_CLIENT_ID = 40;

    /**
     * @return true when the hidden GATT service could be reached and the clients were released,
     * false when the platform does not allow it
     */
    public static boolean releaseAllScanClient() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return false;
            }
            Field managerField = BluetoothAdapter.class.getDeclaredField("mManagerService");
            managerField.setAccessible(true);
            Object manager = managerField.get(adapter);
            if (manager == null) {
                return false;
            }
            Method getGatt = manager.getClass().getMethod("getBluetoothGatt");
            Object gatt = getGatt.invoke(manager);
            if (gatt == null) {
                return false;
            }
            Method unregister = gatt.getClass().getMethod("unregisterClient", int.class);
            for (int id = 0; id <= MAX_CLIENT_ID; id++) {
                unregister.invoke(gatt, id);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "releaseAllScanClient " + e);
            return false;
        }
    }
}
