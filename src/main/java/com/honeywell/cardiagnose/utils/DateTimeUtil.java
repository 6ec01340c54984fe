package com.honeywell.cardiagnose.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts shown by the screens. Detection times are the upload's UTC TimeStamp, in the form of
 * com.honeywell.obd.utils.DateTimeUtil.getTimeStamp, e.g. "20240131T083005Z".
 */
public class DateTimeUtil {

    private static final String UTC_PATTERN = "yyyyMMdd'T'HHmmss'Z'";

    /**
     * A server UTC time as local "yyyy-MM-dd HH:mm"; text that does not parse is returned as is.
     */
    public static String cUTC2Local(String utcTime) {
        Date date = cUTC2LocalDate(utcTime);
        return date == null ? utcTime : localTimeFormat(date);
    }

    /**
     * A server UTC time as a Date, or null when it does not parse.
     */
    public static Date cUTC2LocalDate(String utcTime) {
        SimpleDateFormat utc = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utc.parse(utcTime);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String localTimeFormat(long time) {
        return localTimeFormat(new Date(time));
    }

    public static String localTimeFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    /**
     * With seconds, for live readings.
     */
    public static String localTimeFormat2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * Empty for no date (a tire's wear not computed yet).
     */
    public static String simpleDateString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String simpleDateMonth(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
    }

    public static String simpleDateMonthEn(Date date) {
        return new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(date);
    }

    public static String longToTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
