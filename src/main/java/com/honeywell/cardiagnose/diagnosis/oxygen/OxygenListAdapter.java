/*
 * Fills a sectioned list of oxygen results. Headers show a title, an optional score and a "more"
 * button; items show a localised label and a three-line summary. The summary is parsed from
 * originValue, an "&&"-joined string whose positions match the six fields that
 * OxygenDataUtils.getResult produces. The item's oxygenType chooses which set of positions is read
 * and whether the detail button is shown.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.LocalUtil;

import java.util.List;

public class OxygenListAdapter extends BaseSectionQuickAdapter<PidSection, BaseViewHolder> {
    public OxygenListAdapter(int layoutResId, int resId, List<PidSection> data) {
        super(layoutResId, resId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PidSection item) {
        helper.setText(R.id.header, item.header);
        // The score text is cleared when no score is present.
        if(item.getScore() != null){
            helper.setText(R.id.group_score,item.getScore());
        } else {
            helper.setText(R.id.group_score, "");
        }
        helper.setVisible(R.id.more, item.isMore());
        // Registers a child click on "more" so the adapter's child-click listener receives it.
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, PidSection item) {
        // Chinese locales get the title; all other locales get the English title.
        if (LocalUtil.isZh(mContext)) {
            helper.setText(R.id.oxygen_label, item.t.getTitle());
        } else {
            helper.setText(R.id.oxygen_label, item.t.getEnTitle());
        }
        // Values of two characters or fewer are not parsed, and the result text is cleared.
        if (item.t.getOriginValue() != null && item.t.getOriginValue().length() > 2) {
            // Type 01 reads std and average at positions 0 and 2 and the change count at 4, so the
            // split must yield at least five parts.
            if (item.oxygenType == "氧传感器01类型") {
                helper.setVisible(R.id.oxygen_detail,true);
                String[] array = item.t.getOriginValue().split("&&");
                StringBuffer sb = new StringBuffer();
                float standardTwo = Float.parseFloat(array[0]);
                float avgTwo = Float.parseFloat(array[2]);
                // %.4f prints four decimals; for example, 0.4567891 becomes "0.4568".
                helper.setText(R.id.oxygen_result,sb.append(mContext.getString(R.string.votage_std_dev) + String.format("%.4f", standardTwo) + "V\n").append(mContext
                        .getString(R.string.votage_avg) + String.format("%.4f", avgTwo) + "V\n")
                        .append(mContext.getString(R.string.votage_fluctuation) + array[4]).toString());
                helper.addOnClickListener(R.id.oxygen_detail);
            } else if (item.oxygenType == "氧传感器02类型") {
                helper.setVisible(R.id.oxygen_detail,true);
                String[] array = item.t.getOriginValue().split("&&");
                StringBuffer sb = new StringBuffer();
                float standard = Float.parseFloat(array[1]);
                float avg = Float.parseFloat(array[3]);
                helper.setText(R.id.oxygen_result,sb.append(mContext.getString(R.string.votage_std_dev) + String.format("%.4f", standard) + "\n").append(mContext
                        .getString(R.string.votage_avg) + String.format("%.4f", avg) + "V\n")
                        .append(mContext.getString(R.string.votage_fluctuation) + array[5]).toString());
                helper.addOnClickListener(R.id.oxygen_detail);
            } else {
                helper.setVisible(R.id.oxygen_detail,false);
                String[] array = item.t.getOriginValue().split("&&");
                StringBuffer sb = new StringBuffer();
                float standardThree = Float.parseFloat(array[0]);
                float avgThree = Float.parseFloat(array[2]);
                helper.setText(R.id.oxygen_result,sb.append(mContext.getString(R.string.ratio_std_dev) + String.format("%.4f", standardThree) + "\n").append(mContext
                        .getString(R.string.ratio_avg) + String.format("%.4f", avgThree) + "\n")
                        .append(mContext.getString(R.string.ratio_fluctuation) + array[4]).toString());

            }

        } else {
            helper.setText(R.id.oxygen_result, "");
        }

    }

}
