/*
 * Binds a list of AirModeItem rows into a RecyclerView. Each row shows the item's name, and a
 * select mark appears on the row whose position equals the air-clean mode stored in
 * TirePreferenceUtil. A tap on a row only reports its position to the OnSettingClick listener. The
 * adapter never writes the stored mode itself, so the caller must save the new mode and refresh
 * the list for the mark to move.
 */
package com.honeywell.cardiagnose.device;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.bean.AirModeItem;
import com.honeywell.tire.util.TirePreferenceUtil;

import java.util.List;

public class AirModeListAdapter extends RecyclerView.Adapter<AirModeListAdapter.ViewHolder> {

    /**
     * The list is kept by reference and getItemCount reads its size on each call, so any change to
     * the caller's list must be followed by a notify call before the RecyclerView sees it.
     */
    public AirModeListAdapter(List<AirModeItem> list, OnSettingClick listener,TirePreferenceUtil sharedPreferences) {
        mList = list;
        mListener = listener;
        msetting=sharedPreferences;

    }

    private int mposition=-1;

    public void setSelected(int position){
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.air_setting_mode_item, parent, false);
        return new ViewHolder(v);

    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("CLJ", "AirModeListAdapter onBindViewHolder");
        final AirModeItem item = mList.get(position);
        holder.mListNameText.setText(item.getName());

        // The stored mode is compared directly with the row index, so mode values are list
        // positions: a stored 2 marks the third row. Both branches set the visibility because rows
        // are recycled, and a reused row would otherwise keep a stale mark. INVISIBLE keeps the
        // mark's space, so the name does not shift.
        if(position == msetting.getAirCleanMode()){
            holder.mListSelect.setVisibility(View.VISIBLE);
        }

        else {
            holder.mListSelect.setVisibility(View.INVISIBLE);
        }

        holder.mListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the row index bound here, which is the same value the mode
                // check above compares against.
                mListener.onSettingItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mListImage;
        TextView mListNameText;
        LinearLayout mListLayout;
        ImageView mListSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mListNameText = (TextView) itemView.findViewById(R.id.DeviceList_NameText);
            mListLayout = (LinearLayout) itemView.findViewById(R.id.DeviceList_Layout);
            mListSelect = (ImageView) itemView.findViewById(R.id.DeviceList_Select);
        }
    }

    /**
     * Implemented by the screen that owns the list, which decides what a tap on a mode means.
     */
    public interface OnSettingClick {
        void onSettingItemClick(int position);
    }


    private List<AirModeItem> mList;
    OnSettingClick mListener;
    TirePreferenceUtil msetting;
    private int airMode;


}
