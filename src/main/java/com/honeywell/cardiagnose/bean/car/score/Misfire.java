/*
 * Holds the misfire section of a scoring result: twelve scores read from the keys "M1 Score" to
 * "M12 Score", and the PMF value with two evaluations and a grade. getScore lets callers reach the
 * twelve scores by a zero-based index in a loop instead of naming each getter. All values are
 * strings as they came from the JSON.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Misfire implements Serializable {
	@SerializedName("M1 Score")
	private String mM1Score;
	@SerializedName("M2 Score")
	private String mM2Score;
	@SerializedName("M3 Score")
	private String mM3Score;
	@SerializedName("M4 Score")
	private String mM4Score;
	@SerializedName("M5 Score")
	private String mM5Score;
	@SerializedName("M6 Score")
	private String mM6Score;
	@SerializedName("M7 Score")
	private String mM7Score;
	@SerializedName("M8 Score")
	private String mM8Score;
	@SerializedName("M9 Score")
	private String mM9Score;
	@SerializedName("M10 Score")
	private String mM10Score;
	@SerializedName("M11 Score")
	private String mM11Score;
	@SerializedName("M12 Score")
	private String mM12Score;
	@SerializedName("PMF")
	private String mPMF;
	@SerializedName("PMF Evaluation")
	private String mPMFEvaluation;
	/**
	 * PMF Evaluation 1 is a distinct key from PMF Evaluation; both may be present and neither
	 * overrides the other.
	 */
	@SerializedName("PMF Evaluation 1")
	private String mPMFEvaluation1;
	/**
	 * The grade uses the key "PMF Grade" even though the field name lacks the m prefix the others
	 * use.
	 */
	@SerializedName("PMF Grade")
	private String PMFGrade;
	
	public Misfire() {
	}
	public String getPMFGrade() {
		return PMFGrade;
	}
	public void setPMFGrade(String pMFGrade) {
		PMFGrade = pMFGrade;
	}
	public String getM1Score() {
		return mM1Score;
	}

	public void setM1Score(String pM1Score) {
		this.mM1Score = pM1Score;
	}

	public String getM2Score() {
		return mM2Score;
	}

	public void setM2Score(String pM2Score) {
		this.mM2Score = pM2Score;
	}

	public String getM3Score() {
		return mM3Score;
	}

	public void setM3Score(String pM3Score) {
		this.mM3Score = pM3Score;
	}

	public String getM4Score() {
		return mM4Score;
	}

	public void setM4Score(String pM4Score) {
		this.mM4Score = pM4Score;
	}

	public String getM5Score() {
		return mM5Score;
	}

	public void setM5Score(String pM5Score) {
		this.mM5Score = pM5Score;
	}

	public String getM6Score() {
		return mM6Score;
	}

	public void setM6Score(String pM6Score) {
		this.mM6Score = pM6Score;
	}

	public String getM7Score() {
		return mM7Score;
	}

	public void setM7Score(String pM7Score) {
		this.mM7Score = pM7Score;
	}

	public String getM8Score() {
		return mM8Score;
	}

	public void setM8Score(String pM8Score) {
		this.mM8Score = pM8Score;
	}

	public String getM9Score() {
		return mM9Score;
	}

	public void setM9Score(String pM9Score) {
		this.mM9Score = pM9Score;
	}

	public String getM10Score() {
		return mM10Score;
	}

	public void setM10Score(String pM10Score) {
		this.mM10Score = pM10Score;
	}

	public String getM11Score() {
		return mM11Score;
	}

	public void setM11Score(String pM11Score) {
		this.mM11Score = pM11Score;
	}

	public String getM12Score() {
		return mM12Score;
	}

	public void setM12Score(String pM12Score) {
		this.mM12Score = pM12Score;
	}

	public String getPMF() {
		return mPMF;
	}

	public void setPMF(String pPMF) {
		this.mPMF = pPMF;
	}

	public String getPMFEvaluation() {
		return mPMFEvaluation;
	}

	public void setPMFEvaluation(String pPMFEvaluation) {
		this.mPMFEvaluation = pPMFEvaluation;
	}

	public String getPMFEvaluation1() {
		return mPMFEvaluation1;
	}

	public void setPMFEvaluation1(String pPMFEvaluation1) {
		this.mPMFEvaluation1 = pPMFEvaluation1;
	}

	/**
	 * Maps a zero-based index to one of the twelve scores: 0 returns M1 Score, 5 returns M6 Score
	 * and 11 returns M12 Score. Any index outside 0 to 11, such as 12 or -1, falls to the default
	 * branch and returns null, the same result as a score whose key was missing, so callers cannot
	 * tell the two apart.
	 */
	public String getScore(int m_count){
		// Starts as null so the default branch needs no assignment of its own.
		String m_string=null;
		switch (m_count) {
		case 0:
			m_string =getM1Score();
			break;
		case 1:
			m_string =getM2Score();
			break;
		case 2:
			m_string =getM3Score();
			break;
		case 3:
			m_string =getM4Score();
			break;
		case 4:
			m_string =getM5Score();
			break;
		case 5:
			m_string =getM6Score();
			break;
		case 6:
			m_string =getM7Score();
			break;
		case 7:
			m_string =getM8Score();
			break;
		case 8:
			m_string =getM9Score();
			break;
		case 9:
			m_string =getM10Score();
			break;
		case 10:
			m_string =getM11Score();
			break;
		case 11:
			m_string =getM12Score();
			break;
		// Out-of-range indexes leave the string null rather than throwing.
		default:
			break;
		}
		return m_string;
	}
	
}
