/*
 * Receives either the raw reply to a sent command or an SDKError.
 */
package com.honeywell.obd.callback;

import com.honeywell.obd.bean.SDKError;

/**
 * pid发送返回回调
 */

public interface PidCallBack {
    void onPidCallBack(String receive);

    void onError(SDKError error);
}
