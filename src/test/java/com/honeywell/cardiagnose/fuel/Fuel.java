package com.honeywell.cardiagnose.fuel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.fragment.NavgationFragment;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.robolectric.android.controller.ActivityController;

/** The fuel screen as a user reaches and reads it. */
public final class Fuel {

    private Fuel() {
    }

    /** Navigation tab -> fuel: the screen the hub starts. */
    public static ActivityController<FuelActivity> open(HomeActivity home) {
        Hub.openTab(home, 1);
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof NavgationFragment)) continue;
            RecyclerView items = tab.getView().findViewById(R.id.recyclerView);
            items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        return Screen.start(FuelActivity.class, next);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows readings of the car driving (a speed, in any unit). */
    public static void driving(Activity screen) {
        // A round's speed and engine speed both from the moving car (a round read as it drove off has one of them).
        Screen.waitFor("readings of the car moving", () -> Double.parseDouble(text(screen, R.id.speed_text)) > 0
                && text(screen, R.id.rev_text).matches("\\d+") && Integer.parseInt(text(screen, R.id.rev_text)) > 1500);
    }

    /** Swipes the mode bar until this mode is in its middle. */
    public static void chooseMode(FuelActivity screen, int position) {
        ScrollChooseView bar = screen.findViewById(R.id.hud_choose);
        int item = bar.getWidth() / 3;
        float x = bar.getWidth() - 1;
        float to = x - (position * item - bar.getScrollX());
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x + to) / 2, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
        Screen.settle();
    }
}
