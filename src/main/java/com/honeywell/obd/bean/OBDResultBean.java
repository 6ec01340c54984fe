/*
 * Parcelable record of one PID reading, used in the lists passed to sendCommond and delivered
 * through onUpdate. The (pid, position) constructor leaves the other strings null. The parcel
 * carries four strings and then position, and the Parcel constructor reads them back in that
 * order.
 */
package com.honeywell.obd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检测过程中的所有pid的更新结果Bean
 */

public class OBDResultBean implements Parcelable {
    private String pid;
    private String result;
    private String readtime;
    private String original;
    private int position;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected OBDResultBean(Parcel in) {
        pid = in.readString();
        result = in.readString();
        readtime = in.readString();
        original = in.readString();
        position = in.readInt();
    }

    /**
     * Needed by Parcel, and by AIDL for List<OBDResultBean>, to rebuild each element.
     */
    public static final Creator<OBDResultBean> CREATOR = new Creator<OBDResultBean>() {
        @Override
        public OBDResultBean createFromParcel(Parcel source) {
            return new OBDResultBean(source);
        }

        @Override
        public OBDResultBean[] newArray(int size) {
            return new OBDResultBean[size];
        }
    };

    /**
     * Empty constructor for building a reading field by field through the setters.
     */
    public OBDResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(result);
        dest.writeString(readtime);
        dest.writeString(original);
        // position goes last as an int; moving it or changing writeInt to another type breaks the
        // read in the Parcel constructor.
        dest.writeInt(position);

    }

    public OBDResultBean(String pid, int position) {
        this.pid = pid;
        this.position = position;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
