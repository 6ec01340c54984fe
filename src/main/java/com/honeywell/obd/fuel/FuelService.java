/*
 * Runs a fuel-consumption session over the Bluetooth link and reports to a FuelListener through
 * the IFuelService binder. startService loads a detection script and a fuel script, either from
 * shared preferences and assets for "oversea" or "SP" users or by car key otherwise. It then
 * drives a callback chain: an ignition check with 01 0C, mode selection with 01 10, 01 0B and 01
 * 43, the pid list from the fuel script, and then a loop of reading pids, computing instant
 * consumption, sampling and averaging. When rotation and speed both read zero, the loop switches
 * to polling 01 0C for up to an hour before ending. isStart gates the loop and is cleared by a
 * stop, by errors and by disconnect broadcasts, while buffer collects a text log that is uploaded
 * at the end.
 */
package com.honeywell.obd.fuel;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.honeywell.obd.FuelListener;
import com.honeywell.obd.IFuelService;
import com.honeywell.obd.R;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.FuelParams;
import com.honeywell.obd.bean.SDKError;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.callback.ParseBack;
import com.honeywell.obd.callback.PidCallBack;
import com.honeywell.obd.net.HoneySDK;
import com.honeywell.obd.pid.LoadCallBack;
import com.honeywell.obd.pid.LoadPidScript;
import com.honeywell.obd.pid.ParsePidService;
import com.honeywell.obd.service.BtnConnectService;
import com.honeywell.obd.utils.DateTimeUtil;
import com.honeywell.obd.utils.LogUtils;
import com.honeywell.obd.utils.PackageUtils;
import com.honeywell.obd.utils.PidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 油耗检测服务
 */

public class FuelService extends Service {
    /**
     * time holds the timestamp sent with the end callback in initStop; end keeps the last raw
     * average result.
     */
    String time, end;
    /**
     * Toggled only by isValues, so a rejected reading is accepted on its next attempt.
     */
    private boolean isReSend;
    private ParseFuelService parseFuelService;//解析油耗服务
    /**
     * Log text collected across the session; initLog uploads it and empties it only when the
     * upload succeeds.
     */
    private StringBuffer buffer = new StringBuffer();
    private ParsePidService parseService;//解析服务
    private SppService sppService;//蓝牙服务
    private boolean isOversea = false;//是否海外用户
    private static final String TAG = "FuelService";
    /**
     * Set by startService and cleared by stopService, initStop, initError and onDestroy;
     * initSendPid and initParse check it, so a running loop ends at its next step.
     */
    private boolean isStart;//是否开始
    private String model;//检测模式 A / B / C
    private CarData carData;//车辆信息
    /**
     * Start time of the current parked period; initParse ends the session once more than an hour
     * has passed since it.
     */
    private long parseTime;

    private Binder binder = new IFuelService.Stub() {

        // Repeated starts while a session runs are ignored; ModelSamping, isStop, retryTime and
        // fireNum are reset so a new session does not inherit the previous one's state.
        @Override
        public void startService(CarData carData) {
            Log.d(TAG, "startService");
            if (!isStart) {
                ModelSamping = "";
                isStop = false;
                retryTime = 0;
                isStart = true;
                sppService = SppService.getInstance();
                fireNum = 0;
                if (carData.getUser().equals("oversea") | carData.getUser().equals("SP")) {
                    isOversea = true;
                    FuelService.this.carData = carData;
                    Log.d(TAG, "oversea");
                    SharedPreferences data = getSharedPreferences("PidScripts", Context.MODE_PRIVATE);
                    String script = data.getString("detection", "");
                    // On first use the script comes from assets and is cached, unless the read
                    // returned the error text.
                    if (script.isEmpty()) {
                        script = readAssetsTxt("ph.jpg");
                        if (!"读取错误，请检查文件名".equals(script))
                            data.edit().putString("detection", script).apply();
                    }
                    // The cached detection script is Base64 and is decoded before parsing; the
                    // fuel script below is used as stored.
                    parseService = new ParsePidService(getApplicationContext(), new String(Base64.decode(script.getBytes(), Base64.DEFAULT)));
                    String fuelScript = data.getString("fuel", "");
                    if (fuelScript.isEmpty()) {
                        fuelScript = readAssetsTxt("yh.js");
                        if (!"读取错误，请检查文件名".equals(fuelScript))
                            data.edit().putString("fuel", fuelScript).apply();
                    }
                    parseFuelService = new ParseFuelService(getApplicationContext(), new String(fuelScript.getBytes()));
                    // Registering the receiver makes a connect error or disconnect end the session
                    // with code 257.
                    LocalBroadcastManager.getInstance(FuelService.this).registerReceiver(receiver, BtnConnectService.getIntentFilter());
                    initIgnition();
                } else {
                    FuelService.this.carData = carData;
                    // For this path the script loads chain on to initIgnition through
                    // initFuelScript; the receiver is registered before loading finishes.
                    initPidScript(carData);
                    LocalBroadcastManager.getInstance(FuelService.this).registerReceiver(receiver, BtnConnectService.getIntentFilter());
                }
            }
        }

        @Override
        public void stopService() {
            Log.d(TAG, "stopService");
            boolean running = isStart;
            isStart = false;
            if (running && isStop) {
                // A parked run's restart poll sees the cleared flag and ends the run itself.
                return;
            }
            // The log is uploaded only on the non-oversea path and only when a detection parser
            // exists; initLog also stops the service once its upload succeeds.
            if (parseService != null) {
                if (!isOversea) {
                    initLog();
                }
            }
            // The end callback is sent only when a session was running, with whatever values
            // fuelParams last held.
            if (running) {
                try {
                    listener.initEndFuel(fuelParams, DateTimeUtil.getTimeStamp());
                } catch (RemoteException e) {
                    initError(265);
                }
            }
        }

        // Later stages call the stored listener without a null check.
        @Override
        public void addFuelListener(FuelListener listener) {
            FuelService.this.listener = listener;
        }
    };

    /**
     * The script key is getPp, getCx and getSsnf joined with hyphens; a load failure reports 261.
     */
    private void initPidScript(final CarData carData) {
        //油耗检测
        LoadPidScript.loadPidScript(getApplicationContext(), String.format("%s-%s-%s", carData.getPp(), carData.getCx(), carData.getSsnf()), new LoadCallBack() {
            @Override
            public void success(String result) {
                parseService = new ParsePidService(getApplicationContext(), result);
                //初始化
                initFuelScript(carData);
            }

            @Override
            public void error() {
                Log.d(TAG, "initPidScript error");
                initError(261);
            }
        });
    }

    private void initFuelScript(CarData carData) {
        //油耗检测
        LoadPidScript.loadFulPidScript(getApplicationContext(), String.format("%s-%s-%s", carData.getPp(), carData.getCx(), carData.getSsnf()), new LoadCallBack() {
            @Override
            public void success(String result) {
                // The log starts with the session start time.
                buffer.append(DateTimeUtil.getCurrentTime()).append("\n");
                parseFuelService = new ParseFuelService(getApplicationContext(), result);
                initIgnition();
            }

            @Override
            public void error() {
                Log.d(TAG, "initFuelScript error");
                initError(261);
            }
        });
    }

    String[] initofflinePids2 = {"at ws", "at sp 00", "at h0"};

    /**
     * 3迭代。1.离线第一次发的指令  :AT WS AT SP 00 AT H0
     */
    private void initOBDofflineNew(int i) {
        // Three equals the length of initofflinePids2; each raw reply is passed on unparsed before
        // the next command goes out.
        if (i == 3) {
            //初始化完成
            initIgnition();
            return;
        }
        String pid = initofflinePids2[i];
        //发送不解析，然后回调
        sendNoParse(pid, result -> initOBDofflineNew(i + 1));
    }

    /**
     * Counts ignition retries within one session; startService resets it.
     */
    int fireNum = 0;

    /**
     * 5.发送 01 0C 判断是否点火
     */
    final void initIgnition() {
        // Trace for repeated zero readings: at fireNum 0 the resend is immediate and fireNum
        // becomes 1; at 1, 2 and 3 it waits 3 s each, reaching 4; the fifth zero reply then goes
        // on to mode selection. Each NO DATA reply adds one before the check and one more in the
        // timer, so three NO DATA replies in a row (1, 3, 5) reach the limit.
        sendAndParse("01 0C", result -> {
            try {
                Log.e(TAG, "01 0C " + result);
                if (PidUtils.getValid(result) > 0) {//点火
                    buffer.append("判断模式 \n");
                    initModeSelect(0);
                    // Mode selection has already started by the time the listener hears
                    // ignition(false).
                    listener.ignition(false);
                } else if (PidUtils.getValid(result) == 0) {//没点火
                    if (fireNum == 0) {
                        try {
                            listener.ignition(true);
                        } catch (RemoteException e) {
                            initError(265);
                        }
                        fireNum++;
                        initIgnition();
                        return;
                    } else if (fireNum >= 4) {
                        listener.ignition(false);
                        initModeSelect(0);//电门不点火
                        return;
                    } else {
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    listener.ignition(true);
                                } catch (RemoteException e) {
                                    initError(265);
                                }
                                Log.e(TAG, "firetask  retry " + fireNum);
                                fireNum++;
                                initIgnition();
                            }
                        }, 3000);
                    }
                } else if (!TextUtils.isEmpty(result) && result.contains("NO DATA")) {
                    fireNum++;
                    Log.e(TAG, "01 0C nodata");
                    if (fireNum > 4) {//最大重试次数
                        listener.ignition(false);
                        initModeSelect(0);//电门nodata
                        return;
                    }
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                listener.ignition(true);
                            } catch (RemoteException e) {
                                initError(265);
                            }
                            Log.e(TAG, "01 0C nodata  retry " + fireNum);
                            fireNum++;
                            initIgnition();
                        }
                    }, 3000);
                }
            } catch (RemoteException e) {
                initError(265);
            } catch (Exception e) {
                initError(265);
            }
        });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Holds the parsed replies in the same order as ModSelectPid.
     */
    private String[] ModSelect = new String[3];
    private String[] ModSelectPid = {"01 10", "01 0B", "01 43"};
    /**
     * Failed mode rounds this session; reset when it passes 3.
     */
    private int retryTime = 0;

    /**
     * 6.发送模式选择指令 01 10、01 0B、01 43 (第i个 A 、 C 、 B)
     */
    private void initModeSelect(int i) {
        if (i == 3) {
            initModParse();
            return;
        }
        String pid = ModSelectPid[i];
        //发送且解析，然后回调
        sendAndParse(pid, result -> {
            ModSelect[i] = result;
            buffer.append(ModSelectPid[i] + " result " + result + "\n");
            initModeSelect(i + 1);
        });
    }

    /**
     * 7.计算模式
     */
    private void initModParse() {

        // Priority is B (01 43), then A (01 10), then C (01 0B), whatever the send order. With
        // retryTime starting at 0, four failed rounds raise it to 4, and a fifth failure reports
        // 258.
        Log.e(TAG, "initModParse " + "B" + PidUtils.getValid(ModSelect[2]) + " A" + PidUtils.getValid(ModSelect[0]) + " C" + PidUtils.getValid(ModSelect[1]));
        if (PidUtils.isValidNew(ModSelect[2])) {
            model = "B";
        } else if (PidUtils.isValidNew(ModSelect[0])) {
            model = "A";
        } else if (PidUtils.isValidNew(ModSelect[1])) {
            model = "C";
        } else {
            if (retryTime > 3) {
                retryTime = 0;
                initError(258);//模式判断失败
                return;
            }
            retryTime++;
            initModeSelect(0);//模式选择重试
            return;
        }
        Log.e(TAG, "initModParse choose mode " + model);
        initFuelPid();
    }

    FuelParams fuelParams = new FuelParams();

    /**
     * 8.获取参数列表
     */
    private void initFuelPid() {
        // Cleared so a second call does not append to an old list.
        pids.clear();
        parseFuelService.getPids(model, result -> {
            // The script returns list text: "[a,b]" becomes the pids "a" and "b".
            String replace = result.replace("[", "").replace("]", "");
            Log.e(TAG, "getPids " + replace);
            pids.addAll(Arrays.asList(replace.split(",")));
            //开始发送指令
            initSendPid(0);
        });
    }

    private List<String> pids = new ArrayList<>();
    private List<String> values = new ArrayList<>();

    /**
     * 9 - 读取参数  转速、车速  走采样
     */

    private void initSendPid(int i) {
        // A cleared isStart ends the loop here, before another command is sent.
        if (!isStart) return;
        // values is rebuilt each round so index i always matches pids index i.
        if (i == 0)
            values.clear();
        if (i == pids.size()) {//全部执行完毕
            initPidResult();
            return;
        }
        String pid = pids.get(i);
        //发送且解析，然后回调
        sendAndParse(pid, result -> {
            // Invalid readings are stored as "NO DATA" to keep the positions aligned with pids.
            values.add(PidUtils.isValid(result) ? String.valueOf(PidUtils.getValid(result)) : "NO DATA");
            initSendPid(i + 1);

        });
    }

    /**
     * For the mode's own pid (B: 01 43, A: 01 10, C: 01 0B or 01 0F), an invalid or "searching"
     * result is rejected once and then accepted on the next call; every other pid is accepted.
     */
    private boolean isValues(String pid, String result) {
        if ((model.equals("B") && pid.equals("01 43")) || (model.equals("A") && pid.equals("01 10")) ||
                (model.equals("C") && (pid.equals("01 0B") || pid.equals("01 0F")))) {
            if (PidUtils.isValid(result) && !result.contains("searching")) {
                return true;
            } else {
                if (isReSend) {
                    isReSend = false;
                    return true;
                } else {
                    isReSend = true;
                    return false;
                }

            }
        } else
            return true;
    }

    /**
     * The first two values are taken as rotation and speed, so the pid list needs at least two
     * entries in that order.
     */
    private void initPidResult() {
        Double v1 = PidUtils.getValid(values.get(0));//转速
        Double v2 = PidUtils.getValid(values.get(1));//速度

        fuelParams.setRotate(v1.toString());
        fuelParams.setSpeed(v2.toString());
        // Both zero still computes this round's instant value, then starts the restart poll.
        // isStop makes averageGasCons start the poll instead of a new round.
        if (v1 == 0 && v2 == 0) {//停车
            isStop = true;//停车
            parseTime = System.currentTimeMillis();//当前时间
        } else if (v1 != 0) {
            if (v2 == 0)//原地踏步
                fuelParams.setUnit("L/H");
            else
                fuelParams.setUnit("L/100Km");
        }

        instantGasCons();//计算瞬时油耗
    }

    /**
     * Set when a round reads zero rotation and speed; averageGasCons then polls with initParse
     * instead of starting a new round.
     */
    private boolean isStop = false;

    /**
     * 10,停车 结束保持r时间1小时检测是否起车
     */
    private void initParse() {
        //已停止或超过1小时
        if (!isStart || System.currentTimeMillis() - parseTime > 1000 * 60 * 60) {
            initStop();
            return;
        }
        // Any positive 01 0C reading resumes pid reads; otherwise the next poll is sent at once,
        // with no delay between polls.
        sendAndParse("01 0C", result -> {
            if (isStart && PidUtils.getValid(result) > 0) {
                isStop = false;
                initSendPid(0);//重新发送
            } else {
                initParse();//继续检测是否起车
            }
        });
    }

    /**
     * Sampling state passed from one getSampling call into the next and into averageGasCons; an
     * empty or "null" result resets it.
     */
    private String ModelSamping = "";

    /**
     * 10,行车 计算瞬时油耗
     */
    private void instantGasCons() {
        // The result is shown first, and sampling runs after it, so instant, sampling and average
        // calls for one round happen in that order.
        parseFuelService.instantGasCons(model, carData.getPl(), values, result -> {
            showInstantGasCons(result);
            //数据采样
            sampling();
        });
    }

    private int stopIndex;

    /**
     * Once started, it resumes reading at stopIndex after 200 ms; its ticks do nothing.
     */
    CountDownTimer timer = new CountDownTimer(200, 100) {
        @Override
        public void onFinish() {
            initSendPid(stopIndex);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * 11,行车 采样一次
     */
    private void sampling() {
        // The same timestamp is logged and passed to getSampling.
        String tiems = String.valueOf(System.currentTimeMillis());
        buffer.append(tiems).append("\n");
        // Each pid is logged with its value, relying on values being aligned with pids.
        for (int i = 0; i < values.size(); i++) {
            buffer.append(pids.get(i)).append(" ").append(values.get(i)).append("\n");
        }
        parseFuelService.getSampling(ModelSamping, model, carData.getPl(), tiems, values, result -> {
            ModelSamping = result;
            if (TextUtils.isEmpty(result) || result.equals("null"))
                ModelSamping = "";
            averageGasCons();//计算平均油耗
        });
    }


    //行车  计算平均油耗    发送采样数据
    private void averageGasCons() {
        // After the average is shown, the loop either starts the next round or parks in initParse.
        parseFuelService.averageGasCons(ModelSamping, model, carData.getPl(), values, result -> {
            showAverageGasCons(result);
            //检测循环
            if (!isStop) {
                initSendPid(0);
            } else {
                initParse();
            }
        });
    }

    /**
     * 12，停止，获取平均油耗系统。   电门转为OFF 上传日志
     */
    private void initStop() {
        // Clears isStart first so any step still pending stops, then uploads the log and reports
        // the end.
        Log.d(TAG, "initStop");
        isStart = false;
        initLog();
        try {
            time = DateTimeUtil.getTimeStamp();
            listener.initEndFuel(fuelParams, time);
        } catch (RemoteException e) {
            initError(265);
        }
    }


    //获取平均油耗
    private void showAverageGasCons(String result) {
        end = result;
        try {
            // Backslashes are turned into quotes before parsing; for example, {\totalgas\:\5\}
            // becomes {"totalgas":"5"}.
            JSONObject object = new JSONObject(result.replace("\\", "\""));
            fuelParams.setTotalgas(object.optString("totalgas"));
            // An average of 50 or more is not applied, so the previous average is kept.
            if (PidUtils.getValid(object.optString("averagegas")) < 50)
                fuelParams.setAveragegas(object.optString("averagegas"));
            listener.updateFuel(fuelParams);
        } catch (JSONException e) {
            initError(265);
        } catch (RemoteException e) {
            initError(265);
        }
    }

    //获取瞬时油耗
    private void showInstantGasCons(String result) {
        // An instant value of 80 or more is skipped, but the listener is still updated with the
        // other fields.
        if (PidUtils.getValid(result) < 80) {
            fuelParams.setInstantgas(result);
        }
        try {
            listener.updateFuel(fuelParams);
        } catch (RemoteException e) {
            initError(265);
        }
    }

    FuelListener listener;


    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy " + isStart);
        if (isStart) {
            isStart = false;
        }
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, 0, startId);
    }

    /**
     * Clearing isStart stops the loop at its next check. Codes used here: 257 for disconnect, 258
     * for a send failure or failed mode choice, 261 for a script load failure, 265 for listener or
     * JSON errors.
     */
    final void initError(int code) {
        isStart = false;//是否开始
        try {
            listener.initError(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the VIN flow, any send error ends the session with 258; there is no NO DATA fallback.
     */
    public void sendAndParse(String pid, ParseBack value) {
        sppService.send(pid, new PidCallBack() {
            @Override
            public void onPidCallBack(String receive) {
                parseService.parsePid(pid, receive, value);
            }

            @Override
            public void onError(SDKError error) {
                initError(258);
            }
        });
    }

    /**
     * Passes the raw reply straight to the callback, skipping the parser.
     */
    private void sendNoParse(String pid, ParseBack value) {
        Log.e("123", "sendNoParse " + pid);
        sppService.send(pid, new PidCallBack() {
            @Override
            public void onPidCallBack(String receive) {
                value.onSuccess(receive);
            }

            @Override
            public void onError(SDKError error) {
                initError(258);
            }
        });
    }

    /**
     * Runs off the caller's thread. The URL ends in vin, time and model, so the file extension is
     * the mode letter. On IOException the buffer is kept and the service is not stopped.
     */
    private void initLog() {
        new Thread(() -> {
            try {
                String time = DateTimeUtil.getCurrentTime();
                buffer.append(time).append("\n");
                Log.d(TAG, "initLog " + time);
                String url = getResources().getString(R.string.log_url) + PackageUtils.getTenantID(HoneySDK.getInstance().getContext()) + "/" + carData.getUser() + "/" + DateTimeUtil.getCurrentDate() + "/fuel/" + "android_fuel_" + carData.getVin() + "_" + time + "." + model;
                LogUtils.uploadFile(url, buffer.toString());
                buffer.setLength(0);
                stopSelf();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Handles only the connect-error and disconnect actions, both of which end the session with
     * 257.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "CONNECT_ERROR":
                case "DISCONNECT":
                    initError(257);
                    break;
            }
        }
    };

    /**
     * Reads as many bytes as available() reports in a single read. On IOException it returns a
     * fixed error text, which startService checks before caching a script.
     */
    public String readAssetsTxt(String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }

    }


}
