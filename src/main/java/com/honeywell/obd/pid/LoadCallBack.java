/*
 * Receives a loaded script's text on success, or a failure signal with no argument.
 */
package com.honeywell.obd.pid;

public interface LoadCallBack {
    void success(String data);

    void error();
}
