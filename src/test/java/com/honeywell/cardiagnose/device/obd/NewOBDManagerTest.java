/*
 * Binds the hub's OBD manager singleton to its service from a plain Activity. It sets a listener
 * before the binding completes and checks that the listener still gets the service's error. It
 * then checks that initStop unbinds exactly one connection. tearDown clears the singleton's static
 * field so the next test gets a fresh manager from getInstance.
 */
package com.honeywell.cardiagnose.device.obd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.honeywell.cardiagnose.Screen;
import com.honeywell.obd.bean.OBDResultBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** The hub's OBDService binding: a listener set before the service connects reaches it; stopping unbinds. */
@RunWith(RobolectricTestRunner.class)
public class NewOBDManagerTest {

    @After
    public void tearDown() {
        Screen.close();
        // Without this, getInstance would hand the next test a manager still tied to this test's
        // closed Activity.
        ReflectionHelpers.setStaticField(NewOBDManager.class, "instance", null);
    }

    @Test
    public void aListenerSetBeforeTheServiceConnectsHearsItAndStopUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        Activity hub = Screen.open(Activity.class, new Intent(app, Activity.class));
        NewOBDManager manager = NewOBDManager.getInstance();
        List<Integer> errors = new ArrayList<>();
        // init starts the binding; the listener is set right after, before settle lets the service
        // connect.
        manager.init(hub);
        manager.setListener(new OBDListener() {
            @Override
            public void onUpdate(List<OBDResultBean> results) {
            }

            @Override
            public void initError(int errorCode) {
                errors.add(errorCode);
            }

            @Override
            public void initProgress(int progress) {
            }
        });
        Screen.settle();
        // No adapter is linked: the service reports error 257.
        manager.sendCommond(new ArrayList<>(Collections.singletonList(new OBDResultBean("01 0C", 0))), false);
        Screen.settle();
        // Exactly one initError, with code 257; a second report or a lost listener would fail
        // this.
        assertEquals(Collections.singletonList(257), errors);

        manager.initStop();
        // Counts the connections Robolectric saw unbound; initStop must release the one binding
        // made by init.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
