/*
 * Opens the terminal from the fourth row of the car-data tab while the adapter is not linked yet.
 * The test dismisses the screen's notice, connects through the not-connected dialog and OBD
 * settings with Obd.connectFrom, then sends one command. setUp only starts the backend and
 * adapter; the hub is logged in inside the test, without the saved adapter that connectedHub would
 * give it.
 */
package com.honeywell.cardiagnose.cardata;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.terminal.TerminalActivity;
import com.honeywell.cardiagnose.fragment.Hub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The OBD terminal sends a typed command and shows the adapter's raw reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class TerminalActivityTest {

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

    @Test
    public void connectedFromTheScreenATypedCommandGetsItsRawReply() throws Exception {
        TerminalActivity terminal = Obd.openCarData(Hub.logIn(backend).get(), 3, TerminalActivity.class).get();
        // The latest dialog right after opening is the notice; its positive button is pressed
        // before connectFrom searches the shown dialogs for the not-connected one.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Obd.connectFrom(terminal, backend, adapter);
        // Typing waits until the send button is enabled, which marks the session as ready.
        Screen.waitFor("the session", () -> terminal.findViewById(R.id.send).isEnabled());

        Screen.type(terminal, R.id.input_text, "01 0D");
        Screen.click(terminal, R.id.send);
        // The reply shows as the command followed directly by the adapter's bytes, so the wait
        // polls for that text instead of sleeping for a fixed time.
        Screen.waitFor("the reply", () -> Screen.describe(terminal).contains(": 01 0D41 0D 00 "));
        String screen = Screen.describe(terminal);
        System.out.println(screen);
        // The screen text doubles as the failure message, so a mismatch prints what was displayed.
        assertTrue(screen, screen.contains("pid: 01 0D"));
    }
}
