/*
 * Resets a password through the launcher's forgot-password screen against a local backend whose
 * one user has the password oldpass1. reset fills in the whole form in one call, with the issued
 * SMS code or one sure to differ, and returns the Reset screen so tests can check whether it
 * finished. The right-code test then proves the change by logging in with newpass2.
 */
package com.honeywell.cardiagnose.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Backend;

/** Reset the password from the launcher's "Forgot password", then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

    private static final String PHONE = "13712345678";

    private Backend backend;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The account whose password is reset.
        backend.addUser(PHONE, "oldpass1");
        login = Screen.launch();
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    /** Opens Reset from the login screen, asks for the SMS code and sends it (or another) with a new password. */
    private Activity reset(boolean rightCode) {
        Screen.click(login, R.id.forget_text);
        Activity reset = Screen.open(ResetActivity.class, shadowOf(login).getNextStartedActivity());
        Screen.type(reset, R.id.user, PHONE);
        Screen.click(reset, R.id.btn_code);
        // The code the backend issued to PHONE after btn_code was tapped.
        String code = backend.lastCode(PHONE);
        // A wrong code is made to differ from the issued one: 654321 if the issued code is 123456,
        // otherwise 123456.
        Screen.type(reset, R.id.code, rightCode ? code : "123456".equals(code) ? "654321" : "123456");
        Screen.type(reset, R.id.pwd, "newpass2");
        // The submit button uses the register id.
        Screen.click(reset, R.id.register);
        return reset;
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() {
        // A finished Reset screen marks success; the login screen kept from setUp then accepts
        // newpass2.
        assertTrue(reset(true).isFinishing());
        Screen.type(login, R.id.user, PHONE);
        Screen.type(login, R.id.pwd, "newpass2");
        Screen.click(login, R.id.login);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() {
        // With a wrong code the screen stays open.
        assertFalse(reset(false).isFinishing());
        assertEquals("Verification code error", ShadowToast.getTextOfLatestToast());
    }
}
