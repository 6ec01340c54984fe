/*
 * Base RecyclerView adapter that wraps a list of data items with an optional header at position 0
 * and an optional footer at the last position. getItemCount, getItemViewType and getRealPosition
 * together map adapter positions to list indexes, shifting by one when a header exists; subclasses
 * build and bind only the data rows through onCreate and onBind. Header and footer rows take the
 * full width in grid and staggered grid layouts, and clicks on data rows go to the item listener.
 */
package com.honeywell.cardiagnose.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ArrayList<T> mDatas = new ArrayList<>();
    protected LayoutInflater inflater;
    protected static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    protected static final int TYPE_FOOT = 2;
    protected OnItemClickListener mListener;
    protected View mFootView;
    private View mHeaderView;


    public ArrayList<T> getmDatas() {
        return mDatas;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setHeaderView(View view) {
        this.mHeaderView = view;
        notifyItemInserted(0);
    }

    public boolean isHaveFootView() {
        return mFootView != null;
    }

    public boolean isHaveHeaderView() {
        return mHeaderView != null;
    }

    public void setFootView(View view) {
        // If a footer already existed, the last row is changed in place; otherwise the count has
        // just grown by one, so the new last index is inserted. Example: with 5 items and no
        // header the count becomes 6, and row 5 is inserted.
        boolean hadFootView = mFootView != null;
        this.mFootView = view;
        if (hadFootView) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removedFootView() {
        if (mFootView != null) {
            mFootView = null;
            // The footer is cleared first, so getItemCount is already one smaller and equals the
            // footer's old index: with 5 items and no header the count drops from 6 to 5, and row
            // 5 is removed.
            notifyItemRemoved(getItemCount());
        }
    }

    public void removedHeadView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }


    public void addData(List<T> datas) {
        int index = mDatas.size();
        mDatas.addAll(datas);
        // New items start after the old ones and after the header: 3 old items plus a header put
        // the first new item at adapter position 4.
        notifyItemRangeInserted(isHaveHeaderView() ? index + 1 : index, datas.size());
    }

    public void addFirstData(List<T> datas) {
        removeDatas();
        addData(datas);

    }


    public void removeDatas() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with a header, a footer and no items, position 0 is the
        // header and position 1 the footer.
        if (mHeaderView != null && position == 0) return TYPE_HEADER;
        if (mFootView != null && position == getItemCount() - 1) return TYPE_FOOT;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Header and footer rows reuse the single views set on the adapter; every other type goes
        // to the subclass's onCreate.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new Holder(mHeaderView);
        if (mFootView != null && viewType == TYPE_FOOT) return new Holder(mFootView);

        return onCreate(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        if (getItemViewType(position) == TYPE_FOOT) return;


        int pos = getRealPosition(position);

        // Leaves a row unbound when its index is one past the last item, instead of throwing.
        if (mDatas.size() == pos) {
            return;
        }
        final T data = mDatas.get(pos);
        onBind(holder, pos, data);
        if (mListener != null) {
            // The listener gets the data index, not the adapter position, plus the item captured
            // at bind time.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(pos, data));
        }
    }

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T data);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Header and footer take every span of the grid; data rows take one.
                    return (getItemViewType(position) == TYPE_HEADER
                            || getItemViewType(position) == TYPE_FOOT) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid, only the header and footer views are made full span.
        if (params != null
                && params instanceof StaggeredGridLayoutManager.LayoutParams
                && (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_FOOT)) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) params;
            layoutParams.setFullSpan(true);
        }
    }

    private int getRealPosition(int position) {
        // Subtracts one when a header holds position 0, so adapter position 3 is data index 2.
        return mHeaderView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {

        // The count is the data size plus one for each of the header and footer that is present.
        if (mHeaderView == null && mFootView == null) {
            return mDatas.size();
        } else if (mHeaderView != null && mFootView != null) {
            return mDatas.size() + 2;
        } else {
            return mDatas.size() + 1;
        }

    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
