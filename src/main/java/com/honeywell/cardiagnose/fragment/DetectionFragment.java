/*
 * Lists four diagnostic tests and starts the chosen one, but only once a current car exists.
 * onViewCreated binds the RecyclerView and fills it through a ProViewAdapter that calls back
 * onItemChildClick with the tapped row's position. That handler first asks the base class for the
 * current car and stops with a toast when there is none. The tire-wear entry does not open a
 * screen directly. Instead it shows a dialog whose confirm button picks one of three
 * tire-evaluation activities from the static MyApplication flags.
 */
package com.honeywell.cardiagnose.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseFragment1;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.device.tire.evaluate.TireEvaluateActivity;
import com.honeywell.cardiagnose.device.tire.evaluate.TireEvaluateOverseaActivity;
import com.honeywell.cardiagnose.device.tire.evaluate.TireEvaluateSPActivity;
import com.honeywell.cardiagnose.diagnosis.enginetest.EngineTestActivity;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenStartActivity;
import com.honeywell.cardiagnose.diagnosis.quickcheck.QuickCheckStartActivity;
import com.honeywell.cardiagnose.home.HomeItem;
import com.honeywell.cardiagnose.home.ProViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetectionFragment extends BaseFragment1 implements ProViewAdapter.OnItemChildClickListener{

    private static final int ITEM_COUNT = 5;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private boolean GRID_LAYOUT = false;

    private Car mCar;

    public static DetectionFragment newInstance() {
        return new DetectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before mRecyclerView is touched, because it fills the @BindView field from the
        // inflated view.
        ButterKnife.bind(this, view);

        // Row positions come from this add order, and the switch in onItemChildClick relies on it:
        // 0 quick check, 1 tire wear, 2 engine smoothness, 3 oxygen sensor.
        List<HomeItem> mItems = new ArrayList<>();
        mItems.add(new HomeItem(getString(R.string.quick_check_title), R.mipmap.ic_shuffle_black_48dp, false));
        mItems.add(new HomeItem(getString(R.string.tire_wear_title), R.mipmap.ic_donut_large_black_48dp, false));
        mItems.add(new HomeItem(getString(R.string.engine_smoothness_title), R.mipmap.ic_call_missed_outgoing_black_48dp, false));
        mItems.add(new HomeItem(getString(R.string.oxygen_sensor_inspection_title), R.mipmap.ic_select_all_black_48dp, false));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        mRecyclerView.setAdapter(new ProViewAdapter(this, mItems));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only stores the flag; onViewCreated sets a LinearLayoutManager regardless of its value.
     */
    public void setGridLayout(boolean grid) {
        this.GRID_LAYOUT = grid;
    }

    @Override
    public void onItemChildClick(View v, int position) {
        // The car check comes before the position switch, so with no current car every row,
        // including the tire dialog, only shows the add-car toast.
        if (getCurrentCar() == null) {
            Toast.makeText(getContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (position) {
            case 0: this.startActivity(new Intent(getActivity(), QuickCheckStartActivity.class)); break;
            case 1: showTireEvaluateDialog();break;
            case 2: this.startActivity(new Intent(getActivity(), EngineTestActivity.class)); break;
            case 3: this.startActivity(new Intent(getActivity(), OxygenStartActivity.class)); break;
            default:
                break;
        }
    }

    /**
     * The confirm button chooses the tire screen when pressed, not when the dialog is built, so it
     * reads the flags as they stand at that moment. isSP is tested first: with both isSP and
     * isOversea true the SP activity opens, and with both false the plain TireEvaluateActivity
     * opens.
     */
    private void showTireEvaluateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.tire_evaluate_title);
        builder.setMessage(R.string.tire_evaluate_message);
        builder.setPositiveButton(R.string.dialog_button_iknow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (MyApplication.isSP) {
                    startActivity(new Intent(getActivity(), TireEvaluateSPActivity.class));
                }else if (MyApplication.isOversea) {
                    startActivity(new Intent(getActivity(), TireEvaluateOverseaActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TireEvaluateActivity.class));
                }
            }
        });
        // The listener is empty because pressing an AlertDialog button already dismisses the
        // dialog, so cancelling just closes it without starting anything.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

}
