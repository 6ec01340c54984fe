/*
 * Shows a horizontal row of equal-width tabs, each inflated with a title and an icon, and reports
 * taps to an OnTabSelectListener. setTabData copies the entries and calls notifyDataSetChanged,
 * which rebuilds one child view per entry and tags it with its index. A tap reads that tag and
 * either moves the selection through setCurrentTab and then calls onTabSelect, or calls
 * onTabReselect when that tab is already current. New tabs show their unselected icon and the
 * layout's own text color, so no tab looks selected until setCurrentTab is called.
 */
package com.honeywell.cardiagnose.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.honeywell.cardiagnose.R;

import java.util.ArrayList;

/**
 * 只带有图标和文字的TabLayout
 */
public class SingleIconTextTabLayout extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private OnTabSelectListener mOnTabSelectListener;
    private LinearLayout mTabsContainer;
    /**
     * Holds its own copy of the list given to setTabData, so later edits to the caller's list do
     * not reach the layout; the entries themselves are shared.
     */
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mTabCount;

    /** 当前Tab */
    private int mCurrentTab;

    private int mLastTab;
    /**
     * Selected and unselected title colors that updateTabSelection applies; the unselected value
     * carries an alpha channel.
     */
    private int mTextSelectColor = Color.parseColor("#2C97DE");
    private int mTextUnselectColor = Color.parseColor("#66000000");

    public SingleIconTextTabLayout(Context context) {
        this(context, null, 0);
    }

    public SingleIconTextTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setWillNotDraw(false) lets invalidate() lead to drawing, and turning off clipping lets tab
     * content draw outside its own bounds.
     */
    public SingleIconTextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        this.mContext = context;
        // The container keeps LinearLayout's default horizontal orientation, so tabs sit in one
        // row and it is the only direct child.
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.mOnTabSelectListener = onTabSelectListener;
    }

    /**
     * Null or empty input throws IllegalStateException before the current tabs are touched.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }


        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);

        notifyDataSetChanged();
    }

    /**
     * Call this after changing the entries, because the tab views are built only here and
     * updateTabSelection assumes one child per entry.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        this.mTabCount = mTabEntitys.size();

        View tabView;
        for (int i = 0; i < mTabCount; i++) {
            tabView = View.inflate(mContext, R.layout.layout_text_icon_tab, null);
            // onClick casts this tag back to Integer to get the tab's position.
            tabView.setTag(i);
            addTab(i, tabView);
        }
    }

    /**
     * 动态添加Tab
     */
    private void addTab(final int position, View tabView) {

        ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(mTabEntitys.get(position).getTabTitle());
        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(mTabEntitys.get(position).getTabUnselectedIcon());
        tabView.setOnClickListener(this);

        // Zero width with weight 1 gives every tab an equal share, so four tabs each take a
        // quarter of the row.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mTabsContainer.addView(tabView, position, linearLayoutParams);
    }

    /**
     * 更新选中Tab
     */
    private void updateTabSelection(int position) {
        // Relies on the container child at index i belonging to entry i, which
        // notifyDataSetChanged sets up.
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabsContainer.getChildAt(i);
            final boolean isSelect = i == position;
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            ImageView tabIcon = tabView.findViewById(R.id.iv_tab_icon);
            CustomTabEntity tabEntity = mTabEntitys.get(i);
            tabIcon.setImageResource(isSelect ? tabEntity.getTabSelectedIcon() : tabEntity.getTabUnselectedIcon());
        }
    }

    /**
     * The index is not checked: a value outside 0..mTabCount-1 leaves every tab unselected without
     * throwing, and the listener is not called from here.
     */
    public void setCurrentTab(int currentTab) {
        mLastTab = mCurrentTab;
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // mCurrentTab starts at 0, so the first tap on tab 0 is reported as a reselect, not a
        // select.
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onTabSelect(position);
            }
        } else {
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onTabReselect(position);
            }
        }
    }
}
