/*
 * Lists the stored cars in a RecyclerView and lets the user toggle delete mode, add a car, or open
 * one for editing. The adapter is built once in initView and refilled from mTireDBManager on every
 * onResume, so changes made in OverseaCarAddActivity show up on return. Adding is refused while
 * any car is stored.
 */
package com.honeywell.cardiagnose.person.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.person.car.adapter.CarAdapter;
import com.honeywell.cardiagnose.utils.click.AntiShake;

import java.util.List;

public class CarEditOverseaActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tal_icon_one)
    ImageView delView;
    @BindView(R.id.tal_icon_two)
    ImageView addView;

    private CarAdapter carAdapter;
    private List<Car> cars;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_oversea);
        ButterKnife.bind(this);
        initView();
        setTitleText(getString(R.string.vechel_manage));
    }


    @Override
    protected void onResume() {
        super.onResume();
        initAdapter();
    }

    /**
     * Pushes the current query result into the adapter; it relies on initView having created
     * carAdapter, which holds because onCreate runs before onResume.
     */
    private void initAdapter() {
        carAdapter.addFirstData(mTireDBManager.queryCar());
    }

    private void initView() {
        delView.setImageResource(R.mipmap.car_setting_del);
        addView.setImageResource(R.mipmap.car_setting_add);
        carAdapter = new CarAdapter();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(carAdapter);
        carAdapter.setDelOrEditCar(new CarAdapter.DelOrEditCar() {
            @Override
            public void onDelCar(int pos) {
                mTireDBManager.deleteAllCar();
                initAdapter();
            }

            @Override
            public void onEditCar(int pos) {
                // The edit flag is the only extra; no position or car id is passed.
                Intent intent = new Intent(getApplicationContext(), OverseaCarAddActivity.class);
                intent.putExtra("edit", true);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tal_icon_one, R.id.tal_icon_two})
    public void onViewClicked(View view) {
        // A click is ignored when AntiShake.check returns true for the view's id, before any
        // result is set.
        if (AntiShake.check(view.getId())) return;
        // Result code 310 is set on every handled click, including an add that is refused below.
        setResult(310);
        switch (view.getId()) {
            case R.id.tal_icon_one:
                carAdapter.setDel(!carAdapter.isDel());
                break;
            case R.id.tal_icon_two:
                // With one or more cars stored, a toast is shown and no add screen opens, so at
                // most one car can be added here.
                if (mTireDBManager.queryCar().size() > 0) {
                    Toast.makeText(this, R.string.car_add_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, OverseaCarAddActivity.class));
                break;
        }
    }
}
