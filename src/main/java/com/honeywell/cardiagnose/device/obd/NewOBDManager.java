/*
 * Keeps one process-wide link to OBDService. init binds to the service; when the connection
 * arrives, the service is stored, started with initOBDofflineNew(0) and given the current
 * OBDListener. Until then, and after a disconnect or initStop, msgService is null: the forwarding
 * calls do nothing, while isInit assumes a bound service. The listener is also held here, so a
 * later connection picks it up. initStop undoes init only when init was given an Activity.
 */
package com.honeywell.cardiagnose.device.obd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.honeywell.cardiagnose.cardata.terminal.OBDService;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;

import java.util.List;

public class NewOBDManager {
    private static NewOBDManager instance;
    private OBDListener newListener;

    private Context mContext;
    private OBDService msgService;

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onBindingDied(ComponentName name) {
            Log.e("CLJ", "onBindingDied " + name);
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("CLJ", "onServiceConnected " + name);
            // 已经连接
            NewOBDManager.this.msgService = ((OBDService.MsgBinder) service).getService();
            NewOBDManager.this.msgService.initOBDofflineNew(0);
            NewOBDManager.this.msgService.setListener(newListener);
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.e("CLJ", "onServiceDisconnected " + name);
            // Guarded calls do nothing until the next connection. newListener is kept, so the
            // reconnect sets it on the service again.
            NewOBDManager.this.msgService = null;
        }
    };

    /**
     * Double-checked creation: the re-check under the class lock stops two threads that both saw
     * null from making two instances.
     */
    public static NewOBDManager getInstance() {
        if (instance == null) {
            synchronized (NewOBDManager.class) {
                if (instance == null) {
                    instance = new NewOBDManager();
                }
            }
        }
        return instance;
    }

    private NewOBDManager() {
    }

    private CarData carData;
    private DetectionListening listening;
    private Activity activity;

    public class ErrorCode {
        public final static int connectError = 257;
        public final static int startHot = 260;
        public final static int other = 261;
        public final static int NETError = 263;
        public final static int vinError = 262;
        public final static int paramsError = 264;
    }

    public void init(Context context) {
        this.mContext = context;
        // The hub binds with itself, and initStop unbinds through this field.
        if (context instanceof Activity) this.activity = (Activity) context;
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running. The
        // result arrives later, through mConnection.
        mContext.bindService(new Intent(mContext, OBDService.class), mConnection, 1);
    }


    /**
     * Kept for the service, which gets it on connecting if it is not connected yet.
     */
    public void setListener(OBDListener listener) {
        newListener = listener;
        if (msgService != null) {
            msgService.setListener(listener);
        }
    }

    public void unListener(OBDListener listener) {
        // Clears only when the caller's listener is the one registered, so a stale caller cannot
        // drop a newer listener.
        if (newListener == listener) {
            newListener = null;
            if (msgService != null) {
                msgService.setListener(null);
            }
        }
    }


    public boolean isInit() {
        if (msgService.getATDPN() == null) {
            return false;
        } else {
            return true;
        }
    }

    public void sendCommond(List<OBDResultBean> commond, boolean isSend) {
        if (msgService != null) {
            Log.e("CLJ", "do sendCommond  ");
            msgService.sendCommond(commond, isSend);
        }
    }

    public boolean isListenerRelease() {
        return this.listening == null;
    }

    /**
     * Like the guarded methods above, these three do nothing while the service is unbound.
     */
    public void initOBD() {
        Log.e("CLJ", "NewOBDManager initOBD  ");
        if (msgService != null) msgService.initOBDofflineNew(0);
    }

    public void stopNew() {
        if (msgService != null) msgService.unRigester();
    }

    public void unRegister() {
        if (msgService != null) msgService.unRigester();

    }

    public void initStop() {
        if (this.activity != null) {
            this.activity.unbindService(this.mConnection);
            // Android does not call onServiceDisconnected for an explicit unbind, so the service
            // reference is cleared here by hand.
            this.msgService = null;
            this.activity = null;
            this.listening = null;
        }
    }

}
