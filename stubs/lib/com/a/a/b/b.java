// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleGattCallback, the outcome of a connect.
package com.a.a.b;

import android.bluetooth.BluetoothGatt;

/** Connect callbacks, all on the main thread. */
public abstract class b {
    /** The connect has started. */
    public abstract void a();

    /** The connect failed after its retries. */
    public abstract void a(com.a.a.c.b bleDevice, com.a.a.d.a exception);

    /** Connected and services discovered. */
    public abstract void a(com.a.a.c.b bleDevice, BluetoothGatt gatt, int status);

    /** The link dropped; isActiveDisConnected is true when this side asked for it. */
    public abstract void a(boolean isActiveDisConnected, com.a.a.c.b bleDevice, BluetoothGatt gatt, int status);
}
