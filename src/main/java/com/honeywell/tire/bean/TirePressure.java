/*
 * One decoded tire-sensor reading: pressure in bar, temperature, sensor address, battery level, an
 * error flag and a pressure state. setPa is where the work happens: it adds mOffset to the
 * pressure and sorts the sum into one of five state bands, which getTireString then turns into a
 * user message. The offset must be in place, by constructor or setOffset, before setPa runs,
 * because setOffset alone does not recompute the state. Until setPa is called, the state stays
 * UN_KNOW (0).
 */
package com.honeywell.tire.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 胎压
 */
public class TirePressure implements Serializable {
    //低于2.0
    public static final int TOO_LOW = 1;
    //2.0-2.2
    public static final int LOW = 2;
    //2.2-2.5
    public static final int NORMAL = 3;
    //2.5-2.8
    public static final int HIGH = 4;
    //大于2.8
    public static final int TOO_HIGH = 5;
    //未知
    public static final int UN_KNOW = 0;

    public static final double SUMMER_OFFSET = -0.1;
    public static final double RUNNING_OFFSET = 0.3;
    public static final double WINTER_OFFSET = 0.2;


    private int facturerNo;//厂家
    private double mPa;//胎压，单位bar

    //设置了偏移量后的Pa值
    private double offsetPa;
    private int mTempture;//温度
    private String mAddress;

    //电量
    private int mPowerLevel;
    //压力状态
    private int mState;
    private long time;
    private String carType;
    private boolean isError;
    private int tireType;
    private int type;
    /**
     * Raw integer read from the sensor before division into bar; setPa neither reads nor changes
     * it.
     */
    private double mOriginalPa;
    /**
     * Read only inside setPa, so changing it later leaves offsetPa and mState stale until setPa
     * runs again.
     */
    private double mOffset;

    public TirePressure(){

    }

    public TirePressure(double offset){
          mOffset = offset;
    }

    /**
     * @param pa 胎压
     * @param tempture 温度
     */
    public TirePressure(float pa, int tempture) {
        // Assigns mPa directly instead of calling setPa, so offsetPa stays 0 and the state stays
        // UN_KNOW.
        mPa = pa;
        mTempture = tempture;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public double getPa() {
        return mPa;
    }

    /**
     * Lower bounds are inclusive: with offset 0, a pressure of 2.0 is LOW, 2.2 is NORMAL and 2.5
     * is HIGH. A NaN pressure fails every comparison, so the previous state is kept.
     */
    public void setPa(double pa) {
        mPa = pa;
        offsetPa = mPa+mOffset;
        if (offsetPa < 2.0) {
            setState(TirePressure.TOO_LOW);
        } else if (offsetPa >= 2.0 && offsetPa < 2.2) {
            setState(TirePressure.LOW);
        } else if (offsetPa >= 2.2 && offsetPa < 2.5) {
            setState(TirePressure.NORMAL);
        } else if (offsetPa >= 2.5 && offsetPa < 2.8) {
            setState(TirePressure.HIGH);
        } else if (offsetPa >= 2.8) {
            setState(TirePressure.TOO_HIGH);
        }
    }

    public int getTempture() {
        return mTempture;
    }

    public void setTempture(int tempture) {
        mTempture = tempture;
    }

    public int getPowerLevel() {
        return mPowerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        mPowerLevel = powerLevel;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public int getFacturerNo() {
        return facturerNo;
    }

    public void setFacturerNo(int facturerNo) {
        this.facturerNo = facturerNo;
    }

    public double getOriginalPa() {
        return mOriginalPa;
    }

    public void setOriginalPa(double originalPa) {
        mOriginalPa = originalPa;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String car) {
        this.carType = car;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @TirePressure.State
    public int getState() {
        return mState;
    }

    /**
     * Any state value outside the six constants gives an empty string.
     */
    public String getTireString() {
        switch (mState) {
            case TirePressure.TOO_LOW:
                return "胎压过低，请提高胎压";
            case TirePressure.LOW:
                return "胎压偏低";
            case TirePressure.HIGH:
                return "胎压偏高";
            case TirePressure.TOO_HIGH:
                return "胎压过高，请停车放气";
            case TirePressure.NORMAL:
                return "胎压稳定";
            // UN_KNOW is also the value of a new instance before setPa has run, so its message
            // shows up for readings that were never classified.
            case TirePressure.UN_KNOW:
                return "胎压异常";

        }
        return "";
    }

    public void setState(@TirePressure.State int state) {
        mState = state;
    }

    public double getOffset() {
        return mOffset;
    }

    public void setOffset(double offset) {
        mOffset = offset;
    }

    /**
     * The short form leaves out state, offset, car type, time and factory number.
     */
    @Override
    public String toString() {
        return "TP{" + type +
               ",pa="+mPa+",origin"+mOriginalPa+",t="+mTempture+ ",a='" + mAddress  + "',e="+isError+ ",p='" + mPowerLevel +
               "'}";
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface State {

    }
}
