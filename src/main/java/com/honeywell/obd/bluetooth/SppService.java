/*
 * Keeps one Bluetooth serial link to an OBD adapter and runs one command request at a time over
 * it. connect builds a fresh BluetoothSPP link and registers listeners that report connection
 * state as local broadcasts and send the setup commands once connected. send stores the pending
 * pid and callback, restarts a ten-second timer and writes the command. Each received message goes
 * to onPidResult, which checks it against the pending pid, retries on error text and reports
 * through the callback. init must be given a context first, or no broadcasts are sent.
 */
package com.honeywell.obd.bluetooth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.honeywell.obd.bean.SDKError;
import com.honeywell.obd.callback.PidCallBack;

public class SppService {
    @SuppressLint("StaticFieldLeak")
    private static SppService instance;
    private String pid;
    private PidCallBack pidCallBack;
    private Context context;
    private BluetoothSPP spp;
    /**
     * Counts consecutive error, searching or stopped replies for the pending pid, and is reset to
     * 0 whenever a final answer is reported.
     */
    private int numInvalid = 0;
    private String mDevice = "";

    /**
     * Static and set only by the listener callbacks: true after onDeviceConnected, false after a
     * disconnect or failed connection.
     */
    private static boolean isConnecting;

    /**
     * Sent in this order as soon as the link connects.
     */
    String[] initPids = {"at ws", "at sp 00", "at h0"};


    private SppService() {
    }

    public static SppService getInstance() {
        if (instance == null) {
            synchronized (SppService.class) {
                if (instance == null) {
                    instance = new SppService();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }


    public synchronized boolean isIsConnecting() {
        return isConnecting;
    }

    public String getDevice() {
        return mDevice;
    }

    public synchronized void disconnect() {
        if (spp != null) {
            spp.disconnect();
            spp.stopService();
        }
        mDevice = "";
    }

    public synchronized void connect(Context context, String device, String address) {
        // mDevice holds the name reported by onDeviceConnected, so a repeat call for the same
        // connected device name is ignored.
        if (isIsConnecting() && mDevice != null && mDevice.equals(device))
            return;
        if (spp != null) {
            disconnect();
        }
        spp = new BluetoothSPP(context);
        spp.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            public void onDeviceConnected(String name, String address) {
                Log.i("123","设备连接"+name+address);
                isConnecting = true;
                mDevice = name;
                initConnectionSuccess();
                Log.i("spp","spp====>连接成功");
                // Send the adapter initialisation commands
                for (int i = 0; i < initPids.length; i++) {
                    spp.send(initPids[i], true);
                }
            }

            public void onDeviceDisconnected() {
                Log.i("spp","spp====>连接断开onDeviceDisconnected");
                isConnecting = false;
                initDisConnection();
            }

            public void onDeviceConnectionFailed() {
                Log.i("spp","spp====>连接失败onDeviceConnectionFailed");
                isConnecting = false;
                initConnectionError();
            }
        });
        // With Bluetooth off, the adapter is asked to enable and an error is broadcast at once; no
        // connection is attempted in this call.
        if (!spp.isBluetoothEnabled()) {
            spp.enable();
            initConnectionError();
        } else {
            if (!spp.isServiceAvailable()) {
                spp.setupService();
                spp.startService(false);
                spp.connect(address);
            }
        }


        // Every message the link receives is passed to onPidResult, whatever request is pending.
        spp.setOnDataReceivedListener((data, message) -> {
            onPidResult(message);
        });
    }

    private void onPidResult(String result) {

        // Replies that arrive with no request pending are dropped.
        if (pidCallBack == null || TextUtils.isEmpty(pid)) {
            return;
        }
        Log.e("123", "onPidResult " + this.pid + " obd " + result);
        if (!result.contains("ERROR") && !result.contains("SEARCHING") && !result.contains("STOPPED")) {
            // A clean reply that does not contain the pid text is reported as "NO DATA" rather
            // than passed on.
            if (result.contains(pid)) {
                this.numInvalid = 0;
                timer.cancel();
                pidCallBack.onPidCallBack(result);
            } else {
                this.numInvalid = 0;
                timer.cancel();
                pidCallBack.onPidCallBack("NO DATA");
            }
        } else {
            // Retry up to two times before giving up
            if (numInvalid == 2) {
                this.numInvalid = 0;
                timer.cancel();
                pidCallBack.onPidCallBack("NO DATA");
            } else {
                this.numInvalid++;
                Log.e("123", pid + "retry " + numInvalid);
                send(pid, pidCallBack);
            }


        }
    }

    /**
     * Ten-second timeout with unused ticks; if no final reply cancels it first, onFinish reports
     * "NO DATA" to the last stored callback.
     */
    private CountDownTimer timer = new CountDownTimer(10 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            numInvalid = 0;
            Log.i("123", "超时");
            if (pidCallBack != null) {
                pidCallBack.onPidCallBack("NO DATA");
            }
        }
    };

    /**
     * Receivers must register for these exact action strings; nothing is sent before init supplies
     * a context.
     */
    private void initConnectionError() {
        if (context == null)
            return;
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("CONNECT_ERROR"));
    }

    private void initConnectionSuccess() {
        if (context == null)
            return;
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("CONNECT_SUCCESS"));
    }

    private void initDisConnection() {
        if (context == null)
            return;
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("DISCONNECT"));
    }

    /**
     * Rejects an empty pid with a null error and a disconnected link with a connect error;
     * otherwise replaces any pending request with this one.
     */
    public void send(String pid, PidCallBack pidCallBack) {
        if (TextUtils.isEmpty(pid)) {
            if (pidCallBack != null) {
                pidCallBack.onError(SDKError.nullError());
            }
            return;
        }
        if (isIsConnecting()) {
            timer.cancel();
            this.pid = pid;
            this.pidCallBack = pidCallBack;
            timer.start();
            spp.send(pid, true);
        } else {
            if (pidCallBack != null) {
                pidCallBack.onError(SDKError.connectError());
            }
        }
    }
}
