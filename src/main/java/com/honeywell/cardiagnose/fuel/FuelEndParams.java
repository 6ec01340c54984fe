/*
 * Carries a vin string, a FuelParams object and a time string between components as a Parcelable,
 * with plain get and set pairs for each field. writeToParcel and the Parcel constructor must keep
 * the same order, vin, fuelParams, time, or every value read back shifts.
 */
package com.honeywell.cardiagnose.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import com.honeywell.obd.bean.FuelParams;

public class FuelEndParams implements Parcelable{

    private String vin;
    private FuelParams fuelParams;
    private String time;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public FuelParams getFuelParams() {
        return fuelParams;
    }

    public void setFuelParams(FuelParams fuelParams) {
        this.fuelParams = fuelParams;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public FuelEndParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vin);
        // writeParcelable records the object's class name, or a null marker if fuelParams is null,
        // in which case readParcelable returns null.
        dest.writeParcelable(this.fuelParams, flags);
        dest.writeString(this.time);
    }

    protected FuelEndParams(Parcel in) {
        this.vin = in.readString();
        // FuelParams's own class loader is passed so the Parcel can find that class's creator.
        this.fuelParams = in.readParcelable(FuelParams.class.getClassLoader());
        this.time = in.readString();
    }

    public static final Parcelable.Creator<FuelEndParams> CREATOR = new Parcelable.Creator<FuelEndParams>() {
        @Override
        public FuelEndParams createFromParcel(Parcel source) {
            return new FuelEndParams(source);
        }

        @Override
        public FuelEndParams[] newArray(int size) {
            return new FuelEndParams[size];
        }
    };
}
