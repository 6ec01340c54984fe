/*
 * Draws a ring with two arcs. A light grey full-circle track is drawn first. Over it goes a
 * round-capped arc that starts at twelve o'clock and sweeps the clamped progress times 360
 * degrees. setProgress and setProgressColor only store state and invalidate. onDraw rebuilds the
 * square oval from the current size on every pass.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score ring: a grey circle with an arc from the top, clockwise, over progress (0..1) of the
 * circle in the progress colour.
 */
public class CircularProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels become physical pixels, so a density of 2.0 gives a 12 px
        // stroke. Both paints share this width, so the arc lies exactly over the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.GREEN);
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    /**
     * Values outside 0..1 are clamped.
     */
    public void setProgress(float progress) {
        // For example, 1.3 becomes 1 (a full circle) and -0.2 becomes 0, which keeps the sweep
        // within 0..360 degrees.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke. For a
        // 200x100 view with a 12 px stroke, size is 100, left is 56, top is 6 and the oval is 88
        // px across.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // Android angles start at three o'clock and grow clockwise, so -90 is twelve o'clock; a
        // progress of 0.25 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
    }
}
