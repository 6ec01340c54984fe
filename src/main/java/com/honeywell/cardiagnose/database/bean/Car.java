/*
 * Holds one vehicle's record: a nullable database key, a numeric Id, plate number, VIN, engine
 * number, a count of unhandled violations, a timestamp, a long run of short-named string
 * attributes and a default flag. Instances travel between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor must handle the same fields in the same
 * order, and CREATOR connects the two. dbId and isDefault are not written to the Parcel, so a copy
 * rebuilt from one has a null dbId and isDefault set to false.
 */
package com.honeywell.cardiagnose.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Car implements Parcelable {
    /**
     * Boxed so it can be null before the record has a database key. It is set only by the full
     * constructor and setDbId, and toString does not print it.
     */
    private Long dbId;
    /**
     * A primitive that defaults to 0 and is never null. getId boxes it into a Long for callers.
     */
    private long Id;
    private String PlateNumber;//车牌号
    private String Vin;//车辆识别码
    private String EngineNumber;//发动机编号
    /**
     * A plain int that starts at 0 when the no-arg constructor is used. It is the only int written
     * to the Parcel.
     */
    private int UnhandledViolations;//未处理交通违法情况
    private String TimeStamp;
    private String Cjmc;
    private java.lang.String Pp;
    private java.lang.String Cx;
    private java.lang.String Pl;
    private java.lang.String Fdjxh;
    private java.lang.String Bsqlx;
    private java.lang.String Dws;
    private java.lang.String Pfbz;
    private java.lang.String Cldm;
    private java.lang.String Ssnf;
    private java.lang.String Tcnf;
    private java.lang.String Zdjg;
    private java.lang.String Ssyf;
    private java.lang.String Scnf;
    private java.lang.String Nk;
    private java.lang.String Cxi;
    private java.lang.String Xsmc;
    private java.lang.String Cllx;
    private java.lang.String Jb;
    private java.lang.String Csxs;
    private java.lang.String Cms;
    private java.lang.String Zws;
    private java.lang.String Gl;
    private java.lang.String Rylx;
    private java.lang.String Bsqms;
    private java.lang.String Rybh;
    private java.lang.String Qdfs;
    private java.lang.String Fdjgs;
    private java.lang.String T1;
    private java.lang.String T2;
    private java.lang.String T3;
    private java.lang.String T4;
    private java.lang.String EngineType;
    /**
     * Read by both isDefault() and getIsDefault(), and written by both setDefault and
     * setIsDefault, so either pair changes the same state.
     */
    private boolean isDefault;

    @Override
    public String toString() {
        // Prints Id and isDefault first, then the remaining fields in declaration order, and
        // leaves out dbId. A null string prints as the text null inside the quotes, for example
        // PlateNumber='null'.
        return "Car{" +
                "Id='" + Id + '\'' +
                ", isDefault=" + isDefault +
                ", PlateNumber='" + PlateNumber + '\'' +
                ", Vin='" + Vin + '\'' +
                ", EngineNumber='" + EngineNumber + '\'' +
                ", UnhandledViolations=" + UnhandledViolations +
                ", TimeStamp='" + TimeStamp + '\'' +
                ", Cjmc='" + Cjmc + '\'' +
                ", Pp='" + Pp + '\'' +
                ", Cx='" + Cx + '\'' +
                ", Pl='" + Pl + '\'' +
                ", Fdjxh='" + Fdjxh + '\'' +
                ", Bsqlx='" + Bsqlx + '\'' +
                ", Dws='" + Dws + '\'' +
                ", Pfbz='" + Pfbz + '\'' +
                ", Cldm='" + Cldm + '\'' +
                ", Ssnf='" + Ssnf + '\'' +
                ", Tcnf='" + Tcnf + '\'' +
                ", Zdjg='" + Zdjg + '\'' +
                ", Ssyf='" + Ssyf + '\'' +
                ", Scnf='" + Scnf + '\'' +
                ", Nk='" + Nk + '\'' +
                ", Cxi='" + Cxi + '\'' +
                ", Xsmc='" + Xsmc + '\'' +
                ", Cllx='" + Cllx + '\'' +
                ", Jb='" + Jb + '\'' +
                ", Csxs='" + Csxs + '\'' +
                ", Cms='" + Cms + '\'' +
                ", Zws='" + Zws + '\'' +
                ", Gl='" + Gl + '\'' +
                ", Rylx='" + Rylx + '\'' +
                ", Bsqms='" + Bsqms + '\'' +
                ", Rybh='" + Rybh + '\'' +
                ", Qdfs='" + Qdfs + '\'' +
                ", Fdjgs='" + Fdjgs + '\'' +
                ", T1='" + T1 + '\'' +
                ", T2='" + T2 + '\'' +
                ", T3='" + T3 + '\'' +
                ", T4='" + T4 + '\'' +
                ", EngineType='" + EngineType + '\'' +
                '}';
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Boxes the primitive field, so the result is never null. A car whose Id was never set returns
     * 0.
     */
    public Long getId() {
        return Id;
    }


    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getEngineNumber() {
        return EngineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        EngineNumber = engineNumber;
    }

    public int getUnhandledViolations() {
        return UnhandledViolations;
    }

    public void setUnhandledViolations(int unhandledViolations) {
        UnhandledViolations = unhandledViolations;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getCjmc() {
        return Cjmc;
    }

    public void setCjmc(String cjmc) {
        Cjmc = cjmc;
    }

    public java.lang.String getPp() {
        return Pp;
    }

    public void setPp(java.lang.String pp) {
        Pp = pp;
    }

    public java.lang.String getCx() {
        return Cx;
    }

    public void setCx(java.lang.String cx) {
        Cx = cx;
    }

    public java.lang.String getPl() {
        return Pl;
    }

    public void setPl(java.lang.String pl) {
        Pl = pl;
    }

    public java.lang.String getFdjxh() {
        return Fdjxh;
    }

    public void setFdjxh(java.lang.String fdjxh) {
        Fdjxh = fdjxh;
    }

    public java.lang.String getBsqlx() {
        return Bsqlx;
    }

    public void setBsqlx(java.lang.String bsqlx) {
        Bsqlx = bsqlx;
    }

    public java.lang.String getDws() {
        return Dws;
    }

    public void setDws(java.lang.String dws) {
        Dws = dws;
    }

    public java.lang.String getPfbz() {
        return Pfbz;
    }

    public void setPfbz(java.lang.String pfbz) {
        Pfbz = pfbz;
    }

    public java.lang.String getCldm() {
        return Cldm;
    }

    public void setCldm(java.lang.String cldm) {
        Cldm = cldm;
    }

    public java.lang.String getSsnf() {
        return Ssnf;
    }

    public void setSsnf(java.lang.String ssnf) {
        Ssnf = ssnf;
    }

    public java.lang.String getTcnf() {
        return Tcnf;
    }

    public void setTcnf(java.lang.String tcnf) {
        Tcnf = tcnf;
    }

    public java.lang.String getZdjg() {
        return Zdjg;
    }

    public void setZdjg(java.lang.String zdjg) {
        Zdjg = zdjg;
    }

    public java.lang.String getSsyf() {
        return Ssyf;
    }

    public void setSsyf(java.lang.String ssyf) {
        Ssyf = ssyf;
    }

    public java.lang.String getScnf() {
        return Scnf;
    }

    public void setScnf(java.lang.String scnf) {
        Scnf = scnf;
    }

    public java.lang.String getNk() {
        return Nk;
    }

    public void setNk(java.lang.String nk) {
        Nk = nk;
    }

    public java.lang.String getCxi() {
        return Cxi;
    }

    public void setCxi(java.lang.String cxi) {
        Cxi = cxi;
    }

    public java.lang.String getXsmc() {
        return Xsmc;
    }

    public void setXsmc(java.lang.String xsmc) {
        Xsmc = xsmc;
    }

    public java.lang.String getCllx() {
        return Cllx;
    }

    public void setCllx(java.lang.String cllx) {
        Cllx = cllx;
    }

    public java.lang.String getJb() {
        return Jb;
    }

    public void setJb(java.lang.String jb) {
        Jb = jb;
    }

    public java.lang.String getCsxs() {
        return Csxs;
    }

    public void setCsxs(java.lang.String csxs) {
        Csxs = csxs;
    }

    public java.lang.String getCms() {
        return Cms;
    }

    public void setCms(java.lang.String cms) {
        Cms = cms;
    }

    public java.lang.String getZws() {
        return Zws;
    }

    public void setZws(java.lang.String zws) {
        Zws = zws;
    }

    public java.lang.String getGl() {
        return Gl;
    }

    public void setGl(java.lang.String gl) {
        Gl = gl;
    }

    public java.lang.String getRylx() {
        return Rylx;
    }

    public void setRylx(java.lang.String rylx) {
        Rylx = rylx;
    }

    public java.lang.String getBsqms() {
        return Bsqms;
    }

    public void setBsqms(java.lang.String bsqms) {
        Bsqms = bsqms;
    }

    public java.lang.String getRybh() {
        return Rybh;
    }

    public void setRybh(java.lang.String rybh) {
        Rybh = rybh;
    }

    public java.lang.String getQdfs() {
        return Qdfs;
    }

    public void setQdfs(java.lang.String qdfs) {
        Qdfs = qdfs;
    }

    public java.lang.String getFdjgs() {
        return Fdjgs;
    }

    public void setFdjgs(java.lang.String fdjgs) {
        Fdjgs = fdjgs;
    }

    public java.lang.String getT1() {
        return T1;
    }

    public void setT1(java.lang.String t1) {
        T1 = t1;
    }

    public java.lang.String getT2() {
        return T2;
    }

    public void setT2(java.lang.String t2) {
        T2 = t2;
    }

    public java.lang.String getT3() {
        return T3;
    }

    public void setT3(java.lang.String t3) {
        T3 = t3;
    }

    public java.lang.String getT4() {
        return T4;
    }

    public void setT4(java.lang.String t4) {
        T4 = t4;
    }

    public java.lang.String getEngineType() {
        return EngineType;
    }

    public void setEngineType(java.lang.String engineType) {
        EngineType = engineType;
    }

    /**
     * Writes 39 values: the long Id, then Vin, PlateNumber and EngineNumber as strings, the int
     * UnhandledViolations, and then 34 more strings ending with EngineType. Vin comes before
     * PlateNumber here, which differs from the field order, and the Parcel constructor reads in
     * this same sequence. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.Id);
        dest.writeString(this.Vin);
        dest.writeString(this.PlateNumber);
        dest.writeString(this.EngineNumber);
        // The only int in the stream. If the constructor read this slot as a string, every later
        // field would come back out of place.
        dest.writeInt(this.UnhandledViolations);
        dest.writeString(this.TimeStamp);
        dest.writeString(this.Cjmc);
        dest.writeString(this.Pp);
        dest.writeString(this.Cx);
        dest.writeString(this.Pl);
        dest.writeString(this.Fdjxh);
        dest.writeString(this.Bsqlx);
        dest.writeString(this.Dws);
        dest.writeString(this.Pfbz);
        dest.writeString(this.Cldm);
        dest.writeString(this.Ssnf);
        dest.writeString(this.Tcnf);
        dest.writeString(this.Zdjg);
        dest.writeString(this.Ssyf);
        dest.writeString(this.Scnf);
        dest.writeString(this.Nk);
        dest.writeString(this.Cxi);
        dest.writeString(this.Xsmc);
        dest.writeString(this.Cllx);
        dest.writeString(this.Jb);
        dest.writeString(this.Csxs);
        dest.writeString(this.Cms);
        dest.writeString(this.Zws);
        dest.writeString(this.Gl);
        dest.writeString(this.Rylx);
        dest.writeString(this.Bsqms);
        dest.writeString(this.Rybh);
        dest.writeString(this.Qdfs);
        dest.writeString(this.Fdjgs);
        dest.writeString(this.T1);
        dest.writeString(this.T2);
        dest.writeString(this.T3);
        dest.writeString(this.T4);
        dest.writeString(this.EngineType);
    }

    /**
     * A second getter for the same flag that isDefault() returns.
     */
    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Unboxes its argument, so calling it with null throws a NullPointerException. A literal null
     * resolves to this overload rather than to setId(long).
     */
    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getDbId() {
        return this.dbId;
    }

    /**
     * Only a dbId set here or in the full constructor stays on this object. Parcelling drops it.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    /**
     * Leaves every string and dbId null, Id and UnhandledViolations at 0, and isDefault false.
     */
    public Car() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: a long, three strings, an int, then 34
     * strings. Adding a field means inserting it at the same position in both methods. dbId and
     * isDefault are not in the stream, so they keep their defaults.
     */
    protected Car(Parcel in) {
        this.Id = in.readLong();
        this.Vin = in.readString();
        this.PlateNumber = in.readString();
        this.EngineNumber = in.readString();
        this.UnhandledViolations = in.readInt();
        this.TimeStamp = in.readString();
        this.Cjmc = in.readString();
        this.Pp = in.readString();
        this.Cx = in.readString();
        this.Pl = in.readString();
        this.Fdjxh = in.readString();
        this.Bsqlx = in.readString();
        this.Dws = in.readString();
        this.Pfbz = in.readString();
        this.Cldm = in.readString();
        this.Ssnf = in.readString();
        this.Tcnf = in.readString();
        this.Zdjg = in.readString();
        this.Ssyf = in.readString();
        this.Scnf = in.readString();
        this.Nk = in.readString();
        this.Cxi = in.readString();
        this.Xsmc = in.readString();
        this.Cllx = in.readString();
        this.Jb = in.readString();
        this.Csxs = in.readString();
        this.Cms = in.readString();
        this.Zws = in.readString();
        this.Gl = in.readString();
        this.Rylx = in.readString();
        this.Bsqms = in.readString();
        this.Rybh = in.readString();
        this.Qdfs = in.readString();
        this.Fdjgs = in.readString();
        this.T1 = in.readString();
        this.T2 = in.readString();
        this.T3 = in.readString();
        this.T4 = in.readString();
        this.EngineType = in.readString();
    }

    /**
     * Sets every field, including dbId and isDefault. vin comes before plateNumber in the
     * parameter list, the same as in the Parcel order. dbId may be null, but the primitive Id
     * cannot be.
     */
    public Car(Long dbId, long Id, String vin, String plateNumber, String engineNumber, int unhandledViolations, String timeStamp, String cjmc, String Pp, String Cx, String Pl, String Fdjxh, String Bsqlx, String Dws, String Pfbz, String Cldm, String Ssnf, String Tcnf, String Zdjg, String Ssyf, String Scnf, String Nk, String Cxi, String Xsmc, String Cllx, String Jb, String Csxs, String Cms, String Zws, String Gl, String Rylx, String Bsqms, String Rybh, String Qdfs, String Fdjgs, String T1, String T2, String T3, String T4, String EngineType, boolean isDefault) {
        this.dbId = dbId;
        this.Id = Id;
        this.Vin = vin;
        this.PlateNumber = plateNumber;
        this.EngineNumber = engineNumber;
        this.UnhandledViolations = unhandledViolations;
        this.TimeStamp = timeStamp;
        this.Cjmc = cjmc;
        this.Pp = Pp;
        this.Cx = Cx;
        this.Pl = Pl;
        this.Fdjxh = Fdjxh;
        this.Bsqlx = Bsqlx;
        this.Dws = Dws;
        this.Pfbz = Pfbz;
        this.Cldm = Cldm;
        this.Ssnf = Ssnf;
        this.Tcnf = Tcnf;
        this.Zdjg = Zdjg;
        this.Ssyf = Ssyf;
        this.Scnf = Scnf;
        this.Nk = Nk;
        this.Cxi = Cxi;
        this.Xsmc = Xsmc;
        this.Cllx = Cllx;
        this.Jb = Jb;
        this.Csxs = Csxs;
        this.Cms = Cms;
        this.Zws = Zws;
        this.Gl = Gl;
        this.Rylx = Rylx;
        this.Bsqms = Bsqms;
        this.Rybh = Rybh;
        this.Qdfs = Qdfs;
        this.Fdjgs = Fdjgs;
        this.T1 = T1;
        this.T2 = T2;
        this.T3 = T3;
        this.T4 = T4;
        this.EngineType = EngineType;
        this.isDefault = isDefault;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR to rebuild a Car from a Parcel.
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            return new Car(source);
        }

        @Override
        public Car[] newArray(int size) {
            // The returned array holds only nulls. The framework fills it afterwards.
            return new Car[size];
        }
    };
}
