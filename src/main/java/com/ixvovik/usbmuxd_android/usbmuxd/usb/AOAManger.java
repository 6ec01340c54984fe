/*
 * Carries byte packets over an Android USB accessory link. The constructor wraps the caller's
 * callback inside the one it gives to USBConnStatusManager. On a connect event, openAccessory
 * opens the accessory's descriptor, builds input and output streams on it and sends a 12-byte
 * check header, and the caller hears of the connection only if that succeeds. A failed open and a
 * disconnect both run closeAccessory before the caller is notified. writeSync sends and flushes
 * the first 12 bytes of each buffer separately from the rest. openAccessory and closeAccessory
 * lock the instance, while readSync and writeSync use the volatile stream fields without a lock.
 */
package com.ixvovik.usbmuxd_android.usbmuxd.usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.lanrovio.lpcommon.ByteUtils;
import com.lanrovio.lpcommon.LPLog;
import com.lanrovio.lpcontract.ILPDataLink;
import com.lanrovio.lpcontract.IReadListener;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AOAManger implements ILPDataLink {
    /**
     * Volatile so that readSync and writeSync, which take no lock, see the values that
     * openAccessory and closeAccessory set under the instance lock.
     */
    private volatile ParcelFileDescriptor accessoryFd;
    private volatile FileInputStream accessoryInput;
    private volatile FileOutputStream accessoryOutput;
    /**
     * Reused by every readSync call, so one read returns at most 10240 bytes.
     */
    private byte[] readBuffer = new byte[10240];

    USBConnStatusManager connStatusManager;
    private UsbManager usbManager;

    public AOAManger(Context context, IUSBConnStatusChanged changed) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connStatusManager = new USBConnStatusManager(context, usbManager, new IUSBConnStatusChanged() {
            @Override
            public void onUSBConnect(UsbAccessory accessory) {
                if (openAccessory(accessory)) {
                    // Re-arms write-error logging, so the first failed write on this new
                    // connection is logged again.
                    writeErrorLogged = false;
                    if (changed != null) {
                        changed.onUSBConnect(accessory);
                    }
                } else {
                    LPLog.i("AOAManger", "openAccessory ### failed ###");
                    // Sends the failure through this same callback object, so the half-opened
                    // streams are closed and the status manager is reset before the caller is
                    // told.
                    onUSBConnectFailed(accessory);
                }
            }

            @Override
            public void onUSBConnectFailed(UsbAccessory accessory) {
                closeAccessory();
                connStatusManager.reset();

                if (changed != null) {
                    changed.onUSBConnectFailed(accessory);
                }
            }

            @Override
            public void onUSBDisconnect() {
                closeAccessory();
                if (changed != null) {
                    changed.onUSBDisconnect();
                }
            }
        });
    }

    public USBConnStatusManager getmUSBConnStatusManager() {
        return connStatusManager;
    }

    @Override
    public void openAsync() {
        connStatusManager.w();
    }

    final boolean openAccessory(UsbAccessory accessory) {
        LPLog.i("AOAManger", "openAccessory");
        // Releases any descriptor and streams left from an earlier connection before the fields
        // are reassigned.
        closeAccessory();

        synchronized (this) {
            accessoryFd = usbManager.openAccessory(accessory);
            if (accessoryFd != null) {
                FileDescriptor fd = accessoryFd.getFileDescriptor();
                accessoryInput = new FileInputStream(fd);
                accessoryOutput = new FileOutputStream(fd);

                // An invalid descriptor does not end the method early. The check header is still
                // written, and the result is true only when both tests pass.
                boolean fdValid = fd.valid();
                if (!fdValid) {
                    LPLog.i("AOAManger", "accessory open fail : fd.valid() == false");
                }
                // connection check: 12-byte header with command 1 and two zero params
                byte[] checkCommand = new byte[12];
                ByteBuffer checkBuffer = ByteBuffer.wrap(checkCommand);
                checkBuffer.putInt(1);
                checkBuffer.putInt(0);
                checkBuffer.putInt(0);
                // Passing len 12 sends just the header, with no payload.
                boolean checkConnectValid = writeSync(checkCommand, 12);
                if (!checkConnectValid) {
                    LPLog.i("AOAManger", "accessory open fail : checkConnect() == false");
                }

                if (fdValid && checkConnectValid) {
                    LPLog.i("AOAManger", "accessory opened");
                    return true;
                }
            } else {
                LPLog.i("AOAManger", "accessory open fail (mFileDescriptor is null)");
            }
        }
        LPLog.i("AOAManger", "openAccessory --- end");
        return false;
    }

    /**
     * Releases the descriptor and then each stream in turn. A null field is only logged, so
     * repeated calls are harmless. An IOException on one close is logged, and the remaining closes
     * still run.
     */
    final void closeAccessory() {
        LPLog.i("AOAManger", "closeAccessory");
        synchronized (this) {
            if (accessoryFd != null) {
                try {
                    synchronized(accessoryFd) {
                        accessoryFd.close();
                        accessoryFd = null;
                    }
                } catch (IOException e) {
                    LPLog.e("AOAManger", "close fd", e);
                }
            }
            else {
                LPLog.i("AOAManger", "closeAccessory end : fd = null");
            }

            if (accessoryInput != null) {
                try {
                    synchronized(accessoryInput) {
                        accessoryInput.close();
                        accessoryInput = null;
                    }
                } catch (IOException e) {
                    LPLog.e("AOAManger", "close mInputStream", e);
                }
            }
            else {
                LPLog.i("AOAManger", "closeAccessory end : mInputStream = null");
            }

            if (accessoryOutput != null) {
                try {
                    synchronized(accessoryOutput) {
                        accessoryOutput.close();
                        accessoryOutput = null;
                    }
                } catch (IOException e) {
                    LPLog.e("AOAManger", "close mOutputStream", e);
                }
            } else {
                LPLog.i("AOAManger", "closeAccessory end : mOutputStream = null");
            }
        }

        LPLog.i("AOAManger", "closeAccessory --- end");
    }

    @Override
    public void close() {
        try {
            // Sends three header-only packets with command type 4. Any exception is swallowed, so
            // the descriptor is still closed and the status manager reset when the link is already
            // down.
            sendCommand(null, 4);
            sendCommand(null, 4);
            sendCommand(null, 4);
        } catch (Exception e) {
        }
        closeAccessory();
        connStatusManager.reset();
    }

    private boolean sendCommand(final byte[] data, int type) {
        ByteBuffer writeBuffer = ByteBuffer.wrap(new byte[12]);
        //Header Command
        writeBuffer.putInt(type);
        //param0,param1
        writeBuffer.putInt(0);
        writeBuffer.putInt(0);

        // The header is joined in front of the payload, and the one-argument writeSync then uses
        // the combined length.
        return writeSync(ByteUtils.byteArrayAdd(writeBuffer.array(), data));
    }

    @Override
    public byte[] readSync() {
        if (accessoryInput != null) {
            try {
                LPLog.i("AOAManger", "read pending...... ");
                ByteBuffer byteBuffer = ByteBuffer.wrap(readBuffer);
                byteBuffer.clear();
                // Blocks until the accessory delivers data. End of stream (-1), an IOException and
                // a null stream all yield null.
                int len = accessoryInput.read(readBuffer);
                LPLog.i("AOAMangerusb read len = ", "" + len);
                if (len < 0) {
                    return null;
                }
                // Copies exactly len bytes, so the caller's array is not overwritten by the next
                // read. A read of 0 bytes gives an empty array.
                return Arrays.copyOf(readBuffer, len);
            } catch (IOException e) {
                LPLog.i("AOAManger", "readSync e: " + e.getMessage(), e);
            }
        }
        return null;
    }

    @Override
    public boolean writeSync(byte[] data) {
        return writeSync(data, data.length);
    }

    /**
     * Limits logging to the first IOException after each successful connect, which keeps a dead
     * link from flooding the log.
     */
    boolean writeErrorLogged = false;
    @Override
    public boolean writeSync(byte[] data, int len) {
        if (accessoryOutput != null) {
            try {

                // The 12-byte header goes out and is flushed on its own. For example, with len 20,
                // bytes 0–11 are written first and bytes 12–19 after.
                accessoryOutput.write(data, 0, 12);
                accessoryOutput.flush();

                if (len > 12) {
                    accessoryOutput.write(data, 12, len - 12);
                }
                accessoryOutput.flush();
                return true;
            } catch (IOException e) {
                if (!writeErrorLogged) {
                    LPLog.e("AOAManger", "writeSync\n" + e.getMessage(), e);
                }
                writeErrorLogged = true;
            }
        } else {
            LPLog.i("AOAManger", "mOutputStream is null !!! ");
        }
        return false;
    }

    @Override
    public boolean writeSync(byte[] data, int len, IReadListener listener) {
        return writeSync(data, len);
    }

    @Override
    public int linkId() {
        return 1;
    }
}
