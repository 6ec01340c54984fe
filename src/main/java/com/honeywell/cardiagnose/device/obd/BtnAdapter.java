/*
 * Lists Bluetooth devices in a RecyclerView, one item_btn row per device showing its name. A tap
 * on a row's bind view is passed to a BindListener with that device's name.
 */
package com.honeywell.cardiagnose.device.obd;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseRecyclerAdapter;
import com.honeywell.cardiagnose.base.BaseViewHolder;

public class BtnAdapter extends BaseRecyclerAdapter<BluetoothDevice> {
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after rows are shown
     * still gets their clicks. While it is null, taps are ignored.
     */
    private BindListener listener;

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    interface BindListener {
        void onBind(String name);
    }

    public BtnAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_btn, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, BluetoothDevice data) {
        ViewHolder h = (ViewHolder) holder;
        h.bind(data);

        // Set again on each bind, replacing the previous click listener, so a reused row reports
        // the device it now shows.
        h.bind.setOnClickListener(v -> {
            if (listener != null)
                listener.onBind(data.getName());
        });
    }

    class ViewHolder extends BaseViewHolder<BluetoothDevice> {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.bind)
        TextView bind;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        @Override
        protected void bind(BluetoothDevice data) {
            name.setText(data.getName());
        }
    }
}
