/*
 * Checks that the login's session cookie is sent with later user calls. The same service reads the
 * car list before login, logs in, then reads the list again. errcode reduces any call to one
 * number, whichever callback it reaches.
 */
package com.honeywell.cardiagnose.retrofit;

import static org.junit.Assert.assertEquals;

import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Backend;

/** The session cookie that user/login sets is carried on the later user/ calls. */
@RunWith(RobolectricTestRunner.class)
public class SessionCookieTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        backend.addUser("13612345678", "secret88");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The error callback supplies its error code and the success callback the bean's Errcode, so
     * both paths return a code; 0 means neither ran before subscribe returned.
     */
    private static int errcode(Observable<? extends BaseBean> call) {
        final int[] code = {0};
        call.subscribe(new ResultObserver<BaseBean>() {
            @Override
            protected void onHandleError(int errorCode, String message) {
                code[0] = errorCode;
            }

            @Override
            protected void onHandleSuccess(BaseBean bean) {
                code[0] = bean.getErrcode();
            }
        });
        return code[0];
    }

    @Test
    public void carInfoNeedsTheLoginCookie() {
        UserService users = ServiceFactory.getInstance().createService(UserService.class);
        // Before login the car list call answers 123.
        assertEquals(123, errcode(users.carInfo()));
        // Login with the account added in setUp answers 100.
        assertEquals(100, errcode(users.login(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"UserName\":\"13612345678\",\"Passwd\":\"secret88\",\"TenantID\":\"100\"}"))));
        // Signed in: the list is read, and a new account has no car yet (109).
        assertEquals(109, errcode(users.carInfo()));
    }
}
