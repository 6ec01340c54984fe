// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis: grid lines, limit lines, label count and formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private DashPathEffect mGridDashPathEffect;
    private int mGridColor = Color.rgb(200, 200, 200);
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawLimitLinesBehindData;
    /** Distance between the labels last computed, for the default label format. */
    private double mLabelStep = 1;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Labels are at least this far apart. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** Count is kept within 2..25; force puts exactly count labels from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        mDrawLimitLinesBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    /**
     * Label positions between min and max: forced, count evenly spaced; else a round step
     * (1, 2 or 5 times a power of ten, at least the granularity) giving about count labels.
     */
    public float[] computeLabels(float min, float max) {
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range)) return new float[0];
        if (mForceLabels) {
            float[] labels = new float[mLabelCount];
            mLabelStep = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) labels[i] = (float) (min + i * mLabelStep);
            return labels;
        }
        double interval = range / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double step = magnitude;
        for (double m : new double[]{1, 2, 5, 10}) {
            step = m * magnitude;
            if (step >= interval) break;
        }
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        mLabelStep = step;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] labels = new float[Math.max(0, n)];
        for (int i = 0; i < labels.length; i++) labels[i] = (float) (first + i * step) + 0f;
        return labels;
    }

    /** The formatter's text, or the value with as many decimals as the label step needs. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
        int digits = Math.max(0, (int) Math.ceil(-Math.log10(mLabelStep)));
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) pattern.append('.');
        for (int i = 0; i < digits; i++) pattern.append('0');
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
