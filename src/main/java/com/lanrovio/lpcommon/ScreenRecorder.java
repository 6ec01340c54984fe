/*
 * Keeps one process-wide screen capture session. init creates a HandlerThread and its Handler,
 * start asks the user for MediaProjection permission through an Activity, and onActivityResult
 * stores the grant and calls setup. setup clears the old session and posts doSetup to the capture
 * thread. doSetup mirrors the default display into an ImageReader and runs a task every intervalMs
 * that turns each new frame into a Bitmap for the callback. setup, doSetup, cleanup and the
 * capture task all hold the instance monitor. stop, a refused request, or a callback returning
 * false tear the session down through cleanup.
 */
package com.lanrovio.lpcommon;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.Buffer;

@TargetApi(21)
public class ScreenRecorder {
    static final String TAG = ScreenRecorder.class.getSimpleName();

    public interface ICallback {
        boolean onGetScreen(Bitmap bmp);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    static class SingletonHolder {
        static final ScreenRecorder INSTANCE = new ScreenRecorder();
    }

    public static ScreenRecorder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 当前获取的屏幕帧间隔
    int intervalMs = 10;
    private Runnable captureTask;
    private HandlerThread captureThread;
    Handler captureHandler;

    private Context appContext;

    /**
     * Starts true, is set again by init, and is cleared by stop. With a stored grant, start
     * rebuilds the session only while this is true, unless forced.
     */
    private volatile boolean initialized = true;
    // 投屏服务
    private MediaProjectionManager projectionManager = null;
    // 屏幕录制
    private MediaProjection mediaProjection = null;
    // 用于接收每一帧图像
    ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    // 上次的图像
    Bitmap lastBitmap;
    /**
     * Guards replacing and recycling lastBitmap inside the capture task.
     */
    final Object bitmapLock = new Object(); // 操作bitmap的时候加锁

    // mediaProjection 需要的 resultCode, resultData
    private int resultCode = 0;
    private Intent resultData;
    /**
     * Set once a permission request is sent. A refused request leaves it true, so only start(act,
     * true) asks again until release clears it.
     */
    private volatile boolean started = false;

    /**
     * Read by the capture task on the capture thread. Returning false from onGetScreen ends
     * capture.
     */
    ICallback callback;

    private ScreenRecorder() {
    }

    /**
     * Starts the capture thread and captureHandler if none is running. release leaves
     * captureHandler null, so init must run again before start.
     */
    public void init(Context context, int intervalMs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LPLog.w(TAG, "init ignored: api level < " + Build.VERSION_CODES.LOLLIPOP);
            return;
        }

        LPLog.i(TAG, "init");
        if (context == null) {
            LPLog.w(TAG, "init failed: context = null");
            return;
        }
        this.intervalMs = intervalMs;
        appContext = context.getApplicationContext();
        initialized = true;

        if (projectionManager == null)
            projectionManager = (MediaProjectionManager) appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // The thread is created once and reused across start and stop cycles. Only release quits
        // it.
        if (captureThread == null) {
            captureThread = new HandlerThread("ScreenCaptureThread");
            captureThread.start();
            captureHandler = new Handler(captureThread.getLooper());
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * 在start之前，需要先init
     * @param act   Android activity 用于申请CAPTURE_SCREEN权限
     */
    public void start(Activity act) {
        start(act, false);
    }
    public void start(Activity act, boolean force) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LPLog.w(TAG, "start ignored: api level < " + Build.VERSION_CODES.LOLLIPOP);
            return;
        }

        LPLog.i(TAG, "start with: act = " + act);
        if (callback == null) LPLog.w(TAG, "callback == null!!!");

        // A grant is reused only while resultData is non-null. release nulls it, which forces a
        // new permission dialog.
        if ((resultCode != 0) && (resultData != null)) { // 已经获得投影权限
            if (force || initialized) {
                setup();
            }
            return;
        }
        // 获取当前屏幕权限
        if (!force && started) {
            LPLog.i(TAG, "start ignored: mbStarted = " + started);
            return;
        }
        started = true;
        // Request code 1 must match the check in onActivityResult.
        act.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }

    public void stop() {
        LPLog.i(TAG, "stop");
        // After this, start(act) with a stored grant does nothing. Capture resumes only after init
        // or start(act, true).
        initialized = false;
        cleanup();
    }


    /**
     * 通过Activity的onActivityResult处理投影权限请求
     * @param requestCode   对应前面申请的 requestCode
     * @param resultCode    resultCode
     * @param data          resultData
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LPLog.d(TAG, "onActivityResult with: requestCode = " + requestCode
                + ", resultCode = " + resultCode + ", data = " + data);
        // Any other request code, or a cancelled dialog, tears down the current session but keeps
        // an earlier stored grant.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.resultCode = resultCode;
            this.resultData = data;
            setup();
            return;
        }
        cleanup();
    }

    /**
     * 保存投影权限的 resultCode 和 resultData
     * @param out   out bundle
     */
    public void onSaveInstanceState(Bundle out) {
        LPLog.i(TAG, "onSaveInstanceState");
        if ((resultCode != 0) && (resultData != null)) {
            out.putInt("result_code", resultCode);
            out.putParcelable("result_data", resultData);
        }
    }

    /**
     * 移除回调，不再接收数据
     */
    public synchronized void removeCallbacks() {
        LPLog.i(TAG, "removeCallbacks");
        callback = null;
    }

    /**
     * 释放所有资源
     */
    public synchronized void release() {
        LPLog.i(TAG, "release");
        // cleanup runs first so pending capture messages are removed while the handler still
        // exists.
        cleanup();
        captureHandler = null;
        if (captureThread != null) {
            captureThread.quitSafely();
            captureThread = null;
        }

        callback = null;
        projectionManager = null;
        resultCode = -1;
        resultData = null;
        started = false;
    }

    // 在采集线程中执行创建流程
    private synchronized void setup() {
        // The old projection and queued tasks are removed on the caller's thread before the new
        // doSetup is queued.
        cleanup();

        captureHandler.post(new Runnable() {
            @Override
            public void run() {
                doSetup();
            }
        });
    }

    final synchronized void doSetup() {
        // mediaProjection is recreated from the stored grant when absent. A null result leaves
        // capture off without any error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || projectionManager == null) return;
        LPLog.i(TAG, "doSetup");

        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
            if (mediaProjection == null) return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        Display disp = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        disp.getMetrics(metrics);

        int scrOrt = Configuration.ORIENTATION_PORTRAIT;
        switch (disp.getRotation()) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270: scrOrt = Configuration.ORIENTATION_LANDSCAPE; break;
        }
        boolean bLandscape = scrOrt == Configuration.ORIENTATION_LANDSCAPE;
        int w, h;
        // Width and height swap at ROTATION_90 or ROTATION_270. For example, metrics of 1920x1080
        // at ROTATION_90 give a 1080x1920 reader and virtual display.
        if (bLandscape) { w = metrics.heightPixels; h = metrics.widthPixels; }
        else { w = metrics.widthPixels; h = metrics.heightPixels; }

        // 创建 ImageReader
        imageReader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 2);
        // The reader holds at most two frames at once, and the virtual display renders into its
        // surface at the screen's density.
        virtualDisplay = mediaProjection
                .createVirtualDisplay("ScreenCapture",
                        w, h, metrics.densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        imageReader.getSurface(), null, null);

        // 定时截取
        captureHandler.post(captureTask != null ? captureTask : (captureTask = new Runnable() {
            // The task is cached in captureTask so postDelayed can repost the same Runnable.
            // cleanup clears it together with every queued message, which ends the cycle.
            @Override
            public void run() {
                synchronized (ScreenRecorder.this) {
                    if (imageReader != null) {
                        // acquireNextImage returns null when no new frame has arrived yet. In that
                        // case the task just reschedules.
                        Image img = imageReader.acquireNextImage();
                        if (img != null) {
                            LPLog.i(TAG, "run capture");
                            // 记录是否继续
                            boolean bContinue = false;

                            int w = img.getWidth(), h = img.getHeight();
                            Image.Plane[] planes = img.getPlanes();

                            // 创建Bitmap
                            Buffer data = ((Buffer) planes[0].getBuffer()).rewind();
                            int pixStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // Rows may end in padding. With w 1080, pixStride 4 and rowStride
                            // 4352, rowPadding is 32 bytes, so the bitmap is 1088 pixels wide and
                            // its last 8 columns are padding.
                            int rowPadding = rowStride - pixStride * w;

                            Bitmap bmp = Bitmap.createBitmap(w + rowPadding / pixStride, h, Bitmap.Config.ARGB_8888);
                            bmp.copyPixelsFromBuffer(data);

                            // The callback runs on the capture thread while the instance monitor
                            // is held, so other synchronized calls wait for it.
                            if (callback != null) bContinue = callback.onGetScreen(bmp);

                            img.close();
                            // 释放上一张Bitmap
                            synchronized (bitmapLock) {
                                // The bitmap given to the callback is recycled when the next frame
                                // arrives or on cleanup, so a receiver must copy it to keep it.
                                if (lastBitmap != null && !lastBitmap.isRecycled()) lastBitmap.recycle();
                                lastBitmap = bmp;
                            }
                            if (!bContinue) {
                                // A false result, or no callback at all, stops capture here.
                                // cleanup also stops the projection, and the task is not reposted.
                                cleanup();
                                return;
                            }
                        }
                        captureHandler.postDelayed(this, intervalMs);
                    }
                }
            }
        }));
    }

    final synchronized void cleanup() {
        // Passing null removes every pending runnable and message, including the periodic capture
        // task.
        if (captureHandler != null) captureHandler.removeCallbacksAndMessages(null);
        captureTask = null;
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
            imageReader = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            // Once stopped, the projection must be fetched again from the stored grant by the next
            // doSetup.
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (lastBitmap != null && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
    }
}
