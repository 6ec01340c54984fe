/*
 * Value holder for one air reading. It holds a PM level taken from a frame byte and an air-quality
 * digit, both set by the constructor and changeable afterwards.
 */
package com.honeywell.cardiagnose.device.air;

public class AirInfo {
    private int pmLevel;

    public int getPmLevel() {
        return pmLevel;
    }

    public void setPmLevel(int pmLevel) {
        this.pmLevel = pmLevel;
    }

    public AirInfo(int pmLevel, int airLevel) {
        this.pmLevel = pmLevel;
        this.airLevel = airLevel;
    }

    public int getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(int airLevel) {
        this.airLevel = airLevel;
    }

    private int airLevel;
}
