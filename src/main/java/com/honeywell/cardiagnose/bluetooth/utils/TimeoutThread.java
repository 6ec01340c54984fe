/*
 * Counts down a timeout in 500 ms sleeps on its own thread and, unless stopped first, posts one
 * message with the given id to the supplied handler.
 */
package com.honeywell.cardiagnose.bluetooth.utils;

import android.os.Handler;

import com.honeywell.cardiagnose.utils.HoneywellLog;

public class TimeoutThread extends Thread {
    static final String TAG = "TimeoutThread";
    /**
     * Volatile so that stopp or cancel called from another thread reaches the loop, which sees it
     * at the next check, up to 500 ms later.
     */
    public volatile boolean isStop = false;
    private int mTime = 0;
    private int mMessageId = 0;
    private Handler mHandler;

    public TimeoutThread(int time, int messageId, Handler handler) {
        mTime = time;
        mMessageId = messageId;
        mHandler = handler;
    }

    public void stopp() {
        isStop = true;
        HoneywellLog.e(TAG, "TimeoutThread stopp");

    }

    public void run() {

        int i = 0;
        while (!isStop && i < mTime) {
            try {
                HoneywellLog.e(TAG, "TimeoutThread run" + i + ":::" + mTime);
                sleep(500);
                // only count time that was actually slept
                i += 500;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        // Also true when time is 0: the loop never runs and the message goes out at once; with
        // 1200 the loop sleeps three times, about 1500 ms, before firing.
        if (i >= mTime) {
            HoneywellLog.e(TAG, "TimeoutThread time out");
            mHandler.obtainMessage(mMessageId).sendToTarget();
        }

    }

    public void cancel() {
        HoneywellLog.e(TAG, "TimeoutThread cancel");
        isStop = true;
    }

}
