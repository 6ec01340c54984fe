/*
 * Reads a whole file into memory, and formats two version numbers as text.
 */
package com.pelrovan.hudble.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HUDUtils {

    /**
     * 读取文件内容，失败返回null
     */
    public static byte[] readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies 4096-byte chunks until read returns -1, so files of any length are read
            // whole.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            HUDLog.e("HUDUtils", "readFile " + path + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 版本号格式化：主版本.次版本，例如 (1, 5) -> "1.5"
     */
    public static String formatVersion(int major, int minor) {
        // HUDUpdater formats the update file's version bytes with this, and HUDResponseParser
        // formats the HUD's cache reply with it, so the two compare as equal strings.
        return major + "." + minor;
    }
}
