/*
 * Turns values stored in bar or degrees Celsius into display strings for the unit codes that the
 * settings screen saves, and returns null for unknown codes. formatPressure keeps float precision
 * and gives one decimal place except for kPa; for example, 2.0 becomes 29.0 psi and 200 kPa.
 */
package com.honeywell.cardiagnose.device.tire;

public class Utils {
    // Units: 0 = bar, 1 = psi, 2 = kPa, 3 = Celsius, 4 = Fahrenheit
    public static String formatPressure(float f, int unit) {
        switch (unit) {
            case 0:
                // String.format without a Locale uses the default locale, so the decimal separator
                // can be a comma.
                return String.format("%.1f", (f));
            case 1:
                return String.format("%.1f", (f * 14.5f));
            case 2:
                return String.format("%.0f", (f * 100));
            case 3:
                return String.format("%.1f", f);
            case 4:
                return String.format("%.1f", (f * 9f / 5f + 32));
            default:
                break;
        }
        return null;
    }

    public static String formatPressureInt(int i, int unit) {
        switch (unit) {
            case 0:
                return i + "";
            case 1:
                return (i * 14.5f) + "";
            case 2:
                return (i * 100) + "";
            case 3:
                return i + "";
            case 4:
                // Integer arithmetic truncates: 21 gives 189 / 5 = 37, and adding 32 gives 69.
                return (i * 9 / 5 + 32) + "";
            default:
                break;
        }
        return null;
    }

    public static String formatTemptureInt(int i, int unit) {
        switch (unit) {
            case 0:
                return i + "";
            case 1:
                return (i * 14.5f) + "";
            case 2:
                return (i * 100) + "";
            case 3:
                return i + "\u2103";
            case 4:
                return (i * 9 / 5 + 32) + "F";
            default:
                break;
        }
        return null;
    }

}
