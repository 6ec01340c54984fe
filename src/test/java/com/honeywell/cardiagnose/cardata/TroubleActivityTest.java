/*
 * Checks the trouble-code screen against an adapter seeded with stored, pending and permanent
 * codes, connecting from the screen itself as the terminal test does. One test reads the codes
 * into three text views, clears them and checks that the adapter's stored list is empty. It then
 * stores a new code, opens the freeze frame and follows its intent into AllSensorActivity in
 * freeze-frame mode. Finally it drives both controllers back through their lifecycles by hand and
 * queries again, to show the screen still gets codes after the frame has closed.
 */
package com.honeywell.cardiagnose.cardata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.allsensor.AllSensorActivity;
import com.honeywell.cardiagnose.cardata.trouble.TroubleActivity;
import com.honeywell.cardiagnose.fragment.Hub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** Trouble codes read, cleared, and the frame they froze (also the all-sensors list's freeze-frame mode). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class TroubleActivityTest {

    private Backend backend;
    private ObdAdapter adapter;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The builder calls chain on the adapter; P0133 is both stored and permanent, so it
        // appears in two of the lists.
        adapter = Obd.plugIn().storedCodes("P0133", "P0171").pendingCodes("P0420").permanentCodes("P0133");
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    private static String text(TroubleActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedFromTheScreenItReadsClearsAndOpensTheFreezeFrame() throws Exception {
        ActivityController<TroubleActivity> screen = Obd.openCarData(Hub.logIn(backend).get(), 2, TroubleActivity.class);
        TroubleActivity trouble = screen.get();
        Obd.connectFrom(trouble, backend, adapter);

        Screen.click(trouble, R.id.bt_query);
        Screen.waitFor("the codes", () -> text(trouble, R.id.trouble_tv1).contains("P0"));
        assertEquals("Trouble codes read", ShadowToast.getTextOfLatestToast());
        // Each list has one code per line, every line ending in a newline, in the order the
        // adapter was seeded.
        assertEquals("P0133\nP0171\n", text(trouble, R.id.trouble_tv1));
        assertEquals("P0420\n", text(trouble, R.id.trouble_tv2));
        assertEquals("P0133\n", text(trouble, R.id.trouble_tv3));

        Screen.click(trouble, R.id.bt_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a clear the first list shows the clear_success string instead of codes, so the
        // wait compares against it.
        String cleared = trouble.getString(R.string.clear_success);
        Screen.waitFor("the clear", () -> text(trouble, R.id.trouble_tv1).equals(cleared));
        assertTrue(adapter.storedCodes().isEmpty());

        // A single code after the clear, so the freeze-frame intent should carry exactly that one
        // code.
        adapter.storedCodes("P0300");
        Screen.click(trouble, R.id.bt_query);
        Screen.waitFor("the new code", () -> text(trouble, R.id.trouble_tv1).contains("P0300"));
        Screen.click(trouble, R.id.bt_freeze);
        Screen.waitFor("the freeze frame", () -> shadowOf(trouble).peekNextStartedActivity() != null);
        Intent freeze = shadowOf(trouble).getNextStartedActivity();
        // The intent carries the codes just read and the set of supported PIDs; 010C is checked
        // only as one member of that set.
        assertArrayEquals(new String[]{"P0300"}, freeze.getStringArrayExtra("freezens"));
        assertTrue(((Set<?>) freeze.getSerializableExtra("support")).contains("010C"));

        // Lifecycle steps follow the order Android uses when one screen opens another: the trouble
        // screen pauses, the frame starts, then the trouble screen stops.
        screen.pause();
        ActivityController<AllSensorActivity> frameScreen = Screen.start(AllSensorActivity.class, freeze);
        screen.stop();
        AllSensorActivity frame = frameScreen.get();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.freezen_view).getVisibility());
        ListView list = frame.findViewById(R.id.lvTest);
        // Only the mode 01 PIDs the car supports, read once.
        assertEquals(17, list.getCount());
        // Uses the all-sensors helper, whose rows read empty until their values arrive.
        Screen.waitFor("the frame's values", () -> !AllSensorActivityTest.value(list, 0).isEmpty());
        System.out.println(Screen.describe(frame));

        // Back from the frame (which stops the service's listening as it goes), then read again.
        frameScreen.pause();
        // Going back reverses that order: the trouble screen restarts and resumes before the frame
        // is stopped and destroyed.
        screen.restart().resume();
        frameScreen.stop().destroy();
        // Lets the pending main-thread work from those lifecycle changes run before the next
        // query.
        Screen.settle();
        // A code not seen before, so the wait can only pass on a fresh read.
        adapter.storedCodes("P0301");
        Screen.click(trouble, R.id.bt_query);
        Screen.waitFor("the codes read again", () -> text(trouble, R.id.trouble_tv1).contains("P0301"));
    }
}
