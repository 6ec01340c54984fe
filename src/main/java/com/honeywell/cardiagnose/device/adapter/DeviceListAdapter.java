/*
 * Fills a sectioned list of PidSection items through BaseSectionQuickAdapter. Header rows show the
 * section title, an optional score and a "more" control. Content rows show the item's title in
 * Chinese or English, chosen by LocalUtil.isZh for the current context.
 */
package com.honeywell.cardiagnose.device.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.diagnosis.oxygen.PidSection;
import com.honeywell.cardiagnose.utils.LocalUtil;

import java.util.List;

public class DeviceListAdapter extends BaseSectionQuickAdapter<PidSection,BaseViewHolder> {

    public DeviceListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, final PidSection item) {
        helper.setText(R.id.header,item.header);
        // A null score clears the score view, so a recycled header does not keep its old text.
        if(item.getScore() != null){
            helper.setText(R.id.group_score,item.getScore());
        }
        else
        {
            helper.setText(R.id.group_score,"");
        }

        helper.setVisible(R.id.more,item.isMore());
        // Taps on the more view go to the child-click listener set on the adapter, which receives
        // the header's position.
        helper.addOnClickListener(R.id.more);

    }

    @Override
    protected void convert(BaseViewHolder helper, PidSection item) {
        if(LocalUtil.isZh(mContext)){
            helper.setText(R.id.oxygen_label,item.t.getTitle());
        }
        else
        {
            helper.setText(R.id.oxygen_label,item.t.getEnTitle());
        }

    }
}
