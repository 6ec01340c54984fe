/*
 * Turns a list of TireErrorBean records into RecyclerView rows, one row per record, each showing a
 * tire position name, value, temperature and time. The position names come from the string array
 * tire_postion, loaded once in the constructor and indexed by each record's type. The adapter
 * keeps the caller's list object, so later changes to that list appear only after the caller
 * notifies the adapter.
 */
package com.honeywell.cardiagnose.device.tire.hostory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.utils.DateTimeUtil;

import java.util.List;

public class TireBlowAdapter extends RecyclerView.Adapter<TireBlowAdapter.ViewHolder> {
    private Context context;
    private List<TireErrorBean> data;
    String[] tirePostion;

    public TireBlowAdapter(Context context, List<TireErrorBean> data) {
        this.context = context;
        this.data = data;
        tirePostion = context.getResources().getStringArray(R.array.tire_postion);
    }

    @NonNull
    @Override
    public TireBlowAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tire_blow_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TireBlowAdapter.ViewHolder holder, int position) {

        // type must be a valid index into tire_postion or this throws; for example, type 0 shows
        // the array's first name.
        holder.position.setText("" + tirePostion[data.get(position).getType()]);
        // Joining with "" turns the number into text; passing an int straight to setText would be
        // read as a string resource id.
        holder.pa.setText(data.get(position).getValue() + "");
        holder.temp.setText(data.get(position).getTemperature() + "");
        holder.time.setText(DateTimeUtil.longToTimeString(data.get(position).getTime()));

    }

    @Override
    public int getItemCount() {
        // data must not be null, since size is called on it directly.
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row so binding does not search the view tree on every
         * scroll.
         */
        private TextView position, pa, temp, time;

        public ViewHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.blow_position);
            pa = itemView.findViewById(R.id.blow_pa);
            temp = itemView.findViewById(R.id.blow_temp);
            time = itemView.findViewById(R.id.blow_time);
        }
    }
}
