/*
 * Pairs one Score with a time string, read from the JSON keys "score" and "time"; the time is kept
 * as raw text.
 */
package com.honeywell.cardiagnose.bean.car.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScoreItem  implements Serializable{
	@SerializedName("score") private Score mScore;
	@SerializedName("time") private String mTime;
	public ScoreItem() {
	}

	public Score getScore() {
		return mScore;
	}

	public void setScore(Score pScore) {
		this.mScore = pScore;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String pTime) {
		this.mTime = pTime;
	}

}
