/*
 * Thread that, once per intervalMs, pulls a Bitmap from the provider, converts it to bytes with
 * BmpUtils.getBufFromBmp, and passes the bytes and the bitmap to the send handler. It starts and
 * stops through LoopThread.
 */
package com.lanrovio.lpcommon;

import android.graphics.Bitmap;

public class TimerBitmapProducer extends LoopThread {
    static {
        TimerBitmapProducer.class.getSimpleName();
    }

    public interface IBmpProvider {
        Bitmap getBmp();
    }
    public interface IBmpSendHandler {
        boolean sendByChannel(byte[] buf, Bitmap bmp);
    }

    private final IBmpProvider bmpProvider;
    private final IBmpSendHandler bmpSendHandler;
    private final int intervalMs;

    public TimerBitmapProducer(IBmpProvider bmpProvider, IBmpSendHandler bmpSendHandler, int intervalMs) {
        this.bmpProvider = bmpProvider;
        this.bmpSendHandler = bmpSendHandler;
        this.intervalMs = intervalMs;
    }

    @Override
    public void loopRun() {
        long now = System.currentTimeMillis();
        Bitmap bmp = bmpProvider.getBmp();
        // A null bitmap or a null buffer skips sending but still waits out the rest of the
        // interval.
        if (bmp != null) {
            byte[] buf = BmpUtils.getBufFromBmp(bmp);
            if (buf != null) {
                bmpSendHandler.sendByChannel(buf, bmp);
            }
        }
        long delta = System.currentTimeMillis() - now;

        try {
            // With intervalMs 100, a 35 ms send sleeps 65 ms. The interrupt from stopRun ends the
            // sleep early so the loop can exit.
            if (delta < intervalMs) sleep(intervalMs - delta);
        } catch (InterruptedException ignored) {}
    }
}
