/*
 * Shows a static layout with a fixed title, a light title style and an empty back label; it reads
 * no input and keeps no state.
 */
package com.honeywell.cardiagnose.person.car;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

public class CarImageActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_image);
        ButterKnife.bind(this);
        setTitleText("图例");
        setTitleLight();
        setBackText("");
    }

}
