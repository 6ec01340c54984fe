/*
 * Keeps one process-wide MediaProjection session for taking single screenshots on demand. init
 * fetches the projection service, start requests permission through an Activity, and
 * onActivityResult stores the grant and calls setup. setup mirrors the default display into an
 * ImageReader synchronously on the calling thread. getBitmap then turns the newest frame into a
 * Bitmap. reset rebuilds a live session, and stop or release tear it down.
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.Buffer;

@TargetApi(21)
public class ShotOne {
    private static final String TAG = ShotOne.class.getSimpleName();
    static class SingletonHolder {
        static final ShotOne INSTANCE = new ShotOne();
    }

    public static ShotOne getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Context appContext;

    // 投屏服务
    private MediaProjectionManager projectionManager = null;
    // 屏幕录制
    private MediaProjection mediaProjection = null;
    // 用于接收每一帧图像
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    // 上次的图像
    private Bitmap lastBitmap;
    private final Object bitmapLock = new Object();

    // mediaProjection 需要的 resultCode, resultData
    private int resultCode = 0;
    private Intent resultData;
    /**
     * Set when a permission request is sent and cleared only by release. A refused request
     * therefore blocks start(act) until it is forced.
     */
    private volatile boolean started = false;

    private ShotOne() {
    }

    public void init(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LPLog.w(TAG, "init ignored: api level < " + Build.VERSION_CODES.LOLLIPOP);
            return;
        }

        LPLog.i(TAG, "init");
        if (context == null) {
            LPLog.w(TAG, "init failed: context = null");
            return;
        }
        appContext = context.getApplicationContext();

        if (projectionManager == null)
            projectionManager = (MediaProjectionManager) appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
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
        // With a stored grant, only start(act, true) rebuilds the session. start(act) returns
        // without any effect.
        if ((resultCode != 0) && (resultData != null)) { // 已经获得投影权限
            if (force) {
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
        act.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }

    // 重置投影
    public synchronized void reset() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // Only a live session is rebuilt. After stop nulls mediaProjection, reset does nothing and
        // start(act, true) is needed instead.
        if (mediaProjection == null) {
            LPLog.i(TAG, "reset ignore (mMediaProjection == null)");
            return;
        }
        if (resultCode == 0 || resultData == null) {
            LPLog.i(TAG, "reset ignore (mResultCode == 0)");
            return;
        }
        LPLog.i(TAG, "reset");
        setup();
    }

    public void stop() {
        LPLog.i(TAG, "stop");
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
        // Request code 1 pairs with startActivityForResult in start. A refused request clears the
        // session but keeps an earlier grant.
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
     *
     * @param out out bundle
     */
    public void onSaveInstanceState(Bundle out) {
        LPLog.i(TAG, "onSaveInstanceState");
        if ((resultCode != 0) && (resultData != null)) {
            out.putInt("result_code", resultCode);
            out.putParcelable("result_data", resultData);
        }
    }

    /**
     * 释放所有资源
     */
    public synchronized void release() {
        LPLog.i(TAG, "release");
        cleanup();
        projectionManager = null;
        // resultData becomes null, so the grant check in start fails and permission is asked
        // again.
        resultCode = -1;
        resultData = null;
        started = false;
    }

    // 创建投影和 ImageReader
    private synchronized void setup() {
        // Runs on the caller's thread, so the virtual display exists as soon as onActivityResult
        // or reset returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || projectionManager == null) return;
        LPLog.i(TAG, "setup");

        // The old reader, display and projection are released first, so a repeated setup replaces
        // them instead of leaking them.
        cleanup();

        mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        if (mediaProjection == null) return;

        DisplayMetrics metrics = new DisplayMetrics();
        Display disp = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        disp.getMetrics(metrics);

        int scrOrt = Configuration.ORIENTATION_PORTRAIT;
        switch (disp.getRotation()) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270: scrOrt = Configuration.ORIENTATION_LANDSCAPE; break;
        }
        int w, h;
        // Width and height swap at 90 or 270 degrees. For example, metrics of 2400x1080 at
        // ROTATION_270 give a 1080x2400 reader.
        if (scrOrt == Configuration.ORIENTATION_LANDSCAPE) { w = metrics.heightPixels; h = metrics.widthPixels; }
        else { w = metrics.widthPixels; h = metrics.heightPixels; }

        // 创建 ImageReader
        imageReader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection
                .createVirtualDisplay("ScreenCapture",
                        w, h, metrics.densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        imageReader.getSurface(), null, null);
    }

    private synchronized void cleanup() {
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
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (lastBitmap != null && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
    }

    public synchronized Bitmap getBitmap() {
        if (imageReader != null) {
            // acquireLatestImage discards older queued frames. It returns null when no frame is
            // ready, for example right after setup, and then this method returns null.
            Image img = imageReader.acquireLatestImage();
            if (img != null) {
                int w = img.getWidth(), h = img.getHeight();
                Image.Plane[] planes = img.getPlanes();

                // 创建Bitmap
                Buffer data = ((Buffer) planes[0].getBuffer()).rewind();
                int pixStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // rowPadding is the byte gap at the end of each row. Dividing it by pixStride
                // widens the bitmap so copyPixelsFromBuffer consumes whole rows: 16 bytes at
                // stride 4 adds 4 columns.
                int rowPadding = rowStride - pixStride * w;

                Bitmap bmp = Bitmap.createBitmap(w + rowPadding / pixStride, h, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(data);

                img.close();
                // 释放上一张Bitmap
                if (lastBitmap != null && !lastBitmap.isRecycled()) lastBitmap.recycle();
                lastBitmap = bmp;
                return bmp;
            }
        }

        return null;
    }
}
