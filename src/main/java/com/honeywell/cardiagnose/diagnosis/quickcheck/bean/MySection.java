/*
 * Pairs a section header with its own isMore flag, or wraps a Video row item, for a sectioned list
 * adapter. Row items keep the video both in the adapter's t field and in mView, and each item can
 * carry an optional score string.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * item类
 */
public class MySection extends SectionEntity<Video> {
    private boolean isMore;
    private String score;


    /**
     * Mirrors the adapter's t field. It stays null for headers, so getVideo returns null on a
     * header section.
     */
    private Video mView;

    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public MySection(Video video) {
        super(video);
        mView = video;
    }

    /**
     * Writes both t and mView so the adapter and getVideo keep seeing the same video.
     */
    public void setVideo(Video video) {
        this.t = video;
        mView = video;
    }

    public Video getVideo() {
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
