/*
 * Checks that a horizontal drag on ScrollChooseView snaps to the nearest item and reports that
 * item to the scroll-end listener. A one-slot array records the reported position, since the
 * lambda cannot assign a local, and -1 means no report. The drag goes from x 250 to 90, 160 px
 * left in all. The test expects the view to settle at 200, the multiple of the 100 px item width
 * nearest to 160, which is item 2.
 */
package com.honeywell.cardiagnose.fuel;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollChooseViewTest {

    /** A drag ends on the item nearest the middle, and that position is reported. */
    @Test
    public void dragSettlesOnNearestItem() {
        ScrollChooseView view = new ScrollChooseView(RuntimeEnvironment.getApplication());
        view.setTitles(new String[]{"simple", "full", "pro", "speed"});
        int[] chosen = {-1};
        view.setOnScrollEndListener(position -> chosen[0] = position);
        view.layout(0, 0, 300, 100); // three items of 100 px

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 170, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 90, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 50, 0));

        assertEquals(2, chosen[0]);
        assertEquals(200, view.getScrollX());
    }
}
