/*
 * Reads a car's VIN through the app, using Bluetooth and WebView shadows from the host package.
 * Each test starts a Backend and plugs in an ObdAdapter, then tears them down after closing any
 * open screens. The test connects the hub to that adapter and checks the auto-connect toast. It
 * then starts VinService, waits for its callback and compares the VIN with the one the adapter
 * holds.
 */
package com.honeywell.obd.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.obd.api.callback.VinCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The hub reconnects the adapter used last (AutoConnect); VinService reads the car's VIN over it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class VinServiceTest {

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
    public void theHubReconnectsTheLastAdapterAndTheVinIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Obd.connectedHub(backend, adapter);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.auto_connect_success)));

        // A one-element array lets the anonymous callback hand its value back to the test.
        String[] vin = new String[1];
        VinService.start(app, new VinCallback() {
            @Override
            public void vin(String v) {
                vin[0] = v;
            }

            @Override
            public void error(int code) {
                // An error is stored as text so that it also ends the wait and shows up in the
                // failed comparison.
                vin[0] = "error " + code;
            }
        });
        Screen.waitFor("the VIN", () -> vin[0] != null);
        assertEquals(adapter.vin, vin[0]);
    }
}
