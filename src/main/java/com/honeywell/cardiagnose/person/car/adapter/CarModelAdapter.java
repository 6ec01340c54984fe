/*
 * Shows plain strings as item_car_type rows; rows are reused through an ItemView holder kept in
 * the view tag, so each row is inflated once and afterwards only its text changes.
 */
package com.honeywell.cardiagnose.person.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;

public class CarModelAdapter extends BaseAdapter<String> {

    public CarModelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_car_type, null);
            itemHolder = new ItemView(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemView) convertView.getTag();
        }

        // No selection state is kept here, so each call only sets the text.
        itemHolder.setItemData(getItem(position));
        return convertView;
    }

    class ItemView {

        private TextView mCarSeriesTextView;

        private String mCarSeries;

        public ItemView(View view) {
            mCarSeriesTextView = (TextView) view.findViewById(R.id.car_type_text);
        }

        public void setItemData(String carSeries) {
            mCarSeries = carSeries;

            // A null string returns early and leaves the reused row's earlier text showing.
            if (mCarSeries == null)
                return;

            mCarSeriesTextView.setText(mCarSeries);

        }
    }

}
