/*
 * Runs OBD settings in the sp variant, where the bound adapters live only in the phone's
 * preferences. One adapter is added by typing its code. Another comes from the help screen, which
 * finishes itself, and the settings screen picks it up after a pause and resume. Unbinding row 0
 * then leaves one name in both the preferences and the list.
 */
package com.honeywell.cardiagnose.device.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.device.air.OBDHelpActivity;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import host.Backend;

/** OBD settings in the sp variant: the bound adapters live in the phone's preferences only. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.sp")
public class OBDSettingSpTest {

    private Backend backend;

    @ClassRule
    public static final Variant VARIANT = new Variant("sp");

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // No adapter is plugged in here; the case only adds and removes names.
        Obd.allow();
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    @Test
    public void addedByHandAndFromHelpThenUnboundOnThePhone() throws Exception {
        // Fails early if the variant rule did not apply.
        assertTrue(MyApplication.isSP);
        HomeActivity home = Hub.logIn(backend).get();
        Screen.click(home, R.id.obd_connected_view);
        // Kept as a controller so the screen can be paused and resumed later to reload its list.
        ActivityController<OBDSettingActivity> screen = Screen.start(OBDSettingActivity.class, shadowOf(home).getNextStartedActivity());
        OBDSettingActivity settings = screen.get();

        Screen.click(settings, R.id.bind);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Dialog position 1 starts the typing screen; its intent is kept so the result can be
        // returned against it.
        Intent typing = shadowOf(settings).getNextStartedActivity();
        OBDInputActivity input = Screen.open(OBDInputActivity.class, typing);
        Screen.type(input, R.id.code, "HON000000001");
        Screen.click(input, R.id.complete);
        shadowOf(settings).receiveResult(typing, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Screen.settle();

        OBDHelpActivity help = Screen.open(OBDHelpActivity.class,
                new Intent(settings, OBDHelpActivity.class).putExtra(OBDHelpActivity.OBD_NAME, "HON000000002"));
        Screen.click(help, R.id.know);
        // Here "know" finishes the help screen instead of opening settings, so the settings screen
        // must reload by itself.
        assertTrue(help.isFinishing());
        // Without the pause and resume, the list would not show HON000000002 from the preferences.
        screen.pause().resume();
        Screen.settle();
        assertEquals(Arrays.asList("HON000000001", "HON000000002"), OBDSettingActivityTest.names(settings));

        ((RecyclerView) settings.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.un_bind).performClick();
        Screen.settle();
        // The preferences keep only the adapter that was not unbound; nothing is read from the
        // backend.
        assertEquals(Collections.singletonList("HON000000002"), new TirePreferenceUtil(settings).getOBDList());
        assertEquals(Collections.singletonList("HON000000002"), OBDSettingActivityTest.names(settings));
    }
}
