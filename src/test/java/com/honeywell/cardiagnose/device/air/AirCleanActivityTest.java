/*
 * Runs the air cleaner screens in the china variant against a simulated cleaner and backend.
 * Before each test the cleaner manager singleton is cleared, the cleaner switched on and a hub
 * logged in. airScreen waits for the manager to connect before opening the air screen, and
 * waitForText polls a text view until it shows an exact string. The tests set readings on the
 * simulated cleaner and check the screen's text, press buttons and check the fan speed, or open
 * the binding screen with each kind of device code. tearDown cancels the manager's mode timer
 * before switching the cleaner off.
 */
package com.honeywell.cardiagnose.device.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.settings.AirSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.AirCleaner;
import host.Backend;

/**
 * The air cleaner in the china variant (see PersonFragmentChinaTest for the sandbox), where the hub connects the C-AIR
 * cleaner at start: the air screen and the binding screen, opened from their manifest entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.china")
public class AirCleanActivityTest {

    private Backend backend;
    private AirCleaner cleaner;
    private ActivityController<HomeActivity> hub;
    private HomeActivity home;

    /**
     * A class rule, so the variant is set before the app's classes load in this class's sandbox
     * and is cleared after all its tests.
     */
    @ClassRule
    public static final Variant VARIANT = new Variant("china");

    @Before
    public void setUp() throws Exception {
        // Fails at once if the sandbox did not load the app under the china variant.
        assertTrue(MyApplication.isChina);
        // A fresh process: no manager left from an earlier test.
        ReflectionHelpers.setStaticField(AirCleanManager.class, "instance", null);
        cleaner = AirCleaner.switchOn();
        backend = new Backend().start();
        hub = Hub.logIn(backend);
        home = hub.get();
    }

    @After
    public void tearDown() {
        AirCleanManager manager = AirCleanManager.getInstance(home);
        // The mode timer is cancelled only if one was started, so it cannot fire after the cleaner
        // is switched off.
        if (manager.modeTimeTask != null) manager.modeTimeTask.cancel();
        cleaner.switchOff();
        Screen.close();
        backend.stop();
    }

    private Activity airScreen() {
        // The air screen opens only once the manager reports the cleaner connected.
        Screen.waitFor("the cleaner to connect", () -> AirCleanManager.getInstance(home).isConnected());
        return Screen.open(AirCleanActivity.class, new Intent(home, AirCleanActivity.class));
    }

    private static void waitForText(Activity screen, int id, String text) {
        TextView view = screen.findViewById(id);
        // The description is built once, when the wait starts, so on failure it shows the text
        // displayed at that moment, not the final one.
        Screen.waitFor("\"" + text + "\", shown: \"" + view.getText() + "\"", () -> text.contentEquals(view.getText()));
    }

    @Test
    public void theAirScreenShowsTheCleanersReadings() {
        cleaner.pm = 35;
        cleaner.airLevel = 1;
        // 6000 minutes is 100 of 300 hours used, leaving 200; 200/300 truncates to 66%.
        cleaner.filterMinutes = 6000;
        Activity air = airScreen();
        waitForText(air, R.id.air_result, "PM2.5 35, air level 1");
        waitForText(air, R.id.air_clean_loss, "Filter life 66%");
        waitForText(air, R.id.air_clean_speed, "Fan speed: auto");
    }

    @Test
    public void theSpeedButtonStepsTheFan() {
        Activity air = airScreen();
        waitForText(air, R.id.air_clean_speed, "Fan speed: auto");
        Screen.click(air, R.id.air_clean_speed);
        // Each press steps the fan one level, from auto to 1 and then 2; the cleaner's own speed
        // field confirms the command reached it.
        waitForText(air, R.id.air_clean_speed, "Fan speed: 1");
        assertEquals(1, cleaner.speed);
        Screen.click(air, R.id.air_clean_speed);
        waitForText(air, R.id.air_clean_speed, "Fan speed: 2");
        assertEquals(2, cleaner.speed);
    }

    @Test
    public void theModePickedInTheSettingRunsOnTheCleaner() {
        Activity air = airScreen();
        waitForText(air, R.id.air_clean_speed, "Fan speed: auto");
        Screen.click(air, R.id.air_clean_setting);
        Intent next = shadowOf(air).getNextStartedActivity();
        assertEquals(AirSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity modes = Screen.open(AirSettingActivity.class, next);
        RecyclerView list = modes.findViewById(R.id.air_list);
        // The first mode in the list is picked; the setting screen then finishes and the cleaner
        // ends at speed 3.
        list.getChildAt(0).performClick();
        Screen.settle();
        assertTrue(modes.isFinishing());
        assertEquals(3, cleaner.speed);
        // Pressing read makes the air screen fetch the cleaner's state again, so the speed picked
        // elsewhere shows.
        Screen.click(air, R.id.air_clean_read);
        waitForText(air, R.id.air_clean_speed, "Fan speed: 3");
    }

    /** PM2.5 is byte 3 read unsigned, the level one digit; filter life is what is left of 300 hours. */
    @Test
    public void framesAreReadAsTheCleanerSendsThem() {
        Activity air = airScreen();
        // A cleaner with no filter minutes shows full life, which also confirms the first frame
        // has arrived.
        waitForText(air, R.id.air_clean_loss, "Filter life 100%");
        // Each row is PM, level, filter minutes and expected life. 9000 minutes is 150 hours,
        // leaving 150 of 300, so 50%. 17999 minutes leaves under one hour, so 0%. 1200 minutes is
        // 20 hours, leaving 280, so 93%. PM 255 shows the byte is read unsigned.
        int[][] cases = {{200, 9, 9000, 50}, {0, 0, 17999, 0}, {255, 3, 1200, 93}};
        for (int[] c : cases) {
            cleaner.pm = c[0];
            cleaner.airLevel = c[1];
            cleaner.filterMinutes = c[2];
            Screen.click(air, R.id.air_clean_read);
            waitForText(air, R.id.air_result, "PM2.5 " + c[0] + ", air level " + c[1]);
            waitForText(air, R.id.air_clean_loss, "Filter life " + c[3] + "%");
        }
    }

    /** The binding screen nothing starts, for an air cleaner (bound to the hub's car), a power bank and a charger. */
    @Test
    public void theBindingScreenChecksEachKindOfCode() {
        // The air cleaner case is checked against the hub's car, so a server car is bound to the
        // hub first.
        Hub.addServerCar(hub, backend, "LSVAB4187C2123456");
        // Each case is the device type, the code and the exact result text; the third code is
        // expected to be rejected.
        String[][] cases = {{"2", "HAP12ETUEXVF", "验证成功！"}, {"3", "HPB12ETUEXVF", "验证成功！"},
                {"4", "HPC12", "验证失败！\n非法的无线充电设备"}};
        for (String[] c : cases) {
            Activity help = Screen.open(AirCleanHelpActivity.class, new Intent(home, AirCleanHelpActivity.class)
                    .putExtra("device_type", Integer.parseInt(c[0])).putExtra("device_data", c[1]));
            // The first press checks the code and shows the result; the second press closes the
            // screen, so a fresh one opens for the next case.
            Screen.click(help, R.id.bind_air_clean);
            waitForText(help, R.id.auth_result, c[2]);
            Screen.click(help, R.id.bind_air_clean);
            assertTrue(help.isFinishing());
        }
    }
}
