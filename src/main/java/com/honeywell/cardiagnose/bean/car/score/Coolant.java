/*
 * Holds the coolant section of a scoring result: an evaluation and a score read from the JSON keys
 * "Evaluation" and "Score", plus a Grade whose key comes from the field name.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coolant implements Serializable {
	@SerializedName("Evaluation") private String mEvaluation;
	@SerializedName("Score") private String mScore;
	private String Grade;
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
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String grade) {
		Grade = grade;

	}
}
