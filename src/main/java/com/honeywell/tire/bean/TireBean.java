/*
 * Holds one tire reading as an integer pressure, its unit as free text and an integer temperature,
 * with setters that store values unchanged.
 */
package com.honeywell.tire.bean;

public class TireBean {
    private int temperature;
    private String tireUnit;
    private int tire;

    public int getTire() {
        return tire;
    }

    public void setTire(int tire) {
        this.tire = tire;
    }

    public String getTireUnit() {
        return tireUnit;
    }

    public void setTireUnit(String tireUnit) {
        this.tireUnit = tireUnit;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
