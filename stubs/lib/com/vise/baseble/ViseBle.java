// Stand-in for ViseBle (com.vise.baseble): the BLE client entry point, connect by device or by scanned name, disconnect.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.List;

/** Needs init(Context) first. Callbacks run on the main thread. */
public class ViseBle {
    /**
     * These timeouts are fixed here, whereas the library takes its scan and connect timeouts from
     * its configuration.
     */
    private static final long SCAN_TIMEOUT_MS = 20000;
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static ViseBle instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter adapter;
    private final List<DeviceMirror> mirrors = new ArrayList<>();

    public static synchronized ViseBle getInstance() {
        if (instance == null) {
            instance = new ViseBle();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * There is no check for a device that is already connected, so calling this twice opens a
     * second link, where the library declines to connect a device it already holds.
     */
    public void connect(BluetoothLeDevice bluetoothLeDevice, IConnectCallback connectCallback) {
        final DeviceMirror[] mirror = new DeviceMirror[1];
        mirror[0] = new DeviceMirror(bluetoothLeDevice, connectCallback, new Runnable() {
            @Override
            public void run() {
                mirrors.remove(mirror[0]);
            }
        });
        mirrors.add(mirror[0]);
        mirror[0].connect(context, CONNECT_TIMEOUT_MS);
    }

    /** Scans for the first device advertising exactly this name, then connects to it. */
    public void connectByName(String name, IConnectCallback connectCallback) {
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            connectCallback.onConnectFailure(new BleException("Bluetooth is off or not initialised"));
            return;
        }
        NameScan scan = new NameScan(name, connectCallback, scanner);
        scanner.startScan(scan);
        main.postDelayed(scan, SCAN_TIMEOUT_MS);
    }

    /** A scan for one name; as a Runnable it is the scan's timeout. */
    private class NameScan extends ScanCallback implements Runnable {
        private final String name;
        private final IConnectCallback connectCallback;
        private final BluetoothLeScanner scanner;
        private boolean done;

        NameScan(String name, IConnectCallback connectCallback, BluetoothLeScanner scanner) {
            this.name = name;
            this.connectCallback = connectCallback;
            this.scanner = scanner;
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!done && name.equals(result.getDevice().getName())) {
                        stop();
                        connect(new BluetoothLeDevice(result.getDevice()), connectCallback);
                    }
                }
            });
        }

        @Override
        public void run() {
            if (!done) {
                stop();
                connectCallback.onConnectFailure(new BleException("no device named " + name));
            }
        }

        private void stop() {
            done = true;
            main.removeCallbacks(this);
            scanner.stopScan(this);
        }
    }

    /** Disconnects every device; each connected one reports onDisconnect(true). */
    public void disconnect() {
        for (DeviceMirror mirror : new ArrayList<>(mirrors)) {
            mirror.disconnect();
        }
    }
}
