/*
 * Walks the registration flow from the launcher against a local backend. openRegisterWithCode
 * opens Register, types PHONE and asks for an SMS code, which the test reads from the backend;
 * agree opens the privacy text, agrees and hands its result back. The happy path swaps RxJava's
 * computation scheduler for a TestScheduler to step the success popup's timer, then logs in with
 * the new password. The other tests cover a wrong code, an unticked agreement, a phone number that
 * is too short and a short password.
 */
package com.honeywell.cardiagnose.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.about.PrivacyActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Register from the launcher (SMS code, password, agreement after the privacy text), then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Eleven digits starting with 13; no account is added for it before it registers.
     */
    private static final String PHONE = "13912345678";

    private Backend backend;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // Every test starts from the launcher's login screen, which is kept for the final login.
        login = Screen.launch();
    }

    @After
    public void tearDown() {
        // Clears the scheduler override the first test installs, so later tests get the real
        // computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        Screen.close();
        backend.stop();
    }

    /** Opens Register from the login screen, types the phone and asks for the SMS code. */
    private Activity openRegisterWithCode() {
        Screen.click(login, R.id.register_text);
        // Register is started from the login screen with a plain start.
        Activity register = Screen.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        Screen.type(register, R.id.user, PHONE);
        // Asking for the code makes the backend record one for PHONE, which the tests read with
        // lastCode.
        Screen.click(register, R.id.btn_code);
        return register;
    }

    /** Opens the privacy text from Register, reads it to the end, agrees and hands the result back. */
    private static void agree(Activity register) {
        Screen.click(register, R.id.privacy_text);
        // The privacy screen is started for result; its intent is needed to hand the result back.
        ShadowActivity.IntentForResult opened = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity privacy = Screen.open(PrivacyActivity.class, opened.intent);
        Screen.click(privacy, R.id.agree);
        assertFalse("the first press only scrolls to the end of the text", privacy.isFinishing());
        Screen.click(privacy, R.id.agree);
        assertTrue(privacy.isFinishing());
        // Only the result code is handed back, with no data intent.
        shadowOf(register).receiveResult(opened.intent, shadowOf(privacy).getResultCode(), null);
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() {
        Activity register = openRegisterWithCode();
        // The SMS code the backend actually issued.
        String code = backend.lastCode(PHONE);
        assertNotNull(code);
        Screen.type(register, R.id.code, code);
        Screen.type(register, R.id.pwd, "newpass1");
        agree(register);
        assertTrue(((CheckBox) register.findViewById(R.id.privacy)).isChecked());
        TestScheduler clock = new TestScheduler();
        // Installed before tapping register because the popup's timer takes the computation
        // scheduler when it is created; from here on, time moves only through clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Screen.click(register, R.id.register);
        // The success popup stays up for a while, then closes itself, and the screen with it.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Screen.settle();
        assertFalse(register.isFinishing());
        // Two seconds of test time in all must be enough for Register to finish.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Screen.waitFor("Register to close", register::isFinishing);

        // The new account logs in from the login screen kept from setUp.
        Screen.type(login, R.id.user, PHONE);
        Screen.type(login, R.id.pwd, "newpass1");
        Screen.click(login, R.id.login);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() {
        Activity register = openRegisterWithCode();
        // Picks a code that is sure to differ from the issued one: 654321 if the issued code is
        // 123456, otherwise 123456.
        Screen.type(register, R.id.code, "123456".equals(backend.lastCode(PHONE)) ? "654321" : "123456");
        Screen.type(register, R.id.pwd, "newpass1");
        agree(register);
        Screen.click(register, R.id.register);
        assertEquals("Verification code error", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementCannotBeTickedWithoutReadingThePrivacyText() {
        Activity register = openRegisterWithCode();
        CheckBox box = register.findViewById(R.id.privacy);
        long now = SystemClock.uptimeMillis();
        // A raw down and up, 50 ms apart at (5, 5), taps the box itself without going through the
        // privacy screen.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Screen.settle();
        // The tap alone does not tick the box.
        assertFalse(box.isChecked());

        Screen.type(register, R.id.code, backend.lastCode(PHONE));
        Screen.type(register, R.id.pwd, "newpass1");
        // With the code and password right but the box unticked, register is refused with a toast
        // and the screen stays open.
        Screen.click(register, R.id.register);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void invalidPhoneGetsNoCode() {
        Screen.click(login, R.id.register_text);
        Activity register = Screen.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        // Ten digits, one short of a phone number.
        Screen.type(register, R.id.user, "1391234567");
        Screen.click(register, R.id.btn_code);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // The backend holds no code for the short number, so none was requested.
        assertNull(backend.lastCode("1391234567"));
    }

    @Test
    public void shortPasswordIsRefused() {
        Activity register = openRegisterWithCode();
        Screen.type(register, R.id.code, backend.lastCode(PHONE));
        // abc12 has five characters.
        Screen.type(register, R.id.pwd, "abc12");
        agree(register);
        Screen.click(register, R.id.register);
        assertEquals(register.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
