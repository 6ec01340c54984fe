// Stand-in for MPAndroidChart (com.github.mikephil.charting): what a chart reads from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * The library's interface declares many more members than this, such as removing entries and
 * looking them up by x.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    boolean addEntry(T e);
    void calcMinMax();
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    String getLabel();
    int getColor();
    YAxis.AxisDependency getAxisDependency();
    IValueFormatter getValueFormatter();
    boolean isDrawValuesEnabled();
    void setValueTextSize(float size);
    float getValueTextSize();
    int getValueTextColor();
    float getFormSize();
    float getFormLineWidth();
    DashPathEffect getFormLineDashEffect();
}
