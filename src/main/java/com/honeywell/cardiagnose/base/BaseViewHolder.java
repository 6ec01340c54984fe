package com.honeywell.cardiagnose.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder that binds its own @BindView fields from the item view, so a subclass only writes
 * bind() to fill them from one item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Looks up the subclass's X$ViewHolder_ViewBinding; the fields are set before the subclass
        // constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bind(T data);
}
