/*
 * Holds one diagnostic item's descriptive fields and its raw result string, and turns that result
 * into display text. A result may pack several samples joined by "&&", or carry "$$" with an A or
 * B marker. getResult and getUnit both pass through getMulitValue, which reads the Unit and PID
 * fields to decide how many samples to show. getUnit returns the A or B field instead of the
 * stored unit when the result carries the matching marker, so the result should be set before the
 * unit is read.
 */
package com.honeywell.cardiagnose.bean;

import android.util.Log;

import java.io.Serializable;

public class PidBean implements Serializable {
  private String Model;//车型/能源类型
  private String PID;//pid
  private String Title;
  private String SubTitle = "";
  private String Category;//大分类
  private String EnTitle;
  private String CnSubTitle = "";
  private String EnCategory;//英文大分类
  private String Unit;//单位
  private String result;

  private String originValue;//原始值
  private String parseValue;

  private String A;
  private String B;

  public String getModel() {
    return Model;
  }

  public void setModel(String model) {
    Model = model;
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

  public void setTitle(String title) {
    Title = title;
  }

  /**
   * The A test runs first, so a result holding "$$" with both A and B returns A. A null result
   * falls through to the formatted stored unit.
   */
  public String getUnit() {
    if (result != null && result.contains("A") && result.contains("$$")) {
      return A;
    } else {
      if (result != null && result.contains("B") && result.contains("$$")) {
        return B;
      } else {
        return getMulitValue(Unit);
      }
    }
  }

  public void setUnit(String unit) {
    Unit = unit;
  }

  public String getCategory() {
    return Category;
  }

  public void setCategory(String category) {
    Category = category;
  }

  public String getEnTitle() {
    return EnTitle;
  }

  public void setEnTitle(String enTitle) {
    EnTitle = enTitle;
  }

  public String getEnCategory() {
    return EnCategory;
  }

  public void setEnCategory(String enCategory) {
    EnCategory = enCategory;
  }

  public String getResult() {
    return getMulitValue(result);
  }
  /**
   * Splits the raw result on "&&" into at most size parts, and the last part keeps any further
   * separators; for example "1&&2&&3" with size 2 gives ["1", "2&&3"]. A null result throws
   * NullPointerException.
   */
  public String[] getResult(int size) {
    String[] strs = new String[size];
    strs = result.split("&&",size);
    return strs;
  }
  public String getOriginResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }
  /**
   * Returns "" for null. Text holding "$$" together with A or B keeps only what precedes the first
   * "$$" and then the first "&&". Other "&&"-joined text becomes either one sample or
   * newline-ended lines, and "NO DATA" is shown as "N/A".
   */
  public String getMulitValue(String pidValue) {
    if(pidValue == null){
      return "";
    }
    if (pidValue.contains("A") && pidValue.contains("$$")
        ||pidValue.contains("B") && pidValue.contains("$$")){
      // Example: "12&&34$$A" splits on "$$" to "12&&34", then on "&&" to "12".
      String rawValue = pidValue.split("\\$\\$")[0].split("&&")[0];
      if(rawValue.contains("NO DATA")){
        return "N/A";
      }
      return rawValue;
    }
    if (pidValue.contains("&&")) {
      StringBuffer buffer = new StringBuffer();
      String[] strs = pidValue.split("&&");
      Log.e("123", "getMulitValue " + pidValue + " split " + strs.length);
      // A missing unit, or one without "&&", marks a single-valued item, so only the first sample
      // is shown.
      if (Unit == null || !Unit.contains("&&")) {
        return strs[0];
      }
      // Two or three identical samples collapse to one, so "5&&5" shows "5" rather than two lines.
      if (strs.length == 2 && strs[0].equals(strs[1])) {
        return strs[0];
      }
      if (strs.length == 3 && strs[0].equals(strs[1])
          && strs[1].equals(strs[2])) {
        return strs[0];
      }
      // Each sample becomes its own line with a trailing newline, with an exact "NO DATA"
      // replaced: "1&&NO DATA" yields "1\nN/A\n". PID must be non-null here because equals is
      // called on it.
      for (int i = 0; i < strs.length; i++) {
        if(strs[i].equals("NO DATA")){
          buffer.append("N/A\n");
        }else {
          buffer.append(strs[i] + "\n");
        }
        if(PID.equals("09 08") && i == 7){//如果是多采样项，只取前8组
          break;
        }
      }

      return buffer.toString();
    }
    // Unlike the loop above, this matches "NO DATA" anywhere in the text, so a longer message
    // containing it also becomes "N/A".
    if(pidValue.contains("NO DATA")){
      return "N/A";
    }
    return pidValue;
  }

  public String getA() {
    return A;
  }

  public void setA(String a) {
    A = a;
  }

  public String getB() {
    return B;
  }

  public void setB(String b) {
    B = b;
  }

  public String getSubTitle() {
    return SubTitle;
  }

  public void setSubTitle(String subTitle) {
    SubTitle = subTitle;
  }

  public String getCnSubTitle() {
    return CnSubTitle;
  }

  public void setCnSubTitle(String cnSubTitle) {
    CnSubTitle = cnSubTitle;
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
