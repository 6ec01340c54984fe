// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleException, why a scan, connect, notify or write failed.
package com.a.a.d;

/** A failed BLE operation: a code (a GATT status, or -1 when the stack gave none) and its description. */
public class a extends Exception {
    private final int code;

    public a(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
