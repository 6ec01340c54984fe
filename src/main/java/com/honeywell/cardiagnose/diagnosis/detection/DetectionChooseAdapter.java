/*
 * Supplies the history rows to the list and tracks which rows are ticked, allowing at most two at
 * a time. Each row's ItemView holder formats the record's local time into month/day, hour:minute
 * and year, and restores the checkbox from mCheckStatus, which is keyed by list position. A click
 * on the row is forwarded to the checkbox; the checkbox handler updates the position map and
 * mCheckedCount, then reports the count to the listener the activity supplied.
 * getCheckedItemPositions reads the map back for the compare step.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.bean.car.score.ScoreItem;
import com.honeywell.cardiagnose.person.car.adapter.BaseAdapter;
import com.honeywell.cardiagnose.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DetectionChooseAdapter extends BaseAdapter<ScoreItem> {

    /**
     * Called with the new total after each accepted tick or untick; a rejected third tick does not
     * call it.
     */
    public interface CheckBoxSelectedNumberChangeListener{
        void notifySelectedNumberChanged(int selectedNumber);
    }

    private CheckBoxSelectedNumberChangeListener mSelectedNumberChangeListener = null;

    public DetectionChooseAdapter(Context context, CheckBoxSelectedNumberChangeListener listener) {
        super(context);
        mSelectedNumberChangeListener = listener;
    }

    /**
     * Number of ticked rows, kept between 0 and 2 by the checkbox handler.
     */
    private int mCheckedCount = 0;
    /**
     * Flags are keyed by position, not by record, and unticked rows stay in the map as false
     * rather than being removed.
     */
    private HashMap<Integer, Boolean> mCheckStatus  = new HashMap<Integer, Boolean>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_history_compare_list, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        // The position must be set before setItemData, which reads it to restore the tick; a
        // recycled holder would otherwise keep its previous row's state.
        itemView.setPosition(position);
        itemView.setItemData(getItem(position));
        convertView.setTag(R.id.position_tag, position);
        // The holder also handles clicks anywhere on the row.
        convertView.setOnClickListener(itemView);
        return convertView;
    }

    class ItemView implements View.OnClickListener{

        private CheckBox    mCheckBox                   = null;
        private TextView    mMonthDayTextView           = null;
        private TextView    mHourMinuteTextView         = null;
        private TextView    mYearTextView               = null;
        private int         mPosition;
        private String      mHistoryTime                = null;
        private View.OnClickListener mCheckBoxOnClickListener = null;

        public ItemView(View view) {
            mCheckBox         = (CheckBox) view.findViewById(R.id.detection_choose_cb);
            mMonthDayTextView = (TextView) view.findViewById(R.id.detection_month_day);
            mHourMinuteTextView = (TextView) view.findViewById(R.id.detection_hour_minute);
            mYearTextView =  (TextView)view.findViewById(R.id.detection_year);
            // CheckBox toggles itself before its click listener runs, so isChecked here already
            // reports the new state.
            mCheckBoxOnClickListener = v -> {
                if (mCheckBox.isChecked()) {
                    // Example: with two rows already ticked, a third tick finds the count at 2, so
                    // the else branch unticks the box again and the listener hears nothing.
                    if (mCheckedCount < 2) {
                        mCheckedCount++;
                        notifySelectedNumberChanged();
                        mCheckStatus.put(mPosition, true);
                        mCheckBox.setChecked(true);
                    } else {
                        mCheckStatus.put(mPosition, false);
                        mCheckBox.setChecked(false);
                    }
                } else {
                    mCheckStatus.put(mPosition, false);
                    mCheckBox.setChecked(false);
                    // The clamp keeps the count from dropping below 0.
                    --mCheckedCount;
                    if (mCheckedCount < 0) {
                        mCheckedCount = 0;
                    }
                    notifySelectedNumberChanged();
                }
            };
            mCheckBox.setOnClickListener(mCheckBoxOnClickListener);
        }

        public void setItemData(ScoreItem scoreItem){
            mHistoryTime = scoreItem.getTime();
            Date date = DateTimeUtil.cUTC2LocalDate(mHistoryTime);
            // Date's getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900;
            // hours and minutes print without zero padding, so 8 hours 5 minutes shows as 8:5.
            mMonthDayTextView.setText((date.getMonth() + 1) + "/" + date.getDate());
            mHourMinuteTextView.setText(date.getHours() + ":" + date.getMinutes());
            mYearTextView.setText((date.getYear() + 1900) + "");
            // Unchecked unless the map holds true for this position, which also covers positions
            // never seen.
            mCheckBox.setChecked((mCheckStatus.containsKey(mPosition) && mCheckStatus.get
                    (mPosition)) ? true : false);
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // performClick toggles the box and runs the same handler, so row clicks and box clicks
            // follow one path.
            mCheckBox.performClick();
        }
    }

    /**
     * Collects each position whose flag is true, skipping the false entries left behind by
     * unticking.
     */
    public ArrayList<Integer> getCheckedItemPositions() {
        ArrayList<Integer> checkedItemPositions = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : mCheckStatus.entrySet()) {
            Integer key = entry.getKey();
            if(entry.getValue()){
                checkedItemPositions.add(key);
            }
        }
        return checkedItemPositions;
    }

    private void notifySelectedNumberChanged(){
        // A null listener is allowed; the count is still tracked, just not reported.
        if(mSelectedNumberChangeListener != null){
            mSelectedNumberChangeListener.notifySelectedNumberChanged(mCheckedCount);
        }
    }
}
