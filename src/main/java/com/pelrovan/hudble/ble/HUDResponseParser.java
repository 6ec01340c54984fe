/*
 * Turns the HUD's notification bytes into listener calls. parse appends each notification to a
 * buffer, looks for a header, and checks that the frame is complete and its checksum matches. It
 * then passes the command and payload to dispatch, which decodes the fields for that command. A
 * frame that has not fully arrived stays in the buffer until the next notification.
 */
package com.pelrovan.hudble.ble;

import com.pelrovan.hudble.HUDConfig;
import com.pelrovan.hudble.utils.HUDLog;
import com.pelrovan.hudble.utils.HUDUtils;

import java.util.Arrays;

/**
 * Joins the HUD's notifications into frames (format in HUDBleProtocol) and hands each reply to
 * the DeviceInfoListener. Bytes before a header and frames with a bad checksum are dropped.
 */
public class HUDResponseParser implements HUDDataListener {
    private static final String TAG = "HUDResponseParser";

    private final String mac;
    private DeviceInfoListener listener;
    /**
     * Bytes not yet consumed; after each parse the buffer starts at a possible header or is empty.
     */
    private byte[] buffer = new byte[0];

    public HUDResponseParser(String mac) {
        this.mac = mac;
    }

    @Override
    public void setDeviceInfoListener(DeviceInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void parse(byte[] data) {
        if (data == null || data.length == 0)
            return;
        // Puts the new bytes after the leftover ones, so a frame split across notifications is
        // joined.
        byte[] joined = Arrays.copyOf(buffer, buffer.length + data.length);
        System.arraycopy(data, 0, joined, buffer.length, data.length);
        buffer = joined;

        int start = 0;
        while (true) {
            // 找帧头
            while (start < buffer.length && (buffer[start] & 0xff) != HUDBleProtocol.HEADER)
                start++;
            // Frame as read here: header, command, payload length, payload, checksum, or len + 4
            // bytes in all; with fewer than 3 bytes the length is not yet known.
            if (buffer.length - start < 3)
                break;
            int len = buffer[start + 2] & 0xff;
            // Incomplete frame: with len 6 the frame needs 10 bytes from the header, so if only 8
            // are buffered the loop stops and they wait for more data.
            if (buffer.length - start < len + 4)
                break;
            // The checksum covers the command, length and payload, which are the len + 2 bytes
            // after the header.
            if (HUDBleProtocol.checksum(buffer, start + 1, len + 2) != buffer[start + len + 3]) {
                HUDLog.e(TAG, mac + " bad checksum, frame dropped");
                // Skips only this header byte, so a header value inside the rejected bytes can
                // start the next frame.
                start++;
                continue;
            }
            int cmd = buffer[start + 1] & 0xff;
            byte[] payload = Arrays.copyOfRange(buffer, start + 3, start + 3 + len);
            start += len + 4;
            dispatch(cmd, payload);
        }
        // When no header is left, start equals the buffer length and the buffer becomes empty.
        buffer = Arrays.copyOfRange(buffer, start, buffer.length);
    }

    private void dispatch(int cmd, byte[] payload) {
        HUDLog.d(TAG, mac + " reply 0x" + Integer.toHexString(cmd) + " length " + payload.length);
        // Without a listener, replies are still consumed and logged, then dropped.
        if (listener == null)
            return;
        switch (cmd) {
            case HUDBleProtocol.RSP_DEVICE_ID:
                listener.onDeviceId(new String(payload, HUDBleProtocol.UTF_8));
                break;
            case HUDBleProtocol.RSP_DEVICE_VERSION:
                // A reply shorter than its fields is ignored without a log line. Here the payload
                // is two big-endian ints, followed by the rest as UTF-8 text.
                if (payload.length >= 8)
                    listener.onDeviceVersion(readInt(payload, 0), readInt(payload, 4),
                            new String(payload, 8, payload.length - 8, HUDBleProtocol.UTF_8));
                break;
            case HUDBleProtocol.RSP_CACHE_VERSION:
                // Bytes 0 and 1 form the version, so 1 and 5 give "1.5"; bytes 2 to 5 hold the
                // stored length.
                if (payload.length >= 6)
                    listener.onCacheVersion(HUDUtils.formatVersion(payload[0] & 0xff, payload[1] & 0xff),
                            readInt(payload, 2));
                break;
            case HUDBleProtocol.RSP_UPDATE_START:
                listener.onStartUpdate();
                break;
            case HUDBleProtocol.RSP_PACKET:
                if (payload.length >= 4)
                    listener.onPacketSent(readInt(payload, 0));
                break;
            case HUDBleProtocol.RSP_UPDATE_FINISH:
                if (payload.length >= 1)
                    listener.onUpdateFinished(payload[0] & 0xff);
                break;
            case HUDBleProtocol.RSP_CONFIG:
                if (payload.length >= 11)
                    listener.onDeviceConfig(readConfig(payload));
                break;
            default:
                break;
        }
    }

    /**
     * Big-endian: bytes 00 00 01 2C give 300.
     */
    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    /**
     * Each of the first 11 bytes is one unsigned setting, taken in this order.
     */
    private static HUDConfig readConfig(byte[] p) {
        HUDConfig config = new HUDConfig();
        config.setLight(p[0] & 0xff);
        config.setVolume(p[1] & 0xff);
        config.setTheme(p[2] & 0xff);
        config.setAutoBrightness(p[3] & 0xff);
        config.setAngle(p[4] & 0xff);
        config.setSpeedLimit(p[5] & 0xff);
        config.setAdjustSpeed(p[6] & 0xff);
        config.setOdb(p[7] & 0xff);
        config.setIsShowRoadName(p[8] & 0xff);
        config.setIsShowClock(p[9] & 0xff);
        config.setIsShowRemainTime(p[10] & 0xff);
        return config;
    }
}
