/*
 * Checks the settings screen reached from the Person tab. setUp starts a backend, wipes saved
 * state and stores car1 as the current car. personTab marks a user signed in and taps the Person
 * tab by its label, and openSettings follows the settings row from there. Each row is then
 * followed to the screen it starts, and logout is confirmed through its dialog.
 */
package com.honeywell.cardiagnose.person.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.tire.TireSetting;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.user.account.LoginActivity;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Backend;

/** Settings from the Person tab; each row opens its screen; logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Started for each test and stopped after the screens close.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // No car an earlier test saved, which the hub would make current; a current-car key of its own.
        Hub.freshInstall();
        new TirePreferenceUtil(RuntimeEnvironment.getApplication()).saveCurrentCar("car1");
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    /** The hub as the login leaves it, with the Person tab tapped. */
    public static HomeActivity personTab() {
        // The user is marked signed in by phone through the preferences helper, not through the
        // login screen.
        HoneywellUser.login(RuntimeEnvironment.getApplication(), "13812345678");
        HomeActivity home = Screen.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The tab's label is searched for from the window's root; the loop then walks up the
        // parents to the first view with a click listener.
        View tab = find(home.getWindow().getDecorView(), home.getString(R.string.home_tab_person));
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        Screen.settle();
        return home;
    }

    /**
     * Depth-first search in child order; it returns the first TextView whose text has the same
     * characters as text, or null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private SettingActivity openSettings() {
        HomeActivity home = personTab();
        Screen.click(home, R.id.setting_view);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Screen.open(SettingActivity.class, next);
    }

    /** Taps a row and opens the screen it starts, as Android would. */
    private Intent follow(SettingActivity settings, int row, Class<? extends android.app.Activity> screen) {
        Screen.click(settings, row);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Prints the opened screen's description to the test output; nothing asserts on it.
        System.out.println(Screen.describe(Screen.open(screen, next)));
        // The intent is returned so callers can check its extras.
        return next;
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity settings = openSettings();
        System.out.println(Screen.describe(settings));
        // car1, saved in setUp, must travel to the tire screen as CAR_INFO.
        assertEquals("car1", follow(settings, R.id.tire_setting_view, TireSetting.class).getStringExtra("CAR_INFO"));
        follow(settings, R.id.hud_setting_view, HUDSettingActivity.class);
        // The air row is hidden (SettingActivity:44); its tap still leads to the air screen.
        follow(settings, R.id.air_setting_view, AirSettingActivity.class);
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        SettingActivity settings = openSettings();
        // The button is hidden in every variant (SettingActivity:44); its tap is what runs.
        Screen.click(settings, R.id.login_out_bt);
        // The dialog's right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        Screen.settle();
        // After logout the stored user's phone is empty.
        assertEquals("", HoneywellUser.getUser(settings).getPhone());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
