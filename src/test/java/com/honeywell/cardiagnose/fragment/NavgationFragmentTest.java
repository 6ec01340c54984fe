/*
 * Drives the Navigation tab's HUD entry end to end under Robolectric, against a local backend and
 * a simulated Bluetooth HUD. setUp gives each test a logged-in hub with a car added.
 * tapHudNavigation gets past the Bluetooth notice to the searching dialog. linkHud builds on it:
 * it waits for the link and checks the hand-off to the search screen. The tests then read what the
 * HUD recorded (brightness, mode, guidance fields, text) and what the backend saw.
 */
package com.honeywell.cardiagnose.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.hud.HudLink;
import com.honeywell.cardiagnose.device.hud.MapboxNavgationActivity;
import com.honeywell.cardiagnose.device.hud.MapboxSearchActivity;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.bean.TirePressure;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import host.Backend;
import host.Hud;
import host.HudCalls;

/** From the Navigation tab, find the HUD, link to it, check it with its maker's server and set it up. */
@RunWith(RobolectricTestRunner.class)
public class NavgationFragmentTest {

    private Backend backend;
    private Hud hud;
    /**
     * The controller is kept as well as the activity so a test can recreate it, after which home
     * must be read from it again.
     */
    private ActivityController<HomeActivity> hub;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The HUD is built here but not started; each test starts it, or starts and stops it,
        // itself.
        hud = new Hud("00:11:22:AA:BB:01", "CMTHUD0001");
        hub = Hub.logIn(backend);
        Hub.addCar(hub);
        home = hub.get();
    }

    @After
    public void tearDown() {
        // The HUD is stopped and the link run for 8000 ms before screens and backend close, so
        // pending link work can play out first.
        hud.stop();
        HudLink.runFor(8000);
        Screen.close();
        backend.stop();
    }

    /** Taps HUD navigation on the Navigation tab and continues past the Bluetooth notice. */
    private ProgressDialog tapHudNavigation() {
        Hub.openTab(home, 1);
        // Tab 1's fragment sits at index 1 of the fragment manager; the assertion guards that the
        // index still holds the Navigation fragment.
        Fragment tab = home.getSupportFragmentManager().getFragments().get(1);
        assertTrue(tab instanceof NavgationFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Adapter position 1 is the HUD card; Fuel.open taps position 0 for the fuel screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();
        Screen.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
        ProgressDialog searching = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(searching.isShowing());
        return searching;
    }

    /** Links the HUD from the Navigation tab; returns the destination screen's intent. */
    private Intent linkHud() {
        hud.start();
        ProgressDialog searching = tapHudNavigation();
        // The HUD's own linked flag is awaited, then 1.5 s more lets the fragment close the dialog
        // and start the next screen before both are checked.
        HudLink.runUntil("the HUD link", () -> hud.linked);
        HudLink.runFor(1500);
        assertFalse(searching.isShowing());
        // getNextStartedActivity takes the intent off the queue, so a test can read each started
        // intent once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MapboxSearchActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void findsLinksChecksAndSetsUpTheHudThenOpensTheDestination() {
        // An entry of 0 for this HUD's serial goes into the backend's certification map before
        // linking.
        HudCalls.of(backend).certified.put(hud.serial, 0);
        TirePreferenceUtil settings = new TirePreferenceUtil(home);
        // Brightness mode 2 and HUD mode 1 are stored first; the asserts after linking expect the
        // HUD to have received exactly these.
        settings.setBrightnessMode(2);
        settings.setHUDMode(1);

        linkHud();
        assertEquals(2, hud.brightness);
        assertEquals(1, hud.packageType);
        assertArrayEquals(new int[]{1, 1, 1}, hud.hidden);
        // HUD requests are awaited with HudLink.runUntil, but the device check with
        // Screen.waitFor, since that check is a call the backend records rather than link traffic.
        HudLink.runUntil("the device ID asked", () -> hud.idRequests > 0);
        Screen.waitFor("the device check", () -> HudCalls.of(backend).checks.contains(hud.serial));
        HudLink.runUntil("the version asked", () -> hud.versionRequests > 0);
    }

    /** A HUD seen but not answering: the search dialog gives way to the error dialog, which still leads on. */
    @Test
    public void aHudThatDoesNotAnswerLeavesTheWayOnToTheUser() {
        hud.start();
        // Started then stopped at once, the HUD was seen but does not answer, so the connect
        // attempt must give up by itself.
        hud.stop();
        ProgressDialog searching = tapHudNavigation();
        HudLink.runUntil("the connect to give up", () -> !searching.isShowing());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.hud_ble_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Confirming the error still leads to the search screen, the same place a good link leads.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
        assertEquals(MapboxSearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen turned while the HUD links: the old tab's late callbacks and messages are dropped. */
    @Test
    public void turningTheScreenWhileTheHudLinksLeavesTheNewScreenStanding() {
        hud.start();
        tapHudNavigation();
        HudLink.runUntil("the HUD link", () -> hud.linked);
        // recreate replaces the activity and its fragments while the link is up; home is re-read
        // so the check looks at the new activity.
        hub.recreate();
        home = hub.get();
        HudLink.runFor(1500);
        // null means the old tab's late link result started nothing from the new screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A destination, the route to it, and the guidance and tire alarms on the HUD. */
    @Test
    public void guidesToTheDestinationOnTheHud() {
        Intent destination = linkHud();
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled GPS provider and a last fix are in place before the search screen
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(38.9, -77.03));

        Activity search = Screen.open(MapboxSearchActivity.class, destination);
        // The destination shares the car's longitude, so the distance left is along the meridian
        // only.
        Screen.type(search, R.id.destination_latitude, "40.0");
        Screen.type(search, R.id.destination_longitude, "-77.03");
        Screen.click(search, R.id.start_navigation);
        Intent route = shadowOf(search).getNextStartedActivity();
        assertEquals(MapboxNavgationActivity.class.getName(), route.getComponent().getClassName());
        Screen.open(MapboxNavgationActivity.class, route);
        assertTrue(hud.navigating);

        shadowOf(gps).simulateLocation(fix(39.0, -77.03));
        Screen.settle();
        float[] left = new float[1];
        Location.distanceBetween(39.0, -77.03, 40.0, -77.03, left);
        // Seconds left at 50 km/h, that is 13.89 m/s: about 111,000 m from 39.0 to 40.0 gives
        // about 7,990 s, so 13 minutes and 2 hours.
        int seconds = (int) (left[0] / (50 / 3.6));
        assertEquals(0x30, hud.turnTarget);
        // The HUD's turn distance may differ from the computed metres by 1.
        assertEquals((int) left[0], hud.turnDistance, 1);
        assertEquals("", hud.text);
        assertEquals(2, hud.speedCorrection);
        // distanceStatus holds metres, then minutes within the hour, then hours, then 0.
        assertArrayEquals(new int[]{(int) left[0], seconds / 60 % 60, seconds / 3600, 0}, hud.distanceStatus);

        TirePressure high = new TirePressure(3.5f, 25);
        high.setType(0);
        // The tire reading is posted on the default EventBus; afterwards the HUD text, empty until
        // now, must read !FR.
        EventBus.getDefault().post(high);
        Screen.settle();
        assertEquals("!FR", hud.text);
    }

    /**
     * Builds a GPS-provider fix stamped with the current wall-clock time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
