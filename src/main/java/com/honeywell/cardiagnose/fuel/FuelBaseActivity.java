/*
 * Abstract activity base declaring seven view fields, each tied by @BindView to a layout id for
 * ButterKnife to fill.
 */
package com.honeywell.cardiagnose.fuel;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

/**
 * Lint's Registered check is silenced since this abstract class is never started and needs no
 * manifest entry.
 */
@SuppressLint("Registered")
public abstract class FuelBaseActivity extends BaseActivity {

    @BindView(R.id.ins_text)
    protected TextView insText;
    @BindView(R.id.speed_text)
    protected TextView speedText;
    @BindView(R.id.rev_text)
    protected TextView revText;
    @BindView(R.id.fuel_num)
    protected TextView fuelNum;
    @BindView(R.id.fuel_ave)
    protected TextView fuelAve;
    @BindView(R.id.ins_unit)
    protected TextView insUnit;

    @BindView(R.id.fuel)
    protected FrameLayout fuel;
}
