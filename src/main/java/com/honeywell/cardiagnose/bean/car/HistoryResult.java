/*
 * Response wrapper carrying a list of past score items on top of the common BaseBean fields.
 */
package com.honeywell.cardiagnose.bean.car;

import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.bean.user.BaseBean;

import java.util.ArrayList;

/**
 * 历史记录返回结果
 */
public class HistoryResult extends BaseBean {

    /**
     * Gson fills this from the JSON key "Data"; it stays null when that key is absent.
     */
    private ArrayList<ScoreItem> Data;

    public ArrayList<ScoreItem> getData() {
        return Data;
    }

    public void setData(ArrayList<ScoreItem> data) {
        Data = data;
    }
}
