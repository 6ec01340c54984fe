/*
 * Shows and edits per-vehicle tire alert settings: four device names, four pressure threshold
 * bars, one temperature threshold bar, and the pressure and temperature units. onCreate binds the
 * views, reads the vehicle key from the launching intent and builds the preference helper.
 * initSetting then applies the stored units, attaches the unit listeners, fills the device names
 * and hands over to initProgressBar. Every edit goes straight to TirePreferenceUtil: unit radio
 * changes are saved at once, and each bar saves its value under a fixed index 0 to 4 that
 * setProgressValue reads back in the same order. restore writes defaults and reruns the unit and
 * value loading.
 */
package com.honeywell.cardiagnose.device.tire;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.tire.weight.BubbleSeekBar;
import com.honeywell.tire.util.TirePreferenceUtil;

import java.util.ArrayList;
import java.util.Locale;

public class TireSetting extends BaseActivity {

    /**
     * Assigned only at the end of onCreate, so it is still null while initSetting and the bar
     * setup run.
     */
    Context mContext;
    public static final String TAG = "TireSetting";
    @BindView(R.id.fl_device_name)
    TextView mFlDeviceName;
    @BindView(R.id.fr_device_name)
    TextView mFrDeviceName;
    @BindView(R.id.rl_device_name)
    TextView mRlDeviceName;
    @BindView(R.id.rr_device_name)
    TextView mRrDeviceName;
    @BindView(R.id.front_tire_warning_max)
    BubbleSeekBar mFrontTireWarningMax;
    @BindView(R.id.front_tire_warning_min)
    BubbleSeekBar mFrontTireWarningMin;
    @BindView(R.id.back_tire_warning_max)
    BubbleSeekBar mBackTireWarningMax;
    @BindView(R.id.back_tire_warning_min)
    BubbleSeekBar mBackTireWarningMin;
    @BindView(R.id.tire_tempture)
    BubbleSeekBar mTemptureWarningMax;
    @BindView(R.id.textVie4)
    TextView mTextVie4;
    @BindView(R.id.textVie5)
    TextView mTextVie5;
    @BindView(R.id.textVie6)
    TextView mTextVie6;
    @BindView(R.id.textVie7)
    TextView mTextVie7;
    @BindView(R.id.restore)
    Button mRestore;
    @BindView(R.id.setting_pressure_unit_bar)
    RadioButton mSettingPressureUnitBar;
    @BindView(R.id.setting_pressure_unit_psi)
    RadioButton mSettingPressureUnitPsi;
    @BindView(R.id.setting_pressure_unit_kpa)
    RadioButton mSettingPressureUnitKpa;
    @BindView(R.id.setting_pressure_group)
    RadioGroup mSettingPressureGroup;
    @BindView(R.id.setting_tempture_unit_c)
    RadioButton mSettingTemptureUnitC;
    @BindView(R.id.setting_tempture_unit_f)
    RadioButton mSettingTemptureUnitF;
    @BindView(R.id.setting_tempture_group)
    RadioGroup mSettingTemptureGroup;

    /**
     * Created in onCreate before initSetting; every listener below reads or writes through it.
     */
    TirePreferenceUtil mSharedPreferences;
    /**
     * Vehicle key taken from the CAR_INFO intent extra; it keys the device names and all five
     * thresholds, and it is null when the extra is absent.
     */
    String vinCode;

    // Pressure units: 0 = bar, 1 = psi, 2 = kPa
    private RadioGroup.OnCheckedChangeListener onPressureUnitSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // i is the id of the newly checked button; each case pushes one unit code to all four
            // pressure bars and then saves that same code.
            switch (i) {
                case R.id.setting_pressure_unit_bar: {
                    mFrontTireWarningMax.setUnit(0);
                    mFrontTireWarningMin.setUnit(0);
                    mBackTireWarningMax.setUnit(0);
                    mBackTireWarningMin.setUnit(0);
                    mSharedPreferences.setTireUnit(0);
                    break;
                }
                case R.id.setting_pressure_unit_kpa: {
                    mFrontTireWarningMax.setUnit(2);
                    mFrontTireWarningMin.setUnit(2);
                    mBackTireWarningMax.setUnit(2);
                    mBackTireWarningMin.setUnit(2);
                    mSharedPreferences.setTireUnit(2);
                    break;
                }
                case R.id.setting_pressure_unit_psi: {
                    mFrontTireWarningMax.setUnit(1);
                    mFrontTireWarningMin.setUnit(1);
                    mBackTireWarningMax.setUnit(1);
                    mBackTireWarningMin.setUnit(1);
                    mSharedPreferences.setTireUnit(1);
                    break;
                }
                // An id outside this group, or -1 when the group's check is cleared, changes
                // nothing.
                default:
                    break;
            }
        }
    };
    // Temperature units: 3 = Celsius, 4 = Fahrenheit
    private RadioGroup.OnCheckedChangeListener onTemptureUnitSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Only the temperature bar takes the temperature unit; the pressure bars are left as
            // they are.
            switch (i) {
                case R.id.setting_tempture_unit_c: {
                    mTemptureWarningMax.setUnit(3);
                    mSharedPreferences.setTempUnit(3);
                    break;
                }
                case R.id.setting_tempture_unit_f: {
                    mTemptureWarningMax.setUnit(4);
                    mSharedPreferences.setTempUnit(4);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Saves speed unit codes 5 and 6; it updates no view.
     */
    private RadioGroup.OnCheckedChangeListener onSpeedUnitSelection = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.setting_speed_unit_km:
                    mSharedPreferences.setSpeedUnit(5);
                    break;
                case R.id.setting_speed_unit_mp:
                    mSharedPreferences.setSpeedUnit(6);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_setting);
        // Views must be bound before initSetting, which reads and writes them immediately.
        ButterKnife.bind(this);
        setTitleText(getString(R.string.tire_setting_title));
        vinCode = getIntent().getStringExtra("CAR_INFO");
        // Built before initSetting, which reads units, names and thresholds from it.
        mSharedPreferences = new TirePreferenceUtil(this);
        initSetting();
        mContext = this;

    }

    public void initSetting() {
        // The stored units are applied before the listeners are attached, so checking the matching
        // buttons here does not write the units back.
        getTireSettingUnit(mSharedPreferences.getTireUnit());
        getTempSettingUnit(mSharedPreferences.getTempUnit());
        mSettingPressureGroup.setOnCheckedChangeListener(onPressureUnitSelection);
        mSettingTemptureGroup.setOnCheckedChangeListener(onTemptureUnitSelection);
        // Entries 0 to 3 go to the four name fields in this order; a list shorter than four makes
        // get throw IndexOutOfBoundsException.
        ArrayList<String> arrayList = mSharedPreferences.getTireDevice(vinCode);
        mFlDeviceName.setText(arrayList.get(0));
        mFrDeviceName.setText(arrayList.get(1));
        mRlDeviceName.setText(arrayList.get(2));
        mRrDeviceName.setText(arrayList.get(3));
        initProgressBar();
    }

    /**
     * Checks the radio button for code 3 or 4 and passes the code to the temperature bar; any
     * other code checks no button but still reaches setUnit.
     */
    public void getTempSettingUnit(int unit) {
        switch (unit) {
            case 3:
                mSettingTemptureUnitC.setChecked(true);
                break;
            case 4:
                mSettingTemptureUnitF.setChecked(true);
            default:
                break;
        }
        mTemptureWarningMax.setUnit(unit);
    }

    /**
     * Checks the radio button for code 0, 1 or 2 and gives the code to all four pressure bars;
     * other codes check no button but still reach setUnit.
     */
    public void getTireSettingUnit(int unit) {
        switch (unit) {
            case 0:
                mSettingPressureUnitBar.setChecked(true);
                break;
            case 1:
                mSettingPressureUnitPsi.setChecked(true);
                break;
            case 2:
                mSettingPressureUnitKpa.setChecked(true);
            default:
                break;
        }
        mFrontTireWarningMax.setUnit(unit);
        mFrontTireWarningMin.setUnit(unit);
        mBackTireWarningMax.setUnit(unit);
        mBackTireWarningMin.setUnit(unit);
    }

    /**
     * Indexes 0 to 4 match the ones the action-up handlers in initProgressBar write, so a saved
     * value returns to the same bar; the array needs at least five entries.
     */
    public void setProgressValue() {
        Float[] floats = mSharedPreferences.getTireSetting(vinCode);
        mFrontTireWarningMax.setProgress(floats[0]);
        mFrontTireWarningMin.setProgress(floats[1]);
        mBackTireWarningMax.setProgress(floats[2]);
        mBackTireWarningMin.setProgress(floats[3]);
        mTemptureWarningMax.setProgress(floats[4]);
    }

    /**
     * Gives each of the five bars a listener that recolors it while it moves and saves its value
     * under its own index, then loads the stored values.
     */
    public void initProgressBar() {
        // Each bar is colored by which third of its range the value lies in
        mFrontTireWarningMax.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Span of the bar; the value's offset above getMin is compared with one third and
                // two thirds of it. Example: min 1.0 and max 4.0 give a span of 3.0, so 1.8
                // (offset 0.8) is green, 2.5 (offset 1.5) yellow and 3.2 (offset 2.2) red.
                float max = bubbleSeekBar.getMax() - bubbleSeekBar.getMin();
                // Stays 0 only if no branch matches, which the three comparisons leave open only
                // for a NaN value.
                int color = 0;
                if ((progressFloat - bubbleSeekBar.getMin()) <= max / 3) {
                    color = getResColor(R.color.green_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) < max / 3 * 2) {
                    color = getResColor(R.color.yellow_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) >= max / 3 * 2) {
                    color = getResColor(R.color.red_value);
                }
                // Only this bar calls dispatchDisplayHint before recoloring.
                bubbleSeekBar.dispatchDisplayHint(0);
                // Track, thumb and bubble all get the same color.
                bubbleSeekBar.setSecondTrackColor(color);
                bubbleSeekBar.setThumbColor(color);
                bubbleSeekBar.setBubbleColor(color);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The value is saved in the action-up callback, not in onProgressChanged, as
                // threshold index 0.
                mSharedPreferences.setTireSetting(vinCode, 0, progressFloat);
            }
        });
        mFrontTireWarningMin.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Same thirds as the maximum bar but inverted, so a low minimum is red and a high
                // one green; with min 1.0 and max 4.0, 1.5 is red and 3.5 green.
                float max = bubbleSeekBar.getMax() - bubbleSeekBar.getMin();
                int color = 0;
                if ((progressFloat - bubbleSeekBar.getMin()) <= max / 3) {
                    color = getResColor(R.color.red_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) < max / 3 * 2) {
                    color = getResColor(R.color.yellow_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) >= max / 3 * 2) {
                    color = getResColor(R.color.green_value);
                }
                bubbleSeekBar.setSecondTrackColor(color);
                bubbleSeekBar.setThumbColor(color);
                bubbleSeekBar.setBubbleColor(color);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat);
                // Saved as threshold index 1, which setProgressValue reads back into this bar.
                mSharedPreferences.setTireSetting(vinCode, 1, progressFloat);
            }

        });
        mBackTireWarningMax.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Colored like the front maximum bar: low values green, high values red.
                float max = bubbleSeekBar.getMax() - bubbleSeekBar.getMin();
                int color = 0;
                if ((progressFloat - bubbleSeekBar.getMin()) <= max / 3) {
                    color = getResColor(R.color.green_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) < max / 3 * 2) {
                    color = getResColor(R.color.yellow_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) >= max / 3 * 2) {
                    color = getResColor(R.color.red_value);
                }
                bubbleSeekBar.setSecondTrackColor(color);
                bubbleSeekBar.setThumbColor(color);
                bubbleSeekBar.setBubbleColor(color);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat);
                // Saved as threshold index 2.
                mSharedPreferences.setTireSetting(vinCode, 2, progressFloat);
            }
        });
        mBackTireWarningMin.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Colored like the front minimum bar: low values red, high values green.
                float max = bubbleSeekBar.getMax() - bubbleSeekBar.getMin();
                int color = 0;
                if ((progressFloat - bubbleSeekBar.getMin()) <= max / 3) {
                    color = getResColor(R.color.red_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) < max / 3 * 2) {
                    color = getResColor(R.color.yellow_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) >= max / 3 * 2) {
                    color = getResColor(R.color.green_value);
                }
                bubbleSeekBar.setSecondTrackColor(color);
                bubbleSeekBar.setThumbColor(color);
                bubbleSeekBar.setBubbleColor(color);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", progress, progressFloat);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Saved as threshold index 3.
                mSharedPreferences.setTireSetting(vinCode, 3, progressFloat);
            }

        });
        mTemptureWarningMax.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Temperature uses the maximum-style coloring, so higher values turn red.
                float max = bubbleSeekBar.getMax() - bubbleSeekBar.getMin();
                int color = 0;
                if ((progressFloat - bubbleSeekBar.getMin()) <= max / 3) {
                    color = getResColor(R.color.green_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) < max / 3 * 2) {
                    color = getResColor(R.color.yellow_value);
                } else if ((progressFloat - bubbleSeekBar.getMin()) >= max / 3 * 2) {
                    color = getResColor(R.color.red_value);
                }
                bubbleSeekBar.setSecondTrackColor(color);
                bubbleSeekBar.setThumbColor(color);
                bubbleSeekBar.setBubbleColor(color);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Saved as threshold index 4, the last entry setProgressValue reads.
                mSharedPreferences.setTireSetting(vinCode, 4, progressFloat);
            }
        });
        // Stored values are loaded only after all five listeners are attached.
        setProgressValue();
    }

    /**
     * Colors by fixed limits instead of the bar's range. Because progress is an int, progress <=
     * 1.5 holds for values up to 1, progress <= 2.0 adds only 2, and anything from 3 up is red.
     */
    public void setColor(BubbleSeekBar bubbleSeekBar, int progress) {
        int color = 0;
        if (progress <= 1.5) {
            color = getResColor(R.color.green_value);
        } else if (progress <= 2.0) {
            color = getResColor(R.color.yellow_value);
        } else if (progress > 2.0) {
            color = getResColor(R.color.red_value);
        }
        bubbleSeekBar.setSecondTrackColor(color);
        bubbleSeekBar.setThumbColor(color);
        bubbleSeekBar.setBubbleColor(color);
    }

    @OnClick(R.id.restore)
    public void onViewClicked() {
        restore();
    }

    public void restore() {
        // Resets this vehicle's stored values through TirePreferenceUtil.restore, then writes the
        // default unit codes: pressure 0, temperature 3, fuel 7, speed 5.
        mSharedPreferences.restore(vinCode);
        mSharedPreferences.setTireUnit(0);
        mSharedPreferences.setTempUnit(3);
        mSharedPreferences.setFuelUnit(7);
        mSharedPreferences.setSpeedUnit(5);
        // The units are read back from preferences and applied; the unit listeners are attached by
        // now, so a change of checked button also reruns them with the same code.
        getTireSettingUnit(mSharedPreferences.getTireUnit());
        getTempSettingUnit(mSharedPreferences.getTempUnit());
        // Reloads the five thresholds so the bars show the restored values.
        setProgressValue();
        toast(getString(R.string.restore_success_toast));
    }

}
