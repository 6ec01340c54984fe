/*
 * Serializable record for one OBD PID, with its model, titles, categories, unit and raw result
 * string. getResult and getUnit do not return the raw strings; they pass them through
 * getMulitValue, which turns multi-value text into display text. Values are separated by "&&", a
 * "$$" marker together with "A" or "B" selects a special form, and "NO DATA" is shown as "N/A".
 * getOriginResult returns the result as it was stored.
 */
package com.honeywell.cardiagnose.obd.bean;

import android.util.Log;

import java.io.Serializable;

public class PidBean implements Serializable {

    private String Model;
    private String PID;
    private String Title;
    private String Unit;
    private String EnTitle;
    private String EnCategory;
    private String Category;
    /**
     * The only field with a default; it starts empty rather than null.
     */
    private String SubTitle = "";
    private String result;
    private String A;
    private String B;
    private String originValue;
    private String parseValue;

    public PidBean() {
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * A result containing "$$" returns the A or B field in place of a unit, and A wins when the
     * result contains both letters; otherwise the stored Unit is formatted.
     */
    public String getUnit() {
        if (result != null && result.contains("A") && result.contains("$$")) {
            return A;
        } else if (result != null && result.contains("B") && result.contains("$$")) {
            return B;
        }
        // Formatting the unit still looks at the Unit field itself, so a unit without "&&"
        // collapses to its first part.
        String unit = getMulitValue(Unit);
        return unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getEnTitle() {
        return EnTitle;
    }

    public void setEnTitle(String EnTitle) {
        this.EnTitle = EnTitle;
    }

    public String getEnCategory() {
        return EnCategory;
    }

    public void setEnCategory(String EnCategory) {
        this.EnCategory = EnCategory;
    }

    public String getResult() {
        String mulitValue = getMulitValue(result);
        return mulitValue;
    }

    /**
     * Splits the raw result into at most num parts, with the last part keeping the rest, so
     * "1&&2&&3" with num 2 gives ["1", "2&&3"]; result must be set first.
     */
    public String[] getResult(int num) {
        String[] splitArray = new String[num];
        String[] split = result.split("&&", num);
        return split;
    }

    public String getOriginResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Null gives an empty string; a value with no "&&", "$$" marker or "NO DATA" is returned as it
     * is.
     */
    public String getMulitValue(String result){
        if (result == null) {
            return "";
        }

            // && binds tighter than ||, so this means "$$" plus either A or B; "12&&34$$A" keeps
            // "12&&34" and returns its first value, "12".
            if (result.contains("A") && result.contains("$$") || result.contains("B") && result.contains("$$")) {
                String s = result.split("\\$\\$")[0];
                String times = s.split("&&")[0];
                if(times.contains("NO DATA")){
                    return "N/A";
                } else {
                    return times;
                }
        } else {
            if (result.contains("&&")) {
                StringBuffer sb = new StringBuffer();
                String[] split = result.split("&&");
                Log.e("123", "getMulitValue " + result + " split " + split.length);
                //有些是&&，但是单位没有&&
                if (Unit == null || !Unit.contains("&&")) {
                    return split[0];
                }
                //长度不对，第一个和第二个相同的情况
                if (split.length == 2 && split[0].equals(split[1])) {
                    return split[0];
                }
                //长度不对，第一个和第二个相同，第二个和第三个相同的情况
                if (split.length == 3 && split[0].equals(split[1]) && split[1].equals(split[2])) {
                    return split[0];
                }

                // Otherwise each value goes on its own line with a trailing newline, so "1&&NO
                // DATA" gives "1\nN/A\n".
                for (int i = 0; i < split.length; i++) {
                    String tmp = split[i];
                    if(tmp.equals("NO DATA")){
                        tmp = "N/A\n";
                    }else {
                        tmp = tmp +"\n";
                    }
                    sb.append(tmp);
                    if (PID.equals("09 08")) {
                        // 09 08 keeps at most the first eight values
                        if (i == 7) return sb.toString();
                    }
                }
                return sb.toString();
            } else if (result.contains("NO DATA")) {
                return "N/A";
            } else {
                return result;
            }
        }
    }
    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public String getB() {
        return B;
    }

    public void setB(String B) {
        this.B = B;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public String getOriginValue() {
        return originValue;
    }

    public void setOriginValue(String originValue) {
        this.originValue = originValue;
    }

    public String getParseValue() {
        return parseValue;
    }

    public void setParseValue(String parseValue) {
        this.parseValue = parseValue;
    }
}
