/*
 * Checks which model a FuelService run chooses by removing PIDs from a simulated adapter and
 * looking at the commands the adapter hears. Each run builds and binds a fresh FuelService,
 * registers a listener that keeps only initError codes and starts the service with a CarData. It
 * then waits until the commands heard since that run began satisfy a predicate. Afterwards the
 * service is destroyed and the adapter linked again, so the runs follow one another on the same
 * link. firstRound cuts one complete round out of that list.
 */
package com.honeywell.obd.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.obd.FuelListener;
import com.honeywell.obd.IFuelService;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.FuelParams;
import com.honeywell.obd.bluetooth.SppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import host.ObdAdapter;
import host.RhinoWebView;

/** The model a fuel run takes is the first the car can feed: load (B), else air flow (A), else manifold pressure (C). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class FuelServiceTest {

    private ObdAdapter adapter;
    // A copy-on-write list, since the listener adds to it while the test's wait reads it.
    private final List<Integer> errors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        adapter = Obd.plugIn();
        SppService.getInstance().connect(RuntimeEnvironment.getApplication(), adapter.name, adapter.address);
        Obd.linked(adapter);
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
    }

    @Test
    public void loadThenAirFlowThenManifoldPressureElseUnsupportedAfterFiveTries() throws Exception {
        assertEquals("01 0C,01 0D,01 43", firstRound());
        adapter.without("01 43");
        assertEquals("01 0C,01 0D,01 10", firstRound());
        adapter.without("01 43", "01 10");
        // Without load and air flow, the round reads two values after speed, 01 0B and 01 0F.
        assertEquals("01 0C,01 0D,01 0B,01 0F", firstRound());

        adapter.without("01 43", "01 10", "01 0B");
        List<String> heard = run(h -> !errors.isEmpty());
        // With no model possible the run reports 258, after probing 01 43 five times and never
        // reaching a round's speed read.
        assertEquals(Collections.singletonList(258), errors);
        assertEquals(5, Collections.frequency(heard, "01 43"));
        assertFalse(heard.contains("01 0D"));
    }

    /** The commands of the first round a new run reads once it has chosen its model. */
    private String firstRound() throws Exception {
        // Done once a 01 0D has been heard and a 01 0C follows it, so one whole round is in the
        // list.
        List<String> heard = run(h -> h.contains("01 0D") && h.subList(h.indexOf("01 0D"), h.size()).contains("01 0C"));
        int speed = heard.indexOf("01 0D");
        // The round runs from the 01 0C just before the first 01 0D up to the next 01 0C. For
        // example, with ..., 01 0C, 01 0D, 01 43, 01 0C and 01 0D at index i, it takes indices i -
        // 1 to i + 1.
        return String.join(",", heard.subList(speed - 1, speed + heard.subList(speed, heard.size()).indexOf("01 0C")));
    }

    /** Starts a run on a fresh service for the car, until done; the commands it sent. */
    private List<String> run(Predicate<List<String>> done) throws Exception {
        ServiceController<FuelService> service = Robolectric.buildService(FuelService.class).create();
        IFuelService fuel = IFuelService.Stub.asInterface(service.get().onBind(null));
        // Starting from the current count leaves out the commands heard in earlier runs.
        int from = adapter.heard.size();
        fuel.addFuelListener(new FuelListener.Stub() {
            public void ignition(boolean isIgnition) {
            }

            public void initError(int errorCode) {
                errors.add(errorCode);
            }

            public void updateFuel(FuelParams params) {
            }

            public void initEndFuel(FuelParams params, String time) {
            }
        });
        fuel.startService(new CarData("TESTCAR0123456789", "111", "222", "1.6", "444", "oversea"));
        Screen.waitFor("the run", () -> done.test(sent(from)));
        service.destroy();
        Obd.linked(adapter);
        return sent(from);
    }

    private List<String> sent(int from) {
        // A copy is taken so that the sublist does not follow the adapter's live list as it grows.
        List<String> heard = new ArrayList<>(adapter.heard);
        return heard.subList(from, heard.size());
    }
}
