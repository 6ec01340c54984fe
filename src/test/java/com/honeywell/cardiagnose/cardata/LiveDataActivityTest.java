/*
 * Opens the live-data screen from the second row of the car-data tab with a linked adapter and
 * follows it through three features in one test. It waits for the init dialog and reads the
 * activity's tick counter to show the adapter's init, not the timer, closed it. It presses the
 * oxygen button first with the car supporting the two oxygen PIDs and then without them. Finally
 * it taps a row to open its live chart and checks the plotted readings. Intents the screen started
 * are taken from its Robolectric shadow, which consumes them, so each step starts with an empty
 * queue.
 */
package com.honeywell.cardiagnose.cardata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.livedata.LiveChatActivity;
import com.honeywell.cardiagnose.cardata.livedata.LiveDataActivity;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenAnalysisActivity;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The live-data list, its oxygen shortcut and a PID's live chart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class LiveDataActivityTest {

    private Backend backend;
    private ObdAdapter adapter;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        adapter = Obd.plugIn();
        home = Obd.connectedHub(backend, adapter).get();
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    @Test
    public void initClosesTheDialogThenOxygenFindsTheSensorsAndARowChartsItsPid() {
        ActivityController<LiveDataActivity> screen = Obd.openCarData(home, 1, LiveDataActivity.class);
        LiveDataActivity live = screen.get();
        // Captured right after opening, so the wait below watches this dialog even if another one
        // is shown later.
        Dialog init = ShadowDialog.getLatestDialog();
        Screen.waitFor("the init dialog to close", () -> !init.isShowing());
        // The dialog's own timer closes it at its fifth tick (8.5 s); the adapter's init (a 1.5 s warm start) came first.
        assertTrue(ReflectionHelpers.<Integer>getField(live, "num") < 5);

        Screen.click(live, R.id.oxygen_button);
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Screen.waitFor("the oxygen probe", () -> shadowOf(live).peekNextStartedActivity() != null);
        Intent oxygen = shadowOf(live).getNextStartedActivity();
        assertEquals(OxygenAnalysisActivity.class.getName(), oxygen.getComponent().getClassName());
        // The extra is compared as a set, so the order in which the screen collected the two PIDs
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList("01 14", "01 15")), oxygen.getSerializableExtra("support"));
        // A car without them: the spinner closes with the toast, and nothing opens.
        adapter.without("01 14", "01 15");
        Screen.click(live, R.id.oxygen_button);
        // Taken right after the click, so it is the spinner this second press showed.
        Dialog spinner = ShadowDialog.getLatestDialog();
        Screen.waitFor("the toast", () -> live.getString(R.string.oxygen_unsupport_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner.isShowing());
        // The earlier intent was already consumed, so null here means this press started nothing.
        assertNull(shadowOf(live).getNextStartedActivity());

        ListView rows = live.findViewById(R.id.lvTest);
        // Position and id 5 select the sixth row; with a null view the call still reaches the
        // list's item-click listener.
        rows.performItemClick(null, 5, 5);
        Intent chart = shadowOf(live).getNextStartedActivity();
        // The live-data screen is paused before the chart opens, as happens when another activity
        // comes to the front.
        screen.pause();
        LiveChatActivity chat = Screen.open(LiveChatActivity.class, chart);
        LineChart rpm = chat.findViewById(R.id.dynamic_chart1);
        // At least two entries are needed so the minimum and maximum below span more than one
        // reading.
        Screen.waitFor("two readings", () -> rpm.getData().getEntryCount() >= 2);
        System.out.println(Screen.describe(chat));
        // Together the two bounds require every plotted reading to lie between 750 and 810.
        assertTrue(rpm.getData().getYMin() >= 750 && rpm.getData().getYMax() <= 810);
    }
}
