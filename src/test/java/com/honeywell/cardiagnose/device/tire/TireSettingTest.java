package com.honeywell.cardiagnose.device.tire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.tire.weight.BubbleSeekBar;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A threshold and a unit set on the tire screen are what the hub's tire checks read for the current car. */
@RunWith(RobolectricTestRunner.class)
public class TireSettingTest {

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void thresholdAndUnitAreSavedForTheCurrentCar() {
        TirePreferenceUtil prefs = new TirePreferenceUtil(RuntimeEnvironment.getApplication());
        prefs.saveCurrentCar("car1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TireSetting.class)
                .putExtra("CAR_INFO", prefs.getCurrentCar());
        TireSetting screen = Screen.start(TireSetting.class, intent).visible().get();

        // Drag the front minimum to the left end of its track (1.5 bar) and lift the finger.
        BubbleSeekBar frontMin = screen.findViewById(R.id.front_tire_warning_min);
        long t = SystemClock.uptimeMillis();
        frontMin.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        frontMin.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 10, 0));
        ((RadioButton) screen.findViewById(R.id.setting_pressure_unit_psi)).performClick();

        assertEquals(1.5f, prefs.getTireSetting(prefs.getCurrentCar())[1], 0.001f);
        assertEquals(TirePreferenceUtil.UNIT_PSI, prefs.getTireUnit());
        // Opened again, the screen shows what was saved.
        TireSetting again = Screen.open(TireSetting.class, intent);
        assertEquals(1.5f, ((BubbleSeekBar) again.findViewById(R.id.front_tire_warning_min)).getProgressFloat(), 0.001f);
        assertTrue(((RadioButton) again.findViewById(R.id.setting_pressure_unit_psi)).isChecked());
    }
}
