/*
 * Shows a list of OBD sensor PIDs loaded from an asset JSON, filtered against the PIDs the vehicle
 * reports as supported, and polls the OBD manager for the rows visible on screen. initData parses
 * the asset on an IO thread into PidBean rows plus matching OBDResultBean requests. On the main
 * thread it then fills the adapter and, if Bluetooth is connected, starts detection after one
 * second. Detection calls vin, which runs initOBD, then initProgress, which sends the first poll.
 * onUpdate writes results back into mPidlist by position and, outside freeze-frame mode, posts
 * message 20 to myHandler so the visible rows are polled again two seconds later, forming a
 * repeating loop. Freeze-frame mode, chosen by the intent, requests every PID once and does not
 * repeat.
 */
package com.honeywell.cardiagnose.cardata.allsensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.PidBean;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.dialog.IMessage;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.api.callback.OBDManager;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.util.FileSaveUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Passed as both context and DetectionListening to OBDManager.startDetection, so all detection
 * callbacks below arrive here.
 */
public class AllSensorActivity extends BaseActivity implements DetectionListening {
    public static final String TAG = "AllSensorActivity";
    AllSensorAdapter allAdapter;

    @BindView(R.id.lvTest)
    ListView mAllList;
    @BindView(R.id.read_all)
    Button mReadAll;

    /**
     * One request per row of mPidlist, whose position is that row's index, so a read-all response
     * lands on the right row.
     */
    ArrayList<OBDResultBean> mAllPid;
    /**
     * Rows shown by the adapter; onUpdate indexes it by each result's position, so it must stay in
     * the same order as the positions that were sent.
     */
    List<PidBean> mPidlist;
    OBDManager detectionManager;
    /**
     * Cancelled and recreated on every sendCommond, and cancelled by read-all and onDestroy.
     */
    Timer timer;
    /**
     * Daemon timer that delays startOBD by one second after the PID data has loaded.
     */
    Timer startTimer;
    AlertDialog mProgressDialog;
    /**
     * Drives the progress-message steps of showAgreeDialog; message 10 and initProgress cancel it.
     */
    Timer dialogTimer;
    @BindView(R.id.mulitMode_bt)
    Button mulitBt;

    /**
     * Request code for OBDSettingActivity; onActivityResult checks it and starts OBD if a
     * connection now exists.
     */
    public static final int question_code = 1000;

    private SppService sppService;
    public static final String DATA_FILE_NAME = "fenlei.json";

    Context mContext;
    TimerTask inittask;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. Messages 0 to 2 step the dialog text, 10 closes the dialog and stops
     * dialogTimer, and 20 re-polls the visible rows.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    mProgressDialog.setMessage(getString(R.string.obd_init_progress2));
                    break;
                case 1:
                    mProgressDialog.setMessage(getString(R.string.obd_init_progress3));
                    break;
                case 2:
                    mProgressDialog.setMessage(getString(R.string.obd_init_progress4));
                    break;
                case 10:
                    if (mProgressDialog.isShowing()){
                        mProgressDialog.cancel();
                    }
                    dialogTimer.cancel();
                    break;
                case 20:
                    // Posted by onUpdate with a two-second delay; this is what keeps live values
                    // refreshing.
                    sendCommond(mAllList.getFirstVisiblePosition(), mAllList.getLastVisiblePosition());
                    break;
            }
        }
    };
    /**
     * Set by initProgress once the adapter is initialised.
     */
    boolean obdHasInit = false;
    /**
     * Set from the "is_freezen" extra; it stops the scroll and update polling loops and drops
     * unsupported PIDs that would otherwise be kept.
     */
    boolean isFreezenMode = false;

    /**
     * Sent as the message code by the dialog timer task and incremented on each tick. The task
     * first runs at 1000 ms and then every 1500 ms, so code 10 is sent at 1000 + 10 × 1500 = 16000
     * ms and closes the dialog if it is still showing.
     */
    int num = 0;

    /**
     * Supported PIDs from the "support" extra, compared against PIDs with spaces removed; null
     * disables filtering.
     */
    HashSet<String> pidFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd);
        mContext = this;
        sppService = SppService.getInstance();
        ButterKnife.bind(this);
        // parseIntent must follow ButterKnife.bind because it touches mFreezenView. It must also
        // precede initData, whose filter reads pidFilter and isFreezenMode.
        parseIntent();
        initData();
        // Assigned after initData starts, which is fine because startOBD only runs from initData's
        // main-thread completion, after onCreate returns.
        detectionManager = new OBDManager();
        if(!isFreezenMode){
            setTitleText(getString(R.string.car_data_title));
        }
        // Gives the adapter an empty list first; initData's completion later swaps in the parsed
        // rows with setData.
        initView();
    }

    public void parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            pidFilter = (HashSet<String>) intent.getSerializableExtra("support");
            boolean isFreez = intent.getBooleanExtra("is_freezen",false);
            if(isFreez){
                isFreezenMode = true;
                setTitleText("Freeze Frame");
                mFreezenView.setVisibility(View.VISIBLE);
                freezens = intent.getStringArrayExtra("freezens");
            }
        }
    }

    /**
     * The isShowing guard stops repeated onResume calls from stacking dialogs. The left button
     * continues without a connection; the right opens OBDSettingActivity for a result.
     */
    public void showConnectDialog(){
        if (!messageDialog.isShowing()) {
            messageDialog.show(new IMessage() {
                @Override
                public String getMessageText() {
                    return getString(R.string.obd_unconnect_title);
                }

                @Override
                public String getLeftText() {
                    return getString(R.string.continue_text);
                }

                @Override
                public String getRightText() {
                    return getString(R.string.go_connect);
                }

                @Override
                public View.OnClickListener getLeftListener() {
                    return view -> messageDialog.dismiss();
                }

                @Override
                public View.OnClickListener getRightListener() {
                    return view -> {
                        messageDialog.dismiss();
                        Intent settingIntent = new Intent(mContext,
                                OBDSettingActivity.class);
                        startActivityForResult(settingIntent, question_code);
                    };
                }

                @Override
                public boolean disShowLeft() {
                    return false;
                }

                @Override
                public boolean disShowRight() {
                    return false;
                }
            });
        }
    }

    public void initView(){
        mulitBt.setVisibility(View.GONE);
        mPidlist = new ArrayList<>();
        allAdapter = new AllSensorAdapter(this,mPidlist);
        mAllList.setAdapter(allAdapter);
        mAllList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollstate) {
                // Polling only on idle avoids sending a request for every intermediate scroll
                // position.
                if(scrollstate == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    // refresh only the visible rows once scrolling stops
                    if(isFreezenMode) {
                        return;
                    }
                    int count = absListView.getChildCount();
                    int positon = absListView.getFirstVisiblePosition();
                    int lastVisiblePosition = absListView.getLastVisiblePosition();
                    boolean isConnect = SppService.getInstance().isIsConnecting();
                    if(isConnect){
                        sendCommond(positon, lastVisiblePosition);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }


    /**
     * Builds one request per visible row, tagged with the row index. For example, rows 3 to 9 give
     * seven requests with positions 3 to 9, and onUpdate writes each answer back to that row. If
     * last is below first, nothing is added and an empty list is sent.
     */
    public void sendCommond(int firstVisiblePosition, int lastVisiblePosition){
        Log.e("CLJ", "sendCommond firstVisiblePosition "+firstVisiblePosition +" "+"lastVisiblePosition " +lastVisiblePosition);
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        final StringBuffer buffer = new StringBuffer();
        HashMap<String,PidBean> addressSet = new HashMap<>();
        ArrayList<OBDResultBean> pids = new ArrayList<>();
        for (int j = firstVisiblePosition;j <= lastVisiblePosition;j++){
            buffer.append(mPidlist.get(j).getPID());
            pids.add(new OBDResultBean(mPidlist.get(j).getPID(),j));
        }
        detectionManager.sendCommond(pids, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the user is prompted each time the screen returns while
        // disconnected.
        boolean isConnect = SppService.getInstance().isIsConnecting();
        if(!isConnect){
            showConnectDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the connection state is checked, not resultCode, so starting OBD depends on whether
        // the user actually connected.
        if(requestCode == question_code){
            boolean isConnect = SppService.getInstance().isIsConnecting();
            if(isConnect){
                toast(getString(R.string.data_read_toast));
                startOBD();
            }
        }
    }

    public void loadAd(){
    }

    public void startOBD(){
        detectionManager.startDetection(this,null,this);
    }

    @Override
    protected void onDestroy() {
        // Runs first, while mPidlist still holds the latest results.
        writeFile();
        if (timer != null){
            timer.cancel();
        }
        if (startTimer != null){
            startTimer.cancel();
        }
        // Pending message 20 is removed and the handler nulled so no poll fires after destroy;
        // onUpdate checks for null before posting.
        if(myHandler != null){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        Log.e(TAG,"onDestroy");
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(AllSensorActivity.class);
        if(detectionManager != null){
            detectionManager.stop();
        }
        super.onDestroy();
    }

    public void initData() {
        mAllPid = new ArrayList<>();
        showLoadingDialog();
        Gson gs = new Gson();
        // Reads the whole asset as one string; any IOException goes to onError and no rows load.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream = getResources().getAssets().open(DATA_FILE_NAME);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            while((line=bf.readLine())!=null){
                stringBuilder.append(line);
            }
            bf.close();
            inputStreamReader.close();
            inputStream.close();
            emitter.onNext(stringBuilder.toString());
            emitter.onComplete();
        }).map(s -> {
            List<PidBean> livedata = new ArrayList<>(4096);
            //load data,  generate data to livedata
            Log.d(TAG,"s.length(): " + s.length());
            JsonArray dataJsonArray = new JsonParser().parse(s).getAsJsonObject().getAsJsonArray("Data");
            int size = dataJsonArray.size();
            for (int i = 0; i < size; i++) {
                JsonObject object = dataJsonArray.get(i).getAsJsonObject();
                PidBean bean = gs.fromJson(object, PidBean.class);
                // Only entries whose Model is "*" are kept. A PID in pidFilter is kept; otherwise
                // it is dropped if it starts with "01" or freeze mode is on, and kept in all other
                // cases. With filter {"010C"}: "01 0C" is kept, "01 0D" is dropped, and "09 02" is
                // kept only in live mode.
                if(bean.getModel().equals("*")){
                    if(pidFilter != null){
                        Log.d(TAG,bean.getPID().trim() + " trim: " + bean.getPID().trim());
                        if(pidFilter.contains(bean.getPID().replace(" ", ""))){
                            livedata.add(bean);
                        }else{
                            if(bean.getPID().startsWith("01") || isFreezenMode){
                                Log.d(TAG,"!pidFilter.containsKey");
                            }else{
                                livedata.add(bean);
                            }
                        }
                    }else{
                        livedata.add(bean);
                    }
                }
            }

            // Applies the same test to rows that already passed it, so every livedata row yields
            // one request and index i matches that row's position in mPidlist.
            for (int i = 0; i < livedata.size(); i++) {
                if(pidFilter != null){
                    Log.d(TAG,livedata.get(i).getPID().trim() + " trim: " + livedata.get(i).getPID().trim());
                    if(pidFilter.contains(livedata.get(i).getPID().replace(" ", ""))){
                        mAllPid.add(new OBDResultBean(livedata.get(i).getPID(),i));
                    }else{
                        if(livedata.get(i).getPID().startsWith("01") || isFreezenMode){
                        }else{
                            mAllPid.add(new OBDResultBean(livedata.get(i).getPID(),i));
                        }
                    }
                }else{
                    mAllPid.add(new OBDResultBean(livedata.get(i).getPID(),i));
                }
            }
            Log.d(TAG,"livedata: " + livedata.size());
            return livedata;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PidBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PidBean> pidBeans) {
                // The adapter still holds the old list until onComplete calls setData.
                mPidlist = pidBeans;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                allAdapter.setData(mPidlist);
                allAdapter.notifyDataSetInvalidated();
                dismissLoadingDialog();
                boolean isConnect = SppService.getInstance().isIsConnecting();
                if(isConnect){
                    toast(getString(R.string.data_read_toast));

                    TimerTask task = new TimerTask(){
                        public void run(){
                                startOBD();
                            }
                        };
                    // startOBD therefore runs on this timer's background thread, not the main
                    // thread.
                    startTimer = new Timer(true);
                    startTimer.schedule(task, 1000);
                }
            }
        });
    }

    @Override
    public void initError(int p) {
        // The failure code p is appended to the message.
        toast(getString(R.string.obdinit_error) + p);
    }



    /**
     * Any progress report marks init done. At p == 10 the init dialog, if shown, closes and the
     * first poll goes out: freeze mode requests every PID once; live mode requests only the
     * visible rows.
     */
    @Override
    public void initProgress(int p) {
        obdHasInit = true;
        Log.d(TAG,"obd initProgress success");
        if(p == 10){
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
                if(dialogTimer != null){
                    dialogTimer.cancel();
                }
            }
            Log.d(TAG,"obd init sendCommond");
            if(isFreezenMode){
                detectionManager.sendCommond(mAllPid, false);
            }else{
                sendCommond(mAllList.getFirstVisiblePosition(), mAllList.getLastVisiblePosition());
            }
        }
    }

    /**
     * Starts OBD init; initProgress sends the first poll once it is done.
     */
    @Override
    public void vin(String vin) {
        Log.d(TAG,"obd remote connect success");
        detectionManager.initOBD();
    }

    @Override
    public void temperature() {

    }

    @Override
    public void detectionOver(String whichDetection) {

    }

    @Override
    public void ignitionHeat(boolean isTrue) {

    }

    @Override
    public void onUpdate(List<OBDResultBean> detectionList) {

        if (detectionList != null) {
            dismissLoadingDialog();
        }
        Log.e(TAG, "onUpdate "+detectionList.size());
        for (int i =0;i<detectionList.size();i++){

            OBDResultBean bean = detectionList.get(i);
            mPidlist.get(bean.getPosition()).setResult(bean.getResult());
            mPidlist.get(bean.getPosition()).setOriginValue(bean.getOriginal());
        }
        allAdapter.notifyDataSetChanged();
        if(isFreezenMode){
            return;
        }
        if(myHandler != null){
            // Removing before posting keeps at most one poll pending, so bursts of updates do not
            // multiply the loop.
            myHandler.removeMessages(20);
            myHandler.sendEmptyMessageDelayed(20,2000);
        }
    }



    @OnClick(R.id.read_all)
    public void onViewClicked() {
        // Requests every PID in mAllPid; onUpdate dismisses the loading dialog when results
        // arrive.
        showLoadingDialog();
        if(timer != null){
            timer.cancel();
        }
        Log.e(TAG,"onViewClicked " + mAllPid.size());
        detectionManager.sendCommond(mAllPid,false);
    }

    /**
     * Deletes any existing obd.txt under FileSaveUtil.FILE_PATH. It then calls
     * FileSaveUtil.writeFile once per row with its PID, title, result, script-parsed result and
     * raw value.
     */
    public  void writeFile(){
        File file = new File(FileSaveUtil.FILE_PATH+"obd.txt");
        if (file.exists()){
            file.delete();
        }
        for(int i =0;i<mPidlist.size();i++){
            FileSaveUtil.writeFile("obd.txt",mPidlist.get(i).getPID()+mPidlist.get(i).getTitle()+" 值 "+mPidlist.get(i).getResult()+"脚本解析值"+mPidlist.get(i).getOriginResult()+"原始值"+mPidlist.get(i).getOriginValue());
        }
    }


    @BindView(R.id.freezen_view)
    LinearLayout mFreezenView;
    /**
     * Buttons 2 and 3 also reach onFreezeClick, because both handlers are bound to them.
     */
    @OnClick({R.id.freezen_button_1, R.id.freezen_button_2, R.id.freezen_button_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freezen_button_1:

                break;
            case R.id.freezen_button_2:

                break;
            case R.id.freezen_button_3:

                break;
        }
    }

    /**
     * Builds a non-cancelable dialog and starts a daemon timer whose ticks post num to myHandler.
     * Ticks cannot change the dialog directly because they run off the main thread.
     */
    private void showAgreeDialog(){
        dialogTimer = new Timer(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.obd_init_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.obd_init_progress1);
        mProgressDialog = builder.create();

        if (!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
        // steps the progress message while the dialog is visible
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Ticks send nothing while the dialog is hidden, so num only advances during
                // display.
                if (mProgressDialog.isShowing()){
                    Log.e(TAG, "TimerTask "+num );
                    myHandler.sendEmptyMessage(num);
                    num++;
                }
            }
        };
        dialogTimer.schedule(task,1000, 1500);
    }

    /**
     * String array from the "freezens" extra in freeze-frame mode.
     */
    String[] freezens;
    @BindViews({R.id.freezen_button_1,R.id.freezen_button_2,R.id.freezen_button_3,R.id.freezen_button_4,R.id.freezen_button_5})
    Button[] freezenButtons;
    /**
     * Each listed button shows the same toast.
     */
    @OnClick({R.id.freezen_button_2, R.id.freezen_button_3, R.id.freezen_button_4,R.id.freezen_button_5})
    public void onFreezeClick(View view){
        switch (view.getId()){
            case R.id.freezen_button_2:
                toast("No freeze data");
                break;
            case R.id.freezen_button_3:
                toast("No freeze data");
                break;
            case R.id.freezen_button_4:
                toast("No freeze data");
                break;
            case R.id.freezen_button_5:
                toast("No freeze data");
                break;
        }
    }
}
