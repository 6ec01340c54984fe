/*
 * Callbacks NewOBDManager hands to OBDService: result updates, init error codes and init progress.
 */
package com.honeywell.cardiagnose.device.obd;

import com.honeywell.obd.bean.OBDResultBean;

import java.util.List;

public interface OBDListener {
    void onUpdate(List<OBDResultBean> results);

    void initError(int errorCode);

    void initProgress(int progress);
}
