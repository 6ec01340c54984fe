/*
 * Accessory-list response: a BaseBean plus a Data field that starts as an empty AccessoryList.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import com.honeywell.cardiagnose.bean.user.BaseBean;

public class AccessoryBean extends BaseBean {

    private AccessoryList Data = new AccessoryList();

    public AccessoryList getData() {
        return Data;
    }

    public void setData(AccessoryList data) {
        Data = data;
    }
}
