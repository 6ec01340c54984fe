package com.honeywell.cardiagnose.fuel;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
     * button, back) holds until the phone is turned. Watching ends when that activity is destroyed.
     */
    public void start(Activity activity) {
        if (mActivity != activity) {
            releaseOnDestroy(activity);
        }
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

    private void releaseOnDestroy(final Activity activity) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                app.unregisterActivityLifecycleCallbacks(this);
                if (mActivity == activity) {
                    mListener.disable();
                    mActivity = null;
                }
            }
        });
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
