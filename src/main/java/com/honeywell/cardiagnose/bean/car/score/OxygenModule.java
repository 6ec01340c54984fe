/*
 * Groups two sets of the same figures for one oxygen sensor entry, one under the JSON key
 * "PERCENT" and one under "VOLTAGE", both using the Percent_Voltage type.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OxygenModule implements Serializable {
	@SerializedName("PERCENT")
	private Percent_Voltage mPercent;
	@SerializedName("VOLTAGE")
	private Percent_Voltage mVoltage;
	public OxygenModule() {

	}
	public Percent_Voltage getPercent() {
		return mPercent;
	}
	public void setPercent(Percent_Voltage mPercent) {
		this.mPercent = mPercent;
	}
	public Percent_Voltage getVoltage() {
		return mVoltage;
	}
	public void setVoltage(Percent_Voltage mVoltage) {
		this.mVoltage = mVoltage;
	}

}
