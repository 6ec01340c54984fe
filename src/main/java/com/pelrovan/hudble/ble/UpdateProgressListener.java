package com.pelrovan.hudble.ble;

/**
 * Progress of a HUDUpdater.
 */
public interface UpdateProgressListener {
    /** percent 0..100 of the update acknowledged by the HUD */
    void onProgress(float percent);

    /** The HUD already holds the whole update. */
    void onSuccess();

    void onError(int code);
}
