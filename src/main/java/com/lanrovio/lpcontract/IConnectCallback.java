package com.lanrovio.lpcontract;

/**
 * State of an ILPDataLink.
 */
public interface IConnectCallback {
    void onConnected();

    void onConnectError(int code, String msg);

    void onClosed();
}
