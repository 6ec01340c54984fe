/*
 * Lets a caller start a Bluetooth link to a named device and hear the outcome through one
 * Callback. The constructor registers a local receiver for the actions in
 * BtnConnectService.getIntentFilter, and cancel removes it again. connect searches through
 * BtnConnectService, while connectNoDiscovery hands a known address straight to SppService;
 * innerReceiver turns the resulting local broadcasts into Callback calls.
 */
package com.honeywell.obd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.honeywell.obd.bluetooth.SppService;

public class BtnConnectManage {

    /**
     * Holds the callback from the latest connect or setCallback; each broadcast goes to whichever
     * one is current when it arrives.
     */
    private Callback callback;

    public BtnConnectManage(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(innerReceiver, BtnConnectService.getIntentFilter());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void connect(Context context, String name, Callback callback) {
        Log.i("spp", "BtnConnectManage connect" + name);
        // When SppService already reports a connection in progress to a device equal to this name,
        // success is reported at once and the stored callback is left as it was, so later
        // broadcasts still reach the earlier one.
        if (SppService.getInstance().isIsConnecting() && SppService.getInstance().getDevice().equals(name)) {
            callback.onSuccess();
            return;
        }
        this.callback = callback;
        BtnConnectService.startAction(context, name);
    }

    public void connectNoDiscovery(Context context, String name, String address, Callback callback) {
        // Same shortcut as connect, except that the device is compared with the address rather
        // than the name.
        if (SppService.getInstance().isIsConnecting() && SppService.getInstance().getDevice().equals(address)) {
            callback.onSuccess();
            return;
        }
        this.callback = callback;
        SppService.getInstance().connect(context, name, address);
    }

    private BroadcastReceiver innerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BtnConnectService.CONNECT_SUCCESS:
                    // callback can still be null if a broadcast arrives before any connect or
                    // setCallback.
                    if (callback != null) callback.onSuccess();
                    break;
                case BtnConnectService.CONNECT_ERROR:
                    if (callback != null) callback.onError();
                    break;
                case BtnConnectService.SEARCH_TIMEOUT:
                    if (callback != null) callback.onSearchTimeout();
                    break;
                case BtnConnectService.DISCONNECT:
                    if (callback != null) callback.onDisconnect();
                    break;
            }
        }
    };

    public void cancel(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(innerReceiver);
    }

    public interface Callback {
        void onSuccess();

        void onError();

        void onSearchTimeout();

        void onDisconnect();
    }
}
