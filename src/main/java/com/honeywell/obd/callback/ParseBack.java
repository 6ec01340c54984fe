/*
 * Single-value callback that both services use to chain one command step to the next.
 */
package com.honeywell.obd.callback;

/**
 * 解析回调
 */

public interface ParseBack {
    void onSuccess(String value);
}
