/*
 * Runs OBD settings in the china variant, which the class rule switches on and which gets its own
 * instrumented package. Adapters are bound on the backend from the bind screen's camera scan and
 * from the help screen. Both then appear after the one bound up front, and a row's unbind removes
 * it from the server list. The device manager then shows OBD as activated. Once every adapter is
 * unbound while it is paused, it shows nothing after resuming.
 */
package com.honeywell.cardiagnose.device.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.device.air.OBDHelpActivity;
import com.honeywell.cardiagnose.fragment.Hub;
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

import java.util.Arrays;
import java.util.Collections;

import host.Backend;
import host.Camera;
import host.ObdCalls;

/**
 * OBD settings in the china variant: the list comes from user/obd/list, OBDBindActivity and OBDHelpActivity bind
 * on the server, a row unbinds. The extra instrumented package gives the variant a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.china")
public class OBDSettingChinaTest {

    private Backend backend;

    @ClassRule
    public static final Variant VARIANT = new Variant("china");

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // Lets the simulated OBD side work without a plugged-in adapter, which this case never
        // uses.
        Obd.allow();
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    @Test
    public void boundOnTheServerFromTheBindAndHelpScreensThenUnbound() throws Exception {
        // Fails early if the variant rule did not take effect, since every later step depends on
        // the china paths.
        assertTrue(MyApplication.isChina);
        Application app = RuntimeEnvironment.getApplication();
        // The adapter bound before login becomes the first row of the server's list.
        ObdCalls.bind(backend, Hub.PHONE, Obd.NAME);
        Hub.logIn(backend);

        OBDBindActivity bind = Screen.open(OBDBindActivity.class, new Intent(app, OBDBindActivity.class));
        Screen.click(bind, R.id.scanning);
        Intent scanning = shadowOf(bind).getNextStartedActivity();
        OBDSpanActivity code = Screen.open(OBDSpanActivity.class, scanning);
        Camera.show(code, "HON000000001");
        // The camera screen's result goes back to the bind screen, which must bind and then
        // finish.
        shadowOf(bind).receiveResult(scanning, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        Screen.settle();
        assertTrue(bind.isFinishing());

        OBDHelpActivity help = Screen.open(OBDHelpActivity.class,
                new Intent(app, OBDHelpActivity.class).putExtra(OBDHelpActivity.OBD_NAME, "HON000000002"));
        // In this variant "know" opens the settings screen, taken from the help screen's started
        // intents.
        Screen.click(help, R.id.know);
        OBDSettingActivity settings = Screen.open(OBDSettingActivity.class, shadowOf(help).getNextStartedActivity());
        assertEquals(Arrays.asList(Obd.NAME, "HON000000001", "HON000000002"), OBDSettingActivityTest.names(settings));

        ((RecyclerView) settings.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.un_bind).performClick();
        // Row 1 is HON000000001; unbinding it leaves the other two in their order.
        Screen.settle();
        assertEquals(Arrays.asList(Obd.NAME, "HON000000002"), OBDSettingActivityTest.names(settings));

        // The device manager's OBD row opens these settings; once the last adapter is unbound it no longer shows
        // activated.
        ActivityController<DeviceManageActivity> manager =
                Screen.start(DeviceManageActivity.class, new Intent(app, DeviceManageActivity.class));
        // With adapters still bound, the OBD row shows the activated text.
        assertEquals(app.getString(R.string.device_activate), DeviceManageActivityTest.state(manager, R.id.obd_manage));
        Screen.click(manager.get(), R.id.obd_manage);
        settings = Screen.open(OBDSettingActivity.class, shadowOf(manager.get()).getNextStartedActivity());
        // Paused here, so the resume below makes the manager read the state again.
        manager.pause();
        // Always row 0, because each unbind shifts the remaining rows up; two rounds clear both.
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) settings.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.un_bind).performClick();
            Screen.settle();
        }
        assertEquals(Collections.emptyList(), OBDSettingActivityTest.names(settings));
        manager.resume();
        Screen.settle();
        // Once no adapter is left, the state text is empty.
        assertEquals("", DeviceManageActivityTest.state(manager, R.id.obd_manage));
    }
}
