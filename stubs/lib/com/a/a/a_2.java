// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleManager, scan, connect, notify and write over android.bluetooth.
package com.a.a;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The BLE manager. One instance, shared with {@link com.bluetooth.core.BleManager} (the same object under
 * its public name). Every callback runs on the main thread.
 */
public class a_2 {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter adapter;
    private com.a.a.e.b rule = new com.a.a.e.b.a().a();
    private long connectTimeout = 10000;
    private int reconnectCount = 0;

    private ScanCallback scanCallback;
    private com.a.a.b.i scanListener;
    private final List<com.a.a.c.b> found = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            k();
        }
    };

    /** Links by MAC address, connecting or connected. */
    private final Map<String, Link> links = new HashMap<>();

    protected a_2() {
    }

    public static a_2 a() {
        return com.bluetooth.core.BleManager.getInstance();
    }

    /** init: takes the Bluetooth adapter of the application. */
    public void a(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /** initScanRule */
    public void a(com.a.a.e.b scanRule) {
        rule = scanRule;
    }

    /** scan: reports to the callback until the rule's timeout or k(). */
    public void a(final com.a.a.b.i callback) {
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanCallback != null) {
            callback.a(false);
            return;
        }
        found.clear();
        scanListener = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onScanned(callback, result.getDevice());
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                main.post(scanTimeout);
            }
        };
        scanner.startScan(scanCallback);
        callback.a(true);
        if (rule.getScanTimeout() > 0) {
            main.postDelayed(scanTimeout, rule.getScanTimeout());
        }
    }

    private void onScanned(com.a.a.b.i callback, BluetoothDevice device) {
        if (scanListener != callback) {
            return;
        }
        com.a.a.c.b bleDevice = new com.a.a.c.b(device);
        callback.a(bleDevice);
        if (!rule.matches(bleDevice.a())) {
            return;
        }
        for (com.a.a.c.b d : found) {
            if (d.b().equals(bleDevice.b())) {
                return;
            }
        }
        found.add(bleDevice);
        callback.c(bleDevice);
    }

    /** cancelScan: stops the scan and reports the devices found. */
    public void k() {
        if (scanCallback == null) {
            return;
        }
        main.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
        com.a.a.b.i listener = scanListener;
        scanListener = null;
        listener.a(new ArrayList<>(found));
    }

    /** Asks a running scan to stop; same as k(). */
    public void m() {
        k();
    }

    /** Whether a scan is running. */
    public boolean n() {
        return scanCallback != null;
    }

    /** Connect timeout in ms. */
    public void a(long timeout) {
        connectTimeout = timeout;
    }

    /** How many times a failed connect is tried again before it is reported. */
    public void a(int count) {
        reconnectCount = count;
    }

    /** connect by MAC address. */
    public void a(String mac, com.a.a.b.b callback) {
        callback.a();
        connect(new com.a.a.c.b(adapter.getRemoteDevice(mac)), callback, reconnectCount);
    }

    private void connect(com.a.a.c.b bleDevice, com.a.a.b.b callback, int retriesLeft) {
        Link link = new Link(bleDevice, callback, retriesLeft);
        links.put(bleDevice.b(), link);
        link.gatt = bleDevice.getDevice().connectGatt(context, rule.isAutoConnect(), link, BluetoothDevice.TRANSPORT_LE);
        main.postDelayed(link.timeout, connectTimeout);
    }

    /** notify: turns on notifications of a characteristic of a connected device. */
    public void a(com.a.a.c.b bleDevice, String serviceUuid, String characteristicUuid, com.a.a.b.e callback) {
        Link link = links.get(bleDevice.b());
        BluetoothGattCharacteristic ch = link == null ? null : link.find(serviceUuid, characteristicUuid);
        if (ch == null || !link.gatt.setCharacteristicNotification(ch, true)) {
            callback.a(new com.a.a.d.a(-1, "notify: characteristic not available"));
            return;
        }
        link.notifies.put(ch.getUuid(), callback);
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            callback.c();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.notifies.remove(ch.getUuid());
            callback.a(new com.a.a.d.a(-1, "notify: descriptor write refused"));
        }
    }

    /** write: one packet to a characteristic of a connected device. */
    public void a(com.a.a.c.b bleDevice, String serviceUuid, String characteristicUuid, byte[] data, com.a.a.b.k callback) {
        Link link = links.get(bleDevice.b());
        BluetoothGattCharacteristic ch = link == null ? null : link.find(serviceUuid, characteristicUuid);
        if (ch == null) {
            callback.a(new com.a.a.d.a(-1, "write: characteristic not available"));
            return;
        }
        // The whole array goes out in one write; FastBle by default splits data longer than 20
        // bytes into packets and reports each packet's progress.
        ch.setValue(data);
        // A link holds only one pending write callback, so a second write made before the first is
        // acknowledged takes over the first one's callback; FastBle keeps a callback for each
        // characteristic. There is no operation timeout either: a write or notify that the stack
        // never answers leaves its callback uncalled, where FastBle reports a failure after its
        // operate timeout.
        link.write = callback;
        if (!link.gatt.writeCharacteristic(ch)) {
            link.write = null;
            callback.a(new com.a.a.d.a(-1, "write: refused"));
        }
    }

    /** disconnectAllDevice: each connected device reports an active disconnect. */
    public void o() {
        for (Link link : new ArrayList<>(links.values())) {
            if (link.connected) {
                link.activeDisconnect = true;
                link.gatt.disconnect();
            } else {
                main.removeCallbacks(link.timeout);
                links.remove(link.device.b());
                link.gatt.close();
            }
        }
    }

    /** Stops any scan and drops every link. */
    public void destroy() {
        k();
        o();
    }

    /** One GATT link; its Android callbacks are moved onto the main thread. */
    private class Link extends BluetoothGattCallback {
        final com.a.a.c.b device;
        final com.a.a.b.b callback;
        final int retriesLeft;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        final Map<UUID, com.a.a.b.e> notifies = new HashMap<>();
        com.a.a.b.k write;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    gatt.close();
                    failed(-1, "connect timeout");
                }
            }
        };

        Link(com.a.a.c.b device, com.a.a.b.b callback, int retriesLeft) {
            this.device = device;
            this.callback = callback;
            this.retriesLeft = retriesLeft;
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = connected ? gatt.getService(UUID.fromString(serviceUuid)) : null;
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void failed(int status, String why) {
            main.removeCallbacks(timeout);
            if (links.get(device.b()) != this) {
                return;
            }
            links.remove(device.b());
            if (retriesLeft > 0) {
                connect(device, callback, retriesLeft - 1);
            } else {
                callback.a(device, new com.a.a.d.a(status, why));
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        g.close();
                        if (connected) {
                            connected = false;
                            if (links.get(device.b()) == Link.this) {
                                links.remove(device.b());
                            }
                            callback.a(activeDisconnect, device, g, status);
                        } else {
                            failed(status, "connect failed");
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (connected || links.get(device.b()) != Link.this) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        main.removeCallbacks(timeout);
                        connected = true;
                        callback.a(device, g, status);
                    } else {
                        g.close();
                        failed(status, "service discovery failed");
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    UUID uuid = descriptor.getCharacteristic().getUuid();
                    com.a.a.b.e cb = notifies.get(uuid);
                    if (cb == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.c();
                    } else {
                        notifies.remove(uuid);
                        cb.a(new com.a.a.d.a(status, "notify: descriptor write failed"));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            changed(ch, ch.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            changed(ch, value);
        }

        private void changed(final BluetoothGattCharacteristic ch, byte[] value) {
            final byte[] data = value == null ? new byte[0] : value.clone();
            main.post(new Runnable() {
                @Override
                public void run() {
                    com.a.a.b.e cb = notifies.get(ch.getUuid());
                    if (cb != null) {
                        cb.a(data);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            final byte[] data = ch.getValue();
            main.post(new Runnable() {
                @Override
                public void run() {
                    com.a.a.b.k cb = write;
                    write = null;
                    if (cb == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.a(1, 1, data);
                    } else {
                        cb.a(new com.a.a.d.a(status, "write failed"));
                    }
                }
            });
        }
    }
}
