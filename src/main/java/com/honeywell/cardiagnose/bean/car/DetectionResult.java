package com.honeywell.cardiagnose.bean.car;

import com.honeywell.cardiagnose.bean.car.score.Score;
import com.honeywell.cardiagnose.bean.user.BaseBean;

/**
 * Score of one full detection; "time" is the upload's TimeStamp, added by DetectionService.
 */
public class DetectionResult extends BaseBean {

    private Score Data;
    private String time;

    public Score getData() {
        return Data;
    }

    public String getTime() {
        return time;
    }
}
