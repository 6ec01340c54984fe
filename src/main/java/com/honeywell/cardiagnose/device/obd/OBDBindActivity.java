/*
 * Screen for binding an OBD terminal. Tapping scanning asks for the camera permission and, if it
 * is granted, opens OBDSpanActivity for a result. When a result with code
 * OBDInputActivity.OBD_SPAN comes back, its OBD_NAME extra is posted to UserService.obdBind as
 * ObdName in a JSON body. The screen then finishes on success, or toasts the server's message on
 * error.
 */
package com.honeywell.cardiagnose.device.obd;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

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
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class OBDBindActivity extends BaseActivity {
    @BindView(R.id.scanning)
    Button scanning;
    RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLight();
        setBackText("");
        setTitleText("设置守霍者终端");
        setContentView(R.layout.activity_obd_bind);
        ButterKnife.bind(this);
        rxPermissions=new RxPermissions(this);
        ZXingLibrary.initDisplayOpinion(getApplicationContext());
    }

    @OnClick(R.id.scanning)
    public void onViewClicked() {
        // Returns early when AntiShake.check reports true for this id, before any permission
        // request starts.
        if (AntiShake.check(R.id.scanning)) return;
        // The request is asynchronous; the next screen opens only from this callback, after the
        // user grants the camera.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if(granted) {
                initStartOBD();
            } else {
                toast("请允许使用相机权限");
            }
        });
    }

    private void initStartOBD() {
        startActivityForResult(new Intent(this, OBDSpanActivity.class),5);
    }

    public void onSuccessEvent(String obdName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ObdName", obdName);
        // bindToLifecycle ends the subscription at the matching lifecycle event, so a late reply
        // does not act on a closed screen.
        ServiceFactory.getInstance().createService(UserService.class)
                .obdBind(getBody(jsonObject.toString()))
                .compose(compose(bindToLifecycle()))
                .subscribe(new ResultObserver<BaseBean>() {
                    @Override
                    protected void onHandleSuccess(BaseBean result) {
                        OBDBindActivity.this.finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        OBDBindActivity.this.toast(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not request code 5, so any started activity returning
        // OBD_SPAN is handled here. Other codes, such as a cancel, are ignored.
        if(resultCode==OBDInputActivity.OBD_SPAN) {
            String obdName = data.getStringExtra(OBDInputActivity.OBD_NAME);
            Log.d("CLJ","OBD onActivityResult "+obdName);
            onSuccessEvent(obdName);
        }
    }
}
