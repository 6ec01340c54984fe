/*
 * Holds the two cycle levels, their display values and score strings, a total-text string and a
 * support flag for one quick check. It is filled through the setters or the full constructor, and
 * getTotalLevel adds up the two levels.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck.bean;

public class QuickCheckModel  {


    private int cycleLevel;

    /**
     * String fields default to empty, so a model built with the no-arg constructor returns ""
     * rather than null. The full constructor stores whatever it is passed, null included.
     */
    private String cycleValue="";

    private String scoreString="";

    private int rcycleLevel;

    private String rcycleValue="";

    private String rscoreString="";

    /**
     * Only the full constructor writes this field. getTotalLevel ignores it and sums the two
     * levels instead.
     */
    private int totalLevel;

    private String allTv="";


    /**
     * Defaults to true, so a model counts as supported until setSupport(false) is called.
     */
    private  boolean  isSupport =true;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public QuickCheckModel( )
    {

    }


    public QuickCheckModel(int cycleLevel, String cycleValue, String scoreString, int rcycleLevel, String rcycleValue, String rscoreString, int totalLevel, String allTv) {
        this.cycleLevel = cycleLevel;
        this.cycleValue = cycleValue;
        this.scoreString = scoreString;
        this.rcycleLevel = rcycleLevel;
        this.rcycleValue = rcycleValue;
        this.rscoreString = rscoreString;
        this.totalLevel = totalLevel;
        this.allTv = allTv;
    }


    /**
     * For example, cycleLevel 2 and rcycleLevel 3 give 5, whatever totalLevel the constructor
     * received.
     */
    public int getTotalLevel() {
        return  this.cycleLevel+this.rcycleLevel;
    }


    /**
     * Writes cycleLevel, the same field that setCycleLevel writes.
     */
    public void setScoreLevel(int scoreLevel) {
        this.cycleLevel = scoreLevel;
    }

    public String getCycleValue() {
        return cycleValue;
    }

    public void setCycleValue(String cycleValue) {
        this.cycleValue = cycleValue;
    }

    public String getScoreString() {
        return scoreString;
    }

    public void setScoreString(String scoreString) {
        this.scoreString = scoreString;
    }

    public int getCycleLevel() {
        return cycleLevel;
    }

    public void setCycleLevel(int cycleLevel) {
        this.cycleLevel = cycleLevel;
    }

    public String getRcycleValue() {
        return rcycleValue;
    }

    public void setRcycleValue(String rcycleValue) {
        this.rcycleValue = rcycleValue;
    }

    public String getRscoreString() {
        return rscoreString;
    }

    public void setRscoreString(String rscoreString) {
        this.rscoreString = rscoreString;
    }

    public int getRcycleLevel() {
        return rcycleLevel;
    }

    public void setRcycleLevel(int rcycleLevel) {
        this.rcycleLevel = rcycleLevel;
    }

    public String getAllTv() {
        return allTv;
    }

    public void setAllTv(String allTv) {
        this.allTv = allTv;
    }
}
