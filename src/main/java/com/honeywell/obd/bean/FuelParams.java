/*
 * Parcelable container for fuel and engine readings kept as strings. The setters for total and
 * average fuel, speed and rotation replace anything PidUtils.isDouble rejects with "0". Speed and
 * rotation are also truncated to whole numbers, and speed is raised by an offset that depends on
 * its band. The Parcel constructor assigns fields directly, so values read back are not adjusted a
 * second time.
 */
package com.honeywell.obd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.honeywell.obd.utils.PidUtils;

public class FuelParams implements Parcelable {

    private String totalgas;//车辆总油耗
    private String averagegas;//车辆平均油耗
    private String instantgas;//车辆瞬时油耗
    private String speed;//车辆速度
    private String rotate;//发动机当前转速
    private String unit;//单位

    public String getTempture() {
        return tempture;
    }

    public void setTempture(String tempture) {
        this.tempture = tempture;
    }

    private String tempture;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTotalgas() {
        return totalgas;
    }

    public void setTotalgas(String totalgas) {
        if (PidUtils.isDouble(totalgas)){
            this.totalgas = totalgas;
        }else {
            this.totalgas = "0";
        }

    }

    public String getAveragegas() {
        return averagegas;
    }

    public void setAveragegas(String averagegas) {
        if (PidUtils.isDouble(averagegas)){
            this.averagegas = averagegas;
        }else {
            this.averagegas = "0";
        }
    }

    public String getInstantgas() {
        return instantgas;
    }

    public void setInstantgas(String instantgas) {
        // Unlike the other fuel setters, this stores the value without the numeric check.
        this.instantgas = instantgas;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        if (PidUtils.isDouble(speed)){
            double tempature = Double.valueOf(speed);
            // The cast truncates toward zero, e.g. "45.7" becomes 45; the Integer round trip on
            // the next line leaves the value unchanged.
            int temp = (int) tempature;
            int inttemp = Integer.valueOf(String.valueOf(temp));
            // Offsets by band: below 20 nothing, 20-29 +2, 30-49 +3, 50-59 +4, 60-79 +5, 80 and up
            // +6; so 45 becomes 48 and 85 becomes 91.
            if (20<=inttemp && inttemp < 30){//加2
                inttemp = inttemp + 2;
            }else if (30<= inttemp && inttemp < 50){//加3
                inttemp = inttemp + 3;
            }else if (50<= inttemp && inttemp < 60){//加4
                inttemp = inttemp + 4;
            }else if (60<= inttemp && inttemp < 80){//加5
                inttemp = inttemp + 5;
            }else if (80<= inttemp ){//加6
                inttemp = inttemp + 6;
            }
            this.speed = String.valueOf(inttemp);
        }else {
            this.speed = "0";
        }
    }

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        if (PidUtils.isDouble(rotate)){
            double tempture = Double.valueOf(rotate);
            // Truncated, not rounded: "812.9" is stored as "812".
            int temp = (int) tempture;
            this.rotate = String.valueOf(temp);
        }else {
            this.rotate = "0";
        }
    }

    public static final Creator<FuelParams> CREATOR = new Creator<FuelParams>() {
        @Override
        public FuelParams createFromParcel(Parcel source) {
            return new FuelParams(source);
        }

        @Override
        public FuelParams[] newArray(int size) {
            return new FuelParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: six strings, totalgas first and unit last.
        dest.writeString(totalgas);
        dest.writeString(averagegas);
        dest.writeString(instantgas);
        dest.writeString(speed);
        dest.writeString(rotate);
        dest.writeString(unit);
    }

    /**
     * The no-arg constructor leaves every field null until its setter is called.
     */
    public FuelParams() {

    }

    protected FuelParams(Parcel in) {
        totalgas = in.readString();
        averagegas = in.readString();
        instantgas = in.readString();
        speed = in.readString();
        rotate = in.readString();
        unit = in.readString();
    }
}
