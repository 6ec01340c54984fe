/*
 * Disk sink for the Logger library. Each log call is posted as a message to a Handler on its own
 * background thread, where LPDiskLogStrategy$WriteHandler writes it. File writes therefore happen
 * one at a time, in posting order, off the caller's thread.
 */
package com.lanrovio.lpcommon;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import com.orhanobut.logger.LogStrategy;

import java.io.File;

public class LPDiskLogStrategy implements LogStrategy {

    private final Handler handler;

    public LPDiskLogStrategy() {
        String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "lpsdklog";
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + directory);
        ht.start();
        handler = new LPDiskLogStrategy$WriteHandler(ht.getLooper(), directory, 1024*1024*10);
    }

    static Object checkNotNull(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        return o;
    }

    @Override
    public void log(int level, String tag, String message) {
        checkNotNull(message);

        // The level travels in what and the text in obj; the writer reads only obj.
        handler.sendMessage(handler.obtainMessage(level, message));
    }
}
