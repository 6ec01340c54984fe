/*
 * Runs the fuel screen in the china variant for a car whose record the backend holds under the
 * user's phone. Opening and closing the car manager brings the car onto the phone. Pausing and
 * resuming the hub then stands for coming back to it before the fuel screen opens. setUp only
 * starts the backend and plugs in the adapter; the hub is connected inside the test, once the car
 * is on the backend. The test ends by checking the log path, which carries the phone and the VIN.
 */
package com.honeywell.cardiagnose.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.car.CarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/**
 * The fuel screen in the china variant: the run loads the parse and fuel scripts for the car from the backend, and leaving the
 * screen uploads its log under the user's phone. The extra instrumented package gives the variant a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.china",
        shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class FuelChinaTest {

    // Set on the car record and expected again in the uploaded log's file name.
    private static final String VIN = "LSVAB4187C2123456";

    private Backend backend;
    private ObdAdapter adapter;

    @ClassRule
    public static final Variant VARIANT = new Variant("china");

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        adapter = Obd.plugIn();
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    @Test
    public void scriptsFromTheBackendAndTheLogWhenLeaving() throws Exception {
        assertTrue(MyApplication.isChina);
        JsonObject car = new JsonObject();
        // Each pair is a backend field name and its value for the car record.
        for (String[] field : new String[][]{{"Vin", VIN}, {"PlateNumber", "京A12345"}, {"EngineNumber", "E88"},
                {"Pl", "1.6"}, {"EngineType", "1"}, {"Pp", "Volkswagen"}, {"Cx", "Passat"}, {"Ssnf", "2012"}}) {
            car.addProperty(field[0], field[1]);
        }
        // The record is appended to the cars list for Hub.PHONE; the list is created if the
        // account has none yet.
        backend.cars.computeIfAbsent(Hub.PHONE, k -> new JsonArray()).add(car);
        ActivityController<HomeActivity> hub = Obd.connectedHub(backend, adapter);
        // The car manager reads the account's cars into the phone; back on the hub, the car is the current one.
        Hub.openTab(hub.get(), 4);
        Screen.click(hub.get(), R.id.car_manager_view);
        Screen.open(CarActivity.class, shadowOf(hub.get()).getNextStartedActivity()).finish();
        // Pause then resume stands for returning to the hub from the car manager; settle lets the
        // hub finish reading the car.
        hub.pause().resume();
        Screen.settle();

        ActivityController<FuelActivity> screen = Fuel.open(hub.get());
        FuelActivity fuel = screen.get();
        adapter.drive();
        Fuel.driving(fuel);
        assertEquals(2200, Double.parseDouble(Fuel.text(fuel, R.id.rev_text)), 70);

        fuel.onBackPressed();
        // Back asks for confirmation; button_left of that dialog is the choice that leaves, as the
        // isFinishing check shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
        Screen.settle();
        assertTrue(fuel.isFinishing());
        // The activity is taken through pause, stop and destroy by hand, and only then is the
        // uploaded log awaited.
        screen.pause().stop().destroy();
        Screen.waitFor("the run's log", () -> !backend.logs().isEmpty());
        Map.Entry<String, String> log = backend.logs().entrySet().iterator().next();
        // The path is /1/, the phone, a date segment, fuel/, then a file name with the VIN and a
        // timestamp ending in .B.
        assertTrue(log.getKey(), log.getKey().matches("/1/" + Hub.PHONE + "/[0-9-]+/fuel/android_fuel_" + VIN + "_[0-9TZ]+\\.B"));
        assertTrue(log.getValue(), log.getValue().contains("01 43 "));
    }
}
