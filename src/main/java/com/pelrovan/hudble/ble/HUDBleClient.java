/*
 * Runs a Bluetooth LE link to a display device and turns app calls such as navigation, text,
 * brightness and cache updates into device commands. Scanning and connecting go through the a_2
 * singleton. Once the data channel opens, a HUDDevice, a HUDBleProtocol sender and a
 * HUDResponseParser are built, and nearly every public command method forwards to protocol and
 * does nothing while it is null. Device replies flow from the parser into infoCallback, which
 * drives the ID lookup through DeviceChecker and the packet-by-packet HUDUpdater transfer. A
 * Handler on mCallback orders the post-connect steps; failures and disconnects clear the session
 * and, for passive drops, reconnect.
 */
package com.pelrovan.hudble.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.a.a.a_2;
import com.pelrovan.hudble.HUDConfig;
import com.pelrovan.hudble.HUDDevice;
import com.pelrovan.hudble.info.DeviceChecker;
import com.pelrovan.hudble.info.DeviceChecker.DeviceCheckListener;
import com.pelrovan.hudble.info.DeviceInfoRequester;
import com.pelrovan.hudble.utils.HUDLog;
import com.pelrovan.hudble.utils.HUDStringCodec;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One instance holds at most one session at a time, because device, protocol and dataParser are
 * single fields that are replaced each time a data channel opens.
 */
public class HUDBleClient extends HUDClientBase {
    private final String TAG = "HUDClient";
    /**
     * Listeners are optional: every path that uses them checks for null first, so events with no
     * listener set are dropped.
     */
    private OnHUDSearchListener searchListener;
    private OnHUDConnectListener connectListener;
    private OnHUDConfigListener configListener;

    private Context context;
    private Handler handler;
    /**
     * Created only when the data channel opens and set to null on a failure or disconnect, so
     * commands sent while it is null are dropped.
     */
    private HUDCommandSender protocol;
    private HUDDataListener dataParser;
    /**
     * Set when the data channel opens and cleared on failure or disconnect; isConnected reports
     * only whether this is set.
     */
    private HUDDevice device;

    /**
     * The current cache update job; failure and disconnect stop and discard it, so an update must
     * be set up again after a reconnect.
     */
    private HUDUpdater updater;
    /**
     * 6 s heartbeat created by message 1; it is nulled on disconnect so that the next message 1
     * creates a fresh one.
     */
    private CountDownTimer connectTimer = null;
    /**
     * 3 s heartbeat that replaces connectTimer when message 2 arrives while pendingUpdates is
     * above zero.
     */
    private CountDownTimer pollTimer = null;
    /**
     * Counts device-ID timeouts since the last message 1, which resets it to 0.
     */
    private int idRequestCount = 0;

    private DeviceInfoRequester infoRequester;

    /**
     * Gates message 2 and the poll timer's heartbeat: both act only while this is above zero.
     */
    private int pendingUpdates = 0;

    /**
     * Handler what-code for the device-ID timeout; it differs from 1 and 2, so removeMessages with
     * it cancels only pending timeouts.
     */
    public final int MESSAGE_ID_TIMEOUT = 0x67;
    /**
     * Counts connection failures in a row; connect() and every successful link reset it, and
     * retries stop once it reaches 5.
     */
    private int reconnectCount = 0;

    /**
     * While true, connection failures are reported rather than retried; connect() sets it and the
     * disconnect callback copies the flag it receives.
     */
    private boolean activeDisconnect = false;

    /**
     * Stores the Application as the context later given to each DeviceChecker, and hands it to
     * a_2.a().a(context) before any scan or connect call goes through a_2.
     */
    public HUDBleClient(Application context) {
        this.context = context;
        a_2.a().a(context);
    }


    @Override
    public void setOnHUDSearchListener(OnHUDSearchListener listener) {
        searchListener = listener;
    }

    @Override
    public void setOnHUDConnectListener(OnHUDConnectListener listener) {
        connectListener = listener;
    }

    @Override
    public void setOnHUDConfigListener(OnHUDConfigListener listener) {
        configListener = listener;
    }

    /**
     * Asks the device for its cache version. The reply in onCacheVersion only reaches an updater
     * if a checkCacheVersionFrom or startCacheUpdateFrom call built one earlier and no disconnect
     * has discarded it since.
     */
    @Override
    public void checkCacheVersion() {
        HUDLog.d(TAG, "开始更新，获取设备缓存版本号！");
        if (protocol != null)
            protocol.requestCacheVersion();
    }

    /**
     * An empty path or a missing file returns with no change and leaves any earlier updater in
     * place. Otherwise a new HUDUpdater replaces the old one before the version request, so the
     * reply is routed to it.
     */
    @Override
    public void checkCacheVersionFromFile(String cacheFile) {
        if (TextUtils.isEmpty(cacheFile))
            return;
        if (!new File(cacheFile).exists())
            return;
        updater = new HUDUpdater(cacheFile, protocol);
        updater.setDevice(device);
        updater.setProgressListener(updateCallback);
        HUDLog.d(TAG, "开始更新，获取设备缓存版本号！");
        if (protocol != null)
            protocol.requestCacheVersion();
    }

    /**
     * Same as the file variant, but it builds the updater from bytes and does no check on
     * cacheResources.
     */
    @Override
    public void checkCacheVersionFromData(byte[] cacheResources) {
        updater = new HUDUpdater(cacheResources, protocol);
        updater.setDevice(device);
        updater.setProgressListener(updateCallback);
        HUDLog.d(TAG, "开始更新，获取设备缓存版本号！");
        if (protocol != null)
            protocol.requestCacheVersion();
    }

    /**
     * Starts an updater only if one exists. Call a check or start-from method first, and call one
     * again after any disconnect, since a disconnect discards the updater.
     */
    @Override
    public void startCacheUpdate() {
        if (updater != null)
            updater.start();
    }

    /**
     * 直接更新缓存文件
     *
     * @param cacheFile
     */
    @Override
    public void startCacheUpdateFromFile(String cacheFile) {
        // Skips the version query, replaces any existing updater and starts it at once; unlike
        // checkCacheVersionFromFile, this does not check the path.
        updater = new HUDUpdater(cacheFile, protocol);
        updater.setDevice(device);
        updater.setProgressListener(updateCallback);
        updater.start();
    }

    /**
     * 直接更新缓存文件
     *
     * @param cacheResources
     */
    @Override
    public void startCacheUpdateFromData(byte[] cacheResources) {
        // Byte-array form of the direct update, with the same replace-and-start order as the file
        // form.
        updater = new HUDUpdater(cacheResources, protocol);
        updater.setDevice(device);
        updater.setProgressListener(updateCallback);
        updater.start();
    }

    /**
     * Stops the updater but keeps the reference, so startCacheUpdate acts on the same object
     * afterwards.
     */
    @Override
    public void stopCacheUpdate() {
        if (updater != null)
            updater.stop();
    }

    @Override
    public void requestStatus() {
        if (protocol != null)
            protocol.requestStatus();
    }

    @Override
    public void requestDeviceInfo() {
        if (protocol != null)
            protocol.requestDeviceInfo();
    }

    @Override
    public void requestConfig() {
        if (protocol != null)
            protocol.requestConfig();
    }

    /**
     * Does nothing until onDeviceId or the third ID timeout has created infoRequester. Uses the
     * serial number that onDeviceId stored and falls back to the MAC when it is empty; the result
     * is handled in typeCallback under codes 7 and -7.
     */
    @Override
    public void updateDeviceType() {
        if (infoRequester != null && device != null) {
            String idents = TextUtils.isEmpty(device.getSn()) ? device.getMac() : device.getSn();
            infoRequester.updateDeviceType(idents, 0);
        }
    }

    @Override
    public void refreshDeviceInfo() {
        if (protocol != null)
            protocol.requestDeviceInfo();
    }

    @Override
    public void startDisplay() {
        if (protocol != null)
            protocol.startDisplay();
    }

    @Override
    public void stopDisplay() {
        if (protocol != null)
            protocol.stopDisplay();
    }

    @Override
    public void sendSpeedLimit(int speedLimit, int driveDistance) {
        if (protocol != null)
            protocol.sendSpeedLimit(speedLimit, driveDistance);
    }

    @Override
    public void sendDistanceAndSpeed(int distance, int carSpeed) {
        if (protocol != null)
            protocol.sendDistanceAndSpeed(distance, carSpeed);
    }

    @Override
    public void sendTurnInfo(int type, int carType, int fatigueStatus, boolean keepScreen) {
        if (protocol != null)
            protocol.sendTurnInfo(type, carType, fatigueStatus, keepScreen);
    }

    /**
     * Normalises roundabout icon ids using the road name, then derives both codes from the
     * adjusted id: the status from mapIconToStatus and the target from mapTurnCode with
     * isReachTurn false. Example: icon 17 with a road name containing 环岛左转 becomes 25, giving
     * status 0x1b and target 0x1A.
     */
    @Override
    public void sendNavigation(int turnPoint, String roadName, int distance, boolean keepScreen) {
        if (protocol != null) {
            // roadName must be non-null when the id is 11, 12 or 17, because contains is called on
            // it for those ids here or in mapTurnCode.
            int adjustedTurnPoint = adjustRoundaboutCode(turnPoint, roadName);
            int turnType = mapIconToStatus(adjustedTurnPoint);
            int turnTarget = mapTurnCode(adjustedTurnPoint, roadName, false);
            protocol.sendTurnInfo(turnTarget, turnType, distance, keepScreen);
        }
    }

    /**
     * 获取转弯图标标识
     * @param iconId 图标id
     * @param roadName 下一个路口名称
     * @param isReachTurn 是否按路口名称细分
     */
    private int mapTurnCode(int iconId, String roadName, boolean isReachTurn) {
        // Every branch below overwrites this start value. With isReachTurn true, only ids 2, 3, 4,
        // 5 and 9 read roadName; id 12 reads it in every case.
        int turnTarget = 0x34;
        switch (iconId) {
            case 33:
                turnTarget = 0x31;
                break;
            case 62:
                turnTarget = 0x3E;
                break;
            // With isReachTurn true, the first matching phrase wins in the order shown, and a name
            // that matches no phrase falls back to the plain value 0x1A.
            case 2:
                //左转
                if (!isReachTurn)
                    turnTarget = 0x1A;
                else if (roadName.contains("丁字路口左转") || roadName.contains("道路尽头左转")) {
                    turnTarget = 0x05;
                }
                else if (roadName.contains("十字路口左转") || roadName.contains("红绿灯路口左转")) {
                    turnTarget = 0x25;
                }
                else if (roadName.contains("三岔路") && roadName.contains("最左")) {
                    turnTarget = 0x48;
                }
                else
                    turnTarget = 0x1A;
                break;
            // Both the 前方路口右转 branch and the final else give 0x19, so that phrase leads to the
            // same result as no match.
            case 3: {
                //右转
                if (!isReachTurn)
                    turnTarget = 0x19;
                else if (roadName.contains("丁字路口右转") || roadName.contains("道路尽头右转")) {
                    turnTarget = 0x04;
                }
                else if (roadName.contains("十字路口右转") || roadName.contains("红绿灯路口右转")) {
                    turnTarget = 0x23;
                }
                else if (roadName.contains("入右转专用道")) {
                    turnTarget = 0x28;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走最右")) {
                    turnTarget = 0x46;
                }
                else if (roadName.contains("前方路口右转")) {
                    turnTarget = 0x19;
                }
                else
                    turnTarget = 0x19;
                break;
            }
            // The first two ifs are independent and the else-if chain after them can overwrite
            // their result, so a later match wins. Example: a name with both 靠左行驶 and 入主路 first
            // sets 0x0D, then ends as 0x16.
            case 4: {
                turnTarget = 0x2E;
                if (!isReachTurn)
                    break;
                if (roadName.contains("靠左行驶")) {
                    turnTarget = 0x0D;
                }
                if (roadName.contains("向左前方行驶")) {
                    turnTarget = 0x2F;
                }
                if ((roadName.contains("靠左") || roadName.contains("左前方")) && (roadName.contains("入主路") || roadName.contains("入主道"))) {
                    turnTarget = 0x16;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走最左")) {
                    turnTarget = 0x1F;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走中间")) {
                    turnTarget = 0x39;
                }
                else if ((roadName.contains("靠左") || roadName.contains("左前方")) && (roadName.contains("沿主") || roadName.contains("沿辅"))) {
                    turnTarget = 0x33;
                }
                else if ((roadName.contains("靠左") || roadName.contains("左前方")) && (roadName.contains("入匝道") || roadName.contains("进匝道"))) {
                    turnTarget = 0x2F;
                }
                else if ((roadName.contains("靠左") || roadName.contains("左前方")) && (roadName.contains("入辅道") || roadName.contains("入辅路"))) {
                    turnTarget = 0x18;
                }
                else if (roadName.contains("靠左")
                        && roadName.contains("向左前方")
                        && roadName.contains("入匝道")) {
                    turnTarget = 0x2F;
                }
                else if (roadName.contains("左前方行驶") && roadName.contains("不是左转")) {
                    turnTarget = 0x39;
                }
                else if (roadName.contains("左转专用道")) {
                    turnTarget = 0x29;
                }
                break;
            }
            // The same layering as case 4 applies. Example: 靠右行驶 together with 沿主路 first sets
            // 0x0C, then the chain's first test matches 靠右 and 沿主路 and ends at 0x35.
            case 5: {
                turnTarget = 0x2B;
                if (!isReachTurn)
                    break;
                if (roadName.contains("靠右行驶")) {
                    turnTarget = 0x0C;
                }
                if (roadName.contains("向右前方行驶")) {
                    turnTarget = 0x2C;
                }
                if ((roadName.contains("靠右") || roadName.contains("向右前方"))
                        && (roadName.contains("沿主路") || roadName.contains("沿辅路"))) {
                    turnTarget = 0x35;
                }
                else if ((roadName.contains("靠右行驶") || roadName.contains("向右前方"))
                        && (roadName.contains("驶入") || roadName.contains("进入"))
                        && roadName.contains("主路")) {
                    turnTarget = 0x2B;
                }
                else if ((roadName.contains("靠右行驶") || roadName.contains("向右前方"))
                        && (roadName.contains("驶入") || roadName.contains("进入"))
                        && roadName.contains("辅路")) {
                    turnTarget = 0x13;
                }
                else if ((roadName.contains("向右前方") || roadName.contains("靠右"))
                        && (roadName.contains("驶入") || roadName.contains("进入") || roadName.contains("驶进") || roadName.contains("进"))
                        && roadName.contains("匝道")) {
                    turnTarget = 0x2C;
                }
                else if ((roadName.contains("右前方行驶") && roadName.contains("不是右转"))
                        || (roadName.contains("三岔路") && roadName.contains("走中间"))) {
                    turnTarget = 0x01;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走最右")) {
                    turnTarget = 0x1D;
                }
                else if ((roadName.contains("驶入") || roadName.contains("进入")) && roadName.contains("右转专用道")) {
                    turnTarget = 0x28;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走中间")) {
                    turnTarget = 0x01;
                }
                break;
            }
            case 6:
                turnTarget = 0x2D;
                break;
            case 7:
                turnTarget = 0x2A;
                break;
            case 8:
                turnTarget = 0x37;
                break;
            // The 三岔路 test with 直行 or 走中间 comes before the left and right tests. Example: a name
            // containing 三岔路, 直行 and 走最左 yields 0x1E, not 0x34.
            case 9: {
                if (!isReachTurn)
                    turnTarget = 0x30;
                else if (roadName.contains("三岔路") && (roadName.contains("直行") || roadName.contains("走中间"))) {
                    turnTarget = 0x1E;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走最左")) {
                    turnTarget = 0x34;
                }
                else if (roadName.contains("三岔路") && roadName.contains("走最右")) {
                    turnTarget = 0x36;
                }
                else if (roadName.contains("直行通过左三岔路")) {
                    turnTarget = 0x36;
                }
                else if (roadName.contains("直行通过右三岔路")) {
                    turnTarget = 0x34;
                }
                else if (roadName.contains("靠左沿辅路") || roadName.contains("靠左沿主路")
                        || roadName.contains("向左前方沿辅") || roadName.contains("向左前方沿主")) {
                    turnTarget = 0x33;
                }
                else if (roadName.contains("向右前方沿辅") || roadName.contains("向右前方沿主")
                        || roadName.contains("靠右沿辅路") || roadName.contains("靠右沿主路")) {
                    turnTarget = 0x35;
                }
                else if (roadName.contains("沿道路")) {
                    turnTarget = 0x30;
                }
                else
                    turnTarget = 0x30;
                break;
            }
            // Id 11 and the adjusted straight-through ids 23 and 27 share one code, so refining 11
            // to 23 in adjustRoundaboutCode does not change the target here.
            case 11:
            case 17:
            case 23:
            case 27:
                turnTarget = 0x1B;
                break;
            // Runs even when isReachTurn is false. The result is 0x32 only when the name has 经过环岛
            // and 出口 but not 驶出环岛; otherwise it is 0x26.
            case 12:
                if (!roadName.contains("驶出环岛") && roadName.contains("经过环岛") && roadName.contains("出口"))
                    turnTarget = 0x32;
                else
                    turnTarget = 0x26;
                break;
            case 13:
                turnTarget = 0x3A;
                break;
            case 14:
                turnTarget = 0x3B;
                break;
            case 15:
                turnTarget = 0x3D;
                break;
            case 16:
                turnTarget = 0x3C;
                break;
            // Id 18 gets the same value that id 12 gets when its phrase test fails.
            case 18:
                turnTarget = 0x26;
                break;
            case 19:
            case 28:
                turnTarget = 0x31;
                break;
            case 21:
            case 25:
                turnTarget = 0x1A;
                break;
            case 22:
            case 26:
                turnTarget = 0x2B;
                break;
            case 24:
                turnTarget = 0x37;
                break;
            // Ids with no case, such as 1, 10 or 20, get 0x30.
            default: {
                turnTarget = 0x30;
                break;
            }
        }

        return turnTarget;
    }

    /**
     * 调整环岛类型图标
     * @param iconId
     * @param roadName
     */
    private int adjustRoundaboutCode(int iconId, String roadName) {
        //直行，右转，左转，掉头
        if (iconId == 11) {
            // Only ids 11 and 17 are refined, into 21 to 24 and 25 to 28. The first roundabout
            // phrase found decides, tested as straight, right, left, then 掉头 or 调头. Any other id,
            // or 11 or 17 with no matching phrase, comes back unchanged.
            if (roadName.contains("环岛直行"))
                iconId = 23;
            else if (roadName.contains("环岛右转"))
                iconId = 22;
            else if (roadName.contains("环岛左转"))
                iconId = 21;
            else if (roadName.contains("环岛掉头") || roadName.contains("环岛调头"))
                iconId = 24;
        }
        else if (iconId == 17) {
            // Example: 17 with a name containing 环岛调头 gives 28, which mapTurnCode then maps to
            // 0x31.
            if (roadName.contains("环岛直行"))
                iconId = 27;
            else if (roadName.contains("环岛右转"))
                iconId = 26;
            else if (roadName.contains("环岛左转"))
                iconId = 25;
            else if (roadName.contains("环岛掉头") || roadName.contains("环岛调头"))
                iconId = 28;
        }
        return iconId;
    }

    @Override
    public void sendText(String content) {
        if (protocol != null)
            protocol.sendText(content);
    }

    @Override
    public void sendRouteData(int[] datas) {
        if (protocol != null)
            protocol.sendRouteData(datas);
    }

    /**
     * The forwarded call takes the auto-adjust flag first and the value second, the reverse of
     * this method's parameters.
     */
    @Override
    public void setBrightness(int lightValue, boolean isAutoAdjust) {
        if (protocol != null)
            protocol.setBrightness(isAutoAdjust, lightValue);
    }

    @Override
    public void setBrightnessLevel(int lightValue) {
        if (protocol != null)
            protocol.setBrightnessLevel(lightValue);
    }

    @Override
    public void hideContent(int hide, int saveData, int others) {
        if (protocol != null)
            protocol.hideContent(hide, saveData, others);
    }

    /**
     * 获取string转换的码值
     *
     * @param data 字符
     * @return 码
     */
    @Override
    public int getStringCode(String data) {
        // Delegates wholly to HUDStringCodec, so this works with no connection.
        return HUDStringCodec.getCode(data);
    }

    @Override
    public void reboot() {
        HUDLog.d(TAG, "重启设备！！！！");
        if (protocol != null)
            protocol.reboot();
    }

    @Override
    public void sendPackageType(int packageType) {
        if (protocol != null)
            protocol.sendPackageType(packageType);
    }

    @Override
    public void setSpeedCorrection(int speed) {
        if (protocol != null)
            protocol.setSpeedCorrection(speed);
    }

    @Override
    public void setCustomImage(int imageId) {
        if (protocol != null)
            protocol.setCustomImage(imageId);
    }

    @Override
    public void setLaneLineVisible(boolean show) {
        if (protocol != null)
            protocol.setLaneLineVisible(show);
    }

    @Override
    public void sendDistanceStatus(int distance, int second, int distanceStatus, int others) {
        if (protocol != null)
            protocol.sendDistanceStatus(distance, second, distanceStatus, others);
    }

    @Override
    public void setSpeedLimitAlert(int isOpen) {
        if (protocol != null)
            protocol.setSpeedLimitAlert(isOpen);
    }

    @Override
    public void setAmap(int isAmap) {
        if (protocol != null)
            protocol.setAmap(isAmap);
    }

    @Override
    public void setAutoStart(int enable) {
        if (protocol != null)
            protocol.setAutoStart(enable);
    }

    @Override
    public void sendLaneInfo(int distance, int iconId, int icons) {
        if (protocol != null)
            protocol.sendLaneInfo(distance, iconId, icons);
    }

    @Override
    public void setScreenKeepOn(boolean keepScreen, String secondsToClose) {
        if (protocol != null)
            protocol.setScreenKeepOn(keepScreen, secondsToClose);
    }

    @Override
    public void updateFile(String cacheFile) {
        if (protocol != null)
            protocol.updateFile(cacheFile);
    }

    @Override
    public void setFirmwareType(int type, int cacheVersion, int cacheId, int beta) {
        if (protocol != null)
            protocol.setFirmwareType(type, cacheVersion, cacheId, beta);
    }

    @Override
    public void sendUpdateCommand(String deviceVersion) {
        if (protocol != null)
            protocol.sendUpdateCommand(deviceVersion);
    }

    @Override
    public void syncTime(int hour, int minute) {
        if (protocol != null)
            protocol.syncTime(hour, minute);
    }

    @Override
    public void requestDeviceType(String deviceId, int firmwareVersion) {
        // Does nothing until infoRequester has been created by onDeviceId or by the third ID
        // timeout.
        if (infoRequester != null)
            infoRequester.requestDeviceType(deviceId, 0);
    }

    @Override
    public void requestStopScan() {
        a_2.a().m();
    }

    @Override
    public boolean isScanning() {
        return a_2.a().n();
    }

    /**
     * 是否连接成功
     */
    @Override
    public boolean isConnected() {
        // True as soon as the data channel opens, so it can be true before any device ID, version
        // or config reply has arrived.
        return device != null;
    }

    /**
     * 开始扫描设备
     *
     * @param num
     */
    @Override
    public void startScan(int num) {
        // Only devices matching these names are meant to be reported; the names and num both go
        // into the scan request built on the next lines.
        String[] filterNames = new String[]{ "CMTHUD", "HUD", "HUD-DC", "C2-BT1" };
        com.a.a.e.b scanRequest = new com.a.a.e.b.a()
                .a(true, filterNames)
                .a(true)
                .a(num)
                .a();
        a_2.a().a(scanRequest);
        // startScan registers a new callback object on every call.
        a_2.a().a(new com.a.a.b.i() {
            @Override
            public void a(boolean success) {

            }

            @Override
            public void a(com.a.a.c.b bleDevice) {

            }

            /**
             * 扫描到设备
             */
            @Override
            public void c(com.a.a.c.b bleDevice) {
                // This local variable shadows the device field, so scan results never change the
                // connected device or what isConnected returns.
                HUDDevice device = new HUDDevice(bleDevice.b());
                device.setName(bleDevice.a());
                device.setBleDevice(bleDevice);
                if (searchListener != null)
                    searchListener.onSearchResult(device);
            }

            /**
             * 扫描结束
             */
            @Override
            public void a(List<com.a.a.c.b> bleDeviceList) {
                // The collected list is not forwarded, so a listener that needs the results must
                // keep them from onSearchResult.
                if (searchListener != null)
                    searchListener.onSearchStopped();
            }
        });
    }

    @Override
    public void stopScan() {
        a_2.a().k();
    }

    /**
     * 连接设备
     */
    @Override
    public void connect(String address, int connectTimeout, int reconnectTimeout) {
        HUDLog.d(TAG, "开始连接：" + address);
        // Because this is set, a failure of this first attempt is reported as -101 at once.
        // Automatic retries only follow a disconnect callback that passed false.
        activeDisconnect = true;
        // Starts the failure budget of five over for each new connect call.
        reconnectCount = 0;
        connectInternal(address, connectTimeout, reconnectTimeout);
    }

    /**
     * 内部连接设备
     */
    private void connectInternal(String address, int connectTimeout, int reconnectTimeout) {
        // The timeouts are set on the shared a_2 instance before each attempt, so the reconnect
        // attempts made from the callbacks use 5000 and 1, not the caller's values.
        a_2.a().a((long) connectTimeout);
        a_2.a().a(reconnectTimeout);
        a_2.a().a(address, connectCallback);
    }

    @Override
    public void disconnect(String mac) {
        // Uses the same call as disconnectAll; mac is not read.
        a_2.a().o();
    }

    @Override
    public void disconnectAll() {
        a_2.a().o();
    }

    /**
     * 连接监听
     */
    private com.a.a.b.b connectCallback = new com.a.a.b.b() {
        @Override
        public void a() {

        }

        /**
         * 连接失败
         *
         * @param bleDevice 设备
         * @param exception 异常
         */
        @Override
        public void a(com.a.a.c.b bleDevice, com.a.a.d.a exception) {
            // Clears the session the same way a disconnect does, then retries while
            // activeDisconnect is false and fewer than 5 failures have been counted. Example after
            // a passive drop: failures 1 to 4 each reconnect with 5000 and 1, and failure 5
            // reports -101.
            try {
                reconnectCount++;
                // With device cleared, isConnected turns false, which stops the heartbeat ticks
                // from sending and makes the ID timeout handler drop its queue.
                device = null;
                if(updater != null)
                {
                    updater.stop();
                    updater = null;
                }
                if(protocol != null)
                {
                    protocol.release();
                    protocol = null;
                }
                if(!activeDisconnect && reconnectCount < 5)
                {
                    connectInternal(bleDevice.b(), 5000, 1);
                } else {
                    if(connectListener != null) connectListener.onConnectError(-101);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 成功连接
         *
         * @param bleDevice 设备
         * @param gatt      蓝牙服务
         * @param status    状态
         */
        @Override
        public void a(com.a.a.c.b bleDevice, BluetoothGatt gatt, int status) {
            try {
                // A working link resets the failure budget.
                reconnectCount = 0;
                // The channel setup runs on the main looper 500 ms after the link is reported, not
                // inside this callback.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback's c() builds the session once the channel is up; until then
                        // device stays null and commands are dropped.
                        a_2.a().a(bleDevice, "0000fee9-0000-1000-8000-00805f9b34fb", "d44bc439-abfd-45a2-b575-925416129601",
                                new com.a.a.b.e() {
                                    /**
                                     * 数据接受服务通道开启成功
                                     */
                                    @Override
                                    public void c() {
                                        // Order matters here. device must exist before the parser
                                        // is keyed on its MAC, and protocol must exist before
                                        // message 1 fires 2500 ms later, because case 1 calls
                                        // protocol directly.
                                        device = new HUDDevice(bleDevice.b());
                                        device.setBleDevice(bleDevice);
                                        protocol = new HUDBleProtocol(bleDevice);
                                        dataParser = new HUDResponseParser(device.getMac());
                                        dataParser.setDeviceInfoListener(infoCallback);
                                        // Message 1 starts the ID request, the time sync and the
                                        // heartbeat after 2500 ms; separately, the time is sent at
                                        // 1000 ms below.
                                        handler.sendEmptyMessageDelayed(1, 2500);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //连接成功后发送时间
                                                if (protocol != null) {
                                                    // Uses the phone's local hour and minute; the null
                                                    // check covers a disconnect during the one-second
                                                    // delay.
                                                    Calendar timeTemp = Calendar.getInstance();
                                                    int h_value = timeTemp.get(Calendar.HOUR_OF_DAY);
                                                    int m_value = timeTemp.get(Calendar.MINUTE);
                                                    protocol.sendTime(h_value, m_value);
                                                    protocol.sendTime(h_value, m_value);
                                                }
                                            }
                                        }, 1000);
                                        // Success is reported before any ID, version or config is
                                        // known; those arrive later through configListener.
                                        if (connectListener != null)
                                            connectListener.onConnectSuccess();
                                    }

                                    /**
                                     * 数据接受服务通道开启失败
                                     */
                                    @Override
                                    public void a(com.a.a.d.a exception) {
                                        // Reports -12 after cancelling any heartbeat timer; device
                                        // and protocol are not touched here.
                                        if (connectTimer != null)
                                            connectTimer.cancel();
                                        // 连接失败
                                        if (connectListener != null)
                                            connectListener.onConnectError(-12);
                                    }

                                    /**
                                     * 接收到数据
                                     */
                                    @Override
                                    public void a(byte[] data) {
                                        // Raw notification bytes go to the parser, which reports
                                        // decoded replies to infoCallback.
                                        if (dataParser != null)
                                            dataParser.parse(data);
                                    }
                                });
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 断开连接
         *
         * @param isActiveDisConnected
         * @param bleDevice            设备
         * @param gatt                 服务
         * @param status               状态
         */
        @Override
        public void a(boolean isActiveDisConnected, com.a.a.c.b bleDevice, BluetoothGatt gatt, int status) {
            // Cleans up all session state, including both timers, which are nulled so that the
            // next message 1 creates a new heartbeat. A passive drop always retries with 5000 and
            // 1 without checking reconnectCount, and only later failures count toward the limit of
            // 5. An active disconnect reports code 0.
            try {
                HUDLog.e(TAG, "isActiveDisConnected=======>>>>" + isActiveDisConnected);
                // Stored so that failures of the reconnect attempts made below are retried only
                // after a passive drop.
                activeDisconnect = isActiveDisConnected;
                device = null;
                if (updater != null) {
                    updater.stop();
                    updater = null;
                }
                if (protocol != null) {
                    protocol.release();
                    protocol = null;
                }
                if (connectTimer != null)
                    connectTimer.cancel();
                connectTimer = null;
                if (pollTimer != null)
                    pollTimer.cancel();
                pollTimer = null;
                if (!isActiveDisConnected) {
                    connectInternal(bleDevice.b(), 5000, 1);
                } else {
                    if (connectListener != null)
                        connectListener.onConnectError(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 更新进度监听
     */
    private UpdateProgressListener updateCallback = new UpdateProgressListener() {
        // Relays the updater's progress, success and error events unchanged. configListener is
        // read at each call, so a listener set after the update has started still receives them.
        @Override
        public void onProgress(float percent) {
            if (configListener != null)
                configListener.onUpdataProgress(percent);
        }

        @Override
        public void onSuccess() {
            if (configListener != null)
                configListener.onUpdataSuccess();
        }

        @Override
        public void onError(int code) {
            if (configListener != null)
                configListener.onUpdataError(code);
        }
    };

    /**
     * 通讯相关监听
     */
    private DeviceInfoListener infoCallback = new DeviceInfoListener() {
        /**
         * 拿设备id
         * @param deviceId
         */
        @Override
        public void onDeviceId(String deviceId) {
            // Any reply, even an empty ID, cancels the pending timeout first, which ends the retry
            // loop in mCallback.
            handler.removeMessages(MESSAGE_ID_TIMEOUT);
            // A reply that arrives after a disconnect is dropped.
            if (device == null)
                return;
            HUDLog.d(TAG, "获取设备ID：" + deviceId);
            if (configListener != null) {
                configListener.onDeviceId(deviceId);
            }
            device.setSn(deviceId);
            // A new DeviceChecker is made for each ID reply and replaces any earlier one.
            infoRequester = new DeviceChecker(context, device.getMac());
            ((DeviceChecker) infoRequester).setListener(typeCallback);
            // An empty ID falls back to the MAC with mode 1, the same pair the third ID timeout
            // uses; a real ID is queried with mode 0.
            if (TextUtils.isEmpty(deviceId)) {
                infoRequester.requestDeviceType(device.getMac(), 1);
            } else {
                infoRequester.requestDeviceType(deviceId, 0);
            }
            // Follows the ID with a device info request, keeping the ID first in the post-connect
            // order.
            if (protocol != null) {
                protocol.requestDeviceInfo();
            }
        }

        /**
         * 拿版本号
         * @param versionNumber 版本代号
         * @param versionId
         * @param versionName 版本名
         */
        @Override
        public void onDeviceVersion(int versionNumber, int versionId, String versionName) {
            if (device == null)
                return;
            HUDLog.d(TAG, "获取设备版本号===" + versionNumber +
                    " versionID:" + versionId);
            // Stored on the device only while one exists, so version data from a dropped session
            // is discarded.
            device.setVersion(versionName);
            device.setVersionId(versionId);

            if (configListener != null)
                configListener.onDeviceVersion(versionNumber, versionName);
        }

        /**
         * 拿缓存版本号
         * @param cacheVersion
         * @param cachePosition
         */
        @Override
        public void onCacheVersion(String cacheVersion, int cachePosition) {
            // Only the updater decides what to do with the device's cache version. An exception it
            // throws is reported to configListener as -999 and does not propagate back to the
            // parser.
            try {
                HUDLog.d(TAG, "获取缓存版本号：" + cacheVersion + "  缓存位置：" + cachePosition);
                if (updater != null) {
                    updater.onCacheVersion(cacheVersion, cachePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (configListener != null)
                    configListener.onUpdataError(-999);
            }
        }

        /**
         * 开始更新
         */
        @Override
        public void onStartUpdate() {
            // Packets go out one at a time: the first on this start signal, and each next one only
            // after onPacketSent confirms the previous, so the device's replies pace the transfer.
            HUDLog.d(TAG, "开始更新！");
            if (configListener != null)
                configListener.onStartUpdata();
            if (updater != null)
                updater.sendNextPacket();
        }

        /**
         * 更新包发送成功
         * @param currentPosition
         */
        @Override
        public void onPacketSent(int currentPosition) {
            HUDLog.d(TAG, "发送更新包成功！");
            if (updater != null)
                updater.sendNextPacket();
        }

        /**
         * 更新完成
         * @param errorCode
         */
        @Override
        public void onUpdateFinished(int errorCode) {
            // errorCode 1 counts as success and any other value is reported as -10; the updater is
            // completed in both cases.
            HUDLog.d(TAG, "更新包发送完成，检查更新内容：" + errorCode);
            if (updater != null)
                updater.complete();
            if (errorCode == 1) {
                if (configListener != null)
                    configListener.onUpdataSuccess();
            } else {
                if (configListener != null) {
                    configListener.onUpdataError(-10);
                }
            }
        }

        /**
         * 获取设备功能
         * @param hudConfig
         */
        @Override
        public void onDeviceConfig(HUDConfig hudConfig) {
            // hudConfig must be non-null, because toString is called for the log before the
            // listener check.
            HUDLog.d(TAG, "获取设备配置信息：" + hudConfig.toString());
            if (configListener != null)
                configListener.onDeviceConfig(hudConfig);
        }
    };

    /**
     * 设备类型查询结果监听
     */
    private DeviceCheckListener typeCallback = new DeviceCheckListener() {
        @Override
        public void onResult(int code, String result, Map<String, String> params) {
            // Codes 5 and 6 both carry the soft type as a decimal string. A non-numeric result
            // throws NumberFormatException, which the catch below logs, leaving the type
            // unchanged.
            try {
                if (code == 5) {
                    if (device != null && !TextUtils.isEmpty(result))
                        device.setSoftType(Integer.parseInt(result));
                } else if (code == 6) {
                    if (device != null && !TextUtils.isEmpty(result))
                        device.setSoftType(Integer.parseInt(result));
                } else if (code == -5) {
                    //在 onError 中处理
                } else if (code == 7) {
                    //更改设备状态成功
                    if (device != null) {
                        // A successful change flips the stored type: 1 becomes 0 and any other
                        // value becomes 1, so a type of 2 also ends as 1.
                        device.setSoftType(device.getSoftType() == 1 ? 0 : 1);
                        HUDLog.d(TAG, "修改设备状态成功！当前设备状态：" + device.getSoftType());
                        if (configListener != null) {
                            configListener.onUpdataDeviceTypeSuccess(device.getSoftType());
                        }
                    }
                } else if (code == -7) {
                    //更改设备状态失败
                    if (configListener != null)
                        configListener.onUpdataDeviceTypeError();
                } else if (code == 8) {
                    //下载文件成功
                    HUDLog.d(TAG, "下载文件成功：" + result);
                } else if (code == -8) {
                    //下载升级文件失败
                    HUDLog.e(TAG, "下载升级文件失败！");
                } else if (code == 9) {
                    //没有合适的更新
                    HUDLog.d(TAG, "没有合适的更新");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String result, Map<String, String> params) {
            // Only -5 is forwarded, with 2 as the first argument, the parsed result, and the
            // errorCode and errorMsg entries from params; other error codes are dropped.
            if (code == -5) {
                if (configListener != null)
                    configListener.onDeviceType(2, Integer.parseInt(result),
                            params.get("errorCode"), params.get("errorMsg"));
            }
        }
    };

    /**
     * Runs on the looper of the thread that built this client. Returning false also lets the
     * Handler's own handleMessage run, which does nothing for a plain Handler.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Resets the retry count, sends the ID request and arms a 2 s timeout, which
                    // onDeviceId removes when a reply comes.
                    case 1: {
                        HUDLog.e(TAG, "发送获取设备Id命令");
                        idRequestCount = 0;
                        Calendar timeTemp = Calendar.getInstance();
                        protocol.requestDeviceId();
                        handler.sendEmptyMessageDelayed(MESSAGE_ID_TIMEOUT, 2000);
                        protocol.syncTime(timeTemp.get(Calendar.HOUR_OF_DAY), timeTemp.get(Calendar.MINUTE));
                        if (connectTimer == null) {
                            // Long.MAX_VALUE makes the countdown effectively endless, so it works
                            // as a heartbeat that repeats every 6 s; the null check stops a second
                            // message 1 from starting a duplicate.
                            connectTimer = new CountDownTimer(Long.MAX_VALUE, 6000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Ticks after a disconnect send nothing, since clearing device
                                    // makes isConnected false.
                                    if (isConnected() && protocol != null) {
                                        protocol.sendHeartbeat();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            connectTimer.start();
                        }
                        break;
                    }

                    // Timeline, with message 1 at 2.5 s after the channel opens: the timeouts at
                    // 4.5 s and 6.5 s resend the request, and the one at 8.5 s takes the count to
                    // 3, switches to the MAC lookup and schedules no further timeout.
                    case MESSAGE_ID_TIMEOUT: {
                        // 设备ID请求超时：重试，三次后改用MAC查询
                        idRequestCount++;
                        if (isConnected() && device != null) {
                            // The first two timeouts re-request the ID. From the third on, the
                            // lookup falls back to the MAC with mode 1, the same mode onDeviceId
                            // uses for an empty ID. A DeviceChecker for this device is created
                            // here, as onDeviceId does for every ID reply.
                            if(idRequestCount >= 3) {
                                infoRequester = new DeviceChecker(context, device.getMac());
                                ((DeviceChecker) infoRequester).setListener(typeCallback);
                                if(infoRequester != null && device != null) {
                                    infoRequester.requestDeviceType(device.getMac(), 1);
                                }
                            } else {
                                protocol.requestDeviceId();
                                handler.sendEmptyMessageDelayed(MESSAGE_ID_TIMEOUT, 2000);
                            }
                        } else {
                            // Once the link is gone, any queued timeouts are dropped, so the loop
                            // ends.
                            handler.removeMessages(MESSAGE_ID_TIMEOUT);
                        }
                        break;
                    }

                    // Swaps the 6 s heartbeat for the 3 s poll timer, but only while connected
                    // with pendingUpdates above zero; without a break it falls into default, which
                    // only breaks.
                    case 2: {
                        if (!isConnected() || pendingUpdates <= 0) {
                            break;
                        }
                        stopConnectTimer();
                        startPollTimer();
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    {
        // This initializer runs after the mCallback field initializer because it comes later in
        // the class text; moved above mCallback, it would build the Handler with a null callback.
        // Handler(Callback) binds to the constructing thread's Looper, so the client must be built
        // on a thread that has one.
        handler = new Handler(mCallback);
    }

    /**
     * 启动轮询定时器
     */
    private void startPollTimer() {
        // Starts at most once while a timer exists. Each 3 s tick, while connected with
        // pendingUpdates above zero, cancels the 6 s heartbeat again in case message 1 has
        // recreated it, then sends a heartbeat itself.
        if (pollTimer == null) {
            pollTimer = new CountDownTimer(Long.MAX_VALUE, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isConnected() && pendingUpdates > 0) {
                        stopConnectTimer();
                        if (protocol != null) {
                            protocol.sendHeartbeat();
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            pollTimer.start();
        }
    }

    /**
     * 停止连接定时器
     */
    private void stopConnectTimer() {
        // Cancels, then nulls, so a later message 1 can create a new connectTimer.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    /**
     * 获取转弯类型
     * @param iconId
     */
    private int mapIconToStatus(int iconId) {
        // Only roundabout ids give a non-zero status: 12 and 18 give 0x26, the other listed ids
        // 0x1b, and any other id 0. For example, a plain left turn, id 2, yields 0.
        switch (iconId) {
            case 11:
                return 0x1b;
            case 12:
                return 0x26;
            case 17:
                return 0x1b;
            case 18:
                return 0x26;
            case 21:
                return 0x1b;
            case 22:
                return 0x1b;
            case 23:
                return 0x1b;
            case 24:
                return 0x1b;
            case 25:
                return 0x1b;
            case 26:
                return 0x1b;
            case 27:
                return 0x1b;
            case 28:
                return 0x1b;
        }

        return 0;
    }
}
