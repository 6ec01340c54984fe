/*
 * Callbacks that AirCleanManager uses to report connection changes and parsed device replies.
 */
package com.honeywell.cardiagnose.device.air;

public interface AirCleanUpdateListener {
    void onQuerySpeed(int level);
    void onLossUpdate(int loss);
    void onAirError();

    void onConnect();
    void onDisconnect();

    void onAirInfoUpdate(AirInfo info);

}
