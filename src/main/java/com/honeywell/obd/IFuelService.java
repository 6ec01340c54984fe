package com.honeywell.obd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.honeywell.obd.bean.CarData;

/**
 * Commands of FuelService. Same-process binder interface: the service hands out its Stub, and
 * asInterface returns that very object, so arguments are passed by reference.
 */
public interface IFuelService extends IInterface {

    abstract class Stub extends Binder implements IFuelService {
        private static final String DESCRIPTOR = "com.honeywell.obd.IFuelService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind the binder, or null for a binder of another process. */
        public static IFuelService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (IFuelService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void startService(CarData carData) throws RemoteException;

    void stopService() throws RemoteException;

    /** Must come before startService: the service reports through this listener without a check. */
    void addFuelListener(FuelListener listener) throws RemoteException;
}
