package com.honeywell.cardiagnose.device.tire.bean;

/**
 * A tire's wear record as the server keeps it under "Losses": when it was computed (Time), when
 * the tire was first evaluated (InitTime), the wear in percent (LossValue; -1 means none yet) and
 * the tire's age in years (Year). The field names are the JSON keys.
 */
public class LossData {
    private long Time;
    private long InitTime;
    private float LossValue;
    private int Year;

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public long getInitTime() {
        return InitTime;
    }

    public void setInitTime(long initTime) {
        InitTime = initTime;
    }

    public float getLossValue() {
        return LossValue;
    }

    public void setLossValue(float lossValue) {
        LossValue = lossValue;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }
}
