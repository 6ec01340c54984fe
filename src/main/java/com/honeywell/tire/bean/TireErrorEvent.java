package com.honeywell.tire.bean;

/**
 * Posted on the EventBus when a bound wheel's sensor sends an unreadable record.
 * position: 0 FL, 1 FR, 2 RL, 3 RR; errorCode 0 = record too short.
 */
public class TireErrorEvent {
    private int position;
    private int errorCode;

    public TireErrorEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
