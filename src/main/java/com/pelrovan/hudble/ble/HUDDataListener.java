package com.pelrovan.hudble.ble;

/**
 * Takes the bytes of each notification from the HUD.
 */
public interface HUDDataListener {
    void parse(byte[] data);

    void setDeviceInfoListener(DeviceInfoListener listener);
}
