/*
 * Converts dp to whole pixels using the system display density, adding 0.5 to round: 3dp at
 * density 1.5 gives 5.
 */
package com.honeywell.tire.util;

import android.content.res.Resources;

public class DpUtils {
    public static int dip2px(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
