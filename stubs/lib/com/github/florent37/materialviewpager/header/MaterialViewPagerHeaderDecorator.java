// Stand-in for MaterialViewPager (com.github.florent37.materialviewpager.header): the list decoration that leaves room for the pager's header; this app has no such header, so no room is added.
package com.github.florent37.materialviewpager.header;

import android.support.v7.widget.RecyclerView;

public class MaterialViewPagerHeaderDecorator extends RecyclerView.ItemDecoration {
}
