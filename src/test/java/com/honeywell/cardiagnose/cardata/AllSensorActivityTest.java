/*
 * Drives the first row of the car-data tab against a simulated backend and OBD adapter under
 * Robolectric. setUp starts the backend, plugs in the adapter and logs into a hub that has
 * reconnected it. tearDown undoes these steps in reverse, so the next test starts without a link.
 * The test waits for the first visible row's value, then presses read-all and scrolls to the last
 * row to wait for the VIN. TroubleActivityTest reuses the value helper, which is why it is
 * package-visible and static.
 */
package com.honeywell.cardiagnose.cardata;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.allsensor.AllSensorActivity;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The car-data tab's all-sensors list, read from the adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class AllSensorActivityTest {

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

    /** The value shown in a row of the list, "" while it still spins. */
    static String value(ListView list, int position) {
        // ListView has child views only for visible rows, so the adapter position is shifted by
        // the first visible one: position 40 with first visible 35 is child 5. A row that is off
        // screen gives null and reads as empty.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row == null ? "" : ((TextView) row.findViewById(R.id.obd_value)).getText().toString();
    }

    @Test
    public void visibleRowsShowLiveValuesAndReadAllReadsTheRest() {
        AllSensorActivity sensors = Obd.openCarData(home, 0, AllSensorActivity.class).get();
        ListView list = sensors.findViewById(R.id.lvTest);
        Screen.waitFor("the first values", () -> !value(list, 0).isEmpty());
        System.out.println(Screen.describe(sensors));
        assertEquals("25.1", value(list, 0));

        Screen.click(sensors, R.id.read_all);
        // The VIN sits in the last row, so setSelection scrolls it into view; otherwise value
        // would find no child and keep returning empty.
        int last = list.getCount() - 1;
        list.setSelection(last);
        Screen.waitFor("the VIN row", () -> !value(list, last).isEmpty());
        assertEquals(adapter.vin, value(list, last));
    }
}
