/*
 * Opens three debug activities directly by intent, with the adapter already linked through a
 * logged-in hub. Their results show only in the log, so logged polls Robolectric's captured log
 * lines for a prefix. The single test walks the screens in order. It first runs the support scan
 * on NewAllSensorActivity. On FreezenActivity it presses two buttons and then checks that closing
 * the screen unbinds one service connection. Last comes the speed screen's start button.
 */
package com.honeywell.cardiagnose.cardata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.allsensor.NewAllSensorActivity;
import com.honeywell.cardiagnose.cardata.trouble.FreezenActivity;
import com.honeywell.cardiagnose.cardata.trouble.SpeedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The debug screens nothing in the app opens, started from their manifest entries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class DebugScreensTest {

    private Backend backend;
    private ObdAdapter adapter;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        adapter = Obd.plugIn();
        // The hub controller is not kept; only the link that connectedHub waits for matters here.
        Obd.connectedHub(backend, adapter);
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Screen.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** What the screens log under the tag "CLJ", their only output. */
    private static boolean logged(String start) {
        // Each call rereads the whole captured log for the tag, so a matching line from any
        // earlier step also counts.
        return ShadowLog.getLogsForTag("CLJ").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void supportScanAndOxygenNamesAreLoggedAndTheSpeedButtonDoesNothing() {
        Screen.click(open(NewAllSensorActivity.class), R.id.getPid_button);
        Screen.waitFor("the supported PIDs", () -> logged("NEW ALL  [\"0102\",\"0103\",\"0104\""));
        // After the scan result is logged, the most recent dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Started through a controller rather than Screen.open, so the test can close it itself
        // and count the unbinding.
        ActivityController<FreezenActivity> freezeScreen = Screen.start(FreezenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreezenActivity.class));
        FreezenActivity freeze = freezeScreen.get();
        Screen.click(freeze, R.id.freezenButton2);
        Screen.waitFor("the oxygen sensor names", () -> logged("JSONArray 01 14 氧传感器1 电压"));
        Screen.click(freeze, R.id.freezenButton1);
        // Waits until the adapter has answered and the app has handled every answer, so the
        // command the button sent is already in heard.
        Obd.linked(adapter);
        assertTrue(adapter.heard.contains("01 E0"));
        // Closing the screen ends its detection session.
        int unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
        // Robolectric keeps a growing list of unbound connections, so comparing its size before
        // and after close isolates this screen's unbind as exactly one more entry.
        freezeScreen.close();
        assertEquals(unbound + 1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

        SpeedActivity speed = open(SpeedActivity.class);
        Screen.click(speed, R.id.bt_start_speed);
        // The button has no visible effect, so the check is only that the screen still renders and
        // describes a button after the click.
        assertTrue(Screen.describe(speed).contains("button"));
    }
}
