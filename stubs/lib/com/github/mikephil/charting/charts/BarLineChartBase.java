// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart with x and y axes that lays out and draws grid, limit lines, data, labels, legend and description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible x window; NaN = start of the data. */
    private float mViewMinX = Float.NaN;
    private float mLastTouchX;

    /** Bounds of the current frame: visible x window and left y axis range. */
    protected float mXMin, mXRange, mYMin, mYMax;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Zoom gestures are not handled by this stand-in; the flag is kept. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // Only stored, with no pinch gesture read here, whereas in the library this flag makes
        // pinching zoom both axes together.
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** At most this many x units are shown at once; the rest is reached by moveViewToX or dragging. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so that x is the left edge (kept within the data). */
    public void moveViewToX(float x) {
        mViewMinX = x;
        invalidate();
    }

    /** Extra x room on each side of the data (half a bar for bar charts). */
    protected float getXPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXMin) / mXRange * c.width();
    }

    protected float py(float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - mYMin) / (mYMax - mYMin) * c.height();
    }

    /** X where the animation has got to. */
    protected float animatedXMax() {
        return mData.getXMin() + mPhaseX * (mData.getXMax() - mData.getXMin());
    }

    protected boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only a one-finger horizontal drag, so the library's tap highlighting, fling
        // deceleration and zoom gestures do not happen here.
        if (!mTouchEnabled || !mDragEnabled || !hasEntries()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouchX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float width = mViewPortHandler.getContentRect().width();
            if (width > 0) {
                if (Float.isNaN(mViewMinX)) mViewMinX = mXMin;
                mViewMinX -= (event.getX() - mLastTouchX) / width * mXRange;
                invalidate();
            }
            mLastTouchX = event.getX();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeBounds();
        RectF c = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        float[] xLabels = mXAxis.computeLabels(mXMin, mXMin + mXRange);
        float[] yLabels = mAxisLeft.computeLabels(mYMin, mYMax);
        drawGrid(canvas, xLabels, yLabels);
        drawLimitLines(canvas, true);
        canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restore();
        drawLimitLines(canvas, false);
        drawAxisLabels(canvas, xLabels, yLabels);
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), c.right, c.bottom - dp(4), mTextPaint);
        }
    }

    /** Content rect inside the label room, the visible x window and the y range. */
    private void computeBounds() {
        float xMin = mData.getXMin() - getXPadding();
        float xMax = mData.getXMax() + getXPadding();
        if (xMax - xMin <= 0f) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        mXRange = Math.min(xMax - xMin, mVisibleXRangeMaximum);
        float left = Float.isNaN(mViewMinX) ? xMin : mViewMinX;
        mXMin = Math.max(xMin, Math.min(left, xMax - mXRange));
        if (!Float.isNaN(mViewMinX)) mViewMinX = mXMin;
        float[] y = mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mYMin = y[0];
        mYMax = y[1];

        float leftWidth = labelWidth(mAxisLeft);
        float rightWidth = labelWidth(mAxisRight);
        float lineHeight = dp(mXAxis.getTextSize()) + dp(6);
        float legendHeight = mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() ? dp(mLegend.getTextSize()) + dp(8) : 0f;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = dp(10) + (mXAxis.isEnabled() && xTop ? lineHeight : 0f);
        float bottom = getHeight() - legendHeight - (mXAxis.isEnabled() && !xTop ? lineHeight : 0f);
        float l = mAxisLeft.isEnabled() ? leftWidth : dp(10);
        float r = getWidth() - (mAxisRight.isEnabled() ? rightWidth : dp(10));
        mViewPortHandler.restrainViewPort(l, top, r, Math.max(top + 1, bottom));
    }

    /** Room for the widest label of a y axis. */
    private float labelWidth(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float y : axis.computeLabels(mYMin, mYMax)) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(y)));
        }
        return width + dp(6);
    }

    private void drawGrid(Canvas canvas, float[] xLabels, float[] yLabels) {
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float x : xLabels) drawLine(canvas, px(x), c.top, px(x), c.bottom);
        }
        // Grid lines of the right axis are never drawn, unlike the library, which draws them when
        // that axis and its grid lines are enabled.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float y : yLabels) drawLine(canvas, c.left, py(y), c.right, py(y));
        }
        mPaint.setPathEffect(null);
        if (mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0 && mYMax >= 0) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(c.left, py(0), c.right, py(0), mPaint);
        }
        // Axis lines here are always grey, and the bottom one appears even when the x axis is
        // disabled or at the top, whereas the library follows each axis's setDrawAxisLine and axis
        // line colour.
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
        if (mAxisLeft.isEnabled()) canvas.drawLine(c.left, c.top, c.left, c.bottom, mPaint);
        if (mAxisRight.isEnabled()) canvas.drawLine(c.right, c.top, c.right, c.bottom, mPaint);
    }

    /** Path instead of drawLine so the dash effect is applied. */
    private void drawLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        canvas.drawPath(path, mPaint);
    }

    /** Y axis limit lines are horizontal, x axis ones vertical; each with its label at the right. */
    private void drawLimitLines(Canvas canvas, boolean behindData) {
        RectF c = mViewPortHandler.getContentRect();
        // The right y axis is left out, so limit lines added to it are not drawn, unlike in the
        // library.
        AxisBase[] axes = {mAxisLeft, mXAxis};
        for (AxisBase axis : axes) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) continue;
                boolean horizontal = axis != mXAxis;
                float pos = horizontal ? py(line.getLimit()) : px(line.getLimit());
                if (horizontal ? pos < c.top || pos > c.bottom : pos < c.left || pos > c.right) continue;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(line.getLineColor());
                mPaint.setStrokeWidth(dp(line.getLineWidth()));
                mPaint.setPathEffect(line.getDashPathEffect());
                if (horizontal) drawLine(canvas, c.left, pos, c.right, pos);
                else drawLine(canvas, pos, c.top, pos, c.bottom);
                mPaint.setPathEffect(null);
                if (line.getLabel() == null || line.getLabel().isEmpty()) continue;
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextSize(dp(line.getTextSize()));
                mTextPaint.setTextAlign(horizontal ? Paint.Align.RIGHT : Paint.Align.LEFT);
                // Only RIGHT_TOP puts a label above the line or at the top, and every other
                // position, LEFT_TOP included, is drawn like RIGHT_BOTTOM, whereas the library
                // places the left positions at the left edge.
                boolean top = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                float tx = horizontal ? c.right - dp(2) : pos + dp(2);
                float ty = horizontal
                        ? (top ? pos - dp(3) : pos + mTextPaint.getTextSize() + dp(2))
                        : (top ? c.top + mTextPaint.getTextSize() : c.bottom - dp(3));
                canvas.drawText(line.getLabel(), tx, ty, mTextPaint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, float[] xLabels, float[] yLabels) {
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top - dp(4) : c.bottom + mTextPaint.getTextSize() + dp(2);
            for (float x : xLabels) {
                String label = mXAxis.getFormattedLabel(x);
                float lx = px(x);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mTextPaint.measureText(label) / 2f;
                    lx = Math.max(half, Math.min(getWidth() - half, lx));
                }
                canvas.drawText(label, lx, y, mTextPaint);
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? c.left - dp(3) : c.right + dp(3);
            // Right-axis labels reuse the left axis range, whereas the library scales each y axis
            // from the data sets that depend on it.
            for (float y : left ? yLabels : axis.computeLabels(mYMin, mYMax)) {
                canvas.drawText(axis.getFormattedLabel(y), x, py(y) + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    /** One form (square or short line) in the data set's colour plus its label per data set, left to right. */
    private void drawLegend(Canvas canvas) {
        // Draws one unwrapped row starting at the content's left edge and ignores the library's
        // legend alignment, orientation and word-wrap settings.
        if (!mLegend.isEnabled()) return;
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = mLegend.isDrawInsideEnabled()
                ? mViewPortHandler.getContentRect().bottom - dp(4) : getHeight() - dp(4);
        float x = mViewPortHandler.getContentRect().left;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null) continue;
            float size = dp(Float.isNaN(set.getFormSize()) ? mLegend.getFormSize() : set.getFormSize());
            float mid = baseline - mTextPaint.getTextSize() / 3f;
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(Float.isNaN(set.getFormLineWidth()) ? mLegend.getFormLineWidth() : set.getFormLineWidth()));
                mPaint.setPathEffect(set.getFormLineDashEffect());
                drawLine(canvas, x, mid, x + size, mid);
                mPaint.setPathEffect(null);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, mid - size / 2f, x + size, mid + size / 2f, mPaint);
            }
            x += size + dp(3);
            canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(mLegend.getXEntrySpace());
        }
    }

    /** Draws each point's value text above (x, y) when values are on and few enough points are visible. */
    protected void drawValues(Canvas canvas, IDataSet<? extends Entry> set, int dataSetIndex) {
        if (!set.isDrawValuesEnabled()) return;
        int visible = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = set.getEntryForIndex(i).getX();
            if (x >= mXMin && x <= mXMin + mXRange) visible++;
        }
        // Counts only this set's entries inside the visible window, whereas the library compares
        // the whole data's entry count with the limit times the zoom scale.
        if (visible >= mMaxVisibleCount) return;
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        DecimalFormat plain = new DecimalFormat("0.0");
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > animatedXMax()) break;
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler)
                    : plain.format(e.getY());
            canvas.drawText(text, px(e.getX()), py(e.getY()) - dp(5), mTextPaint);
        }
    }
}
