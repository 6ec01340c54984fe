/*
 * File helpers for the BMP log: writing a byte array as a time-named JPEG file inside a folder,
 * and emptying a folder tree.
 */
package com.lanrovio.lpcommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class FileUtils {
	private static final String TAG;

	static {
		TAG = "FileUtils";
	}

	static void writeBytes(String path, byte[] data) {
		if (data != null) {
			FileOutputStream fos = null;

			try {
				File logFile = new File(path);
				if (!logFile.exists()) {
					logFile.mkdirs();
				}

				// The file name is the path followed by the millisecond time, so the path must end
				// with a separator, as BmpLog's logPath does. For example, dir/ becomes
				// dir/<millis>.jpg.
				fos = new FileOutputStream(path + System.currentTimeMillis() + ".jpg");
				fos.write(data);
			} catch (Exception e) {
				LPLog.e(TAG, "writeBmpLog", e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						LPLog.e(TAG, "writeBmpLog close", e);
					}
				}

			}

		}
	}

	static boolean deleteAllFiles(String path) {
		File file = new File(path);
		// Returns false for a missing path or a plain file. Otherwise it returns true only if at
		// least one subdirectory was found; plain files alone give false.
		if (!file.exists()) {
			return false;
		} else if (!file.isDirectory()) {
			return false;
		} else {
			String[] tempList = file.list();
			boolean found = false;

			for (String name : tempList) {
				File temp;
				if (path.endsWith(File.separator)) {
					temp = new File(path + name);
				} else {
					temp = new File(path + File.separator + name);
				}

				if (temp.isFile()) {
					temp.delete();
				}

				// Subdirectories are emptied recursively and then deleted themselves, while the
				// top folder is kept.
				if (temp.isDirectory()) {
					deleteAllFiles(path + "/" + name);

					try {
						String tempDir = path + "/" + name;
						deleteAllFiles(tempDir);
						String filePath = tempDir.toString();
						File myFilePath = new File(filePath);
						myFilePath.delete();
					} catch (Exception e) {
						LPLog.e(TAG, "delAllFile 2", e);
					}
					found = true;
				}
			}

			return found;
		}
	}
}
