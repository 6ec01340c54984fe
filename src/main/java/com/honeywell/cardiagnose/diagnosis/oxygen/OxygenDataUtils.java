/*
 * Computes summary statistics for paired readings. addListData splits each "x&&y" string and
 * appends both parts to one flat list. getResult splits that list into first values and second
 * values and computes, for each, the population standard deviation, the average rounded to three
 * decimals and the number of changes between neighbouring readings. It returns six values joined
 * by "&&" in the order std1, std2, avg1, avg2, changes1, changes2. testOxygen runs this on a fixed
 * sample.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import com.honeywell.cardiagnose.utils.HoneywellLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OxygenDataUtils {

    /**
     * Each list holds flattened pairs: the first value at index 2k and the second at 2k + 1, as
     * appended by addListData.
     */
    private List<String> oxygenFirstStrings = new ArrayList<String>();
    private List<String> oxygenSecondStrings = new ArrayList<String>();
    private List<String> oxygenThirdStrings = new ArrayList<String>();
    private List<String> oxygenForthStrings = new ArrayList<String>();
    private List<String> oxygenFifthStrings = new ArrayList<String>();
    private List<String> oxygenSixStrings = new ArrayList<String>();
    private List<String> oxygenSevenStrings = new ArrayList<String>();
    private List<String> oxygenEightStrings = new ArrayList<String>();
    private List<String> oxygenNineStrings = new ArrayList<String>();
    private List<String> oxygenTenStrings = new ArrayList<String>();
    private List<String> oxygenElevenStrings = new ArrayList<String>();
    private List<String> oxygenTwelveStrings = new ArrayList<String>();
    private List<String> oxygenThirteenStrings = new ArrayList<String>();
    private List<String> oxygenFourteenStrings = new ArrayList<String>();
    private List<String> oxygenFifteenStrings = new ArrayList<String>();
    private List<String> oxygenSixteenStrings = new ArrayList<String>();

    /**
     * oxygenFirstStrings is a field, so each call appends twelve more pairs to the ones already
     * there. Any exception returns an empty string.
     */
    public String testOxygen() {
        try {
            addListData(oxygenFirstStrings, "2&&23");
            addListData(oxygenFirstStrings, "2.3&&24");
            addListData(oxygenFirstStrings, "2.3&&25");
            addListData(oxygenFirstStrings, "2.6&&26");
            addListData(oxygenFirstStrings, "2.8&&25");
            addListData(oxygenFirstStrings, "2.9&&23");
            addListData(oxygenFirstStrings, "2.4&&24");
            addListData(oxygenFirstStrings, "3.1&&25");
            addListData(oxygenFirstStrings, "1.1&&26");
            addListData(oxygenFirstStrings, "1.2&&27");
            addListData(oxygenFirstStrings, "1.2&&28");
            addListData(oxygenFirstStrings, "1.2&&29");
            String s = getResult(oxygenFirstStrings, true, "01 14");
            return s;
        } catch (Exception e) {
            return "";
        }
    }

    public void addListData(List<String> strings, String s) throws Exception {
        String[] array = s.split("&&");
        if (array.length < 2) return;//长度异常，说明这次没有数据或者只有0
        // Only the first two parts are kept; "1&&2&&3" adds "1" and "2".
        strings.add(array[0]);
        strings.add(array[1]);
    }

    public String getResult(List<String> strings, boolean flag, String testId) {
        try {
            // getEvenData takes the first value of each pair and getOddData the second.
            List<String> first = getEvenData(strings);
            List<String> second = getOddData(strings);
            for (String string : first) {
                HoneywellLog.e("======", "############:" + testId + "::::" + string);
            }
            // An empty list yields -5.0 from getStandardDevition.
            String a = String.valueOf(getStandardDevition(first));
            String b = String.valueOf(getStandardDevition(second));
            double c = getAverage(first);
            double d = getAverage(second);
            int e = getJumpTimes(first, flag);
            int f = getJumpTimes(second, flag);
            HoneywellLog.e("======", "############:first:" + a);
            HoneywellLog.e("======", "############:second:" + b);
            HoneywellLog.e("======", "############:third:" + c);
            HoneywellLog.e("======", "############:forth:" + d);
            HoneywellLog.e("======", "############:fifth:" + e);
            HoneywellLog.e("======", "############:sixth:" + f);
            return a + "&&" + b + "&&" + c + "&&" + d + "&&" + e + "&&" + f;
        } catch (Exception e) {
            // Any failure, for example a part that Float.parseFloat cannot read, yields six -5.0
            // fields in the same layout.
            return -5.0 + "&&" + -5.0 + "&&" + -5.0 + "&&" + -5.0 + "&&" + -5.0 + "&&" + -5.0;
        }
    }

    private String setDemoData() {
        return 2 + "&&"
                + 3 + "&&"
                + 5.0 + "&&"
                + 9.0 + "&&"
                + 15 + "&&"
                + 30;

    }

    //判断偶数位数据循环

    public List<String> getOddData(List<String> listData) throws Exception {
        List<String> dataList = new ArrayList<String>();
        // Positions are counted from 1 and the even ones are kept, which are indices 1, 3, 5 and
        // so on: [a, b, c, d] gives [b, d].
        for (int i = 1; i <= listData.size(); i++) {
            if (i % 2 == 0) {
                dataList.add(listData.get(i - 1));
            }
        }
        return dataList;
    }

    //判断奇数位数据循环

    public List<String> getEvenData(List<String> listData) throws Exception {
        List<String> dataList = new ArrayList<String>();
        // Odd 1-based positions, which are indices 0, 2, 4 and so on: [a, b, c, d] gives [a, c].
        for (int i = 1; i <= listData.size(); i++) {
            if (i % 2 != 0) {
                dataList.add(listData.get(i - 1));
            }
        }

        return dataList;
    }

    //获取跳动次数

    private static int getJumpTimes(List<String> listData, boolean xxx) {
        int a = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (i == 0) {
                continue;
            }
            // Counts neighbouring readings whose absolute difference, rounded to three decimals,
            // is at least 0.001. 2.3 to 2.3 is not counted; 2.3 to 2.6 is. A list of n readings
            // gives at most n - 1 changes.
            float v = Math.abs(Float.parseFloat(listData.get(i)) - Float.parseFloat(listData.get(i - 1)));
            // Locale.US forces a '.' decimal separator so that parseFloat can read the formatted
            // text back.
            float b = Float.parseFloat(String.format(Locale.US, "%.3f", v));
            if (b >= 0.001F) a++;
        }
        System.out.println(a);
        return a;
    }

    //获取标准差

    public float getStandardDevition(List<String> listData) {
        int a = listData.size();
        if (a == 0) return -5.0f;
        float result = 0f;
        for (int i = 0; i < a; i++) {
            // Population deviation: each squared difference is taken from the rounded average and
            // the sum is divided by n, not n - 1. For [1, 3]: the average is 2, the sum is 2, 2 /
            // 2 = 1, and sqrt gives 1.
            result += (Float.parseFloat(listData.get(i)) - getAverage(listData)) * (Float.parseFloat(listData.get(i)) - getAverage(listData));
        }
        return (float) Math.sqrt(result / a);
    }

    //获取平均值

    public float getAverage(List<String> listData) {
        int a = listData.size();
        float result = 0f;
        if (a == 0) {
            return 0;
        }
        for (int i = 0; i < listData.size(); i++) {
            result += Float.parseFloat(listData.get(i));
        }
        System.out.print("sum" + result);
        // Rounds half up to three decimals. For [1, 2, 2]: 5 / 3 = 1.6666… becomes 1.667.
        BigDecimal b = new BigDecimal(result / a);
        return b.setScale(3, RoundingMode.HALF_UP).floatValue();
    }

}
