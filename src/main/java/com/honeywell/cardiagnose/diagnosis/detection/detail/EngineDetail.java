package com.honeywell.cardiagnose.diagnosis.detection.detail;

/**
 * Cylinder row data. mIndex is the number shown to the user, and mDetectValue stays null until set
 * and is read as "history&&current".
 */
public class EngineDetail {
    //引擎序号
    private int mIndex;
    //分数
    private int mScore;
    //失火值
    private String mDetectValue;

    public EngineDetail(int mIndex, int score) {
        this.mIndex = mIndex;
        this.mScore = score;
    }

    public EngineDetail(int mIndex, int score, String detectValue) {
        this.mIndex = mIndex;
        this.mScore = score;
        this.mDetectValue = detectValue;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int mScore) {
        this.mScore = mScore;
    }

    public String getDetectValue() {
        return mDetectValue;
    }

    public void setDetectValue(String mDetectValue) {
        this.mDetectValue = mDetectValue;
    }
}
