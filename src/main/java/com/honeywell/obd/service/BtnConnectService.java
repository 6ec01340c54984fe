/*
 * Runs as a started service that finds a Bluetooth device by its name through discovery and passes
 * it to SppService to connect. startAction delivers the name to onStartCommand, and handleAction
 * registers a system receiver, turns the adapter on or starts discovery, and arms a ten-second
 * timer. The receiver starts discovery once the adapter reports STATE_ON. On the first found
 * device whose name matches, it cancels the timer and stops the search. If no match arrives in
 * time, the timer broadcasts SEARCH_TIMEOUT locally and stops the service.
 */
package com.honeywell.obd.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.honeywell.obd.bluetooth.SppService;

import java.util.Timer;
import java.util.TimerTask;

public class BtnConnectService extends Service {

    private static final String ACTION = "com.honeywell.obd.service.action.FOO";
    private static final String EXTRA_PARAM1 = "com.honeywell.obd.service.extra.PARAM1";

    public static final String CONNECT_SUCCESS = "CONNECT_SUCCESS";
    public static final String CONNECT_ERROR = "CONNECT_ERROR";
    public static final String SEARCH_TIMEOUT = "SEARCH_TIMEOUT";
    public static final String DISCONNECT = "DISCONNECT";
    public static final String STOP = "BtnConnectService_STOP";

    /**
     * The pending search timeout; handleAction cancels any earlier one before creating a new one.
     */
    Timer timer;
    String name;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Non-null while a search is still waiting for its device; the timer task and onDestroy both
     * test it.
     */
    BroadcastReceiver receiver;

    /**
     * The result actions that BtnConnectManage listens for; of these, this class itself sends only
     * SEARCH_TIMEOUT.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECT_ERROR);
        filter.addAction(CONNECT_SUCCESS);
        filter.addAction(DISCONNECT);
        filter.addAction(SEARCH_TIMEOUT);
        return filter;
    }

    public static void startAction(Context context, String name) {
        Log.i("spp", "BtnConnectService  startAction " + name);
        Intent intent = new Intent(context, BtnConnectService.class);
        intent.setAction(ACTION);
        intent.putExtra(EXTRA_PARAM1, name);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may pass a null intent when it restarts the service, and then no search
        // starts.
        if (intent != null) {
            String name = intent.getStringExtra(EXTRA_PARAM1);
            handleAction(name);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts discovery for the device with the given name and schedules a 10 second search timeout.
     */
    private void handleAction(String name) {
        this.name = name;
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        Log.i("spp", "spp====>开始连接" + name);
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            Log.i("spp", "spp====>该设备不支持蓝牙");
        } else {
            // Registered before enable is called, so the later STATE_ON broadcast is caught and
            // discovery starts then.
            initReceiver();
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            } else {
                Log.i("spp", "spp====>开始扫描");
                mBluetoothAdapter.startDiscovery();
            }
        }

        // A second startAction restarts the ten-second window instead of leaving the earlier timer
        // to fire.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; a null receiver means the device was already found, so
                // nothing is cancelled or broadcast.
                if (receiver != null) {
                    Log.i("spp", "spp====>10秒超时 cancelDiscovery");
                    mBluetoothAdapter.cancelDiscovery();
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(SEARCH_TIMEOUT));
                    BtnConnectService.this.stopSelf();
                }
            }
        }, 1000 * 10);
    }

    private void initReceiver() {
        // Drops the receiver of an earlier search so that repeated calls do not leave two
        // registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothDevice.ACTION_FOUND: {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        String name = device.getName();
                        // Devices without a name report null or empty and are skipped.
                        if (!TextUtils.isEmpty(name)) {
                            if (name.equals(BtnConnectService.this.name)) {
                                Log.i("spp", "spp====>准备连接" + device.getName());
                                // initConnect cancels the timer first. The receiver then
                                // unregisters itself and is set to null so onDestroy does not
                                // unregister it a second time, which would throw.
                                initConnect(device);
                                unregisterReceiver(this);
                                receiver = null;
                                mBluetoothAdapter.cancelDiscovery();
                                Log.i("spp", "spp====>停止搜索");
                            }
                        }
                    }
                    break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED: {
                        // Only STATE_ON matters here; it starts the search that handleAction put
                        // off while the adapter was off.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        Log.i("spp", "spp====>蓝牙状态" + state);
                        switch (state) {
                            case BluetoothAdapter.STATE_ON: {
                                mBluetoothAdapter.startDiscovery();
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            BtnConnectService.this.unregisterReceiver(receiver);
        }
    }

    private void initConnect(BluetoothDevice device) {
        // timer is set here: onStartCommand and receivers registered without a handler both run on
        // the main thread, so handleAction has assigned it before any broadcast is handled.
        timer.cancel();
        Log.i("spp", "spp====>连接设备" + device.getName());
        SppService.getInstance().connect(getApplicationContext(), device.getName(), device.getAddress());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
