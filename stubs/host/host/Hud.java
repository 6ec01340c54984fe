// Stand-in for the head-up display (HUD): a BLE peripheral advertising as CMTHUD that speaks the HUDBleProtocol frames.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The HUD as the phone meets it through Robolectric's BLE. {@link #start()} advertises it (a scan result named
 * CMTHUD) and accepts each GATT connection to it: service FEE9 with a write characteristic and the notify
 * characteristic the app turns on. It joins the written chunks into frames (0xA5, command, length, payload, XOR of
 * command, length and payload), answers the device ID, version and config requests, counts the heartbeats, and
 * keeps the last of everything else the app sent for the tests to read. Its replies go out as notifications of at
 * most 20 bytes. {@link #drop()} loses the link as a HUD going out of range; {@link #stop()} powers it off.
 * Everything runs on the main thread, as Android delivers GATT callbacks there.
 */
public class Hud {
    public static final String NAME = "CMTHUD";
    private static final UUID SERVICE = UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("d44bc439-abfd-45a2-b575-925416129601");
    private static final UUID WRITE = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    public final String serial;
    public final int versionNumber = 12;
    public final int versionId = 3;
    public final String versionName = "V1.2";

    /** True while a phone is linked with notifications on. */
    public boolean linked;
    /** How often a phone linked to it, and the requests, heartbeats and time settings it took. */
    public int links;
    public int idRequests;
    public int versionRequests;
    public int configRequests;
    public int heartbeats;
    public int timeSettings;
    /** Shown on the HUD, as the app last set it. */
    public boolean navigating;
    public int turnTarget = -1;
    public int turnType;
    public int turnDistance;
    public String text;
    /** Every text the app sent, in order (road names and messages). */
    public final List<String> texts = new ArrayList<>();
    /** Distance status: distance, second, distanceStatus, others. */
    public int[] distanceStatus;
    public int brightness = -1;
    public boolean autoBrightness;
    public int packageType = -1;
    public int[] hidden;
    public int speedCorrection;
    public int hour = -1;
    public int minute;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notify;
    private boolean on;
    private byte[] buffer = new byte[0];

    public Hud(String mac, String serial) {
        this.mac = mac;
        this.serial = serial;
    }

    /** Powers it on: it advertises and takes connections. */
    public Hud start() {
        on = true;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    /** The link drops, as when the HUD goes out of range; it takes the next connection. */
    public void drop() {
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            linked = false;
            shadowOf(g).notifyDisconnection(mac);
        }
    }

    /** Powers it off: the link drops and no connection is answered any more. */
    public void stop() {
        on = false;
        drop();
        if (device != null) {
            shadowOf(device).setGattConnectionInterceptor(null);
        }
    }

    /** A phone's connectGatt: the HUD answers with its services, as a peripheral in range does. */
    private void accept(BluetoothGatt g) {
        if (!on) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(n);
        ShadowBluetoothGatt shadow = shadowOf(g);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(n);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && gt == gatt) {
                    gatt = null;
                    linked = false;
                }
                app.onConnectionStateChange(gt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gt, int status) {
                app.onServicesDiscovered(gt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gt, BluetoothGattDescriptor descriptor, int status) {
                if (descriptor.getCharacteristic() == notify && gt == gatt) {
                    linked = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (linked) {
                        links++;
                    }
                }
                app.onDescriptorWrite(gt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gt, BluetoothGattCharacteristic ch, int status) {
                if (ch.getUuid().equals(WRITE) && gt == gatt) {
                    take(ch.getValue());
                }
                app.onCharacteristicWrite(gt, ch, status);
            }
        });
        buffer = new byte[0];
        gatt = g;
        phone = app;
        notify = n;
        main.post(() -> {
            if (gatt == g) {
                shadow.notifyConnection(mac);
            }
        });
    }

    /** Joins a written chunk to what came before and runs each whole frame; a frame with a bad checksum is dropped. */
    private void take(byte[] chunk) {
        byte[] joined = Arrays.copyOf(buffer, buffer.length + chunk.length);
        System.arraycopy(chunk, 0, joined, buffer.length, chunk.length);
        buffer = joined;
        int start = 0;
        while (true) {
            while (start < buffer.length && (buffer[start] & 0xff) != 0xA5) {
                start++;
            }
            if (buffer.length - start < 3) {
                break;
            }
            int len = buffer[start + 2] & 0xff;
            if (buffer.length - start < len + 4) {
                break;
            }
            int chk = 0;
            for (int i = start + 1; i < start + 3 + len; i++) {
                chk ^= buffer[i] & 0xff;
            }
            if ((byte) chk != buffer[start + 3 + len]) {
                start++;
                continue;
            }
            run(buffer[start + 1] & 0xff, Arrays.copyOfRange(buffer, start + 3, start + 3 + len));
            start += len + 4;
        }
        buffer = Arrays.copyOfRange(buffer, start, buffer.length);
    }

    private void run(int cmd, byte[] p) {
        switch (cmd) {
            case 0x01:
                idRequests++;
                reply(0x81, serial.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x02: {
                versionRequests++;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(ints(versionNumber, versionId), 0, 8);
                byte[] name = versionName.getBytes(StandardCharsets.UTF_8);
                out.write(name, 0, name.length);
                reply(0x82, out.toByteArray());
                break;
            }
            case 0x03:
            case 0x04:
                configRequests++;
                // light, volume, theme, autoBrightness, angle, speedLimit, adjustSpeed, odb, road name, clock, time left
                reply(0x87, new byte[]{(byte) Math.max(brightness, 0), 0, 0, (byte) (autoBrightness ? 1 : 0), 0, 0,
                        (byte) speedCorrection, (byte) Math.max(packageType, 0), 1, 1, 1});
                break;
            case 0x06:
                heartbeats++;
                break;
            case 0x07:
                timeSettings++;
                hour = integer(p, 0);
                minute = integer(p, 4);
                break;
            case 0x10:
                navigating = true;
                break;
            case 0x11:
                navigating = false;
                break;
            case 0x12:
                turnTarget = integer(p, 0);
                turnType = integer(p, 4);
                turnDistance = integer(p, 8);
                break;
            case 0x13:
                text = new String(p, StandardCharsets.UTF_8);
                texts.add(text);
                break;
            case 0x18:
                distanceStatus = new int[]{integer(p, 0), integer(p, 4), integer(p, 8), integer(p, 12)};
                break;
            case 0x19:
                hidden = new int[]{integer(p, 0), integer(p, 4), integer(p, 8)};
                break;
            case 0x1C:
                packageType = integer(p, 0);
                break;
            case 0x20:
                autoBrightness = p[0] != 0;
                brightness = integer(p, 1);
                break;
            case 0x21:
                brightness = integer(p, 0);
                break;
            case 0x28:
                speedCorrection = integer(p, 0);
                break;
            default:
                break;
        }
    }

    /** Sends one reply frame as notifications of at most 20 bytes, after the write that asked for it. */
    private void reply(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) cmd;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        int chk = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            chk ^= frame[i] & 0xff;
        }
        frame[frame.length - 1] = (byte) chk;
        final BluetoothGatt g = gatt;
        for (int i = 0; i < frame.length; i += 20) {
            final byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            main.post(() -> {
                if (gatt == g && linked) {
                    notify.setValue(chunk);
                    phone.onCharacteristicChanged(g, notify, chunk);
                }
            });
        }
    }

    private static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            out[i * 4] = (byte) (values[i] >>> 24);
            out[i * 4 + 1] = (byte) (values[i] >>> 16);
            out[i * 4 + 2] = (byte) (values[i] >>> 8);
            out[i * 4 + 3] = (byte) values[i];
        }
        return out;
    }

    private static int integer(byte[] p, int offset) {
        return ((p[offset] & 0xff) << 24) | ((p[offset + 1] & 0xff) << 16) | ((p[offset + 2] & 0xff) << 8)
                | (p[offset + 3] & 0xff);
    }
}
