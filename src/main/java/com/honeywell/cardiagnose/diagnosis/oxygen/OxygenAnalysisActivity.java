/*
 * Collects repeated oxygen-sensor readings over the OBD link and turns them into per-sensor
 * results shown in a sectioned list. initData reads the asset debug.json on an IO thread. It keeps
 * the entries whose model is "*" and whose PID is in the "support" set passed in the intent, then
 * builds the list and one sample list per section on the main thread. If the Bluetooth link
 * reports connecting, a timer sends the PID request, and each full reply in onUpdate appends one
 * reading per section and schedules the next request. Once the first section holds 30 entries, the
 * handler computes the results, and tapping an item's detail view opens a chart of that section's
 * values.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.PidBean;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OxygenAnalysisActivity extends BaseActivity implements OBDListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Delay in milliseconds between handling a full reply in onUpdate and sending the next
     * request.
     */
    public static final int SEND_DELAY = 500;
    public static final String TAG = "OxygenAnalysisActivity";
    OxygenListAdapter sectionAdapter;
    ProgressDialog dialog;


    @BindView(R.id.oxygen_list)
    RecyclerView mOxygenList;
    @BindView(R.id.bt_oxygen)
    Button mBtOxygen;
    ArrayList mPidSelection;
    /**
     * PIDs sent on each request, each paired with the index of its section so that replies line up
     * with mPidlist and allData.
     */
    ArrayList<OBDResultBean> mAllPid;

    /**
     * Sections shown in the list; set in onNext of the loading pipeline, so this stays null until
     * the JSON has been read.
     */
    List<PidSection> mPidlist;
    NewOBDManager detectionManager;
    Timer timer = new Timer();
    Context mContext;
    /**
     * One list of raw readings per section, in the same order and of the same size as mPidlist;
     * created in initView.
     */
    ArrayList<List<String>> allData;
    /**
     * PIDs the caller reports as supported; when null, initData keeps no section at all.
     */
    HashSet<String> pidFilter;
    TimerTask inittask;

    /**
     * Created on the UI thread, so the analysis and the list refresh run there after onUpdate
     * signals that enough samples have arrived.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handleMessage ");

            for (int i = 0; i < allData.size(); i++) {

                if (allData.get(i).size() > 0) {
                    // The second argument passes the section's isVoltate flag to the utility; each
                    // non-empty section's result is stored as the origin value of its bean.
                    String result = oxygenUtil.getResult(allData.get(i), mPidlist.get(i).isVoltate(), "");
                    mPidlist.get(i).t.setOriginValue(result);
                    Log.e(TAG, "analysis " + result);

                    // A result whose first "&&"-separated field is "-5.0" shows the data-error
                    // toast and returns at once, so later sections are not analysed, the list is
                    // not refreshed and the dialog stays open.
                    if (result.split("&&")[0].equals("-5.0")) {
                        toast(getString(R.string.oxygen_data_error));
                        return;
                    }
                }
            }

            sectionAdapter.notifyDataSetChanged();
            dialog.dismiss();
            toast(getString(R.string.oxygen_toast));

        }
    };
    OxygenDataUtils oxygenUtil = new OxygenDataUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oxygen_list);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.oxygen_analysis_title));


        mContext = this;

        // Shared manager instance; this screen becomes its listener only in onResume.
        detectionManager = NewOBDManager.getInstance();

        final Intent intent = getIntent();
        if (intent != null) {
            // The "support" extra is the set of PIDs used as the filter while parsing the JSON.
            pidFilter = (HashSet<String>) intent.getSerializableExtra("support");
            Log.e("CLJ", "support oxygen size " + pidFilter.size());

            new ArrayList<String>();

        }

        initData();

    }

    @OnClick({R.id.oxygen_list, R.id.bt_oxygen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oxygen_list:
                break;
            case R.id.bt_oxygen:
                break;
        }
    }

    public void initView() {
        //1.设置RecycleView的布局管理器
        mOxygenList.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter is built over mPidlist, so initView must run only after onNext has set it.
        sectionAdapter = new OxygenListAdapter(R.layout.oxygen_item, R.layout.def_section_head, mPidlist);

        // Creates one empty sample list for each section index, so that index i in allData matches
        // section i.
        allData = new ArrayList<>();
        for (int i = 0; i < mPidlist.size(); i++) {
            allData.add(new ArrayList<String>());
        }

        mOxygenList.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemChildClickListener(this);
    }

    public void initData() {



        mPidSelection = new ArrayList<>();
        mAllPid = new ArrayList<>();


        // Shown before loading starts; it is dismissed by the handler after a successful analysis
        // or closed through its own button.
        showProgressDialog();


        //加载异步线程，处理json数据
        Gson gson = new Gson();

        OxygenAnalysisActivity activity = this;

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                StringBuilder builder = new StringBuilder();
                String line;
                // The whole asset is read into one string; lines are joined without separators,
                // which the JSON parser accepts.
                InputStream is = activity.getResources().getAssets().open("debug.json");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                isr.close();
                is.close();

                e.onNext(builder.toString());
                e.onComplete();
            }
        }).map(new Function<String, List<PidSection>>() {
            @Override
            public List<PidSection> apply(String s) throws Exception {

                List<PidSection> mLivedata = new ArrayList<PidSection>(4096);

                Log.d(TAG, "s.length(): " + s.length());

                JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                JsonArray dataArray = jsonObject.getAsJsonArray("Data");
                int size = dataArray.size();

                for (int i = 0; i < size; i++) {
                    PidBean livedata = gson.fromJson(dataArray.get(i).getAsJsonObject(), PidBean.class);
                    // Only entries whose model is "*" are considered, and only when a filter set
                    // was supplied.
                    if (livedata.getModel().equals("*") && pidFilter != null) {

                        Log.d(TAG, livedata.getPID().trim() +" trim: " + livedata.getPID().trim());

                        if (pidFilter.contains(livedata.getPID())) {
                            PidSection p = new PidSection(livedata);

                            // The fourth character of the PID (index 3) selects one of three type
                            // labels, and any other value leaves the type unset; a PID shorter
                            // than four characters throws here and ends the stream through
                            // onError.
                            if (livedata.getPID().substring(3, 4).equals("1")) {
                                p.setOxygenType("氧传感器01类型");
                            } else if (livedata.getPID().substring(3, 4).equals("2")) {
                                p.setOxygenType("氧传感器02类型");
                            } else if (livedata.getPID().substring(3, 4).equals("3")) {
                                p.setOxygenType("氧传感器03类型");
                            }

                            mLivedata.add(p);
                        }
                    }
                }

                for (int i = 0; i < mLivedata.size(); i++) {

                    if (null != pidFilter && pidFilter.contains(mLivedata.get(i).t.getPID())) {
                        // The index i is the entry's position in the returned list, which becomes
                        // mPidlist, tying each requested PID to its section.
                        mAllPid.add(new OBDResultBean(mLivedata.get(i).t.getPID(), i));
                    }

                }
                Log.e(TAG, "send pid size " + mAllPid.size());


                Log.e(TAG, "livedata: " + mLivedata.size());
                return mLivedata;


            }


        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PidSection>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PidSection> mLiveDatas) {
                        mPidlist = mLiveDatas;

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {
                        // Runs only after a successful stream; if onError fires instead, initView
                        // never runs and allData stays null.
                        initView();

                        // Polling starts only while the Bluetooth link reports connecting. The
                        // first request goes out 1000 ms later on the screen's timer, which onDestroy cancels.
                        if (!isDestroyed() && SppService.getInstance().isIsConnecting()) {
                            toast(getString(R.string.data_read_toast));
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    sendCommond();
                                }
                            };
                            timer.schedule(task, 1000);
                        }

                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replies are delivered to this screen only between onResume and onPause.
        detectionManager.setListener(this);
    }

    public void startOBD() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        detectionManager.unRegister();
    }


    @Override
    protected void onDestroy() {

        // Cancelling the shared timer drops the pending poll, so no further requests are sent.
        if (timer != null)
            timer.cancel();
        Log.e(TAG, "onDestroy");
        if (detectionManager != null)
            super.onDestroy();

    }

    @Override
    public void initError(int i) {
        toast(getString(R.string.obdinit_error) + i);
    }

    @Override
    public void initProgress(int i) {
        // Only a progress value of 10 dismisses the inherited mProgressDialog, which is separate
        // from the analysis dialog.
        if (i == 10) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onUpdate(List<OBDResultBean> obdResultBeen) {
        Log.e(TAG, "onUpdate " + obdResultBeen.size());
        // Only replies that carry one result per section are used; any other reply is ignored and
        // no new request is scheduled, which ends polling.
        if (obdResultBeen.size() == mPidlist.size()) {
            try {
                // The progress is computed from the first section's count with integer division:
                // 15 entries give 15/3 = 5, ×10 = 50; 16 entries also give 50; 30 entries give
                // 100.
                dialog.setProgress(allData.get(0).size() / 3 * 10);

                // The first section's sample count decides completion; at 30 the handler runs, and
                // the return skips scheduling, so polling stops.
                if (allData.get(0).size() == 30) {
                    mHandler.sendEmptyMessage(1);
                    return;
                }
                for (int i = 0; i < obdResultBeen.size(); i++) {

                    List<String> ll = allData.get(i);
                    Log.e(TAG, obdResultBeen.get(i).getPid() + "put " + obdResultBeen.get(i).getResult());
                    // Result i is added to section i, which relies on replies arriving in the same
                    // order as mAllPid.
                    oxygenUtil.addListData(ll, obdResultBeen.get(i).getResult());


                }
            } catch (Exception e) {

            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sendCommond();
                }
            };
            // The next request goes out 500 ms later on the same timer that onDestroy cancels.
            timer.schedule(task, SEND_DELAY);
        }
    }

    public void sendCommond() {
        Log.d(TAG, "sendCommond");

        detectionManager.sendCommond(mAllPid, false);
    }


    public void showProgressDialog() {

        // Horizontal bar from 0 to 100, matching the value set in onUpdate; back presses and
        // outside taps do not close it.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.oxygen_dialog_title));
        dialog.setMax(100);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Returns result code 101 to the caller and closes the screen.
                setResult(101);
                finish();
            }
        });
        dialog.setMessage(getString(R.string.oxygen_dialog_analysis));
        dialog.show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.oxygen_detail) {

            Log.e(TAG, "onItemChildClick");

            // The adapter position indexes allData directly, because both follow the order of
            // mPidlist.
            List<String> ll = allData.get(position);

            try {

                List<String> index = oxygenUtil.getEvenData(ll);
                // Exactly the first 15 values from getEvenData are charted; if fewer than 15 exist
                // or one is not numeric, the exception is caught and no chart opens.
                float[] nums = new float[15];

                // 通过遍历 将List<String> 转为 float[]
                for (int i = 0; i < nums.length; i++) {
                    nums[i] = Float.parseFloat(index.get(i));
                }

                Intent win = new Intent(this, OxygenDataChat.class);
                win.putExtra("data", nums);
                // The average is taken over the whole getEvenData list, not only the 15 values
                // charted.
                win.putExtra("avg", oxygenUtil.getAverage(index));
                startActivity(win);
            } catch (Exception e) {

            }


        }
    }
}
