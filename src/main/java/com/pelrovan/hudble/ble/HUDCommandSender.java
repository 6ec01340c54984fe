package com.pelrovan.hudble.ble;

/**
 * Every command the client and the updater send to a connected HUD. HUDBleProtocol encodes each
 * one as a frame (format at the top of HUDBleProtocol) and writes it.
 */
public interface HUDCommandSender {
    /** HUD replies with its cache version and stored length. */
    void requestCacheVersion();

    /** HUD replies with its config frame. */
    void requestStatus();

    /** HUD replies with its version. */
    void requestDeviceInfo();

    /** HUD replies with its config frame. */
    void requestConfig();

    /** HUD replies with its ID (serial number). */
    void requestDeviceId();

    void startDisplay();

    void stopDisplay();

    void sendSpeedLimit(int speedLimit, int driveDistance);

    void sendDistanceAndSpeed(int distance, int carSpeed);

    void sendTurnInfo(int turnTarget, int turnType, int distance, boolean keepScreen);

    /** null sends empty text, which clears the text line */
    void sendText(String content);

    void sendRouteData(int[] datas);

    void setBrightness(boolean isAutoAdjust, int lightValue);

    void setBrightnessLevel(int lightValue);

    void hideContent(int hide, int saveData, int others);

    void reboot();

    void sendPackageType(int packageType);

    void setSpeedCorrection(int speed);

    void setCustomImage(int imageId);

    void setLaneLineVisible(boolean show);

    void sendDistanceStatus(int distance, int second, int distanceStatus, int others);

    void setSpeedLimitAlert(int isOpen);

    void setAmap(int isAmap);

    void setAutoStart(int enable);

    void sendLaneInfo(int distance, int iconId, int icons);

    void setScreenKeepOn(boolean keepScreen, String secondsToClose);

    void updateFile(String cacheFile);

    void setFirmwareType(int type, int cacheVersion, int cacheId, int beta);

    void sendUpdateCommand(String deviceVersion);

    void syncTime(int hour, int minute);

    void sendTime(int hour, int minute);

    void sendHeartbeat();

    /** HUD acknowledges with the update start reply. */
    void sendUpdateStart(int totalLength, int startPosition);

    /** HUD acknowledges each packet with the packet reply. */
    void sendUpdatePacket(int position, byte[] data, int offset, int length);

    /** HUD answers with the update finished reply, 1 when length and checksum match. */
    void sendUpdateFinish(int totalLength, int checksum);

    /** Stops writing; commands after this are dropped. */
    void release();
}
