// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleWriteCallback, the outcome of a characteristic write.
package com.a.a.b;

/** Write callbacks, on the main thread. */
public abstract class k {
    /** The write was acknowledged; data is the whole packet (current == total == 1: no splitting). */
    public abstract void a(int current, int total, byte[] justWrite);

    /** The write could not be made. */
    public abstract void a(com.a.a.d.a exception);
}
