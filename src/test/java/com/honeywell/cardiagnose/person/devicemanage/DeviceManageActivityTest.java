/*
 * Drives the device manager end to end under Robolectric against a local backend. setUp logs in
 * for each test, adds a car and opens the Person tab, and openManager starts the manager from that
 * tab. bindAll plays the scanner's result round trip by hand: it pauses the manager, opens the
 * scanner, feeds it a code by camera or typed input, hands the scanner's result back and resumes.
 * Row state is read from each row's second child, and follow checks and opens whichever screen a
 * tap started next.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.air.OBDHelpActivity;
import com.honeywell.cardiagnose.device.obd.OBDInputActivity;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.util.TirePreferenceUtil;
import com.leon.lib.settingview.LSettingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.Backend;
import host.Camera;

/**
 * Oversea, the default variant: the device manager opened from the Person tab for the car the user
 * added, its rows' states, "bind all" with a code shown to the scanner or typed, the list of one kind and unbind.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageActivityTest {

    /**
     * Local backend, started fresh for each test and stopped in tearDown.
     */
    private Backend backend;
    /**
     * Hub after login; the manager and the screens the tests open directly are started from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        home = hub.get();
        // Adds the car whose devices the manager lists, before the Person tab is opened.
        Hub.addCar(hub);
        // Tab 4 is the Person tab, which holds the device manager row.
        Hub.openTab(home, 4);
    }

    @After
    public void tearDown() {
        // Screens are closed while the backend is still running.
        Screen.close();
        backend.stop();
    }

    /**
     * The manager is started for result, so its intent comes from the for-result queue; each call
     * opens a new manager, which is how the first test checks what a fresh one reads.
     */
    private ActivityController<DeviceManageActivity> openManager() {
        Screen.click(home, R.id.device_manager_view);
        return Screen.start(DeviceManageActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** Taps "bind all", shows the code to the scanner's camera (or types it), and hands the scanner's answer back. */
    private static void bindAll(ActivityController<DeviceManageActivity> manager, String code, boolean typed) {
        Screen.click(manager.get(), R.id.bind_all_bt);
        // The scanner is started for result; its request intent is kept so receiveResult can match
        // the reply.
        ShadowActivity.IntentForResult toScan = shadowOf(manager.get()).getNextStartedActivityForResult();
        // Pausing mirrors the manager going behind the scanner; resuming after the result follows
        // Android's order of onActivityResult before onResume.
        manager.pause();
        DeviceScanActivity scan = Screen.open(DeviceScanActivity.class, toScan.intent);
        if (typed) {
            // The typed path goes through the input screen, which the scanner starts for result;
            // the input screen's answer is handed back to the scanner as that result.
            Screen.click(scan, R.id.input_layout);
            ShadowActivity.IntentForResult toInput = shadowOf(scan).getNextStartedActivityForResult();
            Activity input = Screen.open(OBDInputActivity.class, toInput.intent);
            Screen.type(input, R.id.code, code);
            Screen.click(input, R.id.complete);
            shadowOf(scan).receiveResult(toInput.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        } else {
            // The camera path hands the code straight to the scanner.
            Camera.show(scan, code);
        }
        // Either path must leave the scanner finishing once it has a code.
        assertTrue(scan.isFinishing());
        // The scanner's result code and intent reach the manager's result handler, matched to the
        // original request intent.
        shadowOf(manager.get()).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        manager.resume();
        Screen.settle();
    }

    /** The state a row shows at its right ("Activated" or nothing). */
    public static String state(ActivityController<DeviceManageActivity> manager, int row) {
        // Child 1 of the row is cast to TextView and read; an empty string means the row shows no
        // state.
        LSettingItem item = manager.get().findViewById(row);
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class-name check fails the test if the tap started some other screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screen.open(screen, next);
    }

    @Test
    public void scannedAndTypedCodesBindTheirKindAndTheRowsShowIt() {
        ActivityController<DeviceManageActivity> manager = openManager();
        // Before any bind the power row shows nothing.
        assertEquals("", state(manager, R.id.power_charge_manage));
        // Four binds in a row, the second one typed; each returns to the same manager, so the air
        // row, bound last, already shows Activated there.
        bindAll(manager, "HPB12ETUEXVF", false);
        bindAll(manager, "HPC12ETUEXVF", true);
        bindAll(manager, "CMTHUD123456", false);
        bindAll(manager, "HAP12ETUEXVF", false);
        assertEquals("Activated", state(manager, R.id.air_clean_manage));

        // A second, new manager still sees the earlier binds; the OBD and tire rows stay empty
        // because no code of either kind was bound.
        ActivityController<DeviceManageActivity> again = openManager();
        for (int row : new int[] {R.id.power_charge_manage, R.id.wireless_manage, R.id.hud_manage}) {
            assertEquals("Activated", state(again, row));
        }
        assertEquals("", state(again, R.id.obd_manage));
        assertEquals("", state(again, R.id.tire_manage));
    }

    @Test
    public void anObdCodeBindsThroughItsHelpScreen() {
        ActivityController<DeviceManageActivity> manager = openManager();
        // An OBD code does not finish at the manager: it opens the OBD help screen, whose confirm
        // button reports success and moves on to OBD settings.
        bindAll(manager, "HON123456789", false);
        OBDHelpActivity help = follow(manager.get(), OBDHelpActivity.class);
        Screen.click(help, R.id.know);
        assertEquals(help.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(OBDSettingActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // The manager is paused and resumed, as on return from the help screen, before its row is
        // read.
        manager.pause().resume();
        Screen.settle();
        assertEquals("Activated", state(manager, R.id.obd_manage));
    }

    @Test
    public void aTireSetCodeBindsTheFourSensorsInOrder() {
        ActivityController<DeviceManageActivity> manager = openManager();
        // Lowercase sensor IDs are accepted: a1b2c3 is stored as A1B2C3, and all four keep their
        // scanned order.
        bindAll(manager, "a1b2c3&D4E5F6&0A0B0C&112233", false);
        TireHelpActivity help = follow(manager.get(), TireHelpActivity.class);
        Screen.click(help, R.id.bind_tire);
        assertEquals(help.getString(R.string.bind_success_all), ShadowToast.getTextOfLatestToast());
        assertTrue(help.isFinishing());
        // The four IDs are read back from tire preferences under the help screen's IMEI value.
        assertEquals(Arrays.asList("A1B2C3", "D4E5F6", "0A0B0C", "112233"),
                new TirePreferenceUtil(help).getTireDevice(help.getImei()));
        manager.pause().resume();
        Screen.settle();
        assertEquals("Activated", state(manager, R.id.tire_manage));
    }

    @Test
    public void theListOfOneKindUnbindsARow() {
        ActivityController<DeviceManageActivity> manager = openManager();
        // Tapping the power row with nothing bound only shows the scan-first toast.
        Screen.click(manager.get(), R.id.power_charge_manage);
        assertEquals(manager.get().getString(R.string.scan_first_toast), ShadowToast.getTextOfLatestToast());
        // Two power codes that differ in their last character give two rows.
        bindAll(manager, "HPB12ETUEXVF", false);
        bindAll(manager, "HPB12ETUEXV2", false);
        Screen.click(manager.get(), R.id.power_charge_manage);
        AccessoryDeviceListActivity list = follow(manager.get(), AccessoryDeviceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.device_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Unbinding row 0 removes HPB12ETUEXVF and leaves the second code as the only row.
        rows.getChildAt(0).findViewById(R.id.un_bind).performClick();
        Screen.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("HPB12ETUEXV2", ((TextView) rows.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
    }

    /** The scanner sorts a code by its prefix first, then a 27-character code is a tire set; the text goes back. */
    @Test
    public void theScannerSortsCodesByPrefixThenLength() {
        // Each pair is a code and the result code the scanner must return.
        // HPB1B2C3&D4E5F6&0A0B0C&1122 has 27 characters and three '&', yet yields 3 because the
        // HPB prefix is matched first; A1B2C3&D4E5F6&0A0B0C&11223 has 26 characters, one short, so
        // it yields 0.
        String[][] cases = {
                {"HON123456789", "1"}, {"HAP123456789", "2"}, {"HPB123456789", "3"}, {"HPC123456789", "4"},
                {"A1B2C3&D4E5F6&0A0B0C&112233", "5"}, {"HPB1B2C3&D4E5F6&0A0B0C&1122", "3"},
                {"C2-Lite-0001", "6"}, {"C2-BT1-0001", "6"}, {"CMTHUD123456", "6"},
                {"A1B2C3&D4E5F6&0A0B0C&11223", "0"}, {"QQ-123", "0"}};
        for (String[] c : cases) {
            // The scanner is opened on its own from home with a plain intent, not through the
            // manager.
            DeviceScanActivity scan = Screen.open(DeviceScanActivity.class, new Intent(home, DeviceScanActivity.class));
            Camera.show(scan, c[0]);
            // The code is the assertion message, so a failure names its case.
            assertEquals(c[0], Integer.parseInt(c[1]), shadowOf(scan).getResultCode());
            // Whatever the result code, including 0, the scanned text comes back unchanged under
            // DEVICE_DATA.
            assertEquals(c[0], shadowOf(scan).getResultIntent().getStringExtra(DeviceScanActivity.DEVICE_DATA));
        }
    }

    /**
     * Unknown codes and AP/PB/PC codes over 12 characters fail on the phone; an ID of the wrong length gets the
     * server's licence answer; a tire code must split into four sensors on '&', each a sensor ID.
     */
    @Test
    public void unknownLongUnlicensedAndMalformedCodesAreRefused() {
        ActivityController<DeviceManageActivity> manager = openManager();
        String failed = manager.get().getString(R.string.vailed_failed_toast);
        // HAP12ETUEXVF9 and the two codes after it have 13 characters, one more than the 12 of the
        // codes the first test binds.
        for (String code : new String[] {"QQ-123", "HAP12ETUEXVF9", "HPB12ETUEXVF9", "HPC12ETUEXVF9"}) {
            // Reset so the check reads this code's toast, not one left over from the code before.
            ShadowToast.reset();
            bindAll(manager, code, false);
            assertEquals(code, failed, ShadowToast.getTextOfLatestToast());
        }
        // HPB1234567 has 10 characters, under the 12-character limit, so it is sent for binding
        // and refused there; the row stays empty.
        bindAll(manager, "HPB1234567", false);
        assertEquals("Invalid Power Bank License.", ShadowToast.getTextOfLatestToast());
        assertEquals("", state(manager, R.id.power_charge_manage));

        // This code has 27 characters, so the scanner takes it as a tire set, but it has no '&'
        // and cannot split into four, so the help screen shows data_error.
        bindAll(manager, "A1B2C3D4E5F6A1B2C3D4E5F6ABC", false);
        TireHelpActivity help = follow(manager.get(), TireHelpActivity.class);
        Screen.click(help, R.id.bind_tire);
        assertEquals(help.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        // This one splits into four parts of six characters, but the last, 11223G, holds a G; the
        // refusal toast is checked only for containing 130.
        bindAll(manager, "A1B2C3&D4E5F6&0A0B0C&11223G", false);
        help = follow(manager.get(), TireHelpActivity.class);
        Screen.click(help, R.id.bind_tire);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("130"));
        assertEquals("", state(manager, R.id.tire_manage));
    }

    /** The developer screen nothing starts, opened from its manifest entry: each button's call succeeds. */
    @Test
    public void theDeviceTestScreenRunsItsCalls() {
        Activity test = Screen.open(DeviceTestActivity.class, new Intent(home, DeviceTestActivity.class));
        // Buttons are tapped in this order, and the log must match it line by line: the wireless
        // buttons log doPCBind and doPCUnBind, and the power bank buttons log doPBBind and
        // doPBUnBind.
        int[] buttons = {R.id.hud_bind, R.id.wireless_bind, R.id.powerbank_bind, R.id.all_device,
                R.id.hud_unbind, R.id.wireless_unbind, R.id.powerbank_unbind};
        for (int button : buttons) Screen.click(test, button);
        StringBuilder log = new StringBuilder();
        // Only entries under the screen's own tag are joined, each followed by a newline.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DeviceTestActivity.TAG)) log.append(item.msg).append('\n');
        assertEquals("onHandleSuccess doHUDBind\nonHandleSuccess doPCBind\nonHandleSuccess doPBBind\n"
                + "onHandleSuccess queryDevices\nonHandleSuccess doHUDUnBind\nonHandleSuccess doPCUnBind\n"
                + "onHandleSuccess doPBUnBind\n", log.toString());
    }
}
