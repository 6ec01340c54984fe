package com.ixvovik.usbmuxd_android.usbmuxd.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.lanrovio.lpcommon.LPLog;

/**
 * Finds the attached USB accessory, asks the user for permission when the app lacks it, and
 * reports connect, failure and detach. w() starts one attempt; reset() forgets the accessory and
 * stops listening, so a later w() starts afresh.
 */
public class USBConnStatusManager {
    static final String ACTION_USB_PERMISSION = "com.ixvovik.usbmuxd_android.USB_PERMISSION";

    private final Context context;
    private final UsbManager usbManager;
    private final IUSBConnStatusChanged changed;
    /** The accessory being opened or open; null when idle. */
    private volatile UsbAccessory accessory;
    private boolean receiverRegistered = false;

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            UsbAccessory current = accessory;
            if (current == null)
                return;
            if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    changed.onUSBConnect(current);
                } else {
                    LPLog.i("USBConnStatusManager", "permission denied");
                    changed.onUSBConnectFailed(current);
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(intent.getAction())) {
                accessory = null;
                changed.onUSBDisconnect();
            }
        }
    };

    public USBConnStatusManager(Context context, UsbManager usbManager, IUSBConnStatusChanged changed) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.usbManager = usbManager;
        this.changed = changed;
    }

    /**
     * Starts: with no accessory attached this fails at once; with permission it connects at once;
     * otherwise the answer to the permission request decides.
     */
    public void w() {
        UsbAccessory[] accessories = usbManager != null ? usbManager.getAccessoryList() : null;
        if (accessories == null || accessories.length == 0) {
            LPLog.i("USBConnStatusManager", "no accessory attached");
            changed.onUSBConnectFailed(null);
            return;
        }
        accessory = accessories[0];
        registerReceiver();
        if (usbManager.hasPermission(accessory)) {
            changed.onUSBConnect(accessory);
        } else {
            Intent intent = new Intent(ACTION_USB_PERMISSION);
            intent.setPackage(context.getPackageName());
            // Mutable, so that the system can add the permission result to it.
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            usbManager.requestPermission(accessory, PendingIntent.getBroadcast(context, 0, intent, flags));
        }
    }

    public void reset() {
        accessory = null;
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                context.unregisterReceiver(usbReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    private void registerReceiver() {
        if (receiverRegistered)
            return;
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, filter);
        }
        receiverRegistered = true;
    }
}
