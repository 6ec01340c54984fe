/*
 * Decodes one raw sensor broadcast into a TirePressure by reading fields at fixed byte offsets:
 * MAC address, error flag, battery level, temperature and raw pressure. The raw pressure is turned
 * into bar through div, and setPa then assigns the state band. The input must be at least 27 bytes
 * long, since index 26 is read; shorter arrays throw ArrayIndexOutOfBoundsException.
 */
package com.honeywell.tire.bean;

import com.honeywell.tire.util.ByteUtils;

import java.math.BigDecimal;

public class TirePressurePaser {
    /**
     * 解析数据
     *
     * @param rawData
     * @return
     */
    public static TirePressure PaserData(byte[] rawData) {
        TirePressure mTirePressure;

        byte[] EVtireInfo_changshang = new byte[2];
        byte[] dianliang = new byte[1];
        byte[] tire = new byte[4];
        byte[] temperature = new byte[4];
        byte[] mac = new byte[6];
        //被动广播头
        byte[] header = {(byte) 0xB0, (byte) 0xA1, 0x03, 0x00};
        System.arraycopy(rawData, 7, dianliang, 0, 1);

        System.arraycopy(rawData, 9, EVtireInfo_changshang, 0, 2);
        // Bytes 17 to 20 hold the raw pressure integer, which is divided by 100000 and rounded
        // half-up to two decimals; for example, 235000 becomes 2.35 bar.
        System.arraycopy(rawData, 17, tire, 0, 4);
        // Bytes 21 to 24 hold temperature in hundredths, and the int cast truncates toward zero,
        // so 2599 gives 25.
        System.arraycopy(rawData, 21, temperature, 0, 4);
        // Bytes 4 to 9 form the six-byte sensor address, rendered as hex for setAddress.
        System.arraycopy(rawData, 4, mac, 0, 6);
        mTirePressure = new TirePressure();
        //设置地址
        mTirePressure.setAddress(ByteUtils.bytesToHex(mac));
        // Only the exact value 1 in byte 26 marks the reading as an error; any other value clears
        // the flag.
        if (rawData[26] == 1) {
            mTirePressure.setError(true);
        } else {
            mTirePressure.setError(false);
        }
        //设置电量
        mTirePressure.setPowerLevel(ByteUtils.byteToInt(rawData[25]));
        //设置温度
        mTirePressure.setTempture((int) (ByteUtils.bytesToInt(temperature, 0) / 100f));

        //设置原始值
        double origin = (float) ByteUtils.bytesToInt(tire, 0);
        //设置原始值
        mTirePressure.setOriginalPa(origin);
        //设置胎压
        mTirePressure.setPa(div(origin,100000,2));


        return mTirePressure;
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // new BigDecimal(double) takes the exact binary value of each argument, so rounding
        // applies to that value. For example, div(235000, 100000, 2) returns 2.35, while a divisor
        // of 0 makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }



}
