/*
 * Runs on the logging HandlerThread and appends each message's text to a set of rolling CSV files
 * named logs_0.csv, logs_1.csv and so on inside the log folder.
 */
package com.lanrovio.lpcommon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class LPDiskLogStrategy$WriteHandler extends Handler {
	private final String dirPath;
	private final int maxSize;

	LPDiskLogStrategy$WriteHandler(Looper looper, String dirPath, int maxSize) {
		super(looper);
		this.dirPath = dirPath;
		// The size limit is fixed at 10485760 bytes (10 MiB).
		this.maxSize = 10485760;
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	@Override
	public void handleMessage(Message msg) {
		String content = (String) msg.obj;
		File logDir = new File(this.dirPath);
		if (!logDir.exists()) {
			logDir.mkdirs();
		}

		int i = 0;
		File file = new File(logDir, String.format("%s_%s.csv", "logs", i));

		File logFile;
		// Walks the index up to the first missing file, remembering the last existing one. If that
		// file is under the limit it is appended to; otherwise, or when none exist, the first
		// missing name starts a new file. For example, with logs_0 and logs_1 present and logs_1
		// full, output goes to logs_2.csv.
		for (logFile = null; file.exists(); file = new File(logDir, String.format("%s_%s.csv", "logs", i))) {
			logFile = file;
			++i;
		}

		boolean isExists = logFile != null;
		if (isExists && logFile.length() < (long) this.maxSize) {
			file = logFile;
		}

		FileWriter fileWriter = null;

		try {
			fileWriter = new FileWriter(file, true);
			LPDiskLogStrategy.checkNotNull(fileWriter);
			LPDiskLogStrategy.checkNotNull(content);
			fileWriter.append(content);
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			if (fileWriter != null) {
				try {
					fileWriter.flush();
					fileWriter.close();
				} catch (IOException e1) {

				}
			}
		}

	}
}
