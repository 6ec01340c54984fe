/*
 * Callback set a client implements to receive detection events; OBDManager forwards every service
 * callback to the matching method, carVin to vin.
 */
package com.honeywell.obd.api.callback;

import com.honeywell.obd.bean.OBDResultBean;

import java.util.List;

public interface DetectionListening {
    void ignitionHeat(boolean isHeat);
    void initError(int errorCode);
    void initProgress(int progress);//初始化过程中的进度
    void vin(String vin);
    void detectionOver(String resultCode);
    void temperature();
    void onUpdate(List<OBDResultBean> list);
}
