package com.pelrovan.hudble.ble;

import com.pelrovan.hudble.HUDDevice;
import com.pelrovan.hudble.utils.HUDLog;
import com.pelrovan.hudble.utils.HUDUtils;

/**
 * Sends an update file to the HUD packet by packet: update start, then one packet per
 * acknowledgement (the client calls sendNextPacket on the start ack and on each packet ack),
 * then update finish with length and checksum. The version of the file is at bytes 8 and 9.
 */
public class HUDUpdater {
    private static final String TAG = "HUDUpdater";

    /** The file could not be read or is too short to hold a version. */
    public static final int ERROR_FILE = -1;
    /** No connected HUD to send to. */
    public static final int ERROR_NOT_CONNECTED = -2;

    private final byte[] data;
    private final HUDCommandSender sender;
    private HUDDevice device;
    private UpdateProgressListener progressListener;
    /** Bytes the HUD holds; the next packet starts here. */
    private int position = 0;
    private boolean running = false;
    private boolean finishSent = false;

    public HUDUpdater(String path, HUDCommandSender sender) {
        this(HUDUtils.readFile(path), sender);
    }

    public HUDUpdater(byte[] data, HUDCommandSender sender) {
        this.data = data;
        this.sender = sender;
    }

    public void setDevice(HUDDevice device) {
        this.device = device;
    }

    public void setProgressListener(UpdateProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 从头开始更新
     */
    public void start() {
        startFrom(0);
    }

    private void startFrom(int startPosition) {
        if (data == null || data.length < 10) {
            error(ERROR_FILE);
            return;
        }
        if (sender == null) {
            error(ERROR_NOT_CONNECTED);
            return;
        }
        HUDLog.d(TAG, (device != null ? device.getMac() : "") + " update " + fileVersion()
                + " from " + startPosition + " of " + data.length);
        position = startPosition;
        running = true;
        finishSent = false;
        sender.sendUpdateStart(data.length, startPosition);
    }

    /**
     * 停止发送更新包
     */
    public void stop() {
        running = false;
    }

    /**
     * The HUD's cache: the same version fully stored needs no update, the same version partly
     * stored resumes where it ends, any other version starts from the beginning.
     */
    public void onCacheVersion(String cacheVersion, int cachePosition) {
        if (data == null || data.length < 10) {
            error(ERROR_FILE);
            return;
        }
        if (fileVersion().equals(cacheVersion)) {
            if (cachePosition >= data.length) {
                if (progressListener != null)
                    progressListener.onSuccess();
                return;
            }
            startFrom(Math.max(cachePosition, 0));
        } else {
            startFrom(0);
        }
    }

    /**
     * The previous packet (or the start) was acknowledged: send the next packet, or the finish
     * once every byte is out.
     */
    public void sendNextPacket() {
        if (!running || finishSent)
            return;
        if (progressListener != null)
            progressListener.onProgress(position * 100f / data.length);
        if (position >= data.length) {
            finishSent = true;
            sender.sendUpdateFinish(data.length, checksum());
            return;
        }
        int len = Math.min(HUDBleProtocol.PACKET_SIZE, data.length - position);
        sender.sendUpdatePacket(position, data, position, len);
        position += len;
    }

    /**
     * 更新结束（HUD已回复结果）
     */
    public void complete() {
        running = false;
    }

    private String fileVersion() {
        return HUDUtils.formatVersion(data[8] & 0xff, data[9] & 0xff);
    }

    private int checksum() {
        int sum = 0;
        for (byte b : data)
            sum += b & 0xff;
        return sum;
    }

    private void error(int code) {
        running = false;
        if (progressListener != null)
            progressListener.onError(code);
    }
}
