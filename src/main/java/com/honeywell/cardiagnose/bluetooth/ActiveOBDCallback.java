/*
 * Receives activation state updates, a read VIN string and timeout notifications.
 */
package com.honeywell.cardiagnose.bluetooth;

public interface ActiveOBDCallback {
    void onActiveResponse(String state, int what);

    void onGetVinResponse(String vin);

    void timeout(int i, String timeout);

}
