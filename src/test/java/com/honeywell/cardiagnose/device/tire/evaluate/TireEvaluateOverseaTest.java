/*
 * Runs the oversea variant's wear evaluation against a Backend started for each test, with
 * TireSensors feeding readings that TireDBManager stores per wheel. The first test binds three
 * wheels on the server, enters the tire age once, then ages the backend's records to check wear
 * growth and each row's warning. The second opens one wheel's charts and its leak history, then
 * clears that history. Wear is read back from the backend through TireScreens, with Hub.PHONE as
 * the car key.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import static com.honeywell.cardiagnose.device.tire.TireScreens.row;
import static com.honeywell.cardiagnose.device.tire.TireScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.device.tire.TireScreens;
import com.honeywell.cardiagnose.device.tire.hostory.TireBlowHistory;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.DecimalFormat;

import host.Backend;
import host.TireSensors;

/** Oversea: the wear evaluation asks the tire age once, then shows each wheel's state and wear. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TireEvaluateOverseaTest {

    private Backend backend;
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
    public void firstUseAsksTheAgeThenWearGrowsByTheDay() throws Exception {
        // Only three of the four wheels get a code, which is why row 3 later reads "Sensor not
        // bound".
        for (int i = 0; i < 3; i++) TireScreens.bound(backend, Hub.PHONE).addProperty("T" + (i + 1), sensors.code(i));
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        // Wheel 0 reads 1.6 bar and wheel 2 reads 2.4; wheel 1 reads 1.2, has a fourth value of 10
        // instead of 90 and has the true flag. These settings drive the low, too-low and normal
        // rows checked below.
        sensors.set(0, 1.6, 25, 90, false).set(1, 1.2, 25, 10, true).set(2, 2.4, 25, 90, false).start();
        TireDBManager db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        Screen.waitFor("five readings a wheel", () -> db.queryTireData("0").size() >= 5
                && db.queryTireData("1").size() >= 5 && db.queryTireData("2").size() >= 5);
        sensors.stop();

        Screen.click(hub.get(), R.id.tire_loss_view);
        Intent next = shadowOf(hub.get()).getNextStartedActivity();
        TireEvaluateOverseaActivity screen = Screen.open(TireEvaluateOverseaActivity.class, next);
        // An age of 2 in the first-use dialog; each bound wheel's stored wear is then expected
        // between 38 and 39 percent.
        TireScreens.enter("2");
        TireScreens.calculated();
        for (int i = 0; i < 3; i++) {
            float loss = TireScreens.loss(backend, Hub.PHONE, i);
            assertTrue("wheel " + i + ": " + loss, loss >= 38 && loss < 39);
        }

        // Three days later the wear has grown by 0.046 a day on a wheel without errors.
        TireScreens.age(backend, Hub.PHONE, 3);
        float before = TireScreens.loss(backend, Hub.PHONE, 2);
        // Reopened with the same intent, the screen asks for no age, so the spinner comes at once.
        screen = Screen.open(TireEvaluateOverseaActivity.class, next);
        TireScreens.calculated();
        // Three error-free days: a wear of 38.50 becomes 38.638, which the ##0.00 pattern shows as
        // "38.64%".
        float after = before + (0.046f + 0.046f + 0.046f);
        assertEquals(after, TireScreens.loss(backend, Hub.PHONE, 2), 0f);
        View rl = row(screen, 2);
        assertEquals(new DecimalFormat("##0.00").format(after) + "%", text(rl, R.id.wastage_tv));
        assertEquals("Normal", text(rl, R.id.evaluate_tv));
        assertEquals("Sensor not bound", text(row(screen, 3), R.id.evaluate_tv));
        // The red warnings explain themselves.
        assertEquals("Pressure low", text(row(screen, 0), R.id.evaluate_tv));
        assertEquals("Pressure low", TireScreens.tap(row(screen, 0), R.id.tire_suggestion));
        // Under the too-low limit (0.5 bar below the minimum) a wheel is too low, not just low.
        assertEquals("Pressure too low", text(row(screen, 1), R.id.evaluate_tv));
        // Wheel 1 also carries leak and power hints, and each opens a dialog whose title is
        // checked.
        assertEquals("How is this checked?", TireScreens.tap(row(screen, 1), R.id.leak_suggestion));
        assertEquals("Sensor battery", TireScreens.tap(row(screen, 1), R.id.power_suggestion));
    }

    /** A wheel's charts (the cloud's recent points, then the phone's last three days); its leaks, cleared. */
    @Test
    public void chartsOfAWheelAndItsLeakHistory() throws Exception {
        for (int i = 0; i < 4; i++) TireScreens.bound(backend, Hub.PHONE).addProperty("T" + (i + 1), sensors.code(i));
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        // A diagnosed wheel (here: low, and leaking) opens its charts.
        sensors.set(1, 1.6, 25, 90, true).start();
        TireDBManager db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits on the leak table rather than on readings, since only wheel 1 sends and its
        // readings are flagged as leaking.
        Screen.waitFor("five leaking readings", () -> db.queryBlowAll().size() >= 5);
        sensors.stop();
        // Counted after the sensors stop, so it is final; the chart expects at most ten cloud
        // points plus these, and the leak history expects one entry per reading.
        int readings = db.queryTireData("1").size();

        Screen.click(hub.get(), R.id.tire_loss_view);
        TireEvaluateOverseaActivity screen = Screen.open(TireEvaluateOverseaActivity.class,
                shadowOf(hub.get()).getNextStartedActivity());
        TireScreens.enter("2");
        TireScreens.calculated();
        row(screen, 1).findViewById(R.id.tire_detail_layout).performClick();
        TireAnalysisActivity charts = Screen.open(TireAnalysisActivity.class, shadowOf(screen).getNextStartedActivity());
        // Row 1 is the front-right wheel, as both the chart title and the history entry show.
        assertEquals("Front right", text(charts.getWindow().getDecorView(), R.id.tp_position));
        LineChart pressure = charts.findViewById(R.id.tire_pressure_chat);
        assertEquals(Math.min(readings, 10) + readings, pressure.getData().getEntryCount());
        assertEquals(2, pressure.getAxisLeft().getLimitLines().size());

        Screen.click(screen, R.id.leak_history);
        // The leak history opens only once its confirmation dialog is accepted.
        TireScreens.press(AlertDialog.BUTTON_POSITIVE);
        TireBlowHistory history = Screen.open(TireBlowHistory.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.history_list);
        assertEquals(readings, list.getAdapter().getItemCount());
        assertEquals("Front right", text(list.getChildAt(0), R.id.blow_position));
        Screen.click(history, R.id.bt_clear_history);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(db.queryBlowAll().isEmpty());
    }
}
