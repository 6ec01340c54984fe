/*
 * Drives password reset by phone number. The user enters the number, asks for a verification code,
 * types a new password and the code, and submits. A combined stream of the three text fields keeps
 * the submit button's selected state in step with validity, while submission re-checks every field
 * itself. Sending a code starts a 60-second countdown held in codeTimer, which onDestroy disposes;
 * a successful reset closes the screen with a toast.
 */
package com.honeywell.cardiagnose.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.PasswordUtils;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ResetActivity extends BaseActivity {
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
    /**
     * The submit button reuses the register id, so both the layout and the click handler refer to
     * it by that name.
     */
    @BindView(R.id.register)
    Button register;

    UserService userService = ServiceFactory.getInstance().createService(UserService.class);

    /**
     * Countdown subscription from initCodeBtn; null until a code request succeeds.
     */
    private Disposable codeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        setTitleLight();
        setTitleText("密码重置");
        setBackText("");

        initView();
    }

    private void initView(){
        PasswordUtils.setLook(pwdEye, pwd);
        inputObserver();
    }

    private void inputObserver(){
        // There is no agreement box here; all three sources emit their current text on
        // subscription, so the state is set at once and then on each edit.
        Observable.combineLatest(RxTextView.textChanges(user), RxTextView.textChanges(pwd), RxTextView.textChanges(code), (username, password, authCode) -> {
            if(PasswordUtils.isPhone(username.toString()) && PasswordUtils.isPassword(password.toString()) && !TextUtils.isEmpty(authCode.toString())){
                return true;
            } else
                return false;
        }).subscribe(isAllMatch -> ResetActivity.this.register.setSelected(isAllMatch));
    }

    private void initGetCode(){
        // Disabled before validation so double taps cannot send two requests; re-enabled on a bad
        // number or a failed request.
        btnCode.setEnabled(false);
        String phone = user.getText().toString();
        if (!PasswordUtils.isPhone(phone)) {
            toast("请填写正确的手机号");
            btnCode.setEnabled(true);
            return;
        }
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
        // Ticks 0 through 60 are mapped to 60 - n, giving labels from 60 down to 0 over sixty
        // seconds before onComplete restores the button text.
        Observable.interval(0,1, TimeUnit.SECONDS).take(61).map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> btnCode.setEnabled(false))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        codeTimer = d;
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
        // A click for which AntiShake.check returns true for the view id is ignored.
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

    /**
     * Sends the reset request; checks stop at the first failing field, in the order phone,
     * password, code.
     */
    private void toRegister(){
        String password = pwd.getText().toString();
        String username = user.getText().toString();
        String authCode = code.getText().toString();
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

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserName", username);
        // The new password goes under NewPasswd rather than the Passwd key used at registration.
        jsonObject.addProperty("NewPasswd", password);
        jsonObject.addProperty("TenantID", "100");
        jsonObject.addProperty("Vcode", authCode);
        userService.reset(getBody(jsonObject.toString())).compose(compose(bindToLifecycle())).subscribe(new ResultObserver<BaseBean>() {
            @Override
            protected void onHandleSuccess(BaseBean baseBean) {
                // A reply can arrive without a transport error yet report failure; its message is
                // then shown and the screen stays open.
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

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer writes to the button after destruction.
        if (codeTimer != null) {
            codeTimer.dispose();
        }
        super.onDestroy();
    }

    private void success(){
        // No result is set for the caller; the screen simply closes and a toast confirms the
        // reset.
        finish();
        toast("成功");
    }
}
