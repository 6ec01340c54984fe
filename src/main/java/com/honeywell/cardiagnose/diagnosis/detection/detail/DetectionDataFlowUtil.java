/*
 * Flattens a DataFlowTemplate into one list of section titles, each followed by its entries, and
 * shows it through a DetectDataDetailAdapter on a ListView. initial must be called before
 * updateView, because building and attaching the adapter uses the stored context and list view.
 */
package com.honeywell.cardiagnose.diagnosis.detection.detail;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.honeywell.cardiagnose.bean.car.DataFlowTemplate;
import com.honeywell.cardiagnose.utils.ListViewHeightUtil;

import java.util.ArrayList;

public class DetectionDataFlowUtil {

    /**
     * Position i titles the group returned by getListByIndex(i), so this order must match the
     * template's group order. A null group is skipped together with its title.
     */
    public static final String[] mFirstLevelTitle = {"车辆信息", "电源控制", "温度控制", "压力控制",
            "故障监控", "氧传感器", "发动机监控", "动力控制", "净化及排放监控"};


    private ArrayList<Object> mDataFlowList = new ArrayList<>();
    private DetectDataDetailAdapter mDetectDataDetailAdapter;

    private ListView mListView;
    private Context mContext;

    public void initial(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
    }

    public void updateView(DataFlowTemplate dataFlowTemplate) {
        if (dataFlowTemplate == null) return;
        reOrgDetectData(dataFlowTemplate);
        updateDataFlowView();
    }

    private void reOrgDetectData(DataFlowTemplate dataFlowTemplate) {
        for (int i = 0; i < mFirstLevelTitle.length; i++) {
            if (dataFlowTemplate.getListByIndex(i) != null) {
                mDataFlowList.add(mFirstLevelTitle[i]);
            }
            if (dataFlowTemplate.getListByIndex(i) != null) {
                mDataFlowList.addAll(dataFlowTemplate.getListByIndex(i));
            }
        }
    }

    private void updateDataFlowView() {
        // Each call builds a new adapter. After attaching it, the list is made visible and its
        // height is recomputed, so the height pass sees the rows.
        mDetectDataDetailAdapter = new DetectDataDetailAdapter(mContext);
        mDetectDataDetailAdapter.setData(mDataFlowList);
        mListView.setAdapter(mDetectDataDetailAdapter);
        mListView.setVisibility(View.VISIBLE);
        ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);
    }
}
