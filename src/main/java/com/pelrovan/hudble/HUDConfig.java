/*
 * A plain mutable holder for HUD settings: brightness, volume, theme, angle, speed limit and
 * calibration, plus display switches. Each setting is an int with a getter and setter that store
 * and return the value unchanged, with no range checks. Even on/off switches are ints, so their
 * meaning is set by whoever fills the object. toString lists every field for logging.
 */
package com.pelrovan.hudble;

/**
 * Fields default to 0 until a setter runs, so a fresh object cannot tell "not set" from a real 0.
 */
public class HUDConfig {
    /** 亮度 */
    private int light;
    /** 音量 */
    private int volume;
    /** 主题 */
    private int theme;
    /** 自动亮度 */
    private int autoBrightness;
    /** 角度 */
    private int angle;
    /** 限速值 */
    private int speedLimit;
    /** 速度校准 */
    private int adjustSpeed;
    /** OBD */
    private int odb;
    /** 道路名开关 */
    private int isShowRoadName;
    /** 时间开关 */
    private int isShowClock;
    /** 剩余时间/距离开关 */
    private int isShowRemainTime;


    public int getLight() {
        return light;
    }

    /**
     * Stores the value exactly as given; there is no clamping to any device range.
     */
    public void setLight(int light) {
        this.light = light;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getAutoBrightness() {
        return autoBrightness;
    }

    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 are accepted.
     */
    public void setAutoBrightness(int autoBrightness) {
        this.autoBrightness = autoBrightness;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public int getAdjustSpeed() {
        return adjustSpeed;
    }

    public void setAdjustSpeed(int adjustSpeed) {
        this.adjustSpeed = adjustSpeed;
    }

    public int getOdb() {
        return odb;
    }

    public void setOdb(int odb) {
        this.odb = odb;
    }

    public int getIsShowRoadName() {
        return isShowRoadName;
    }

    /**
     * A display switch stored as an int; the values it takes are up to the code that fills it.
     */
    public void setIsShowRoadName(int isShowRoadName) {
        this.isShowRoadName = isShowRoadName;
    }

    public int getIsShowClock() {
        return isShowClock;
    }

    public void setIsShowClock(int isShowClock) {
        this.isShowClock = isShowClock;
    }

    public int getIsShowRemainTime() {
        return isShowRemainTime;
    }

    public void setIsShowRemainTime(int isShowRemainTime) {
        this.isShowRemainTime = isShowRemainTime;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, so the logged output shows the full
        // configuration at once.
        return "HUDConfig{" +
                "light=" + light +
                ", volume=" + volume +
                ", theme=" + theme +
                ", autoBrightness=" + autoBrightness +
                ", angle=" + angle +
                ", speedLimit=" + speedLimit +
                ", adjustSpeed=" + adjustSpeed +
                ", odb=" + odb +
                ", isShowRoadName=" + isShowRoadName +
                ", isShowClock=" + isShowClock +
                ", isShowRemainTime=" + isShowRemainTime +
                '}';
    }
}
