/*
 * Settings hub whose rows open tire settings (passing the current car as CAR_INFO), HUD settings
 * and air settings. The offline-map row has an empty click handler. The logout button shows a
 * confirmation dialog built from LogoutMessage. Confirming it calls loginOutUser once the dialog
 * has closed, which ends by starting the login screen.
 */
package com.honeywell.cardiagnose.person.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.ActivityCollectorUtil;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.tire.TireSetting;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.user.account.LoginActivity;
import com.honeywell.obd.bluetooth.SppService;
import com.leon.lib.settingview.LSettingItem;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tire_setting_view)
    LSettingItem mTireSettingView;
    @BindView(R.id.hud_setting_view)
    LSettingItem mHudSettingView;
    @BindView(R.id.offlinemap_setting_view)
    LSettingItem mOfflinemapSettingView;
    @BindView(R.id.air_setting_view)
    LSettingItem mAirSettingView;
    @BindView(R.id.login_out_bt)
    Button mLoginOutBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.device_setting_title));
        // The middle operand is true, so this block runs on every launch and hides the logout
        // button, the air row and the offline-map row. The next check can only hide the same views
        // again.
        if (MyApplication.isSP | true | MyApplication.isSPLogo) {
            mLoginOutBt.setVisibility(View.GONE);
            mAirSettingView.setVisibility(View.GONE);
            mOfflinemapSettingView.setVisibility(View.GONE);
        }
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            mLoginOutBt.setVisibility(View.GONE);
            mAirSettingView.setVisibility(View.GONE);
        }
        mTireSettingView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean currentCheckedState) {
                // The car is read at click time, so it reflects the current car when the row is
                // tapped.
                startActivity(new Intent(getApplicationContext(), TireSetting.class)
                        .putExtra("CAR_INFO", mSharedPreferences.getCurrentCar())
                );

            }
        });

        mHudSettingView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean currentCheckedState) {
                startActivity(new Intent(getApplicationContext(), HUDSettingActivity.class));
            }
        });
        mOfflinemapSettingView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean currentCheckedState) {
            }
        });
        mAirSettingView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean currentCheckedState) {
                startActivity(new Intent(getApplicationContext(), AirSettingActivity.class));
            }
        });
    }


    @OnClick({2131297377, 2131296343, 2131296774, 2131296985, 2131296894})
    public void onViewClicked(View view) {
        // Only the logout button id has a case; clicks from the other bound views do nothing here.
        switch (view.getId()) {

            case R.id.login_out_bt:
                showDialog();
                break;
        }
    }

    /**
     * Package-private so LogoutMessage can call it. Calls HoneywellUser.loginOut and sets result
     * 309. It disconnects the SPP service only while isIsConnecting is true, then calls
     * ActivityCollectorUtil.finishAllActivity before starting LoginActivity from this context.
     */
    final void loginOutUser() {
        HoneywellUser.loginOut(getApplicationContext());
        setResult(309);
        if (SppService.getInstance().isIsConnecting())
            SppService.getInstance().disconnect();
        ActivityCollectorUtil.finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * messageDialog is inherited from BaseActivity; passing this lets LogoutMessage dismiss it and
     * call loginOutUser.
     */
    public void showDialog() {
        messageDialog.show(new LogoutMessage(this));
    }


}
