/*
 * Gathers one scoring result from its sections, each filled by Gson from the matching JSON key;
 * any section whose key is missing stays null, so callers check each getter first.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;
import com.honeywell.cardiagnose.bean.user.BaseBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 *车辆评分实体类
 */
public class Score extends BaseBean implements Serializable{

	@SerializedName("Battery") private Battery mBattery;
	@SerializedName("Coolant") private Coolant mCoolant;
	@SerializedName("FaultCode") private FaultCode mFaultCode;
	@SerializedName("Integrated") private Integrated mIntegrated;
	/**
	 * The JSON key is "Missfire" while the type and getter use Misfire; the key text must stay as
	 * written.
	 */
	@SerializedName("Missfire") private Misfire mMisfire;
	/**
	 * Each JSON key under "OxygenSensor" becomes a map key, with its object parsed into an
	 * OxygenModule.
	 */
	@SerializedName("OxygenSensor") private HashMap<String, OxygenModule> mOxygenSensor;

	public Score() {
	}

	public Battery getBattery() {
		return mBattery;
	}

	public void setBattery(Battery pBattery) {
		this.mBattery = pBattery;
	}

	public Coolant getCoolant() {
		return mCoolant;
	}

	public void setCoolant(Coolant pCoolant) {
		this.mCoolant = pCoolant;
	}

	public FaultCode getFaultCode() {
		return mFaultCode;
	}

	public void setFaultCode(FaultCode pFaultCode) {
		this.mFaultCode = pFaultCode;
	}

	public Integrated getIntegrated() {
		return mIntegrated;
	}

	public void setIntegrated(Integrated pIntegrated) {
		this.mIntegrated = pIntegrated;
	}

	public Misfire getMisfire() {
		return mMisfire;
	}

	public void setMisfire(Misfire pMisfire) {
		this.mMisfire = pMisfire;
	}

	/**
	 * Returns the stored map itself, so changes made through it affect this Score.
	 */
	public HashMap<String, OxygenModule> getOxygenSensor() {
		return mOxygenSensor;
	}

	public void setOxygenSensor(HashMap<String, OxygenModule> pOxygenSensor) {
		this.mOxygenSensor = pOxygenSensor;
	}
}
