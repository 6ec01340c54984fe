/*
 * Holds one tire fault entry: the pressure value, temperature, tire type, a millisecond time, a
 * car string, an error flag and an errortype int. setData fills the reading-related fields from a
 * TirePressure. The id, car, isError and errortype fields must still be set separately.
 */
package com.honeywell.cardiagnose.database.bean;

import com.honeywell.tire.bean.TirePressure;

public class TireErrorBean { //轮胎异常表实体类-数据库数据实体类
    /**
     * Three distinct int constants with the values 0, 1 and 2.
     */
    public static final int BLOW = 0;
    public static final int TOO_HIGH = 1;
    public static final int TOO_LOW = 2;

    private Long id;
    private boolean isError;//是否异常
    /**
     * value and temperature are boxed Floats. They stay null until setData or a setter runs, so
     * unboxing them earlier throws.
     */
    private Float value;
    private Float temperature;
    private int type;
    private long time;
    private String car;
    private int errortype;

    public TireErrorBean(Long id, boolean isError, Float value, Float temperature, int type, long time, String car, int errortype) {
        this.id = id;
        this.isError = isError;
        this.value = value;
        this.temperature = temperature;
        this.type = type;
        this.time = time;
        this.car = car;
        this.errortype = errortype;
    }

    public TireErrorBean() {


    }

    /**
     * Copies type, temperature and pressure from the reading and stamps time with the current
     * epoch milliseconds. id, isError, car and errortype are left as they were.
     */
    public void setData(TirePressure pressure) {
        this.type = pressure.getType();
        // Multiplying by 1f produces a float, which is then boxed into the Float field.
        this.temperature = pressure.getTempture()*1f;
        // The cast narrows pa to a float before it is boxed.
        this.value = (float) pressure.getPa();
        this.time = System.currentTimeMillis();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsError() {
        return this.isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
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

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCar() {
        return this.car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getErrortype() {
        return this.errortype;
    }

    public void setErrortype(int errortype) {
        this.errortype = errortype;
    }

    

}
