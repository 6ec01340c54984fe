/*
 * Drives the tire dashboard in the default (oversea) variant, with four simulated sensors and a
 * backend. The first case binds all four by scan, checks that the codes are stored as T1 to T4,
 * shows live readings on the front-right view, unbinds that wheel and binds it again by typed
 * code. The second case seeds the bindings, changes units and the front minimum on the settings
 * screen, and checks the dashboard after a pause and resume. Restoring the defaults then brings
 * back bar, Celsius and a front minimum of 1.9.
 */
package com.honeywell.cardiagnose.device.tire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.tire.weight.BubbleSeekBar;
import com.honeywell.cardiagnose.device.tire.weight.TireView;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Backend;
import host.TireSensors;

/** Oversea: the tire dashboard binds the car's sensors, shows them live, unbinds them; its settings. */
@RunWith(RobolectricTestRunner.class)
public class TireActivityTest {

    private Backend backend;
    /**
     * Indexes 0 to 3 map to T1 to T4 on the backend; index 1 is the front-right wheel.
     */
    private final TireSensors sensors = new TireSensors(false, "3A0F21", "3A0F22", "3A0F23", "3A0F24");

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() throws Exception {
        sensors.stop();
        Screen.close();
        backend.stop();
    }

    @Test
    public void bindAllByScanShowLiveThenUnbindAndBindOneByCode() throws Exception {
        TireActivity tire = TireScreens.dashboard(Hub.logIn(backend)).get();
        Screen.click(tire, R.id.left_up_tire);
        // Choice 0 in the bind dialog binds every wheel from a single scan of all four codes.
        TireScreens.choose(0);
        TireScreens.scan(tire, sensors.allCodes());
        assertEquals(tire.getString(R.string.bind_success_all), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            // The backend keys each binding as T plus the wheel number, starting at 1.
            assertEquals(sensors.code(i), Backend.str(TireScreens.bound(backend, Hub.PHONE), "T" + (i + 1)));
            assertTrue(tire.mTireViews[i].isBindState());
        }

        // Only sensor 1 is started, so only the front-right view receives readings.
        sensors.set(1, 2.2, 40, 30, true).start();
        TireView fr = tire.findViewById(R.id.right_up_tire);
        Screen.waitFor("the front-right reading", () -> Math.abs(fr.getTire() - 2.2f) < 0.001f);
        assertEquals(tire.getString(R.string.tire_lou_text), ((TextView) tire.findViewById(R.id.right_tire_up_text)).getText());
        // A reading of 2.30 bar shows "2.3" with a small "0", not cut down to 2.2.
        sensors.set(1, 2.3, 40, 30, true);
        Screen.waitFor("the front-right reading of 2.3", () -> Math.abs(fr.getTire() - 2.3f) < 0.001f);
        // formatValue shows one decimal and formatValue2 two, so 2.30 shows as "2.3" plus a small
        // "0".
        assertEquals("2.3", fr.formatValue(fr.getTire()));
        assertEquals("2.30", fr.formatValue2(fr.getTire()));
        // The OBD label follows the adapter's link a second after a Bluetooth link comes or goes.
        tire.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")));
        // Idles the one second the OBD label waits before it follows the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The expected text depends on whether the SPP service reports a link, since no adapter is
        // simulated here.
        assertEquals(tire.getString(SppService.getInstance().isIsConnecting() ? R.string.obd_connect : R.string.obd_bind),
                ((TextView) tire.findViewById(R.id.obd_bind)).getText().toString());

        Screen.click(tire, R.id.right_up_tire);
        // Confirming the dialog removes T2 on the backend and clears the view's bound state.
        TireScreens.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(fr.isBindState());
        assertFalse(TireScreens.bound(backend, Hub.PHONE).has("T2"));

        Screen.click(tire, R.id.right_up_tire);
        TireScreens.choose(2);
        // The code is typed in lower case and stored in upper case as 3A0F22.
        TireScreens.enter("3a0f22");
        assertTrue(fr.isBindState());
        assertEquals("3A0F22", Backend.str(TireScreens.bound(backend, Hub.PHONE), "T2"));
    }

    @Test
    public void settingsChangeTheDashboardsUnitsAndRestoreTheDefaults() throws Exception {
        // Seeds all four bindings on the backend before login, so the dashboard opens with them
        // bound.
        for (int i = 0; i < 4; i++) TireScreens.bound(backend, Hub.PHONE).addProperty("T" + (i + 1), sensors.code(i));
        ActivityController<TireActivity> dashboard = TireScreens.dashboard(Hub.logIn(backend));
        TireActivity tire = dashboard.get();
        sensors.set(0, 2.0, 25, 90, false).start();
        Screen.waitFor("the front-left reading", () -> tire.mTireViews[0].getTire() == 2.0f);
        TextView temperature = tire.findViewById(R.id.left_up_temp_text);
        // Celsius is the default unit, shown with the degree-Celsius sign.
        assertEquals("25\u2103", temperature.getText().toString());

        Screen.click(tire, R.id.tal_icon_two);
        TireSetting setting = Screen.open(TireSetting.class, shadowOf(tire).getNextStartedActivity());
        ((RadioButton) setting.findViewById(R.id.setting_pressure_unit_psi)).performClick();
        ((RadioButton) setting.findViewById(R.id.setting_tempture_unit_f)).performClick();
        // The front minimum dragged to the left end of its track (1.5 bar).
        BubbleSeekBar frontMin = setting.findViewById(R.id.front_tire_warning_min);
        long t = SystemClock.uptimeMillis();
        // A press and release at x = 0 put the front minimum at the left end of its track, 1.5
        // bar, stored at index 1 of the tire settings.
        frontMin.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        frontMin.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals(1.5f, new TirePreferenceUtil(tire).getTireSetting(Hub.PHONE)[1], 0.001f);
        setting.finish();
        // The dashboard applies the new units only when it resumes.
        dashboard.pause().resume();
        // 25 °C becomes 25 × 9 / 5 + 32 = 77 °F.
        assertEquals("77F", temperature.getText().toString());

        Screen.click(tire, R.id.tal_icon_two);
        setting = Screen.open(TireSetting.class, shadowOf(tire).getNextStartedActivity());
        assertTrue(((RadioButton) setting.findViewById(R.id.setting_tempture_unit_f)).isChecked());
        Screen.click(setting, R.id.restore);
        // Restore puts the front minimum back to 1.9 and the units back to bar and Celsius.
        assertEquals(1.9f, new TirePreferenceUtil(tire).getTireSetting(Hub.PHONE)[1], 0.001f);
        assertTrue(((RadioButton) setting.findViewById(R.id.setting_pressure_unit_bar)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.setting_tempture_unit_c)).isChecked());
        setting.finish();
        dashboard.pause().resume();
        assertEquals("25\u2103", temperature.getText().toString());
    }
}
