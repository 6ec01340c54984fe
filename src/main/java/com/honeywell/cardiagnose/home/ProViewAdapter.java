/*
 * Adapter that shows each HomeItem as a pro_info_card with the item's name and image. Taps on a
 * card are passed to the OnItemChildClickListener supplied at construction. Every row uses one
 * layout and one view type.
 */
package com.honeywell.cardiagnose.home;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class ProViewAdapter extends RecyclerView.Adapter<ProViewAdapter.ProViewHolder> {

    final static int WEATHER = 0;
    final static int CAR_INFO = 1;
    final static int DECTION = 2;
    final static int TIRE_INFO = 3;
    final static int OTHER = 4;

    OnItemChildClickListener mListener;
    List<HomeItem> contents;
    int[] image = {R.mipmap.ic_navigation_black_48dp};

    /**
     * The listener is called on every card tap, so it must not be null once rows are shown.
     */
    public ProViewAdapter(OnItemChildClickListener listener, List<HomeItem> list) {
        this.contents = list;
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public ProViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_info_card, parent, false);

        return new ProViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProViewHolder holder, final int position) {
         holder.vItemName.setText(contents.get(position).getName());

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mListener.onItemChildClick(v, position);


            }
        });
        holder.vItemImage.setImageResource(contents.get(position).getImageResource());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Caches the name text, image and card view of one row. The card view is the area that
     * receives clicks.
     */
    public class ProViewHolder extends RecyclerView.ViewHolder {
        private TextView vItemName;
        private ImageView vItemImage;
        private android.support.v7.widget.CardView mCardView;

        public ProViewHolder(View view) {
            super(view);
            vItemName = (TextView) view.findViewById(R.id.item_name);
            mCardView = (CardView) view.findViewById(R.id.card_view);
            vItemImage = (ImageView) view.findViewById(R.id.item_image);
        }
    }

    /**
     * Receives the tapped card view and the row position it was bound to.
     */
    public interface OnItemChildClickListener {
        public void onItemChildClick(View view, int postion);
    }
}
