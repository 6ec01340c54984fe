/*
 * View-side listener told of a connection, an error, and three connection-state changes, each
 * through its own method.
 */
package com.honeywell.cardiagnose.bluetooth;

public interface BluetoothCallbackView {

    void onConnected(String address, String state);

    void onError(int code, String msg);

    /**
     * 蓝牙连接状态
     */
    void onSatateChangeConnecting();

    void onSatateChangeListener();

    void onSatateChangeConnected();


}
