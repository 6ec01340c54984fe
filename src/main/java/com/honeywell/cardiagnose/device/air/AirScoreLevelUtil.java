/*
 * Maps air, PM, loss, coolant and voltage readings to color resources resolved through the given
 * Context. Each method picks a resource id by range and then calls getColor.
 */
package com.honeywell.cardiagnose.device.air;

import android.content.Context;

import com.honeywell.cardiagnose.R;

public class AirScoreLevelUtil {

    public static int getAirLevelColor(Context mContext, int airLevel) {
        int colorRes = 0;
        // Only levels 0 to 3 set an id. Any other level leaves it at 0, which is no valid
        // resource, so getColor throws Resources.NotFoundException.
        switch (airLevel) {
            case 0:
                colorRes = R.color.score_progress_5;
                break;
            case 1:
                colorRes = R.color.green;
                break;
            case 2:
                colorRes = R.color.score_progress_3;
                break;
            case 3:
                colorRes = R.color.score_progress_4;
                break;
        }

        return mContext.getResources().getColor(colorRes);
    }

    public static int getPmLevelColor(Context mContext, int pmLevel) {

        int colorRes;
        // Bands: up to 50, negatives included, gives green; 51 to 100 gives score_progress_3; 101
        // to 150 gives score_progress_4; above 150 gives score_progress_5. For example, 120 gives
        // score_progress_4.
        if (pmLevel > 100 && pmLevel <= 150) {
            colorRes = R.color.score_progress_4;
        } else if (pmLevel > 50 && pmLevel <= 100) {
            colorRes = R.color.score_progress_3;
        } else if (pmLevel <= 50) {
            colorRes = R.color.green;
        } else {
            colorRes = R.color.score_progress_5;
        }

        return mContext.getResources().getColor(colorRes);
    }

    public static int getLossColor(Context mContext, float loss) {

        int colorRes;
        // 90 or more gives score_progress_5, 80 up to 90 gives score_progress_3, and anything
        // lower, including NaN, gives white.
        if (loss >= 90) {
            colorRes = R.color.score_progress_5;
        } else if (loss >= 80 && loss < 90) {
            colorRes = R.color.score_progress_3;
        } else {
            colorRes = R.color.white;
        }

        return mContext.getResources().getColor(colorRes);
    }

    public static int getCoolantColor(Context mContext, int coolant) {

        int colorRes;
        // Below 110 gives white, 110 up to 120 gives score_progress_3, and 120 or more gives
        // score_progress_5.
        if (coolant < 110) {
            colorRes = R.color.white;
        } else if (coolant >= 110 && coolant < 120) {
            colorRes = R.color.score_progress_3;
        } else {
            colorRes = R.color.score_progress_5;
        }
        return mContext.getResources().getColor(colorRes);
    }

    public static int getVoltageColor(Context mContext, float voltage) {

        int colorRes;
        // The float is widened to double before comparing. So 10.8f, slightly above the double
        // 10.8, falls into the score_progress_3 band between 10.8 and 11.8, while 12.6 gives
        // green.
        if (voltage <= 10.8) {
            colorRes = R.color.score_progress_5;
        } else if (voltage >= 11.8 && voltage < 14.8) {
            colorRes = R.color.green;
        } else if (voltage >= 14.8) {
            colorRes = R.color.score_progress_5;
        } else {
            colorRes = R.color.score_progress_3;
        }

        return mContext.getResources().getColor(colorRes);
    }
}
