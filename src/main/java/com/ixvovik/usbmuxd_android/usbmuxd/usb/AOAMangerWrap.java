/*
 * Wraps AOAManger with connection state and a reply-reading thread. The state moves from NIL to
 * START when openAsync is called and to CONNECTED on a connect event, and resetConnection returns
 * it to NIL. A connect event starts a ReceiverThread that sleeps on mReadLocker. A writeSync call
 * that carries a listener arms it through mReadReady and mReadListener, the thread reads a reply
 * and hands it to that listener, and the thread then waits again. readSync is not supported, so
 * replies arrive only through listeners.
 */
package com.ixvovik.usbmuxd_android.usbmuxd.usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;

import com.lanrovio.lpcommon.LPLog;
import com.lanrovio.lpcommon.LoopThread;
import com.lanrovio.lpcontract.IConnectCallback;
import com.lanrovio.lpcontract.ILPDataLink;
import com.lanrovio.lpcontract.IReadListener;

public class AOAMangerWrap implements ILPDataLink {

    /**
     * Volatile because USB callbacks and callers of openAsync and close may run on different
     * threads.
     */
    volatile State mState = State.NIL;
    final IConnectCallback mConnectCallback;
    final AOAManger mAOAManger;
    final Object mReadLocker = new Object();
    volatile ReceiverThread mReceiverThread;
    volatile IReadListener mReadListener;
    volatile boolean mReadReady = false;


    public AOAMangerWrap(Context context, IConnectCallback callback) {
        mConnectCallback = callback;
        mAOAManger = new AOAManger(context, new IUSBConnStatusChanged() {
            @Override
            public void onUSBConnect(UsbAccessory accessory){
                LPLog.i("AOAMangerWrap", "onUSBConnect");
                // The receiver is started before the state becomes CONNECTED and before the
                // callback, so a write made from onConnected can already arm a read.
                mReceiverThread = new ReceiverThread();
                mReceiverThread.start();
                mState = State.CONNECTED;
                if (callback != null) {
                    callback.onConnected();
                }
            }

            @Override
            public void onUSBConnectFailed(UsbAccessory accessory) {
                LPLog.i("AOAMangerWrap", "connect state ### onUSBConnectFailed ###");
                resetConnection();
                if (callback != null) {
                    callback.onConnectError(1, "onUSBConnectFailed");
                }
            }

            @Override
            public void onUSBDisconnect() {
                LPLog.i("AOAMangerWrap", "connect state ### onUSBDisconnect ###");
                resetConnection();
                if (callback != null) {
                    callback.onClosed();
                }
            }
        });
    }

    public AOAManger getAOAManger() {
        return mAOAManger;
    }


    @Override
    public void openAsync() {
        LPLog.i("AOAMangerWrap", "openAsync");
        // Only an idle wrapper starts a connect. Calls made while START or CONNECTED are ignored
        // until resetConnection sets NIL again.
        if (mState != State.NIL) {
            LPLog.i("AOAMangerWrap", "openAsync ignore mState = " + mState);
            return;
        }

        mState = State.START;
        LPLog.i("AOAMangerWrap", "begin a new start!");
        mAOAManger.openAsync();
    }

    @Override
    public void close() {
        resetConnection();
    }

    @Override
    public byte[] readSync() {
        throw new AssertionError("readSync is not supported");
    }

    @Override
    public boolean writeSync(byte[] data) {
        return mAOAManger.writeSync(data);
    }

    @Override
    public boolean writeSync(byte[] data, int len) {
        return mAOAManger.writeSync(data, len);
    }

    @Override
    public boolean writeSync(byte[] data, int len, IReadListener readListener) {
        LPLog.i("AOAMangerWrap", "writeSync with: data = " + data + ", len = " + len + ", readListener = " + readListener);
        // A listener is armed only while a receiver thread exists. Otherwise the data is still
        // written, but no reply is delivered.
        if (readListener != null && mReceiverThread != null) {
            synchronized (mReadLocker) {
                // The flag and listener are set under the same lock the receiver waits on, and
                // notifyAll wakes it to read.
                mReadReady = true;
                mReadListener = readListener;
                try {
                    LPLog.i("AOAMangerWrap", "writeSync notifyAll");
                    mReadLocker.notifyAll();
                } catch (Exception e) {
                    LPLog.e("AOAMangerWrap", "sendCmd: \n" + e.toString(), e);
                    readListener.onError(1, "");
                }
            }
        }
        // A null data array writes nothing and returns true, which lets a caller arm a read on its
        // own.
        if (data != null) {
            return mAOAManger.writeSync(data, len);
        } else {
            return true;
        }
    }

    @Override
    public int linkId() {
        return mAOAManger.linkId();
    }

    enum State {
        NIL,
        START,
        CONNECTED,
    }

    final void resetConnection() {
        // The receiver is stopped first. Its reference is then null, so writeSync no longer arms
        // reads while the link is closing.
        stopReceiver();
        mAOAManger.close();
        mState = State.NIL;
    }

    private void stopReceiver() {
        if (mReceiverThread != null) {
            mReceiverThread.stopRun();
            mReceiverThread = null;
        }
    }


    class ReceiverThread extends LoopThread {
        @Override
        public void beforeLoop() {
            LPLog.i("ReceiverThread", "accessory opened" + " init read");

        }

        @Override
        public void loopRun() {
            try {
                byte[] baseMessage;

                // 阻塞线程 等待接口write 数据后触发读
                synchronized (mReadLocker) {
                    // The loop re-checks the flag after every wakeup. The flag stays set until a
                    // reply has been read for a listener.
                    while (!mReadReady) {
                        mReadLocker.wait();
                    }

                    LPLog.i("ReceiverThread", "ready to read 1 ...");
                }
                // This first read's bytes are what the listener receives. The second read's result
                // is dropped.
                baseMessage = mAOAManger.readSync();
                LPLog.i("ReceiverThread", "ready to read 2 ...");
                mAOAManger.readSync();
                // 返回 message 数据
                if (mReadListener != null) {
                    LPLog.i("ReceiverThread", "finish to read 1 ...");
                    // Clearing the flag makes the next pass wait for the next armed write. It is
                    // cleared before onRead, so a write armed from onRead or meanwhile stays armed.
                    mReadReady = false;
                    mReadListener.onRead(baseMessage);
                }
                LPLog.i("ReceiverThread", "finish to read 2 ...");
                return;
            } catch (Exception e) {
                LPLog.i("ReceiverThread", "ReceiverThread: \n" + e.toString());
                // After an exception, the loop ends only once the quit flag is set; otherwise the
                // next pass waits again.
                if (isQuitFlag()) {
                    LPLog.i("ReceiverThread", "isQuitFlag() = " + isQuitFlag());
                    stopRun();
                }
            }
        }

        @Override
        public void afterLoop() {
            LPLog.i("ReceiverThread", "afterLoop");
            // Clears the shared flag so that a receiver started on a later connection waits for a
            // freshly armed write.
            mReadReady = false;
        }
    }
}
