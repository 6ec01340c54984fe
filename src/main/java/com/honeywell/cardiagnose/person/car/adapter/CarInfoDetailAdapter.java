/*
 * Lists car information items, each a HashMap, as item_car_info rows that show a name and a value.
 * Rows are reused through an ItemView holder kept in the view tag. The row's current position is
 * also stored under the separate position_tag key.
 */
package com.honeywell.cardiagnose.person.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CarInfoDetailAdapter extends BaseAdapter<HashMap<String, String>> {

    public CarInfoDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_car_info, null);
            itemHolder = new ItemView(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemView) convertView.getTag();
        }

        itemHolder.setData(getItem(position));

        // This is set on every call, so a reused row carries its current position and not the one
        // it was first built for.
        convertView.setTag(R.id.position_tag, position);
        return convertView;
    }


    class ItemView {
        private TextView mDetectDataNameTextView;
        private TextView mDetectDataValueTextView;

        public ItemView(View view) {
            mDetectDataNameTextView = (TextView) view.findViewById(R.id.car_info_name);
            mDetectDataValueTextView = (TextView) view.findViewById(R.id.car_info_value);
        }


        /**
         * An empty map sets neither view, so a reused row keeps its earlier name and value.
         */
        public void setData(HashMap<String, String> data) {
            // Both views are overwritten for each entry, so with several entries the row shows
            // whatever entry is reached last in HashMap order, which is not fixed. Example: a map
            // holding only Speed=40 shows Speed and 40.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                mDetectDataNameTextView.setText(key);
                // On an empty or "NO DATA" value the loop stops after setting the name, and the
                // value view is cleared.
                if (StringUtil.isEmpty(value) || value.equals("NO DATA")) {
                    mDetectDataValueTextView.setText("");
                    break;
                }
                mDetectDataValueTextView.setText(value);
            }


        }
    }
}
