/*
 * Maps the SDK's older command set onto an abstract HUD client. Subclasses implement the abstract
 * search, connection, cache-update and display calls. Each older public call forwards to one of
 * them, sometimes reordering its arguments or filling the missing ones with 0, and calls with no
 * counterpart only write a debug line. The one shared state is the last brightness level: setLight
 * writes it and setAutoLight reuses it.
 */
package com.pelrovan.hudble.ble;

import android.bluetooth.BluetoothAdapter;

import com.pelrovan.hudble.utils.HUDLog;

/**
 * The HUD client as HUDBluetoothSDK sees it. The abstract methods are the ones a client
 * (HUDBleClient) implements; the others are the SDK's older calls, each mapped onto the client's
 * nearest method. An older call with no counterpart in the client only logs.
 */
public abstract class HUDClientBase {
    /**
     * Tag for the debug lines that calls with no counterpart write.
     */
    private static final String TAG = "HUDClientBase";

    /** Last level given to setLight, used when auto brightness is switched. */
    private int lightLevel = 0;

    public abstract void setOnHUDSearchListener(OnHUDSearchListener listener);

    public abstract void setOnHUDConnectListener(OnHUDConnectListener listener);

    public abstract void setOnHUDConfigListener(OnHUDConfigListener listener);

    public abstract void checkCacheVersion();

    public abstract void checkCacheVersionFromFile(String cacheFile);

    public abstract void checkCacheVersionFromData(byte[] cacheResources);

    public abstract void startCacheUpdate();

    public abstract void startCacheUpdateFromFile(String cacheFile);

    public abstract void startCacheUpdateFromData(byte[] cacheResources);

    public abstract void stopCacheUpdate();

    public abstract void requestStatus();

    public abstract void requestDeviceInfo();

    public abstract void requestConfig();

    public abstract void updateDeviceType();

    public abstract void refreshDeviceInfo();

    public abstract void startDisplay();

    public abstract void stopDisplay();

    /**
     * Also reached through the one-argument sendSpeedLimit, which passes driveDistance 0.
     */
    public abstract void sendSpeedLimit(int speedLimit, int driveDistance);

    public abstract void sendDistanceAndSpeed(int distance, int carSpeed);

    public abstract void sendTurnInfo(int type, int carType, int fatigueStatus, boolean keepScreen);

    public abstract void sendNavigation(int turnPoint, String roadName, int distance, boolean keepScreen);

    public abstract void sendText(String content);

    public abstract void sendRouteData(int[] datas);

    /**
     * The level comes before the flag here, the reverse of HUDCommandSender.setBrightness;
     * setAutoLight calls this with the stored level.
     */
    public abstract void setBrightness(int lightValue, boolean isAutoAdjust);

    public abstract void setBrightnessLevel(int lightValue);

    public abstract void hideContent(int hide, int saveData, int others);

    /**
     * getTrafficIcon returns its result unchanged.
     */
    public abstract int getStringCode(String data);

    public abstract void reboot();

    public abstract void sendPackageType(int packageType);

    public abstract void setSpeedCorrection(int speed);

    public abstract void setCustomImage(int imageId);

    public abstract void setLaneLineVisible(boolean show);

    public abstract void sendDistanceStatus(int distance, int second, int distanceStatus, int others);

    public abstract void setSpeedLimitAlert(int isOpen);

    public abstract void setAmap(int isAmap);

    public abstract void setAutoStart(int enable);

    public abstract void sendLaneInfo(int distance, int iconId, int icons);

    public abstract void setScreenKeepOn(boolean keepScreen, String secondsToClose);

    public abstract void updateFile(String cacheFile);

    public abstract void setFirmwareType(int type, int cacheVersion, int cacheId, int beta);

    public abstract void sendUpdateCommand(String deviceVersion);

    public abstract void syncTime(int hour, int minute);

    /**
     * checkDevice passes its type (0 or 1) unchanged as the second argument.
     */
    public abstract void requestDeviceType(String deviceId, int firmwareVersion);

    public abstract void requestStopScan();

    public abstract boolean isScanning();

    public abstract boolean isConnected();

    public abstract void startScan(int num);

    public abstract void stopScan();

    /**
     * @param connectTimeout   ms
     * @param reconnectTimeout reconnect count
     */
    public abstract void connect(String address, int connectTimeout, int reconnectTimeout);

    public abstract void disconnect(String mac);

    /**
     * The no-argument disconnect lands here, so it drops every connection rather than one address.
     */
    public abstract void disconnectAll();

    // ---- the SDK's older calls ----

    public void openBluetooth() {
        // getDefaultAdapter gives null on a device without Bluetooth; in that case, and when
        // Bluetooth is already on, nothing is done.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled())
            adapter.enable();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no adapter counts as disabled.
        return adapter != null && adapter.isEnabled();
    }

    public void startUpdate() {
        // The startUpdate overloads begin sending at once, while the restartUpdate overloads first
        // ask for the HUD's cache version.
        startCacheUpdate();
    }

    public void startUpdate(String path) {
        startCacheUpdateFromFile(path);
    }

    public void startUpdate(byte[] data) {
        startCacheUpdateFromData(data);
    }

    /**
     * Asks the HUD for its cache first, so the update resumes where the HUD's copy ends.
     */
    public void restartUpdate() {
        checkCacheVersion();
    }

    public void restartUpdate(String path) {
        checkCacheVersionFromFile(path);
    }

    public void restartUpdate(byte[] data) {
        checkCacheVersionFromData(data);
    }

    public void stopUpdate() {
        stopCacheUpdate();
    }

    public void disconnect() {
        disconnectAll();
    }

    /**
     * @param type 0 = serial number, 1 = MAC
     */
    public void checkDevice(String serialNumber, int type) {
        requestDeviceType(serialNumber, type);
    }

    public void startNavi() {
        startDisplay();
    }

    public void stopNavi() {
        stopDisplay();
    }

    public void sendRoadCondition(int status, int i) {
        // A road condition goes out as a distance status with distance and seconds both 0: status
        // becomes distanceStatus and i becomes others.
        sendDistanceStatus(0, 0, status, i);
    }

    public void sendTwinkle(int status, int i) {
        HUDLog.d(TAG, "sendTwinkle: no such command in this client");
    }

    /**
     * Old form: turnIndex is already the HUD's turn code; roadDis goes as given (disUnit is not
     * sent).
     */
    @Deprecated
    public void sendTurn(int turnIndex, int roadDis, int disUnit, boolean isChanlange) {
        sendTurnInfo(turnIndex, 0, roadDis, isChanlange);
    }

    /**
     * turnIndex is an icon code (2 left, 3 right, 9 straight ...), roadDis in metres.
     */
    public void sendTurn(int turnIndex, String roadName, int roadDis, boolean isChanlange) {
        sendNavigation(turnIndex, roadName, roadDis, isChanlange);
    }

    /**
     * The road name goes to the HUD's text line; null clears it.
     */
    public void sendRoadName(String roadName) {
        sendText(roadName);
    }

    public void sendLane(int[] laneInfo) {
        sendRouteData(laneInfo);
    }

    public void sendCamera(int cameraType, boolean isOpen) {
        // A closed camera sends image 0 whatever cameraType is; for example (3, true) sends 3 and
        // (3, false) sends 0.
        setCustomImage(isOpen ? cameraType : 0);
    }

    public void sendSpeedLimit(int speed) {
        sendSpeedLimit(speed, 0);
    }

    public void sendTimeAndDistance(int type, int time, int distance) {
        // The arguments are reordered and others is 0; for example (1, 60, 500) sends (500, 60, 1,
        // 0).
        sendDistanceStatus(distance, time, type, 0);
    }

    public void resetHUD() {
        reboot();
    }

    public void checkUpdate() {
        checkCacheVersion();
    }

    public void checkUpdateCode() {
        requestStatus();
    }

    public void changeHUDStatus() {
        updateDeviceType();
    }

    public void getDeviceVersion() {
        requestDeviceInfo();
    }

    public void setLight(int light) {
        // The level is stored before sending, so a later setAutoLight resends it instead of the
        // initial 0.
        lightLevel = light;
        setBrightnessLevel(light);
    }

    public void setVolume(int volume) {
        HUDLog.d(TAG, "setVolume: no such command in this client");
    }

    public void setAutoLight(boolean status) {
        // Uses the level from the last setLight, or 0 if setLight was never called.
        setBrightness(lightLevel, status);
    }

    public void showSpeedRemind(int speedAlarm, int isShowCamera, int videoAlarm, int videoShowAlarm) {
        // Only speedAlarm is sent; the camera and video arguments go nowhere.
        setSpeedLimitAlert(speedAlarm);
    }

    public void setDeviceAngle(int angle) {
        HUDLog.d(TAG, "setDeviceAngle: no such command in this client");
    }

    /**
     * HUD mode (0 full, 1 economics, 2 simple) as the data package the HUD shows.
     */
    public void setObdModel(int status) {
        sendPackageType(status);
    }

    public void setShowModel(int status, int code1, int code2) {
        // status, code1 and code2 become hide, saveData and others, in that order.
        hideContent(status, code1, code2);
    }

    public void haveCall(boolean canShow, String callText) {
        // When canShow is false nothing is sent at all.
        if (canShow)
            sendText(callText);
    }

    public void sendShortMessage(String message) {
        sendText(message);
    }

    public void setDeviceSetting(int time, int timeDis, int onLine, int others) {
        HUDLog.d(TAG, "setDeviceSetting: no such command in this client");
    }

    public int getTrafficIcon(String road) {
        return getStringCode(road);
    }

    public void showMessage(String message) {
        sendText(message);
    }

    public void setTime(int hour, int minute) {
        syncTime(hour, minute);
    }
}
