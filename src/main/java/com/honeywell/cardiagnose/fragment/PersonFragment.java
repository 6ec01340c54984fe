/*
 * Shows the user's masked phone number and a menu of setting rows, each of which opens another
 * screen. Views are bound in onCreateView and released in onDestroyView through the stored
 * Unbinder. onViewCreated hides rows by the MyApplication flags and wires the clicks. In the mask,
 * 13812345678 shows as 138****5678, and a number without eleven digits in a row shows unchanged.
 */
package com.honeywell.cardiagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseFragment1;
import com.honeywell.cardiagnose.person.about.AboutActivity;
import com.honeywell.cardiagnose.person.car.CarActivity;
import com.honeywell.cardiagnose.person.car.CarEditOverseaActivity;
import com.honeywell.cardiagnose.person.devicemanage.DeviceManageActivity;
import com.honeywell.cardiagnose.person.help.HelpActivity;
import com.honeywell.cardiagnose.person.help.OverseaHelp;
import com.honeywell.cardiagnose.person.settings.SettingActivity;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.leon.lib.settingview.LSettingItem;

public class PersonFragment extends BaseFragment1 {
    public static final String TAG = "PersonFragment";
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.car_manager_view)
    LSettingItem mCarManagerView;
    @BindView(R.id.device_manager_view)
    LSettingItem mDeviceManagerView;
    @BindView(R.id.help_view)
    LSettingItem mHelpView;
    @BindView(R.id.setting_view)
    LSettingItem mSettingView;
    @BindView(R.id.about_us_view)
    LSettingItem mAboutUsView;
    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    public PersonFragment() {

    }


    public static PersonFragment newInstance() {
        PersonFragment fragment = new PersonFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With isSP set, the about and help rows are hidden, so their listeners, though still
        // attached, can't be tapped.
        if (MyApplication.isSP) {
            mAboutUsView.setVisibility(View.GONE);
            mHelpView.setVisibility(View.GONE);
        }
        // Mask the middle four digits of the phone number
        mUsername.setText(HoneywellUser.getUser(getActivity()).getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // The flags that pick each target screen are read inside the listeners at tap time, not
        // when they are attached.
        setSettingListener();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views between onDestroyView and
        // the next onCreateView.
        unbinder.unbind();
    }


    public void setSettingListener() {
        mCarManagerView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {

                // The non-short-circuit | still evaluates all three flags; any one of them being
                // set picks the oversea car editor, otherwise CarActivity, both with request code
                // 0.
                if (MyApplication.isOversea | MyApplication.isSP | MyApplication.isSPLogo)
                    startActivityForResult(new Intent(getContext(), CarEditOverseaActivity.class), 0);
                else
                    startActivityForResult(new Intent(getContext(), CarActivity.class), 0);
            }
        });


        mDeviceManagerView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {
                // Device management needs a current car, passed under CAR_INFO; without one, only
                // a toast appears.
                if (getCurrentCar() == null) {
                    Toast.makeText(getContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getContext(), DeviceManageActivity.class);
                intent.putExtra("CAR_INFO", getCurrentCar());
                startActivityForResult(intent, 0);
            }
        });

        mHelpView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {
                // isSP isn't tested here; with it set, this row is already hidden in
                // onViewCreated.
                if (MyApplication.isOversea | MyApplication.isSPLogo) {
                    startActivity(new Intent(getContext(), OverseaHelp.class));
                } else {
                    startActivity(new Intent(getContext(), HelpActivity.class));
                }
            }
        });

        mSettingView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {
                // Request code 11 differs from the code 0 used by the car and device rows.
                startActivityForResult(new Intent(getContext(), SettingActivity.class), 11);
            }
        });

        mAboutUsView.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            }
        });
    }

}
