/*
 * Renders diagnostic trouble codes as ListView rows, backed by the list held in the BaseAdapter
 * superclass. Callers append codes through either addData overload and then call
 * notifyDataSetChanged themselves, since neither overload does so. getView reuses recycled rows
 * through an ItemView holder stored in the row's tag. ItemView copies a code's fault code, type
 * name, description and solution into four TextViews.
 */
package com.honeywell.cardiagnose.diagnosis.detection.trouble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.bean.car.TroubleCode;
import com.honeywell.cardiagnose.person.car.adapter.BaseAdapter;

import java.util.ArrayList;

/**
 * <p>Description: 车辆检测故障码列表适配器</p>
 */
public class TroubleCodeAdapter extends BaseAdapter<TroubleCode> {
    public TroubleCodeAdapter(Context context) {
        super(context);
    }

    public void addData(TroubleCode troubleCode){
        mList.add(troubleCode);
    }
    /**
     * Appends every given code in order after the existing ones; duplicates are kept as separate
     * rows.
     */
    public void addData(ArrayList<TroubleCode> data){
        mList.addAll(data);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_trouble_code, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        itemView.setData(getItem(position));
        // The keyed tag is stored apart from the plain tag, so the position does not overwrite the
        // ItemView holder read back on reuse.
        convertView.setTag(R.id.position_tag, position);
        return convertView;
    }

    class ItemView {
        private TextView mTypeTextView;
        private TextView mCodeNameTextView;
        private TextView mDescriptionTextView;
        private TextView mSuggestionTextView;

        public ItemView(View view){
            mCodeNameTextView = view.findViewById(R.id.trouble_code_name);
            mTypeTextView = view.findViewById(R.id.trouble_code_type);
            mDescriptionTextView = view.findViewById(R.id.trouble_code_desc);
            mSuggestionTextView = view.findViewById(R.id.trouble_code_suggestion);
        }

        public void setData(TroubleCode troubleCode){
            if(troubleCode == null){
                return;
            }

            mCodeNameTextView.setText(troubleCode.getFaultCode());
            // The code's type must be set before binding, because getName is called on it
            // directly; onBack in TroubleCodeDetailActivity sets it on every code it passes in.
            mTypeTextView.setText(troubleCode.getType().getName());
            mDescriptionTextView.setText(troubleCode.getFaultDesc());
            mSuggestionTextView.setText(troubleCode.getSolution());
        }
    }
}
