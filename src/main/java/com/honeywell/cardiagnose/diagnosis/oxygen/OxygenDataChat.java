/*
 * Shows a series of float readings in two ways: a line chart of each value against its index with
 * a dashed average line, and a bar chart of how often each distinct value occurs. onCreate takes
 * the series from the "data" float-array extra or keeps the built-in demo series. It then groups
 * the series with find, sorts the groups by ascending value and records the largest count.
 * initLineChat and initBarChat read the shared fields test, avg, groups and max, so they must run
 * after that setup, and each hands data loading to setData or setBarData.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OxygenDataChat extends BaseActivity {
    @BindView(R.id.oxygen_chat1)
    LineChart mChart;
    @BindView(R.id.oxygen_bar_chat)
    BarChart mBarChart;
    /**
     * Demo series, used only when the intent carries no "data" extra; otherwise onCreate replaces
     * it with the passed array.
     */
    float[] test = new float[]{0.95F, 0.96F, 0.99F, 0.99F, 0.99F, 0.98F,0.97F, 0.98F, 0.97F, 0.97F, 0.95F,0.96F, 0.99F, 0.99F, 0.99F};
    /**
     * Drawn as the limit line on the line chart. With real data and no "avg" extra it becomes
     * 0.00; in demo mode the default is 0.97.
     */
    float avg = 0.97F;
    /**
     * One entry per distinct value of test, sorted ascending by value in onCreate; the bar at x =
     * i + 1 shows groups.get(i).
     */
    List<FloatGroup> groups;
    /**
     * Largest occurrence count among the groups, used as the label count of the bar chart's left
     * axis.
     */
    int max;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxygen_chat);
        ButterKnife.bind(this);
        Log.e("CLJ", "onCreate start");

        Log.e("CLJ", "onCreate end");
        // A non-null "data" extra selects real mode with the plain title; otherwise the demo array
        // stays and the title gets the demo suffix.
        if (getIntent().getFloatArrayExtra("data") != null) {
            test = getIntent().getFloatArrayExtra("data");
            avg = getIntent().getFloatExtra("avg", 0.00F);
            setTitleText(getString(R.string.oxygen_chat_title));
        } else {
            avg = getIntent().getFloatExtra("avg", 0.97F);
            setTitleText(getString(R.string.oxygen_chat_title) + getString(R.string.demo_string));
        }
        // Example: {0.95, 0.96, 0.95} gives groups (0.95, 2) and (0.96, 1).
        groups = find(test);
        // Ascending order makes the bars and their x labels run from the smallest value to the
        // largest.
        Collections.sort(groups, new Comparator<FloatGroup>() {
            @Override
            public int compare(FloatGroup o1, FloatGroup o2) {
                if (o1.title > o2.title) {
                    return 1;
                } else if (o1.title == o2.title) {
                    return 0;
                } else return -1;
            }
        });

        // Needs at least one reading: an empty array leaves groups empty, and get(0) throws
        // IndexOutOfBoundsException.
        max = groups.get(0).count;
        for (int i = 0; i < groups.size(); i++) {
            if (max < groups.get(i).count)
                max = groups.get(i).count;

        }
        // Both chart setups read groups and max, so these calls must stay after the grouping and
        // the max scan.
        initLineChat();
        initBarChat();
    }

    public void initLineChat() {
        Log.e("CLJ", "avg " + avg);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.setPinchZoom(true);

        LimitLine ll11 = new LimitLine(10f, "Index 10");
        ll11.setLineWidth(4f);
        ll11.enableDashedLine(10f, 10f, 0f);
        ll11.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll11.setTextSize(10f);
        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        // Dashed horizontal line at the average, added to the left axis and drawn behind the data.
        LimitLine ll1 = new LimitLine(avg, getString(R.string.vantage_avg_string));
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);

        // The y range is fixed at 0 to 2 whatever the data, so fractional readings such as 0.97
        // sit near the middle.
        leftAxis.setAxisMaximum(2F);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);
        // Plots every element of test, one entry per index.
        setData(test.length, 1);
        mChart.animateX(2500);
        mChart.getLegend().setForm(Legend.LegendForm.LINE);
    }

    private void setData(int count, float range) {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float val = test[i];
            values.add(new Entry(i, val));
        }

        LineDataSet set1;
        // On a later call the existing data set keeps its styling and only gets new values plus
        // change notifications. The first call, from initLineChat, finds no data and builds a
        // styled set instead.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else
        {

            set1 = new LineDataSet(values, getString(R.string.votage_string));
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Shows the full float text of each point, for example "0.97".
                    return value + "";
                }
            });
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }

    public void initBarChat() {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setMaxVisibleValueCount(60);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Asks for at least five labels; with five or more groups, one label per group.
        if (groups.size() < 5)
            xAxis.setLabelCount(5);
        else
            xAxis.setLabelCount(groups.size());

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Bars sit at x = i + 1, so value - 1 maps back to the group index. For example, x
                // = 1 is labelled with groups.get(0).title.
                return groups.get((int) value - 1).title + "";
            }
        });

        YAxis leftAxis = mBarChart.getAxisLeft();
        // Example: if the most frequent value occurs 3 times, the axis requests 3 labels.
        leftAxis.setLabelCount(max, false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels show the integer count followed by the time_string suffix.
                return (int) value + getString(R.string.time_string);
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(6f);
        // Starting at zero keeps bar heights proportional to the counts.
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        setBarData(15, 50);
    }

    private void setBarData(int count, float range) {
        ArrayList<BarEntry> values = new ArrayList<>();
        // One bar per group, at the 1-based position i + 1, with height equal to its occurrence
        // count.
        for (int i = 0; i < groups.size(); i++) {
            values.add(new BarEntry(i + 1, groups.get(i).count));
        }

        BarDataSet set1;
        // Same reuse rule as in setData: existing data gets new values, and a first call creates
        // the data set.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, getString(R.string.votage_string));
            set1.setDrawIcons(false);

            int startColor1 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
            int startColor2 = ContextCompat.getColor(this, android.R.color.holo_blue_light);
            int startColor3 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
            int startColor4 = ContextCompat.getColor(this, android.R.color.holo_green_light);
            int startColor5 = ContextCompat.getColor(this, android.R.color.holo_red_light);
            int endColor1 = ContextCompat.getColor(this, android.R.color.holo_blue_dark);
            int endColor2 = ContextCompat.getColor(this, android.R.color.holo_purple);
            int endColor3 = ContextCompat.getColor(this, android.R.color.holo_green_dark);
            int endColor4 = ContextCompat.getColor(this, android.R.color.holo_red_dark);
            int endColor5 = ContextCompat.getColor(this, android.R.color.holo_orange_dark);

            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Bar values are counts, so the label drops the decimal part.
                    return (int) value + "";
                }
            });
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars are one x unit apart, so a width of 0.9 leaves a small gap between neighbours.
            data.setBarWidth(0.9f);

            mBarChart.setData(data);
        }
    }

    /**
     * A LinkedHashMap keyed by value keeps first-seen order. Each value is counted only at its
     * first occurrence, by scanning from i to the end, so its count is the total. For {0.97, 0.98,
     * 0.97}: i = 0 gives (0.97, 2), i = 1 gives (0.98, 1), and i = 2 is skipped as already
     * present.
     */
    public List<FloatGroup> find(float[] source) {
        Map<Float, FloatGroup> data = new LinkedHashMap<>();

        for (int i = 0; i < source.length; i++) {
            float target = source[i];
            FloatGroup gourp = data.get(target);

            if (gourp != null)
                continue;

            gourp = new FloatGroup();
            gourp.title = target;
            for (int j = i; j < source.length; j++) {
                if (source[j] == target)
                    gourp.count++;
            }

            data.put(target, gourp);
        }
        return new ArrayList<>(data.values());
    }

    /**
     * Mutable holder that find fills in; title holds the float value itself, not text.
     */
    private class FloatGroup {//组统计类
        public int count;//个数
        public float title;//组标签
    }
}
