package com.honeywell.tire.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.tire.TireScreens;
import com.honeywell.cardiagnose.device.tire.weight.TireView;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.Backend;
import host.TireSensors;

/** The hub's scanning service turns the sensors' adverts into readings the hub stores and shows. */
@RunWith(RobolectricTestRunner.class)
public class TireScanServiceTest {

    private Backend backend;
    private TireSensors sensors;
    private TireDBManager db;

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

    /** Logs in with these sensors bound to the car on the backend, adds the car and waits for rounds of adverts. */
    private HomeActivity hub(String... bound) throws Exception {
        for (int i = 0; i < 4; i++) {
            if (bound[i] != null) TireScreens.bound(backend, Hub.PHONE).addProperty("T" + (i + 1), bound[i]);
        }
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        sensors.start();
        Screen.waitFor("three readings of the first bound wheel", () -> db.queryTireData("0").size() >= 3);
        sensors.stop();
        return hub.get();
    }

    /** Limits (defaults): front over 3.1 - 0.6 or under 1.9, rear over 3.2 - 0.6 or under 2.0, less 0.01 bar a degree. */
    @Test
    public void advertsBecomeLiveWheelsAndErrorsOverTheTemperatureCorrectedLimits() throws Exception {
        sensors = new TireSensors(false, "3A0F21", "3A0F22", "3A0F23", "3A0F24").set(0, 2.7, 30, 80, false)
                .set(1, 2.4, 25, 90, true).set(2, 2.2, 25, 90, false).set(3, 2.9, 20, 90, false);
        HomeActivity home = hub(sensors.code(0), sensors.code(1), sensors.code(2), sensors.code(3));
        assertEquals(2.7f, ((TireView) home.findViewById(R.id.left_up_tire)).getTire(), 0.001f);
        TireInfoBean fl = db.queryTireData("0").get(0);
        assertEquals(2.7f, fl.getValue(), 0.001f);
        assertEquals(30f, fl.getTemperature(), 0f);
        assertEquals(80, (int) fl.getPower());
        // 2.7 at 30 degrees is 2.4 cold: no error; a leak is recorded as such; 2.2 at 25 is low, 2.9 at 20 high.
        assertTrue(db.queryError("0").isEmpty());
        assertEquals(db.queryError("1").size(), db.queryErrorByType("1", 0).size());
        assertTrue(db.queryErrorByType("1", 0).size() > 0);
        assertEquals(db.queryError("2").size(), db.queryErrorByType("2", 2).size());
        assertTrue(db.queryErrorByType("2", 2).size() > 0);
        assertEquals(db.queryError("3").size(), db.queryErrorByType("3", 1).size());
        assertTrue(db.queryErrorByType("3", 1).size() > 0);
    }

    /** With Bluetooth off when the hub starts the service there is no scanner, yet the service stops with the hub. */
    @Test
    public void bluetoothOffAtStartStopsWithTheHub() throws Exception {
        sensors = new TireSensors(false, "3A0F21", "3A0F22", "3A0F23", "3A0F24");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        Hub.logIn(backend);
        Screen.close();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof TireScanService.LastReceiver));
    }

    /** A named sensor is known by the last six characters of its name, matched to the bound code in any case. */
    @Test
    public void onlyTheBoundSensorsAreHeard() throws Exception {
        sensors = new TireSensors(true, "A1B2C3", "A1B2C4", "A1B2C5", "A1B2C6");
        hub("a1b2c3", null, "A1B2C5", null);
        assertTrue(db.queryTireData("2").size() > 0);
        assertTrue(db.queryTireData("1").isEmpty());
        assertTrue(db.queryTireData("3").isEmpty());
    }
}
