/*
 * Wraps one TireLossInfo as Data. Data starts as an empty instance, so getData is non-null unless
 * setData(null) is called.
 */
package com.honeywell.cardiagnose.device.tire.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;

/**
 * 胎压漏气
 */
public class TireLossBean extends BaseBean {


    private TireLossInfo Data = new TireLossInfo();

    public TireLossInfo getData() {
        return Data;
    }

    public void setData(TireLossInfo data) {
        Data = data;
    }


}
