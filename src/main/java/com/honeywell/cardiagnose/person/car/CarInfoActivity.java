/*
 * Shows a car passed in the intent as three labeled lists: brand, use and engine details. onCreate
 * reads the Car extra, and orgCarInfo pairs each label from a string-array resource with the
 * matching getter value. updateInfoViews then puts each list into its own adapter and ListView.
 * Each list row is a map holding one label-to-value entry.
 */
package com.honeywell.cardiagnose.person.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.person.car.adapter.CarInfoDetailAdapter;
import com.honeywell.cardiagnose.utils.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CarInfoActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers put a Parcelable Car.
	 */
	public static final String CAR_INFO = "car_info";
	private Car mCarInfo;

	@BindView(R.id.car_brand_info_list)
	ListView mCarBrandInfoListView;
	@BindView(R.id.car_use_info_list)
	ListView mCarUseInfoListView;
	@BindView(R.id.car_engine_info_list)
	ListView mCarEngineInfoListView;

	private CarInfoDetailAdapter mCarBrandInfoAdapter;
	private CarInfoDetailAdapter mCarUseInfoAdapter;
	private CarInfoDetailAdapter mCarEngineInfoAdapter;

	/**
	 * Filled once by orgCarInfo; calling it again would append duplicate rows.
	 */
	ArrayList<HashMap<String, String>> mCarBrandInfoList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mCarUserInfoList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mCarEngineInfoList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);
		ButterKnife.bind(this);

		setTitleText("爱车详情");
		Intent intent = getIntent();
		// With no Car extra, mCarInfo is null, so orgCarInfo leaves the three lists empty and the
		// adapters unset.
		if (intent != null) {
			mCarInfo = intent.getParcelableExtra(CAR_INFO);
			orgCarInfo();
		}
	}

	private void orgCarInfo() {
		if (mCarInfo != null) {
			// The label arrays fix row count and order: the brand array needs at least 10 entries,
			// use 8 and engine 7, or the index writes below throw; any labels beyond those counts
			// get a null value.
			String[] carBrandInfoKeyArry = getResources().getStringArray(
					R.array.car_brand_array);
			String[] carUseInfoKeyArry = getResources().getStringArray(
					R.array.car_use_array);
			String[] carEngineInfoKeyArry = getResources().getStringArray(
					R.array.car_engine_array);
			String[] carBrandInfoValueArray = new String[carBrandInfoKeyArry.length];
			String[] carUseInfoValueArray = new String[carUseInfoKeyArry.length];
			String[] carEngineInfoValueArray = new String[carEngineInfoKeyArry.length];

			// Indices must line up with the label order in car_brand_array; for example, label 0
			// is shown with getPp() and label 9 with getZdjg().
			carBrandInfoValueArray[0] = mCarInfo.getPp();
			carBrandInfoValueArray[1] = mCarInfo.getCjmc();
			carBrandInfoValueArray[2] = mCarInfo.getCxi();
			carBrandInfoValueArray[3] = mCarInfo.getCx();
			carBrandInfoValueArray[4] = mCarInfo.getXsmc();
			carBrandInfoValueArray[5] = mCarInfo.getSsnf();
			carBrandInfoValueArray[6] = mCarInfo.getScnf();
			carBrandInfoValueArray[7] = mCarInfo.getTcnf();
			carBrandInfoValueArray[8] = mCarInfo.getNk();
			carBrandInfoValueArray[9] = mCarInfo.getZdjg();

			carUseInfoValueArray[0] = mCarInfo.getCllx();
			carUseInfoValueArray[1] = mCarInfo.getCsxs();
			carUseInfoValueArray[2] = mCarInfo.getPl();
			carUseInfoValueArray[3] = mCarInfo.getPfbz();
			carUseInfoValueArray[4] = mCarInfo.getDws();
			carUseInfoValueArray[5] = mCarInfo.getFdjgs();
			carUseInfoValueArray[6] = mCarInfo.getQdfs();
			carUseInfoValueArray[7] = mCarInfo.getCms();

			carEngineInfoValueArray[0] = mCarInfo.getVin();
			carEngineInfoValueArray[1] = mCarInfo.getFdjxh();
			carEngineInfoValueArray[2] = mCarInfo.getGl();
			carEngineInfoValueArray[3] = mCarInfo.getRylx();
			carEngineInfoValueArray[4] = mCarInfo.getRybh();
			carEngineInfoValueArray[5] = mCarInfo.getBsqlx();
			carEngineInfoValueArray[6] = mCarInfo.getBsqms();

			// A new map per row gives each row exactly one label-to-value entry.
			HashMap<String, String> map = null;
			for (int i = 0; i < carBrandInfoKeyArry.length; i++) {
				map = new HashMap<String, String>();
				map.put(carBrandInfoKeyArry[i], carBrandInfoValueArray[i]);
				mCarBrandInfoList.add(map);
			}
			for (int i = 0; i < carUseInfoKeyArry.length; i++) {
				map = new HashMap<String, String>();
				map.put(carUseInfoKeyArry[i], carUseInfoValueArray[i]);
				mCarUserInfoList.add(map);
			}
			for (int i = 0; i < carEngineInfoKeyArry.length; i++) {
				map = new HashMap<String, String>();
				map.put(carEngineInfoKeyArry[i], carEngineInfoValueArray[i]);
				mCarEngineInfoList.add(map);
			}
			updateInfoViews();
		}
	}

	private void updateInfoViews() {
		// Each section follows the same order: create the adapter, give it its list, attach it,
		// notify, then resize the ListView.
		mCarBrandInfoAdapter = new CarInfoDetailAdapter(CarInfoActivity.this);
		mCarBrandInfoAdapter.setData(mCarBrandInfoList);
		mCarBrandInfoListView.setAdapter(mCarBrandInfoAdapter);
		mCarBrandInfoAdapter.notifyDataSetChanged();
		// setListViewHeightBasedOnChildren runs after the adapter is attached, so it measures the
		// rows the adapter now holds.
		ListViewHeightUtil.setListViewHeightBasedOnChildren(mCarBrandInfoListView);
		
		mCarUseInfoAdapter = new CarInfoDetailAdapter(CarInfoActivity.this);
		mCarUseInfoAdapter.setData(mCarUserInfoList);
		mCarUseInfoListView.setAdapter(mCarUseInfoAdapter);
		mCarUseInfoAdapter.notifyDataSetChanged();
		ListViewHeightUtil.setListViewHeightBasedOnChildren(mCarUseInfoListView);
		
		mCarEngineInfoAdapter = new CarInfoDetailAdapter(CarInfoActivity.this);
		mCarEngineInfoAdapter.setData(mCarEngineInfoList);
		mCarEngineInfoListView.setAdapter(mCarEngineInfoAdapter);
		mCarEngineInfoAdapter.notifyDataSetChanged();
		ListViewHeightUtil.setListViewHeightBasedOnChildren(mCarEngineInfoListView);
	}
}
