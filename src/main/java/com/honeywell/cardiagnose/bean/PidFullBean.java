/*
 * Holds one diagnostic item's full definition as strings, plus a checked flag and a result. Fields
 * such as unit, MinValue and MaxValue may pack several values joined by a single "&". updateValues
 * splits them into parallel arrays and must be called after those setters for the arrays to match
 * them. getResult and getUnit render text through getMulitValue, which puts each "&" part on its
 * own line and shows "NO DATA" as "N/A".
 */
package com.honeywell.cardiagnose.bean;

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
	private String unit;//单位
	private String equipment;//外部设备
	private String Online;//在线

	/**
	 * Null until updateValues or the matching setter fills them, so callers of the getters must
	 * handle null.
	 */
	private String[] unitValues;
	private String[] minValues;
	private String[] maxValues;

	/**
	 * Starts empty, so getResult returns "" before any result is set.
	 */
	private String result = "";
	private boolean isChecked = false;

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
	 * Rebuilds each array from its source string: unit "V&%" becomes ["V", "%"], and a null
	 * MinValue becomes [""].
	 */
	public void updateValues(){
		unitValues = getValues(unit);
		minValues = getValues(MinValue);
		maxValues = getValues(MaxValue);
	}
	public void setMaxValues(String[] maxValues) {
		this.maxValues = maxValues;
	}

	public String getResult() {
		return getMulitValue(result);
	}

	/**
	 * Splits on a single "&", unlike the "&&" used in PidBean. As a result "1&&2" gives ["1", "",
	 * "2"] and renders as "1\n\n2\n", with a blank line.
	 */
	public String getMulitValue(String requesttxt) {
		if (requesttxt == null)
			return "";
		if (requesttxt.contains("&")) {
			StringBuffer buffer = new StringBuffer();
			String[] strs = requesttxt.split("&");
			for (int i = 0; i < strs.length; i++) {
				// Only a part that is exactly "NO DATA" is replaced, so "3&NO DATA" becomes
				// "3\nN/A\n".
				if (strs[i].equals("NO DATA")) {
					buffer.append("N/A\n");
				} else {
					buffer.append(strs[i] + "\n");
				}
			}
			return buffer.toString();
		} else {
			// Without "&", only an exact "NO DATA" maps to "N/A"; any other text, including "", is
			// returned unchanged.
			if (requesttxt.equals("NO DATA"))
				return "N/A";
		}
		return requesttxt;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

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

	public void setCategory(String category) {
		Category = category;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategoryChinese(String categoryChinese) {
		CategoryChinese = categoryChinese;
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

	public void setServicemodel(String servicemodel) {
		Servicemodel = servicemodel;
	}

	public String getServicemodel() {
		return Servicemodel;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDescription() {
		return Description;
	}

	public void setChinesetranslation(String chinesetranslation) {
		Chinesetranslation = chinesetranslation;
	}

	public String getChinesetranslation() {
		return Chinesetranslation;
	}

	public void setDataByte(String dataByte) {
		DataByte = dataByte;
	}

	public String getDataByte() {
		return DataByte;
	}

	public void setMinValue(String minValue) {
		MinValue = minValue;
	}

	public String getMinValue() {
		return MinValue;
	}

	public void setMaxValue(String maxValue) {
		MaxValue = maxValue;
	}

	public String getMaxValue() {
		return MaxValue;
	}

	public void setScaling(String scaling) {
		Scaling = scaling;
	}

	public String getScaling() {
		return Scaling;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Returns the stored unit formatted for display, one line per "&" part, not the raw string;
	 * getUnitValues gives the split form after updateValues.
	 */
	public String getUnit() {
		return getMulitValue(unit);
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setOnline(String online) {
		Online = online;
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
	 * Always returns at least one element: null gives [""], and text without "&" gives a
	 * one-element array. String.split drops trailing empty parts, so "a&" gives ["a"].
	 */
	public String[] getValues(String value){
		if (value == null)
			return new String[]{""};
		return value != null && value.contains("&")?value.split("&"):new String[] {value};
	}
}
