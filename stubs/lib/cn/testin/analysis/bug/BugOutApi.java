// Stand-in for Testin BugOut (cn.testin.analysis.bug.BugOutApi): crash/usage reporting to a remote service, which this build does not have; the calls do nothing.
package cn.testin.analysis.bug;

import android.app.Activity;
import android.view.MotionEvent;

public class BugOutApi {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
