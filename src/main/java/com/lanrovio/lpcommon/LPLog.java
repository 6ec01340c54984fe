/*
 * Static front for the Logger library. init installs a console adapter and, when enabled, a CSV
 * disk adapter backed by LPDiskLogStrategy. Every logging method does nothing until init has
 * succeeded. The enabled flag is also read by BmpLog to decide whether frames are logged.
 */
package com.lanrovio.lpcommon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.Iterator;
import java.util.Set;

public class LPLog {

	/**
	 * Set only by the first successful init.
	 */
	static boolean enabled;
	private static boolean initialized;
	private static boolean loggerPresent;

	static {
		// Checks by name whether the Logger library is on the classpath. Without it, init only
		// warns and nothing is ever logged.
		try {
			Class.forName("com.orhanobut.logger.Logger");
			loggerPresent = true;
		} catch (ClassNotFoundException e) {
			loggerPresent = false;
		}

	}

	private LPLog() {
	}

	public static void init(boolean enabled) {
		if (!loggerPresent) {
			Log.w("LPSDK", "LPLog can't be inited. please add 'com.orhanobut:logger:2.2.0' in the build.gradle");
		} else if (!initialized) {
			initialized = true;
			Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("LPSDK").methodCount(0).methodOffset(0).showThreadInfo(false).build()));
			LPLog.enabled = enabled;
			if (enabled) {
				FormatStrategy logFormatStrategy = CsvFormatStrategy.newBuilder().tag("LPSDK").logStrategy(new LPDiskLogStrategy()).build();
				Logger.addLogAdapter(new LPLog$1(logFormatStrategy));
			}

		}
	}

	public static void v(String tag, String msg) {
		if (initialized) {
			// Levels 2 to 6 match android.util.Log's VERBOSE, DEBUG, INFO, WARN and ERROR.
			Logger.log(2, tag, msg, null);
		}
	}

	public static void v(String tag, String msg, Throwable th) {
		if (initialized) {
			Logger.log(2, tag, msg, th);
		}
	}

	public static void printIntent(String tag, String methodName, Intent intent) {
		if (initialized) {
			Bundle dataBundle = intent.getExtras();
			if (dataBundle != null) {
				Set<String> keyBundle = dataBundle.keySet();
				Iterator iterator = keyBundle.iterator();

				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					// Each extra is logged as one info line, such as "onCreate ---> [id] : 5". An
					// intent without extras logs nothing.
					i(tag, methodName + " ---> [" + key + "] : " + dataBundle.get(key));
				}
			}

		}
	}

	public static void printBundle(String tag, String methodName, Bundle bundle) {
		if (initialized) {
			if (bundle != null) {
				Set<String> keyBundle = bundle.keySet();
				Iterator iterator = keyBundle.iterator();

				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					// Uses the same format as printIntent but at debug level; a null bundle logs
					// nothing.
					d(tag, methodName + " ---> [" + key + "] : " + bundle.get(key));
				}
			}

		}
	}

	public static void d(String tag, String msg) {
		if (initialized) {
			Logger.log(3, tag, msg, null);
		}
	}

	public static void d(String tag, String msg, Throwable th) {
		if (initialized) {
			Logger.log(3, tag, msg, th);
		}
	}

	public static void i(String tag, String msg) {
		i(tag, msg, null);
	}

	public static void i(String tag, String msg, Throwable th) {
		if (initialized) {
			Logger.log(4, tag, msg, th);
		}
	}

	public static void w(String tag, String msg) {
		w(tag, msg, null);
	}

	public static void w(String tag, String msg, Throwable th) {
		if (initialized) {
			Logger.log(5, tag, msg, th);
		}
	}

	public static void w(String tag, Throwable th) {
		if (initialized) {
			// Logs the throwable with an empty message.
			Logger.log(5, tag, "", th);
		}
	}

	public static void e(String tag, String msg) {
		e(tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable th) {
		if (initialized) {
			Logger.log(6, tag, msg, th);
		}
	}
}
