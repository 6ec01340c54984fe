/*
 * Shows binding help for an OBD device whose name arrives in the OBD_NAME intent extra, and binds
 * it when the button is pressed. doBind follows one of three paths. When either MyApplication.isSP
 * or isSPLogo is set, it appends the name to a list in mSharedPreferences without any network use.
 * Otherwise, after a connectivity check, it posts the name to the oversea or the regular obdBind
 * endpoint. A successful server bind shows a toast and opens OBDSettingActivity, and server errors
 * appear as a toast.
 */
package com.honeywell.cardiagnose.device.air;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.person.help.HelpActivity;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.LocalUtil;
import com.honeywell.cardiagnose.utils.NetworkUtils;

import java.util.ArrayList;

public class OBDHelpActivity extends BaseActivity {

    public static final String OBD_NAME = "OBD_NAME";
    public static final String TIRE_DATA = "TIRE_DATA";
    public static final int resultCode = 0x1000001;
    @BindView(R.id.know)
    Button know;
    @BindView(R.id.help_textview)
    TextView mHelpTextview;
    @BindView(R.id.help_image)
    ImageView mHelpImage;

    private String obdDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_help);
        ButterKnife.bind(this);

        setTitleText(getString(R.string.bind_device));
        know.setText(getString(R.string.bind_device));

        // getStringExtra returns null when the extra is absent, and that null would then be stored
        // or sent as the device name.
        obdDevice = getIntent().getStringExtra(OBD_NAME);

        // The help image stays visible only when LocalUtil.isZh returns true.
        if (!LocalUtil.isZh(this)) {
            mHelpImage.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.know)
    public void onViewClicked() {
        doBind();
    }

    public void doBind() {
        // The non-short-circuit | still yields true when either flag is true.
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            ArrayList<String> devices = mSharedPreferences.getOBDList();
            // A duplicate name only produces a toast, and in both cases the screen finishes
            // without a network call.
            if (!devices.contains(obdDevice)) {//避免重复添加
                devices.add(obdDevice);
                mSharedPreferences.saveOBDList(devices);
            } else {
                toast(getString(R.string.obd_has_bind_toast));
            }
            finish();
            return;
        }
        // Only the server paths need connectivity, which is why the check comes after the local
        // branch has returned.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            toast(getString(R.string.network_no_available));
            return;
        }

        if (MyApplication.isOversea) {
            JsonObject jsonObject = new JsonObject();
            // The oversea request also carries UserAccount from getImei, while the regular request
            // below sends only ObdName.
            jsonObject.addProperty("ObdName", obdDevice);
            jsonObject.addProperty("UserAccount", getImei());
            ServiceFactory.getInstance().createServiceOversea(UserServiceOversea.class).obdBind(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            toast(getString(R.string.bind_success));

                            startActivity(new Intent(getApplicationContext(), OBDSettingActivity.class));
                            // Oversea success also finishes this screen. The regular branch below
                            // does not, so there the help screen stays on the back stack beneath
                            // OBDSettingActivity.
                            finish();
                        }

                        @Override
                        protected void onHandleError(int i, String s) {
                            Log.e("CLJ", "onHandleError bindOBD");

                            // The message s passed to onHandleError is shown to the user
                            // unchanged.
                            toast(s);
                        }
                    });
        } else {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ObdName", obdDevice);

            ServiceFactory.getInstance().createService(UserService.class).obdBind(getBody(jsonObject.toString())).compose(compose(bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean baseBean) {
                            toast(getString(R.string.bind_success));

                            startActivity(new Intent(getApplicationContext(), OBDSettingActivity.class));
                        }

                        @Override
                        protected void onHandleError(int i, String s) {

                            toast(s);
                        }
                    });
        }
    }

    @OnClick(R.id.help_textview)
    public void onHelpClicked() {
        // The help text opens HelpActivity and leaves this screen in place.
        startActivity(new Intent(this, HelpActivity.class));
    }
}
