/*
 * Feeds a list that mixes section titles and data rows: a String item is drawn with the subtitle
 * layout and a Map item with the data layout. A recycled view is reused only when its tag holds
 * the matching holder type, so a title view is never rebound as a data row or the reverse. A data
 * row turns its map entries into one text block. Two multi-value keys expand into four counters
 * each, and empty or "NO DATA" values are replaced with fallback text.
 */
package com.honeywell.cardiagnose.diagnosis.detection.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.person.car.adapter.BaseAdapter;

import java.util.Iterator;
import java.util.Map;

public class DetectDataDetailAdapter extends BaseAdapter<Object> {
    /**
     * Marker for an absent reading, compared exactly both to a whole value and to each part of an
     * "&&"-joined value.
     */
    public static final String NO_DATA = "NO DATA";

    public DetectDataDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        if (object instanceof String) {
            TitleItemView itemView;
            // A fresh title view is inflated when there is nothing to recycle or the recycled view
            // carries an ItemView holder; the tag check keeps the cast in the else branch from
            // failing.
            if (convertView == null || !(convertView.getTag() instanceof TitleItemView)) {
                convertView = View.inflate(mContext, R.layout.item_detect_subtitle, null);
                itemView = new TitleItemView(convertView);
                convertView.setTag(itemView);
            } else {
                itemView = (TitleItemView) convertView.getTag();
            }
            itemView.setData((String) object);
        } else if (object instanceof Map) {
            ItemView itemView;
            // Same recycling rule for data rows, keyed on the ItemView holder type.
            if (convertView == null || !(convertView.getTag() instanceof ItemView)) {
                convertView = View.inflate(mContext, R.layout.item_detect_data, null);
                itemView = new ItemView(convertView);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }
            itemView.setData((Map) object);
        }
        return convertView;
    }

    class ItemView {
        private TextView mDetectDataTextView;

        public ItemView(View view) {
            mDetectDataTextView = view.findViewById(R.id.detect_detail_info);
        }

        /**
         * Each entry's label is its key plus four spaces, followed by either the formatted value
         * or a fallback text, and the result is set on the row's single text view.
         */
        public void setData(Map map) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Concatenation with "" turns a null key into the text "null" instead of throwing.
                String data = "" + (String) entry.getKey();
                String key = data + "    ";
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(value) && !NO_DATA.equals(value)) {
                    // For these two keys the value holds four counters joined by "&&"; each
                    // counter goes on its own line after a fixed label, and getValue supplies the
                    // fallback for a missing part.
                    if (data.contains("汽车运转信息")) {
                        String[] valueManyArray = value.split("&&");
                        key += "\n累计OBD监控次数                  " + getValue(valueManyArray, 0);
                        key += "\n累计点火次数                          " + getValue(valueManyArray, 1);
                        key += "\n累计三元催化监控次数           " + getValue(valueManyArray, 2);
                        key += "\n累计氧传感器监控次数           " + getValue(valueManyArray, 3);
                        mDetectDataTextView.setText(key);
                    } else if (data.contains("汽车监控信息2")) {
                        String[] valueManyArray = value.split("&&");
                        key += "\n累计OBD监控次数                 " + getValue(valueManyArray, 0);
                        key += "\n累计点火次数                          " + getValue(valueManyArray, 1);
                        key += "\n累计NMHC 催化监控次数      " + getValue(valueManyArray, 2);
                        key += "\n累计NMHO监控次数             " + getValue(valueManyArray, 3);
                        mDetectDataTextView.setText(key);
                    } else {
                        // drop the "NO DATA" parts from a multi-value entry
                        if (value.contains(NO_DATA)) {
                            String[] valueManyArray = value.split("&&");
                            String newValue = "";
                            for (String item : valueManyArray) {
                                if (!item.equals(NO_DATA)) {
                                    newValue += item + "&&";
                                }
                            }
                            // Example: "5&&NO DATA&&7" rebuilds as "5&&7&&" and the trailing "&&"
                            // is cut off, giving "5&&7". If every part is NO DATA, newValue stays
                            // "" and the not-supported string is used. "&&NO DATA" splits into ""
                            // and "NO DATA", leaves "&&", and also falls back.
                            if (!newValue.equals("&&") && newValue.length() >= 2) {
                                value = newValue.substring(0, newValue.length() - 2);
                            } else {
                                value = mContext.getResources().getString(R.string.no_data_not_support);
                            }
                        }

                        if ((data.contains("当前故障码") || data.contains("未解决故障码") || data.contains("永久故障码")) && value.equals(NO_DATA)) {
                            value = "无";
                        }

                        key = key + value;
                    }

                } else {
                    // TextUtils.isEmpty also covers null. The three fault-code keys get a fixed
                    // short text; every other key gets the not-supported string resource.
                    if (data.contains("当前故障码") || data.contains("未解决故障码") || data.contains("永久故障码")) {
                        key += "无";
                    } else {
                        key += mContext.getResources().getString(R.string.no_data_not_support);
                    }
                }
                mDetectDataTextView.setText(key);
            }
        }
    }

    /**
     * Example: for "12&&NO DATA", index 0 gives "12", index 1 gives the fallback label because it
     * is NO DATA, and indexes 2 and 3 give the fallback because they are past the end.
     * String.split also drops trailing empty parts, so those indexes end up out of range too.
     */
    private String getValue(String[] arrays, int index) {
        if (index >= arrays.length || TextUtils.isEmpty(arrays[index]) || arrays[index].equals(NO_DATA)) {
            return "不支持";
        }
        return arrays[index];
    }

    /**
     * Holder for a section title row; an empty or null title leaves the view's current text
     * untouched.
     */
    class TitleItemView {
        private TextView mDetectDataNameTextView;

        public TitleItemView(View view) {
            mDetectDataNameTextView = view.findViewById(R.id.detect_info_name);
        }

        public void setData(String title) {
            if (!TextUtils.isEmpty(title)) {
                mDetectDataNameTextView.setText(title);
            }
        }
    }
}
