/*
 * Gives a caller that holds an Activity a start and stop pair over FuelService. startFuel records
 * the activity, car and callback, then asks for the binding. onServiceConnected then registers the
 * forwarding listener and starts the run with the stored car. Updates flow back through listener
 * to listening until an error, the end of the run or stopFuel releases the binding and clears the
 * fields.
 */
package com.honeywell.obd.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.honeywell.obd.FuelListener;
import com.honeywell.obd.IFuelService;
import com.honeywell.obd.api.callback.FuelListening;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.FuelParams;
import com.honeywell.obd.fuel.FuelService;

/**
 * 油耗检测对外管理类: binds FuelService, starts a fuel run for a car and forwards the service's
 * callbacks. An error or the end of the run unbinds; stopFuel stops and unbinds.
 */
public class FuelManager {
    private IFuelService iFuelService;
    /**
     * Kept until the asynchronous connection arrives and passes it to startService.
     */
    private CarData carData;
    private FuelListening listening;
    private Activity activity;

    public void startFuel(Activity activity, CarData carData, FuelListening listening) {
        this.listening = listening;
        this.activity = activity;
        this.carData = carData;
        Intent intent = new Intent(activity, FuelService.class);
        activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iFuelService = IFuelService.Stub.asInterface(service);
            try {
                // The service reports through the listener without a check, so it goes in first.
                iFuelService.addFuelListener(listener);
                iFuelService.startService(carData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Every forward checks listening, which unbind sets to null, so reports that arrive after the
     * binding is released are dropped.
     */
    private FuelListener listener = new FuelListener.Stub() {
        @Override
        public void ignition(boolean isIgnition) throws RemoteException {
            if (listening != null)
                listening.isIgnition(isIgnition);
        }

        @Override
        public void initError(int errorCode) throws RemoteException {
            // Report before unbind, which clears listening.
            if (listening != null)
                listening.error(errorCode);
            // No stopService call is made on this path; only the binding is released.
            unbind();
        }

        @Override
        public void updateFuel(FuelParams params) throws RemoteException {
            if (listening != null)
                listening.uploadFuel(params);
        }

        @Override
        public void initEndFuel(FuelParams params, String time) throws RemoteException {
            if (listening != null)
                listening.endFuel(params, time);
            unbind();
        }
    };

    /**
     * 停止油耗检测: the service uploads its log, then the binding is released.
     */
    public void stopFuel(Activity activity) {
        // A RemoteException is ignored so that the binding is still released below.
        try {
            if (iFuelService != null)
                iFuelService.stopService();
        } catch (RemoteException e) {
        }
        unbind();
    }

    /**
     * Unbinds once; later calls do nothing.
     */
    private void unbind() {
        iFuelService = null;
        // A non-null activity marks a live binding, so unbindService runs once per startFuel even
        // when error, end and stopFuel all reach this method.
        if (activity != null) {
            activity.unbindService(mConnection);
            activity = null;
            listening = null;
        }
    }
}
