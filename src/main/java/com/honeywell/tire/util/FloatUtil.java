/*
 * Arithmetic helpers that route doubles through BigDecimal. new BigDecimal(double) keeps the exact
 * binary value, so inputs like 0.1 carry their representation error into the result.
 */
package com.honeywell.tire.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FloatUtil{

    //加法
    public static String add(double d1, double d2) {
        // Formats to two decimals using the default locale's symbols and DecimalFormat's half-even
        // rounding.
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        double d3 = bd1.add(bd2).doubleValue();
        return df.format(d3);
    }

    //减法
    public static double sub(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.subtract(bd2).doubleValue();
    }

    //乘法
    public static double mul(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.multiply(bd2).doubleValue();
    }

    //除法
    public static double div(double d1, double d2, int scale) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        // Rounds half up to scale decimals; a zero divisor throws ArithmeticException.
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //四舍五入
    public static double round(double d, int scale) {
        BigDecimal bd = new BigDecimal(d);
        // Dividing by 1 only applies the scale: round(1.25, 1) gives 1.3.
        return bd.divide(new BigDecimal(1), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
