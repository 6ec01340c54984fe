/*
 * Wraps a TireLossInfoAll as Data, which starts as a fresh instance whose four entries are still
 * null.
 */
package com.honeywell.cardiagnose.device.tire.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;

/**
 * 胎压漏气
 */
public class TireLossInfos extends BaseBean {


    private TireLossInfoAll Data = new TireLossInfoAll();

    public TireLossInfoAll getData() {
        return Data;
    }

    public void setData(TireLossInfoAll data) {
        Data = data;
    }


}
