/*
 * Runs the fuel screen against a simulated OBD adapter, tire sensors and a local backend, with
 * shadows for the adapter's radio, device and link and for a script-running WebView. setUp binds
 * four sensor codes to the account, plugs in the adapter, connects the hub to it and adds a car;
 * each test then opens the screen through Fuel.open. Tests steer the car with engineOff, drive,
 * idle and drivingSpeed and read the screen's text views. They reach the FuelService by reflection
 * wherever its run state or clock must be read or moved.
 */
package com.honeywell.cardiagnose.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.view.View;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.device.tire.TireScreens;
import com.honeywell.cardiagnose.dialog.MessageDialog;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.settings.HUDSettingActivity;
import com.honeywell.obd.fuel.FuelService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;
import host.TireSensors;

/** The fuel screen from the Navigation tab, live from the car's adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class FuelActivityTest {

    private Backend backend;
    private ObdAdapter adapter;
    private HomeActivity home;
    // Created with each test instance, the sensors broadcast only after start(), which
    // tireWarnings calls; tearDown stops them in every test.
    private final TireSensors sensors = new TireSensors(false, "3A0F21", "3A0F22", "3A0F23", "3A0F24");

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        for (int wheel = 0; wheel < 4; wheel++) {
            // Wheels 0 to 3 map to properties T1 to T4, each holding that wheel's sensor code.
            TireScreens.bound(backend, Hub.PHONE).addProperty("T" + (wheel + 1), sensors.code(wheel));
        }
        adapter = Obd.plugIn();
        ActivityController<HomeActivity> hub = Obd.connectedHub(backend, adapter);
        Hub.addCar(hub);
        home = hub.get();
    }

    @After
    public void tearDown() throws Exception {
        sensors.stop();
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    @Test
    public void waitsForTheEngineShowsTheDriveInFourLayoutsAndEndsAnHourAfterParkingWithItsLog() {
        // With the engine off before the screen opens, the run must first show the
        // start-the-engine prompt.
        adapter.engineOff();
        FuelActivity fuel = Fuel.open(home).get();
        Screen.waitFor("the start-the-engine prompt", () -> prompt() != null);
        adapter.drive();
        Screen.waitFor("the prompt to go", () -> prompt() == null);
        Screen.waitFor("some fuel used", () -> number(fuel, R.id.fuel_num) > 0);
        // Each round reads engine speed, road speed, then load (01 43): the load model, the first choice.
        String rounds = String.join(",", adapter.heard);
        assertTrue(rounds, rounds.contains("01 0C,01 0D,01 43,01 0C,01 0D,01 43"));
        // 2200 rpm at 47 % load of 1.6 l is 16.3 g/s of air, 5.4 l/h of fuel: 9 l/100 km at 60 km/h (shown 4 or 5 more).
        assertEquals(2200, number(fuel, R.id.rev_text), 70);
        // 64.5 ± 2.5 accepts 62 to 67, the drive's speed shown higher as noted above.
        assertEquals(64.5, number(fuel, R.id.speed_text), 2.5);
        assertEquals("L/100Km", Fuel.text(fuel, R.id.ins_unit));
        assertEquals(9, number(fuel, R.id.ins_text), 1);
        assertEquals(9, number(fuel, R.id.fuel_ave), 1);
        assertEquals("Fuel used (L) Average (L/100km)", captions(fuel));

        // Indexed by mode position: 0 is fuel_mode_two, 1 fuel_mode_one, 2 fuel_mode_three, 3
        // fuel_mode_four.
        int[] layouts = {R.id.fuel_mode_two, R.id.fuel_mode_one, R.id.fuel_mode_three, R.id.fuel_mode_four};
        // Visiting 2, 3, 0, 1 swipes the bar both ways; after each swipe only the chosen layout
        // may be visible.
        for (int position : new int[]{2, 3, 0, 1}) {
            Fuel.chooseMode(fuel, position);
            for (int layout : layouts) {
                assertEquals(layout == layouts[position], fuel.findViewById(layout).getVisibility() == View.VISIBLE);
            }
        }

        adapter.engineOff();
        FuelService service = service(fuel);
        // isStop, read by reflection, turns true once the service sees the car parked.
        Screen.waitFor("the car parked", () -> ReflectionHelpers.<Boolean>getField(service, "isStop"));
        // An hour on (the run reads the wall clock, so the time it parked is moved back an hour).
        ReflectionHelpers.setField(service, "parseTime", ReflectionHelpers.<Long>getField(service, "parseTime") - 3_600_000L);
        // With parseTime an hour back, the service's own check ends the run and the screen
        // finishes without any user action.
        Screen.waitFor("the run to end", fuel::isFinishing);
        Screen.waitFor("the run's log", () -> !backend.logs().isEmpty());
        Map.Entry<String, String> log = backend.logs().entrySet().iterator().next();
        // The oversea path is /1/oversea/, a date segment, fuel/, then android_fuel_, a name and a
        // timestamp ending in .B; the body must contain load requests.
        assertTrue(log.getKey(), log.getKey().matches("/1/oversea/[0-9-]+/fuel/android_fuel_.+_[0-9TZ]+\\.B"));
        assertTrue(log.getValue(), log.getValue().contains("01 43 "));
    }

    /** Speed and fuel units picked in the HUD settings (opened from the screen) apply when it comes back. */
    @Test
    public void milesAndUsGallonsFromTheHudSettings() {
        FuelActivity fuel = Fuel.open(home).get();
        adapter.drive();
        Fuel.driving(fuel);
        // This icon opens the HUD settings for a result. The result comes back as RESULT_CANCELED
        // with no data, so the new units must come from what the settings stored.
        Screen.click(fuel, R.id.tal_icon_two);
        ShadowActivity.IntentForResult request = shadowOf(fuel).getNextStartedActivityForResult();
        HUDSettingActivity settings = Screen.open(HUDSettingActivity.class, request.intent);
        Screen.click(settings, R.id.setting_speed_unit_mp);
        Screen.click(settings, R.id.setting_fuel_unit_gal_us);
        settings.finish();
        shadowOf(fuel).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A speed under 50 shows the mile unit has reached the screen, since in km/h the drive
        // reads over 60.
        Screen.waitFor("a reading in miles", () -> number(fuel, R.id.speed_text) < 50);

        assertEquals("MPH", Fuel.text(fuel, R.id.speed_unit_text));
        // 58 to 62 km/h is shown as 62 to 67 km/h, which is 39 to 42 mph; 9 l/100 km is 2.4 US gal.
        assertEquals(40.5, number(fuel, R.id.speed_text), 1.5);
        assertEquals("GAL/100Km", Fuel.text(fuel, R.id.ins_unit));
        assertTrue(Fuel.text(fuel, R.id.ins_text).matches("\\d\\.\\d\\d"));
        // 9 l/100 km over 3.78 l per US gallon is about 2.38, shown with two decimals and accepted
        // within 0.3.
        assertEquals(9 / 3.78, number(fuel, R.id.ins_text), 0.3);
        assertEquals("Fuel used (gal) Average (gal/100km)", captions(fuel));
    }

    /** The 0-100 timer starts only with the car standing, counts down 10 s, then times the run to 100 km/h. */
    @Test
    public void sprintTimerStartsStandingAndTimesTheRunToAHundred() {
        FuelActivity fuel = Fuel.open(home).get();
        // Position 3 is fuel_mode_four, the layout holding the timer's start button.
        Fuel.chooseMode(fuel, 3);
        Button start = fuel.findViewById(R.id.bt_speed_start);
        assertTrue(start.isShown());
        adapter.drive();
        Fuel.driving(fuel);
        Screen.click(fuel, R.id.bt_speed_start);
        // Pressed while moving, the start is refused with this toast and the button stays enabled.
        assertEquals("Stop the car before starting the timer", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isEnabled());

        adapter.idle();
        // Speed must read 0 before the timer will start.
        Screen.waitFor("the car standing", () -> number(fuel, R.id.speed_text) == 0);
        Screen.click(fuel, R.id.bt_speed_start);
        // Ten 1 s steps of the main looper make the countdown. The button stays disabled
        // throughout, and each step waits for at least two more adapter requests, so readings keep
        // flowing while the clock is moved by hand.
        for (int s = 0; s < 10; s++) {
            assertFalse(start.isEnabled());
            int heard = adapter.heard.size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screen.waitFor("the car answering", () -> adapter.heard.size() > heard + 1);
        }
        assertTrue(start.isEnabled());
        // The target speed is raised to 100 before driving so the run reaches 100 km/h and a time
        // is shown.
        adapter.drivingSpeed = 100;
        adapter.drive();
        Screen.waitFor("the run timed", () -> Fuel.text(fuel, R.id.speed_text_four_result).endsWith("S"));
        assertTrue(Fuel.text(fuel, R.id.speed_text_four_result).matches("0-100km/h: \\d+\\.\\d+S"));
    }

    /** Each wheel's label shows its sensor's warning against the car's limits; a leak flashes the wheel's alarm. */
    @Test
    public void tireWarnings() throws Exception {
        FuelActivity fuel = Fuel.open(home).get();
        // Wheels 0 to 2 get readings; wheel 3 is never set, yet its back-right label still shows O
        // in green.
        sensors.set(0, 1.5, 25, 90, true).set(1, 2.5, 70, 90, false).set(2, 3.6, 25, 90, false).start();
        // The back-right label filling in is the sign that sensor data has reached all four
        // labels.
        Screen.waitFor("the sensors heard", () -> !Fuel.text(fuel, R.id.br_tv).isEmpty());
        assertEquals("Tire pressure low", Fuel.text(fuel, R.id.fl_tv));
        assertEquals(View.VISIBLE, fuel.findViewById(R.id.fl_tv_error).getVisibility());
        assertEquals("Tire leaking", Fuel.text(fuel, R.id.fl_tv_error));
        assertEquals("Tire temperature high", Fuel.text(fuel, R.id.fr_tv));
        assertEquals("Tire pressure high\nPlease check the tire", Fuel.text(fuel, R.id.bl_tv));
        assertEquals("O", Fuel.text(fuel, R.id.br_tv));
        assertEquals(Color.GREEN, ((TextView) fuel.findViewById(R.id.br_tv)).getCurrentTextColor());
    }

    /** The captions of the fuel-used and average rows. */
    private static String captions(FuelActivity screen) {
        return Fuel.text(screen, R.id.fuel_use_string) + " " + Fuel.text(screen, R.id.fuel_use_avg_string);
    }

    private static double number(FuelActivity screen, int id) {
        return Double.parseDouble(Fuel.text(screen, id));
    }

    /** The fuel service the screen's run is on. */
    private static FuelService service(FuelActivity screen) {
        // The service is reached through the screen's fuelManager, its iFuelService binder, and
        // the binder's enclosing instance held in this$0.
        Object binder = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "fuelManager"), "iFuelService");
        return ReflectionHelpers.getField(binder, "this$0");
    }

    /** The start-the-engine prompt, while it shows. */
    private static Dialog prompt() {
        // Every dialog shown so far is searched, not just the latest, and only a showing
        // MessageDialog with exactly this text counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MessageDialog && d.isShowing()
                    && ((TextView) d.findViewById(R.id.message)).getText().toString().equals("Please start the engine")) return d;
        }
        return null;
    }
}
