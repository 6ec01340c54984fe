/*
 * Declares the same five event methods as BluetoothCallback, for watchers of connection, response
 * and state events.
 */
package com.honeywell.cardiagnose.bluetooth;

public interface MessageWatcher {
    void onConnected(String deviceName, String macAddress);

    void onError(int errorCode, String msg);

    void onResponse(String response);

    void onConnectionStateChanged(int state);

    void onBluetoothStateChanged(int state);
}
