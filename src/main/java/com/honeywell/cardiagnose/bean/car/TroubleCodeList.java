/*
 * Response wrapper holding the list of trouble codes on top of the common BaseBean fields.
 */
package com.honeywell.cardiagnose.bean.car;

import com.honeywell.cardiagnose.bean.user.BaseBean;

import java.util.ArrayList;

/**
 * 故障码返回结果
 */
public class TroubleCodeList extends BaseBean {

    /**
     * Filled by Gson from the JSON key "Data"; each element's Type is not set by that parse.
     */
    private ArrayList<TroubleCode> Data;

    public ArrayList<TroubleCode> getData() {
        return Data;
    }

    public void setData(ArrayList<TroubleCode> data) {
        Data = data;
    }
}
