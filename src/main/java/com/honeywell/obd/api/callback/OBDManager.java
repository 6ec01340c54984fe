/*
 * Binds an Activity to DetectionService and relays its events to a client's DetectionListening.
 * startDetection binds; onServiceConnected wraps the binder, registers the IDetectionListener stub
 * and starts offline initialisation, after which sendCommond and initOBD can issue commands. The
 * stub forwards each service callback to the client. An init error or the end of detection calls
 * initStop, which stops the service, unbinds and drops the client. The service reference and the
 * activity are the shared state: both are nulled on teardown, so later commands and a second
 * unbind are skipped.
 */
package com.honeywell.obd.api.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.honeywell.obd.IDetectionListener;
import com.honeywell.obd.IDetectionService;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.detection.DetectionService;

import java.util.List;
import java.util.Map;

/**
 * 对外管理类
 */
public class OBDManager {
    /**
     * Null until onServiceConnected and again after initStop, stopNew or onServiceDisconnected. Every command method checks it, so
     * calls made while it is null are dropped without error.
     */
    private IDetectionService iDetectionService;
    private CarData carData;
    private DetectionListening listening;
    private Activity activity;

    /**
     * 启动检测
     * @param carData 车辆信息
     * @param listening 监听
     */
    public void startDetection(Activity activity, CarData carData, DetectionListening listening) {
        // The fields are set before binding because onServiceConnected, which fires later and
        // asynchronously, reads listening.
        this.listening = listening;
        this.activity = activity;
        this.carData = carData;
        Intent intent = new Intent(activity, DetectionService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; nothing can be sent until
        // onServiceConnected sets iDetectionService.
        activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 下发命令
     */
    public void sendCommond(List<OBDResultBean> pidList, boolean refresh) {
        if (iDetectionService != null) {

            try {
                Log.e("CLJ", "do sendCommond  ");
                // The service keeps one listener, which a screen opened on top may have taken or
                // cleared; the replies go to the screen that sends.
                iDetectionService.addDetectionListener(listener);
                iDetectionService.sendCommond(pidList, refresh);
            } catch (RemoteException e) {
            }
        }
    }



    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("CLJ", "onServiceConnected " + name);
            iDetectionService = IDetectionService.Stub.asInterface(service);
            try {
                // Registered before initStartOffline so callbacks raised while initialising
                // already reach the client.
                iDetectionService.addDetectionListener(listener);
                iDetectionService.initStartOffline();
                // Calls the local stub, not the service, so the client's vin callback gets the
                // literal "success" as soon as the binding is up.
                if (listening != null)
                    listener.carVin("success");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("CLJ", "onServiceDisconnected " + name);
            // The binding itself stays; if the system restarts the service, onServiceConnected
            // runs again and re-registers and re-initialises.
            iDetectionService = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Only logs; the service reference and the binding are left unchanged.
            Log.e("CLJ", "onBindingDied " + name);
        }
    };

    //进程服务是否死亡
    public boolean isServiceDied() {
        // True before the first connection, after initStop and after onServiceDisconnected.
        return iDetectionService == null;
    }

    //Listener是否已经被释放了
    public boolean isListenerRelease() {
        // True before startDetection and after initStop unbinds; stopNew leaves listening set, so
        // this stays false after it.
        return listening == null;
    }

    /**
     * Each callback forwards to listening; when the service runs in another process these arrive
     * on binder threads, not the main thread.
     */
    private IDetectionListener listener = new IDetectionListener.Stub() {

        @Override
        public void ignitionHeat(boolean isHeat) throws RemoteException {
            listening.ignitionHeat(isHeat);
        }

        @Override
        public void initError(int errorCode) throws RemoteException {
            // The client is told first, because initStop then clears listening.
            listening.initError(errorCode);
            initStop();
        }

        @Override
        public void initProgress(int progress) throws RemoteException {
            listening.initProgress(progress);
        }

        @Override
        public void carVin(String vin) throws RemoteException {
            listening.vin(vin);
        }

        @Override
        public void detectionOver(String resultCode) throws RemoteException {
            // Same order as initError: report the result, then stop and unbind, which clears
            // listening.
            listening.detectionOver(resultCode);
            initStop();
        }

        @Override
        public void temperature() throws RemoteException {

            listening.temperature();
        }

        @Override
        public void onUpdate(List<OBDResultBean> list) throws RemoteException {
            listening.onUpdate(list);
        }

    };

    public void sendFreezenCommond(List<OBDResultBean> list, int type) {
        if (iDetectionService != null) {
        }
    }

    public void initOBD() {
        Log.e("CLJ", "initOBDoversea 111 ");
        if (iDetectionService != null) {
            try {
                Log.e("CLJ", "initOBDoversea 222 ");
                iDetectionService.initOBDoversea();
            } catch (RemoteException e) {
                // A failed call is reported as connectError, and the session is torn down like a
                // service-reported init error.
                listening.initError(ErrorCode.connectError);
                initStop();
            }
        }
    }


    /**
     * 停止检测
     */
    public void stop() {
        // Runs initStop if either reference is set; initStop checks each one separately, so a
        // partly torn-down state is finished.
        if (iDetectionService != null || activity != null) {
            initStop();
        }
    }

    /**
     * Unbinds without calling stopDetection and drops the service reference; listening is kept.
     * Does nothing more if not bound through startDetection or already unbound.
     */
    public void stopNew() {
        iDetectionService = null;
        if (activity != null) {
            activity.unbindService(mConnection);
            activity = null;
        }
    }

    private void initStop() {
        try {
            // stopDetection must be sent before the reference is nulled, and a RemoteException is
            // ignored so unbinding still happens.
            if (iDetectionService != null)
                iDetectionService.stopDetection();
        } catch (RemoteException e) {
        }
        iDetectionService = null;//不在执行命令
        if (activity != null) {
            // activity is nulled after unbinding because a second unbindService on the same
            // connection throws IllegalArgumentException; listening is cleared only when this
            // branch runs.
            activity.unbindService(mConnection);
            activity = null;
            listening = null;
        }
    }

    public class ErrorCode {
        /**
         * 257 is 0x101 written in decimal, so the codes are 0x101 and 0x104 to 0x108.
         */
        public static final int connectError = 257;//连接异常类
        public static final int startHot = 0x104;
        public static final int other = 0x105;//其他
        public static final int vinError = 0x106;//vin检测失败
        public static final int NETError = 0x107;
        public static final int paramsError = 0x108;
    }

    class SendThread extends Thread {
        private boolean mLooper;
        private long sendTime;

        public SendThread(Map modeMap, boolean isLoop, long sendTime) {
            mLooper = isLoop;
            this.sendTime = sendTime;
        }

        @Override
        public void run() {
            try {
                while (mLooper) {

                    Thread.sleep(sendTime);
                }
            } catch (InterruptedException e) {

            }
        }
    }
}
