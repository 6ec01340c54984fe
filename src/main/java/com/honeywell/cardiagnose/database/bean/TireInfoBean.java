package com.honeywell.cardiagnose.database.bean;

import com.honeywell.tire.bean.TirePressure;

import java.util.Date;

/**
 * One stored tire reading (pressure in bar, temperature, battery) of one wheel of one car.
 * value and temperature are boxed, so they are null until set.
 */
public class TireInfoBean {

    private Long id;
    private Float value;
    private Float temperature;
    private int type;
    private Date date;
    private String car;
    private int power;

    public TireInfoBean(Long id, Float value, Float temperature, int type, Date date, String car, int power) {
        this.id = id;
        this.value = value;
        this.temperature = temperature;
        this.type = type;
        this.date = date;
        this.car = car;
        this.power = power;
    }

    public TireInfoBean() {
    }

    /**
     * Fills type, value, temperature and battery from one reading, dated now. id and car stay
     * unchanged.
     */
    public void setData(TirePressure pressure) {
        this.type = pressure.getType();
        this.value = (float) pressure.getPa();
        this.temperature = pressure.getTempture() * 1f;
        this.power = pressure.getPowerLevel();
        this.date = new Date();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getValue() {
        return this.value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Float getTemperature() {
        return this.temperature;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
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

    public String getCar() {
        return this.car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getPower() {
        return this.power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
