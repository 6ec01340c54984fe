/*
 * Wraps a bound DetectionService in a start and stop pair for a caller that holds an Activity.
 * startDetection only records the activity, car and callback, then asks for the binding. The
 * detection starts later, in onServiceConnected, which registers the forwarding listener and then
 * calls initStart with the stored car. initStop clears the shared fields, so callbacks that arrive
 * after a stop are dropped.
 */
package com.honeywell.obd.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.honeywell.obd.IDetectionListener;
import com.honeywell.obd.IDetectionService;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.detection.DetectionService;

import java.util.List;

/**
 * 车况检测对外管理类: binds DetectionService, runs one full detection for a car and forwards the
 * service's callbacks. An error or the end of the detection unbinds.
 */
public class DetectionManager {
    private IDetectionService iDetectionService;
    /**
     * Held only until onServiceConnected passes it to initStart, because bindService returns
     * before the connection exists.
     */
    private CarData carData;
    private DetectionListening listening;
    private Activity activity;

    /**
     * 启动检测
     * @param carData 车辆信息
     * @param listening 监听
     */
    public void startDetection(Activity activity, CarData carData, DetectionListening listening) {
        this.listening = listening;
        this.activity = activity;
        this.carData = carData;
        Intent intent = new Intent(activity, DetectionService.class);
        // Binding is asynchronous, so nothing reaches the service until mConnection is called
        // back.
        activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // For a binder in this process, asInterface returns the service's own Stub, so calls
            // on it run directly.
            iDetectionService = IDetectionService.Stub.asInterface(service);
            try {
                // The listener goes in before the start, so the first progress reaches it.
                iDetectionService.addDetectionListener(listener);
                iDetectionService.initStart(carData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // The service reference is kept here; only initStop clears it.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Each callback checks listening because initStop sets it to null, so anything the service
     * reports after a stop is silently dropped.
     */
    private IDetectionListener listener = new IDetectionListener.Stub() {

        @Override
        public void ignitionHeat(boolean isHeat) throws RemoteException {
            if (listening != null)
                listening.ignitionHeat(isHeat);
        }

        @Override
        public void initError(int errorCode) throws RemoteException {
            // The caller is told before initStop runs, because initStop clears listening and the
            // error would otherwise be lost.
            if (listening != null)
                listening.initError(errorCode);
            initStop();
        }

        @Override
        public void initProgress(int progress) throws RemoteException {
            if (listening != null)
                listening.initProgress(progress);
        }

        @Override
        public void carVin(String vin) throws RemoteException {
            if (listening != null)
                listening.vin(vin);
        }

        @Override
        public void detectionOver(String resultCode) throws RemoteException {
            // Same order as initError: report first, then stop and unbind.
            if (listening != null)
                listening.detectionOver(resultCode);
            initStop();
        }

        @Override
        public void temperature() throws RemoteException {
            if (listening != null)
                listening.temperature();
        }

        @Override
        public void onUpdate(List<OBDResultBean> list) throws RemoteException {
            if (listening != null)
                listening.onUpdate(list);
        }
    };

    /**
     * 停止检测
     */
    public void stop() {
        initStop();
    }

    /**
     * Stops the service's run and unbinds once; later calls do nothing.
     */
    private void initStop() {
        try {
            if (iDetectionService != null)
                iDetectionService.stopDetection();
            iDetectionService = null;
        } catch (RemoteException e) {
        }
        // activity is non-null only between startDetection and the first stop, so unbindService
        // runs at most once per start even when an error, the end of the run and stop all arrive.
        if (activity != null) {
            activity.unbindService(mConnection);
            activity = null;
            listening = null;
        }
    }
}
