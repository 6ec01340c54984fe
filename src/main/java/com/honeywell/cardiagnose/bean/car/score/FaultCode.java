/*
 * Holds the fault code section of a scoring result as three strings read from the JSON keys "03",
 * "07" and "0A", plus a Grade field with no annotation.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FaultCode implements Serializable{
	
	/**
	 * These keys are matched as exact text, so "0A" must keep its letter case.
	 */
	@SerializedName("03") private String m03Code;
	@SerializedName("07") private String m07Code;
	@SerializedName("0A") private String m0ACode;
	private String Grade;
	public String getM03Code() {
		return m03Code;
	}
	public void setM03Code(String p03Code) {
		this.m03Code = p03Code;
	}
	public String getM07Code() {
		return m07Code;
	}
	public void setM07Code(String p07Code) {
		this.m07Code = p07Code;
	}
	public String getM0ACode() {
		return m0ACode;
	}
	public void setM0ACode(String p0aCode) {
		this.m0ACode = p0aCode;
	}
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}


}
