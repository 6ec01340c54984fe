package com.honeywell.obd.bean;

/**
 * Outcome of one HTTP request: the status code, the body, or a message when the request failed.
 */
public class Result {
    private int code;
    private String data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** True for HTTP 200. */
    public boolean isSuccess() {
        return code == 200;
    }
}
