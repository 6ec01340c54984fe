/*
 * Holds four independent strings, T1 to T4, each with a plain getter and setter. No constructor
 * sets them, so each stays null until its setter runs, and nothing links the four values.
 */
package com.honeywell.cardiagnose.device.tire.bean;

/**
 * 设备信息
 */
public class TireDevice {

    private String T1;
    private String T2;
    private String T3;
    private String T4;

    public String getT1() {
        return T1;
    }

    public void setT1(String t1) {
        this.T1 = t1;
    }

    public String getT2() {
        return T2;
    }

    public void setT2(String t2) {
        this.T2 = t2;
    }

    public String getT3() {
        return T3;
    }

    public void setT3(String t3) {
        this.T3 = t3;
    }

    public String getT4() {
        return T4;
    }

    public void setT4(String t4) {
        this.T4 = t4;
    }


}
