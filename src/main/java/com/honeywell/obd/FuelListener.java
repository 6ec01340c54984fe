package com.honeywell.obd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.honeywell.obd.bean.FuelParams;

/**
 * Callbacks of FuelService. Same-process binder interface: the service hands out its Stub, and
 * asInterface returns that very object, so arguments are passed by reference.
 */
public interface FuelListener extends IInterface {

    abstract class Stub extends Binder implements FuelListener {
        private static final String DESCRIPTOR = "com.honeywell.obd.FuelListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind the binder, or null for a binder of another process. */
        public static FuelListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (FuelListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void ignition(boolean isIgnition) throws RemoteException;

    void initError(int errorCode) throws RemoteException;

    void updateFuel(FuelParams params) throws RemoteException;

    /** The run ended (ignition off); time is the end TimeStamp. */
    void initEndFuel(FuelParams params, String time) throws RemoteException;
}
