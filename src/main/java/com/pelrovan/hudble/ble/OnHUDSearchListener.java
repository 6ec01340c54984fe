package com.pelrovan.hudble.ble;

import com.pelrovan.hudble.HUDDevice;

/**
 * 搜索HUD设备的回调
 */
public interface OnHUDSearchListener {
    /** One call per HUD found. */
    void onSearchResult(HUDDevice device);

    void onSearchStopped();

    void onSearchError(int error);
}
