// Stand-in for the FastBle BLE client's public BleManager: the same manager as com.a.a.a_2, under its own name.
package com.bluetooth.core;

import com.a.a.a_2;

/** The one BLE manager; com.a.a.a_2.a() hands out this same instance. */
public class BleManager extends a_2 {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }
}
