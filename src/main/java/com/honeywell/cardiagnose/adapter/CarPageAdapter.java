/*
 * Supplies a ViewPager with one MainFragment per Car, built from list.get(position), and records
 * the page the pager makes primary so getCurrentFragment can hand it to callers. Since
 * getItemPosition answers POSITION_NONE for every page, notifyDataSetChanged discards and rebuilds
 * all pages.
 */
package com.honeywell.cardiagnose.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.fragment.MainFragment;

import java.util.List;

public class CarPageAdapter extends FragmentStatePagerAdapter {
    private List<Car> list;
    private FragmentManager mManager;
    private MainFragment mCurrentFragment;
    public CarPageAdapter(FragmentManager fm, List<Car> list) {
        super(fm);

        mManager = fm;
        // The list is held by reference, not copied, and getCount reads its size each time, so
        // callers change it and then call notifyDataSetChanged.
        this.list = list;
    }
    @Override
    public Fragment getItem(int position) {

        return MainFragment.newInstance(list.get(position));
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        //当这个Fragment需要显示的时候调用的方法，记录当前的Fragment
        mCurrentFragment  = (MainFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 返回当前需要显示的Fragment
     */
    public MainFragment getCurrentFragment(){
        return mCurrentFragment;
    }
    /**
     * 始终返回 POSITION_NONE，刷新时重新创建Fragment
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
