/*
 * Holds one quick diagnosis result as plain data: an id, a date, and for each of engine, battery,
 * temperature and throttle an int level together with string readings, plus error text and an
 * ambient reading. No field is derived from another and nothing is checked. Whatever is passed in
 * is stored and returned unchanged.
 */
package com.honeywell.cardiagnose.database.bean;

import java.util.Date;

public class QuickDiagnoseBean {

    /**
     * Boxed, so it is null until assigned. The no-arg constructor leaves it null.
     */
    private Long id;
    /**
     * setDate and getDate hand over the same Date reference, so changing that Date elsewhere
     * changes this record too.
     */
    private Date date;
    /**
     * The levels are ints and default to 0 with the no-arg constructor. This class applies no
     * range to them.
     */
    private int engineLevel;
    private String error;
    /**
     * The readings are kept as strings and are not parsed or validated here.
     */
    private String engineAvg;
    private String engineOffset;
    private int batteryLevel;
    private String batteryValue;
    private int tempLevel;
    private String tempValue;
    private String ambientValue;
    private int throttleLevel;
    private String throttleValue;

    /**
     * Assigns each argument to its matching field in parameter order. Nothing is copied or
     * converted.
     */
    public QuickDiagnoseBean(Long id, Date date, int engineLevel, String error, String engineAvg, String engineOffset, int batteryLevel, String batteryValue, int tempLevel, String tempValue, String ambientValue, int throttleLevel, String throttleValue) {
        this.id = id;
        this.date = date;
        this.engineLevel = engineLevel;
        this.error = error;
        this.engineAvg = engineAvg;
        this.engineOffset = engineOffset;
        this.batteryLevel = batteryLevel;
        this.batteryValue = batteryValue;
        this.tempLevel = tempLevel;
        this.tempValue = tempValue;
        this.ambientValue = ambientValue;
        this.throttleLevel = throttleLevel;
        this.throttleValue = throttleValue;
    }

    /**
     * Leaves every reference field null and every level at 0.
     */
    public QuickDiagnoseBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getEngineLevel() {
        return this.engineLevel;
    }

    public void setEngineLevel(int engineLevel) {
        this.engineLevel = engineLevel;
    }

    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getEngineAvg() {
        return this.engineAvg;
    }

    public void setEngineAvg(String engineAvg) {
        this.engineAvg = engineAvg;
    }

    public String getEngineOffset() {
        return this.engineOffset;
    }

    public void setEngineOffset(String engineOffset) {
        this.engineOffset = engineOffset;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBatteryValue() {
        return this.batteryValue;
    }

    public void setBatteryValue(String batteryValue) {
        this.batteryValue = batteryValue;
    }

    public int getTempLevel() {
        return this.tempLevel;
    }

    public void setTempLevel(int tempLevel) {
        this.tempLevel = tempLevel;
    }

    public String getTempValue() {
        return this.tempValue;
    }

    public void setTempValue(String tempValue) {
        this.tempValue = tempValue;
    }

    public String getAmbientValue() {
        return this.ambientValue;
    }

    public void setAmbientValue(String ambientValue) {
        this.ambientValue = ambientValue;
    }

    public int getThrottleLevel() {
        return this.throttleLevel;
    }

    public void setThrottleLevel(int throttleLevel) {
        this.throttleLevel = throttleLevel;
    }

    public String getThrottleValue() {
        return this.throttleValue;
    }

    public void setThrottleValue(String throttleValue) {
        this.throttleValue = throttleValue;
    }




}
