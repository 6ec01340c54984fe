/*
 * Static helpers that convert between byte arrays, hex text, strings and ints. Each method stands
 * alone and none keeps state. The hex writers differ in letter case: bytesToHex and
 * bytesToHexString emit uppercase, toHexString1 lowercase.
 */
package com.honeywell.tire.util;

public class ByteUtils {
    final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    //字节数组转换成十六进制字符串
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns the signed byte into 0..255, so (byte)-1 becomes 255 and
            // maps to "FF" instead of indexing with a negative value.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static int bytesToInt(byte b[], int pos) {
        // Little-endian: b[pos] is the lowest byte, so {1,0,0,0} gives 1. Four bytes are needed
        // from pos or the array access throws.
        return b[pos] & 0xff | (b[pos+1] & 0xff) << 8 | (b[pos+2] & 0xff) << 16 | (b[pos+3] & 0xff) << 24;
    }

    public static int bytesToInt2(byte b[], int pos) {
        // Big-endian counterpart: {0,0,0,1} from pos gives 1.
        return (b[pos] & 0xff) << 24 | (b[pos+1] & 0xff) << 16 | (b[pos+2] & 0xff) << 8 | (b[pos+3] & 0xff);
    }

    /**
     * 字符串2十六进制
     */
    public static String str2HexStr(String str) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // getBytes uses the platform default charset, so the hex output for non-ASCII text depends
        // on it.
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转化成二进制字节数组
     */
    public static byte[] hexStringToByte(String hexString) {

        // An odd trailing character is dropped by the integer division. Only uppercase digits are
        // looked up; for example "A5" gives (10<<4)|5 = 0xA5.
        byte[] baKeyword = new byte[hexString.length() / 2];
        char[] chars = hexString.toCharArray();
        for (int i = 0; i < baKeyword.length; i++) {
            int high = toByte(chars[2 * i]) << 4;
            byte low = (byte) (toByte(chars[2 * i + 1]));
            baKeyword[i] = (byte) (high | low);
        }
        return baKeyword;
    }

    /**
     * 十六进制字符转换为对应数值
     */
    private static int toByte(char c) {

        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
    }

    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Integer.toHexString gives a single digit below 0x10, so a zero is padded in front:
            // 0x0A becomes "0A".
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    public static String toHexString1(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            buffer.append(toHexString1(b[i]));
        }
        return buffer.toString();
    }

    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++) {
            // Each pair becomes high*16+low, so "41" gives 65. The bytes are then decoded with the
            // default charset.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * 16进制字符串转化成字符串
     */
    public static String toStringHex(String hex) {
        byte[] baKeyword = new byte[hex.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // A pair that does not parse as hex is logged, and its byte stays 0.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(

                        hex.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If decoding fails, hex still holds the input, and that input is returned unchanged.
        try {
            hex = new String(baKeyword, "utf-8");// 使用指定的字符集解码指定的字节数组来构造新的字符串
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hex;
    }

    public static int byteToInt(byte src) {
        // Unsigned view of the byte: -1 gives 255.
        return src & 0xff;
    }

    public static byte intToByte(int src) {
        // Keeps only the low eight bits: 300 gives 44.
        return (byte) src;
    }
}
