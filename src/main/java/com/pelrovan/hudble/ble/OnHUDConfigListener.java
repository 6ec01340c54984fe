/*
 * Callbacks for the HUD's config, version and ID replies, for the progress and result of an
 * update, and for the outcome of device-type requests.
 */
package com.pelrovan.hudble.ble;

import com.pelrovan.hudble.HUDConfig;

/**
 * HUD 配置、版本、升级和设备类型的回调
 */
public interface OnHUDConfigListener {
    /** percent 0..100 */
    void onUpdataProgress(float percent);

    void onUpdataSuccess();

    void onUpdataError(int error);

    void onDeviceId(String deviceId);

    void onDeviceVersion(int versionNumber, String versionName);

    void onStartUpdata();

    void onDeviceConfig(HUDConfig config);

    void onUpdataDeviceTypeSuccess(int type);

    void onUpdataDeviceTypeError();

    void onDeviceType(int type, int code, String errorCode, String errorMsg);
}
