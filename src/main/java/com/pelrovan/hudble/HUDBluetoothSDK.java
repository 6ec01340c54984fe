/*
 * A static facade over one HUD Bluetooth client, used through a singleton. init must run first: it
 * creates the singleton and stores a new HUDBleClient in a static field. Until then getInstance
 * returns null, and every forwarding method does nothing or returns its default. After init, each
 * instance method checks that shared client for null and passes its arguments straight to the
 * matching client call. Only destroy and getFileVersion skip the client: one goes to the
 * BleManager singleton, the other reads an update file from disk.
 */
package com.pelrovan.hudble;

import android.app.Application;

import com.bluetooth.core.BleManager;
import com.pelrovan.hudble.ble.OnHUDConfigListener;
import com.pelrovan.hudble.ble.OnHUDConnectListener;
import com.pelrovan.hudble.ble.OnHUDSearchListener;
import com.pelrovan.hudble.ble.HUDBleClient;
import com.pelrovan.hudble.ble.HUDClientBase;
import com.pelrovan.hudble.utils.HUDLog;
import com.pelrovan.hudble.utils.HUDUtils;

public class HUDBluetoothSDK {
    /**
     * Static and shared by every caller of getInstance; it stays null until init, and each later
     * init replaces it.
     */
    private static HUDClientBase mHUDClient;
    /**
     * Created once by the first init; getInstance returns null before that.
     */
    private static HUDBluetoothSDK instance;

    /**
     * 初始化
     *
     * @param app Application
     */
    public static void init(Application app) {
        // The singleton is built only on the first call, so repeated init calls keep the same
        // instance.
        if (instance == null) {
            instance = new HUDBluetoothSDK();
        }
        // Rebuilt on every init, so listeners registered through this class on an earlier client
        // object are not set on the new one.
        mHUDClient = new HUDBleClient(app);
    }

    /**
     * 设置debug模式
     */
    public static void setDebug(boolean isDebug) {
        // A global flag read by HUDLog; it does not depend on init, so it can be set before or
        // after.
        HUDLog.IS_DEBUG = isDebug;
    }

    public static HUDBluetoothSDK getInstance() {
        // Null until init has run, so callers must call init first.
        return instance;
    }

    /**
     * 开启蓝牙
     */
    public void openBluetooth() {
        if (null != mHUDClient)
            mHUDClient.openBluetooth();
    }

    /**
     * 获取蓝牙是否开启
     *
     * @return true=开启 false=关闭
     */
    public boolean bleIsEnabled() {
        // Stays false when the client is missing, so false means either Bluetooth is off or init
        // was never called.
        boolean state = false;
        if (null != mHUDClient)
            state = mHUDClient.isBluetoothEnabled();
        return state;
    }

    /**
     * 获取连接状态
     */
    public boolean getConnectStatus() {
        // False also covers the uninitialised case, as in bleIsEnabled.
        boolean state = false;
        if (null != mHUDClient)
            state = mHUDClient.isConnected();
        return state;
    }

    /**
     * 搜索设备
     */
    public void startScanLe(int tag, OnHUDSearchListener l) {
        // The listener is set before the scan starts, so results found while scanning reach it;
        // tag is forwarded unchanged.
        if (null != mHUDClient) {
            mHUDClient.setOnHUDSearchListener(l);
            mHUDClient.startScan(tag);
        }

    }

    /**
     * 停止搜索设备
     */
    public void stopScanLe() {
        if (null != mHUDClient)
            mHUDClient.stopScan();
    }

    /**
     * 设置 HUD 配置信息的监听器
     */
    public void setOnHUDConfigListener(OnHUDConfigListener onHUDConfigListener) {
        if (null != mHUDClient)
            mHUDClient.setOnHUDConfigListener(onHUDConfigListener);
    }

    /**
     * 连接设备
     */
    public void connectHUD(String address, int softType, int hardwareType, OnHUDConnectListener l) {
        if (null != mHUDClient) {
            // The listener is set before connect for the same reason, so that early connection
            // events are not missed.
            mHUDClient.setOnHUDConnectListener(l);
            mHUDClient.connect(address, softType, hardwareType);
        }
    }

    /**
     * 获取hud信息
     */
    public void getHUDConfig() {
        if (null != mHUDClient)
            mHUDClient.requestConfig();
    }

    /**
     * 开始更新
     */
    @Deprecated
    public void startUpdata() {
        // The older no-argument form; the path and byte-array overloads below pass the update
        // image explicitly.
        if (null != mHUDClient)
            mHUDClient.startUpdate();
    }

    /**
     * 开始更新
     */
    public void startUpdate(String path) {
        // Forwards the file path as given, without checking here that it exists.
        if (mHUDClient != null)
            mHUDClient.startUpdate(path);
    }

    /**
     * 开始更新
     */
    public void startUpdate(byte[] data) {
        if (null != mHUDClient)
            mHUDClient.startUpdate(data);
    }

    /**
     * 重新开始更新
     */
    @Deprecated
    public void restartUpdate() {
        // The deprecated no-argument restart; the overloads below pass a path or raw bytes.
        if (null != mHUDClient)
            mHUDClient.restartUpdate();
    }

    /**
     * 重新开始更新
     */
    public void restartUpdate(String path) {
        if (null != mHUDClient)
            mHUDClient.restartUpdate(path);
    }

    public void restartUpdate(byte[] data) {
        if (null != mHUDClient)
            mHUDClient.restartUpdate(data);
    }

    /**
     * 停止更新
     */
    public void stopUpdate() {
        if (null != mHUDClient)
            mHUDClient.stopUpdate();
    }

    /**
     * 断开指定Address的HUD设备
     *
     * @param address
     */
    public void disconnectHUD(String address) {
        if (null != mHUDClient)
            mHUDClient.disconnect(address);
    }

    /**
     * 断开Hud的连接
     */
    public void disconnectHUD() {
        if (null != mHUDClient)
            mHUDClient.disconnect();
    }

    /**
     * 检查设备
     */
    public void checkDevice(String serialNumber) {
        // The type argument is fixed at 0 on this route; only the serial number comes from the
        // caller.
        if (null != mHUDClient)
            mHUDClient.checkDevice(serialNumber, 0);
    }

    /**
     * 开启导航
     */
    public void startNavi() {
        if (null != mHUDClient)
            mHUDClient.startNavi();
    }

    /**
     * 关闭导航
     */
    public void stopNavi() {
        if (null != mHUDClient)
            mHUDClient.stopNavi();
    }

    /**
     * 道路状况
     */
    public void actionRoadCondition(int status, int i) {
        if (null != mHUDClient)
            mHUDClient.sendRoadCondition(status, i);
    }

    /**
     * 闪烁
     */
    public void actionTwinkle(int status, int i) {
        if (null != mHUDClient)
            mHUDClient.sendTwinkle(status, i);
    }

    /**
     * 旧版使用
     */
    @Deprecated
    public void actionTurn(int turnIndex, int roadDis, int disUnit, boolean isChanlange) {
        // The deprecated overload passes a distance unit where the newer one passes a road name.
        if (null != mHUDClient)
            mHUDClient.sendTurn(turnIndex, roadDis, disUnit, isChanlange);
    }

    /**
     * 导航提醒
     */
    public void actionTurn(int turnIndex, String roadName, int roadDis, boolean isChanlange) {
        if (null != mHUDClient)
            mHUDClient.sendTurn(turnIndex, roadName, roadDis, isChanlange);
    }

    /**
     * 道路名称
     *
     * @param roadName 路名
     */
    public void actionRoudName(String roadName) {
        if (null != mHUDClient)
            mHUDClient.sendRoadName(roadName);
    }

    /**
     * 车道信息
     */
    public void actionLane(int[] laneInfo) {
        if (null != mHUDClient)
            mHUDClient.sendLane(laneInfo);
    }

    /**
     * 摄像头
     */
    public void actionCamera(int cameraType, boolean isOpen) {
        if (null != mHUDClient)
            mHUDClient.sendCamera(cameraType, isOpen);
    }

    /**
     * 限速
     */
    public void actionSpeedLimit(int speed) {
        if (null != mHUDClient)
            mHUDClient.sendSpeedLimit(speed);
    }

    /**
     * 时间和距离
     */
    public void actionTimeAndDistance(int type, int time, int distance) {
        if (null != mHUDClient)
            mHUDClient.sendTimeAndDistance(type, time, distance);
    }

    /**
     * 重置HUD
     */
    public void resetHUD() {
        if (null != mHUDClient)
            mHUDClient.resetHUD();
    }

    /**
     * 检测升级
     */
    public void checkUpdata() {
        if (null != mHUDClient)
            mHUDClient.checkUpdate();
    }

    /**
     * 检测升级码
     */
    public void checkUpdataCode() {
        if (null != mHUDClient)
            mHUDClient.checkUpdateCode();
    }

    /**
     * 切换HUD状态
     */
    public void changeHUDStatus() {
        if (null != mHUDClient)
            mHUDClient.changeHUDStatus();
    }

    /**
     * 获取hud版本号
     */
    public void getDeviceVersion() {
        if (null != mHUDClient)
            mHUDClient.getDeviceVersion();
    }

    /**
     * 亮度设置
     */
    public void setLight(int light) {
        if (null != mHUDClient)
            mHUDClient.setLight(light);
    }

    /**
     * 声音设置
     */
    public void setVolume(int volume) {
        if (null != mHUDClient)
            mHUDClient.setVolume(volume);
    }

    /**
     * 设置自动亮度
     */
    public void setAutoLight(boolean status) {
        if (null != mHUDClient)
            mHUDClient.setAutoLight(status);
    }

    /**
     * 超速提醒
     */
    public void showSpeedRemind(int speedAlarm, int isShowCamera, int videoAlarm, int videoShowAlarm) {
        if (null != mHUDClient)
            mHUDClient.showSpeedRemind(speedAlarm, isShowCamera, videoAlarm, videoShowAlarm);
    }

    /**
     * 速度校准
     */
    public void setSpeedCorrection(int speed) {
        if (null != mHUDClient)
            mHUDClient.setSpeedCorrection(speed);
    }

    /**
     * 角度
     */
    public void setDeviceAngle(int angle) {
        if (null != mHUDClient)
            mHUDClient.setDeviceAngle(angle);
    }

    /**
     * OBD模式设置
     */
    public void setObdModel(int status) {
        if (null != mHUDClient)
            mHUDClient.setObdModel(status);
    }

    /**
     * 设置实时显示的数据
     */
    public void setShowModelToDevice(int status, int code1, int code2) {
        if (null != mHUDClient)
            mHUDClient.setShowModel(status, code1, code2);
    }

    /**
     * 来电
     */
    public void haveCall(boolean canShow, String callText) {
        if (null != mHUDClient)
            mHUDClient.haveCall(canShow, callText);
    }

    /**
     * 发送短信
     */
    public void setShortMessage(String message) {
        if (null != mHUDClient)
            mHUDClient.sendShortMessage(message);
    }

    /**
     * 设备设置
     */
    public void setDeviceSetting(int time, int timeDis, int onLine) {
        // A fourth argument, fixed at 0, is added to the three values the caller gives.
        if (null != mHUDClient)
            mHUDClient.setDeviceSetting(time, timeDis, onLine, 0);
    }

    /**
     * 获取交通图标，未初始化时返回-1
     */
    public int getTrafficIconWithString(String road) {
        // Returns the client's value, or -1 only when init has not run.
        if (null != mHUDClient)
            return mHUDClient.getTrafficIcon(road);
        else
            return -1;
    }

    /**
     * 显示消息
     */
    public void showMessage(String message) {
        if (null != mHUDClient)
            mHUDClient.showMessage(message);
    }

    /**
     * 设置时间
     */
    public void setTime(int hour, int time) {
        if (null != mHUDClient)
            mHUDClient.setTime(hour, time);
    }

    public void destroy() {
        // Calls the BleManager singleton directly rather than going through mHUDClient, and leaves
        // both static fields set.
        BleManager.getInstance().destroy();
    }

    /**
     * 获取文件的版本
     *
     * @param filePath 升级文件的路径
     */
    public String getFileVersion(String filePath) {
        // Null or fewer than 10 bytes gives null, because indexes 8 and 9 are both read.
        byte[] cache = HUDUtils.readFile(filePath);
        if (cache == null || cache.length < 10)
            return null;
        // 版本号位于第8、9字节
        int val1 = cache[8] & 0xff;
        int val2 = cache[9] & 0xff;
        return HUDUtils.formatVersion(val1, val2);
    }
}
