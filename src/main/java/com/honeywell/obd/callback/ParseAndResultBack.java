/*
 * Callback that receives a result string together with a pids string.
 */
package com.honeywell.obd.callback;

/**
 * 解析与结果回调
 */

public interface ParseAndResultBack {
    public void onSuccess(String result, String pids);
}
