/*
 * Listener for connection, error, response and state-change events; the two constants are codes
 * for the errorCode argument of onError.
 */
package com.honeywell.cardiagnose.bluetooth;

public interface BluetoothCallback {
    int ERROR_TYPE_NO_CONNECTION = 1;
    int ERROR_TYPE_PID_IS_EMPTY = 2;

    void onConnected(String name, String macAddress);

    void onError(int errorCode, String msg);

    void onResponse(String response);

    void onConnectionStateChanged(int state);

    void onBluetoothStateChanged(int state);
}
