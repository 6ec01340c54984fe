package com.honeywell.cardiagnose.device.air;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

/**
 * 空气净化器主界面功能入口
 */
public class AirCleanActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_clean);
        ButterKnife.bind(this);
    }


    /**
     * The four function buttons of the air purifier screen are wired to this handler by the
     * generated binding class.
     */
    @OnClick({R.id.air_clean_speed, R.id.air_clean_read, R.id.air_result, R.id.air_clean_setting})
    public void onViewClicked(View view) {
    }

}
