/*
 * Login flow. onCreate either skips to HomeActivity when a phone is already stored, or binds the
 * form and sends its three clickable views to onViewClicked. toLogin checks the phone and password
 * locally, then posts a JSON body. It disables the button while the request runs and, on success,
 * stores the phone through HoneywellUser before opening home. The stored phone is this screen's
 * only sign of a logged-in user.
 */
package com.honeywell.cardiagnose.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.PasswordUtils;
import com.honeywell.cardiagnose.utils.click.AntiShake;

/**
 * The app's first screen: phone and password, logged in with UserService.login. The session
 * cookie of the reply is stored by OkHttpProvider; this screen stores the user and opens
 * HomeActivity. A user still stored from an earlier login goes straight to HomeActivity.
 */
public class LoginActivity extends BaseActivity {

    EditText user;
    EditText pwd;
    CheckBox pwdEye;
    Button login;
    TextView register;
    TextView forget;

    /**
     * Created when the activity object is built, before onCreate. So it uses whatever BASE_URL and
     * local server setting exist at that moment.
     */
    UserService userService = ServiceFactory.getInstance().createService(UserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so the skip path never inflates the layout and the view
        // fields stay null. The return keeps the rest of onCreate from touching them.
        if (!TextUtils.isEmpty(HoneywellUser.getUser(this).getPhone())) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        setTitleLight();
        setTitleText(getString(R.string.login_title));
        hideBackButton();
        user = findViewById(R.id.user);
        pwd = findViewById(R.id.pwd);
        pwdEye = findViewById(R.id.pwd_eye);
        login = findViewById(R.id.login);
        register = findViewById(R.id.register_text);
        forget = findViewById(R.id.forget_text);
        PasswordUtils.setLook(pwdEye, pwd);
        // One listener serves all three views, and onViewClicked tells them apart by view id.
        View.OnClickListener listener = this::onViewClicked;
        login.setOnClickListener(listener);
        register.setOnClickListener(listener);
        forget.setOnClickListener(listener);
    }

    public void onViewClicked(View view) {
        // When AntiShake.check reports true for this id, the click is ignored entirely.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.login:
                toLogin();
                break;
            case R.id.register_text:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_text:
                startActivity(new Intent(this, ResetActivity.class));
                break;
        }
    }

    private void toLogin() {
        String username = user.getText().toString();
        String password = pwd.getText().toString();
        // The phone is checked before the password, so only the first failing rule's toast is
        // shown.
        if (!PasswordUtils.isPhone(username)) {
            toast(getString(R.string.login_phone_error));
            return;
        }
        if (!PasswordUtils.isPassword(password)) {
            toast(getString(R.string.pwd_error));
            return;
        }
        // Same keys and tenant as the register body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserName", username);
        jsonObject.addProperty("Passwd", password);
        jsonObject.addProperty("TenantID", "100");
        // Re-enabled only in onHandleError. On success the activity finishes, so the button stays
        // disabled.
        login.setEnabled(false);
        userService.login(getBody(jsonObject.toString())).compose(compose(bindToLifecycle())).subscribe(new ResultObserver<BaseBean>() {
            @Override
            protected void onHandleSuccess(BaseBean baseBean) {
                // The application context is used for storage because this activity finishes right
                // after. The typed username becomes the stored phone.
                HoneywellUser.login(getApplicationContext(), username);
                // Oversea and SP builds send the current-car key as UserAccount and give a new car
                // that key as its Vin, so an account without a car yet uses its phone there.
                if (!MyApplication.isChina && TextUtils.isEmpty(getImei())) {
                    setCurrentCar(username);
                }
                openHome();
            }

            @Override
            protected void onHandleError(int code, String msg) {
                login.setEnabled(true);
                toast(msg);
            }
        });
    }

    /**
     * finish removes the login screen, so Back from HomeActivity does not return here.
     */
    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
