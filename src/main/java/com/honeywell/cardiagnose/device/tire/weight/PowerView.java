/*
 * Image view that holds a power level passed in through setPower.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PowerView extends AppCompatImageView {

    /**
     * The last value given to setPower; it starts at 0.
     */
    private int mPower;

    public PowerView(Context context) {
        super(context);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPower(int power) {
        mPower = power;
        if (mPower > 80) {
        } else if (mPower <= 80 && mPower > 60) {
        } else if (mPower <= 60 && mPower > 40) {
        } else if (mPower <= 40) {
        } else {
        }
    }
}
