/*
 * Runs as a background Android service that scans for Bluetooth LE advertisements from
 * tire-pressure sensors and matches each sensor to one of four wheel positions configured for the
 * current car. It turns each matching advertisement into a TirePressure reading and posts it on
 * the default EventBus. onCreate prepares the adapter, a partial wake lock and a broadcast
 * receiver, and onStartCommand starts the scan. Results flow from scanCallback into parseTPMS,
 * which caches the latest reading per wheel in tempTire1 to tempTire4. sendTireInfo re-posts those
 * cached readings on request, and a failed scan is retried after five seconds through a timer
 * task.
 */
package com.honeywell.tire.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.honeywell.tire.bean.TireErrorEvent;
import com.honeywell.tire.bean.TirePressure;
import com.honeywell.tire.bean.TirePressurePaser;
import com.honeywell.tire.util.ByteUtils;
import com.honeywell.tire.util.TirePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The preference listener is registered in onCreate, but onSharedPreferenceChanged only logs the
 * key. parseTPMS instead rereads the configured sensor names on every scan result.
 */
public class TireScanService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {


    private static final int SCAN_TIMEOUT = 0;
    private BluetoothAdapter btAdapter;
    BluetoothManager bluetoothManager;
    private BluetoothLeScanner bleScanner;
    SimpleDateFormat simpleDateFormat;
    private TirePressure tireFL, tireFR, tireRL, tireRR;
    public TirePreferenceUtil mSharedPreferences;
    private String mCarName;
    private EventBus mEventBus;
    /**
     * The names start empty, so sendTireInfo's length check skips every wheel until parseTPMS or
     * updateDeviceName loads them from preferences.
     */
    private String mFlName = "", mFrName = "", mRlName = "", mRrName = "";
    /**
     * Each field holds the last accepted reading for the wheel at index 0 to 3 of the configured
     * device list, in the order mFlName, mFrName, mRlName, mRrName. CLEAR_ACTION sets them back to
     * null.
     */
    TirePressure tempTire1, tempTire2, tempTire3, tempTire4;
    /**
     * These actions are handled by LastReceiver. TIRE_ACTION makes sure a scan is running and
     * re-sends cached readings, STOP_ACTION stops the service, and CLEAR_ACTION drops cached
     * readings.
     */
    public final static String TIRE_ACTION = "com.honeywell.cardiagnose.tire.update";
    public final static String STOP_ACTION = "com.honeywell.cardiagnose.tire.stop";
    public final static String CLEAR_ACTION = "com.honeywell.cardiagnose.tire.clear";
    LastReceiver mReciver;
    public static final String TAG = "TireScanService";
    /**
     * Scheduling a rescan cancels this timer and creates a new one, because a cancelled
     * java.util.Timer refuses new tasks.
     */
    private Timer timer = new Timer();
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * 12 * 60 * 1000 = 720000 ms. A cached reading twelve minutes old or older is no longer
     * re-sent by sendTireInfo.
     */
    private long lastTimeVali = 12 * 60 * 1000;
    /**
     * ourBleScan sets this flag when it starts a scan, and onScanFailed clears it. TIRE_ACTION
     * starts a new scan only while the flag is false.
     */
    private boolean isScanning = false;
    private boolean forceStop = false;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "TireService onCreate ");
        // On API 26 and above the service moves to the foreground as soon as it is created, with
        // notification id 123456. onDestroy and STOP_ACTION remove it again.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(123456, new Notification());
        }
        // initBle must run before any scan, because ourBleScan and the receiver both use btAdapter
        // and bleScanner.
        initBle();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off, so scan callbacks keep
        // arriving. It is acquired without a timeout and held until onDestroy releases it.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TireScanService.class.getName());
        mWakeLock.acquire();
        mSharedPreferences = new TirePreferenceUtil(this);
        mSharedPreferences.setListener(this);
        mEventBus = EventBus.getDefault();
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        mReciver = new LastReceiver();
        // Adapter state changes are handled here as well, so scanning can stop when the radio
        // turns off and restart when it comes back on.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TIRE_ACTION);
        filter.addAction(STOP_ACTION);
        filter.addAction(CLEAR_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReciver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Loads the current car's four sensor names. The list must hold at least four entries, and
     * positions 0 to 3 map to the four wheel fields. parseTPMS performs the same lookup inline.
     */
    private void updateDeviceName() {
        mCarName = mSharedPreferences.getCurrentCar();
        ArrayList<String> devices = mSharedPreferences.getTireDevice(mCarName);
        mFlName = devices.get(0);
        mFrName = devices.get(1);
        mRlName = devices.get(2);
        mRrName = devices.get(3);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command launches another ourBleScan on a fresh thread. START_STICKY asks the
        // system to recreate the service if its process is killed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ourBleScan();
            }
        }).start();
        return START_STICKY;
    }

    /**
     * A wheel is re-sent only if its configured name is longer than one character and its cached
     * reading is younger than lastTimeVali. A reading stamped at time 0 is re-posted at 600000 ms
     * but not at 720000 ms, because the comparison is strictly less-than.
     */
    public void sendTireInfo() {
        if (mFlName.length() > 1) {
            if (tempTire1 != null && (System.currentTimeMillis() - tempTire1.getTime()) < lastTimeVali) {
                mEventBus.post(tempTire1);
            }
        }
        if (mFrName.length() > 1) {
            if (tempTire2 != null && (System.currentTimeMillis() - tempTire2.getTime()) < lastTimeVali) {
                mEventBus.post(tempTire2);
            }
        }
        if (mRlName.length() > 1) {
            if (tempTire3 != null && (System.currentTimeMillis() - tempTire3.getTime()) < lastTimeVali) {
                mEventBus.post(tempTire3);
            }
        }
        if (mRrName.length() > 1) {
            if (tempTire4 != null && (System.currentTimeMillis() - tempTire4.getTime()) < lastTimeVali) {
                mEventBus.post(tempTire4);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "TireService onDestroy ");
        // Teardown cancels any pending rescan and stops the scan before unregistering the receiver
        // and releasing the wake lock. This way no callback restarts scanning while the service
        // goes away.
        if (timer != null) {
            timer.cancel();
        }
        if (bleScanner != null)
            bleScanner.stopScan(scanCallback);
        if (mReciver != null)
            unregisterReceiver(mReciver);
        stopForeground(true);
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        mEventBus.unregister(this);
        super.onDestroy();

    }

    /**
     * Gets the adapter and LE scanner, then asks the system to turn Bluetooth on if it is off. The
     * boolean from isBluetoothValid is not used here.
     */
    public void initBle() {
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        btAdapter = bluetoothManager.getAdapter();
        bleScanner = btAdapter.getBluetoothLeScanner();
        //检测是否支持扫描功能
        isBluetoothValid();
        //判断是否开启蓝牙
        enableBluetooth();
    }


    // 系统扫描功能
    private void ourBleScan() {
        Log.e(TAG, "TireService startBleScan ");
        // When the adapter is off this returns without setting isScanning. The STATE_ON branch of
        // LastReceiver starts the scan once the radio is up.
        if (!btAdapter.isEnabled()) {
            return;
        }
        isScanning = true;
        List<ScanFilter> filters;
        filters = new ArrayList<ScanFilter>();
        // Only advertisements that carry this service UUID reach scanCallback.
        ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("0000fbb0-0000-1000-8000-00805f9b34fb")).build();
        filters.add(scanFilter);
        // Low-latency mode scans continuously, so sensor broadcasts are picked up quickly at the
        // cost of more power.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        bleScanner.startScan(filters, settings, scanCallback);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.e(TAG, "onSharedPreferenceChanged " + key);
    }

    /**
     * Returns false when the device lacks the BLE feature or has no adapter. Otherwise, on API 23
     * and above, it fills in bleScanner if it is still null, then returns true.
     */
    public boolean isBluetoothValid() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        if (btAdapter == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bleScanner == null)
                bleScanner = btAdapter.getBluetoothLeScanner();
        }
        return true;
    }

    private boolean isBluetoothOpen() {
        return btAdapter.isEnabled();
    }

    //开启Android蓝牙功能
    private void enableBluetooth() {

        // enable() only requests the change. The outcome arrives later as ACTION_STATE_CHANGED,
        // which LastReceiver handles.
        if (!btAdapter.isEnabled()) {
            btAdapter.enable();
        }
    }

    /**
     * 10    BluetoothAdapter.STATE_OFF         手机蓝牙关闭STATE_OFF
     * 11    BluetoothAdapter.STATE_TURNING_ON  手机蓝牙正在开启STATE_TURNING_ON
     * 12    BluetoothAdapter.STATE_ON          手机蓝牙开启STATE_ON
     * 13    BluetoothAdapter.STATE_TURNING_OFF 手机蓝牙正在关闭STATE_TURNING_OFF
     */
    public class LastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "TireService receiver broadcast " + intent.getAction());
            // TIRE_ACTION starts a scan if none is running and logs the milliseconds since the
            // stored last tire time for the current car. It then re-posts any fresh cached
            // readings.
            if (intent.getAction().equals(TIRE_ACTION)) {
                if (!isScanning) {
                    //开启
                    ourBleScan();
                }
                Log.e(TAG, "TireService receiver broadcast  time" + (new Date().getTime() - mSharedPreferences.getLastTireTime(mCarName)));
                sendTireInfo();
            } else if (intent.getAction().equals(STOP_ACTION)) {
                // stopSelf leads to onDestroy, which stops the scan, unregisters this receiver and
                // releases the wake lock.
                forceStop = true;
                if (Build.VERSION.SDK_INT >= 26) {
                    stopForeground(true);
                }
                stopSelf();
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "STATE_OFF 手机蓝牙关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // The scan is stopped while the radio is shutting down. The scanner is
                        // fetched again and checked for null before use.
                        bleScanner = btAdapter.getBluetoothLeScanner();
                        if (bleScanner != null)
                            bleScanner.stopScan(scanCallback);
                        Log.d(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "STATE_ON 手机蓝牙开启");
                        // Once the radio is on, the scanner is fetched again and scanning
                        // restarts.
                        bleScanner = btAdapter.getBluetoothLeScanner();
                        ourBleScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                }
            } else if (intent.getAction().equals(CLEAR_ACTION)) {
                // After clearing, sendTireInfo has nothing to re-post until parseTPMS accepts new
                // advertisements.
                tempTire1 = null;
                tempTire2 = null;
                tempTire3 = null;
                tempTire4 = null;
            }
        }
    }

    /**
     * This callback follows the same naming rules as scanCallback but works from raw advertisement
     * bytes and RSSI.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            String name = bluetoothDevice.getName();
            if (name == null || name.length() == 0) {
                if (isDataVailed(bytes)) {
                    Log.e(TAG, "name unknown " + getDeviceName(bytes));

                    parseTPMS(getDeviceName(bytes), bytes, i);
                }
            } else {

                if (isDeviceVailed(name)) {
                    // Keeps only the last six characters, so "TPMS_A1B2C3" becomes "A1B2C3" before
                    // it is compared with the configured names.
                    name = name.substring(name.length() - 6, name.length());
                    parseTPMS(name, bytes, i);
                }
            }
        }
    };

    ScanCallback scanCallback = new ScanCallback() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // A device with no name is identified from its advertisement bytes, once isDataVailed
            // accepts them. A named device must pass isDeviceVailed and is trimmed to its last six
            // characters.
            String name = result.getDevice().getName();
            if (name == null || name.length() == 0) {
                if (isDataVailed(result.getScanRecord().getBytes())) {
                    Log.e(TAG, "name unknown " + getDeviceName(result.getScanRecord().getBytes()));

                    parseTPMS(getDeviceName(result.getScanRecord().getBytes()), result.getScanRecord().getBytes(), result.getRssi());
                }
            } else {
                if (isDeviceVailed(name)) {
                    name = name.substring(name.length() - 6, name.length());

                    parseTPMS(name, result.getScanRecord().getBytes(), result.getRssi());
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.i(TAG, "onBatchScanResults ");
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "onScanFailed code " + errorCode);
            // After a registration failure the code tries BLESupport.releaseAllScanClient. Either
            // way it stops the scan, replaces the timer and schedules a rescan in 5000 ms.
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                if (BLESupport.releaseAllScanClient()) {
                    // then re try to scan
                    Log.e(TAG, "releaseAllScanClient success ");
                } else {
                    isScanning = false;
                }
                bleScanner.stopScan(scanCallback);
                timer.cancel();
                timer = new Timer();

                timer.schedule(new RescanTimerTask(), 5L * 1000);
            } else if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
                bleScanner.stopScan(scanCallback);
                timer.cancel();
                timer = new Timer();
                timer.schedule(new RescanTimerTask(), 5L * 1000);
            } else {
                //restart
                bleScanner.stopScan(scanCallback);
                isScanning = false;
                timer.cancel();
                timer = new Timer();
                timer.schedule(new RescanTimerTask(), 5L * 1000);
            }
            // The flag is cleared in every branch, so a TIRE_ACTION broadcast may start a scan
            // before the scheduled rescan fires.
            isScanning = false;
        }
    };

    /**
     * Runs on the timer's own thread and calls ourBleScan directly.
     */
    class RescanTimerTask extends TimerTask {
        @Override
        public void run() {
            ourBleScan();
        }
    }

    /**
     * 判断蓝牙扫描出来是否有效
     * @param device
     * @return
     */
    public boolean isDeviceVailed(String device) {
        if (device == null)
            return false;
        if (device.length() == 0)
            return false;
        // A name must have a known prefix and more than eight characters. "TPMS12345" (nine
        // characters) passes, while "TPMS1234" fails.
        if (device.startsWith("TPMS") && device.length() > 8)
            return true;
        if (device.startsWith("HOTP") && device.length() > 8)
            return true;
        return false;
    }

    /**
     * Readings for the same wheel that arrive within 100 ms of the cached one are dropped without
     * being posted.
     */
    private long intervalTime = 100; //last timer Interval in millis seconds

    /**
     * Matches the name case-insensitively against the four configured names in order, and the
     * first match decides the wheel index 0 to 3. A name that matches none leaves sensorFind null,
     * so nothing is posted.
     */
    public void parseTPMS(String device, byte[] scanRecord, int rssi) {
        String name = device;
        Log.i(TAG, "TireService find TPMS " + name + " rssi " + rssi);
        TirePressure sensorFind = null;

        // Preferences are reread for every advertisement, so a change of car or sensor names
        // applies from the next result.
        mCarName = mSharedPreferences.getCurrentCar();
        ArrayList<String> devices = mSharedPreferences.getTireDevice(mCarName);
        mFlName = devices.get(0);
        mFrName = devices.get(1);
        mRlName = devices.get(2);
        mRrName = devices.get(3);
        if (name.equalsIgnoreCase(mFlName)) {
            TireErrorEvent event = new TireErrorEvent(0);
            // A record shorter than 62 bytes is not parsed. Instead a TireErrorEvent for this
            // wheel index is posted with error code 0.
            if (scanRecord.length == 0 || scanRecord.length < 62) {
                event.setErrorCode(0);
                mEventBus.post(event);
                return;
            }
            sensorFind = TirePressurePaser.PaserData(scanRecord);
            sensorFind.setTime(System.currentTimeMillis());
            sensorFind.setType(0);
            // Throttle example: if the cached reading was stamped at 1000 ms, a new one at 1050 ms
            // is dropped because 50 < 100. One at 1100 ms is accepted.
            if (tempTire1 != null) {
                if ((System.currentTimeMillis() - tempTire1.getTime()) < intervalTime)
                    return;
            }
            tempTire1 = sensorFind;
            Log.e(TAG, sensorFind.toString());
        } else if (name.equalsIgnoreCase(mFrName)) {
            TireErrorEvent event = new TireErrorEvent(1);
            if (scanRecord.length == 0 || scanRecord.length < 62) {
                event.setErrorCode(0);
                mEventBus.post(event);
                return;
            }
            sensorFind = TirePressurePaser.PaserData(scanRecord);
            sensorFind.setTime(System.currentTimeMillis());
            sensorFind.setType(1);
            if (tempTire2 != null) {
                if ((System.currentTimeMillis() - tempTire2.getTime()) < intervalTime)
                    return;
            }
            tempTire2 = sensorFind;
            Log.e(TAG, sensorFind.toString());
        } else if (name.equalsIgnoreCase(mRlName)) {
            TireErrorEvent event = new TireErrorEvent(2);
            if (scanRecord.length == 0 || scanRecord.length < 62) {
                event.setErrorCode(0);
                mEventBus.post(event);
                return;
            }
            sensorFind = TirePressurePaser.PaserData(scanRecord);
            sensorFind.setTime(System.currentTimeMillis());
            sensorFind.setType(2);
            if (tempTire3 != null) {
                if ((System.currentTimeMillis() - tempTire3.getTime()) < intervalTime)
                    return;
            }
            tempTire3 = sensorFind;
            Log.e(TAG, sensorFind.toString());
        } else if (name.equalsIgnoreCase(mRrName)) {
            TireErrorEvent event = new TireErrorEvent(3);
            if (scanRecord.length == 0 || scanRecord.length < 62) {
                event.setErrorCode(0);
                mEventBus.post(event);
                return;
            }
            sensorFind = TirePressurePaser.PaserData(scanRecord);
            sensorFind.setTime(System.currentTimeMillis());
            sensorFind.setType(3);
            if (tempTire4 != null) {
                if ((System.currentTimeMillis() - tempTire4.getTime()) < intervalTime)
                    return;
            }
            tempTire4 = sensorFind;
            Log.e(TAG, sensorFind.toString());
        }
        if (sensorFind == null)
            return;
        sensorFind.isError();
        // Only readings that passed the length and throttle checks reach subscribers. An error
        // event for a short record has already returned above.
        mEventBus.post(sensorFind);

    }

    /**
     * add devices Filter
     *
     * @param scanRecord
     * @return
     */
    public boolean isDataVailed(byte[] scanRecord) {
        // Two bytes are read from offset 9 and one from offset 7. A record is accepted only when
        // it is at least 62 bytes long and the bytes at offsets 9 and 10 hex-encode to the text
        // "0001".
        byte[] data = new byte[2];
        byte[] pro = new byte[1];
        System.arraycopy(scanRecord, 9, data, 0, 2);
        System.arraycopy(scanRecord, 7, pro, 0, 1);
        // scanRecord raw data must be at least 62 bytes
        if (scanRecord.length >= 62) {
            String raw = ByteUtils.bytesToHex(data);
            if (raw.equals("0001")) {

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * get device name from raw data
     *
     * @param scanRecord
     * @return
     */
    public String getDeviceName(byte[] scanRecord) {
        byte[] data = new byte[3];
        // Hex-encodes the three bytes at offsets 14 to 16. At two hex digits per byte this gives
        // six characters, the same length as the suffix kept for named devices, so both paths
        // compare against the configured names in the same form.
        System.arraycopy(scanRecord, 14, data, 0, 3);
        String raw = ByteUtils.bytesToHex(data);
        return raw;
    }

}
