/*
 * Checks the HUD BLE framing in both directions under Robolectric. An outgoing command is built
 * with HUDBleProtocol.frame and compared byte for byte with a hand-built frame. Two reply frames
 * are then fed to HUDResponseParser in small pieces, and the test checks that the
 * DeviceInfoListener callbacks fire once per frame, in stream order.
 */
package com.pelrovan.hudble.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelrovan.hudble.HUDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HUDBleProtocolTest {

    /** A command frame: header, command, length, payload, XOR checksum. */
    @Test
    public void textCommandFrame() {
        byte[] frame = HUDBleProtocol.frame(HUDBleProtocol.CMD_TEXT, "!FR".getBytes());
        // The checksum XORs command, length and payload, but not the 0xA5 header.
        int chk = 0x13 ^ 0x03 ^ '!' ^ 'F' ^ 'R';
        // Expected layout: header 0xA5, command 0x13, length 3 (the payload size), the three
        // payload bytes, then the checksum.
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x13, 0x03, '!', 'F', 'R', (byte) chk}, frame);
    }

    /** Reply frames split across notifications, after noise, come out whole and in order. */
    @Test
    public void repliesSurviveChunking() {
        byte[] version = HUDBleProtocol.frame(HUDBleProtocol.RSP_DEVICE_VERSION,
                new HUDBleProtocol.Payload().putInt(12).putInt(3).putText("V1.2").toByteArray());
        byte[] id = HUDBleProtocol.frame(HUDBleProtocol.RSP_DEVICE_ID, "CMTHUD0001".getBytes());
        // One extra leading byte: the stream is one noise byte followed by both frames back to
        // back.
        byte[] stream = new byte[1 + version.length + id.length];
        // The 0x55 byte is not a header, so the parser must drop it before it finds the first
        // frame.
        stream[0] = 0x55;
        System.arraycopy(version, 0, stream, 1, version.length);
        System.arraycopy(id, 0, stream, 1 + version.length, id.length);

        final List<String> got = new ArrayList<>();
        HUDResponseParser parser = new HUDResponseParser("00:11:22:33:44:55");
        parser.setDeviceInfoListener(new Recorder(got));
        // Feeding 7 bytes per call makes frame boundaries fall inside parse calls. The parser
        // therefore has to buffer partial frames across notifications.
        for (int i = 0; i < stream.length; i += 7) {
            parser.parse(Arrays.copyOfRange(stream, i, Math.min(stream.length, i + 7)));
        }
        // Exactly two callbacks, version first, so nothing was lost, duplicated or reordered.
        assertEquals(Arrays.asList("version 12 3 V1.2", "id CMTHUD0001"), got);
    }

    /**
     * Turns every listener callback into a string, so any unexpected callback would show up as an
     * extra entry.
     */
    private static class Recorder implements DeviceInfoListener {
        final List<String> got;

        Recorder(List<String> got) {
            this.got = got;
        }

        public void onDeviceId(String deviceId) {
            got.add("id " + deviceId);
        }

        public void onDeviceVersion(int versionNumber, int versionId, String versionName) {
            got.add("version " + versionNumber + " " + versionId + " " + versionName);
        }

        public void onCacheVersion(String cacheVersion, int cachePosition) {
            got.add("cache " + cacheVersion + " " + cachePosition);
        }

        public void onStartUpdate() {
            got.add("start");
        }

        public void onPacketSent(int currentPosition) {
            got.add("packet " + currentPosition);
        }

        public void onUpdateFinished(int errorCode) {
            got.add("finished " + errorCode);
        }

        public void onDeviceConfig(HUDConfig hudConfig) {
            got.add("config");
        }
    }
}
