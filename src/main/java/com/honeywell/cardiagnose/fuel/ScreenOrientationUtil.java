package com.honeywell.cardiagnose.fuel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the screen with the phone: watches the device angle and asks the activity for portrait or
 * landscape when the phone is held the other way.
 */
public class ScreenOrientationUtil {
    private Activity mActivity;
    private OrientationEventListener mListener;
    private int mPhoneOrientation = -1;

    /**
     * Starts watching for the given activity; calling it again keeps watching. Only a turn of the
     * phone asks for a new orientation, so an orientation the activity set itself (full-screen
     * button, back) holds until the phone is turned.
     */
    public void start(Activity activity) {
        mActivity = activity;
        if (mListener == null) {
            mListener = new OrientationEventListener(activity.getApplicationContext()) {
                @Override
                public void onOrientationChanged(int angle) {
                    onAngle(angle);
                }
            };
        }
        mListener.enable();
    }

    /**
     * Angle in degrees clockwise from upright; ORIENTATION_UNKNOWN (flat phone) changes nothing.
     */
    void onAngle(int angle) {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN || mActivity == null) {
            return;
        }
        int orientation;
        if (angle > 315 || angle < 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (angle > 45 && angle < 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (angle > 225 && angle < 315) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation != mPhoneOrientation) {
            mPhoneOrientation = orientation;
            mActivity.setRequestedOrientation(orientation);
        }
    }
}
