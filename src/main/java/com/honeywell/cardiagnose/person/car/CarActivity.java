/*
 * Lists the user's cars from the server and lets the user add, edit or delete them. onResume
 * fetches the list each time; a success fills the adapter and replaces the local Car table with
 * the same list. Deleting sends the car's VIN to the remove endpoint; on success the car is
 * dropped locally and the list is fetched again. Editing and adding both open CarEditActivity, so
 * coming back triggers onResume and a fresh fetch. Either toolbar icon sets result 310 for the
 * caller.
 */
package com.honeywell.cardiagnose.person.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.CarList;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.person.car.adapter.CarAdapter;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.click.AntiShake;

import java.util.List;

/**
 * 车辆管理页面
 */
public class CarActivity extends BaseActivity {
    UserService userService = ServiceFactory.getInstance().createService(UserService.class);
    private CarAdapter carAdapter;

    @BindView(R.id.tal_icon_two)
    ImageView addView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tal_icon_one)
    ImageView delView;
    /**
     * Holds the last list the server returned and is null until the first success. Adapter
     * positions index into it, because the adapter is filled from this same list.
     */
    private List<Car> cars;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.car_manager));
        initView();
    }

    /**
     * Reloads the car list from the server into the local Car table, which the hub reads its
     * current car from. Error code 109 (no car) empties that table quietly, and any other error is
     * toasted.
     */
    private void initData() {
        userService.carInfo().compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<CarList>() {
                    @Override
                    protected void onHandleSuccess(CarList bean) {
                        initAdapter(bean);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        if (code == 109) {
                            mTireDBManager.deleteAllCar();
                            return;
                        }
                        toast(msg);
                    }
                });
    }

    /**
     * The Car table is emptied before the new list is saved, so cars that are gone on the server
     * do not remain locally.
     */
    private void initAdapter(CarList bean) {
        carAdapter.addFirstData(bean.getData());
        cars = bean.getData();
        mTireDBManager.deleteAllCar();
        mTireDBManager.saveCar(cars);
    }

    private void initView() {
        // The first toolbar icon toggles delete mode and the second adds a car; see onViewClicked.
        delView.setImageResource(R.mipmap.car_setting_del);
        addView.setImageResource(R.mipmap.car_setting_add);
        carAdapter = new CarAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(carAdapter);
        carAdapter.setDelOrEditCar(new CarAdapter.DelOrEditCar() {
            @Override
            public void onDelCar(int position) {

                JsonObject body = new JsonObject();
                // The car is captured here because the success callback removes it by reference,
                // not by position; the list may change before the reply arrives.
                final Car car = cars.get(position);
                body.addProperty("Vin",car.getVin());
                ServiceFactory.getInstance().createService(CarService.class)
                        .remove(getBody(body.toString()))
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new ResultObserver<BaseBean>() {
                            @Override
                            protected void onHandleSuccess(BaseBean bean) {
                                // The local entry is dropped only after the server confirms, and
                                // the adapter is then refilled from cars; the reload brings the
                                // Car table to the server's list.
                                cars.remove(car);
                                carAdapter.addFirstData(cars);
                                initData();
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                toast(msg);
                            }
                        });
            }

            @Override
            public void onEditCar(int position) {
                // Edit mode is chosen by passing the Car as the Parcelable "carEdit" extra; the
                // add button starts the same activity without it.
                startActivity(new Intent(CarActivity.this, CarEditActivity.class)
                        .putExtra("carEdit", (Parcelable) cars.get(position)));
            }
        });
    }


    @OnClick({R.id.tal_icon_one, R.id.tal_icon_two})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {  //判断是否多次点击
            return;
        }
        // Result 310 is set for either icon, before the switch, so even toggling delete mode marks
        // the page as changed for the caller.
        setResult(310);
        switch (view.getId()) {
            case R.id.tal_icon_one:
                // Delete mode is a flag on the adapter; each tap flips it.
                carAdapter.setDel(!carAdapter.isDel());
                break;
            case R.id.tal_icon_two:
                startActivity(new Intent(CarActivity.this, CarEditActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also picks up changes made in CarEditActivity.
        initData();
    }
}
