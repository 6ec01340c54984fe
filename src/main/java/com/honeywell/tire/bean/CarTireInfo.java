/*
 * Plain holder for one snapshot of a car's four tires: front-left, front-right, rear-left and
 * rear-right pressure and temperature, plus the car name, a user id and a timestamp. The setters
 * store values as given, with no unit conversion or range check. Nothing here links it to
 * TirePressure; values must be copied field by field.
 */
package com.honeywell.tire.bean;

public class CarTireInfo {
    /**左侧前轮胎压力*/
    private double tireFl;
    /**右侧前轮胎压力*/
    private double tireFr;
    /**左侧后轮胎压力*/
    private double tireRl;
    /**右侧后轮胎压力*/
    private double tireRR;
    /**左侧前轮胎温度*/
    private double tempFl;
    /**右侧前轮胎温度*/
    private double tempFr;
    /**左侧后轮胎温度*/
    private double tempRl;
    /**右侧后轮胎温度*/
    private double tempRr;
    /**
     * Free text naming the car these readings belong to.
     */
    private String car;
    private String userId;
    /**
     * Timestamp as a long, stored and returned unchanged; its unit is set by whoever calls
     * setTime.
     */
    private long time;

    public double getTireFl() {
        return tireFl;
    }

    public void setTireFl(double tireFl) {
        this.tireFl = tireFl;
    }

    public double getTireFr() {
        return tireFr;
    }

    public void setTireFr(double tireFr) {
        this.tireFr = tireFr;
    }

    public double getTireRl() {
        return tireRl;
    }

    public void setTireRl(double tireRl) {
        this.tireRl = tireRl;
    }

    /**
     * The getter and setter keep the field's capital RR, so bean-style tools see the property as
     * tireRR, unlike the other three pressure names.
     */
    public double getTireRR() {
        return tireRR;
    }

    public void setTireRR(double tireRR) {
        this.tireRR = tireRR;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getTempFl() {
        return tempFl;
    }

    public void setTempFl(double tempFl) {
        this.tempFl = tempFl;
    }

    public double getTempFr() {
        return tempFr;
    }

    public void setTempFr(double tempFr) {
        this.tempFr = tempFr;
    }

    public double getTempRl() {
        return tempRl;
    }

    public void setTempRl(double tempRl) {
        this.tempRl = tempRl;
    }

    public double getTempRr() {
        return tempRr;
    }

    public void setTempRr(double tempRr) {
        this.tempRr = tempRr;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Prints the four pressures, car, user and time, but leaves out all four temperatures, and
        // wraps the numeric pressures in quotes.
        return "CarTireInfo{" +
                "tireFl='" + tireFl + '\'' +
                ", tireFr='" + tireFr + '\'' +
                ", tireRl='" + tireRl + '\'' +
                ", tireRR='" + tireRR + '\'' +
                ", car='" + car + '\'' +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                '}';
    }

    public void setTime(long time) {
        this.time = time;
    }
}
