/*
 * Holds a list of AirCleanDevice entries beside BaseBean's fields; the list starts empty, not
 * null.
 */
package com.honeywell.cardiagnose.device.air;

import com.honeywell.cardiagnose.bean.user.BaseBean;

import java.util.ArrayList;

public class AirCleanBean extends BaseBean {

    private ArrayList<AirCleanDevice> Data = new ArrayList<>();

    public ArrayList<AirCleanDevice> getData() {
        return Data;
    }

    public void setData(ArrayList<AirCleanDevice> data) {
        Data = data;
    }
}
