/*
 * A plain holder that pairs a display name with a numeric mode number. Both fields can be changed
 * after construction through their setters.
 */
package com.honeywell.cardiagnose.device.bean;

public class AirModeItem {
    private String name;

    private int modeNo;

    public AirModeItem(String name, int modeNo) {
        this.name = name;
        this.modeNo = modeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getModeNo() {
        return modeNo;
    }

    public void setModeNo(int modeNo) {
        this.modeNo = modeNo;
    }

}
