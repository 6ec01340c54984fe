/*
 * RecyclerView adapter over a list of objects that shows a detection card at position 0 and small
 * cards after it. getItemViewType picks the type from the position alone, and onCreateViewHolder
 * inflates the matching layout into an anonymous ViewHolder. Binding does nothing, so every card
 * shows only its layout's static content.
 */
package com.honeywell.cardiagnose.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class TestRecyclerViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied, so getItemCount follows the caller's list; the caller must
     * still notify the adapter after changing it.
     */
    List<Object> contents;

    static final int TYPE_HEADER = 0;
    static final int TYPE_CELL = 1;

    public TestRecyclerViewAdapter(List<Object> contents) {
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so each branch wraps the inflated view in an empty anonymous
        // subclass.
        switch (viewType) {
            case TYPE_HEADER:
                View header = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.detection_card_view, parent, false);
                return new RecyclerView.ViewHolder(header) {};
            case TYPE_CELL:
                View cell = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_card_small, parent, false);
                return new RecyclerView.ViewHolder(cell) {};
            default:
                // Not reached, because getItemViewType returns only TYPE_HEADER or TYPE_CELL.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every branch is empty, so binding leaves the inflated cards unchanged.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                break;
            case TYPE_CELL:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; with an empty list no header is shown.
        if(position==0){
            return TYPE_HEADER;
        }
        return TYPE_CELL;
    }
}
