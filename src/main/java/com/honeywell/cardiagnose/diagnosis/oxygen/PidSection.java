/*
 * Row model for a sectioned list, built on SectionEntity. A header row is built from a title plus
 * a "more" flag. An item row wraps a PidBean, stored both in the base field t and in mView so the
 * accessors return it. Score, voltage flag and oxygen type are extra row state filled in through
 * setters.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.support.annotation.StringDef;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.honeywell.cardiagnose.bean.PidBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PidSection extends SectionEntity<PidBean> {


    /**
     * Set only by the header constructor or setMore; item rows leave it false.
     */
    private boolean isMore;
    private String score;
    private boolean isVoltate;
    private PidBean mView;
    /**
     * Public and written through setOxygenType; there is no getter, so readers access the field
     * directly.
     */
    public String oxygenType;

    public void setOxygenType(String oxygenType) {
        this.oxygenType = oxygenType;
    }

    public boolean isVoltate() {
        return isVoltate;
    }

    public void setVoltate(boolean voltate) {
        isVoltate = voltate;
    }

    public PidBean getView() {
        return mView;
    }

    public void setView(PidBean view) {
        mView = view;
    }

    /**
     * Display strings that serve as the only allowed values of the OxygenType annotation.
     */
    public static final String OXYGEN_01_1X = "氧传感器01类型";
    public static final String OXYGEN_01_2X = "氧传感器02类型";
    public static final String OXYGEN_01_3X = "氧传感器03类型";


    /**
     * SOURCE retention means the StringDef is checked by lint only and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({OXYGEN_01_1X, OXYGEN_01_2X, OXYGEN_01_3X})
    public @interface OxygenType {
    }


    public PidSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Item row; mView mirrors t so getView and getVideo return the same bean.
     */
    public PidSection(PidBean video) {
        super(video);
        this.mView = video;
    }

    /**
     * This writes both the base field t and mView, so getVideo and getView return the new bean.
     */
    public void setVideo(PidBean video) {
        t = video;
        mView = video;
    }

    /**
     * Returns mView, which the item constructor and setVideo keep equal to t.
     */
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
