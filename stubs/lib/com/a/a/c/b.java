// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleDevice, one remote device seen by a scan or named by address.
package com.a.a.c;

import android.bluetooth.BluetoothDevice;

/** A remote BLE device: a() its advertised name, b() its MAC address. */
public class b {
    private final BluetoothDevice device;

    public b(BluetoothDevice device) {
        this.device = device;
    }

    /** The device's name, or null when it advertised none. */
    public String a() {
        return device.getName();
    }

    /** The device's MAC address. */
    public String b() {
        return device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
