/*
 * Lists CarSeries items as item_car_type rows showing the series name, with at most one row marked
 * selected in gray and all others white. getView reuses rows through an ItemView holder stored in
 * the row's tag. setSelectedPosition changes which row is marked and redraws the list so the
 * backgrounds follow.
 */
package com.honeywell.cardiagnose.person.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.bean.car.CarSeries;

public class CarSeriesAdapter extends BaseAdapter<CarSeries> {

    /**
     * -1 matches no position, so no row is highlighted until one is chosen; for example,
     * setSelectedPosition(2) grays row 2 and turns every other visible row white on the redraw.
     */
    private int mSelectedPosition = -1;


    public CarSeriesAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        this.mSelectedPosition = position;
        this.notifyDataSetChanged();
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

        // Both branches set a colour, which clears any gray left on a reused row from an earlier
        // selected position.
        itemHolder.setSelected(position == mSelectedPosition);
        itemHolder.setItemData(getItem(position));
        return convertView;
    }


    class ItemView {

        private View mView;

        private TextView mCarSeriesTextView;

        private CarSeries mCarSeries;

        public ItemView(View view) {
            mView = view;
            mCarSeriesTextView = (TextView) view.findViewById(R.id.car_type_text);
        }

        public void setItemData(CarSeries carSeries) {
            mCarSeries = carSeries;

            // A null series returns early and leaves the reused row's earlier text showing.
            if (mCarSeries == null)
                return;

            mCarSeriesTextView.setText(mCarSeries.getSeriesName());

        }

        /**
         * Called before setItemData in getView; the two set independent parts of the row, so the
         * order does not change the result.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected) {
                mView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
            } else {
                mView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }
}
