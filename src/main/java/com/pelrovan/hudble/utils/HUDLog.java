package com.pelrovan.hudble.utils;

import android.util.Log;

/**
 * SDK log. Debug lines show only when IS_DEBUG is set (HUDBluetoothSDK.setDebug); errors always.
 */
public class HUDLog {
    public static boolean IS_DEBUG = false;

    public static void d(String tag, String msg) {
        if (IS_DEBUG)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
