/*
 * Lists CarBrand items as item_car_type rows that show the brand name, with one row marked
 * selected by a gray background while the rest stay white. getView reuses rows through an ItemView
 * holder stored in the row's tag, so each row is inflated once and only refilled afterwards.
 * setSelectedPosition moves the highlight and asks the list to redraw.
 */
package com.honeywell.cardiagnose.person.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.bean.car.CarBrand;

public class CarBrandAdapter extends BaseAdapter<CarBrand> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called; a value
     * outside the list range highlights no row.
     */
    private int mSelectedPosition;

    public CarBrandAdapter(Context context) {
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

        // The background is set on every call, not only for the selected row, because a reused row
        // may still carry the gray of an earlier position.
        itemHolder.setSelected(position == mSelectedPosition);
        itemHolder.setItemData(getItem(position));
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.mSelectedPosition = position;
        this.notifyDataSetChanged();
    }

    class ItemView {

        private View mView;
        private CarBrand mCarBrand;
        private TextView mCarBrandTextView;

        public ItemView(View view) {
            mView = view;
            mCarBrandTextView = (TextView) view.findViewById(R.id.car_type_text);
        }

        public void setItemData(CarBrand carBrand) {
            mCarBrand = carBrand;
            // A null item returns early and leaves the reused row's earlier text showing.
            if (mCarBrand == null)
                return;

            mCarBrandTextView.setText(mCarBrand.getName());
        }

        public void setSelected(boolean isSelected) {
            if (isSelected) {
                mView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
            } else {
                mView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

}
