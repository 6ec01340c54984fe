/*
 * Shows the speed screen and binds its start button to onViewClicked through ButterKnife; no
 * OBDManager is created in this class.
 */
package com.honeywell.cardiagnose.cardata.trouble;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

public class SpeedActivity extends BaseActivity {
    @BindView(R.id.bt_start_speed)
    Button mBtStartSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        // Binding must follow setContentView, because the button lookup needs the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_start_speed)
    public void onViewClicked() {

    }

    public void startSpeed(){

    }
}
