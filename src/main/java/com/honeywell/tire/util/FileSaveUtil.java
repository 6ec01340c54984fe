/*
 * Appends text lines to files under one external-storage directory and deletes files by path.
 * initDirectory creates the directory and, only when it first creates it, records five build
 * properties in device.txt. writeFile assumes the directory already exists.
 */
package com.honeywell.tire.util;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;

public class FileSaveUtil {
    //文件储存
    public static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/guardinator/tireinfo/";
    public static final String TIRE_FILE = "tire.txt";

    public static void initDirectory() {
        File path = new File(FILE_PATH);
        if (!path.exists()) {
            path.mkdirs();
            writeFile("device.txt", android.os.Build.VERSION.RELEASE);
            writeFile("device.txt", android.os.Build.DISPLAY);
            writeFile("device.txt", android.os.Build.MODEL);
            writeFile("device.txt", android.os.Build.BRAND);
            writeFile("device.txt", android.os.Build.DEVICE);
        }
    }

    public static void writeFile(String fileName, String data) {
        // Each call appends exactly one line. Seeking to the current length keeps earlier content,
        // and the data is encoded with the default charset.
        data = data + "\n";
        try {
            File file = new File(FILE_PATH, fileName);
            RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
            try {
                long fileLength = file.length();
                randomFile.seek(fileLength);
                randomFile.write(data.getBytes());
            } finally {
                randomFile.close();
            }
        } catch (Exception e) {
            // Failures such as a missing directory are only printed, so callers get no signal.
            e.printStackTrace();
        }
    }

    public static void delLogFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
