/*
 * Debug screen that writes and reads tire records through mTireDBManager, using values typed into
 * the bar and temp fields. Every button click reaches onViewClicked, which dispatches on the view
 * id. The spinner sets currentType and the date picker edits currentDate; the add and query
 * methods read this shared state later. Results go to mQueryResult, and the month analysis goes to
 * mAnalysisResult. The two monthError methods score daily records into a wear offset: each day
 * adds a base share, plus an extra amount when readings go above 3.
 */
package com.honeywell.cardiagnose.device.tire;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.TireDayBean;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TireDBActivity extends BaseActivity {
    public static final String TAG = "TireDBActivity";
    @BindView(R.id.spinner2)
    Spinner mSpinner2;
    @BindView(R.id.debug_add_data_bt)
    Button mDebugAddDataBt;
    @BindView(R.id.query_result)
    TextView mQueryResult;
    @BindView(R.id.iserror_checkbox)
    CheckBox mIserrorCheckbox;
    @BindView(R.id.bar_et)
    EditText mBarEt;
    @BindView(R.id.temp_et)
    EditText mTempEt;
    @BindView(R.id.debug_add_day_bt)
    Button mDebugAddDayBt;
    /**
     * Holds the spinner position plus one, so position 0 gives type 1. It stays 0 until a
     * selection event arrives. It is read by addData, addDayData, and the query_day and query_high
     * cases.
     */
    public int currentType;
    /**
     * Row cap that the query_data_today10 button passes to queryTodayLimit.
     */
    public static final int DAY_LIMIT = 10;
    @BindView(R.id.query_data)
    Button mQueryData;
    @BindView(R.id.query_error)
    Button mQueryError;
    @BindView(R.id.query_day)
    Button mQueryDay;
    @BindView(R.id.query_day30)
    Button mQueryDay30;
    @BindView(R.id.query_high)
    Button mQueryHigh;
    @BindView(R.id.query_low)
    Button mQueryLow;
    @BindView(R.id.query_balance)
    Button mQueryBalance;
    @BindView(R.id.date_picker_bt)
    Button mDatePickerBt;
    /**
     * Set to the current time in onCreate. The date picker changes only its month and day, and
     * addDayData puts it on the bean it builds.
     */
    Date currentDate;
    @BindView(R.id.query_data_today)
    Button mQueryDataToday;
    @BindView(R.id.query_data_today10)
    Button mQueryDataToday10;
    @BindView(R.id.query_natural_month)
    Button mQueryNaturalMonth;
    @BindView(R.id.analysis_result)
    TextView mAnalysisResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_db);
        ButterKnife.bind(this);

        // Converts the 0-based spinner position to a type: the third entry, position 2, sets
        // currentType to 3.
        mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e(TAG, "onItemSelected " + position);
                currentType = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Must be assigned here, because both addDayData and the date picker callback dereference
        // it.
        currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        Date date6m = calendar.getTime();
        // The add is cumulative on the same calendar, so time lands nine months before now, not
        // three. Both dates are only written to the log.
        calendar.add(Calendar.MONTH, -3);
        Date time = calendar.getTime();
        Log.e(TAG, "onCreate " + date6m.toString());
        Log.e(TAG, "onCreate " + time.toString());

    }

    /**
     * query_low and query_natural_month are listed here but match no case below, so clicking them
     * does nothing. query_balance is not listed.
     */
    @OnClick({R.id.query_data,R.id.query_data_today,R.id.query_data_today10, R.id.query_day, R.id.query_day30, R.id.query_high, R.id.query_low,R.id.query_error,R.id.debug_add_data_bt, R.id.date_picker_bt, R.id.query_natural_month, R.id.debug_add_day_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.debug_add_data_bt:
                addData();
                break;

            case R.id.query_data:
                queryData();
                break;
            case R.id.query_error:
                queryError();
                break;
            case R.id.query_data_today10:
                // Both today queries pass type 1, whatever the spinner shows.
                queryTodayLimit(1,DAY_LIMIT);
                break;
            case R.id.query_data_today:
                queryToday(1);
                break;
            case R.id.query_day:
                queryDay(currentType);
                break;
            case R.id.query_high:
                queryHigh(currentType);
                break;
            case R.id.query_day30:
                querySixMonth();
                break;
            case R.id.debug_add_day_bt:
                addDayData();
                break;
            case R.id.date_picker_bt:
                showDatePicker();
                break;
        }
    }

    public void showDatePicker() {
        // The dialog opens on today's date, not on currentDate.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                TireDBActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based like Date.setMonth, so the value passes
                        // straight through. The picked year is only logged, and currentDate keeps
                        // its own year.
                        currentDate.setMonth(month);
                        currentDate.setDate(dayOfMonth);
                        Log.e(TAG, "onDateSet " + year + " month " + month + " dayOfMonth " + dayOfMonth);
                    }
                },
                year,
                month,
                dayOfMonth
        );
        datePickerDialog.show();
    }
    public void queryBayByMonth() {

    }

    public void queryNaturalMonthData() {

    }

    /**
     * 按列表首条数据所在月份统计整月的耗损偏移量
     *
     * @param list
     * @return
     */
    public float monthError(List<TireDayBean> list) {
        // The list must not be empty, since get(0) fixes the month. Each day of that month adds
        // 1.4/actualMaximum, so a month without errors sums to 1.4; a day with a reading above 3
        // adds the share of its readings above 3 times 0.3/actualMaximum.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(list.get(0).getDate());
        // Hour 24 rolls to the next day and the add steps back, so an entry on a month's last day
        // still counts the days of its own month.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.add(Calendar.DATE, -1);
        // actualMaximum sizes both per-day arrays, and an entry's slot is its day of month minus
        // one.
        int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
        int dayNum = calendar.get(Calendar.DATE);
        Log.e(TAG, "getActualMaximum " + actualMaximum);
        Log.e(TAG, "dayNum " + dayNum);
        int[] errorCount = new int[actualMaximum];
        int[] allCount = new int[actualMaximum];
        for (int i = 0; i < errorCount.length; i++) {
            errorCount[i] = 0;
            allCount[i] = 0;
        }
        mQueryResult.setText("");
        StringBuffer sb = new StringBuffer();
        // Entries are bucketed by day of month alone, so an entry from another month fills the
        // slot with the same day number.
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString() + "\n");
            Calendar c = Calendar.getInstance();
            c.setTime(list.get(i).getDate());
            Log.e(TAG, "日期 " + c.get(Calendar.DATE));
            if (list.get(i).getValueMax() > 3) {
                errorCount[c.get(Calendar.DATE) - 1]++;
            }
            allCount[c.get(Calendar.DATE) - 1]++;
        }

        StringBuffer sb2 = new StringBuffer();
        sb2.append("异常次数");
        // Example for a 30-day month: baseD is about 0.0467. A day where 2 of 4 readings exceed 3
        // adds 0.0467 + 0.5 × 0.3 / 30 ≈ 0.0517. A month where every day has readings and all of
        // them exceed 3 sums to 1.7.
        float baseD = 1.4f / actualMaximum;
        float res = 0;
        for (int i = 0; i < errorCount.length; i++) {
            sb2.append((i + 1) + "号" + errorCount[i] + "/" + allCount[i] + "次" + ",");
            if (errorCount[i] > 0) {
                res = res + baseD + (float) errorCount[i] / allCount[i] * 0.3f / actualMaximum;
            } else {
                res += baseD;
            }
        }
        return res;
    }

    /**
     * 统计本月截至昨天的耗损偏移量并显示分析结果
     *
     * @param b
     * @param list
     */
    public float monthError(boolean b, List<TireDayBean> list) {
        mQueryResult.setText("");
        Calendar calendar = Calendar.getInstance();
        // Uses the same roll forward and step back as the other overload, on the current time.
        // This leaves the calendar on today, so dayNum is today's day of month and actualMaximum
        // is this month's length.
        calendar.set(Calendar.HOUR_OF_DAY,24);
        calendar.add(Calendar.DATE, -1);
        int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
        int dayNum = calendar.get(Calendar.DATE);
        Log.e(TAG, "getActualMaximum " + actualMaximum);
        Log.e(TAG, "dayNum " + dayNum);
        int[] errorCount = new int[actualMaximum];
        int[] allCount = new int[actualMaximum];
        for (int i = 0; i < errorCount.length; i++) {
            errorCount[i] = 0;
            allCount[i] = 0;
        }
        mAnalysisResult.setText("");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString() + "\n");
            Calendar c = Calendar.getInstance();
            c.setTime(list.get(i).getDate());
            // A null valueMax still counts toward the day's total, but never as an error.
            if (list.get(i).getValueMax() != null && list.get(i).getValueMax() > 3) {
                errorCount[c.get(Calendar.DATE) - 1]++;
            }
            allCount[c.get(Calendar.DATE) - 1]++;

        }

        float res = 0;
        float baseD = 1.4f / actualMaximum;
        StringBuffer sb2 = new StringBuffer();
        sb2.append("异常次数");
        // Only days 1 through today are summed; slots for later days are ignored. Example: on the
        // 10th of a 30-day month with no errors, res = 10 × 1.4 / 30 ≈ 0.467.
        for (int i = 0; i < dayNum; i++) {
            sb2.append((i + 1) + "号" + errorCount[i] + "/" + allCount[i] + "次" + ",");
            if (errorCount[i] > 0) {
                res = res + baseD + (float) errorCount[i] / allCount[i] * 0.3f / actualMaximum;
            } else {
                res += baseD;
            }
        }
        // Shows res followed by a percent sign, then each summed day's error count over its total
        // count.
        mAnalysisResult.setText("分析结果:耗损偏移量 "+res + "%\n"+sb2.toString());
        return res;
    }

    public float currentmonthError(List<TireDayBean> list) {

        return 0;
    }

    /**
     * 查询当天数据并求平均
     *
     * @param type
     * @param limit
     */
    public void queryTodayLimit(int type, int limit) {
        // Fetches at most limit rows of today's data for the given type; the type is passed as a
        // string.
        List<TireInfoBean> list = mTireDBManager.queryToday(type + "", limit);
        mQueryResult.setText("");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString() + "\n");
        }
        mQueryResult.setText(sb.toString());
        // The guard keeps average from dividing by a zero length.
        if (list.size() > 0) {
            float[] values = new float[list.size()];
            float[] ts = new float[list.size()];
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).getValue();
                ts[i] = list.get(i).getTemperature();
                // Each entry records value minus 0.009 per degree, ending with '&'. For example,
                // value 2.5 at temperature 20 gives about 2.32.
                sb2.append(values[i] - 0.009f * ts[i] + "&");
            }
            String resStr = sb2.toString();
            // The averages use the raw values, not the adjusted figures in resStr.
            float res = average(values);
            float t = average(ts);
            Log.e(TAG, "queryTodayLimit " + res + " t " + t + resStr);

            // The summary puts the average temperature in temperatureMax and takes its date and
            // type from the first row.
            TireDayBean bean = new TireDayBean();
            bean.setAvg(res);
            bean.setTemperatureMax(t);
            bean.setDate(list.get(0).getDate());
            bean.setType(list.get(0).getType());
            bean.setLastData(resStr);
        }
    }

    /**
     * Sums the values and divides by the length. An empty array gives 0/0, which is NaN in float
     * arithmetic.
     */
    public static float average(float[] values) {
        float avg = 0;
        for (int i = 0; i < values.length; i++) {
            avg += values[i];
        }
        avg = avg / values.length;
        return avg;
    }

    /**
     * Lists all of today's rows of the given type, one toString per line, with no row cap.
     */
    public void queryToday(int type) {
        List<TireInfoBean> list = mTireDBManager.queryToday(type + "");
        mQueryResult.setText("");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString() + "\n");
        }
        mQueryResult.setText(sb.toString());
    }

    public void queryDay() {

    }

    public void querySixMonth() {

    }

    public void queryHigh(int type) {

    }

    public void queryDay(int type) {

    }

    public void queryLastDay(int type) {

    }

    /**
     * Replaces the output with every error row, one per line.
     */
    public void queryError() {
        List<TireErrorBean> list = mTireDBManager.queryAllError();
        mQueryResult.setText("");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString() + "\n");
        }
        mQueryResult.setText(sb.toString());
    }

    /**
     * Does the same listing as queryError, but over all reading rows.
     */
    public void queryData() {
        List<TireInfoBean> list = mTireDBManager.queryAllData();
        mQueryResult.setText("");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString() + "\n");
        }
        mQueryResult.setText(sb.toString());
    }

    /**
     * Builds a daily summary from the inputs. A bar value b gives valueMax b + 0.3 and valueMin b;
     * a temp value t gives temperatureMax t + 5 and temperatureMin t. Empty fields give 2.5 and
     * 20, and bar 2.4 yields 2.7 and 2.4.
     */
    public void addDayData() {
        // Date.getMonth is 0-based, and getDay returns the weekday, not the day of month.
        Log.e(TAG, "addDayData " + currentDate.getMonth() + " month " + currentDate.getDay());
        TireDayBean bean = new TireDayBean();
        // Float.parseFloat throws NumberFormatException on text that is not a number.
        if (mBarEt.getText().length() > 0) {
            bean.setValueMax(Float.parseFloat(mBarEt.getText().toString()) + 0.3f);
        } else {
            bean.setValueMax(2.5f);
        }
        if (mBarEt.getText().length() > 0) {
            bean.setValueMin(Float.parseFloat(mBarEt.getText().toString()));
        } else {
            bean.setValueMin(2.5f);
        }
        if (mTempEt.getText().length() > 0) {
            bean.setTemperatureMax(Float.parseFloat(mTempEt.getText().toString()) + 5f);
        } else {
            bean.setTemperatureMax(20f);
        }
        if (mTempEt.getText().length() > 0) {
            bean.setTemperatureMin(Float.parseFloat(mTempEt.getText().toString()));
        } else {
            bean.setTemperatureMin(20f);
        }
        bean.setDate(currentDate);
        bean.setType(currentType);
    }

    /**
     * The checkbox picks the record kind. Checked writes an error row; unchecked writes a reading
     * row stamped with the current time. Empty fields default to 2.5 and 45.
     */
    public void addData() {
        if (mIserrorCheckbox.isChecked()) {
            TireErrorBean errorBean = new TireErrorBean();
            errorBean.setType(currentType);
            errorBean.setIsError(true);
            if (mBarEt.getText().length() > 0) {
                errorBean.setValue(Float.parseFloat(mBarEt.getText().toString()));
            } else {
                errorBean.setValue(2.5f);
            }
            if (mTempEt.getText().length() > 0) {
                errorBean.setTemperature(Float.parseFloat(mTempEt.getText().toString()));
            } else {
                errorBean.setTemperature(45f);
            }
            errorBean.setIsError(true);
            mTireDBManager.addTireError(errorBean);
        } else {
            TireInfoBean infoBean = new TireInfoBean();
            infoBean.setType(currentType);
            infoBean.setDate(new Date(System.currentTimeMillis()));
            if (mBarEt.getText().length() > 0) {
                infoBean.setValue(Float.parseFloat(mBarEt.getText().toString()));
            } else {
                infoBean.setValue(2.5f);
            }
            if (mTempEt.getText().length() > 0) {
                infoBean.setTemperature(Float.parseFloat(mTempEt.getText().toString()));
            } else {
                infoBean.setTemperature(45f);
            }
            mTireDBManager.addTireInfo(infoBean);
        }
        // Cleared after every add, so each error row needs a fresh tick.
        mIserrorCheckbox.setChecked(false);
    }
}
