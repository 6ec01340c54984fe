/*
 * Helpers that judge raw response strings and pull numbers out of them; getValid does the parsing
 * that voltagePid and isValidNew rely on.
 */
package com.honeywell.obd.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PidUtils {

    public static final String NO_DATA = "NO DATA";

    /**
     * Picks a command string from two voltage readings, each parsed by getValid, where 0 means no
     * reading. E.g. "12.5" and "9.8" differ by 2.7, which is above 2, so "AT RV"; "12.5" and ""
     * give "01 42"; two unreadable values give an empty string.
     */
    public static String voltagePid(String one, String two) {
        Double tOne = getValid(one);
        Double tTwo = getValid(two);
        if(tOne != 0 && tTwo!=0){//两次收到的电压都不为0
            if(Math.abs(tOne - tTwo) > 2){//如果差值超过2
                return "AT RV";
            } else {
                return "01 42";
            }
        }else if(tTwo != 0){//只有一次收到电压数据
            return "AT RV";
        }else if(tOne != 0){//只有一次没收到电压数据
            return "01 42";
        } else {
            return "";
        }
    }

    public static boolean isValidNew(String s) {
        // Also rejects zero and negative values, since getValid returns 0 for anything it cannot
        // parse.
        return !TextUtils.isEmpty(s) &&  getValid(s) > 0 && !s.contains(NO_DATA);
    }

    public static boolean isValid(String s) {
        return !TextUtils.isEmpty(s) && !s.contains(NO_DATA);
    }

    public static boolean isValidOxygen(String s) {
        if (TextUtils.isEmpty(s) || s.contains(NO_DATA)) {
            return false;
        }else {
            // Spaces are removed first, so "41 14 00 00 00 00 00" becomes "41140000000000", which
            // ends in ten zeros and is rejected.
            s=s.replace(" ","");
            if (s.endsWith("0000000000")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 判断字符串是否为数值
     *
     * @param str 字符串数值
     * @return 是否为数值
     */
    public static boolean isDouble (String str){
        if (null == str || "".equals(str)) {
            return false;
        }
        // An optional sign, then a decimal number with at most one dot and at least one digit,
        // so Double.valueOf can parse every match.
        Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
        return pattern.matcher(str).matches();
    }

    /**
     * 获取可能有效的数据
     *
     * @param s 原字符串
     */
    public static double getValid(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            // Returns the first numeric segment between "&&" separators, e.g. "abc&&12.6" gives
            // 12.6. Failing that, the whole string must be numeric, so "12.6V" gives 0.
            if (s.contains("&&")) {
                String[] re = s.split("&&");
                for (String r : re) {
                    if (isDouble(r)) {
                        return Double.valueOf(r);
                    }
                }
            }
            if (isDouble(s)) {
                return Double.valueOf(s);
            }
            return 0;
        }
    }
}
