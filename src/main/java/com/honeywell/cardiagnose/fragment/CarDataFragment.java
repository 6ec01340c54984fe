/*
 * Shows a vertical list of four vehicle-data entries and opens the matching screen when one is
 * tapped. The layout is inflated in onCreateView. onViewCreated binds the RecyclerView, builds the
 * entries and attaches a ProViewAdapter that reports taps back through onItemChildClick. The order
 * in which entries are added is the only link between a row and its target activity.
 */
package com.honeywell.cardiagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.cardata.allsensor.AllSensorActivity;
import com.honeywell.cardiagnose.cardata.livedata.LiveDataActivity;
import com.honeywell.cardiagnose.cardata.terminal.TerminalActivity;
import com.honeywell.cardiagnose.cardata.trouble.TroubleActivity;
import com.honeywell.cardiagnose.home.HomeItem;
import com.honeywell.cardiagnose.home.ProViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆数据界面
 */
public class CarDataFragment extends Fragment implements ProViewAdapter.OnItemChildClickListener{

    private static final int ITEM_COUNT = 5;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private boolean GRID_LAYOUT = false;

    public static CarDataFragment newInstance() {
        return new CarDataFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before mRecyclerView is used below; until then the field is null.
        ButterKnife.bind(this, view);

        // The add order fixes each row's position, and onItemChildClick maps those same positions
        // 0 to 3 to activities, so reordering here means reordering the switch too.
        List<HomeItem> mItems = new ArrayList<>();
        mItems.add(new HomeItem(getString(R.string.car_data_title), R.mipmap.ic_directions_car_black_48dp, false));
        mItems.add(new HomeItem(getString(R.string.live_data_main), R.mipmap.ic_timeline_black_48dp, false));
        mItems.add(new HomeItem(getString(R.string.trouble_code_title), R.mipmap.ic_error_black_48dp, false));
        mItems.add(new HomeItem(getString(R.string.terminal_string), R.mipmap.ic_wb_sunny_black_48dp, false));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        // Passing this makes the fragment the adapter's click listener, which is how taps reach
        // onItemChildClick.
        mRecyclerView.setAdapter(new ProViewAdapter(this, mItems));
    }

    @Override
    public void onItemChildClick(View v, int position) {
        // Positions follow the list built in onViewCreated: 0 all sensors, 1 live data, 2 trouble
        // codes, 3 terminal. Any other value falls through to default and does nothing.
        switch (position) {
            case 0: startActivity(new Intent(getActivity(), AllSensorActivity.class)); break;
            case 1: startActivity(new Intent(getActivity(), LiveDataActivity.class)); break;
            case 2: startActivity(new Intent(getActivity(), TroubleActivity.class)); break;
            case 3: startActivity(new Intent(getActivity(), TerminalActivity.class)); break;
            default:
                break;
        }
    }
}
