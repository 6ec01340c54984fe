/*
 * Parcelable holder of the vehicle and customer strings; writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.honeywell.obd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * car for detection
 */

public class CarData implements Parcelable {
    private String Vin;
    private String Pp;//品牌
    private String Cx;//车型
    private String Pl;//排量
    private String Ssnf;//年款
    private String user;//客户名称

    /**
     * Arguments map in order to Vin, Pp, Cx, Pl, Ssnf and user.
     */
    public CarData(String vin, String carseries, String model, String dispalcement, String year, String user) {
        Vin = vin;
        this.Pp = carseries;
        this.Cx = model;
        this.Pl = dispalcement;
        this.Ssnf = year;
        this.user = user;

    }

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    public String getPp() {
        return Pp;
    }

    public void setPp(String carseries) {
        this.Pp = carseries;
    }

    public String getCx() {
        return Cx;
    }

    public void setCx(String model) {
        this.Cx = model;
    }

    public String getPl() {
        return Pl;
    }

    public void setPl(String dispalcement) {
        this.Pl = dispalcement;
    }

    public String getSsnf() {
        return Ssnf;
    }

    public void setSsnf(String year) {
        this.Ssnf = year;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a CarData from a Parcel.
     */
    public static final Parcelable.Creator<CarData> CREATOR = new Parcelable.Creator<CarData>() {
        @Override
        public CarData createFromParcel(Parcel source) {
            return new CarData(source);
        }

        @Override
        public CarData[] newArray(int size) {
            return new CarData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them; a new field must be added at the
        // same position in both.
        dest.writeString(Vin);
        dest.writeString(Pp);
        dest.writeString(Cx);
        dest.writeString(Pl);
        dest.writeString(Ssnf);
        dest.writeString(user);
    }

    /**
     * Reads strings by position, so a reordering here would swap values without any error.
     */
    protected CarData(Parcel in) {
        Vin = in.readString();
        Pp = in.readString();
        Cx = in.readString();
        Pl = in.readString();
        Ssnf = in.readString();
        user = in.readString();
    }

    // 返回true表示Vin、排量和用户均已填写
    public boolean isEmpty(){
        // Any of the three being null or "" gives false; Pp, Cx and Ssnf are not checked, so a car
        // with only Vin, Pl and user passes.
        boolean flag = false;
        if (!TextUtils.isEmpty(Vin) && !TextUtils.isEmpty(Pl) && !TextUtils.isEmpty(user)){
            flag = true;
        }
        return flag;
    }

}
