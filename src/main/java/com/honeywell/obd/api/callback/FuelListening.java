package com.honeywell.obd.api.callback;

import com.honeywell.obd.bean.FuelParams;

/**
 * Callbacks FuelManager forwards from the service's FuelListener.
 */
public interface FuelListening {
    void isIgnition(boolean isIgnition);//是否点火
    void error(int code);
    void uploadFuel(FuelParams fuelParams);//油耗更新
    void endFuel(FuelParams params, String time);
}
