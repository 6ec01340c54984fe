/*
 * Buckets the raw sensor angle from OrientationEventListener into one of four ActivityInfo screen
 * orientations and forwards only changes to the callback. The caller must enable the listener
 * before any angles arrive.
 */
package com.lanrovio.lpcommon;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class LPOrientationEventListener extends OrientationEventListener {

    public interface ICallback {
        void onOrientationChanged(int orientation);
    }

    private final ICallback callback;

    public LPOrientationEventListener(Context context, ICallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Starts at -1, which equals none of the four orientation constants, so the first valid angle
     * always reaches the callback.
     */
    private int lastOrientation = -1;

    @Override
    public void onOrientationChanged(int orientation) {
        // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat, and it is dropped rather
        // than mapped.
        if (orientation == -1) return;

        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Angles 0–45 and above 315 stay portrait. For example, 90 falls in 46–135 and becomes
        // reverse landscape, 180 becomes reverse portrait, and 270 becomes landscape.
        if (!((orientation >= 0) && (orientation <= 45)) && (orientation <= 315)) {
            if ((orientation > 45) && (orientation <= 135))
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            else if ((orientation > 135) && (orientation <= 225))
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else if ((orientation > 225))
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        if (newOrientation == lastOrientation) return;
        lastOrientation = newOrientation;

        callback.onOrientationChanged(lastOrientation);
    }
}
