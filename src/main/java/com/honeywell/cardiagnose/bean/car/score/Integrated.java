/*
 * Holds the integrated section of a scoring result, where each figure and its risk, evaluation or
 * grade arrives as a separate JSON string that Gson writes into the field named by the annotation.
 * Every value, numeric or not, stays a String, so callers parse it themselves and must handle null
 * for any key absent from the JSON. The class does no checking or conversion; its getters and
 * setters only read and write the fields.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Integrated implements Serializable {
	/**
	 * Annotation keys must match the incoming JSON text exactly, spaces and spelling included;
	 * renaming a Java field is harmless, but changing a key string makes that value stay null.
	 */
	@SerializedName("Oil Lifetime")
	private String mOilLifetime;
	/**
	 * The field is named OilGrade but is reached through getOilLifetimeGrade and
	 * setOilLifetimeGrade.
	 */
	@SerializedName("Oil Lifetime Grade")
	private String OilGrade;
	@SerializedName("Oil Lifetime Evaluation")
	private String mOilLifetimeEvaluation;
	@SerializedName("Coolant Risk")
	private String mCoolantRisk;
	@SerializedName("Aging Degree")
	private String mAgingDegree;
	@SerializedName("Aging Degree Risk")
	private String mAgingDegreeRisk;
	@SerializedName("Battery Risk")
	private String mBatteryRisk;
	@SerializedName("Carbon")
	private String mCarbon;
	/**
	 * Despite the bare name Grade, this field carries the "Carbon Grade" key and is read through
	 * getCarbonGrade, not a getGrade method.
	 */
	@SerializedName("Carbon Grade")
	private String Grade;
	@SerializedName("Carbon Evaluation")
	private String mCarbonEvaluation;
	@SerializedName("Environmental Emissions Evaluation")
	private String mEnvironmentalEmissionsEvaluation;
	@SerializedName("Emission Health")
	private String mEmissionHealth;
	@SerializedName("Environmental Emissions")
	private String mEnvironmentalEmissions;
	@SerializedName("Engine Risk")
	private String mEngineRisk;
	/**
	 * Stored as received; nothing here interprets the FCS value.
	 */
	@SerializedName("FCS")
	private String mFCS;
	/**
	 * This key and the later "Helth", "Performace" and "Safty" keys are compared as plain text, so
	 * they must keep exactly this spelling to match the JSON.
	 */
	@SerializedName("Fuel Consumptiont Health")
	private String mFuelConsumptiontHealth;
	@SerializedName("Load Health Risk")
	private String mLoadHealthRisk;
	@SerializedName("Load Health")
	private String mLoadHealth;
	@SerializedName("Oxygen Sensor Offset Helth")
	private String mOxygenSensorOffsetHelth;
	@SerializedName("Oxygen Sensor Delta Helth")
	private String mOxygenSensorDeltaHelth;
	@SerializedName("Power Performace Evaluation")
	private String mPowerPerformaceEvaluation;
	@SerializedName("Power Performace")
	private String mPowerPerformace;
	@SerializedName("Safty Performance Evaluation")
	private String mSaftyPerformanceEvaluation;
	@SerializedName("Safty Performance")
	private String mSaftyPerformance;
	@SerializedName("Durable Year Risk")
	private String mDurableYearRisk;
	@SerializedName("Durable Year")
	private String mDurableYear;
	@SerializedName("Driving Comfort Level Evaluation")
	private String mDrivingComfortLevelEvaluation;
	@SerializedName("Driving Comfort Level")
	private String mDrivingComfortLevel;
	/**
	 * Trouble Code Num arrives as a string too, so a count must be parsed before any arithmetic; a
	 * null here means the key was absent.
	 */
	@SerializedName("Trouble Code Risk")
	private String mTroubleCodeRisk;
	@SerializedName("Trouble Code Num")
	private String mTroubleCodeNum;
	/**
	 * Gson can build the object through this no-argument constructor, leaving every field null
	 * until the JSON supplies it.
	 */
	public Integrated() {
	}

	public String getOilLifetimeGrade() {
		return OilGrade;
	}
	public void setOilLifetimeGrade(String oilLifetimeGrade) {
		OilGrade = oilLifetimeGrade;
	}
	public String getCarbonGrade() {
		return Grade;
	}
	public void setCarbonGrade(String carbonGrade) {
		Grade = carbonGrade;
	}

	/**
	 * Aging Degree and Aging Degree Risk are separate keys; one being present says nothing about
	 * the other.
	 */
	public String getAgingDegree() {
		return mAgingDegree;
	}

	public void setAgingDegree(String pAgingDegree) {
		this.mAgingDegree = pAgingDegree;
	}

	public String getAgingDegreeRisk() {
		return mAgingDegreeRisk;
	}

	public void setAgingDegreeRisk(String pAgingDegreeRisk) {
		this.mAgingDegreeRisk = pAgingDegreeRisk;
	}

	public String getBatteryRisk() {
		return mBatteryRisk;
	}

	public void setBatteryRisk(String pBatteryRisk) {
		this.mBatteryRisk = pBatteryRisk;
	}

	public String getCarbon() {
		return mCarbon;
	}

	public void setCarbon(String pCarbon) {
		this.mCarbon = pCarbon;
	}

	public String getCarbonEvaluation() {
		return mCarbonEvaluation;
	}

	public void setCarbonEvaluation(String pCarbonEvaluation) {
		this.mCarbonEvaluation = pCarbonEvaluation;
	}

	public String getCoolantRisk() {
		return mCoolantRisk;
	}

	public void setCoolantRisk(String pCoolantRisk) {
		this.mCoolantRisk = pCoolantRisk;
	}

	public String getDrivingComfortLevel() {
		return mDrivingComfortLevel;
	}

	public void setDrivingComfortLevel(String pDrivingComfortLevel) {
		this.mDrivingComfortLevel = pDrivingComfortLevel;
	}

	public String getDrivingComfortLevelEvaluation() {
		return mDrivingComfortLevelEvaluation;
	}

	/**
	 * Setters take any string, null included, and store it unchanged; no range or format is
	 * enforced.
	 */
	public void setDrivingComfortLevelEvaluation(
			String pDrivingComfortLevelEvaluation) {
		this.mDrivingComfortLevelEvaluation = pDrivingComfortLevelEvaluation;
	}

	/**
	 * Durable Year is kept as text; a caller comparing years must parse it and handle a
	 * non-numeric or null value.
	 */
	public String getDurableYear() {
		return mDurableYear;
	}

	public void setDurableYear(String pDurableYear) {
		this.mDurableYear = pDurableYear;
	}

	public String getDurableYearRisk() {
		return mDurableYearRisk;
	}

	public void setDurableYearRisk(String pDurableYearRisk) {
		this.mDurableYearRisk = pDurableYearRisk;
	}

	public String getEmissionHealth() {
		return mEmissionHealth;
	}

	public void setEmissionHealth(String pEmissionHealth) {
		this.mEmissionHealth = pEmissionHealth;
	}

	public String getEngineRisk() {
		return mEngineRisk;
	}

	public void setEngineRisk(String pEngineRisk) {
		this.mEngineRisk = pEngineRisk;
	}

	public String getEnvironmentalEmissions() {
		return mEnvironmentalEmissions;
	}

	public void setEnvironmentalEmissions(String pEnvironmentalEmissions) {
		this.mEnvironmentalEmissions = pEnvironmentalEmissions;
	}

	public String getEnvironmentalEmissionsEvaluation() {
		return mEnvironmentalEmissionsEvaluation;
	}

	public void setEnvironmentalEmissionsEvaluation(
			String pEnvironmentalEmissionsEvaluation) {
		this.mEnvironmentalEmissionsEvaluation = pEnvironmentalEmissionsEvaluation;
	}

	public String getFCS() {
		return mFCS;
	}

	public void setFCS(String pFCS) {
		this.mFCS = pFCS;
	}

	public String getFuelConsumptiontHealth() {
		return mFuelConsumptiontHealth;
	}

	public void setFuelConsumptiontHealth(String pFuelConsumptiontHealth) {
		this.mFuelConsumptiontHealth = pFuelConsumptiontHealth;
	}

	public String getLoadHealth() {
		return mLoadHealth;
	}

	public void setLoadHealth(String pLoadHealth) {
		this.mLoadHealth = pLoadHealth;
	}

	public String getLoadHealthRisk() {
		return mLoadHealthRisk;
	}

	public void setLoadHealthRisk(String pLoadHealthRisk) {
		this.mLoadHealthRisk = pLoadHealthRisk;
	}

	/**
	 * Oil Lifetime, its grade and its evaluation are three separate keys filled independently.
	 */
	public String getOilLifetime() {
		return mOilLifetime;
	}

	public void setOilLifetime(String pOilLifetime) {
		this.mOilLifetime = pOilLifetime;
	}

	public String getOilLifetimeEvaluation() {
		return mOilLifetimeEvaluation;
	}

	public void setOilLifetimeEvaluation(String pOilLifetimeEvaluation) {
		this.mOilLifetimeEvaluation = pOilLifetimeEvaluation;
	}

	public String getOxygenSensorDeltaHelth() {
		return mOxygenSensorDeltaHelth;
	}

	public void setOxygenSensorDeltaHelth(String pOxygenSensorDeltaHelth) {
		this.mOxygenSensorDeltaHelth = pOxygenSensorDeltaHelth;
	}

	public String getOxygenSensorOffsetHelth() {
		return mOxygenSensorOffsetHelth;
	}

	public void setOxygenSensorOffsetHelth(String pOxygenSensorOffsetHelth) {
		this.mOxygenSensorOffsetHelth = pOxygenSensorOffsetHelth;
	}

	/**
	 * Power Performace and its evaluation are independent strings; the evaluation is not derived
	 * from the value here.
	 */
	public String getPowerPerformace() {
		return mPowerPerformace;
	}

	public void setPowerPerformace(String pPowerPerformace) {
		this.mPowerPerformace = pPowerPerformace;
	}

	public String getPowerPerformaceEvaluation() {
		return mPowerPerformaceEvaluation;
	}

	public void setPowerPerformaceEvaluation(
			String pPowerPerformaceEvaluation) {
		this.mPowerPerformaceEvaluation = pPowerPerformaceEvaluation;
	}

	public String getSaftyPerformance() {
		return mSaftyPerformance;
	}

	public void setSaftyPerformance(String pSaftyPerformance) {
		this.mSaftyPerformance = pSaftyPerformance;
	}

	public String getSaftyPerformanceEvaluation() {
		return mSaftyPerformanceEvaluation;
	}

	public void setSaftyPerformanceEvaluation(String pSaftyPerformanceEvaluation) {
		this.mSaftyPerformanceEvaluation = pSaftyPerformanceEvaluation;
	}

	/**
	 * Returns the count as given in the JSON; for example "3" comes back as the string "3", not
	 * the number 3.
	 */
	public String getTroubleCodeNum() {
		return mTroubleCodeNum;
	}

	public void setTroubleCodeNum(String pTroubleCodeNum) {
		this.mTroubleCodeNum = pTroubleCodeNum;
	}

	/**
	 * Trouble Code Risk is stored apart from the count and is never computed from it in this
	 * class.
	 */
	public String getTroubleCodeRisk() {
		return mTroubleCodeRisk;
	}

	public void setTroubleCodeRisk(String pTroubleCodeRisk) {
		this.mTroubleCodeRisk = pTroubleCodeRisk;
	}

}
