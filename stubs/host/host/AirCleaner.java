// Stand-in for the C-AIR car air cleaner: a BLE device (service fff0, characteristic fff6) answering the 9-byte frames from the state it keeps.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * Frames are 58 cmd arg 00 00 00 00 01 0D. The phone writes one to the characteristic and then reads the answer
 * from it: 05 sets the fan (arg 0 auto, 1-3 a speed, 4 power on or off) and is echoed; 06 answers the fan speed in
 * byte 3; 26 the PM2.5 reading in byte 3 and the air level in byte 6; 07 the minutes the filter has run, bytes 2-3
 * big-endian. Switched on, it advertises its name to the phone's scans and takes one GATT link.
 */
public final class AirCleaner {

    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");

    /** PM2.5 (0-255), air level (0-9), minutes the filter has run, fan speed (0 auto, 1-3), power. */
    public int pm = 35;
    public int airLevel = 1;
    public int filterMinutes;
    public int speed;
    public boolean on = true;

    private final BluetoothDevice device;
    private BluetoothGatt gatt;

    private AirCleaner(BluetoothDevice device) {
        this.device = device;
    }

    /** Switches the cleaner on in the car, with the phone's Bluetooth on: it advertises as C-AIR from now on. */
    public static AirCleaner switchOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("C0:A1:00:00:00:01");
        shadowOf(device).setName("C-AIR");
        AirCleaner cleaner = new AirCleaner(device);
        shadowOf(device).setGattConnectionInterceptor(cleaner::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return cleaner;
    }

    /** Drops the link, as when the car's power goes off; the phone is told of the disconnection. */
    public void switchOff() {
        if (gatt != null) shadowOf(gatt).notifyDisconnection(device.getAddress());
        gatt = null;
    }

    /** A phone connects: the cleaner offers its service and stands between the link and the phone's callback. */
    private void accept(BluetoothGatt link) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(link);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Link(shadow.getGattCallback()));
        gatt = link;
        shadow.notifyConnection(device.getAddress());
    }

    /** The answer to one frame, or null for a frame the cleaner does not know. */
    private byte[] answer(byte[] frame) {
        if (frame == null || frame.length != 9 || frame[0] != 0x58) return null;
        switch (frame[1]) {
            case 0x05:
                if (frame[2] == 4) {
                    on = !on;
                } else if (frame[2] >= 0 && frame[2] <= 3) {
                    speed = frame[2];
                }
                return frame(0x05, frame[2], 0, 0);
            case 0x06:
                return frame(0x06, 0, speed, 0);
            case 0x26:
                return frame(0x26, 0, pm, airLevel);
            case 0x07:
                return frame(0x07, filterMinutes >> 8, filterMinutes, 0);
            default:
                return null;
        }
    }

    private static byte[] frame(int cmd, int byte2, int byte3, int byte6) {
        return new byte[] {0x58, (byte) cmd, (byte) byte2, (byte) byte3, 0, 0, (byte) byte6, 0x01, 0x0D};
    }

    /** Hands the link's events to the phone; a written frame is acknowledged, then its answer waits to be read. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;

        Link(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] reply = answer(ch.getValue());
            phone.onCharacteristicWrite(g, ch, status);
            if (reply != null) ch.setValue(reply);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            phone.onCharacteristicRead(g, ch, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            phone.onCharacteristicRead(g, ch, value, status);
        }
    }
}
