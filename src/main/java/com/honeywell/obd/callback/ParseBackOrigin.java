/*
 * Callback that receives a parsed value together with an origin string.
 */
package com.honeywell.obd.callback;

/**
 * 解析回调，带原数据
 */

public interface ParseBackOrigin {
    public void onSuccess(String value,String origin);
}
