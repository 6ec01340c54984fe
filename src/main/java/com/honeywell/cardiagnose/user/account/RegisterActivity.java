/*
 * Drives phone-number sign-up. The user types a phone number, requests a verification code, enters
 * a password and the code, ticks the agreement box, and submits. A combined stream of the four
 * inputs keeps the submit button's selected state in step with validity, but the click handler
 * re-checks every field before sending, so that state is only a visual hint. Requesting a code
 * starts a 60-second countdown held in countdownDisposable, which onDestroy disposes. A successful
 * registration shows a popup that closes itself after two seconds and finishes the activity; the
 * agreement screen can tick the box through onActivityResult.
 */
package com.honeywell.cardiagnose.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.person.about.PrivacyActivity;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.DpUtils;
import com.honeywell.cardiagnose.utils.PasswordUtils;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.user)
    EditText user;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd_eye)
    CheckBox pwdEye;
    @BindView(R.id.privacy)
    CheckBox privacy;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.privacy_text)
    TextView privacyText;
    @BindView(R.id.register_version)
    TextView mRegisterVersion;

    /**
     * Service client created at field initialisation, before onCreate runs, and shared by the code
     * request and the registration call.
     */
    UserService userService = ServiceFactory.getInstance().createService(UserService.class);
    /**
     * Serves as the request code when opening the agreement screen and as the result code that
     * onActivityResult compares against.
     */
    public static final int privacy_result_code = 1001;

    /**
     * Holds the countdown subscription from initCodeBtn so onDestroy can stop it; stays null until
     * a code request has succeeded.
     */
    private Disposable countdownDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView and the version label, because both use the injected
        // view fields.
        ButterKnife.bind(this);
        setTitleLight();
        setTitleText("注册");
        setBackText("");

        initView();
        // The resource string becomes the start of the format pattern, so the label reads as that
        // text followed by "1.2.3M".
        mRegisterVersion.setText(String.format(getResources().getString(R.string.version_name) + "%s%s", "1.2.3", "M"));
    }

    private void initView(){
        PasswordUtils.setLook(pwdEye, pwd);
        inputObserver();
    }

    private void inputObserver(){
        // combineLatest waits until all four sources have emitted; the text and checkbox streams
        // emit their current values on subscription, so the button state is set once at start and
        // again on every keystroke or toggle.
        Observable.combineLatest(RxTextView.textChanges(user), RxTextView.textChanges(pwd), RxTextView.textChanges(code), RxCompoundButton.checkedChanges(privacy), (username, password, authCode, isAgree) -> {
            if(PasswordUtils.isPhone(username.toString()) && PasswordUtils.isPassword(password.toString()) && isAgree && !TextUtils.isEmpty(authCode.toString())){
                return true;
            } else
                return false;
        }).subscribe(isAllMatch -> RegisterActivity.this.register.setSelected(isAllMatch));
    }

    private void initGetCode(){
        // Disabling first blocks repeat requests while one is in flight; each path that does not
        // start the countdown re-enables the button.
        btnCode.setEnabled(false);
        String phone = user.getText().toString();
        if (!PasswordUtils.isPhone(phone)) {
            toast("请填写正确的手机号");
            btnCode.setEnabled(true);
            return;
        }
        // The number is sent with two fixed values; on success the countdown takes over the
        // button, on error the server message is shown and the button is freed.
        userService.vCode(phone, "+86", "100").compose(compose(bindToLifecycle())).subscribe(new ResultObserver<BaseBean>() {
            @Override
            protected void onHandleSuccess(BaseBean baseBean) {
                initCodeBtn();
            }

            @Override
            protected void onHandleError(int code, String msg) {
                toast(msg);
                btnCode.setEnabled(true);
            }
        });
    }

    private void initCodeBtn(){
        // interval emits 0, 1, 2… starting at once, take(61) stops after 61 ticks, and map turns
        // tick n into 60 - n, so the label runs from 60 at time zero down to 0 at sixty seconds,
        // then onComplete restores it.
        Observable.interval(0,1, TimeUnit.SECONDS).take(61).map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> btnCode.setEnabled(false))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable here lets onDestroy stop updates to a destroyed
                        // view.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnCode.setText("剩余"+aLong+"秒");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        btnCode.setEnabled(true);
                        btnCode.setText("发送验证码");
                    }
                });
    }

    @OnClick({R.id.register, R.id.btn_code})
    public void onViewClicked(View view) {
        // A click for which AntiShake.check returns true for the view id is dropped before
        // dispatch.
        if(AntiShake.check(view.getId())) return;
        switch (view.getId()){
            case R.id.btn_code:
                initGetCode();
                break;
            case R.id.register:
                toRegister();
                break;
        }
    }

    private void toRegister(){
        String password = pwd.getText().toString();
        String username = user.getText().toString();
        String authCode = code.getText().toString();
        // Checks run in the order phone, password, code, agreement and stop at the first failure,
        // so only one toast appears.
        if (!PasswordUtils.isPhone(username)) {
            toast("请填写正确的手机号");
            return;
        }
        if(!PasswordUtils.isPassword(password)){
            toast(getString(R.string.pwd_error));
            return;
        }
        if(TextUtils.isEmpty(authCode)){
            toast("请填写验证码");
            return;
        }
        if(!privacy.isChecked()){
            toast("请同意用户协议");
            return;
        }

        // Request body keys must match what the server expects; TenantID is the same fixed value
        // sent with the code request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserName", username);
        jsonObject.addProperty("Passwd", password);
        jsonObject.addProperty("TenantID", "100");
        jsonObject.addProperty("Vcode", authCode);
        userService.register(getBody(jsonObject.toString())).compose(compose(bindToLifecycle())).subscribe(new ResultObserver<BaseBean>() {
            @Override
            protected void onHandleSuccess(BaseBean baseBean) {
                // A reply without a transport error can still report failure; its message is then
                // shown and the screen stays open.
                if(baseBean.isSuccess()){
                    success();
                } else {
                    toast(baseBean.getMessage());
                }
            }

            @Override
            protected void onHandleError(int code, String msg) {
                toast(msg);
            }
        });
    }

    private void success(){
        // Width and height are 270 by 165 dp converted to pixels; the transparent background lets
        // the inflated layout's own shape show.
        PopupWindow popupWindow = new PopupWindow(DpUtils.dip2px(270), DpUtils.dip2px(165));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        View view = LayoutInflater.from(this).inflate(R.layout.register_success, null);
        TextView textView = view.findViewById(R.id.success);
        textView.setText(getString(R.string.register_success));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Any dismissal, timed or otherwise, finishes the activity through this listener.
        popupWindow.setOnDismissListener(this::finish);
        // The timer dismisses the popup after 2 s on the main thread, which finishes the
        // activity through the listener above.
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> popupWindow.dismiss());
    }

    @OnClick(R.id.privacy_text)
    public void onViewClicked() {
        // Same debounce gate as the button clicks, keyed on the agreement link's id.
        if(AntiShake.check(privacyText.getId())) return;
        Intent intent = new Intent(RegisterActivity.this, PrivacyActivity.class);
        startActivityForResult(intent, privacy_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comparison is on resultCode, not requestCode, so the box is ticked only when the
        // agreement screen returns 1001 as its result code.
        if(resultCode == privacy_result_code){
            privacy.setChecked(true);
        }
    }

    @Override
    public void onDestroy() {
        // Null when no code was ever sent; disposing stops the countdown before the views go away.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }
}
