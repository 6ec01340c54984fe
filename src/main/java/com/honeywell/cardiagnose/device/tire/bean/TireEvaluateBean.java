/*
 * Holds the evaluation of one position as int codes for power, leak and tire level, plus a life
 * value and loss details (time, value, text). The static constants give names to the level and
 * power codes. No method checks that a stored value matches one of them.
 */
package com.honeywell.cardiagnose.device.tire.bean;

import android.util.Log;

import java.util.Date;

public class TireEvaluateBean {

    /**
     * Codes for tireLevel and possibly leakLevel; the class itself never compares against them.
     */
    public static final int TIRE_EVALUATE_NORMAL = 0;
    public static final int TIRE_EVALUATE_TOO_LOW = 1;
    public static final int TIRE_EVALUATE_LOW = 2;
    public static final int TIRE_EVALUATE_TOO_HIGH = 3;
    public static final int TIRE_EVALUATE_NODATA = 5;
    public static final int TIRE_EVALUATE_UNBIND = 6;

    /**
     * Codes for powerLevel, ordered from POWER_FULL (0) to POWER_LOW (2).
     */
    public static final int POWER_FULL = 0;
    public static final int POWER_NORMAL = 1;
    public static final int POWER_LOW = 2;


    /**
     * The no-arg constructor leaves these at 0, so such a bean reads as TIRE_EVALUATE_NORMAL and
     * POWER_FULL until a setter changes them.
     */
    private int position = 0;
    private int powerLevel = 0;
    private int leakLevel = 0;
    private int tireLevel = 0;
    private int tireLife = 0;

    /**
     * Null until setLossTime runs; no constructor sets it or lossString, and lossValue stays 0.0f.
     */
    private Date lossTime;

    private float lossValue;

    private String lossString;

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public TireEvaluateBean() {

    }

    /**
     * tireLife stays 0 here; use the five-argument constructor to set it in the same call.
     */
    public TireEvaluateBean(int position, int powerLevel, int leakLevel, int tireLevel) {
        super();
        this.position = position;
        this.powerLevel = powerLevel;
        this.leakLevel = leakLevel;
        this.tireLevel = tireLevel;
    }

    public TireEvaluateBean(int position, int powerLevel, int leakLevel, int tireLevel, int life) {
        super();
        this.position = position;
        this.powerLevel = powerLevel;
        this.leakLevel = leakLevel;
        this.tireLevel = tireLevel;
        this.tireLife = life;
    }

    public int getLeakLevel() {
        return leakLevel;
    }

    public void setLeakLevel(int leakLevel) {
        this.leakLevel = leakLevel;
    }

    public int getTireLevel() {
        return tireLevel;
    }

    public void setTireLevel(int tireLevel) {
        // Unlike the other setters, each call also writes an error-level log line under the tag
        // "TireEvaluateActivity", for example "setTireLevel 3".
        Log.e("TireEvaluateActivity","setTireLevel " + tireLevel );
        this.tireLevel = tireLevel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Date getLossTime() {
        return lossTime;
    }

    public void setLossTime(Date lossTime) {
        this.lossTime = lossTime;
    }

    public float getLossValue() {
        return lossValue;
    }

    public void setLossValue(float lossValue) {
        this.lossValue = lossValue;
    }

    public String getLossString() {
        return lossString;
    }

    public void setLossString(String lossString) {
        this.lossString = lossString;
    }

    public int getTireLife() {
        return tireLife;
    }

    public void setTireLife(int tireLife) {
        this.tireLife = tireLife;
    }
}
