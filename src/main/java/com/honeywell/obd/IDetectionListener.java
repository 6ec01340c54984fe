package com.honeywell.obd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.honeywell.obd.bean.OBDResultBean;

import java.util.List;

/**
 * Callbacks of DetectionService. Same-process binder interface: the service hands out its Stub, and
 * asInterface returns that very object, so arguments are passed by reference.
 */
public interface IDetectionListener extends IInterface {

    abstract class Stub extends Binder implements IDetectionListener {
        private static final String DESCRIPTOR = "com.honeywell.obd.IDetectionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind the binder, or null for a binder of another process. */
        public static IDetectionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (IDetectionListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void ignitionHeat(boolean isHeat) throws RemoteException;

    void initError(int errorCode) throws RemoteException;

    void initProgress(int progress) throws RemoteException;

    void carVin(String vin) throws RemoteException;

    void detectionOver(String resultCode) throws RemoteException;

    void temperature() throws RemoteException;

    void onUpdate(List<OBDResultBean> list) throws RemoteException;
}
