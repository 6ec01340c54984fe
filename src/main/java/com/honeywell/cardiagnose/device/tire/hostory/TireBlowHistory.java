/*
 * Activity that lists the stored blow records and clears them on a button press. onCreate sets the
 * layout, binds views and the title, and starts with an empty list. Each onResume reloads the
 * records through mTireDBManager, inherited from BaseActivity, and rebuilds the adapter in
 * initView. The clear button deletes the records loaded last and then reloads them the same way.
 */
package com.honeywell.cardiagnose.device.tire.hostory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;

import java.util.ArrayList;
import java.util.List;

public class TireBlowHistory extends BaseActivity {

    public static final String TAG = "TireBlowHistory";

    private List<TireErrorBean> mData;
    @BindView(R.id.history_list)
    RecyclerView mHistoryList;

    TireBlowAdapter sectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_history);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.blow_history));
        mData = new ArrayList<>();

    }

    public void initView() {
        // A new adapter is needed on each call because queryData replaces mData with a new list,
        // while an older adapter would still hold the previous one.
        sectionAdapter = new TireBlowAdapter(this, mData);
        mHistoryList.setLayoutManager(new LinearLayoutManager(this));
        mHistoryList.setAdapter(sectionAdapter);
        sectionAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        queryData();
    }


    public void queryData() {
        // The size log on the next line assumes the query never returns null.
        mData = mTireDBManager.queryBlowAll();
        Log.e(TAG, "queryData " + mData.size());
        initView();
    }

    @OnClick(R.id.bt_clear_history)
    public void onViewClicked() {
        // Deletes only the records from the last query; any stored after it stay until the next
        // clear.
        mTireDBManager.deleteBlowError(mData);
        queryData();
    }

}
