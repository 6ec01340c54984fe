/*
 * Small view whose background image shows whether a temperature is above the warning threshold
 * danger. The threshold is 65 unless setWarnTempture changes it: above it the high-temperature
 * indicator is used, and otherwise the low one. setTemper also makes a GONE view visible, so the
 * first reading reveals it. The size is the exact size given, or DpUtils.dip2px(30) capped by the
 * space available, or that value when unconstrained.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.DpUtils;

public class TemperaView extends View {

    private float temper;
    private float temperWaring;
    public final static float normal = 20;
    /**
     * Compared by setTemper; public and changed by setWarnTempture.
     */
    public float danger = 65;
    private float temperBest;
    private float temperNormal;
    private float temperDanger;

    public void setWarnTempture(float warnTempture) {
        // Affects only later setTemper calls; the current background is not redrawn.
        danger = warnTempture;
    }

    public TemperaView(Context context) {
        this(context, null);
    }

    public TemperaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TemperaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemperaView);
        temperNormal = typedArray.getFloat(R.styleable.TemperaView_temperaNormal, normal);
        // The fallback is danger's value when the constructor runs, which is 65, because field
        // initializers run before the constructor body.
        temperDanger = typedArray.getFloat(R.styleable.TemperaView_temperaDanger, danger);
        typedArray.recycle();
    }

    public void setTemper(float temper) {
        // Only GONE is undone; an INVISIBLE view stays invisible.
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
        }

        this.temper = temper;
        // The comparison is strict, so a reading exactly equal to danger, such as 65 by default,
        // still shows the low indicator.
        if (temper > danger) {
            setBackgroundResource(R.mipmap.tire_high_temperature_indicator);
        } else {
            setBackgroundResource(R.mipmap.tire_low_temperature_indicator);
        }
    }


    public float getTemper() {
        return temper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size that super.onMeasure just set with this view's own rule.
        setMeasuredDimension(measureSpec(widthMeasureSpec), measureSpec(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private int measureSpec(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int specSize = size;
        if (mode == MeasureSpec.EXACTLY) {
            specSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            specSize = Math.min(DpUtils.dip2px(30), size);
        } else {
            specSize = DpUtils.dip2px(30);
        }
        return specSize;
    }

    /**
     * Multiplies by the scaled density and adds 0.5 before truncating, so it rounds to the nearest
     * pixel; 15 at a scaledDensity of 2 gives 30.
     */
    private int sp(float px) {
        final float scaleDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px * scaleDensity + 0.5f);
    }
}
