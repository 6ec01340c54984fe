/*
 * Section adapter for quick-check results, built on BaseSectionQuickAdapter with one layout for
 * headers and one for items. Header rows show the title, an optional score and a "more" control
 * whose clicks reach the adapter's child-click listener. Item rows show a Video's text and colour
 * the score by level.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.MySection;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.Video;

import java.util.List;

public class QuickCheckAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    public static final int LEVEL_UNSUPPORT = -1;
    public static final int LEVEL_GREEN = 0;
    public static final int LEVEL_RED = 1;


    public QuickCheckAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.header, item.header);
        // A null score leaves the score view's existing text in place.
        if (item.getScore() != null) helper.setText(R.id.group_score, item.getScore());
        helper.setVisible(R.id.more, item.isMore());
        // Registers the "more" view so its taps are delivered to the adapter's item-child click
        // listener rather than handled here.
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // Item rows carry a Video in t; this assumes convert is only called for non-header rows.
        final Video video = item.t;
        int mPosition = helper.getLayoutPosition() % 2;
        // Level 1 is green and level 2 red; any other level, including the LEVEL_ constant values
        // -1 and 0, shows black.
        if (video.getLevel() == 1)
            helper.setTextColor(R.id.quick_check_child_score, Color.GREEN);
        else if (video.getLevel() == 2)
            helper.setTextColor(R.id.quick_check_child_score, Color.RED);
        else
            helper.setTextColor(R.id.quick_check_child_score, Color.BLACK);
        // getImg supplies the title text and getName supplies the score text.
        helper.setText(R.id.quick_check_child_title, video.getImg());
        helper.setText(R.id.quick_check_child_score, video.getName());

    }
}
