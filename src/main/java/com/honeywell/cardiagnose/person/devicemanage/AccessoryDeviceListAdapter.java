/*
 * Renders a list of ID strings as rows of device_list_item, one title per string, and reports
 * unbind taps with the row position to an OnUnBindClickListener. The list reference comes from the
 * constructor or from setData and is neither copied nor edited here, so callers own every change
 * and must call notifyDataSetChanged afterwards.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class AccessoryDeviceListAdapter extends RecyclerView.Adapter<AccessoryDeviceListAdapter.ViewHolder> {

    private Context context;
    private List<String> data;

    private OnUnBindClickListener mOnUnbindClickListener = null;

    public AccessoryDeviceListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data){
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.deviceTitle.setText(data.get(position));
        holder.unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed when the row is bound, and the listener must have been set
                // through setUnbindClickListener before any tap.
                mOnUnbindClickListener.onUnBind(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list's size, so an empty list shows no rows.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView deviceImg;
        private TextView deviceTitle;
        private TextView unbind;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceTitle = itemView.findViewById(R.id.device_name);
            unbind = itemView.findViewById(R.id.un_bind);
            deviceImg = itemView.findViewById(R.id.device_img);
        }
    }

    public void setUnbindClickListener(OnUnBindClickListener onUnBindClickListener){
        this.mOnUnbindClickListener = onUnBindClickListener;
    }

    public interface OnUnBindClickListener{
        void onUnBind(View view ,int position);
    }
}
