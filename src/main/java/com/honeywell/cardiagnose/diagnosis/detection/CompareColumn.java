package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One column of the compare screen: a bar rising from the bottom to value/max of the view's
 * height. Left columns are blue and right columns orange, so the two records are told apart. A
 * value of -1 means "no value" and leaves only a grey base line.
 */
public class CompareColumn extends View {
    private static final int LEFT_COLOR = Color.parseColor("#2F80ED");
    private static final int RIGHT_COLOR = Color.parseColor("#F2994A");
    private static final int EMPTY_COLOR = Color.LTGRAY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mValue = -1;
    private int mMax = 100;
    private boolean mIsLeft = true;

    public CompareColumn(Context context) {
        this(context, null);
    }

    public CompareColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int value, int max, boolean isLeft) {
        mValue = value;
        mMax = max;
        mIsLeft = isLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float bottom = getPaddingTop() + height;
        if (mValue < 0 || mMax <= 0) {
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawRect(left, bottom - 2, left + width, bottom, mPaint);
            return;
        }
        float ratio = Math.min(1f, mValue / (float) mMax);
        mPaint.setColor(mIsLeft ? LEFT_COLOR : RIGHT_COLOR);
        canvas.drawRect(left, bottom - height * ratio, left + width, bottom, mPaint);
    }
}
