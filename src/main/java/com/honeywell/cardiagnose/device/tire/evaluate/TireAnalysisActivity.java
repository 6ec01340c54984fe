/*
 * Shows line charts of pressure and temperature for one tire. onCreate reads the tire index from
 * the intent extra "type" and sets up both LineCharts, with axes and limit lines taken from the
 * saved tire settings. showChat then empties the charts and calls queryData. Depending on the
 * MyApplication flags, queryData either plots at once or fetches recent readings from one of two
 * remote services into the shared list field, and then hands off to updateChat. updateChat appends
 * today's rows from the local tire database to that list and draws both series from it. An icon
 * opens the blow-history screen.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.TireDayBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.tire.bean.TireBean;
import com.honeywell.cardiagnose.device.tire.bean.TireLossBean;
import com.honeywell.cardiagnose.device.tire.hostory.TireBlowHistory;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose charts are redrawn from the list field on every updateChat call; the network
 * callbacks and updateChat share that list.
 */
public class TireAnalysisActivity extends BaseActivity {

    public static final String TAG = "TireAnalysisActivity";
    @BindView(R.id.tire_pressure_chat)
    LineChart mTirePressureChat;
    @BindView(R.id.tire_temp_chat)
    LineChart mTireTempChat;
    @BindView(R.id.tal_icon_two)
    ImageView addView;

    Spinner spinner2;
    /**
     * Labels indexed by currentType, so the array must hold an entry for every tire index the
     * intent can carry.
     */
    @BindArray(R.array.tire_postion)
    String[] tirePositionStirng;
    @BindView(R.id.tp_position)
    TextView mTpPosition;

    /**
     * Car id read from preferences in onCreate and passed to both remote tire-loss queries.
     */
    private String mCurrentCar;

    /**
     * Index of the option last tapped in the chooser; only the click listener writes it.
     */
    private int currentMode;
    /**
     * Zero-based tire index taken from the intent; it stays 0 when the extra is absent.
     */
    private int currentType;
    /**
     * Readings to plot: remote readings first, followed by today's database rows that updateChat
     * appends.
     */
    List<TireInfoBean> list;
    private MultiLineChooseLayout singleChoose;
    private List<String> mColorData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setTitleText(getString(R.string.tire_analysis_title));
        setContentView(R.layout.activity_tire_analysis);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        if (getIntent() != null) {
            // A missing "type" extra falls back to 0, the first tire position.
            currentType = getIntent().getIntExtra("type", 0);
        }
        // An index outside the array's range throws here, before any chart is set up.
        mTpPosition.setText(tirePositionStirng[currentType]);

        mCurrentCar = mSharedPreferences.getCurrentCar();

        singleChoose = (MultiLineChooseLayout) findViewById(R.id.flowLayout);
        mColorData.add("今天");
        mColorData.add("七天");
        mColorData.add("三十天");

        // 99 selects the switch case that blanks every x-axis label on the pressure chart.
        initTireChart(99);
        initTempChart(99);
        // Three fixed option labels; their list position is what onItemClick reports as position.
        singleChoose.setList(mColorData);
        singleChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                currentMode = position;
            }
        });
        // Marks the first option as selected when the screen opens.
        singleChoose.setIndexItemSelected(0);

        showChat();
    }

    /**
     * Empties both charts of earlier values before queryData refills them, so old points are not
     * mixed with the new ones.
     */
    public void showChat() {
        if (mTirePressureChat.getData() != null) {
            mTirePressureChat.clearValues();
        }
        if (mTireTempChat.getData() != null) {
            mTireTempChat.clearValues();
        }
        queryData(currentType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    float[] tire30 = {1.51f, 1.72f, 1.97f, 2.53f, 2.50f, 2.53f, 2.44f, 2.51f, 2.52f, 3.07f, 3.11f, 2.44f, 2.35f, 2.22f, 2.51f, 2.52f, 2.57f, 2.53f, 2.50f, 2.53f, 2.44f, 2.51f, 2.52f, 2.57f, 2.53f, 2.50f, 2.53f, 2.44f, 2.53f, 2.44f};
    float temp30[] = {45, 47, 48, 49, 49, 49, 49, 45, 47, 48, 49, 49, 49, 49, 45, 47, 48, 49, 49, 46, 49, 45, 47, 48, 49, 49, 49, 49, 49, 49};

    public void initChatData() {
    }


    /**
     * Builds the remote tire id by shifting the zero-based index: type 0 is sent as "T1" and type
     * 3 as "T4".
     */
    public void queryData(final int type) {
        // Bitwise OR of two booleans: if either flag is set, no request is made and only today's
        // database rows are plotted. The list is not cleared on this path.
        if (MyApplication.isSP|MyApplication.isSPLogo) {
            updateChat(type);
        } else {
            if (MyApplication.isChina) {
                ServiceFactory.getInstance().createService(UserService.class).queryTireLoss(mCurrentCar, "T" + (type + 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<TireLossBean>() {
                            @Override
                            protected void onHandleSuccess(TireLossBean bean) {
                                bean.getData().getLosses();
                                // A loss value of -1 or 0 plots database rows only. Any other
                                // value loads recentData into the list first.
                                float value = bean.getData().getLosses().getLossValue();
                                if (value == -1) {
                                    list.clear();
                                    updateChat(type);
                                } else {
                                    if (value == 0) {
                                        list.clear();
                                        updateChat(type);
                                    } else {
                                        list.clear();
                                        // Remote readings take x indices 0..n-1 and database rows
                                        // follow. With 3 remote readings and 2 rows, the chart
                                        // shows 5 points at x 0 to 4.
                                        List<TireBean> recentData = bean.getData().getRecentData();
                                        for (int i = 0; i < recentData.size(); i++) {
                                            Log.e(TAG, "Recent Data " + recentData.get(i).getTire() + " temp " + recentData.get(i).getTemperature());
                                            TireInfoBean item = new TireInfoBean();
                                            item.setTemperature(recentData.get(i).getTemperature());
                                            item.setValue(recentData.get(i).getTire());
                                            list.add(item);
                                        }
                                        updateChat(type);
                                    }
                                }
                            }

                            // On error only today's database rows are plotted.
                            @Override
                            protected void onHandleError(int code, String message) {
                                list.clear();
                                updateChat(type);
                            }
                        });
            } else {
                // The overseas service takes the car id in two argument positions and the same
                // "T"-prefixed tire id.
                ServiceFactory.getInstance().createService(UserServiceOversea.class).queryTireLossSingle(mCurrentCar, mCurrentCar, "T" + (type + 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<TireLossBean>() {
                            @Override
                            protected void onHandleSuccess(TireLossBean bean) {
                                bean.getData().getLosses();
                                float value = bean.getData().getLosses().getLossValue();
                                // Same branching as the domestic call: -1 or 0 means database rows
                                // only.
                                if (value == -1) {
                                    list.clear();
                                    updateChat(type);
                                } else {
                                    if (value == 0) {
                                        list.clear();
                                        updateChat(type);
                                    } else {
                                        list.clear();
                                        List<TireBean> recentData = bean.getData().getRecentData();
                                        for (int i = 0; i < recentData.size(); i++) {
                                            Log.e(TAG, "Recent Data " + recentData.get(i).getTire() + " temp " + recentData.get(i).getTemperature());
                                            TireInfoBean item = new TireInfoBean();
                                            item.setTemperature(recentData.get(i).getTemperature());
                                            item.setValue(recentData.get(i).getTire());
                                            list.add(item);
                                        }
                                        updateChat(type);
                                    }
                                }
                            }

                            @Override
                            protected void onHandleError(int code, String message) {
                                // Clearing first keeps readings from an earlier query out of the
                                // redraw.
                                list.clear();
                                updateChat(type);
                            }
                        });
            }
        }


    }

    /**
     * Queries the database with the plain zero-based index as a string, so tire 2 is "2" here but
     * "T3" remotely. Every list item becomes one x position: its temperature goes to the
     * temperature chart and its value to the pressure chart.
     */
    public void updateChat(int type) {
        List<TireInfoBean> beanList = mTireDBManager.queryTodayDay(type + "");

        // Appends rather than replaces, so the caller decides whether earlier entries survive.
        list.addAll(beanList);
        float[] pressureChat = new float[list.size()];
        float[] tempChat = new float[list.size()];

        for (int i = 0; i < list.size(); i++) {
            tempChat[i] = list.get(i).getTemperature();
            pressureChat[i] = list.get(i).getValue();
        }
        setData(mTirePressureChat, list.size(), pressureChat, getString(R.string.tire_chat_unit));
        setData(mTireTempChat, list.size(), tempChat, getString(R.string.temp_chat_unit));

        Log.e(TAG, "database queryDay" + type + " size " + list.size());
        mTirePressureChat.notifyDataSetChanged();
        mTireTempChat.notifyDataSetChanged();
        // Scrolls both charts back to the first point in case an earlier drag or zoom moved the
        // view.
        mTirePressureChat.moveViewToX(0);
        mTireTempChat.moveViewToX(0);
    }

    /**
     * mRawCount picks the x-axis label scheme. Only 24, 30, 7 and 99 are handled; any other value
     * keeps the chart's default labels. The pressure limit lines come from the saved settings.
     */
    public void initTireChart(int mRawCount) {
        mTirePressureChat.getDescription().setEnabled(false);

        mTirePressureChat.setDragEnabled(true);
        mTirePressureChat.setScaleEnabled(true);
        mTirePressureChat.setPinchZoom(true);

        // limit line that is configured but never added to an axis
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mTirePressureChat.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis values on whole indices, which the formatters below
        // compare against exact integers.
        xAxis.setGranularity(1f);
        switch (mRawCount) {
            case 24:
                xAxis.setLabelCount(24);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String str = "";
                        if (value == 0) {
                            str = "0:00";
                        } else if (value == 6) {
                            str = "6:00";
                        } else if (value == 12) {
                            str = "12:00";
                        } else if (value == 18) {
                            str = "18:00";
                        } else if (value == 24) {
                            str = "24:00";
                        } else {
                            str = "";
                        }
                        return str;
                    }
                });
                break;
            case 30:
                xAxis.setLabelCount(30);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String str = "";
                        if (value == 0) {
                            str = "";
                        } else {
                            // Index 0 is blank. Other multiples of 5 get a day label with that
                            // number, so 10 is labelled and 12 is blank.
                            if (value % 5 == 0) {
                                str = "第" + (int) value + "天";
                            } else {
                                str = "";
                            }
                        }
                        return str;
                    }
                });
                break;
            case 7:
                xAxis.setLabelCount(7);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String str = "";
                        // Shifts by one, so index 0 is labelled as day 1 and index 6 as day 7.
                        str = "第" + ((int) value + 1) + "天";
                        return str;
                    }
                });
                break;
            case 99:
                // Asks for 100 labels, and the formatter below returns an empty string for each
                // one.
                xAxis.setLabelCount(100);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String str = "";
                        str = "";
                        return str;
                    }
                });
                break;
            default:
                break;
        }
        // Reads the saved tire settings for the current car. Index 0 is used as the upper and
        // index 1 as the lower pressure limit.
        Float[] array = mSharedPreferences.getTireSetting(mSharedPreferences.getCurrentCar());
        float max = array[0];
        float min = array[1];

        LimitLine ll1 = new LimitLine(max, "");
        ll1.setLineWidth(1f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(min, "");
        // The lower limit is drawn green; the upper line keeps the library's default color.
        ll2.setLineColor(Color.GREEN);
        ll2.setLineWidth(1f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(10f);


        YAxis leftAxis = mTirePressureChat.getAxisLeft();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // Fixes the pressure axis at 0 to 4 whatever the data range is.
        leftAxis.setAxisMaximum(4f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // Limit lines are drawn under the data line, so the line stays visible where they meet.
        leftAxis.setDrawLimitLinesBehindData(true);

        mTirePressureChat.getAxisRight().setEnabled(false);

        Legend l = mTirePressureChat.getLegend();
        Description description = new Description();
        // The description text shows the pressure unit in the chart's corner.
        description.setText("Bar");
        mTirePressureChat.setDescription(description);
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Sets up the temperature chart the same way as the pressure chart, but x labels are always
     * blank. There is only one limit line, from settings index 4, so that array must hold at least
     * five values.
     */
    public void initTempChart(int mRawCount) {

        mTireTempChat.setDragEnabled(true);
        mTireTempChat.setScaleEnabled(true);
        mTireTempChat.setPinchZoom(true);

        XAxis xAxis = mTireTempChat.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        xAxis.setLabelCount(100);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String str = "";
                str = "";
                return str;
            }
        });

        Float[] array = mSharedPreferences.getTireSetting(mSharedPreferences.getCurrentCar());
        float max = array[4];

        LimitLine ll1 = new LimitLine(max, "");
        ll1.setLineWidth(1f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);


        YAxis leftAxis = mTireTempChat.getAxisLeft();
        leftAxis.addLimitLine(ll1);
        // Fixes the temperature axis at 0 to 100.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        mTireTempChat.getAxisRight().setEnabled(false);

        Legend l = mTireTempChat.getLegend();
        Description description = new Description();
        description.setText("°C");
        mTireTempChat.setDescription(description);
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Maps minute-of-day positions to clock labels: 360 maps to "6:00" and 1440 to "24:00".
     */
    private SparseArray<String> setXLabels() {
        SparseArray<String> lengthMap = new SparseArray<>();
        lengthMap.put(0, "0:00");
        lengthMap.put(60 * 6, "6:00");
        lengthMap.put(60 * 12, "12:00");
        lengthMap.put(60 * 18, "18:00");
        lengthMap.put(60 * 24, "24:00");
        return lengthMap;
    }

    /**
     * Turns the first count values of array into entries at x 0..count-1, so count must not exceed
     * the array length. If the chart already holds a dataset, its first dataset gets the new
     * entries. Otherwise a styled dataset is created and set as the chart's data.
     */
    private void setData(LineChart mChart, int count, float[] array, String unit) {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (array[i]);
            values.add(new Entry(i, val));
        }

        LineDataSet set1;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // The cast assumes the first dataset is a LineDataSet, as the creation branch below
            // makes it.
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // Both the data object and the chart are told about the change so that the axis ranges
            // are recalculated.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, unit);

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(1f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // text size of values
            set1.setValueTextSize(9f);

            // Point values are hidden; the formatter below takes effect only if value drawing is
            // turned on.
            set1.setDrawValues(false);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + value;
                }
            });
            // Fills the area under the line.
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            if (count == 30) {
                set1.setDrawValues(false);
            }
            if (count == 24) {
                set1.setDrawValues(false);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }

    /**
     * Plots each bean's maximum value, capped at count entries. With count 7, a list of 10 gives 7
     * points and a list of 4 gives 4 points. On the creation path it also redraws at once.
     */
    private void setData(LineChart mChart, int count, List<TireDayBean> tireDayBeanList, String unit) {

        Log.e(TAG, "tireDayBeanList " + tireDayBeanList.size());
        ArrayList<Entry> values = new ArrayList<Entry>();
        if (tireDayBeanList.size() > count) {
            for (int i = 0; i < count; i++) {
                float value = tireDayBeanList.get(i).getValueMax();
                Log.e(TAG, "chat value " + value);
                values.add(new Entry(i, value));
            }
        } else {
            for (int i = 0; i < tireDayBeanList.size(); i++) {
                float value = tireDayBeanList.get(i).getValueMax();
                Log.e(TAG, "chat value " + value);
                values.add(new Entry(i, value));
            }
        }


        LineDataSet set1;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, unit);

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            // Points here are drawn larger (radius 3) than in the array overload.
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // text size of values
            set1.setValueTextSize(9f);

            set1.setDrawValues(false);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + value;
                }
            });
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            if (count == 30) {
                set1.setDrawValues(false);
            }
            if (count == 24) {
                set1.setDrawValues(false);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mChart.setData(data);
            // After setting new data, notifyDataSetChanged recomputes the chart and invalidate
            // requests a redraw.
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

    @OnClick({R.id.tal_icon_two})
    public void onSettingClicked(View v) {
        // A check that returns true ends the handler without opening anything.
        if (AntiShake.check(v.getId())) {     //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.tal_icon_two:
                // Opens the blow-history screen for the tapped icon.
                startActivity(new Intent(this, TireBlowHistory.class));
                break;
        }

    }
}
