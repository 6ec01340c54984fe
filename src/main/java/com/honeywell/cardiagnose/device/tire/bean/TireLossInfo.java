/*
 * Pairs a LossData value, which is null until setLosses runs, with a list of TireBean readings.
 * The list starts empty and non-null, and setRecentData replaces it with the caller's list.
 */
package com.honeywell.cardiagnose.device.tire.bean;

import java.util.ArrayList;

/**
 * 胎压漏气
 */
public class TireLossInfo {


    private LossData Losses;

    private ArrayList<TireBean> RecentData = new ArrayList<>();

    public LossData getLosses() {
        return Losses;
    }

    public void setLosses(LossData losses) {
        Losses = losses;
    }

    public ArrayList<TireBean> getRecentData() {
        return RecentData;
    }

    public void setRecentData(ArrayList<TireBean> recentData) {
        RecentData = recentData;
    }

}
