package com.honeywell.obd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time strings of the SDK. All of them go into URL paths or file names, so they hold no spaces,
 * colons or slashes, except getCurrentTimeSimple, which is only shown.
 */
public class DateTimeUtil {

    /** Now in UTC, e.g. "20240131T083005Z": the TimeStamp of an upload. */
    public static String getTimeStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Today in local time, e.g. "2024-01-31". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now in local time, e.g. "20240131163005". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Now in local time for display, e.g. "16:30:05". */
    public static String getCurrentTimeSimple() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }
}
