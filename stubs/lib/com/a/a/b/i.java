// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleScanCallback, the progress of a scan.
package com.a.a.b;

import java.util.List;

/** Scan callbacks, all on the main thread. */
public abstract class i {
    /** The scan started (true) or could not start (false). */
    public abstract void a(boolean success);

    /** Every advertisement seen, before the rule's name filter. */
    public abstract void a(com.a.a.c.b bleDevice);

    /** A device matching the rule, once per device. */
    public abstract void c(com.a.a.c.b bleDevice);

    /** The scan ended; the matching devices in the order found. */
    public abstract void a(List<com.a.a.c.b> bleDeviceList);
}
