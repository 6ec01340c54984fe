package com.honeywell.obd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;

import java.util.List;

/**
 * Commands of DetectionService. Same-process binder interface: the service hands out its Stub, and
 * asInterface returns that very object, so arguments are passed by reference.
 */
public interface IDetectionService extends IInterface {

    abstract class Stub extends Binder implements IDetectionService {
        private static final String DESCRIPTOR = "com.honeywell.obd.IDetectionService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind the binder, or null for a binder of another process. */
        public static IDetectionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (IDetectionService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void initStart(CarData carData) throws RemoteException;

    void stopDetection() throws RemoteException;

    void addDetectionListener(IDetectionListener listener) throws RemoteException;

    void initStartOffline() throws RemoteException;

    /** Sends each item's pid and fills its result in place; the list comes back in onUpdate. */
    void sendCommond(List<OBDResultBean> list, boolean isLoop) throws RemoteException;

    void initOBDoversea() throws RemoteException;
}
