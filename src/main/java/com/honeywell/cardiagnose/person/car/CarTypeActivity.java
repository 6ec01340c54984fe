/*
 * Lets the user pick a car in three linked lists (brand, then series, then model), all read from
 * the local database through CarSeriesDBService. Each resume reloads the brands, appends a
 * synthetic "other" brand, selects the first brand and shows its series. A series click loads that
 * series' models in an Observable. A model click adds the brand, model and series to the JSON the
 * caller passed under CAR_INFO and sends it to CarService.register. Clicks share state through
 * mCarBrand, mCarSeries and modelList: each click handler reads what an earlier click stored.
 */
package com.honeywell.cardiagnose.person.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.CarBrand;
import com.honeywell.cardiagnose.bean.car.CarSeries;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.person.car.adapter.CarBrandAdapter;
import com.honeywell.cardiagnose.person.car.adapter.CarModelAdapter;
import com.honeywell.cardiagnose.person.car.adapter.CarSeriesAdapter;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeActivity extends BaseActivity {
    /**
     * Created when the activity is constructed and used only by the model click handler to send
     * the register request.
     */
    CarService carService = ServiceFactory.getInstance().createService(CarService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ButterKnife.bind(this);
        setTitleText("车型选择");
        // Must exist before onResume, which queries it; Android always runs onCreate first.
        mCarSeriesDBService = new CarSeriesDBService();
        Intent intent = getIntent();
        // If the extra is missing, releaseJson stays null and model clicks are ignored.
        if (intent != null && intent.getStringExtra(CAR_INFO) != null) {
            releaseJson = intent.getStringExtra(CAR_INFO);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCarBrandList = mCarSeriesDBService.getAllCarBrand(this.getApplication());
        // A synthetic brand whose ID is OTHER. Because of it the list is never empty, so
        // setBrandListView always creates mCarBrandAdapter before the next lines use it.
        mCarBrandList.add(new CarBrand(OTHER,"Q","其他"));
        setBrandListView();
        setCarSeriesListView(0);
        mCarBrandAdapter.setSelectedPosition(0);
        mCarBrandAdapter.notifyDataSetChanged();
    }

    /*
    设置品牌列表
     */
    private void setBrandListView() {
        if (mCarBrandList == null || mCarBrandList.size() == 0) {
            return;
        }
        // The adapter and brand click listener are created once; later calls only refresh the
        // data.
        if (mCarBrandAdapter == null) {
            mCarBrandAdapter = new CarBrandAdapter(this);
            mCarBrandListView.setAdapter(mCarBrandAdapter);
            // A brand click loads its series, clears the series selection and mCarSeries, and
            // empties the model list so models of the previous brand do not stay visible.
            mCarBrandListView.setOnItemClickListener((parent, view, position, id) -> {
                //加载所选品牌的车系
                setCarSeriesListView(position);
                //记录选中的品牌、重置选中的系列
                mCarBrandAdapter.setSelectedPosition(position);
                if (mCarSeriesAdapter != null) {
                    mCarSeriesAdapter.setSelectedPosition(-1);
                }
                mCarSeries = null;
                //更新车型列表
                mCarModelAdapter.setData(new ArrayList<>());
                mCarModelAdapter.notifyDataSetChanged();

            });
        }
        mCarBrandAdapter.setData(mCarBrandList);
        mCarBrandAdapter.notifyDataSetChanged();
        // Unlike the brand adapter, the model adapter and its listener are replaced on every call,
        // so the model list starts empty after each resume.
        mCarModelAdapter = new CarModelAdapter(this);
        carModelList.setAdapter(mCarModelAdapter);
        carModelList.setOnItemClickListener((parent, view, position, id) -> {
            if(releaseJson == null){
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(releaseJson);
                // The request body is the caller's JSON plus three keys: CarBrand (brand name),
                // Ssnf (the clicked model string) and CarType (series name).
                jsonObject.put("CarBrand",mCarBrand.getName());
                jsonObject.put("Ssnf",modelList.get(position));
                jsonObject.put("CarType",mCarSeries.getSeriesName());
                // The request is bound to the activity lifecycle, so it is disposed when the
                // activity ends.
                carService.register(getBody(jsonObject.toString()))
                        .compose(compose(CarTypeActivity.this.bindToLifecycle()))
                        .subscribe(new ResultObserver<BaseBean>() {
                            @Override
                            protected void onHandleSuccess(BaseBean baseBean) {
                                // Result code 311 tells the calling activity that registration
                                // succeeded.
                                setResult(311);
                                CarTypeActivity.this.finish();
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                CarTypeActivity.this.toast(msg);
                            }
                        });
            } catch (JSONException e) {
                // Reached when releaseJson cannot be parsed as a JSON object.
                CarTypeActivity.this.toast("error");
            }
        });
    }

    /*
    设置系列列表
     */
    private void setCarSeriesListView(int brand_index) {
        if (mCarBrandList == null || mCarBrandList.size() == 0 || mCarBrandList.size() < brand_index) {
            return;
        }
        // Remembered for the series and model handlers, which read its brand ID and name.
        mCarBrand = mCarBrandList.get(brand_index);
        if (mCarBrand == null) {
            return;
        }
        mCarSeriesList = mCarSeriesDBService.getCarSeriesByBrand(this.getApplication(), mCarBrand.getBrandID());
        // The synthetic brand gets one placeholder series whose IDs are both OTHERSERIES.
        if(mCarBrand.getBrandID() == OTHER){
            mCarSeriesList.add(new CarSeries(OTHERSERIES,OTHERSERIES,"其他","其他"));
        }
        // With no series, an existing series list is emptied, and no series adapter is created
        // yet.
        if (mCarSeriesList == null || mCarSeriesList.size() == 0) {
            if (mCarSeriesAdapter != null) {
                mCarSeriesAdapter.setData(new ArrayList<>());
                mCarSeriesAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (mCarSeriesAdapter == null) {
            mCarSeriesAdapter = new CarSeriesAdapter(this);
            mCarSeriesListView.setAdapter(mCarSeriesAdapter);
            mCarSeriesListView.setOnItemClickListener((parent, view, position, id) -> {
                //记录选中的车系
                mCarSeries = mCarSeriesList.get(position);
                //更新车型列表
                mCarSeriesAdapter.setSelectedPosition(position);

                // The model query for the clicked series runs inside an Observable; the thread it
                // runs on is set by compose.
                Observable.create((ObservableEmitter<ArrayList<String>> e) -> {
                    ArrayList<String> modelList = mCarSeriesDBService.getModel(CarTypeActivity.this.getApplicationContext(), mCarSeries.getSeriesID());
                    e.onNext(modelList);
                })
                        .compose(compose(CarTypeActivity.this.bindToLifecycle()))
                        .subscribe(modelList -> {
                            // Kept in the field so the model click handler can look up the clicked
                            // model by position.
                            this.modelList = modelList;
                            if(mCarBrand.getBrandID() == OTHER){
                                // The synthetic brand gets a single "其他" model, so it can still be
                                // submitted.
                                modelList.add("其他");
                            }
                            mCarModelAdapter.setData(modelList);
                            mCarModelAdapter.notifyDataSetChanged();
                            carModelList.smoothScrollToPosition(0);
                        });
            });
        }
        mCarSeriesAdapter.setData(mCarSeriesList);
        mCarSeriesAdapter.notifyDataSetChanged();
        mCarSeriesListView.smoothScrollToPosition(0);
    }

    @BindView(R.id.car_brand_list)
    ListView mCarBrandListView;
    @BindView(R.id.car_series_list)
    ListView mCarSeriesListView;
    @BindView(R.id.car_model_list)
    ListView carModelList;
    private CarSeriesDBService mCarSeriesDBService;
    private ArrayList<CarBrand> mCarBrandList;
    private ArrayList<CarSeries> mCarSeriesList;
    private ArrayList<String> modelList;

    private CarBrandAdapter mCarBrandAdapter;
    private CarSeriesAdapter mCarSeriesAdapter;
    private CarModelAdapter mCarModelAdapter;
    private CarBrand mCarBrand;
    private CarSeries mCarSeries;
    private String releaseJson;
    public static final String CAR_INFO = "car_info";
    /**
     * OTHER and OTHERSERIES share one value; they are the IDs given to the synthetic brand and
     * series entries.
     */
    public static final int OTHER = 5000000;
    public static final int OTHERSERIES = 5000000;

}
