package com.honeywell.cardiagnose.utils;

/**
 * Cleans a scanned device code before it is sent to the backend.
 */
public class DeviceValidUtil {

    /**
     * Keeps letters, digits, '-' (HUD names such as C2-Lite-) and '&' (the separator of the four
     * tire ids); every other character is dropped.
     */
    public static String StringFilter(String str) {
        return str.replaceAll("[^A-Za-z0-9&\\-]", "");
    }

    /**
     * Drops spaces, tabs and line breaks.
     */
    public static String replaceBlank(String str) {
        return str.replaceAll("\\s", "");
    }
}
