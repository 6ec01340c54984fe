package com.honeywell.cardiagnose.utils;

import android.util.Log;

import com.honeywell.cardiagnose.MyApplication;

/**
 * App log: lines reach logcat only in debug builds.
 */
public class HoneywellLog {

    public static void e(String tag, String msg) {
        if (MyApplication.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (MyApplication.isDebug()) {
            Log.d(tag, msg);
        }
    }
}
