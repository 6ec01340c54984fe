/*
 * Holds one day's statistics for one wheel as plain fields, filled through the full constructor or
 * the setters and read back through getters. No method checks, converts or derives any value, so
 * whoever fills the bean sets every field and decides what each one means.
 */
package com.honeywell.cardiagnose.database.bean;

import java.util.Date;

/**
 * One day's summary of one wheel: pressure and temperature extremes, variance, average and the
 * last readings as text.
 */
public class TireDayBean {

    /**
     * Boxed Float fields may be null, which leaves that figure unset; type is a primitive and
     * defaults to 0.
     */
    private Float valueMax;
    private Float valueMin;
    private Float temperatureMax;
    private Float temperatureMin;
    private int type;
    /**
     * The getter returns this same Date object, so changing it later also changes the bean.
     */
    private Date date;
    private Float variance;
    private Float avg;
    private String lastData;

    /**
     * Argument order is valueMax, valueMin, temperatureMax, temperatureMin, type, date, variance,
     * avg, lastData; the adjacent Float pairs share a type, so a swapped pair still compiles.
     */
    public TireDayBean(Float valueMax, Float valueMin, Float temperatureMax, Float temperatureMin, int type, Date date, Float variance, Float avg, String lastData) {
        this.valueMax = valueMax;
        this.valueMin = valueMin;
        this.temperatureMax = temperatureMax;
        this.temperatureMin = temperatureMin;
        this.type = type;
        this.date = date;
        this.variance = variance;
        this.avg = avg;
        this.lastData = lastData;
    }

    /**
     * Leaves every Float, the date and lastData null, and type 0.
     */
    public TireDayBean() {
    }

    public Float getValueMax() {
        return this.valueMax;
    }

    public void setValueMax(Float valueMax) {
        this.valueMax = valueMax;
    }

    public Float getValueMin() {
        return this.valueMin;
    }

    public void setValueMin(Float valueMin) {
        this.valueMin = valueMin;
    }

    public Float getTemperatureMax() {
        return this.temperatureMax;
    }

    public void setTemperatureMax(Float temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public Float getTemperatureMin() {
        return this.temperatureMin;
    }

    public void setTemperatureMin(Float temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Float getVariance() {
        return this.variance;
    }

    public void setVariance(Float variance) {
        this.variance = variance;
    }

    public Float getAvg() {
        return this.avg;
    }

    public void setAvg(Float avg) {
        this.avg = avg;
    }

    public String getLastData() {
        return this.lastData;
    }

    public void setLastData(String lastData) {
        this.lastData = lastData;
    }
}
