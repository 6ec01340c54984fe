/*
 * Adapter for a card list whose card type depends only on row position, not on the list's
 * contents; the list supplies just the row count. Each type inflates its own card layout into a
 * ViewHolder. Binding takes no action for any type, so each card shows its layout as inflated.
 */
package com.honeywell.cardiagnose.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class MyCarViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    final static int WEATHER = 0;
    final static int CAR_INFO = 1;
    final static int DECTION = 2;
    final static int TIRE_INFO = 3;
    final static int OTHER = 4;


    List<Object> contents;

    public MyCarViewAdapter(List<Object> list) {
        this.contents = list;
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case WEATHER:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_card, parent, false);
                // RecyclerView.ViewHolder is abstract, so each case creates an empty anonymous
                // subclass just to wrap the inflated view.
                holder = new RecyclerView.ViewHolder(view1) {
                };
                break;
            case CAR_INFO:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_info_card, parent, false);


                holder = new RecyclerView.ViewHolder(view2) {
                };
                break;
            case DECTION:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.detection_card_view, parent, false);
                holder = new RecyclerView.ViewHolder(view3) {
                };
                break;
            case TIRE_INFO:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.tire_card_item, parent, false);
                holder = new RecyclerView.ViewHolder(view4) {
                };
                break;
            case OTHER:
                // OTHER inflates the same tire_card_item layout as TIRE_INFO.
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.tire_card_item, parent, false);
                holder = new RecyclerView.ViewHolder(view5) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){

            case WEATHER:

                break;
            case CAR_INFO:
                break;
            case DECTION:
                break;

            case TIRE_INFO:
                break;
            case OTHER:
                break;
        }
       
        
    }
    /**
     * Position 0 maps to weather, 1 to car info, 2 to detection, and both 3 and 4 to tire info.
     * For a list of seven items, positions 5 and 6 fall to OTHER, which still shows the tire card
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
               return WEATHER;
            case 1:
                return CAR_INFO;
            case 2:
                return DECTION;
            case 3:
                return TIRE_INFO;            
            case 4:
                return TIRE_INFO;
            default:
                return OTHER;
        }
    }
}
