/*
 * Text view that shows a temperature formatted by Utils.formatTemptureInt for a given unit. It
 * remembers the last temperature and unit so the unit can be switched later without passing the
 * temperature again. update shows a value and records it, while updateUnit records the new unit
 * and redraws from the stored temperature.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.honeywell.cardiagnose.device.tire.Utils;

public class TemperaText extends AppCompatTextView {

    public int mTemp;
    public int mUnit;
    /**
     * False until the first update, so mTemp's default 0 is never shown on its own.
     */
    private boolean mHasTemp;

    public TemperaText(Context context) {
        super(context);
    }

    public TemperaText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemperaText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update(int temp, int unit) {
        setText(Utils.formatTemptureInt(temp, unit));
        mTemp = temp;
        mUnit = unit;
        mHasTemp = true;
    }
    public void updateUnit( int unit) {
        // The unit is saved even before any temperature, so the first update call overwrites it
        // anyway.
        mUnit = unit;
        // The redraw is skipped until a temperature has been shown.
        if (mHasTemp){
            setText(Utils.formatTemptureInt(mTemp, mUnit));

        }
    }
}
