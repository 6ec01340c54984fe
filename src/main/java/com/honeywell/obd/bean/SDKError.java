package com.honeywell.obd.bean;

/**
 * Error handed to a PidCallBack when a command cannot be sent: 257 no adapter link, 264 empty
 * command.
 */
public class SDKError {
    private int code;

    private SDKError(int code) {
        this.code = code;
    }

    /** The command was empty. */
    public static SDKError nullError() {
        return new SDKError(264);
    }

    /** The adapter is not connected. */
    public static SDKError connectError() {
        return new SDKError(257);
    }

    public int getCode() {
        return code;
    }
}
