package com.honeywell.cardiagnose.device.tire.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.Video;

public class TireBlowBean extends SectionEntity<Video> {

    private Video mView;
    private boolean isMore;

    private String score;


    /**
     * Header rows leave mView null, so getVideo returns null for them.
     */
    public TireBlowBean(boolean isHeader, String header,boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Item rows start with isMore false and score null.
     */
    public TireBlowBean(Video video) {
        super(video);
        mView = video;
    }

    // Replaces the section item held by SectionEntity
    public void setVideo(Video video) {
        t = video;
        mView = video;
    }

    /**
     * The Video constructor and setVideo both set mView, so this returns the latest video.
     */
    public Video getVideo() {
        return mView;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setScore(String str){
        score = str;
    }

    public String getScore(){
        return score;
    }
}
