package com.pelrovan.hudble.ble;

/**
 * 连接HUD设备的回调
 */
public interface OnHUDConnectListener {
    /** The notify channel is open and commands now reach the HUD. */
    void onConnectSuccess();

    /** -101 connect failed, -12 notify channel failed, 0 active disconnect. */
    void onConnectError(int error);
}
