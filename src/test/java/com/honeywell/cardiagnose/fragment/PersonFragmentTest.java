/*
 * Checks the Person tab of the default oversea build: the masked phone number and where each row
 * leads, from a hub that setUp logs in against a local backend. open taps a row and takes the
 * intent it started, whether for a result or not. It asserts the target class and brings that
 * screen up. Device management needs a car, so the first test adds one before using that row, and
 * the second has none and expects a toast.
 */
package com.honeywell.cardiagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.about.AboutActivity;
import com.honeywell.cardiagnose.person.car.CarEditOverseaActivity;
import com.honeywell.cardiagnose.person.devicemanage.DeviceManageActivity;
import com.honeywell.cardiagnose.person.help.OverseaHelp;
import com.honeywell.cardiagnose.person.settings.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.Backend;

/** The Person tab (oversea, the default variant), opened from the hub's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private Backend backend;
    /**
     * The controller is kept because Hub.addCar works on it rather than on the activity.
     */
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

    /** Taps a row and follows the intent it starts into that screen; returns the started intent. */
    private Intent open(int row, Class<? extends Activity> screen) {
        Screen.click(home, row);
        // A row may start its screen for a result or plainly; the for-result record is tried
        // first, with the plain intent as the fallback.
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        Intent intent = next != null ? next.intent : shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Screen.open(screen, intent);
        // The opened screen's description is printed to the test output.
        System.out.println(Screen.describe(opened));
        return intent;
    }

    @Test
    public void showsTheMaskedPhoneAndEachRowOpensItsScreen() {
        Hub.openTab(home, 4);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem());
        // The number shows with its middle four digits masked.
        assertEquals("138****5678", ((TextView) home.findViewById(R.id.username)).getText().toString());

        open(R.id.car_manager_view, CarEditOverseaActivity.class);
        open(R.id.help_view, OverseaHelp.class);
        open(R.id.setting_view, SettingActivity.class);
        open(R.id.about_us_view, AboutActivity.class);

        // Tab 0 is shown while the car is added, and tab 4 reopened afterwards.
        Hub.openTab(home, 0);
        Hub.addCar(hub);
        Hub.openTab(home, 4);
        // The device manager gets the car as the CAR_INFO parcelable extra, and its plate must be
        // the one expected of the car just added.
        Car car = open(R.id.device_manager_view, DeviceManageActivity.class).getParcelableExtra("CAR_INFO");
        assertEquals("AB 123", car.getPlateNumber());
    }

    @Test
    public void deviceManagerWithoutACarAsksForOne() {
        Hub.openTab(home, 4);
        Screen.click(home, R.id.device_manager_view);
        // With no car, the row starts nothing and shows the add-car toast instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.add_car_toast), ShadowToast.getTextOfLatestToast());
    }
}
