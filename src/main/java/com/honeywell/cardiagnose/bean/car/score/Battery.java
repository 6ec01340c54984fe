/*
 * Holds the battery section of a scoring result as strings that Gson fills from the JSON keys in
 * the annotations; Grade has no annotation, so its key comes from the field name itself.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Battery implements Serializable{
	@SerializedName("Evaluation") private String mEvaluation;
	@SerializedName("Score") private String mScore;
	@SerializedName("V0 Evaluation") private String mV0Evaluation;
	@SerializedName("V4 Evaluation") private String mV4Evaluation;
	private String Grade;
	
	/**
	 * Setting these two to null matches their default value; the V0, V4 and Grade fields also stay
	 * null until set or deserialized.
	 */
	public Battery() {
		mEvaluation = null;
		mScore = null;
	}
	public String getEvaluation() {
		return mEvaluation;
	}
	public void setEvaluation(String pEvaluation) {
		this.mEvaluation = pEvaluation;
	}
	public String getScore() {
		return mScore;
	}
	public void setScore(String pScore) {
		this.mScore = pScore;
	}
	public String getV0Evaluation() {
		return mV0Evaluation;
	}
	public void setV0Evaluation(String pV0Evaluation) {
		this.mV0Evaluation = pV0Evaluation;
	}
	public String getV4Evaluation() {
		return mV4Evaluation;
	}
	public void setV4Evaluation(String pV4Evaluation) {
		this.mV4Evaluation = pV4Evaluation;
	}
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}

}
