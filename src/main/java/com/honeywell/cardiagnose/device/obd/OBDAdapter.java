/*
 * Shows one RecyclerView row per OBD device name, with a connect switch and an unbind button, and
 * reports both to an ItemOnClick with the row position and name. Each bind first sets the switch
 * from SppService: it is checked and labelled connected only for the device SppService is
 * connecting to, and unchecked otherwise. Only then is the checked listener attached, so later
 * user toggles call onConnect and relabel the switch.
 */
package com.honeywell.cardiagnose.device.obd;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseRecyclerAdapter;
import com.honeywell.cardiagnose.base.BaseViewHolder;
import com.honeywell.obd.bluetooth.SppService;

public class OBDAdapter extends BaseRecyclerAdapter<String> {
    public OBDAdapter() {
    }

    private ItemOnClick itemOnClick;

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public interface ItemOnClick {
        void onConnect(int p, String s, boolean status);

        void onUnBind(int p, String s);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_obd, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int p, final String data) {
        ViewHolder h = (ViewHolder) holder;
        // bind() restores the switch state with no checked listener attached, so restoring never
        // calls onConnect.
        h.connect.setOnCheckedChangeListener(null);
        h.bind(data);
        // The holder is marked non-recyclable, so a row's listeners and the position p they
        // capture stay with that row.
        h.setIsRecyclable(false);

        h.unBind.setOnClickListener(v -> {
            if (itemOnClick != null) {
                itemOnClick.onUnBind(p, data);
            }
        });
        // When MyApplication.isOversea is true, the unbind view is hidden, leaving only the
        // connect switch.
        if (MyApplication.isOversea) {
            h.unBind.setVisibility(View.GONE);
        }
        h.connect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (itemOnClick != null) {
                itemOnClick.onConnect(p, data, isChecked);
            }
            // onConnect runs before the relabel. A user check shows the connecting label, not the
            // connected label that bind() uses.
            if (isChecked) {
                buttonView.setText(R.string.obd_state_connecting);
            } else {
                buttonView.setText(R.string.obd_state_disconnected);
            }
        });
    }

    class ViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.un_bind)
        TextView unBind;
        @BindView(R.id.connect)
        SwitchCompat connect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        @Override
        protected void bind(String data) {
            // All three tests must pass: SppService is connecting, its device is non-empty, and
            // that device equals this row's name. For example, with device "A1", row "A1" is
            // checked and row "B2" is not.
            if (SppService.getInstance().isIsConnecting() && !TextUtils.isEmpty(SppService.getInstance().getDevice()) && SppService.getInstance().getDevice().equals(data)) {
                Log.e("spp", "bind" + SppService.getInstance().getDevice() + " s " + data);
                connect.setText(R.string.obd_state_connected);
                connect.setChecked(true);
            } else {
                connect.setText(R.string.obd_state_disconnected);
                connect.setChecked(false);
            }
            name.setText(data);
        }
    }
}
