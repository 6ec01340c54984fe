package com.pelrovan.hudble.ble;

import com.pelrovan.hudble.HUDConfig;

/**
 * The HUD's replies, decoded by HUDResponseParser.
 */
public interface DeviceInfoListener {
    void onDeviceId(String deviceId);

    void onDeviceVersion(int versionNumber, int versionId, String versionName);

    /**
     * @param cacheVersion  version of the cache the HUD holds
     * @param cachePosition bytes of that cache the HUD has stored
     */
    void onCacheVersion(String cacheVersion, int cachePosition);

    /** The HUD accepted the update start. */
    void onStartUpdate();

    /** The HUD stored the packet that ends at currentPosition. */
    void onPacketSent(int currentPosition);

    /** 1 = the HUD checked the whole update and took it. */
    void onUpdateFinished(int errorCode);

    void onDeviceConfig(HUDConfig hudConfig);
}
