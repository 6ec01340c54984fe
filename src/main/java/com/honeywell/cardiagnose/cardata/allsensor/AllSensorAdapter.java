/*
 * Shows a list of PidBean rows as either group headers or sensor readings. A row whose PID is
 * "GROUP_TITLE" gets the header layout with its category. Every other row gets the sensor layout
 * with label, category, value and unit, and shows a progress bar until its result string is
 * non-empty. Checkbox states live in a per-position SparseBooleanArray. The checkboxes are shown
 * only after setMulitMode(true), and each toggle is passed to the Check callback set by setCheck.
 * Chinese or English fields are chosen on every bind through LocalUtil.isZh.
 */
package com.honeywell.cardiagnose.cardata.allsensor;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.bean.PidBean;
import com.honeywell.cardiagnose.utils.LocalUtil;

import java.util.List;

public class AllSensorAdapter extends BaseAdapter {

    private Context context;
    private List<PidBean> list;
    private boolean isMule = false;
    /**
     * Keyed by adapter position, not by PidBean, so after setData swaps the list a stored state
     * stays with its position.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public AllSensorAdapter(Context context, List<PidBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Does not notify the view, so the caller has to call notifyDataSetChanged for the new list to
     * appear.
     */
    public void setData(List<PidBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is replaced by a fresh inflation on every call, so a header view is never
        // reused for a sensor row or the other way round.
        if (list.get(position).getPID().equals("GROUP_TITLE")) {
            GroupHoder hoder = new GroupHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.obd_list_group, null);
            hoder.groupTitle = convertView.findViewById(R.id.group_label);
            hoder.groupTitle.setText(LocalUtil.isZh(context) ? list.get(position).getCategory() : list.get(position).getEnCategory());
            convertView.setTag(hoder);
        } else {
            ViewHoder hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.obd_list_item, null);
            hoder.checkBox = convertView.findViewById(R.id.checkBox);
            hoder.desTv = convertView.findViewById(R.id.obd_description);
            hoder.minTv = convertView.findViewById(R.id.obd_min);
            hoder.maxTv = convertView.findViewById(R.id.obd_max);
            hoder.value = convertView.findViewById(R.id.obd_value);
            hoder.labelTv = convertView.findViewById(R.id.obd_label);
            hoder.unit = convertView.findViewById(R.id.obd_units);
            hoder.childTv = convertView.findViewById(R.id.obd_child);
            hoder.pidTv = convertView.findViewById(R.id.obd_pid);
            hoder.ChineseTv = convertView.findViewById(R.id.obd_chinese);
            hoder.progress = convertView.findViewById(R.id.obd_progress);
            convertView.setTag(hoder);


            hoder.pidTv.setText(list.get(position).getPID());
            hoder.ChineseTv.setText(list.get(position).getTitle());
            hoder.pidTv.setVisibility(View.GONE);
            hoder.ChineseTv.setVisibility(View.GONE);
            hoder.labelTv.setText(LocalUtil.isZh(context) ? list.get(position).getTitle() : list.get(position).getEnTitle());
            hoder.unit.setText(list.get(position).getUnit());
            hoder.desTv.setText(LocalUtil.isZh(context) ? list.get(position).getCategory() : list.get(position).getEnCategory());
            hoder.value.setText(list.get(position).getResult());

            // An empty result means the reading has not arrived yet, so value and unit are hidden
            // and the spinner is shown; the result must not be null here.
            if (list.get(position).getResult().length() > 0) {
                hoder.unit.setVisibility(View.VISIBLE);
                hoder.value.setVisibility(View.VISIBLE);
                hoder.progress.setVisibility(View.GONE);
            } else {
                hoder.unit.setVisibility(View.GONE);
                hoder.value.setVisibility(View.GONE);
                hoder.progress.setVisibility(View.VISIBLE);
            }

            // Only PID "09 08" gets the multi-line child text. The check uses the English
            // subtitle's length even when the Chinese subtitle is the one displayed.
            if (list.get(position).getSubTitle().length() > 0 && list.get(position).getPID().equals("09 08")) {
                Log.e("CLJ", "Subtitle" + list.get(position).getSubTitle());
                String str = LocalUtil.isZh(context) ? list.get(position).getCnSubTitle() : list.get(position).getSubTitle();
                // Each '&'-separated part becomes one line. For "A&B&C", childTv gets "A\nB\nC\n",
                // and a result of "N/A" becomes "N/A\nN/A\nN/A\n", one per sub-line.
                String[] split = str.split("&");
                StringBuffer buffer = new StringBuffer();
                StringBuffer na = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    buffer.append(split[i] + "\n");
                    if (list.get(position).getResult().equals("N/A")) {
                        na.append("N/A" + "\n");
                    }
                }
                if (list.get(position).getResult().equals("N/A")) {
                    hoder.value.setText(na);
                }

                hoder.childTv.setText(buffer);
                hoder.childTv.setVisibility(View.VISIBLE);
            } else {
                // Cleared and hidden so the row keeps no child text from another PID.
                hoder.childTv.setText("");
                hoder.childTv.setVisibility(View.INVISIBLE);
            }
            hoder.checkBox.setVisibility(isMule ? View.VISIBLE : View.GONE);
            // The state is restored before the listener is attached, so setting it does not fire
            // the callback.
            hoder.checkBox.setChecked(checkedStates.get(position));
            hoder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is captured as final when the row is built, so each listener
                    // records the state for the row it was created for.
                    checkedStates.put(position, isChecked);
                    if (check != null) {
                        check.mycheck(position, isChecked);
                    }
                }
            });
        }
        return convertView;

    }

    class GroupHoder {
        TextView groupTitle;
    }

    class ViewHoder {
        CheckBox checkBox;
        TextView desTv, minTv, maxTv, value, labelTv, unit, childTv, pidTv, ChineseTv;
        ProgressBar progress;
    }

    private Check check;

    public void setCheck(Check check) {
        this.check = check;
    }

    /**
     * Redraws every row so each checkbox shows or hides; the stored checked states are kept, not
     * cleared.
     */
    public void setMulitMode(boolean b) {
        isMule = b;
        notifyDataSetChanged();
    }

    /**
     * Called on every checkbox toggle with the row position and its new state.
     */
    public interface Check {
        void mycheck(int position, boolean isCheck);
    }
}
