/*
 * Lists four air-cleaner modes and handles a pick. The value the adapter reports is saved through
 * the inherited preferences wrapper. It is sent to the AirCleanManager singleton when it is 0, 1
 * or 2, and the list is refreshed before the screen closes. onCreate builds the items and hands
 * them, the preferences and this activity (as the click callback) to AirModeListAdapter, which
 * calls onSettingItemClick. Leaving by back returns result code 1.
 */
package com.honeywell.cardiagnose.person.settings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.AirModeListAdapter;
import com.honeywell.cardiagnose.device.air.AirCleanManager;
import com.honeywell.cardiagnose.device.bean.AirModeItem;

import java.util.ArrayList;
import java.util.List;

public class AirSettingActivity extends BaseActivity implements AirModeListAdapter.OnSettingClick{


    @BindView(R.id.air_list)
    RecyclerView mList;

    AirModeListAdapter adapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_setting);
        // Must follow setContentView, since the binding looks up air_list in the inflated layout;
        // mList is null before this call.
        ButterKnife.bind(this);
        List<AirModeItem> itemList = new ArrayList<>();
        setTitleText("空气卫士模式设置");
        // The adapter passes back the row's position, 0 to 3, which is what gets stored and marked.
        AirModeItem item1 = new AirModeItem("新车模式", 1);
        AirModeItem item2 = new AirModeItem("除烟模式", 2);

        AirModeItem item3 = new AirModeItem("家庭模式", 3);
        AirModeItem item4 = new AirModeItem("女性模式", 4);

        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        mSharedPreferences.getAirCleanMode();
        adapter = new AirModeListAdapter(itemList, this, mSharedPreferences);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // The result is set before finish so the caller receives code 1.
        setResult(1);
        finish();
    }

    @Override
    public void onSettingItemClick(int baseAirMode) {
        // Saving comes before the device call, so any value is stored, even one with no case below
        // such as 3; those values send nothing to the device.
        mSharedPreferences.setAirCleanMode(baseAirMode);
        // The picked mode runs on the connected air cleaner: new car, smoke, family.
        AirCleanManager airCleanManager = AirCleanManager.getInstance(getApplicationContext());
        switch (baseAirMode) {
            case 0:
                airCleanManager.setModeDemo();
                break;
            case 1:
                airCleanManager.setSmothDemo();
                break;
            case 2:
                airCleanManager.setFamilyDemo();
                break;
        }
        // Forces every row to rebind before finish closes the screen.
        adapter.notifyDataSetChanged();
        finish();
    }
}
