/*
 * Callbacks for accessory link events: opened, failed to open, and disconnected.
 */
package com.ixvovik.usbmuxd_android.usbmuxd.usb;

import android.hardware.usb.UsbAccessory;

public interface IUSBConnStatusChanged {
    void onUSBConnect(UsbAccessory accessory);

    void onUSBConnectFailed(UsbAccessory accessory);

    void onUSBDisconnect();
}
