// Stand-in for four BLE tire-pressure sensors on a car's wheels, advertising their readings to the phone's BLE scanner.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Four sensors (front left, front right, rear left, rear right), each known by the 6-hex-digit code printed on
 * its label. Every {@link #PERIOD_MS} (timed by its own thread), each sensor sends one advertisement with what it
 * measures now, which the phone's radio hands on the main thread to every running scan whose filters match. A
 * sensor's reading can be changed at any time with {@link #set}. Named sensors advertise "TPMS" + wheel + "_" +
 * code; nameless ones are known by the code inside the record.
 */
public final class TireSensors {

    private static final long PERIOD_MS = 250;

    private final String[] codes;
    private final boolean named;
    private final double[] bar = {2.4, 2.4, 2.5, 2.5};
    private final int[] celsius = {25, 25, 25, 25};
    private final int[] battery = {90, 90, 90, 90};
    private final boolean[] leak = new boolean[4];
    private final Handler radio = new Handler(Looper.getMainLooper());
    private Thread thread;
    private volatile boolean running;

    /** Four sensors with these label codes (6 hex digits each), named or nameless. */
    public TireSensors(boolean named, String... codes) {
        this.named = named;
        this.codes = codes.clone();
    }

    /** The code printed on one wheel's sensor label. */
    public String code(int wheel) {
        return codes[wheel];
    }

    /** The text of the set's card, one code per wheel: "FL&FR&RL&RR". */
    public String allCodes() {
        return String.join("&", codes);
    }

    /** What one wheel's sensor measures from now on. */
    public synchronized TireSensors set(int wheel, double bar, int celsius, int battery, boolean leak) {
        this.bar[wheel] = bar;
        this.celsius[wheel] = celsius;
        this.battery[wheel] = battery;
        this.leak[wheel] = leak;
        return this;
    }

    public TireSensors start() {
        running = true;
        thread = new Thread(() -> {
            while (running) {
                radio.post(() -> {
                    for (int wheel = 0; wheel < 4; wheel++) advertise(wheel);
                });
                try {
                    Thread.sleep(PERIOD_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "tire-sensors");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Switches the sensors off: no more advertisements, and none still on its way. */
    public void stop() throws InterruptedException {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread.join();
        }
        radio.removeCallbacksAndMessages(null);
    }

    private void advertise(int wheel) {
        byte[] record = record(wheel);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address(wheel));
        if (named) shadowOf(device).setName("TPMS" + (wheel + 1) + "_" + codes[wheel]);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        // One delivery per callback, as the radio does, however often the app asked to scan with it.
        Set<ScanCallback> heard = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(scanner).getActiveScans()) {
            if (scan.scanCallback() == null || heard.contains(scan.scanCallback())) continue;
            boolean matches = scan.scanFilters() == null || scan.scanFilters().isEmpty();
            if (!matches) {
                for (ScanFilter filter : scan.scanFilters()) matches |= filter.matches(result);
            }
            if (matches && heard.add(scan.scanCallback())) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private String address(int wheel) {
        String c = codes[wheel];
        return "80:EA:CA:" + c.substring(0, 2) + ":" + c.substring(2, 4) + ":" + c.substring(4, 6);
    }

    /**
     * The advertisement and scan response, 62 bytes: flags; the 16-bit service UUID FBB0; manufacturer data
     * 00 01, the sensor's address (its last 3 bytes are the code), pressure in 1/100000 bar and temperature in
     * 1/100 degree C (both 4 bytes, little-endian), battery percent and the leak flag; then the name, if any.
     */
    private synchronized byte[] record(int wheel) {
        byte[] r = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xB0, (byte) 0xFB, 0x13, (byte) 0xFF, 0x00, 0x01,
                (byte) 0x80, (byte) 0xEA, (byte) 0xCA};
        System.arraycopy(head, 0, r, 0, head.length);
        for (int i = 0; i < 3; i++) r[14 + i] = (byte) Integer.parseInt(codes[wheel].substring(2 * i, 2 * i + 2), 16);
        int pressure = (int) Math.round(bar[wheel] * 100000);
        int temperature = celsius[wheel] * 100;
        for (int i = 0; i < 4; i++) {
            r[17 + i] = (byte) (pressure >> (8 * i));
            r[21 + i] = (byte) (temperature >> (8 * i));
        }
        r[25] = (byte) battery[wheel];
        r[26] = (byte) (leak[wheel] ? 1 : 0);
        if (named) {
            byte[] name = ("TPMS" + (wheel + 1) + "_" + codes[wheel]).getBytes(StandardCharsets.US_ASCII);
            r[27] = (byte) (name.length + 1);
            r[28] = 0x09;
            System.arraycopy(name, 0, r, 29, name.length);
        }
        return r;
    }
}
