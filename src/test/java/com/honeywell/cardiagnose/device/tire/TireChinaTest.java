/*
 * Runs the china variant's tire features against a Backend started for each test. The first test
 * logs in through Hub, reaches the dashboard from the device manager, and binds and unbinds
 * sensors there. The second binds all four sensors on the server and waits until TireSensors have
 * filled TireDBManager with readings. It then evaluates wear, which is computed and stored on the
 * backend and read back through TireScreens, and opens one wheel's charts.
 */
package com.honeywell.cardiagnose.device.tire;

import static com.honeywell.cardiagnose.device.tire.TireScreens.row;
import static com.honeywell.cardiagnose.device.tire.TireScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.device.tire.evaluate.TireAnalysisActivity;
import com.honeywell.cardiagnose.device.tire.evaluate.TireEvaluateActivity;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.devicemanage.DeviceManageActivity;
import com.honeywell.cardiagnose.person.devicemanage.DeviceManageActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import host.Backend;
import host.TireSensors;

/**
 * The tire dashboard and wear in the china variant (the hub's car handed to the dashboard, the china tire and wear calls). The
 * extra instrumented package gives the class a sandbox of its own, where MyApplication reads the variant afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.china", qualifiers = "h2000dp")
public class TireChinaTest {

    /** The account's car, which the hub makes current: its tire data goes by its VIN. */
    private static final String VIN = "LSVAB4187C2123456";
    /**
     * Created in setUp and stopped in tearDown, so bindings and wear records never carry over from
     * one test to the next.
     */
    private Backend backend;
    private final TireSensors sensors = new TireSensors(false, "7B0031", "7B0032", "7B0033", "7B0034");

    /**
     * Sets the china variant for the whole class; the first test asserts MyApplication.isChina to
     * show it took effect.
     */
    @ClassRule
    public static final Variant VARIANT = new Variant("china");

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
    public void dashboardBindsAllThenOneWheelByItsLabel() throws Exception {
        assertTrue(MyApplication.isChina);
        // Logs in, adds the account's server car and opens the device manager, which starts the
        // dashboard for that car.
        ActivityController<DeviceManageActivity> devices = devices(Hub.logIn(backend));
        Screen.click(devices.get(), R.id.tire_manage);
        TireActivity tire = Screen.open(TireActivity.class, shadowOf(devices.get()).getNextStartedActivity());
        // Brand and plate come from the car the device manager handed over.
        assertEquals("Ford", ((TextView) tire.findViewById(R.id.brand)).getText());
        assertEquals("AB 123", ((TextView) tire.findViewById(R.id.plate)).getText());
        Screen.click(tire, R.id.left_up_tire);
        // Item 0 of the wheel's list dialog binds all four wheels; one scan of every code fills T1
        // to T4 on the backend.
        TireScreens.choose(0);
        TireScreens.scan(tire, sensors.allCodes());
        assertEquals(sensors.code(3), Backend.str(TireScreens.bound(backend, VIN), "T4"));
        // Pausing and resuming makes the device manager read the binding again, so its tire entry
        // now shows the activated text.
        devices.pause().resume();
        Screen.settle();
        assertEquals(tire.getString(R.string.device_activate), DeviceManageActivityTest.state(devices, R.id.tire_manage));

        Screen.click(tire, R.id.right_up_tire);
        // Tapping a bound wheel and confirming unbinds it, so T2 leaves the backend's record.
        TireScreens.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(TireScreens.bound(backend, VIN).has("T2"));
        // All four at once only when none is bound; a label's code is six characters; a sensor binds once.
        Screen.click(tire, R.id.right_up_tire);
        TireScreens.choose(0);
        assertEquals(tire.getString(R.string.tire_unbind_toast), ShadowToast.getTextOfLatestToast());
        Screen.click(tire, R.id.right_up_tire);
        TireScreens.choose(1);
        // Five characters, one short of a label's code, so the scan is refused with the scan-error
        // toast.
        TireScreens.scan(tire, "7B003");
        assertEquals(tire.getString(R.string.tire_scan_error), ShadowToast.getTextOfLatestToast());
        Screen.click(tire, R.id.right_up_tire);
        TireScreens.choose(1);
        // Wheel 0's code is already bound as T1, so this bind fails: the toast must contain 119,
        // and the wheel stays unbound.
        TireScreens.scan(tire, sensors.code(0));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("119"));
        assertFalse(tire.mTireViews[1].isBindState());
        Screen.click(tire, R.id.right_up_tire);
        TireScreens.choose(1);
        // A code bound nowhere else binds the right-front wheel and is stored as T2.
        TireScreens.scan(tire, sensors.code(1));
        assertTrue(tire.mTireViews[1].isBindState());
        assertEquals(sensors.code(1), Backend.str(TireScreens.bound(backend, VIN), "T2"));
    }

    @Test
    public void wearFromTheCloudAndAWheelsCharts() throws Exception {
        // Binds all four codes on the server before login, so the car arrives already equipped and
        // needs no scan.
        for (int i = 0; i < 4; i++) TireScreens.bound(backend, VIN).addProperty("T" + (i + 1), sensors.code(i));
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addServerCar(hub, backend, VIN);
        sensors.start();
        TireDBManager db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        // Readings arrive in the phone's database over time, keyed by wheel index "0" to "3";
        // three per wheel are awaited before evaluating.
        Screen.waitFor("readings of each wheel", () -> db.queryTireData("0").size() >= 3
                && db.queryTireData("1").size() >= 3 && db.queryTireData("2").size() >= 3 && db.queryTireData("3").size() >= 3);
        sensors.stop();

        TireEvaluateActivity screen = Screen.open(TireEvaluateActivity.class, TireScreens.evaluation(hub));
        // An age of 4 in the first-use dialog; each wheel's server wear is then expected between
        // 75 and 76 percent.
        TireScreens.enter("4");
        TireScreens.calculated();
        for (int i = 0; i < 4; i++) {
            float loss = TireScreens.loss(backend, VIN, i);
            assertTrue("wheel " + i + ": " + loss, loss >= 75 && loss < 76);
        }

        // Moves the backend's wear timestamps back two days, as if the last calculation were two
        // days old.
        TireScreens.age(backend, VIN, 2);
        float before = TireScreens.loss(backend, VIN, 0);
        screen = Screen.open(TireEvaluateActivity.class, screen.getIntent());
        TireScreens.calculated();
        // The new wear lands on the backend after the spinner closes, so the test polls until
        // wheel 0's value changes.
        Screen.waitFor("the new wear", () -> TireScreens.loss(backend, VIN, 0) != before);
        // Two days at 0.046 each with no errors recorded: a wear of 75.40 becomes 75.492, which
        // the ##0.00 pattern shows as "75.49%".
        float after = before + (0.046f + 0.046f);
        assertEquals(after, TireScreens.loss(backend, VIN, 0), 0f);
        assertEquals(new DecimalFormat("##0.00").format(after) + "%", text(row(screen, 0), R.id.wastage_tv));
        assertEquals("Normal", text(row(screen, 0), R.id.evaluate_tv));

        // Counted before the charts open; the pressure chart is expected to hold at most ten
        // leading points plus one per stored reading, so 12 readings give 10 + 12 = 22 entries.
        int readings = db.queryTireData("0").size();
        row(screen, 0).findViewById(R.id.tire_detail_layout).performClick();
        TireAnalysisActivity charts = Screen.open(TireAnalysisActivity.class, shadowOf(screen).getNextStartedActivity());
        LineChart pressure = charts.findViewById(R.id.tire_pressure_chat);
        assertEquals(Math.min(readings, 10) + readings, pressure.getData().getEntryCount());
    }

    /** The device manager, which hands the dashboard the hub's car. */
    private ActivityController<DeviceManageActivity> devices(ActivityController<HomeActivity> hub) {
        Hub.addServerCar(hub, backend, VIN);
        // Granted up front so the code scanner opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Hub.openTab(hub.get(), 4);
        Screen.click(hub.get(), R.id.device_manager_view);
        return Screen.start(DeviceManageActivity.class, shadowOf(hub.get()).getNextStartedActivity());
    }
}
