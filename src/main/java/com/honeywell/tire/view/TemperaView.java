/*
 * Holds a temperature view's four thresholds, read from XML attributes with 20 as the default, and
 * a current temperature set from code. onDraw draws nothing beyond what View draws. When not sized
 * exactly, measuring gives it a default size of 30dp on each axis.
 */
package com.honeywell.tire.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.honeywell.tire.R;
import com.honeywell.tire.util.DpUtils;

/**
 * 温度View
 */
public class TemperaView extends View {

    /**
     * Defaults passed to the TypedArray reads in the constructor, used when an attribute is
     * absent.
     */
    public static final float normal = 20f;
    public static final float danger = 20f;
    public static final float best = 20f;
    public static final float waring = 20f;



    private float temperNormal;
    private float temperDanger;
    private float temperBest;
    private float temperWaring;
    private float temper;

    /**
     * Stores the value without calling invalidate, so no redraw is requested.
     */
    public void setTemper(float temper) {
        this.temper = temper;
    }

    public TemperaView(Context context) {
        this(context, null);
    }

    public TemperaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The reads must come before recycle at the end, which hands the array back for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemperaView);
        temperNormal = typedArray.getFloat(R.styleable.TemperaView_temperaNormal, normal);
        temperBest = typedArray.getFloat(R.styleable.TemperaView_temperaBest, best);
        temperWaring = typedArray.getFloat(R.styleable.TemperaView_temperaWarning, waring);
        temperDanger = typedArray.getFloat(R.styleable.TemperaView_temperaDanger, danger);
        typedArray.recycle();


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The parameters are reused to hold pixel sizes rather than measure specs.
        widthMeasureSpec = measureSpec(widthMeasureSpec);
        heightMeasureSpec = measureSpec(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);




    }




    /**
     * EXACTLY returns the given size; AT_MOST returns the smaller of 30dp and the limit;
     * UNSPECIFIED returns 30dp. For example, an AT_MOST limit of 20px at density 3 gives min(90,
     * 20) = 20.
     */
    private int measureSpec(int MeasureSpec) {
        int specMode = View.MeasureSpec.getMode(MeasureSpec);
        int specSize = View.MeasureSpec.getSize(MeasureSpec);
        int result = specSize;
        if (specMode != View.MeasureSpec.EXACTLY) { // wrap_content
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(DpUtils.dip2px(30), specSize);
            } else { // unspecified
                result = DpUtils.dip2px(30);
            }
        }
        return result;
    }




    private int sp2px(float sp) {
        final float scale = getContext().getResources()
                .getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel. For example, 14sp at scaledDensity 3 gives 42.5, which
        // truncates to 42.
        return (int) (sp * scale + 0.5f);
    }
}
