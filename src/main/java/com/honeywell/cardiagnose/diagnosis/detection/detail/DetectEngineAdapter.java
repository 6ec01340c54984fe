/*
 * Shows one row per cylinder with its number, its score colored by the score band from
 * DetectScoreConstant, and two misfire counts taken from a "history&&current" string. Views are
 * recycled through a holder kept in the plain view tag, and the row position is stored under a
 * separate keyed tag.
 */
package com.honeywell.cardiagnose.diagnosis.detection.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.person.car.adapter.BaseAdapter;

public class DetectEngineAdapter extends BaseAdapter<EngineDetail> {
    public DetectEngineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // There is only one row layout, so any recycled view is taken to carry an ItemView tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_detect_data_engine, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        itemView.setData(getItem(position));
        // This keyed tag sits beside the holder tag without replacing it. It is rewritten on every
        // bind, so it follows the recycled view's current position.
        convertView.setTag(R.id.position_tag, position);
        return convertView;
    }

    class ItemView {
        private TextView mCylinderNameTextView;
        private TextView mScoreTextView;
        private TextView mHistoryMisfireTextView;
        private TextView mCurrentMisfireTextView;

        public ItemView(View view) {
            mCylinderNameTextView = view.findViewById(R.id.air_cylinder);
            mScoreTextView = view.findViewById(R.id.score);
            mHistoryMisfireTextView = view.findViewById(R.id.history_misfire);
            mCurrentMisfireTextView = view.findViewById(R.id.current_misfire);
        }

        public void setData(EngineDetail engineDetail) {
            // A null item returns before any view is touched.
            if (engineDetail == null) return;
            // The cylinder number is formatted into the air_cylinder_pre string resource.
            mCylinderNameTextView.setText(mContext.getResources().getString(R.string.air_cylinder_pre, engineDetail.getIndex()));
            mScoreTextView.setText("" + engineDetail.getScore());
            mScoreTextView.setTextColor(DetectScoreConstant.getScoreLevelColor(mContext, engineDetail.getScore()));
            // An absent, empty or exactly "NO DATA" value shows 0 for both counts; for example,
            // "3&&NO DATA" shows 3 and 0.
            if (TextUtils.isEmpty(engineDetail.getDetectValue()) || "NO DATA".equals(engineDetail.getDetectValue())) {
                mHistoryMisfireTextView.setText("0");
                mCurrentMisfireTextView.setText("0");
            } else {
                // detect value is "history&&current"
                String arrays[] = engineDetail.getDetectValue().split("&&");
                // The value is "history&&current", so only a split into exactly two parts is
                // displayed; either part that is "NO DATA" shows as "0".
                if (arrays != null && arrays.length == 2) {
                    mHistoryMisfireTextView.setText("NO DATA".equals(arrays[0]) ? "0" : arrays[0]);
                    mCurrentMisfireTextView.setText("NO DATA".equals(arrays[1]) ? "0" : arrays[1]);
                } else {
                    // Example: "3" alone or "1&&2&&3" does not split into two parts, so both
                    // counts show 0.
                    mHistoryMisfireTextView.setText("0");
                    mCurrentMisfireTextView.setText("0");
                }
            }
        }
    }
}
