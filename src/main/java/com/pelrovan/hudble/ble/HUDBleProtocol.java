package com.pelrovan.hudble.ble;

import com.a.a.a_2;
import com.pelrovan.hudble.utils.HUDLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * HUD wire protocol over BLE. Commands are written to the write characteristic WRITE_UUID of
 * service SERVICE_UUID; the HUD answers by notifications on NOTIFY_UUID of the same service
 * (the channel HUDBleClient enables), decoded by HUDResponseParser.
 *
 * <pre>
 * Frame (both directions):
 *   0xA5 | CMD | LEN | PAYLOAD (LEN bytes, 0..255) | CHK
 *   CMD  command or reply code (tables below)
 *   CHK  XOR of CMD, LEN and every payload byte
 *   int  = 4 bytes big-endian, bool = 1 byte (0/1), u8 = 1 byte, text = UTF-8 (at most the
 *          bytes left in the 255-byte payload), always the last field
 * A frame is written in chunks of at most 20 bytes (one write with the default MTU), one
 * write after the other; the receiver joins chunks until the whole frame is in.
 *
 * App -> HUD                      payload
 *   0x01 request device ID        -                 (reply 0x81)
 *   0x02 request device info      -                 (reply 0x82)
 *   0x03 request config           -                 (reply 0x87)
 *   0x04 request status           -                 (reply 0x87)
 *   0x05 request cache version    -                 (reply 0x83)
 *   0x06 heartbeat                -
 *   0x07 time                     int hour, int minute   (sendTime and syncTime)
 *   0x10 start display            -
 *   0x11 stop display             -
 *   0x12 turn                     int turnTarget, int turnType, int distance (m), bool keepScreen
 *   0x13 text                     text
 *   0x14 speed limit              int speedLimit, int driveDistance
 *   0x15 distance and speed       int distance, int carSpeed
 *   0x16 route data               int[] (count = LEN / 4)
 *   0x17 lane info                int distance, int iconId, int icons
 *   0x18 distance status          int distance, int second, int distanceStatus, int others
 *   0x19 hide content             int hide, int saveData, int others
 *   0x1A custom image             int imageId
 *   0x1B lane line visible        bool show
 *   0x1C package type             int packageType
 *   0x20 brightness               bool auto, int light
 *   0x21 brightness level         int light
 *   0x22 speed limit alert        int isOpen
 *   0x23 amap                     int isAmap
 *   0x24 auto start               int enable
 *   0x25 screen keep on           bool keepScreen, text secondsToClose
 *   0x26 firmware type            int type, int cacheVersion, int cacheId, int beta
 *   0x27 reboot                   -
 *   0x28 speed correction         int speed (the HUD's speed calibration)
 *   0x30 update file              text file name
 *   0x31 update command           text device version
 *   0x32 update start             int totalLength, int startPosition    (reply 0x84)
 *   0x33 update packet            int position, data (at most PACKET_SIZE bytes)  (reply 0x85)
 *   0x34 update finish            int totalLength, int checksum (sum of all bytes, unsigned) (reply 0x86)
 *
 * HUD -> App
 *   0x81 device ID                text
 *   0x82 device version           int versionNumber, int versionId, text versionName
 *   0x83 cache version            u8 major, u8 minor, int storedLength
 *   0x84 update start ack         -
 *   0x85 packet ack               int position after the packet
 *   0x86 update finished          u8 code (1 = whole update checked and taken)
 *   0x87 config                   11 x u8: light, volume, theme, autoBrightness, angle,
 *                                 speedLimit, adjustSpeed, odb, isShowRoadName, isShowClock,
 *                                 isShowRemainTime
 * </pre>
 */
public class HUDBleProtocol implements HUDCommandSender {
    private static final String TAG = "HUDBleProtocol";

    public static final String SERVICE_UUID = "0000fee9-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UUID = "d44bc439-abfd-45a2-b575-925416129601";
    public static final String WRITE_UUID = "d44bc439-abfd-45a2-b575-925416129600";

    public static final int HEADER = 0xA5;
    public static final int MAX_PAYLOAD = 255;
    public static final int CHUNK_SIZE = 20;
    public static final int PACKET_SIZE = 128;

    public static final int CMD_REQUEST_DEVICE_ID = 0x01;
    public static final int CMD_REQUEST_DEVICE_INFO = 0x02;
    public static final int CMD_REQUEST_CONFIG = 0x03;
    public static final int CMD_REQUEST_STATUS = 0x04;
    public static final int CMD_REQUEST_CACHE_VERSION = 0x05;
    public static final int CMD_HEARTBEAT = 0x06;
    public static final int CMD_TIME = 0x07;
    public static final int CMD_START_DISPLAY = 0x10;
    public static final int CMD_STOP_DISPLAY = 0x11;
    public static final int CMD_TURN = 0x12;
    public static final int CMD_TEXT = 0x13;
    public static final int CMD_SPEED_LIMIT = 0x14;
    public static final int CMD_DISTANCE_SPEED = 0x15;
    public static final int CMD_ROUTE_DATA = 0x16;
    public static final int CMD_LANE_INFO = 0x17;
    public static final int CMD_DISTANCE_STATUS = 0x18;
    public static final int CMD_HIDE_CONTENT = 0x19;
    public static final int CMD_CUSTOM_IMAGE = 0x1A;
    public static final int CMD_LANE_LINE = 0x1B;
    public static final int CMD_PACKAGE_TYPE = 0x1C;
    public static final int CMD_BRIGHTNESS = 0x20;
    public static final int CMD_BRIGHTNESS_LEVEL = 0x21;
    public static final int CMD_SPEED_LIMIT_ALERT = 0x22;
    public static final int CMD_AMAP = 0x23;
    public static final int CMD_AUTO_START = 0x24;
    public static final int CMD_SCREEN_KEEP_ON = 0x25;
    public static final int CMD_FIRMWARE_TYPE = 0x26;
    public static final int CMD_REBOOT = 0x27;
    public static final int CMD_SPEED_CORRECTION = 0x28;
    public static final int CMD_UPDATE_FILE = 0x30;
    public static final int CMD_UPDATE_COMMAND = 0x31;
    public static final int CMD_UPDATE_START = 0x32;
    public static final int CMD_UPDATE_PACKET = 0x33;
    public static final int CMD_UPDATE_FINISH = 0x34;

    public static final int RSP_DEVICE_ID = 0x81;
    public static final int RSP_DEVICE_VERSION = 0x82;
    public static final int RSP_CACHE_VERSION = 0x83;
    public static final int RSP_UPDATE_START = 0x84;
    public static final int RSP_PACKET = 0x85;
    public static final int RSP_UPDATE_FINISH = 0x86;
    public static final int RSP_CONFIG = 0x87;

    static final Charset UTF_8 = Charset.forName("UTF-8");

    private com.a.a.c.b bleDevice;
    /** Chunks waiting to be written; the head is the one being written. */
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    private boolean writing = false;

    public HUDBleProtocol(com.a.a.c.b bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * Builds one frame: header, command, length, payload, checksum.
     */
    public static byte[] frame(int cmd, byte[] payload) {
        int len = payload == null ? 0 : payload.length;
        if (len > MAX_PAYLOAD)
            throw new IllegalArgumentException("payload longer than " + MAX_PAYLOAD + ": " + len);
        byte[] frame = new byte[len + 4];
        frame[0] = (byte) HEADER;
        frame[1] = (byte) cmd;
        frame[2] = (byte) len;
        if (len > 0)
            System.arraycopy(payload, 0, frame, 3, len);
        frame[len + 3] = checksum(frame, 1, len + 2);
        return frame;
    }

    /**
     * XOR of count bytes from start.
     */
    static byte checksum(byte[] data, int start, int count) {
        int chk = 0;
        for (int i = start; i < start + count; i++) {
            chk ^= data[i] & 0xff;
        }
        return (byte) chk;
    }

    /**
     * Payload of ints (4 bytes each, big-endian).
     */
    static byte[] ints(int... values) {
        Payload p = new Payload();
        for (int v : values)
            p.putInt(v);
        return p.toByteArray();
    }

    /**
     * Payload builder in the field forms of the frame format.
     */
    static class Payload extends ByteArrayOutputStream {
        Payload putInt(int v) {
            write(v >>> 24);
            write(v >>> 16);
            write(v >>> 8);
            write(v);
            return this;
        }

        Payload putBool(boolean v) {
            write(v ? 1 : 0);
            return this;
        }

        /** Text is cut to the room left in the payload. */
        Payload putText(String text) {
            if (text != null) {
                byte[] bytes = text.getBytes(UTF_8);
                write(bytes, 0, Math.min(bytes.length, MAX_PAYLOAD - size()));
            }
            return this;
        }
    }

    private void send(int cmd, byte[] payload) {
        byte[] frame = frame(cmd, payload);
        synchronized (writeQueue) {
            if (bleDevice == null)
                return;
            for (int i = 0; i < frame.length; i += CHUNK_SIZE) {
                writeQueue.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + CHUNK_SIZE)));
            }
            if (!writing)
                writeNext();
        }
    }

    /**
     * Writes the head of the queue; the write callback removes it and writes the next one, so
     * only one write is pending at a time.
     */
    private void writeNext() {
        synchronized (writeQueue) {
            if (bleDevice == null || writeQueue.isEmpty()) {
                writing = false;
                return;
            }
            writing = true;
            a_2.a().a(bleDevice, SERVICE_UUID, WRITE_UUID, writeQueue.peek(), writeCallback);
        }
    }

    private final com.a.a.b.k writeCallback = new com.a.a.b.k() {
        @Override
        public void a(int current, int total, byte[] justWrite) {
            synchronized (writeQueue) {
                writeQueue.poll();
            }
            writeNext();
        }

        @Override
        public void a(com.a.a.d.a exception) {
            // A failed chunk is dropped; the HUD throws away the broken frame by its checksum.
            HUDLog.e(TAG, "write failed: " + exception);
            synchronized (writeQueue) {
                writeQueue.poll();
            }
            writeNext();
        }
    };

    @Override
    public void requestCacheVersion() {
        send(CMD_REQUEST_CACHE_VERSION, null);
    }

    @Override
    public void requestStatus() {
        send(CMD_REQUEST_STATUS, null);
    }

    @Override
    public void requestDeviceInfo() {
        send(CMD_REQUEST_DEVICE_INFO, null);
    }

    @Override
    public void requestConfig() {
        send(CMD_REQUEST_CONFIG, null);
    }

    @Override
    public void requestDeviceId() {
        send(CMD_REQUEST_DEVICE_ID, null);
    }

    @Override
    public void startDisplay() {
        send(CMD_START_DISPLAY, null);
    }

    @Override
    public void stopDisplay() {
        send(CMD_STOP_DISPLAY, null);
    }

    @Override
    public void sendSpeedLimit(int speedLimit, int driveDistance) {
        send(CMD_SPEED_LIMIT, ints(speedLimit, driveDistance));
    }

    @Override
    public void sendDistanceAndSpeed(int distance, int carSpeed) {
        send(CMD_DISTANCE_SPEED, ints(distance, carSpeed));
    }

    @Override
    public void sendTurnInfo(int turnTarget, int turnType, int distance, boolean keepScreen) {
        send(CMD_TURN, new Payload().putInt(turnTarget).putInt(turnType).putInt(distance)
                .putBool(keepScreen).toByteArray());
    }

    @Override
    public void sendText(String content) {
        send(CMD_TEXT, new Payload().putText(content).toByteArray());
    }

    @Override
    public void sendRouteData(int[] datas) {
        // At most 63 values fit in one payload.
        int count = datas == null ? 0 : Math.min(datas.length, MAX_PAYLOAD / 4);
        send(CMD_ROUTE_DATA, ints(datas == null ? new int[0] : Arrays.copyOf(datas, count)));
    }

    @Override
    public void setBrightness(boolean isAutoAdjust, int lightValue) {
        send(CMD_BRIGHTNESS, new Payload().putBool(isAutoAdjust).putInt(lightValue).toByteArray());
    }

    @Override
    public void setBrightnessLevel(int lightValue) {
        send(CMD_BRIGHTNESS_LEVEL, ints(lightValue));
    }

    @Override
    public void hideContent(int hide, int saveData, int others) {
        send(CMD_HIDE_CONTENT, ints(hide, saveData, others));
    }

    @Override
    public void reboot() {
        send(CMD_REBOOT, null);
    }

    @Override
    public void setSpeedCorrection(int speed) {
        send(CMD_SPEED_CORRECTION, ints(speed));
    }

    @Override
    public void sendPackageType(int packageType) {
        send(CMD_PACKAGE_TYPE, ints(packageType));
    }

    @Override
    public void setCustomImage(int imageId) {
        send(CMD_CUSTOM_IMAGE, ints(imageId));
    }

    @Override
    public void setLaneLineVisible(boolean show) {
        send(CMD_LANE_LINE, new Payload().putBool(show).toByteArray());
    }

    @Override
    public void sendDistanceStatus(int distance, int second, int distanceStatus, int others) {
        send(CMD_DISTANCE_STATUS, ints(distance, second, distanceStatus, others));
    }

    @Override
    public void setSpeedLimitAlert(int isOpen) {
        send(CMD_SPEED_LIMIT_ALERT, ints(isOpen));
    }

    @Override
    public void setAmap(int isAmap) {
        send(CMD_AMAP, ints(isAmap));
    }

    @Override
    public void setAutoStart(int enable) {
        send(CMD_AUTO_START, ints(enable));
    }

    @Override
    public void sendLaneInfo(int distance, int iconId, int icons) {
        send(CMD_LANE_INFO, ints(distance, iconId, icons));
    }

    @Override
    public void setScreenKeepOn(boolean keepScreen, String secondsToClose) {
        send(CMD_SCREEN_KEEP_ON, new Payload().putBool(keepScreen).putText(secondsToClose).toByteArray());
    }

    @Override
    public void updateFile(String cacheFile) {
        send(CMD_UPDATE_FILE, new Payload().putText(cacheFile).toByteArray());
    }

    @Override
    public void setFirmwareType(int type, int cacheVersion, int cacheId, int beta) {
        send(CMD_FIRMWARE_TYPE, ints(type, cacheVersion, cacheId, beta));
    }

    @Override
    public void sendUpdateCommand(String deviceVersion) {
        send(CMD_UPDATE_COMMAND, new Payload().putText(deviceVersion).toByteArray());
    }

    @Override
    public void syncTime(int hour, int minute) {
        send(CMD_TIME, ints(hour, minute));
    }

    @Override
    public void sendTime(int hour, int minute) {
        send(CMD_TIME, ints(hour, minute));
    }

    @Override
    public void sendHeartbeat() {
        send(CMD_HEARTBEAT, null);
    }

    @Override
    public void sendUpdateStart(int totalLength, int startPosition) {
        send(CMD_UPDATE_START, ints(totalLength, startPosition));
    }

    @Override
    public void sendUpdatePacket(int position, byte[] data, int offset, int length) {
        Payload p = new Payload().putInt(position);
        p.write(data, offset, Math.min(length, PACKET_SIZE));
        send(CMD_UPDATE_PACKET, p.toByteArray());
    }

    @Override
    public void sendUpdateFinish(int totalLength, int checksum) {
        send(CMD_UPDATE_FINISH, ints(totalLength, checksum));
    }

    @Override
    public void release() {
        synchronized (writeQueue) {
            bleDevice = null;
            writeQueue.clear();
            writing = false;
        }
    }
}
