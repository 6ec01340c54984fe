// Stand-in for ViseBle (com.vise.baseble): DeviceMirror, one GATT link with its bound write and read channels.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

/**
 * A GATT link. Android's callbacks and the app's writes are moved onto the main thread, where all the
 * state lives; the last channel bound for each use (write, read) is the one used.
 */
public class DeviceMirror {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothLeDevice device;
    private final IConnectCallback connectCallback;
    private final Runnable onDone;
    private BluetoothGatt gatt;
    private boolean connected;
    private boolean finished;
    private boolean activeDisconnect;
    private BluetoothGattChannel writeChannel;
    private IBleCallback writeCallback;
    private BluetoothGattChannel readChannel;
    private IBleCallback readCallback;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!connected && !finished) {
                gatt.close();
                fail("connect timeout");
            }
        }
    };

    /** onDone runs once when the link ends (failure or disconnect). */
    public DeviceMirror(BluetoothLeDevice device, IConnectCallback connectCallback, Runnable onDone) {
        this.device = device;
        this.connectCallback = connectCallback;
        this.onDone = onDone;
    }

    /**
     * The connect is tried only once and the first failure is reported, whereas the library can
     * retry a failed or timed-out connect as its configuration allows.
     */
    public void connect(Context context, long timeoutMs) {
        gatt = device.getDevice().connectGatt(context, false, gattCallback);
        main.postDelayed(timeout, timeoutMs);
    }

    public void disconnect() {
        if (connected) {
            activeDisconnect = true;
            gatt.disconnect();
        } else if (!finished) {
            gatt.close();
            fail("connect cancelled");
        }
    }

    private void fail(String why) {
        finished = true;
        main.removeCallbacks(timeout);
        onDone.run();
        connectCallback.onConnectFailure(new BleException(why));
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    /**
     * Only one channel per use is kept, and binding another replaces it, whereas the library keeps
     * bound channels and their callbacks in maps keyed by service and characteristic.
     */
    public void bindChannel(IBleCallback bleCallback, BluetoothGattChannel channel) {
        if (channel.getPropertyType() == PropertyType.PROPERTY_WRITE) {
            writeChannel = channel;
            writeCallback = bleCallback;
        } else {
            readChannel = channel;
            readCallback = bleCallback;
        }
    }

    /** Writes to the bound write channel; the write callback gets the bytes once the device acknowledges. */
    public void writeData(final byte[] data) {
        // Writes have no time limit or retry here, unlike the library's configured operation
        // timeout and repeat count, so a write the device never acknowledges leaves the write
        // callback silent.
        main.post(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic ch = writeChannel == null ? null : writeChannel.getCharacteristic();
                if (ch == null) {
                    if (writeCallback != null) {
                        writeCallback.onFailure(new BleException("no write channel"));
                    }
                    return;
                }
                ch.setValue(data);
                if (!gatt.writeCharacteristic(ch) && writeCallback != null) {
                    writeCallback.onFailure(new BleException("write refused"));
                }
            }
        });
    }

    /** Reads the bound read channel; the read callback gets the bytes. */
    public void readData() {
        // Reads have no time limit either, so a read the device never answers never reaches the
        // read callback, where the library's operation timeout would end it.
        main.post(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic ch = readChannel == null ? null : readChannel.getCharacteristic();
                if (ch == null) {
                    if (readCallback != null) {
                        readCallback.onFailure(new BleException("no read channel"));
                    }
                    return;
                }
                if (!gatt.readCharacteristic(ch) && readCallback != null) {
                    readCallback.onFailure(new BleException("read refused"));
                }
            }
        });
    }

    private void result(final IBleCallback callback, final BluetoothGattChannel channel, final byte[] value, final int status) {
        final byte[] data = value == null ? new byte[0] : value.clone();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onSuccess(data, channel, device);
                } else {
                    callback.onFailure(new BleException("gatt status " + status));
                }
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        g.close();
                        if (connected) {
                            connected = false;
                            finished = true;
                            onDone.run();
                            connectCallback.onDisconnect(activeDisconnect);
                        } else {
                            fail("connect failed, status " + status);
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
                    if (connected || finished) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        main.removeCallbacks(timeout);
                        connected = true;
                        connectCallback.onConnectSuccess(DeviceMirror.this);
                    } else {
                        g.close();
                        fail("service discovery failed, status " + status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            result(writeCallback, writeChannel, ch.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            result(readCallback, readChannel, ch.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            result(readCallback, readChannel, value, status);
        }
    };
}
