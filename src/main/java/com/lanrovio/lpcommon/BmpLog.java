/*
 * Throttled frame logger: log copies at most about one frame per second into a 10-slot queue. A
 * lazily started BmpLog$MyLoopThread writes the queued frames as JPEG files under lpsdklog/bmp.
 */
package com.lanrovio.lpcommon;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

public class BmpLog {

	static {
		BmpLog.class.getSimpleName();
	}

	ArrayBlockingQueue queue = new ArrayBlockingQueue(10);
	private BmpLog$MyLoopThread loopThread;
	File logDir;
	String logPath;
	private long lastLogTime;

	// Lets BmpLog$SingletonHolder reach the private constructor
	BmpLog(byte unused) {
		this();
	}

	/**
	 * The paths stay null unless LPLog.enabled is already true when the singleton is first built.
	 */
	private BmpLog() {
		if (LPLog.enabled) {
			try {
				this.logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "lpsdklog/bmp/";
				this.logDir = new File(this.logPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void log(byte[] bmpData) {
		if (LPLog.enabled) {
			if (this.loopThread == null || !this.loopThread.isAlive()) {
				this.loopThread = new BmpLog$MyLoopThread(this);
				this.loopThread.start();
			}

			long curTime = System.currentTimeMillis();
			// Frames within 1000 ms of the last accepted one are dropped. For example, calls at 0,
			// 600 and 1200 ms keep the first and the last.
			if (curTime - this.lastLogTime > 1000L) {
				this.lastLogTime = curTime;

				try {
					this.queue.add(Arrays.copyOf(bmpData, bmpData.length));
				} catch (Exception e) {
					// A full queue or a null input empties the whole queue; the timestamp has
					// already advanced.
					this.queue.clear();
				}
			}

		}
	}

	public static BmpLog getInstance() {
		return BmpLog$SingletonHolder.INSTANCE;
	}
}
