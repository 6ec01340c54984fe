/*
 * Exercises the hub's first tab after a fresh login against a local backend. It covers the empty
 * card and adding a car, a tire reading posted on the EventBus after the tab's view has been
 * rebuilt, the navigation chooser with one map app installed, and the torch button through a
 * shadowed camera manager. Setup logs in and keeps both the hub controller and its activity;
 * teardown closes screens, then stops the backend.
 */
package com.honeywell.cardiagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.bean.TirePressure;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Backend;
import host.ShadowTorchCameraManager;

/** The My-car tab, the hub's first tab after login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTorchCameraManager.class)
public class MyCarFragmentTest {

    private Backend backend;
    private ActivityController<HomeActivity> hub;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        hub = Hub.logIn(backend);
        home = hub.get();
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    /**
     * Reads a TextView on the hub by id; a view of any other type throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAddCarThenTheCarCardWithNothingLinkedYet() {
        String screen = Screen.describe(home);
        System.out.println(screen);
        // The screen description is passed as the message, so a failure prints the whole screen.
        assertTrue(screen, screen.contains("Add a car"));
        assertEquals(View.GONE, home.findViewById(R.id.car_info_view).getVisibility());
        assertEquals(home.getString(R.string.home_disconnect), text(R.id.auto_connected_state));
        assertTrue(screen, screen.contains("No quick check yet"));
        assertTrue(screen, screen.contains("No tire sensors bound"));
        // The tire loss field starts empty while no sensor is bound.
        assertEquals("", text(R.id.left_up_loss));

        // Hub.addCar types AB 123 into the year field and 1.6 into the displacement field, and the
        // card shows the first under vehicle_brand and the second with an L added.
        Hub.addCar(hub);
        System.out.println(Screen.describe(home));
        assertEquals(View.GONE, home.findViewById(R.id.add_car_view).getVisibility());
        assertEquals("AB 123", text(R.id.vehicle_brand));
        assertEquals("Ford", text(R.id.vehicle_type));
        assertEquals("1.6L", text(R.id.vehicle_pl));
        assertEquals("Focus", text(R.id.vehicle_model));
    }

    @Test
    public void aRecreatedViewTakesTheNextTireReading() {
        FragmentManager fm = home.getSupportFragmentManager();
        // The first fragment held by the hub must be the My-car tab.
        Fragment tab = fm.getFragments().get(0);
        assertTrue(tab instanceof MyCarFragment);
        // Detaching and attaching the fragment rebuilds its view while keeping the same instance,
        // so the reading has to reach the new view.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        // The reading is given type 1, and slot 1 of mTireInfoViews is the one checked.
        TirePressure reading = new TirePressure(2.4f, 25);
        reading.setType(1);
        EventBus.getDefault().post(reading);
        // Settling lets the posted event reach its subscriber before the view is read.
        Screen.settle();
        MyCarFragment car = (MyCarFragment) tab;
        assertEquals(2.4f, car.mTireInfoViews[1].getTire(), 0.001f);
        assertTrue(text(R.id.tire_time), text(R.id.tire_time).endsWith(home.getString(R.string.home_latest)));
    }

    @Test
    public void navigationOpensTheChosenMapAppOrSaysItIsMissing() {
        // The maps package is installed and given a launcher activity, so a MAIN/LAUNCHER query
        // for that package resolves and the app can be started.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(home.getPackageManager()).installPackage(maps);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(maps.packageName);
        ResolveInfo activity = new ResolveInfo();
        activity.activityInfo = new ActivityInfo();
        activity.activityInfo.packageName = maps.packageName;
        activity.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(main, activity);

        Screen.click(home, R.id.home_nav_button);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The chooser lists four map apps, with Google's first.
        assertEquals(4, items.getAdapter().getCount());
        assertEquals(home.getString(R.string.map_google), items.getAdapter().getItem(0));
        // Choosing item 0 starts the installed maps package.
        items.performItemClick(null, 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(maps.packageName, started.getComponent().getPackageName());
        Screen.settle();

        Screen.click(home, R.id.home_nav_button);
        items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The app for item 1 is not installed, so a toast says so instead of starting anything.
        items.performItemClick(null, 1, 1);
        Screen.settle();
        assertEquals("No corresponding application was installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torchTurnsOnAndOff() throws Exception {
        // Camera "0" is registered so the torch has a camera to switch, and the shadow records its
        // torch mode.
        CameraManager cameras = (CameraManager) home.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        Screen.click(home, R.id.home_torch_button);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // A second press turns the torch off again.
        Screen.click(home, R.id.home_torch_button);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
