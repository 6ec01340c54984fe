// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleNotifyCallback, a characteristic's notifications.
package com.a.a.b;

/** Notify callbacks, all on the main thread. */
public abstract class e {
    /** Notifications are on. */
    public abstract void c();

    /** Notifications could not be turned on. */
    public abstract void a(com.a.a.d.a exception);

    /** One notification's bytes. */
    public abstract void a(byte[] data);
}
