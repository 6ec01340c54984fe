/*
 * Describes one diagnostic parameter entry as plain strings, plus a result string and a checked
 * flag, and is Serializable. The fields unit, MinValue and MaxValue may hold several values joined
 * by '&'; updateValues splits them into the three arrays through getValues. getResult and getUnit
 * don't return the stored text but pass it through getMulitValue, which puts each '&'-separated
 * part on its own line and shows NO DATA as N/A. toString prints the stored, unformatted values.
 */
package com.honeywell.cardiagnose.cardata;

import java.io.Serializable;
import java.util.Arrays;

public class PidFullBean implements Serializable {

    private String index;
    private String CMD;
    private String Category;
    private String CategoryChinese;
    private String livedata;
    private String Servicemodel;
    private String Description;
    private String Chinesetranslation;
    private String DataByte;
    private String MinValue;
    private String MaxValue;
    private String Scaling;
    private String unit;
    private String equipment;
    private String Online;
    /**
     * These parallel arrays stay null until updateValues runs, and the setters do not refresh
     * them.
     */
    private String[] unitValues;
    private String[] minValues;
    private String[] maxValues;
    public String[] getUnitValues() {
        return unitValues;
    }

    public void setUnitValues(String[] unitValues) {
        this.unitValues = unitValues;
    }

    public String[] getMinValues() {
        return minValues;
    }

    public void setMinValues(String[] minValues) {
        this.minValues = minValues;
    }

    public String[] getMaxValues() {
        return maxValues;
    }

    /**
     * Call this after setting unit, MinValue and MaxValue; for example a unit of km/h&rpm becomes
     * [km/h, rpm], and a null field becomes a one-element array holding an empty string.
     */
    public void updateValues(){
         unitValues = getValues(unit);
         minValues = getValues(MinValue);
         maxValues = getValues(MaxValue);


    }
    public void setMaxValues(String[] maxValues) {
        this.maxValues = maxValues;
    }

    /**
     * Starts empty, so getResult returns an empty string before any setResult.
     */
    private String result = "";

    public String getResult() {

        return getMulitValue(result);
    }

    public String getMulitValue(String result) {
        if(result == null){
            return "";
        }

        if (result.contains("&")) {
            StringBuffer sb = new StringBuffer();
            // split drops trailing empty parts, so 5& gives a single line, while an empty middle
            // part, as in 5&&6, gives a blank line.
            String[] results = result.split("&");
            for (int i = 0; i < results.length; i++) {
                // The match is exact and case-sensitive, so a padded or lower-case variant is
                // printed unchanged.
                if(results[i].equals("NO DATA")){
                    sb.append("N/A\n");
                } else {
                    sb.append(results[i] + "\n");
                }

            }
            return sb.toString();
        }
        if(result.equals("NO DATA")){
            return "N/A";
        }
        return result;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean isChecked = false;


    public void setResult(String result) {
        this.result = result;
    }

    /**
     * All text fields and arrays stay null until set; result starts empty and isChecked false.
     */
    public PidFullBean(){}

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public void setCMD(String CMD) {
        this.CMD = CMD;
    }

    public String getCMD() {
        return CMD;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategoryChinese(String CategoryChinese) {
        this.CategoryChinese = CategoryChinese;
    }

    public String getCategoryChinese() {
        return CategoryChinese;
    }

    public void setLivedata(String livedata) {
        this.livedata = livedata;
    }

    public String getLivedata() {
        return livedata;
    }

    public void setServicemodel(String Servicemodel) {
        this.Servicemodel = Servicemodel;
    }

    public String getServicemodel() {
        return Servicemodel;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

    public void setChinesetranslation(String Chinesetranslation) {
        this.Chinesetranslation = Chinesetranslation;
    }

    public String getChinesetranslation() {
        return Chinesetranslation;
    }

    public void setDataByte(String DataByte) {
        this.DataByte = DataByte;
    }

    public String getDataByte() {
        return DataByte;
    }

    public void setMinValue(String MinValue) {
        this.MinValue = MinValue;
    }

    public String getMinValue() {
        return MinValue;
    }

    public void setMaxValue(String MaxValue) {
        this.MaxValue = MaxValue;
    }

    public String getMaxValue() {
        return MaxValue;
    }

    public void setScaling(String Scaling) {
        this.Scaling = Scaling;
    }

    public String getScaling() {
        return Scaling;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        // Returns the formatted form, so after setUnit with a&b this gives two lines rather than
        // the stored text; the stored text comes back only through toString.
        return getMulitValue(unit);
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setOnline(String Online) {
        this.Online = Online;
    }

    public String getOnline() {
        return Online;
    }


    @Override
    public String toString() {
        return "PidFullBean{" +
                "index='" + index + '\'' +
                ", CMD='" + CMD + '\'' +
                ", Category='" + Category + '\'' +
                ", CategoryChinese='" + CategoryChinese + '\'' +
                ", livedata='" + livedata + '\'' +
                ", Servicemodel='" + Servicemodel + '\'' +
                ", Description='" + Description + '\'' +
                ", Chinesetranslation='" + Chinesetranslation + '\'' +
                ", DataByte='" + DataByte + '\'' +
                ", MinValue='" + MinValue + '\'' +
                ", MaxValue='" + MaxValue + '\'' +
                ", Scaling='" + Scaling + '\'' +
                ", unit='" + unit + '\'' +
                ", equipment='" + equipment + '\'' +
                ", Online='" + Online + '\'' +
                ", unitValues=" + Arrays.toString(unitValues) +
                ", minValues=" + Arrays.toString(minValues) +
                ", maxValues=" + Arrays.toString(maxValues) +
                ", result='" + result + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * A null input gives one empty string, so callers can read index 0; text without '&' gives a
     * one-element array, and 0&-40 gives [0, -40].
     */
    public String[] getValues(String values) {
        if(values == null){
            return new String[]{""};
        }
        if(values != null && values.contains("&")){
            return values.split("&");
        }
        return new String[]{values};
    }

}
