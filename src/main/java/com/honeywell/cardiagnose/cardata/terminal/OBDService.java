/*
 * Runs an OBD adapter session over Bluetooth SPP for bound clients. Commands go out through the
 * shared SppService, and each raw reply is appended to buffer and usually handed to
 * ParsePidService, whose parsed text comes back through a callback. Clients take the instance from
 * MsgBinder and register an OBDListener. They then call initOBDofflineNew(0) to send setup
 * commands and read AT DPN, whose parsed reply is stored in ATDPN, and call sendCommond to query a
 * list of PIDs. Each step of a chain is started from inside the previous reply's callback. A send
 * error goes to error, which informs the listener, drops it and stops the service.
 */
package com.honeywell.cardiagnose.cardata.terminal;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bean.SDKError;
import com.honeywell.obd.bluetooth.BluetoothSPP;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.callback.ParseAndResultBack;
import com.honeywell.obd.callback.ParseBack;
import com.honeywell.obd.callback.ParseBackOrigin;
import com.honeywell.obd.callback.PidCallBack;
import com.honeywell.obd.pid.ParsePidService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作OBD模块的服务
 */

public class OBDService extends Service implements BluetoothSPP.BluetoothConnectionListener {

    public static final String TAG = "OBDService";

    //绑定后通过getService()获取OBDService
    public class MsgBinder extends Binder {
        public OBDService getService() {
            return OBDService.this;
        }
    }

    private SppService sppService;


    private OBDListener iDetectionListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MsgBinder, and it only hands back this instance, so callers use the
        // service object directly rather than through IPC.
        return new MsgBinder();
    }

    //onstartcommond方法,用来处理intent
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holds the parsed reply to AT DPN. It is set by initOBDofflineNew, by initATDPNoffline or by
     * passing "AT DPN" to sendAndParseNew, and it is cleared on any ACL disconnect.
     */
    public String ATDPN;

    //开始检测
    public void sendCommond(List<OBDResultBean> input, boolean ishasloop) {
        Log.e("CLJ", "sendCommond receive ");
        // Replaces result with a fresh list, then walks input from index 0. The beans are filled
        // in place, and the same list is passed to onUpdate when the walk ends.
        result=new ArrayList<>();
        sendSelectPid(0, ishasloop,input);
        return;
    }





    //设置监听器
    public void setListener(OBDListener listener) {
        iDetectionListener = listener;
    }

    //注销监听器
    public void unRigester() {
        iDetectionListener = null;
    }

    public Handler mHandler;
    private boolean isReadMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the thread that runs onCreate, so work posted to it runs on that thread.
        mHandler = new Handler();
        Log.e("CLJ","onCreate");
        isReadMode=true;
        sppService = SppService.getInstance();
        String allpidSriptString="";
        //读取SharedPreferences中保存的pid脚本
        SharedPreferences sharedPreferences = getSharedPreferences("PidScripts", Context.MODE_PRIVATE);
        // If the stored "allsensor" script is empty, the asset copy is read and, when the read
        // succeeds, saved, so later creations load it from preferences.
        allpidSriptString = sharedPreferences.getString("allsensor", "");
        //如果脚本为空，从assets读取脚本并保存
        if (allpidSriptString.isEmpty()) {
            // readAssetsTxt appends ".jpg" to this name, so the asset actually opened is
            // parse_0102.jpg.
            allpidSriptString = readAssetsTxt("parse_0102");
            // On a failed read the error text itself still goes to ParsePidService below but is
            // not saved, so the next onCreate tries the asset again.
            if (!ASSET_READ_ERROR.equals(allpidSriptString)) {
                sharedPreferences.edit().putString("allsensor", allpidSriptString).apply();
            }
            sharedPreferences.edit().clear();
        }
        // This must exist before any send method runs, because every reply except those from
        // sendNoParse and sendNoParseOversea is passed through it.
        parseService = new ParsePidService(getApplicationContext(), allpidSriptString);
        //注册蓝牙车连接成功、中断广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);
    }
    private CarData carData;
    ParsePidService parseService;
    public ArrayList<OBDResultBean> result;
    public String getATDPN() {
        return ATDPN;
    }

    /**
     * The code is reported once: the listener is cleared before stopSelf, so replies that still
     * arrive for a running chain no longer reach it. Code 0 comes from the put helpers on
     * JSONException.
     */
    final void error(int i) {
        Log.e("CLJ","DetectionService error"+i);
        if (iDetectionListener != null) {
            iDetectionListener.initError(i);
        }
        iDetectionListener = null;
        stopSelf();
    }

    private void initATDPNoffline(){
        // Keeps only the parsed reply. Unlike initOBDofflineNew, it reports no progress.
        sendAndParseAndResult("AT DPN", (origin, parse) -> ATDPN = parse);
    }
    //发送不需要解析的命令并返回原始结果
    private void sendNoParse(final String s, final ParseBack parseBack) {
        Log.e(TAG, "sendNoParse "+s);
        // Appends the command and the raw reply to buffer, and passes the raw reply back without
        // parsing it.
        buffer.append(s).append("\n");
        final OBDListener listener1 = iDetectionListener;
        sppService.send(s, new PidCallBack() {
            @Override
            public void onPidCallBack(String result) {
                buffer.append(result).append("\n");
                parseBack.onSuccess(result);
                Log.e(TAG, "onPidCallBack "+result);
            }

            @Override
            public void onError(SDKError error) {
                Log.e(TAG, "onError "+error);
                // Only code 257 stops the service. Any other SDK error is passed on as the reply
                // text "NO DATA", so a chain such as initOBDofflineNew keeps going.
                if (error.getCode() != 257) {
                    parseBack.onSuccess("NO DATA");
                } else OBDService.this.error(error.getCode());
            }
        });
    }
    //发送需要解析的命令并返回其解析结果
    public void sendAndParse(final String s, final ParseBack parseBack) {
        buffer.append(s).append("\n");
        final OBDListener listener = iDetectionListener;
        sppService.send(s, new PidCallBack() {
            @Override
            public void onPidCallBack(String result) {
                buffer.append(result).append("\n");
                // The parsed text, not the raw reply, is both appended to buffer and passed back.
                parseService.parsePid(s, result, parseResult -> {
                    buffer.append(parseResult).append("\n");
                    parseBack.onSuccess(parseResult);
                });
            }
            @Override
            public void onError(SDKError error) {
               // Unlike sendNoParse, every error code here ends the service.
               OBDService.this.error(error.getCode());
            }
        });
    }
    //发送需要解析的命令并返回其原始结果及解析结果
    private void sendAndParseAndResult(final String pid, final ParseAndResultBack parseAndResultBack) {
        buffer.append(pid).append("\n");
        final OBDListener listener = iDetectionListener;
        sppService.send(pid, new PidCallBack() {
            @Override
            public void onPidCallBack(final String result) {
                buffer.append(result).append("\n");
                parseService.parsePid(pid, result, parseResult -> {
                    buffer.append(parseResult).append("\n");
                    // Passes back the raw reply and the parsed text together.
                    parseAndResultBack.onSuccess(result, parseResult);
                });
            }
            @Override
            public void onError(SDKError error) {
                OBDService.this.error(error.getCode());
            }
        });
    }

    private void put(JSONObject jsonObject, String key, String val) {
        try {
            // A failed put ends the whole service through error(0), not just this value.
            jsonObject.put(key, val);
        } catch (JSONException e) {
            error(0);
        }
    }
    private void put(JSONArray jsonArray, String key, String val) {
        try {
            // Appends a new one-entry object {key: val} to the array rather than a bare value.
            jsonArray.put(new JSONObject().put(key, val));
        } catch (JSONException e) {
            error(0);
        }
    }

    //蓝牙连接、断开广播
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED: {
                    final BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.e(TAG, "OBDService obd connected" + connectedDevice.getName());
                    // A device whose name starts with "HON" is only logged here. This receiver
                    // starts no setup.
                    if (connectedDevice.getName() != null && connectedDevice.getName().startsWith("HON")) {
                        Log.e(TAG, "auto init");
                    }
                    break;
                }
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Log.e(TAG, "OBDService obd disconnected"
                            + ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getName());
                    // Any ACL disconnect clears ATDPN, whichever device it came from. Until AT DPN
                    // is read again, the 09/03/07/0A parses in sendAndParseNew get the text "null"
                    // appended by string concatenation.
                    ATDPN = null;
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {

        Log.e("CLJ","DetectionService onDestroy");
        if (receiver != null) {
            unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * initOBDofflineNew reads only the length of this array, which is 3; the commands it actually
     * sends come from initofflinePids2.
     */
    String[] initPids= {"at ws", "at sp 00","at h0"};
    /**
     * Running transcript in which every command, raw reply and parsed result is appended, each
     * followed by a newline.
     */
    StringBuffer buffer=new StringBuffer();
    /**
     * Routes each reply to a parser call by the exact pid text, then passes back the parsed text
     * and the raw reply together. Matching is case- and space-sensitive, so "09 0b" falls through
     * to the generic branch at the end.
     */
    public void sendAndParseNew(final String pid, final ParseBackOrigin parseBackOrigin) {
        Log.e("CLJ","sendAndParseNew "+pid);
        buffer.append(pid).append("\n");
        sppService.send(pid, new PidCallBack() {
            @Override
            public void onPidCallBack(String result) {
                buffer.append(result).append("\n");
                if (pid.equals("09 02")) {
                    Log.e("CLJ","pid.equals(\"09 02\") "+result);
                    // For 09 02, 09 08, 09 0B, 03, 07 and 0A, the raw reply is joined with ATDPN
                    // before parsing. For example, reply R with ATDPN P is parsed as R","P.
                    parseService.parsePid("09 02", result+"\",\""+ATDPN, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                } else if (pid.equals("09 08")) {
                    Log.e("CLJ","pid.equals(\"09 08\") "+result);
                    parseService.parsePid("09 08", result+"\",\""+ATDPN, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                } else if (pid.equals("09 0B")) {
                    Log.e("CLJ","pid.equals(\"09 0B\") "+result);
                    parseService.parsePid("09 0B", result+"\",\""+ATDPN, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                }else if (pid.equals("03")) {
                    Log.e("CLJ","pid.equals(\"03\") "+result);
                    parseService.parsePid("03", result+"\",\""+ATDPN, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                } else if (pid.equals("07")) {
                    Log.e("CLJ","pid.equals(\"07\") "+result);
                    parseService.parsePid("07", result+"\",\""+ATDPN, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                } else if (pid.equals("0A")) {
                    Log.e("CLJ","pid.equals(\"0A\") "+result);
                    parseService.parsePid("0A", result+"\",\""+ATDPN, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                }else if (pid.equals("AT DPN")) {
                    parseService.parsePid(pid, result, parseResult -> {
                        // Stores the parsed text so that later 09/03/07/0A replies are parsed with
                        // it.
                        ATDPN = parseResult;
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                }else if (pid.equals("01 00")||pid.equals("01 20")||pid.equals("01 40")||pid.equals("01 60")||pid.equals("01 80")||pid.equals("01 A0")||pid.equals("01 C0")||pid.equals("01 E0")) {
                    Log.e("CLJ", "debug 01 00 origin "+result);
                    // Passes only the two characters after "01 ". For example, "01 20" gives
                    // substring(3,5) = "20".
                    parseService.parsePid0100(pid.substring(3,5), result, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                } else if (pid.equals("02 02 00")) {
                    Log.e("CLJ", "debug 02 02 00 origin "+result);
                    // This branch passes the whole pid "02 02 00" to the same parser, not a
                    // two-character slice.
                    parseService.parsePid0100(pid, result, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                } else {
                    parseService.parsePid(pid, result, parseResult -> {
                        buffer.append(parseResult).append("\n");
                        parseBackOrigin.onSuccess(parseResult,result);
                    });
                }
            }

            @Override
            public void onError(SDKError error) {
                Log.e("CLJ","sendAndParseNew onError");
                OBDService.this.error(error.getCode());
            }
        });
    }
    //发送不需要解析的命令并返回原始结果
    private void sendNoParseOversea(final String s, final ParseBack parseBack) {
        buffer.append(s).append("\n");
        sppService.send(s, new PidCallBack() {
            @Override
            public void onPidCallBack(String result) {
                buffer.append(result).append("\n");
                parseBack.onSuccess(result);
            }

            @Override
            public void onError(SDKError error) {
                // Follows the same error rule as sendNoParse, without logging.
                if (error.getCode() != 257) {
                    parseBack.onSuccess("NO DATA");
                } else OBDService.this.error(error.getCode());
            }
        });
    }
    public void initOBDofflineNew(int i) {
        // Sends initofflinePids2[i] and recurses on each reply, including a "NO DATA" reply. With
        // initPids.length 3, i runs from 0 to 3 and sends at ws, at sp 0, at h0 and 01 0C. At i =
        // 4, AT DPN is sent instead and progress 10 is reported, so a caller must start at 0 to
        // send all four commands.
        if (i==initPids.length+1) {
            sendAndParseAndResult("AT DPN", (origin, parse) -> {
                Log.e(TAG, "AT DPN "+parse);
                ATDPN = parse;
                if (iDetectionListener!=null)
                {
                    // Progress is reported only once, as 10 (init done, as DetectionService reports
                    // it), after ATDPN is set.
                    iDetectionListener.initProgress(10);
                    Log.e(TAG, "initProgress(10)");
                }
                Log.e(TAG, "initOBDofflineNew success");
            });
        } else sendNoParse(initofflinePids2[i], result -> initOBDofflineNew(i + 1));

    }
    /**
     * Sends the pids in input strictly one at a time. The reply callback for index i fills that
     * bean, then calls for i + 1. When i reaches input.size(), including at once for an empty
     * list, the listener gets the whole list through onUpdate if it is still set. A send error
     * stops the walk through error, so onUpdate is then never called.
     */
    private void sendSelectPid(final int i, final boolean ishasloop, final List<OBDResultBean> input) {
        Log.e("CLJ","sendSelectPid "+i+" input.size() "+input.size());
        if (i < input.size()) {
            sendAndParseNew(input.get(i).getPid(), (parseResult, origin) -> {
                Log.e("CLJ",input.get(i).getPid()+" result "+parseResult);
                input.get(i).setResult(parseResult);
                // The read time is Date.toString() taken when the reply arrives, in the device's
                // default time zone.
                input.get(i).setReadtime(new Date().toString());
                input.get(i).setOriginal(origin);
                sendSelectPid(i+1,ishasloop,input);
            });
        } else {
            if (iDetectionListener!=null) iDetectionListener.onUpdate(input);
            if (ishasloop) {
                Log.e("CLJ", "looper");
            }
            Log.e("CLJ", "send over " + (iDetectionListener==null));
        }


    }
    String[] initofflinePids2 = {"at ws", "at sp 0","at h0","01 0C"};
    /**
     * readAssetsTxt returns this text on IOException, and onCreate compares against it to skip
     * saving.
     */
    private static final String ASSET_READ_ERROR = "读取错误，请检查文件名";
    public String readAssetsTxt(String fileName){
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = getAssets().open(fileName + ".jpg");
            // available() is taken as the whole length of the asset, and a single read call fills
            // the buffer.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string
            return new String(buffer, "utf-8");

        } catch (IOException e) {
            e.printStackTrace();
            return ASSET_READ_ERROR;
        }
    }

    @Override
    public void onDeviceConnected(String name, String address) {
        // Only logs the device name; the disconnect and failure callbacks below do nothing.
        Log.e(TAG,"onDeviceConnected"+name);

    }

    @Override
    public void onDeviceDisconnected() {

    }

    @Override
    public void onDeviceConnectionFailed() {

    }
}
