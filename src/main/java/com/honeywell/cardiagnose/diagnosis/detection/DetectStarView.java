package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;

/**
 * Row of three stars that is filled from the left according to a level.
 */
public class DetectStarView extends LinearLayout {
    private static final String HIGH = "H";
    private static final String MEDIUM = "M";
    private static final String LOW = "L";


    @BindViews({R.id.detect_star_1, R.id.detect_star_2, R.id.detect_star_3})
    ImageView[] mStarImageViews;

    public DetectStarView(Context context) {
        this(context, null);
    }

    public DetectStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.detect_score_star, this);
        ButterKnife.bind(this, view);
    }

    public void setStarImageViews(String level) {
        // Null or empty leaves the stars as they are.
        if (TextUtils.isEmpty(level)) return;
        // Cases have no break, so H checks all three stars, M the first two, and L only the first.
        // Other strings check none. All stars are unchecked first, so a lower level set after a
        // higher one shows only its own stars.
        uncheckStars();
        switch (level) {
            case HIGH:
                mStarImageViews[2].setBackgroundResource(R.mipmap.star_checked);
            case MEDIUM:
                mStarImageViews[1].setBackgroundResource(R.mipmap.star_checked);
            case LOW:
                mStarImageViews[0].setBackgroundResource(R.mipmap.star_checked);
        }
    }

    /**
     * Same as above: 2 checks three stars, 1 checks two, 0 checks one, and other values check
     * none.
     */
    public void setStarImageViews(int level) {
        uncheckStars();
        switch (level) {
            case 2:
                mStarImageViews[2].setBackgroundResource(R.mipmap.star_checked);
            case 1:
                mStarImageViews[1].setBackgroundResource(R.mipmap.star_checked);
            case 0:
                mStarImageViews[0].setBackgroundResource(R.mipmap.star_checked);
        }
    }

    private void uncheckStars() {
        for (ImageView star : mStarImageViews) {
            star.setBackgroundResource(R.drawable.star_unchecked);
        }
    }
}
