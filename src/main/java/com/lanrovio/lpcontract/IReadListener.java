package com.lanrovio.lpcontract;

/**
 * The reply to a write on an ILPDataLink.
 */
public interface IReadListener {
    void onRead(byte[] data);

    void onError(int code, String msg);
}
