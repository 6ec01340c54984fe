package com.honeywell.obd.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (SPP, RFCOMM) client of one Bluetooth device, such as an ELM327-style OBD adapter.
 * Text goes out ending in CR; a reply is everything received up to the adapter's '>' prompt,
 * handed on without its CR/LF. All callbacks run on the main thread.
 */
public class BluetoothSPP {
    /** Serial Port Profile. */
    private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final char PROMPT = '>';

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothConnectionListener mConnectionListener;
    private OnDataReceivedListener mDataReceivedListener;
    private boolean isServiceSetup;
    private volatile BluetoothSocket mSocket;
    private volatile OutputStream mOutStream;

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    public interface OnDataReceivedListener {
        /**
         * @param data    the raw bytes before the prompt
         * @param message the same as text, without CR and LF
         */
        void onDataReceived(byte[] data, String message);
    }

    public BluetoothSPP(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        mConnectionListener = listener;
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        mDataReceivedListener = listener;
    }

    public boolean isBluetoothEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void enable() {
        if (mAdapter != null) {
            mAdapter.enable();
        }
    }

    public boolean isServiceAvailable() {
        return isServiceSetup;
    }

    public void setupService() {
        isServiceSetup = true;
    }

    /**
     * Only serial devices (isAndroid false) are served: the link always uses the SPP UUID.
     */
    public void startService(boolean isAndroid) {
    }

    /**
     * Connects on a worker thread; the result comes to the connection listener.
     */
    public void connect(String address) {
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                BluetoothDevice device = mAdapter.getRemoteDevice(address);
                socket = device.createRfcommSocketToServiceRecord(UUID_SPP);
                // Discovery slows a connection down.
                mAdapter.cancelDiscovery();
                socket.connect();
                InputStream in = socket.getInputStream();
                mOutStream = socket.getOutputStream();
                mSocket = socket;
                String name = device.getName();
                mHandler.post(() -> {
                    if (mConnectionListener != null)
                        mConnectionListener.onDeviceConnected(name, address);
                });
                read(socket, in);
            } catch (IOException | RuntimeException e) {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                mHandler.post(() -> {
                    if (mConnectionListener != null)
                        mConnectionListener.onDeviceConnectionFailed();
                });
            }
        }).start();
    }

    /**
     * Frames the stream on the prompt until the link ends; a link lost on the device's side is
     * reported as a disconnection.
     */
    private void read(BluetoothSocket socket, InputStream in) {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try {
            int b;
            while (mSocket == socket && (b = in.read()) != -1) {
                if (b == PROMPT) {
                    byte[] data = reply.toByteArray();
                    reply.reset();
                    String message = new String(data).replace("\r", "").replace("\n", "");
                    mHandler.post(() -> {
                        if (mDataReceivedListener != null)
                            mDataReceivedListener.onDataReceived(data, message);
                    });
                } else {
                    reply.write(b);
                }
            }
        } catch (IOException ignored) {
        }
        // A link closed by disconnect() has been reported there already.
        if (mSocket == socket) {
            mSocket = null;
            mOutStream = null;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            postDisconnected();
        }
    }

    private void postDisconnected() {
        mHandler.post(() -> {
            if (mConnectionListener != null)
                mConnectionListener.onDeviceDisconnected();
        });
    }

    /**
     * @param cr true ends the text with CR, the adapter's command terminator
     */
    public void send(String data, boolean cr) {
        OutputStream out = mOutStream;
        if (out == null)
            return;
        try {
            out.write((cr ? data + "\r" : data).getBytes());
            out.flush();
        } catch (IOException e) {
            // A broken link ends the read loop, which reports it.
        }
    }

    public void disconnect() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mOutStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            postDisconnected();
        }
    }

    public void stopService() {
        disconnect();
        isServiceSetup = false;
    }
}
