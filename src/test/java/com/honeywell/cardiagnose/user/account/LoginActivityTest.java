/*
 * Logs in through the launcher screen against a local backend holding one user. logIn launches the
 * app, types the phone and password and taps login. The tests then check either that the hub
 * starts and shows all five tab labels, or that a wrong password starts nothing and shows the
 * server's text.
 */
package com.honeywell.cardiagnose.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Backend;

/** The launcher's login against the backend, then the hub with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The one account both tests log in to; secret88 is its password.
        backend.addUser("13812345678", "secret88");
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    private Activity logIn(String password) throws Exception {
        Activity login = Screen.launch();
        Screen.type(login, R.id.user, "13812345678");
        Screen.type(login, R.id.pwd, password);
        Screen.click(login, R.id.login);
        return login;
    }

    @Test
    public void logsInAndOpensTheHubWithFiveTabs() throws Exception {
        // The login screen starts the hub, so the test takes that intent and opens it by hand.
        Intent next = shadowOf(logIn("secret88")).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Screen.open(HomeActivity.class, next);
        // The description is searched for each tab's label and used as the failure message.
        String screen = Screen.describe(home);
        for (int tab : new int[]{R.string.home_tab_car, R.string.home_tab_navgation, R.string.home_tab_diagnose,
                R.string.home_tab_data, R.string.home_tab_person}) {
            assertTrue(screen, screen.contains(home.getString(tab)));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = logIn("wrong999");
        // A failed login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast());
    }
}
