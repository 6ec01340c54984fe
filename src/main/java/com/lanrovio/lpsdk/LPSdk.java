package com.lanrovio.lpsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.ixvovik.usbmuxd_android.usbmuxd.usb.AOAMangerWrap;
import com.lanrovio.lpcommon.ByteUtils;
import com.lanrovio.lpcommon.LPLog;
import com.lanrovio.lpcommon.TimerBitmapProducer;
import com.lanrovio.lpcontract.IConnectCallback;
import com.lanrovio.lpcontract.ILPDataLink;
import com.lanrovio.lpcontract.IReadListener;
import com.lanrovio.lpsdkapi.ILPCmdCallback;
import com.lanrovio.lpsdkapi.ILPConnectCallback;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Projects a view onto the HUD screen over the USB accessory link (AOAMangerWrap). init opens the
 * link and, while no HUD is attached or after it goes away, tries again every RETRY_MS. Link
 * events reach the app's ILPConnectCallbacks on the main thread. Once connected, setBmpSource
 * sends the source's frames and getResolutioin asks the HUD screen for its resolution.
 *
 * <pre>
 * Every write: 12-byte header (int command, int param0, int param1, big-endian), then the payload.
 *   1 check       sent by AOAManger when the link opens
 *   2 frame       param0 width, param1 height; payload one JPEG (quality 100)
 *   3 resolution  no payload; the HUD answers with two transfers: the text "WIDTHxHEIGHT", then an
 *                 end transfer (AOAMangerWrap reads two transfers per reply and passes on the first)
 *   4 close       sent by AOAManger (three times) when the link closes
 * </pre>
 */
public class LPSdk {
    private static final String TAG = "LPSdk";

    public static final int CMD_FRAME = 2;
    public static final int CMD_RESOLUTION = 3;
    static final int FRAME_INTERVAL_MS = 100;
    static final int RETRY_MS = 3000;

    private static LPSdk instance;

    /** The link, its callbacks and the worker belong to the last init. */
    private ILPDataLink link;
    private Collection<ILPConnectCallback> callbacks = Collections.emptyList();
    /** Opens the link and runs commands, off the main thread. */
    private ScheduledExecutorService worker;
    private volatile boolean connected = false;
    private TimerBitmapProducer producer;
    /** Header and payload of one write must not mix with another thread's write. */
    private final Object writeLock = new Object();

    public static synchronized LPSdk getInstance() {
        if (instance == null) {
            instance = new LPSdk();
        }
        return instance;
    }

    /**
     * Opens the HUD link. callbacks is the app's live set of listeners, read at every event. A
     * second init drops the link of the first.
     */
    public synchronized void init(Context context, Collection<ILPConnectCallback> callbacks) {
        release();
        this.callbacks = callbacks;
        final ScheduledExecutorService w = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "LPSdk");
                t.setDaemon(true);
                return t;
            }
        });
        worker = w;
        link = new AOAMangerWrap(context.getApplicationContext(), new IConnectCallback() {
            @Override
            public void onConnected() {
                if (w != worker)
                    return;
                connected = true;
                final int linkId = link.linkId();
                LPLog.i(TAG, "onConnected linkId = " + linkId);
                report(new Event() {
                    @Override
                    public void on(ILPConnectCallback cb) {
                        cb.onConnected(linkId);
                    }
                });
            }

            @Override
            public void onConnectError(final int code, final String msg) {
                if (w != worker)
                    return;
                lost();
                report(new Event() {
                    @Override
                    public void on(ILPConnectCallback cb) {
                        cb.onConnectError(code, msg);
                    }
                });
                open(w, RETRY_MS);
            }

            @Override
            public void onClosed() {
                if (w != worker)
                    return;
                lost();
                report(new Event() {
                    @Override
                    public void on(ILPConnectCallback cb) {
                        cb.onClosed();
                    }
                });
                open(w, RETRY_MS);
            }
        });
        open(w, 0);
    }

    /**
     * Tells a listener added while the link is up that it is connected, as the listeners present
     * when it connected were told.
     */
    public synchronized void tellConnected(final ILPConnectCallback callback) {
        if (!connected)
            return;
        final int linkId = link.linkId();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConnected(linkId);
            }
        });
    }

    /**
     * Sends the source's frames to the HUD until the link closes or another source is set. Does
     * nothing while the link is not connected.
     */
    public synchronized void setBmpSource(TimerBitmapProducer.IBmpProvider source) {
        stopProducer();
        if (!connected || source == null)
            return;
        producer = new TimerBitmapProducer(source, new TimerBitmapProducer.IBmpSendHandler() {
            @Override
            public boolean sendByChannel(byte[] buf, Bitmap bmp) {
                return write(CMD_FRAME, bmp.getWidth(), bmp.getHeight(), buf, null);
            }
        }, FRAME_INTERVAL_MS);
        producer.start();
    }

    /**
     * Asks the HUD screen for its resolution; the reply (text "WIDTHxHEIGHT") or the error comes
     * to callback on the main thread.
     */
    public synchronized void getResolutioin(final ILPCmdCallback callback) {
        if (!connected || worker == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(1, "not connected");
                }
            });
            return;
        }
        try {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    boolean written = write(CMD_RESOLUTION, 0, 0, null, new IReadListener() {
                        @Override
                        public void onRead(final byte[] data) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (data != null)
                                        callback.onResponse(data);
                                    else
                                        callback.onError(3, "no reply");
                                }
                            });
                        }

                        @Override
                        public void onError(final int code, final String msg) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(code, msg);
                                }
                            });
                        }
                    });
                    if (!written) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(2, "write failed");
                            }
                        });
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            callback.onError(1, "not connected");
        }
    }

    private boolean write(int cmd, int param0, int param1, byte[] payload, IReadListener listener) {
        ByteBuffer header = ByteBuffer.allocate(12);
        header.putInt(cmd);
        header.putInt(param0);
        header.putInt(param1);
        byte[] data = ByteUtils.byteArrayAdd(header.array(), payload);
        ILPDataLink current = link;
        if (current == null)
            return false;
        synchronized (writeLock) {
            return current.writeSync(data, data.length, listener);
        }
    }

    private void open(final ScheduledExecutorService w, long delayMs) {
        try {
            w.schedule(new Runnable() {
                @Override
                public void run() {
                    if (w != worker)
                        return;
                    report(new Event() {
                        @Override
                        public void on(ILPConnectCallback cb) {
                            cb.onStart();
                        }
                    });
                    link.openAsync();
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ignored) {
            // released meanwhile
        }
    }

    private synchronized void lost() {
        connected = false;
        stopProducer();
    }

    private void stopProducer() {
        if (producer != null) {
            producer.stopRun();
            producer = null;
        }
    }

    private void release() {
        lost();
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
        if (link != null) {
            link.close();
            link = null;
        }
    }

    private interface Event {
        void on(ILPConnectCallback cb);
    }

    private void report(final Event event) {
        final Collection<ILPConnectCallback> targets = callbacks;
        post(new Runnable() {
            @Override
            public void run() {
                for (ILPConnectCallback cb : targets) {
                    event.on(cb);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
