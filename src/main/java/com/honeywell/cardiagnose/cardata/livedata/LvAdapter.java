/*
 * Adapts a list of PidFullBean to rows of live_data_item, showing each PID's command, label,
 * category and one line per value for unit, minimum and maximum, with a checkbox shown only in
 * multi mode. The list is held by reference and swapped through setData without a refresh, so
 * callers notify the adapter afterwards. Checkbox changes go to the optional Check callback with
 * the row position.
 */
package com.honeywell.cardiagnose.cardata.livedata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.cardata.PidFullBean;
import com.honeywell.cardiagnose.utils.LocalUtil;

import java.util.List;

public class LvAdapter extends BaseAdapter {
    private Context context;
    private List<PidFullBean> list;
    private Check check;
    private boolean isMule = false;

    public LvAdapter(Context context, List<PidFullBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not notify; LiveDataActivity calls notifyDataSetInvalidated right after this.
     */
    public void setData(List<PidFullBean> list) {
        this.list = list;
    }

    public void setCheck(Check check) {
        this.check = check;
    }

    /**
     * Notifies at once so every visible row redraws with the new checkbox visibility.
     */
    public void setMulitMode(boolean isMule) {
        this.isMule = isMule;
        notifyDataSetChanged();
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

        ViewHoder hoder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {

            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.live_data_item, null);
            hoder.checkBox= (CheckBox) convertView.findViewById(R.id.checkBox);
            hoder.desTv = (TextView) convertView.findViewById(R.id.obd_description);
            hoder.minTv = (TextView) convertView.findViewById(R.id.obd_min);
            hoder.maxTv = (TextView) convertView.findViewById(R.id.obd_max);
            hoder.value = (TextView) convertView.findViewById(R.id.obd_value);
            hoder.labelTv = (TextView) convertView.findViewById(R.id.obd_label);
            hoder.unit= (TextView) convertView.findViewById(R.id.obd_units);
            hoder.pidTv = (TextView) convertView.findViewById(R.id.obd_pid);

            hoder.debugView = (LinearLayout) convertView.findViewById(R.id.debug_view);
            hoder.valueView = (LinearLayout) convertView.findViewById(R.id.value_layout);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }



        list.get(position).getMaxValue();
        list.get(position).getMinValue();
        StringBuffer mUnitBuffer=new StringBuffer();
        StringBuffer mMinBuffer=new StringBuffer();
        StringBuffer mMaxBuffer=new StringBuffer();
        // The unit and min arrays are indexed by the max array's positions, so they must be at
        // least as long. For two max values the three text views each get two lines, such as "Max
        // a" and "Max b".
        if(null!=list.get(position).getMaxValues()){
            for (int i=0;i<list.get(position).getMaxValues().length;i++){
                mUnitBuffer.append("Unit "+list.get(position).getUnitValues()[i]+"\n");
                mMinBuffer.append("Min "+list.get(position).getMinValues()[i]+"\n");
                mMaxBuffer.append("Max "+list.get(position).getMaxValues()[i]+"\n");
            }
        }

        // Both layouts are hidden on every bind, including on recycled rows.
        hoder.debugView.setVisibility(View.GONE);
        hoder.valueView.setVisibility(View.GONE);
        hoder.maxTv.setText(mMaxBuffer);
        hoder.minTv.setText(mMinBuffer);
        hoder.unit.setText(mUnitBuffer);
        // LocalUtil.isZh picks the Chinese label and category; otherwise the English description
        // and category are shown.
        hoder.labelTv.setText(LocalUtil.isZh(context)?list.get(position).getChinesetranslation():list.get(position).getDescription());
        hoder.pidTv.setText(list.get(position).getCMD());
        hoder.desTv.setText(LocalUtil.isZh(context)?list.get(position).getCategoryChinese():list.get(position).getCategory());

        hoder.checkBox.setVisibility(isMule?View.VISIBLE:View.GONE);
        // The new listener replaces the recycled row's old one before setChecked, so a state
        // change fired by setChecked is reported with this row's position, not the previous one's.
        hoder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (check != null)
                    check.mycheck(buttonView, position, isChecked);

            }
        });
        hoder.checkBox.setChecked(list.get(position).isChecked());


        return convertView;

    }

    /**
     * Caches the row's child views for reuse; value is looked up but never given text.
     */
    class ViewHoder {
        CheckBox checkBox;
        TextView desTv;
        TextView minTv;
        TextView maxTv;
        TextView labelTv;
        TextView pidTv;
        TextView unit;
        TextView value;
        LinearLayout debugView;
        LinearLayout valueView;
    }



    /**
     * Callback for checkbox changes, given the row position and the new checked state.
     */
    public interface Check{
        void mycheck(CompoundButton buttonView, int i, boolean isChecked);
    }
}
