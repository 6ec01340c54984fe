/*
 * Array adapter over plain objects that draws the first row as a big card and every other row as a
 * small card. No item data is bound to either card. Declaring two view types makes ListView
 * recycle a row only into a row of the same type, so a reused convertView is always the right
 * card.
 */
package com.honeywell.cardiagnose.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class TestListViewAdapter extends ArrayAdapter<Object> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_CELL = 1;

    public TestListViewAdapter(Context context, List<Object> contents) {
        // Resource id 0 is passed because getView inflates its own layouts and never uses the
        // adapter's default inflation.
        super(context, 0, contents);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A non-null convertView is returned unchanged, since there is no item data to rebind.
        if (view == null) {
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_list_item_card_big, parent, false);
                    break;
                case TYPE_CELL:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_list_item_card_small, parent, false);
                    break;
            }

        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives TYPE_HEADER; position 1 and later give TYPE_CELL.
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_CELL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
