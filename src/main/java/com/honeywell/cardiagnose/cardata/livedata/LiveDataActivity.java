/*
 * Loads PID definitions from a bundled JSON asset off the main thread, keeps the ones flagged as
 * live data, and lists them; tapping a row opens LiveChatActivity for that PID. The activity
 * registers as the listener of the NewOBDManager singleton in onCreate and onResume and
 * unregisters in onPause, so OBD callbacks reach it only while it is in the foreground. If
 * SppService reports it is connecting at startup, a non-cancellable init dialog shows messages
 * driven by a timer and myHandler until initProgress reports 10. The oxygen button sends a fixed
 * batch of 24 commands, and onUpdate passes the PIDs that answered to OxygenAnalysisActivity.
 */
package com.honeywell.cardiagnose.cardata.livedata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.cardata.PidFullBean;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenAnalysisActivity;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenDataChat;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LiveDataActivity extends BaseActivity implements OBDListener {
    public static final String TAG = "LiveChatActivity";
    @BindView(R.id.lvTest)
    ListView mLvTest;
    @BindView(R.id.mulitMode_bt)
    Button mMulitModeBt;
    @BindView(R.id.oxygen_button)
    Button mOxygenButton;
    @BindView(R.id.showLiveing_bt)
    Button mShowLiveingBt;
    Context mContext;
    LvAdapter lvAdapter;
    Timer timer;
    NewOBDManager detectionManager;
    List<PidFullBean> mPidlist;
    public static final int MAX_LIMIT = 3;
    AlertDialog mProgressDialog;
    private String[] oxygenPid;
    /**
     * PIDs whose result in the latest 24-command batch did not contain "NO DATA"; cleared before
     * each batch, then passed whole to OxygenAnalysisActivity.
     */
    Set<String> supportPid = new HashSet<>();
    /**
     * The batch sent by the oxygen button; it is cleared and rebuilt on each click, so entries
     * never pile up across clicks.
     */
    ArrayList<OBDResultBean> mList = new ArrayList<>();
    Timer dialogTimer;
    /**
     * Message code that the dialogTimer task posts to myHandler; it rises by one per tick only
     * while the init dialog is showing.
     */
    int num = 0;
    ProgressDialog dialog;

    @BindString(R.string.select_mode)
    String mulitString;
    @BindString(R.string.single_mode)
    String singleString;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd);
        setTitleText(getString(R.string.live_data_main));
        oxygenPid = getResources().getStringArray(R.array.pid_oxygen);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view; the setVisibility calls below would hit null fields otherwise.
        ButterKnife.bind(this);
        mMulitModeBt.setVisibility(View.GONE);
        mShowLiveingBt.setVisibility(View.GONE);
        // initView must run first: it creates lvAdapter and an empty mPidlist, which the
        // asynchronous load started by init replaces when it completes.
        initView();
        init();
        mContext = LiveDataActivity.this;
        detectionManager = NewOBDManager.getInstance();
        detectionManager.setListener(this);
        // The listener is set before initOBD so progress and error callbacks from initialisation
        // reach this activity.
        detectionManager.initOBD();
        if (SppService.getInstance().isIsConnecting()) {
            Log.e(TAG, "SppService.getInstance().isIsConnecting()  ");
            showAgreeDialog();
        } else
            toast(getString(R.string.live_data_unconnect_toast));
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");

        // onPause unregisters, so the listener has to be set again each time the activity returns
        // to the foreground.
        detectionManager.setListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        detectionManager.unRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        mPidlist = new ArrayList<>();
        lvAdapter = new LvAdapter(LiveDataActivity.this, mPidlist);
        mLvTest.setAdapter(lvAdapter);
        //设置点击事件跳转详情页面
        mLvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mPidlist, which after loading is the same list object the
                // adapter displays.
                Log.d(TAG, "onItemClick " + mPidlist.get(position).getCMD());
                Intent intent = new Intent(mContext, LiveChatActivity.class);
                intent.putExtra("pidcommond", mPidlist.get(position));
                startActivity(intent);
            }
        });
        mLvTest.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mLvTest.setSelection(0);
    }

    public void init() {
        showLoadingDialog();
        Gson gson = new Gson();
        // Any IOException thrown while opening or reading the asset is delivered to onError
        // instead of onNext. readLine drops line breaks, so the lines are joined end to end before
        // parsing.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            Log.d(TAG, "load assert file");
            StringBuilder mBuilder = new StringBuilder();
            InputStream inputStream = getResources().getAssets().open("full version.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String mStr;
            while ((mStr = bufferedReader.readLine()) != null) {
                mBuilder.append(mStr);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            e.onNext(mBuilder.toString());
            e.onComplete();
        }).map(s -> {
            Log.d(TAG, "map(s ->");
            // Only beans whose livedata field equals exactly "Y" are kept; a null field or any
            // other value, including lowercase "y", is skipped.
            List<PidFullBean> livedataV = new ArrayList<>(4096);
            Log.d(TAG, "s.length(): " + s.length());
            JsonParser jsonParser = new JsonParser();
            // The asset must hold a top-level JSON array; anything else makes getAsJsonArray
            // throw, and that error goes to onError.
            JsonArray jsonArray = jsonParser.parse(s).getAsJsonArray();
            for (int i = 0, size = jsonArray.size(); i < size; i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                PidFullBean bean = gson.fromJson(jsonObject, PidFullBean.class);
                if (bean.getLivedata() != null && bean.getLivedata().equals("Y")) {
                    // updateValues runs on the io thread before the bean is listed, so the adapter
                    // later reads already updated values.
                    bean.updateValues();
                    livedataV.add(bean);
                }
            }
            Log.d(TAG, "livedata: " + livedataV.size());
            return livedataV;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PidFullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PidFullBean> list) {
                        Log.d(TAG, "map(list -> ");
                        // Only the field is replaced here; the adapter keeps showing the old list
                        // until onComplete calls setData.
                        mPidlist = list;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        lvAdapter.setData(mPidlist);
                        lvAdapter.notifyDataSetInvalidated();
                        // Passes the first and last visible rows as a half-open range, for example
                        // 0 and 7 select indices 0 to 6.
                        sendCommond(mLvTest.getFirstVisiblePosition(), mLvTest.getLastVisiblePosition());
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * Cancels the previous timer before making a new one, so only the newest timer remains to be
     * cancelled in onDestroy. Commands are taken for positions from i up to but not including
     * count.
     */
    public void sendCommond(int i, int count) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        StringBuffer stringBuffer = new StringBuffer();
        Map<String, Integer> maps = new HashMap<>();
        ArrayList<OBDResultBean> list = new ArrayList<>();
        while (i < count) {
            stringBuffer.append(mPidlist.get(i).getCMD());
            list.add(new OBDResultBean(mPidlist.get(i).getCMD(), i));
            i++;
        }
    }

    /**
     * Only showLiveing_bt is handled here; a click on mulitMode_bt matches no branch and does
     * nothing. The checked beans travel as one Serializable list, so each PidFullBean in it must
     * be serializable as well.
     */
    @OnClick({R.id.mulitMode_bt, R.id.showLiveing_bt})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.showLiveing_bt) {
            List<PidFullBean> mList = new ArrayList<>();
            for (int i = 0; i < mPidlist.size(); i++) {
                if (mPidlist.get(i).isChecked()) {
                    mList.add(mPidlist.get(i));
                }
            }
            Intent intent = new Intent(mContext, LiveChatActivity.class);
            intent.putExtra("isMulit", true);
            intent.putExtra("pidList", (Serializable) mList);
            startActivity(intent);
        }
    }

    @Override
    public void initError(int i) {
    }

    @Override
    public void initProgress(int i) {
        Log.d(TAG, "obd initProgress success");
        // Progress value 10 is taken as finished initialisation: the init dialog closes and its
        // message timer stops.
        if (i == 10) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                if (dialogTimer != null)
                    dialogTimer.cancel();
            }
        }
    }

    @Override
    public void onUpdate(List<OBDResultBean> resultList) {
        // Only a batch of exactly 24 results is handled, matching the 24 commands sent by the
        // oxygen button; results of any other size are ignored. For example, if 3 of the 24
        // results lack "NO DATA", supportPid holds 3 PIDs and the analysis screen opens.
        int mSum = 24;
        Log.e(TAG, "onUpdate " + resultList.size());
        if (resultList != null && resultList.size() == mSum) { //处理命令
            for (int i = 0; i < resultList.size(); i++) {
                if (!resultList.get(i).getResult().contains("NO DATA")) {
                    supportPid.add(resultList.get(i).getPid());
                    Log.e("CLJ", "supportOxygen " + resultList.get(i).getPid());
                }
            }
            Log.e("CLJ", "end send oxygen");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // With no supported PID the spinner closes with a toast, and no screen opens.
            if (supportPid.size() == 0) {
                toast(getString(R.string.oxygen_unsupport_toast));
                return;
            }

            Intent intent = new Intent(mContext, OxygenAnalysisActivity.class);
            intent.putExtra("support", (Serializable) supportPid);
            startActivity(intent);
        }
    }

    /**
     * 显示加载提示对话框
     */

    public void showProgressDialog() {
        // A spinner that cannot be cancelled. Only onUpdate closes it, after a 24-result batch.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.oxygen_dialog));
        dialog.setMessage(getString(R.string.oxygen_dialog_message));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The PID timer and dialogTimer are both cancelled here.
        if (null != timer) {
            timer.cancel();
        }
        if (null != dialogTimer) {
            dialogTimer.cancel();
        }
        super.onDestroy();
    }

    int checkNum = 0;
    /**
     * The handler binds to the looper of the thread that creates the activity, the main thread, so
     * timer ticks posted here may update the dialog. Codes 0, 1 and 2 change its message and 5
     * cancels it; 3, 4 and any code above 5 change nothing.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {     //handle message
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    if (mProgressDialog.isShowing())
                        mProgressDialog.cancel();
                    break;
                case 0:
                    mProgressDialog.setMessage(getString(R.string.obd_init_message2));
                    break;
                case 1: {
                    mProgressDialog.setMessage(getString(R.string.obd_init_message3));
                    break;
                }
                case 2: {
                    mProgressDialog.setMessage(getString(R.string.obd_init_message4));
                    break;
                }
            }
        }
    };


    private void showAgreeDialog() {
        // A daemon timer, so its thread does not keep the process alive on its own.
        dialogTimer = new Timer(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.obd_init_dialog_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.obd_init_message1);
        mProgressDialog = builder.create();
        mProgressDialog.show();
        TimerTask task = new TimerTask() {
            public void run() {
                if (mProgressDialog.isShowing()) {
                    Log.e(TAG, "TimerTask " + num);
                    myHandler.sendEmptyMessage(num);
                    num++;
                }
            }
        };
        // The first tick comes after 1000 ms, then one every 1500 ms: codes 0, 1 and 2 arrive at
        // 1.0 s, 2.5 s and 4.0 s, and code 5 at 8.5 s cancels the dialog if initProgress has not
        // already closed it.
        dialogTimer.schedule(task, 1000, 1500);
    }

    @OnClick(R.id.oxygen_button)
    public void onViewClicked() {
        Log.e("CLJ", "begin send oxygen");
        // Without a connection the batch is not sent; OxygenDataChat opens instead.
        if (!SppService.getInstance().isIsConnecting()) {
            startActivity(new Intent(this, OxygenDataChat.class));
            return;
        } else
            detectionManager.setListener(this);
        showProgressDialog();
        // Clearing first keeps PIDs from an earlier batch out of this batch's result.
        supportPid.clear();
        mList.clear();
        // Indices run 0 to 23; the list must keep exactly 24 entries, or onUpdate will never
        // accept the batch and the spinner will stay open.
        mList.add(new OBDResultBean("01 14", 0));
        mList.add(new OBDResultBean("01 15", 1));
        mList.add(new OBDResultBean("01 16", 2));
        mList.add(new OBDResultBean("01 17", 3));
        mList.add(new OBDResultBean("01 18", 4));
        mList.add(new OBDResultBean("01 19", 5));
        mList.add(new OBDResultBean("01 1A", 6));
        mList.add(new OBDResultBean("01 1B", 7));
        mList.add(new OBDResultBean("01 24", 8));
        mList.add(new OBDResultBean("01 25", 9));
        mList.add(new OBDResultBean("01 26", 10));
        mList.add(new OBDResultBean("01 27", 11));
        mList.add(new OBDResultBean("01 28", 12));
        mList.add(new OBDResultBean("01 29", 13));
        mList.add(new OBDResultBean("01 2A", 14));
        mList.add(new OBDResultBean("01 2B", 15));
        mList.add(new OBDResultBean("01 34", 16));
        mList.add(new OBDResultBean("01 35", 17));
        mList.add(new OBDResultBean("01 36", 18));
        mList.add(new OBDResultBean("01 37", 19));
        mList.add(new OBDResultBean("01 38", 20));
        mList.add(new OBDResultBean("01 39", 21));
        mList.add(new OBDResultBean("01 3A", 22));
        mList.add(new OBDResultBean("01 3B", 23));
        detectionManager.sendCommond(mList, false);
    }

}
