package com.honeywell.cardiagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.car.CarActivity;
import com.honeywell.cardiagnose.person.help.HelpActivity;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Backend;

/**
 * The Person tab in the china variant, where the car and help rows open other screens. MyApplication reads the variant
 * once, when its class loads: the extra (empty) instrumented package gives this class a sandbox of its own, in
 * which the app's classes load afresh after the property is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.china")
public class PersonFragmentChinaTest {

    @ClassRule
    public static final Variant VARIANT = new Variant("china");

    @Test
    public void carAndHelpRowsOpenTheChinaScreens() throws Exception {
        Backend backend = new Backend().start();
        try {
            assertTrue(MyApplication.isChina);
            HomeActivity home = Hub.logIn(backend).get();
            Hub.openTab(home, 4);
            Screen.click(home, R.id.car_manager_view);
            Intent car = shadowOf(home).getNextStartedActivity();
            assertEquals(CarActivity.class.getName(), car.getComponent().getClassName());
            System.out.println(Screen.describe(Screen.open(CarActivity.class, car)));
            Screen.click(home, R.id.help_view);
            Intent help = shadowOf(home).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            System.out.println(Screen.describe(Screen.open(HelpActivity.class, help)));
        } finally {
            Screen.close();
            backend.stop();
        }
    }
}
