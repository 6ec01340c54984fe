/*
 * Lets the user pick four HUD settings: speed unit, fuel unit, HUD mode and brightness. Each is
 * shown as a radio group and stored as an integer code in the inherited preferences wrapper.
 * onCreate reads each stored code and checks the matching button through the get methods. Only
 * then does it attach the group's listener, which writes the code of whichever button becomes
 * checked. Each group uses one code table shared by its get method and its listener: speed 5 and
 * 6, fuel 7 to 9, mode and brightness 0 to 2. restore writes the default codes and re-checks the
 * buttons from them.
 */
package com.honeywell.cardiagnose.person.settings;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

public class HUDSettingActivity extends BaseActivity {


    @BindView(R.id.setting_mode_full)
    RadioButton mSettingModeFull;
    @BindView(R.id.setting_mode_economics)
    RadioButton mSettingModeEconomics;
    @BindView(R.id.setting_mode_simple)
    RadioButton mSettingModeSimple;
    @BindView(R.id.setting_brightness_0)
    RadioButton mSettingBrightness0;
    @BindView(R.id.setting_brightness_1)
    RadioButton mSettingBrightness1;
    @BindView(R.id.setting_brightness_2)
    RadioButton mSettingBrightness2;
    @BindView(R.id.setting_speed_unit_km)
    RadioButton mSettingSpeedUnitKm;
    @BindView(R.id.setting_speed_unit_mp)
    RadioButton mSettingSpeedUnitMp;
    @BindView(R.id.setting_speed_group)
    RadioGroup mSettingSpeedGroup;
    @BindView(R.id.setting_fuel_unit_l)
    RadioButton mSettingFuelUnitL;
    @BindView(R.id.setting_fuel_unit_gal_us)
    RadioButton mSettingFuelUnitGalUs;
    @BindView(R.id.setting_fuel_unit_gal_uk)
    RadioButton mSettingFuelUnitGalUk;
    @BindView(R.id.setting_fuel_group)
    RadioGroup mSettingFuelGroup;
    @BindView(R.id.ble_hud_mode_group)
    RadioGroup mBleHudModeGroup;
    @BindView(R.id.hud_brightness_group)
    RadioGroup mHudBrightnessGroup;

    /**
     * Speed: the km button stores 5 and the mp button stores 6; any other id stores nothing.
     * getSpeedSettingUnit reads the same codes, so both must change together.
     */
    private RadioGroup.OnCheckedChangeListener onSpeedUnitSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

            switch (checkedId) {
                case R.id.setting_speed_unit_km:
                    mSharedPreferences.setSpeedUnit(5);

                    break;
                case R.id.setting_speed_unit_mp:
                    mSharedPreferences.setSpeedUnit(6);

                    break;
            }

        }
    };
    /**
     * Fuel: l stores 7, gal_us stores 8 and gal_uk stores 9, matching getFuelSettingUnit.
     */
    private RadioGroup.OnCheckedChangeListener onFuelUnitSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.setting_fuel_unit_l:
                    mSharedPreferences.setFuelUnit(7);
                    break;
                case R.id.setting_fuel_unit_gal_us:
                    mSharedPreferences.setFuelUnit(8);
                    break;
                case R.id.setting_fuel_unit_gal_uk:
                    mSharedPreferences.setFuelUnit(9);
                    break;
            }

        }
    };
    /**
     * HUD mode: full stores 0, economics 1 and simple 2. The cases are not in code order, and
     * getHUDMode uses the same mapping.
     */
    private RadioGroup.OnCheckedChangeListener onHUDModeSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.setting_mode_economics:
                    mSharedPreferences.setHUDMode(1);
                    break;
                case R.id.setting_mode_full:
                    mSharedPreferences.setHUDMode(0);
                    break;
                case R.id.setting_mode_simple:
                    mSharedPreferences.setHUDMode(2);
                    break;
            }
        }
    };
    /**
     * Brightness buttons 0, 1 and 2 store the matching number, which getBrightnessMode reads back.
     */
    private RadioGroup.OnCheckedChangeListener onBrightnessSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

            switch (checkedId) {
                case R.id.setting_brightness_0:
                    mSharedPreferences.setBrightnessMode(0);
                    break;
                case R.id.setting_brightness_1:
                    mSharedPreferences.setBrightnessMode(1);
                    break;
                case R.id.setting_brightness_2:
                    mSharedPreferences.setBrightnessMode(2);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.hud_setting_title));
        setContentView(R.layout.activity_hud_setting);
        ButterKnife.bind(this);
        // Buttons are checked before the listeners are attached, so showing the stored values does
        // not write them back.
        getSpeedSettingUnit(mSharedPreferences.getSpeedUnit());
        getFuelSettingUnit(mSharedPreferences.getFuelUnit());
        mSettingSpeedGroup.setOnCheckedChangeListener(onSpeedUnitSelection);
        mSettingFuelGroup.setOnCheckedChangeListener(onFuelUnitSelection);
        getHUDMode(mSharedPreferences.getHUDMode());
        mBleHudModeGroup.setOnCheckedChangeListener(onHUDModeSelection);
        getBrightnessMode(mSharedPreferences.getBrightnessMode());
        mHudBrightnessGroup.setOnCheckedChangeListener(onBrightnessSelection);
    }

    /**
     * Checks a button and returns nothing; a code other than 5 or 6 leaves the group's selection
     * unchanged.
     */
    public void getSpeedSettingUnit(int unit) {
        switch (unit) {
            case 5:
                mSettingSpeedUnitKm.setChecked(true);
                break;
            case 6:
                mSettingSpeedUnitMp.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern for fuel codes 7 to 9; other codes change nothing.
     */
    public void getFuelSettingUnit(int unit) {
        switch (unit) {
            case 7:
                mSettingFuelUnitL.setChecked(true);
                break;
            case 8:
                mSettingFuelUnitGalUs.setChecked(true);
                break;
            case 9:
                mSettingFuelUnitGalUk.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the HUD mode button for 0, 1 or 2; other codes change nothing.
     */
    public void getHUDMode(int mode) {
        switch (mode) {
            case 0:
                mSettingModeFull.setChecked(true);
                break;
            case 1:
                mSettingModeEconomics.setChecked(true);
                break;
            case 2:
                mSettingModeSimple.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void getBrightnessMode(int mode) {
        switch (mode) {
            case 0:
                mSettingBrightness0.setChecked(true);
                break;
            case 1:
                mSettingBrightness1.setChecked(true);
                break;
            case 2:
                mSettingBrightness2.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Wired by the generated binding through a debounced click listener on the restore view.
     */
    @OnClick(R.id.restore)
    public void onViewClicked() {
        restore();
    }

    /**
     * Writes fuel 7 and speed 5 and re-checks those buttons from the stored values, then does the
     * same for brightness 0 and HUD mode 0. The listeners are attached by now, so each setChecked
     * that changes a group's selection fires its listener, which stores the same default code
     * again. The stored result is unchanged. For example, if mp was checked, checking km fires
     * onSpeedUnitSelection, which writes 5 a second time.
     */
    public void restore() {
        mSharedPreferences.setFuelUnit(7);
        mSharedPreferences.setSpeedUnit(5);
        getFuelSettingUnit(mSharedPreferences.getFuelUnit());
        getSpeedSettingUnit(mSharedPreferences.getSpeedUnit());
        mSharedPreferences.setBrightnessMode(0);
        mSharedPreferences.setHUDMode(0);
        getHUDMode(mSharedPreferences.getHUDMode());
        getBrightnessMode(mSharedPreferences.getBrightnessMode());

        toast(getString(R.string.restore_success_toast));
    }
}
