// Stand-in for FlycoTabLayout (com.flyco.tablayout): told when a tab is tapped (a new one, or the selected one again).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
