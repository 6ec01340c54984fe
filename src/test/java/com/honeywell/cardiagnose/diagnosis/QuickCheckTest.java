/*
 * Runs the quick check end to end on the Robolectric hub. With a shadowed adapter linked, the
 * My-car card opens the start screen, a confirm dialog starts the check, and the result screen
 * samples each part behind a progress dialog. Once the user accepts, the check saves results to
 * the car's preferences, logs to the backend and updates the card. A second case stops the adapter
 * mid-check, and a third, with no adapter, takes the demo from the Diagnosis tab. Teardown closes
 * screens before unplugging the adapter and stopping the backend.
 */
package com.honeywell.cardiagnose.diagnosis;

import static com.honeywell.cardiagnose.diagnosis.Diagnosis.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.diagnosis.quickcheck.QuickCheckResultActivity;
import com.honeywell.cardiagnose.diagnosis.quickcheck.QuickCheckStartActivity;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The quick check from the My-car card with the adapter linked, and its demo from the Diagnosis tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class QuickCheckTest {

    private Backend backend;
    private ObdAdapter adapter;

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

    // Returns the resource id the view's background drawable was created from; grades show as
    // different mipmap icons, so this id tells them apart.
    private static int background(QuickCheckResultActivity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** An adapter without AT RV: the screen shows the voltage of 01 42 and no battery value is kept for the card. */
    @Test
    public void fromTheMyCarCardEachPartIsGradedSavedAndShownOnTheCard() throws Exception {
        // The adapter is given one stored trouble code, and with voltageCommand off the battery
        // reading has to come from 01 42.
        adapter.storedCodes("P0300").voltageCommand = false;
        ActivityController<HomeActivity> hub = Obd.connectedHub(backend, adapter);
        Hub.addCar(hub);
        HomeActivity home = hub.get();
        Screen.click(home, R.id.detection_empty_view);
        QuickCheckStartActivity start = Screen.open(QuickCheckStartActivity.class, shadowOf(home).getNextStartedActivity());
        Screen.click(start, R.id.bt_quick_check);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
        QuickCheckResultActivity check = Screen.open(QuickCheckResultActivity.class, shadowOf(start).getNextStartedActivity());
        // The latest dialog is taken to be the result screen's progress dialog; its positive
        // button becomes visible only when the check ends, which is what the wait polls.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        View ok = progress.getButton(DialogInterface.BUTTON_POSITIVE);
        Diagnosis.waitFor("the check to finish", () -> ok.getVisibility() == View.VISIBLE);
        Screen.settle();
        System.out.println(Screen.describe(check));

        // The engine tab shows first, with an RPM from 700.0 to 799.9 to one decimal.
        assertTrue(text(check, R.id.quick_result_cycle).matches("7\\d\\d\\.\\dRPM"));
        // The stored code is listed before the smoothness verdict in one text, and the code alone
        // is enough to give the engine tab the failed icon.
        assertTrue(text(check, R.id.quick_result).startsWith("Trouble codes found.\n故障码:\n[P0300]"));
        assertTrue(text(check, R.id.quick_result).endsWith("Engine runs smoothly."));
        assertEquals(R.mipmap.quick_button_failed, background(check, R.id.quick_engine));
        Screen.click(check, R.id.quick_power);
        // The battery reading shown is 14 V plus a fraction, even though it came from 01 42 rather
        // than AT RV.
        assertTrue(text(check, R.id.quick_result_cycle).matches("14\\.\\d+V"));
        assertEquals("Battery voltage is normal.", text(check, R.id.quick_result));
        Screen.click(check, R.id.quick_cool);
        // Cooling puts its value in the second cycle field and lists three verdict lines, each
        // ending in a newline.
        assertEquals("22.0℃", text(check, R.id.quick_result_cycle2));
        assertEquals("Coolant temperature is normal.\nAmbient temperature is normal.\nTemperature sensors agree.\n", text(check, R.id.quick_result));
        Screen.click(check, R.id.quick_throttle);
        assertEquals("14.9%", text(check, R.id.quick_result_cycle));
        assertEquals("Throttle is normal.", text(check, R.id.quick_result));
        // Battery, cooling and throttle all carry the "better" icon.
        for (int tab : new int[]{R.id.quick_power, R.id.quick_cool, R.id.quick_throttle}) {
            assertEquals(R.mipmap.quick_button_better, background(check, tab));
        }

        // Pressing OK ends the check and stores its results for the current car.
        ok.performClick();
        Screen.settle();
        TirePreferenceUtil prefs = new TirePreferenceUtil(check);
        String car = prefs.getCurrentCar();
        // The battery entry is left empty even though a voltage was shown, while the temperature
        // is stored as a value from 40.0 to 99.0 ending in .0.
        assertEquals("", prefs.getBattery(car));
        assertTrue(prefs.getTempture(car).matches("[4-9]\\d\\.0"));
        assertTrue(prefs.getQuickTime(car) > 0);
        // The log upload is asynchronous, so the wait ends when any logged path contains
        // /quickcheck/; the body then checked is the first one the backend's log map returns.
        Diagnosis.waitFor("the check's log", () -> backend.logs().keySet().stream().anyMatch(p -> p.contains("/quickcheck/")));
        assertTrue(backend.logs().values().iterator().next().contains("THROTTLE_SCORE:NORMAL"));

        // Both screens are finished and the hub is paused and resumed, so the card is read only
        // after the results were saved.
        check.finish();
        start.finish();
        hub.pause().resume();
        Screen.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.detection_info_view).getVisibility());
        // Engine level 1 (a trouble code), the battery, cooling and intake at 0.
        assertEquals(home.getColor(R.color.score_progress_3), ((ColorDrawable) home.findViewById(R.id.engine_score_view).getBackground()).getColor());
        // The battery, graded 0, is shown in green.
        assertEquals(home.getColor(R.color.green), ((ColorDrawable) home.findViewById(R.id.battery_score_view).getBackground()).getColor());
        assertTrue(text(home, R.id.quick_time).endsWith(home.getString(R.string.home_latest)));
    }

    /** The adapter goes off while the engine is sampled: the check tells it failed, closes its dialog and the screen. */
    @Test
    public void whenTheAdapterDropsMidCheckTheUserIsToldAndLeaves() throws Exception {
        ActivityController<HomeActivity> hub = Obd.connectedHub(backend, adapter);
        Hub.addCar(hub);
        Screen.click(hub.get(), R.id.detection_empty_view);
        QuickCheckStartActivity start = Screen.open(QuickCheckStartActivity.class, shadowOf(hub.get()).getNextStartedActivity());
        Screen.click(start, R.id.bt_quick_check);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
        // This counts the commands heard so far, so the wait below sees only commands sent after
        // the result screen opens.
        int before = adapter.heard.size();
        QuickCheckResultActivity check = Screen.open(QuickCheckResultActivity.class, shadowOf(start).getNextStartedActivity());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // 01 0C is the OBD-II engine RPM request, so stopping the adapter once it is heard drops
        // the link during engine sampling.
        Diagnosis.waitFor("the RPM samples", () -> adapter.heard.subList(before, adapter.heard.size()).contains("01 0C"));
        adapter.stop();
        String failed = check.getString(R.string.quick_check_error);
        Diagnosis.waitFor("the check to fail", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // A failed check must both dismiss its progress dialog and finish its screen.
        assertFalse("the check's dialog is still up", progress.isShowing());
        assertTrue("the check's screen is still open", check.isFinishing());
    }

    @Test
    public void withoutTheAdapterTheDiagnosisTabOffersTheDemo() throws Exception {
        // The user logs in without any adapter being plugged in.
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        // Position 0 of the Diagnosis tools opens the quick-check start screen, which, with no
        // adapter, shows a dialog whose neutral button starts the demo.
        QuickCheckStartActivity start = Screen.open(QuickCheckStartActivity.class, Diagnosis.tool(hub.get(), 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screen.settle();
        QuickCheckResultActivity demo = Screen.open(QuickCheckResultActivity.class, shadowOf(start).getNextStartedActivity());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.demo_title).getVisibility());
        // The demo shows fixed values: an engine at 870.5 RPM graded better, and cooling graded
        // failed at 110 ℃.
        assertEquals("870.5RPM", text(demo, R.id.quick_result_cycle));
        assertEquals(R.mipmap.quick_button_better, background(demo, R.id.quick_engine));
        assertEquals(R.mipmap.quick_button_failed, background(demo, R.id.quick_cool));
        Screen.click(demo, R.id.quick_cool);
        assertEquals("110℃", text(demo, R.id.quick_result_cycle));
    }
}
