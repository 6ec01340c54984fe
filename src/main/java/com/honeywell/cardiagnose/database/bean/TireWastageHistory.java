/*
 * Holds one tire wear entry: an id, a year value, a wear amount, an int type, a Date and a car
 * string. The class only stores and returns what it is given.
 */
package com.honeywell.cardiagnose.database.bean;

import java.util.Date;

public class TireWastageHistory {

    private Long id;
    /**
     * year and wastage are boxed Floats, so they are null until set. Callers that unbox them must
     * check for that first.
     */
    private Float year;
    private Float wastage;
    private int type;
    private Date date;
    private String carInfo;

    /**
     * Stores the Date reference as passed, without copying it.
     */
    public TireWastageHistory(Long id, Float year, Float wastage, int type, Date date, String carInfo) {
        this.id = id;
        this.year = year;
        this.wastage = wastage;
        this.type = type;
        this.date = date;
        this.carInfo = carInfo;
    }

    public TireWastageHistory() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getYear() {
        return this.year;
    }

    public void setYear(Float year) {
        this.year = year;
    }

    public Float getWastage() {
        return this.wastage;
    }

    public void setWastage(Float wastage) {
        this.wastage = wastage;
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

    public String getCarInfo() {
        return this.carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

   
}
