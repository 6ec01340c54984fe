package com.lanrovio.lpsdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanrovio.lpcommon.BmpUtils;
import com.lanrovio.lpcommon.LPLog;
import com.lanrovio.lpcommon.TimerBitmapProducer;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A view as the frame source for the HUD screen. The view is drawn on the main thread; a caller
 * on another thread (the frame producer) waits up to CAPTURE_TIMEOUT_MS and gets null if the main
 * thread did not get to it.
 */
public class ViewCapture implements TimerBitmapProducer.IBmpProvider {
    static final long CAPTURE_TIMEOUT_MS = 1000;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewCapture(View view) {
        this.view = view;
    }

    @Override
    public Bitmap getBmp() {
        if (Looper.myLooper() == Looper.getMainLooper())
            return capture();
        FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return capture();
            }
        });
        mainHandler.post(task);
        try {
            return task.get(CAPTURE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(false);
            return null;
        }
    }

    private Bitmap capture() {
        try {
            // A view that has not been laid out is measured at its natural size, as BmpUtils does.
            if (view.getWidth() > 0)
                return BmpUtils.loadBitmapFromView(view);
            return BmpUtils.loadBitmapFromView2(view);
        } catch (Exception e) {
            LPLog.i("ViewCapture", "capture " + e.getMessage(), e);
            return null;
        }
    }
}
