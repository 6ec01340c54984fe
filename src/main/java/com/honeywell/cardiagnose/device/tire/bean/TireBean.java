/*
 * Holds one reading as two float values, tire and temperature, which the constructor sets. It also
 * holds a unit string that the constructor leaves null until setTireUnit is called. Every field
 * can be changed afterwards through its setter.
 */
package com.honeywell.cardiagnose.device.tire.bean;

public class TireBean
{

    public TireBean(float tire, float temperature) {
        this.tire = tire;
        this.temperature = temperature;
    }

    private float tire;

    public float getTire() {
        return tire;
    }

    public void setTire(float tire) {
        this.tire = tire;
    }

    public String getTireUnit() {
        return tireUnit;
    }

    public void setTireUnit(String tireUnit) {
        this.tireUnit = tireUnit;
    }

    private String tireUnit;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    private float temperature;

}
