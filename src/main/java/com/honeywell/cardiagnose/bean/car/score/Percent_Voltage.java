/*
 * Holds three figures read as strings from "Average", "Standard Devition" and "Jump Times"; it
 * serves both the percent and voltage sides of OxygenModule.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Percent_Voltage implements Serializable {
	@SerializedName("Average")private String mAverage;
	/**
	 * The key spelling must match the JSON exactly or the value stays null.
	 */
	@SerializedName("Standard Devition")private String mStandardDevition;
	@SerializedName("Jump Times")private String mJumpTimes;
	public Percent_Voltage() {
	}
	public String getAverage() {
		return mAverage;
	}
	public void setAverage(String mAverage) {
		this.mAverage = mAverage;
	}
	public String getJumpTimes() {
		return mJumpTimes;
	}
	public void setJumpTimes(String mJumpTimes) {
		this.mJumpTimes = mJumpTimes;
	}
	public String getStandardDevition() {
		return mStandardDevition;
	}
	public void setStandardDevition(String mStandardDevition) {
		this.mStandardDevition = mStandardDevition;
	}
	
	

}
