package com.honeywell.cardiagnose.person.car.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over its own list of items. setData copies the given list, so a caller that
 * later changes its list does not change what the ListView shows until setData is called again.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items with a copy of data. The caller still calls notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        mList = new ArrayList<>(data);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
