package com.honeywell.cardiagnose.device.air;

/**
 * Pairs a Vin value with an AP_ID value, the same two keys that AirCleanHelpActivity.doBindAP
 * sends.
 */
public class AirCleanDevice {

    private String Vin;
    private String AP_ID;

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    public String getAP_ID() {
        return AP_ID;
    }

    public void setAP_ID(String AP_ID) {
        this.AP_ID = AP_ID;
    }
}
