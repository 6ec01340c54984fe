package com.honeywell.obd.api.callback;

/**
 * Result of VinService.start: the VIN, or an error code (4097 script, 4098 link, 4099 other).
 */
public interface VinCallback {
    void vin(String vin);
    void error(int code);
}
