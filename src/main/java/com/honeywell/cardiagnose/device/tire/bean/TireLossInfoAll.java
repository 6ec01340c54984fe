/*
 * Groups four TireLossInfo values, T1 to T4, each with a getter and setter. All four are null
 * until set, so callers must check each one before reading its losses or readings.
 */
package com.honeywell.cardiagnose.device.tire.bean;

/**
 * 胎压漏气
 */
public class TireLossInfoAll {


    /**
     * These fields are package-private, so code in this package can read or replace them without
     * going through the accessors.
     */
    TireLossInfo T1;
    TireLossInfo T2;
    TireLossInfo T3;
    TireLossInfo T4;

    public TireLossInfo getT1() {
        return T1;
    }

    public void setT1(TireLossInfo t1) {
        T1 = t1;
    }

    public TireLossInfo getT2() {
        return T2;
    }

    public void setT2(TireLossInfo t2) {
        T2 = t2;
    }

    public TireLossInfo getT3() {
        return T3;
    }

    public void setT3(TireLossInfo t3) {
        T3 = t3;
    }

    public TireLossInfo getT4() {
        return T4;
    }

    public void setT4(TireLossInfo t4) {
        T4 = t4;
    }


}
