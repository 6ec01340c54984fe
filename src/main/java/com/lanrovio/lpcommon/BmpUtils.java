/*
 * Bitmap helpers for rendering a View into a Bitmap, fitting a Bitmap into a fixed size with
 * centred margins, cropping, and encoding to JPEG bytes. loadMiniBitmapFromView picks a rendering
 * path by whether the view already has a width, then passes the result to scaleBmp. The remaining
 * methods stand alone.
 */
package com.lanrovio.lpcommon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BmpUtils {

    /**
     * 将bmp转换为字节数组
     */
    public static byte[] getBufFromBmp(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100, so any alpha is lost. An exception is printed and
            // the method falls through to return null.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Bitmap loadMiniBitmapFromView(View view, int w, int h) {
        try {
            // A width of 0 or less means the view has no laid-out size, so it is measured at its
            // natural size instead. Either result is then fitted into w by h. Any exception,
            // including one from a null view, is logged and gives null.
            if (view.getWidth() <= 0) {
                return scaleBmp(loadBitmapFromView2(view), w, h);
            } else {
                return scaleBmp(loadBitmapFromView(view), w, h);
            }
        } catch (Exception e) {
            LPLog.i("BmpUtils", "loadMiniBitmapFromView "+e.getMessage(),e);
            return null;
        }
    }

    /**
     * 将View构建成Bitmap
     * 需要view的宽高已经固定
     * @param view view
     * @return Bitmap bmp
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Uses the view's current size as it is. A zero width or height makes createBitmap throw,
        // which is the case loadMiniBitmapFromView sends to loadBitmapFromView2.
        Bitmap bp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        view.draw(canvas);
        return bp;
    }

    /**
     * 将View构建成Bitmap
     * 不需要view的宽高已经固定
     * @param view view
     * @return Bitmap bmp
     */
    public static Bitmap loadBitmapFromView2(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs with size 0 let the view report its natural size, and layout at 0,0
        // applies that size even when no parent has laid it out.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        // The bitmap is taken from the drawing cache while it is still enabled, before the next
        // line turns the cache off.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 将View构建成Bitmap
     * 不需要view的宽高已经固定
     * @param view view
     * @return Bitmap bmp
     */
    public static Bitmap loadBitmapFromView3(View view) {
        // Uses the same measure and layout as loadBitmapFromView2, but draws straight onto an
        // ARGB_8888 canvas instead of going through the drawing cache.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //利用bitmap生成画布
        Bitmap viewBmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //利用canvas将view中的内容画在画布上
        Canvas canvas = new Canvas(viewBmp);
        //把view中的内容绘制在画布上
        view.draw(canvas);
        return viewBmp;
    }

    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @param newW   新的宽度
     * @param newH   新的高度
     * @return 新的bitmap
     */
    public static Bitmap scaleBmp(Bitmap origin, int newW, int newH) {
        int oriW = origin.getWidth();
        int oriH = origin.getHeight();

        // The original is returned untouched only when its size already matches and its config is
        // ARGB_8888; otherwise it is redrawn into a new bitmap.
        if (oriH != newH || oriW != newW || origin.getConfig() != Bitmap.Config.ARGB_8888) {
            Matrix matrix = new Matrix();
            float scaleW = (float) newW / (float) oriW;
            float scaleH = (float) newH / (float) oriH;
            // The smaller factor fits the whole image inside the target and keeps its aspect
            // ratio, and the leftover space is split evenly as margins. For 200x100 into 100x100:
            // scaleW is 0.5, scaleH is 1.0 and scale is 0.5, giving 100x50 shifted by (0, 25).
            float scale = scaleW > scaleH ? scaleH : scaleW;
            matrix.postScale(scale, scale, 0, 0);
            matrix.postTranslate((newW - scale * oriW) / 2, (newH - scale * oriH) / 2);

            Bitmap newBmp = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBmp);
            // Clearing leaves the margins fully transparent.
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(origin, matrix, null);
            return newBmp;
        }
        return origin;
    }

    /**
     * 对bitmap进行剪裁
     */
    public static Bitmap cropBmp(Bitmap origin, int startX, int startY, int newW, int newH) {
        if (null == origin || origin.isRecycled()) {
            return null;
        }
        Bitmap newBmp;
        int oriW = origin.getWidth();
        int oriH = origin.getHeight();

        // Out-of-range requests don't throw: the original bitmap is returned and a warning is
        // logged. On a 100x100 bitmap, start (10,10) with size 90x90 crops, while size 91x90
        // returns the original.
        if (startX <= oriW && startY <= oriH) {
            if (startX + newW <= oriW && startY + newH <= oriH) {
                newBmp = Bitmap.createBitmap(origin, startX, startY, newW, newH);
            } else {
                newBmp = origin;
                LPLog.w("BmpUtils", "cropBmp with: srcW = " + oriW + ", srcH = " + oriH + "\n topX = " + startX + ", topY = " + startY + ", destW = " + newW + ", destH = " + newH + "\n topX + destW > srcW || topY + destH > srcH");
            }
        } else {
            newBmp = origin;
            LPLog.w("BmpUtils", "cropBmp with: srcW = " + oriW + ", srcH = " + oriH + "\n topX = " + startX + ", topY = " + startY + ", destW = " + newW + ", destH = " + newH + "\n topX>srcH || topY>srcH");
        }

        return newBmp;
    }
}
