/*
 * One row of a sectioned list adapter. A row is either a header, built from a title and an isMore
 * flag, or a content row that wraps a PidBean. The PidBean is kept both in the inherited entity
 * field and in mView. Each row also carries a device-type tag, a voltage flag and a score string
 * for the adapter to read.
 */
package com.honeywell.cardiagnose.device.bean;

import android.support.annotation.StringDef;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.honeywell.cardiagnose.bean.PidBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceSection extends SectionEntity<PidBean> {

    /**
     * SOURCE retention means lint checks these four strings only at compile time. At runtime any
     * string, or null, can still be assigned to the public deviceType field.
     */
    @StringDef({TYPE_OBD, TYPE_TIRE, TYPE_WIRELESS_CHARGE,TYPE_AIR_CLEAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {}
    public static final String TYPE_OBD = "OBD";
    public static final String TYPE_TIRE = "TIRE";
    public static final String TYPE_WIRELESS_CHARGE = "WIRELESS-CHARGE";
    public static final String TYPE_AIR_CLEAN = "AIR-CLEAN";

    @DeviceType
    public String deviceType;

    /**
     * Writes deviceType. The annotation limits callers to the four TYPE_ constants, but only under
     * lint.
     */
    public void setOxygenType(@DeviceType String deviceType) {
        this.deviceType = deviceType;
    }

    private boolean isVoltate;
    public boolean isVoltate() {
        return isVoltate;
    }

    public void setVoltate(boolean voltate) {
        isVoltate = voltate;
    }
    private boolean isMore;

    private String score;

    private PidBean mView;

    public PidBean getView() {
        return mView;
    }

    public void setView(PidBean mView) {
        this.mView = mView;
    }

    /**
     * The header constructor leaves mView null, so getView and getVideo return null for header
     * rows.
     */
    public DeviceSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public DeviceSection(PidBean mView) {
        super(mView);
        this.mView = mView;
    }

    /**
     * Sets the inherited t and mView together so that the adapter's item and getView/getVideo
     * agree. setView updates only mView and leaves t unchanged.
     */
    public void setVideo(PidBean video) {
        t = video;
        mView = video;
    }

    public PidBean getVideo() {
        return mView;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }
}
