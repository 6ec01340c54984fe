package com.honeywell.cardiagnose.cardata.livedata;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * Drives one live LineChart: a single line named title in the given colour, to which each reading
 * is appended as the next x (0, 1, 2 ...). The view follows the newest points.
 */
public class DynamicLineChartManager {
    private static final int VISIBLE_POINTS = 30;

    private LineChart lineChart;
    private YAxis leftAxis;
    private LineData lineData;
    private LineDataSet lineDataSet;

    public DynamicLineChartManager(LineChart mLineChart, String name, int color) {
        lineChart = mLineChart;
        leftAxis = lineChart.getAxisLeft();
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);

        lineDataSet = new LineDataSet(new ArrayList<Entry>(), name);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(1.5f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Appends one reading after the last one and scrolls to it.
     */
    public void addEntry(float number) {
        Entry entry = new Entry(lineDataSet.getEntryCount(), number);
        lineData.addEntry(entry, 0);
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.setVisibleXRangeMaximum(VISIBLE_POINTS);
        lineChart.moveViewToX(lineData.getEntryCount() - VISIBLE_POINTS);
        lineChart.invalidate();
    }

    /**
     * Fixes the value axis to min..max with labelCount labels.
     */
    public void setYAxis(float max, float min, int labelCount) {
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    /**
     * Shows text (the unit) as the chart's description.
     */
    public void setDescription(String str) {
        Description description = new Description();
        description.setText(str);
        lineChart.setDescription(description);
        lineChart.invalidate();
    }
}
