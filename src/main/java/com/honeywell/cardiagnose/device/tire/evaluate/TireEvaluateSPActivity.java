/*
 * Estimates wear for four tire positions of the current car and shows, per position, a wear
 * percentage, a pressure level, a leak flag and a battery value in a RecyclerView. onCreate reads
 * the pressure limits, paired devices and tire years from shared preferences; if no year is stored
 * it asks for one first, otherwise startEvaluate fills mData from the tire database and refreshes
 * the adapter. Wear is carried forward in saved wastage records: a tire without a record gets a
 * base value from its age, and a record older than a day grows by a daily score built from stored
 * error records. Editing a tire's year wipes that tire's records and runs the evaluation again.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.database.bean.TireWastageHistory;
import com.honeywell.cardiagnose.device.tire.bean.TireEvaluateBean;
import com.honeywell.cardiagnose.device.tire.hostory.TireBlowHistory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TireEvaluateSPActivity extends BaseActivity {

    public static final String TAG = "TireEvaluateActivity";
    @BindView(R.id.evaluate_list)
    RecyclerView mEvaluateList;
    @BindView(R.id.evaluate_tv)
    TextView mEvaluateTv;
    ArrayList<String> deviceList;
    @BindView(R.id.leak_history)
    LinearLayout mLeakHistory;
    TireEvaluateAdapter evaluateAdapter;
    /**
     * Upper pressure limit, taken from index 0 of getTireSetting and passed to queryDayHighLimit.
     */
    float maxLimit;
    /**
     * Lower pressure limit, taken from index 1; queryLow uses it as it is and queryTooLow uses it
     * minus 0.5.
     */
    float minLimit;
    /**
     * One bean per tire position, with the list index equal to the position 0 to 3; the adapter
     * holds this same list, so notifyDataSetChanged shows changes in place.
     */
    private List<TireEvaluateBean> mData;
    private Context mContext;
    /**
     * Tire age in years per position; a negative first entry means no year has been entered for
     * this car.
     */
    private int[] tireYearArray;
    /**
     * Base wear percent by tire age in whole years, indexed 0 to 8; tireLoss clamps older tires to
     * the last entry.
     */
    private float[] lossLevel = {8, 20, 38, 55, 75, 84, 90, 96, 99};
    /**
     * Cap for the displayed wear; values above it are shown as "≥99.00%".
     */
    private float MAX_LOSS_LIMIT = 99;
    private String mCurrentCar;
    private float MAX_LOSS = 99;
    /**
     * Year typed in the first-time dialog, which saveCarYear applies to all four positions.
     */
    int carYear = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_evaluate);
        ButterKnife.bind(this);
        mContext = this;
        setTitleText(getString(R.string.tire_wear_title));
        mData = new ArrayList<>();
        mCurrentCar = mSharedPreferences.getCurrentCar();
        Log.e("CLJ", "mCurrentCar EvaluateSP " + mCurrentCar);
        initView();
        Float[] setting = mSharedPreferences.getTireSetting(mCurrentCar);
        maxLimit = setting[0];
        minLimit = setting[1];
        //没有连接过设备的不计算
        deviceList = mSharedPreferences.getTireDevice(mSharedPreferences.getCurrentCar());
        tireYearArray = mSharedPreferences.getTireYear(mSharedPreferences.getCurrentCar());
        // A negative year at position 0 marks a car whose tire years were never entered, so the
        // year dialog runs instead and calls startEvaluate itself after a valid input.
        if (tireYearArray[0] < 0) {
            showCarInfoDialog();
        } else {
            startEvaluate();
        }

    }


    public void initView() {
        // The adapter gets the same mData list that startEvaluate clears and refills, so later
        // updates need only notifyDataSetChanged.
        evaluateAdapter = new TireEvaluateAdapter(this, mData);
        mEvaluateList.setLayoutManager(new LinearLayoutManager(this));
        mEvaluateList.setAdapter(evaluateAdapter);
        evaluateAdapter.notifyDataSetChanged();
        evaluateAdapter.setOnItemClickListener(new TireEvaluateAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {

                int id = view.getId();
                // The adapter reports the tapped child view together with the row position, and
                // the view id picks the action.
                switch (id) {

                    case R.id.tire_life_bt:
                        Log.e("CLJ", " onClick tire_life_bt ");
                        showEditDialog(pos);
                        break;
                    case R.id.tire_detail_layout:
                        Intent intent = new Intent();
                        // The row position 0 to 3 is passed as "type" so the analysis screen knows
                        // which tire to show.
                        intent.putExtra("type", pos);
                        intent.setClass(mContext, TireAnalysisActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tire_suggestion:
                        // The tire level stored by startEvaluate picks the advice text.
                        showTireDialog(mData.get(pos).getTireLevel());
                        break;
                    case R.id.leak_suggestion:
                        showLeakDialog();
                        break;
                    case R.id.power_suggestion:
                        showPowerDialog();
                        break;
                }
            }

            @Override
            public void onLongClick(int pos) {

            }
        });

    }

    public void showLeakDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.check_method_title);//设置对话框标题
        builder.setMessage(R.string.leak_check_message);//设置显示的内容
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();//显示提示框
    }

    public void showPowerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.power_replace_title);//设置对话框标题
        builder.setMessage(R.string.power_replace_message);//设置显示的内容
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();//显示提示框
    }

    /**
     * Maps a tire level to advice: 0 and 1 share the too-low texts, 2 is low, 3 is high, and 4
     * sets only the high title; levels 5 and 6 match no case and show a dialog with only the OK
     * button.
     */
    public void showTireDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (type) {
            case 0:
            case 1:
                builder.setTitle(R.string.tire_too_low_title);//设置对话框标题
                builder.setMessage(R.string.tire_too_low_message);//设置显示的内容
                break;
            case 2:
                builder.setTitle(R.string.tire_low_message);//设置对话框标题
                builder.setMessage(R.string.tire_dialog_low_message);//设置显示的内容
                break;
            case 3:
                builder.setTitle(R.string.tire_high_title);//设置对话框标题
                builder.setMessage(R.string.tire_dialog_high_message);//设置显示的内容
                break;
            case 4:
                builder.setTitle(R.string.tire_high_title);//设置对话框标题
                break;
        }

        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();//显示提示框
    }

    /**
     * The leak history row is visible only when onResume found blow records, so this tap first
     * explains the leak and then opens TireBlowHistory on OK.
     */
    @OnClick(R.id.leak_history)
    public void onViewClicked() {
        showHistoryDialog();
    }

    public void showHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tire_leak_dialog_title);//设置对话框标题
        builder.setMessage(R.string.tire_leak_dialog_message);//设置显示的内容
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(TireEvaluateSPActivity.this.mContext, TireBlowHistory.class));
            }
        });
        builder.show();//显示提示框
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return to this screen, for example back
        // from TireBlowHistory, so the row's visibility follows the current blow records.
        if (leakQueryAll()) {
            mLeakHistory.setVisibility(View.VISIBLE);
        } else {
            mLeakHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds all four rows and gives each a tire level: 6 when no device is stored for the
     * position; 5 when the year was entered within the last 24 hours or, for a tire without a wear
     * record, when it has no readings; otherwise 1, 2, 3 or 0 from the pressure queries. Rows that
     * get 5 or 6 skip the loss string, power, leak and pressure steps. tireYearArray and
     * deviceList must already be loaded.
     */
    public void startEvaluate() {

        // The progress dialog closes on its own timer, not when this method returns, and the
        // evaluation below runs on the calling thread.
        showProgressDialog();
        //下标和位置一一对应

        mData.clear();

        // Each bean starts with zero values and that position's tire year; the first argument is
        // the position, later read as getPosition() + 1 for the wastage type.
        TireEvaluateBean pos0 = new TireEvaluateBean(0, 0, 0, 0, tireYearArray[0]);
        TireEvaluateBean pos1 = new TireEvaluateBean(1, 0, 0, 0, tireYearArray[1]);
        TireEvaluateBean pos2 = new TireEvaluateBean(2, 0, 0, 0, tireYearArray[2]);
        TireEvaluateBean pos3 = new TireEvaluateBean(3, 0, 0, 0, tireYearArray[3]);
        mData.add(pos0);
        mData.add(pos1);
        mData.add(pos2);
        mData.add(pos3);

        for (int i = 0; i < mData.size(); i++) {
            Log.e(TAG, "轮胎" + i);
            if (deviceList.get(i).length() <= 0) {
                mData.get(i).setTireLevel(6);
                continue;
            }
            //计算磨损值
            //检查本地数据库中是否有保存的磨损值
            TireWastageHistory tireWastageHistory = queryWastage(i);
            if (tireWastageHistory != null) {
                Log.e(TAG, "发现存在本地耗损值" + i);
                mData.get(i).setLossTime(tireWastageHistory.getDate());
                //如果存在保存值，判断本地保存值的时间与当前时间的差值
                Date currentTime = new Date();
                Date saveTime = mData.get(i).getLossTime();
                long diff = currentTime.getTime() - saveTime.getTime();
                float saveLoss;
                Date lastTime;
                // Branches on the age of the saved record: under 24 hours (86,400,000 ms) reuses
                // the stored wear; 24 hours or more adds queryError's score for the days from the
                // record date to the coming midnight; a date in the future reuses the stored wear.
                // For example, a stored 12.3 with a score of 0.2 becomes 12.5.
                if (diff < 1000 * 3600 * 24 && diff > 0) {
                    //直接取用保存的值显示
                    saveLoss = tireWastageHistory.getWastage();
                } else if (diff >= 1000 * 3600 * 24) {
                    //重新计算值
                    Log.e(TAG, "需要重新计算耗损" + i);
                    //显示上次抓到信号的时间到现在的磨损值
                    lastTime = tireWastageHistory.getDate();
                    Date endTime = getTimenight();
                    float lossError = queryError(i, lastTime, endTime);
                    saveLoss = tireWastageHistory.getWastage() + lossError;
                    // Loss time moves to now, so the row shows the time of this recalculation.
                    mData.get(i).setLossTime(new Date());
                } else if (diff <= 0) {
                    //如果计算减的时间为负数
                    //显示已保存值
                    saveLoss = tireWastageHistory.getWastage();
                } else {
                    saveLoss = 0;
                }
                mData.get(i).setLossValue(saveLoss);
                //把新的耗损数据保存到数据库
                TireWastageHistory saveHistory = new TireWastageHistory();
                saveHistory.setWastage(mData.get(i).getLossValue());
                saveHistory.setType(mData.get(i).getPosition() + 1);
                // The value is saved again with the current date, and only when it is positive, so
                // a zero wear never creates a record.
                saveHistory.setDate(new Date());
                saveHistory.setYear((float) tireYearArray[i]);
                saveHistory.setCarInfo(mCurrentCar);
                if (mData.get(i).getLossValue() > 0) {
                    mTireDBManager.saveWastage(saveHistory);
                }
                //如果该轮胎之前记录过时间的话，且判断上次输入年的时间小于1天的话，泄露默认正常，不显示诊断
                long inputDiff = System.currentTimeMillis() - mSharedPreferences.getTime("" + i, mCurrentCar);
                if (inputDiff > 0 && inputDiff < 1000 * 3600 * 24) {
                    mData.get(i).setTireLevel(5);
                    Log.e(TAG, "判断上一次输入年的时间小于1天" + i);
                    continue;
                }

                // Only the string is capped here: 104.5 shows "≥99.00%" and 37.25 shows "37.25%",
                // while the bean keeps the uncapped value set by setLossValue above.
                if (saveLoss > MAX_LOSS_LIMIT) {
                    saveLoss = MAX_LOSS_LIMIT;
                    mData.get(i).setLossString("≥" + new DecimalFormat("##0.00").format(saveLoss) + "%");
                } else {
                    mData.get(i).setLossString(new DecimalFormat("##0.00").format(saveLoss) + "%");
                }
            } else {
                Log.e(TAG, "没有发现存在本地耗损值" + i);
                // New wear is the age base plus a fraction in [0, 1) from nextFloat; a 2-year-old
                // tire gets 38 plus that fraction, for example 38.4.
                float loss = new Random().nextFloat();
                loss = loss + tireLoss(tireYearArray[i]);
                mData.get(i).setLossTime(new Date());
                mData.get(i).setLossValue(loss);
                //把新的耗损数据保存到数据库
                TireWastageHistory saveHistory = new TireWastageHistory();
                saveHistory.setWastage(mData.get(i).getLossValue());
                saveHistory.setType(mData.get(i).getPosition() + 1);
                saveHistory.setDate(new Date());
                saveHistory.setYear((float) tireYearArray[i]);
                saveHistory.setCarInfo(mCurrentCar);
                if (mData.get(i).getLossValue() > 0) {
                    mTireDBManager.saveWastage(saveHistory);
                }
                //如果该轮胎之前记录过时间的话，且判断上次输入年的时间小于1天的话，泄露默认正常，不显示诊断
                long saveTime = mSharedPreferences.getTime("" + i, mCurrentCar);
                if (saveTime > 0 &&
                        System.currentTimeMillis() - saveTime < 1000 * 3600 * 24) {
                    mData.get(i).setTireLevel(5);
                    Log.e(TAG, "判断上一次输入年的时间小于1天" + i);
                    continue;
                }
                // No stored readings for the position means level 5, and nothing more is shown for
                // that tire.
                List<TireInfoBean> saveInfoBean = lastDataQuery(i);
                if (saveInfoBean.size() == 0) {
                    mData.get(i).setTireLevel(5);
                    Log.e(TAG, "判断2天前无数据" + i);
                    continue;
                }
                if (loss > MAX_LOSS_LIMIT) {
                    loss = MAX_LOSS_LIMIT;
                    mData.get(i).setLossString("≥" + new DecimalFormat("##0.00").format(loss) + "%");
                } else {
                    mData.get(i).setLossString(new DecimalFormat("##0.00").format(loss) + "%");
                }
                // Here the bean gets the capped value, so wear above 99 is kept as 99 in the row,
                // while the record saved above holds the raw value.
                mData.get(i).setLossValue(loss);
            }
            // Power comes from the first reading the manager returns, and 90 is used when there is
            // none.
            List<TireInfoBean> lastTireData = lastDataQuery(i);
            //如果能查询到保存的时候，显示最新的保存状态
            if (lastTireData != null && lastTireData.size() > 0) {
                mData.get(i).setPowerLevel(lastTireData.get(0).getPower());
            } else {
                mData.get(i).setPowerLevel(90);
            }
            //检查数据库中是否登记了该轮胎有泄露的情况
            if (leakQuery(i)) {
                mData.get(i).setLeakLevel(1);
            }
            // Order matters: the too-low query is tried first, so a tire that passes both low
            // queries gets level 1 rather than 2.
            if (queryTooLow(i)) {
                mData.get(i).setTireLevel(1);
            } else if (queryLow(i)) {
                mData.get(i).setTireLevel(2);
            } else if (queryHigh(i)) {
                mData.get(i).setTireLevel(3);
            } else {
                mData.get(i).setTireLevel(0);
            }

        }

        // One refresh after all four rows are filled updates the whole list.
        evaluateAdapter.notifyDataSetChanged();

    }

    /**
     * Returns midnight at the start of the next day: HOUR_OF_DAY 24 rolls over in the default
     * lenient Calendar, and the minute, second and millisecond fields are zeroed, so a call at
     * 15:20 gives 00:00:00.000 of the following day.
     */
    public Date getTimenight() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
    //查询是否存在磨损值

    public TireWastageHistory queryWastage(int pos) {
        List<TireWastageHistory> saveTime = mTireDBManager.queryWastage("" + (pos + 1));
        Log.e("TireEvaluateActivity", "queryWastage position " + pos + " size " + saveTime.size());
        if (saveTime.size() == 0) {
            return null;
        } else {
            return saveTime.get(0);
        }
    }

    //查询是否存在漏气记录
    public boolean leakQueryAll() {

        // True when the blow table has any row, for any tire.
        List<TireErrorBean> errorBeans = mTireDBManager.queryBlowAll();
        if (errorBeans.size() > 0) {
            return true;
        }
        return false;
    }

    //查询是否有数据保存
    public List<TireInfoBean> hasDataQuery(int pos) {

        List<TireInfoBean> saveInfoBean = mTireDBManager.queryTireData("" + pos);
        return saveInfoBean;
    }

    /**
     * Readings are keyed by the position index itself; startEvaluate uses the size to detect
     * missing data and the first element for battery power.
     */
    public List<TireInfoBean> lastDataQuery(int pos) {
        List<TireInfoBean> lastTireData = mTireDBManager.queryTireData("" + pos);
        return lastTireData;
    }

    /**
     * Error records of kind 0 for this position count as a leak.
     */
    public boolean leakQuery(int pos) {
        List<TireErrorBean> errorBeans = mTireDBManager.queryErrorByType("" + pos, 0);
        Log.e(TAG, "leakQuery " + pos + " size " + errorBeans.size());
        if (errorBeans.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean queryHigh(int pos) {
        // True only when queryDayHighLimit returns more than four rows, that is five or more;
        // queryTooLow and queryLow use the same count rule.
        List<TireInfoBean> errorBeans = mTireDBManager.queryDayHighLimit("" + pos, maxLimit);
        Log.e(TAG, "queryHigh " + pos + " size " + errorBeans.size());
        if (errorBeans.size() > 4) {
            return true;
        } else {
            return false;
        }
    }

    public boolean queryTooLow(int pos) {
        // The too-low threshold sits half a unit under the lower limit, for example 1.5 when
        // minLimit is 2.0.
        List<TireInfoBean> errorBeans = mTireDBManager.queryDayLowLimit("" + pos, minLimit - 0.5f);
        Log.e(TAG, "queryHigh " + pos + " size " + errorBeans.size());
        if (errorBeans.size() > 4) {
            return true;
        } else {
            return false;
        }
    }

    public boolean queryLow(int pos) {
        List<TireInfoBean> errorBeans = mTireDBManager.queryDayLowLimit("" + pos, minLimit);
        Log.e(TAG, "queryHigh " + pos + " size " + errorBeans.size());
        if (errorBeans.size() > 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Negative years give 0, years 0 to 8 index lossLevel directly, and anything above 8 uses the
     * last entry, so 4 gives 75 and 12 gives 99.
     */
    public float tireLoss(int year) {
        if (year < 0) {
            return 0;
        }
        float tireLoss = 0;
        if (year <= 8) {
            tireLoss = lossLevel[year];
        }
        if (year > 8) {
            tireLoss = lossLevel[8];
        }
        return tireLoss;
    }

    /**
     * Edits one tire's year, with the field prefilled from the bean's tire life. A changed year
     * clears that tire's wastage, reading and error records and stores the input time, so
     * startEvaluate gives the tire level 5 for 24 hours; entering the same year only shows a
     * toast. Back and outside taps do not close the dialog, and Cancel leaves everything as it
     * was.
     */
    public void showEditDialog(final int position) {
        View dialogView = getLayoutInflater().inflate(R.layout.year_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = dialogView.findViewById(R.id.tire_change_et);
        editText.setText("" + mData.get(position).getTireLife());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.edit_year_dialog_title);//设置对话框标题
        builder.setMessage(R.string.edit_year_dialog_message);//设置显示的内容
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                try {
                    // Input that is not a number throws NumberFormatException. The handler then
                    // opens this position's dialog again.
                    if (tireYearArray[position] != Integer.parseInt(editText.getText().toString())) {
                        // Shared preferences, readings and error records use the position index,
                        // while the wastage records use position + 1.
                        mSharedPreferences.saveTireYearSingle(mCurrentCar, position, Integer.parseInt(editText.getText().toString()));
                        tireYearArray[position] = Integer.parseInt(editText.getText().toString());
                        //如果修改了轮胎年,则删除该轮胎的耗损记录
                        mTireDBManager.deleteWastage(mTireDBManager.queryAllWastage("" + (position + 1)));
                        //清除轮胎数据
                        mTireDBManager.deleteTireData(mTireDBManager.queryTireData("" + position));
                        //清除异常记录
                        List<TireErrorBean> saveError = mTireDBManager.queryError("" + position);
                        mTireDBManager.deleteBlowError(saveError);
                        //保存输入年的时间
                        mSharedPreferences.saveTime("" + position, mCurrentCar, System.currentTimeMillis());
                        // With its records gone, the tire takes the no-record branch, gets a fresh
                        // age-based wear and is held at level 5 by the time just saved.
                        startEvaluate();
                    } else {
                        Toast.makeText(mContext, R.string.year_no_change, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, R.string.input_year_error_toast, Toast.LENGTH_LONG).show();
                    showEditDialog(position);
                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {//响应事件

            }
        });
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * First-time year input for the car. OK parses the year, sets it for all four positions,
     * stores the input time for each position so all four show level 5 on the first day, then runs
     * startEvaluate. Bad input shows a toast and reopens the dialog, and Cancel finishes the
     * activity, so the list is never filled without a year.
     */
    public void showCarInfoDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.year_input, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = dialogView.findViewById(R.id.tire_change_et);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.input_year_dialog_title);//设置对话框标题
        builder.setMessage(R.string.input_year_dialog_message);//设置显示的内容
        builder.setPositiveButton(R.string.input_dialog_confirm, new DialogInterface.OnClickListener() {//添加确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                try {
                    carYear = Integer.parseInt(editText.getText().toString());
                    saveCarYear(carYear);
                    //保存第一次输入年的时间
                    mSharedPreferences.saveTime("0", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime("1", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime("2", mCurrentCar, System.currentTimeMillis());
                    mSharedPreferences.saveTime("3", mCurrentCar, System.currentTimeMillis());
                    startEvaluate();
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, R.string.input_year_error_toast, Toast.LENGTH_LONG).show();
                    showCarInfoDialog();
                }
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {//响应事件
                finish();
            }
        });
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.show();
    }

    public void saveCarYear(int year) {


        // The same year goes into every position, both in memory, where startEvaluate reads it,
        // and in shared preferences for later visits.
        tireYearArray[0] = year;
        tireYearArray[1] = year;
        tireYearArray[2] = year;
        tireYearArray[3] = year;
        mSharedPreferences.saveTireYear(mCurrentCar, tireYearArray[0], tireYearArray[1], tireYearArray[2], tireYearArray[3]);
    }

    /**
     * Shows a spinner that back and outside taps cannot close, and cancels it from a background
     * thread after 3,000 ms; nothing ties it to the end of startEvaluate.
     */
    public void showProgressDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(getString(R.string.calculation_wastage_title));
        progressDialog.setMessage(getString(R.string.calculation_wastage_message));
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    progressDialog.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 获取两个时间之间相隔天数 [精确到天]
     *
     * @param begin 开始时间
     * @param last  结束时间
     * @return iCount相隔天数
     */
    public static int getTimeDistance(Date begin, Date last) {
        int iCount = 0;

        Calendar calendarBegin = Calendar.getInstance();
        calendarBegin.setTime(begin);
        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(last);

        long beginDate = calendarBegin.getTime().getTime();
        long lastDate = calendarLast.getTime().getTime();

        long dValue = lastDate - beginDate;

        long iValue = 1000 * 60 * 60 * 24;

        // Whole days by truncating division of the millisecond difference, so 36 hours gives 1 and
        // 23 hours gives 0; a negative difference truncates toward zero.
        long iCountBig = dValue / iValue;
        iCount = (int) iCountBig;

        return iCount;
    }

    //query位置的轮胎查询过去多少天，每天的异常次数
    //根据异常次数计算值，然后累加
    public float queryError(int pos, Date lastTime, Date endTime) {
        Log.e(TAG, "queryError" + pos + " 开始计算");
        float wastage = 0f;
        //查询保存的异常记录
        List<TireErrorBean> errorBeans = mTireDBManager.queryError("" + pos);
        Log.e(TAG, "异常总次数" + errorBeans.size());
        //计算前多少天的数据
        int days = getTimeDistance(lastTime, endTime);
        Log.e(TAG, "计算前" + days + "天");
        // One counter per day: slot k-1 counts errors k whole days before endTime, and errors less
        // than a day before share slot 0 with those one day back.
        int[] saveNum = new int[days];
        int[] setNum = new int[days];
        //初始化
        for (int i = 0; i < days; i++) {
            saveNum[i] = 0;
            setNum[i] = 0;
        }
        //筛选耗损为一天的数据
        for (int i = 0; i < errorBeans.size(); i++) {
            //处理不同时间的异常记录
            Date nearDay = new Date(errorBeans.get(i).getTime());
            // Errors at or after endTime are skipped, as are those more than days whole days back.
            if (nearDay.getTime() < endTime.getTime()) {
                int near = getTimeDistance(nearDay, endTime);
                Log.e(TAG, "前" + near + "天发现异常++");
                if (near <= days) {
                    if (near == 0) {
                        saveNum[0]++;
                    } else {
                        Log.e(TAG, "异常++");
                        saveNum[near - 1]++;
                    }
                }
            } else {
                Log.e(TAG, "errorDate.getTime()>endDate.getTime()");
            }
        }

        //计算每一天的耗损
        for (int i = 0; i < days; i++) {
            // Integer division keeps most multipliers at 1: 1–4 errors give 0.0552, 5–19 give
            // 0.069 and exactly 20 gives 0.138, 21–99 give 0.115 and 100 gives 0.23, 101–199 give
            // 0.276, and 200 or more, capped at 200, give 0.552; a day with no errors still adds
            // 0.046. For example, days with 0, 3 and 25 errors sum to 0.046 + 0.0552 + 0.115 =
            // 0.2162.
            if (saveNum[i] > 0 && saveNum[i] <= 4) {
                wastage += 0.055200003f * ((saveNum[i] / 10) + 1);
            } else if (saveNum[i] > 4 && saveNum[i] <= 20) {
                wastage += 0.0690f * ((saveNum[i] / 20) + 1);
            } else if (saveNum[i] > 20 && saveNum[i] <= 100) {
                wastage += 0.115f * ((saveNum[i] / 100) + 1);
            } else if (saveNum[i] > 100) {
                if (saveNum[i] > 200) {
                    saveNum[i] = 200;
                }
                wastage += 0.276f * ((saveNum[i] / 200) + 1);
            } else {
                wastage += 0.0460f;
            }
        }
        return wastage;
    }

    public void queryTire() {
    }
}
