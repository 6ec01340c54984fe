/*
 * Controls a Bluetooth LE air purifier through one shared instance. connectDevice connects by
 * name, then binds a write channel, and once that bind succeeds it binds a read channel whose
 * replies are parsed and forwarded to the single registered AirCleanUpdateListener. The connected
 * DeviceMirror is the shared state: speed and query writes go out only while it is non-null, and
 * it is cleared on connect failure, on disconnect and by disConnected. After connecting,
 * getDeviceInfo sends three staggered queries, and the demo mode methods share one Timer that
 * schedules timed speed changes.
 */
package com.honeywell.cardiagnose.device.air;

import android.content.Context;
import android.util.Log;

import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.tire.util.ByteUtils;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AirCleanManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static AirCleanManager instance;
    private Context mContext;
    AirCleanUpdateListener mListener;
    public static final String TAG = "AirCleanManager";
    /**
     * The write and read channel bindings below both use this service and characteristic pair.
     */
    UUID serviceUUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID characteristicUUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");

    /**
     * Set on connect success and set to null on failure or disconnect, so whether it is null is
     * the connection state that isConnected reports.
     */
    private DeviceMirror mDeviceMirror;

    private AirCleanManager(Context c) {
        this.mContext = c;
    }

    /**
     * The Context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static AirCleanManager getInstance(Context c) {
        if (instance == null) {
            synchronized (TireDBManager.class) {
                if (instance == null) {
                    instance = new AirCleanManager(c);
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is held, so a new call replaces the previous one. After unRigesterListener
     * sets it to null, every callback below skips notification.
     */
    public void setListener(AirCleanUpdateListener listener) {
        this.mListener = listener;
    }

    public void unRigesterListener() {
        this.mListener = null;
    }

    public void connectDevice(String deviceName) {
        ViseBle.getInstance().connectByName(deviceName, new IConnectCallback() {
            @Override
            public void onConnectSuccess(DeviceMirror deviceMirror) {
                Log.e(TAG, "onConnectSuccess");
                // Stored before getDeviceInfo runs, because its timer tasks read this field. The
                // listener hears onConnect only after the channel bind and the queries have been
                // started.
                mDeviceMirror = deviceMirror;
                registerWriteChannel(mDeviceMirror);
                getDeviceInfo();
                if (mListener != null) {
                    mListener.onConnect();
                }
            }

            @Override
            public void onConnectFailure(BleException exception) {
                // A failed connect reaches the listener as onDisconnect; no separate failure
                // callback is used.
                if (mListener != null) {
                    mListener.onDisconnect();
                }
                mDeviceMirror = null;
                Log.e(TAG, "onConnectFailure");
            }

            @Override
            public void onDisconnect(boolean isActive) {
                Log.e(TAG, "onConnectSuccess isActive" + isActive);
                mDeviceMirror = null;

                if (mListener != null) {
                    mListener.onDisconnect();
                }
            }
        });
    }

    /**
     * Each speed method writes one fixed frame from AirCleanCommond and does nothing when no
     * device is connected.
     */
    public void setSpeed3() {
        if (mDeviceMirror != null) {
            mDeviceMirror.writeData(AirCleanCommond.SET_SPEED_3);
        }
    }

    public void setSpeed2() {
        if (mDeviceMirror != null) {
            mDeviceMirror.writeData(AirCleanCommond.SET_SPEED_2);
        }
    }

    public void setSpeedOnOff() {
        if (mDeviceMirror != null) {
            mDeviceMirror.writeData(AirCleanCommond.OPEN_OFF);
        }
    }

    public void ONOFF() {

    }

    public void setSpeed1() {
        if (mDeviceMirror != null) {
            mDeviceMirror.writeData(AirCleanCommond.SET_SPEED_1);
        }
    }

    public void setSpeedAuto() {
        if (mDeviceMirror != null) {
            mDeviceMirror.writeData(AirCleanCommond.SET_SPEED_AUTO);
        }
    }

    /**
     * Setting the mirror to null here makes isConnected false at once. It also makes pending query
     * and demo tasks skip their writes, whatever callbacks follow.
     */
    public void disConnected() {
        ViseBle.getInstance().disconnect();
        mDeviceMirror = null;
    }

    public boolean isConnected() {
        if (mDeviceMirror != null) {
            return true;
        }

        return false;
    }

    /**
     * Schedules loss, speed and air queries on one Timer at 200, 600 and 1000 ms after the call.
     * Their replies come back through the read channel that readData binds.
     */
    public void getDeviceInfo() {
        Log.e(TAG, "getDeviceInfo");
        Timer t = new Timer();

//查询耗损
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                // Read the field once, so a disconnect on another thread between the null check
                // and the write cannot null it in between.
                DeviceMirror mirror = mDeviceMirror;
                if (mirror != null) {
                    mirror.writeData(AirCleanCommond.QUERY_LOSS);
                }
            }
        }, 200);

//查询档位
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                DeviceMirror mirror = mDeviceMirror;
                if (mirror != null) {
                    mirror.writeData(AirCleanCommond.QUERY_SPEED);
                }
            }
        }, 600);

//查询空气
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                DeviceMirror mirror = mDeviceMirror;
                if (mirror != null) {
                    mirror.writeData(AirCleanCommond.QUERY_AIR);
                }
                // The last task cancels the Timer, which ends its background thread after all
                // three queries have been written.
                t.cancel();
            }
        }, 1000);
    }


    public void writeData(byte[] data) {
    }


    /**
     * Binds a write-type channel. Only when this bind succeeds is the read side set up through
     * readData, so a failed bind leaves the device with no read channel.
     */
    public void registerWriteChannel(DeviceMirror deviceMirror) {
        BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_WRITE)
                .setServiceUUID(serviceUUID)
                .setCharacteristicUUID(characteristicUUID)
                .builder();
        deviceMirror.bindChannel(new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                Log.e(TAG, "registerWriteChannel onSuccess" + ByteUtils.bytesToHex(data));
                readData(deviceMirror);
            }

            @Override
            public void onFailure(BleException exception) {

            }
        }, bluetoothGattChannel);
    }

    /**
     * Binds a read channel whose success callback parses each received frame, then requests a read
     * once that handler is in place.
     */
    public void readData(DeviceMirror deviceMirror) {
        BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_READ)
                .setServiceUUID(serviceUUID)
                .setCharacteristicUUID(characteristicUUID)
                .builder();
        deviceMirror.bindChannel(new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                Log.e(TAG, "readData onSuccess" + ByteUtils.bytesToHex(data));
                // A frame has at least 9 bytes; byte 1 is the command code
                if (data.length < 9) {
                    return;
                }

                String receive_content = ByteUtils.bytesToHex(data);
                AirCleanUpdateListener listener = mListener;
                // data[1] is a signed byte, so codes of 0x80 or above become negative and match no
                // case. Any code not listed is ignored.
                int command = data[1];
                switch (command) {
                    case 0x26:
                        Log.e(TAG, "0x26 ");
                        int pmLevel = ByteUtils.byteToInt(data[3]);
                        // With two hex characters per byte, index 13 is the low digit of data[6].
                        // It is parsed as a decimal digit, so a digit from A to F there makes
                        // parseInt throw NumberFormatException.
                        int airLevel = Integer.parseInt(receive_content.substring(13, 14));
                        Log.e(TAG, "airlevel " + airLevel + " pmLevel " + pmLevel);
                        if (listener != null) {
                            listener.onAirInfoUpdate(new AirInfo(pmLevel, airLevel));
                        }
                        return;
                    case 0x06:
                        // Index 7 is the low hex digit of data[3]; for example, data[3] = 0x02
                        // gives level 2.
                        int currentlevel = Integer.parseInt(receive_content.substring(7, 8));
                        Log.e(TAG, "currentlevel " + currentlevel);
                        if (listener != null) {
                            listener.onQuerySpeed(currentlevel);
                        }
                        return;
                    case 0x07:
                        // data[2] and data[3] are padded with two zero bytes to form a four-byte
                        // input, and the result is the count the log labels as minutes.
                        double par = ByteUtils.bytesToInt2(new byte[]{0x00, 0x00, data[2], data[3]}, 0);
                        Log.e(TAG, "耗损时间 " + par + "分钟");
                        // Percent left of a 300-unit life after dividing by 60. For example, par =
                        // 3600 gives 60, so (300 - 60) / 300 * 100 = 80. A count above 18000 gives
                        // a negative result, and the int cast drops the fraction.
                        double q2 = (300.0 - par / 60.0) / 300.0 * 100.0;
                        Log.e(TAG, "耗损时间 " + q2 + "%");
                        if (listener != null) {
                            listener.onLossUpdate((int) q2);
                        }
                        return;
                }

            }

            @Override
            public void onFailure(BleException exception) {
            }
        }, bluetoothGattChannel);
        deviceMirror.readData();
    }

    /**
     * One minute in milliseconds, the unit for every demo schedule. It is public and not final, so
     * changing it affects only schedules made afterwards.
     */
    public long minutes = 1000 * 60;
    /**
     * Shared by the three demo methods. Each one cancels the previous Timer first, which drops its
     * pending steps, so only the latest demo keeps running.
     */
    Timer modeTimeTask;

    // 打开空气净化器，1 分钟后进入 2 档，再过 1 分钟后进入自动模式
    public void setModeDemo() {
        if (modeTimeTask != null) {
            modeTimeTask.cancel();
        }
        setSpeed3();

        modeTimeTask = new Timer();

        // Fires at 60000 ms; the auto task below fires at 120000 ms, both counted from this call.
        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeed2();
            }
        }, minutes);

        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeedAuto();
            }
        }, 2 * minutes);

    }

    //  “观影”模式：打开空气净化器，25 分钟后，进入 2 档强力净化，然后再过 25 分钟后进入自动模式
    public void setSmothDemo() {
        if (modeTimeTask != null) {
            modeTimeTask.cancel();
        }
        setSpeed3();

        modeTimeTask = new Timer();

        // Delays are counted from the call: 25 and 50 minutes, that is 1500000 and 3000000 ms.
        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeed2();
            }
        }, minutes * 25);

        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeedAuto();
            }
        }, 25 * 2 * minutes);

    }

    //    “家人”模式：打开空气净化器，5 分钟后进入 1 档，30 分钟后进入 2 档，20 分钟后再次设为 2 档
    public void setFamilyDemo() {
        if (modeTimeTask != null) {
            modeTimeTask.cancel();
        }
        setSpeed3();

        modeTimeTask = new Timer();

        // Delays add up from the call: speed 1 at 5 minutes, speed 2 at 35 minutes and speed 2
        // again at 55 minutes.
        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeed1();
            }
        }, minutes * 5);

        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeed2();
            }
        }, (5 + 30) * minutes);

        modeTimeTask.schedule(new TimerTask() {

            @Override
            public void run() {
                setSpeed2();
            }
        }, (5 + 30 + 20) * minutes);
    }

}
