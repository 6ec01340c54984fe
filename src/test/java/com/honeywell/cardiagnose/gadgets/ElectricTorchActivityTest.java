/*
 * Drives the torch screen and its fuel readout under Robolectric, with shadows standing in for the
 * camera, the OBD radio, device and link, and the web view. Before each test, setUp starts a local
 * Backend and plugs in an ObdAdapter, and tearDown closes the screens, unplugs the adapter and
 * stops the backend, in that order. torchAndMapApps fakes a flash camera and an installed maps
 * package. It then toggles the torch and walks the navigation dialog. fuelReadout connects a hub
 * car, follows the fuel button's intent and reads the live values once the adapter drives.
 */
package com.honeywell.cardiagnose.gadgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.fuel.Fuel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;
import host.ShadowTorchCameraManager;

/** The torch screen (nothing in the app starts it; Android does, from its manifest entry) and its fuel screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTorchCameraManager.class, ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class,
        RhinoWebView.class})
public class ElectricTorchActivityTest {

    // Local server for the app's requests, started fresh for each test and stopped in tearDown.
    private Backend backend;
    // Adapter returned by Obd.plugIn; tearDown hands it back to Obd.unplug.
    private ObdAdapter adapter;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The backend starts before the adapter is plugged in, and tearDown undoes both in
        // reverse.
        backend = new Backend().start();
        adapter = Obd.plugIn();
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    /** A phone with a flash and Google Maps: the torch goes on and off, the map list opens the app it has. */
    @Test
    public void torchAndMapApps() {
        // Without the flash feature flag, the screen has no reason to treat the device as able to
        // run a torch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera id "0" is the id whose torch mode the assertions read back after each tap.
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Installing the package alone is not enough: the launcher ResolveInfo added below lets a
        // MAIN/LAUNCHER intent aimed at that package resolve to an activity.
        shadowOf(app.getPackageManager()).installPackage(maps);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = maps.packageName;
        launcher.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(maps.packageName), launcher);

        ElectricTorchActivity torch = Screen.open(ElectricTorchActivity.class, new Intent(app, ElectricTorchActivity.class));
        Button button = torch.findViewById(R.id.img_btn_torch);
        assertEquals("OFF", button.getText().toString());
        // Each tap flips both the torch mode of camera "0" and the button label: OFF, then ON,
        // then OFF.
        Screen.click(torch, R.id.img_btn_torch);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("ON", button.getText().toString());
        Screen.click(torch, R.id.img_btn_torch);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals("OFF", button.getText().toString());

        Screen.click(torch, R.id.bt_navigation);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists four navigation apps. Row 0 is the installed maps package, so tapping
        // it starts an activity in that package.
        assertEquals(4, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        assertEquals(maps.packageName, shadowOf(torch).getNextStartedActivity().getComponent().getPackageName());
        Screen.click(torch, R.id.bt_navigation);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Row 1 names an app with no installed package, so no activity starts. Settling lets the
        // toast appear before its text is read.
        Screen.settle();
        assertEquals("No corresponding application was installed.", ShadowToast.getTextOfLatestToast());
    }

    /** Its fuel button opens the plain fuel readout, live for the hub's current car. */
    @Test
    public void fuelReadout() throws Exception {
        // The hub needs a connected car before the fuel screen has live data to show.
        Hub.addCar(Obd.connectedHub(backend, adapter));
        ElectricTorchActivity torch = Screen.open(ElectricTorchActivity.class, new Intent(app, ElectricTorchActivity.class));
        Screen.click(torch, R.id.bt_new_fuel);
        // The started intent is only recorded, so the fuel screen is opened by hand from that same
        // intent.
        Intent next = shadowOf(torch).getNextStartedActivity();
        assertEquals(NewFuelActivity.class.getName(), next.getComponent().getClassName());
        NewFuelActivity fuel = Screen.open(NewFuelActivity.class, next);
        adapter.drive();
        Fuel.driving(fuel);
        // The readings come with tolerances: revs from 2130 to 2270, and consumption from 8 to 10
        // L/100Km.
        assertEquals(2200, Double.parseDouble(Fuel.text(fuel, R.id.rev_text)), 70);
        assertEquals("L/100Km", Fuel.text(fuel, R.id.ins_unit));
        assertEquals(9, Double.parseDouble(Fuel.text(fuel, R.id.ins_text)), 1);
    }
}
