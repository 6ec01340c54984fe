/*
 * Checks the fuel screen's projection to a USB HUD, with UsbHud and its Usb shadow as the
 * accessory end. In the first test the HUD is attached after the screen opens. The test checks the
 * link label, the frames received and their headers, then detaches and expects the label to go
 * back. In the second the HUD is attached first, and the fuel screen must link and send frames as
 * soon as it opens.
 */
package com.honeywell.cardiagnose.fuel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Arrays;

import host.Backend;
import host.UsbHud;

/** The fuel screen projected to the HUD's screen over the USB accessory link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbHud.Usb.class)
public class FuelHudTest {

    private Backend backend;
    /**
     * Created with each test instance and detached in tearDown whether or not the test already
     * detached it.
     */
    private final UsbHud hud = new UsbHud();

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() throws Exception {
        hud.detach();
        Screen.close();
        backend.stop();
    }

    @Test
    public void pluggedInTheHudShowsTheFuelScreenAndTheLabelFollowsTheCable() throws Exception {
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        FuelActivity fuel = Fuel.open(hub.get()).get();
        assertEquals("HUD not connected", Fuel.text(fuel, R.id.hud_link));

        hud.attach();
        Screen.waitFor("the HUD link", () -> Fuel.text(fuel, R.id.hud_link).equals("HUD connected"));
        // At least two frames and exactly one answer from the HUD must arrive before the frame
        // contents are read.
        Screen.waitFor("frames on the HUD", () -> hud.frames >= 2 && hud.answered == 1);
        View screen = fuel.findViewById(R.id.fuel);
        // A frame begins with three big-endian ints, ByteBuffer's default order: 2, then the fuel
        // view's width and height; the image starts at byte 12.
        ByteBuffer frame = ByteBuffer.wrap(hud.shown);
        assertArrayEquals(new int[]{2, screen.getWidth(), screen.getHeight()}, new int[]{frame.getInt(), frame.getInt(), frame.getInt()});
        Bitmap shown = BitmapFactory.decodeByteArray(hud.shown, 12, hud.shown.length - 12);
        assertEquals(screen.getWidth(), shown.getWidth());
        // The first header sent is 1, 0, 0, and a 3, 0, 0 header must appear somewhere among them.
        assertArrayEquals(new int[]{1, 0, 0}, hud.headers.get(0));
        assertTrue(hud.headers.stream().anyMatch(h -> Arrays.equals(h, new int[]{3, 0, 0})));

        hud.detach();
        Screen.waitFor("the link gone", () -> Fuel.text(fuel, R.id.hud_link).equals("HUD not connected"));
    }

    @Test
    public void aHudPluggedInBeforeTheFuelScreenOpensIsShownAtOnce() throws Exception {
        hud.attach();
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        // The hub alone links the HUD: a header arrives before the fuel screen opens.
        Screen.waitFor("the HUD link", () -> hud.headers.size() > 0);
        FuelActivity fuel = Fuel.open(hub.get()).get();
        Screen.waitFor("the HUD label", () -> Fuel.text(fuel, R.id.hud_link).equals("HUD connected"));
        Screen.waitFor("frames on the HUD", () -> hud.frames >= 1);
    }
}
