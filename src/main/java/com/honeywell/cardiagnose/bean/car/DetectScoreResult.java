/*
 * Gson target for a health-check result, pairing a Score object with the time string the response
 * reports for it.
 */
package com.honeywell.cardiagnose.bean.car;

import com.google.gson.annotations.SerializedName;
import com.honeywell.cardiagnose.bean.car.score.Score;

import java.io.Serializable;

/**
 * 体检结果返回值分析类
 */
public class DetectScoreResult implements Serializable {

    /**
     * Bound to the lowercase JSON keys "score" and "time"; the time is kept as the raw string,
     * unparsed.
     */
    @SerializedName("score")
    private Score mScore;

    @SerializedName("time")
    private String mTime;

    public Score getScore() {
        return mScore;
    }

    public void setScore(Score score) {
        mScore = score;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
