/*
 * Reads the vehicle VIN in one background pass. onHandleIntent loads a pid script, builds the
 * parser and takes the shared SppService. It then sends each init command, then AT DPN, then 09
 * 02, starting each send from the previous reply's callback. The VIN reply is joined with the
 * stored AT DPN result and parsed, and the outcome goes out as a local broadcast; failures
 * broadcast an int code instead. start() launches the service and registers a receiver that passes
 * the first success or error broadcast to the VinCallback and then unregisters itself.
 */
package com.honeywell.obd.detection;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.honeywell.obd.api.callback.VinCallback;
import com.honeywell.obd.bean.SDKError;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.callback.ParseBack;
import com.honeywell.obd.callback.PidCallBack;
import com.honeywell.obd.pid.LoadCallBack;
import com.honeywell.obd.pid.LoadPidScript;
import com.honeywell.obd.pid.ParsePidService;

/**
 * 获取VIN服务
 */

public class VinService extends IntentService {

    /**
     * Each action string is also the extra key for its payload: the VIN text on success and the
     * int code on error.
     */
    private static final String SUCCESS_ACTION = "VinService_SUCCESS_ACTION";
    private static final String ERROR_ACTION = "VinService_ERROR_ACTION";

    /*初始化指令*/
    String[] initPids = {"at ws", "at sp 00", "at h0", "01 0C"};
    /*发送AT DPN结果*/
    String ATDPN;
    /*解析服务*/
    ParsePidService parseService;
    /*蓝牙服务*/
    private SppService sppService;

    public VinService() {
        super("VinService");
    }

    /**
     * Both actions share one filter, so a single receiver gets either outcome.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SUCCESS_ACTION);
        filter.addAction(ERROR_ACTION);
        return filter;
    }

    /**
     * Each command is sent from the previous reply's callback, so sends never overlap; once every
     * init command has been sent, control hands over to initATDPN.
     */
    private void initOBD(int index) {
        if (index == initPids.length) {
            //初始化完成
            initATDPN();
            return;
        }
        String pid = initPids[index];
        //发送且解析，然后回调
        sendAndParse(pid, result -> initOBD(index + 1));

    }

    /**
     * 3.发送AT DPN
     */
    private void initATDPN() {
        //发送且解析，然后回调
        sendAndParse("AT DPN", result -> {
            // The reply is kept because initVin appends it to the VIN reply before parsing.
            ATDPN = result;
            initVin();
        });

    }

    //4.发送VIN请求 09 02
    private void initVin() {
        // Unlike sendAndParse, this send maps every error to a broadcast code: 257 becomes 4098
        // and any other code becomes 4099.
        sppService.send("09 02", new PidCallBack() {
            @Override
            public void onPidCallBack(String receive) {
                // The script gets both replies in one string joined by a quote-comma-quote
                // separator; for example, reply R and stored value P become R","P.
                parseService.parsePid("09 02", receive + "\",\"" + ATDPN, result ->
                        LocalBroadcastManager.getInstance(getApplicationContext()).
                                sendBroadcast(new Intent(SUCCESS_ACTION).putExtra(SUCCESS_ACTION, result))
                );
            }

            @Override
            public void onError(SDKError error) {
                if (error.getCode() != 257) {
                    error(4099);
                } else {
                    error(4098);
                }
            }
        });
    }

    /**
     * 发送本地数据，并解析
     *
     * @param pid   指令
     * @param value 解析后的数据
     */
    public void sendAndParse(String pid, ParseBack value) {
        // Any error code other than 257 is delivered as the result "NO DATA", so the chain still
        // moves on to its next step; code 257 ends the chain with error broadcast 4099.
        sppService.send(pid, new PidCallBack() {
            @Override
            public void onPidCallBack(String receive) {
                parseService.parsePid(pid, receive, value);
            }

            @Override
            public void onError(SDKError error) {
                if (error.getCode() != 257) {
                    value.onSuccess("NO DATA");
                } else {
                    error(4099);
                }
            }
        });
    }


    /**
     * All later steps use parseService and sppService, so both are assigned in the load callback
     * before initOBD(0) starts the chain.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        //初始化解析脚本，解析脚本 & 解析服务
        LoadPidScript.loadPidScript(getApplicationContext(), "audi-A3-2000", new LoadCallBack() {
            @Override
            public void success(String result) {
                parseService = new ParsePidService(getApplicationContext(), result);
                sppService = SppService.getInstance();
                initOBD(0);//1.OBD初始化
            }

            @Override
            public void error() {
                // The outer class is named here because LoadCallBack has its own error() method,
                // which a bare call would resolve to.
                VinService.this.error(4097);
            }
        });
    }

    /**
     * 错误码返回
     *
     * @param code 错误码
     */
    final void error(int code) {
        // The code travels in an extra keyed by ERROR_ACTION, which is the key the receiver in
        // start() reads.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ERROR_ACTION).putExtra(ERROR_ACTION, code));
    }

    /**
     * 开始获取VIN
     *
     * @param context 上下文
     */
    public static void start(Context context, VinCallback callback) {
        // The receiver is registered right after startService returns; the broadcasts it waits for
        // are sent later from Bluetooth and parser callbacks.
        context.startService(new Intent(context, VinService.class));
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case SUCCESS_ACTION:
                        //当获取VIN成功，返回VIN
                        callback.vin(intent.getStringExtra(SUCCESS_ACTION));
                        break;
                    case ERROR_ACTION:
                        // A missing code extra is reported as 4099.
                        callback.error(intent.getIntExtra(ERROR_ACTION, 4099));
                        break;
                }
                //销毁自己
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }, getIntentFilter());
    }
}
