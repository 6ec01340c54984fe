package com.lanrovio.lpsdkapi;

/**
 * The HUD screen link as the app sees it. Called on the main thread.
 */
public interface ILPConnectCallback {
    /** Opening has started. */
    void onStart();

    void onConnected(int linkId);

    void onConnectError(int code, String msg);

    void onClosed();
}
