/*
 * Shows the OBD adapters bound to the current user and lets the user bind, unbind, connect or
 * disconnect them. Three modes drive each data path: when MyApplication.isSP or isSPLogo is set,
 * the list lives only in shared preferences; otherwise it comes from the oversea or the domestic
 * server, and each server result is also cached in preferences. Binding starts one of three child
 * activities, whose returned name is checked in onActivityResult and registered by onSuccessEvent,
 * which then reloads the list through loadData. Connecting goes through BtnConnectManage after a
 * location permission request, with a loading dialog open until one of its callbacks arrives.
 */
package com.honeywell.cardiagnose.device.obd;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.OBDList;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.dialog.LoadingTipDialog;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.HoneywellLog;
import com.honeywell.cardiagnose.utils.NetworkUtils;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.service.BtnConnectManage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

public class OBDSettingActivity extends BaseActivity {

    public static final String TAG = "OBDSettingActivity";

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.bind)
    Button bind;
    @BindView(R.id.list)
    RecyclerView list;

    OBDAdapter adapter;

    RxPermissions rxPermissions;
    Handler mHandler;
    private BtnConnectManage manage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog has to exist before initAdapter runs, because initAdapter attaches its
        // dismiss listener to it.
        mProgressDialog = new LoadingTipDialog(this, getString(R.string.connectstring));
        setTitleText(getString(R.string.obd_setting_title));
        setContentView(R.layout.activity_obd_setting);
        ButterKnife.bind(this);
        manage = new BtnConnectManage(OBDSettingActivity.this);
        initAdapter();
        rxPermissions = new RxPermissions(this);
        mHandler = new Handler();
        // Cached bindings are shown at once; onResume then refreshes them through loadData.
        if (mSharedPreferences.getOBDList().size() > 0) {
            adapter.addFirstData(mSharedPreferences.getOBDList());
            titleText.setText(getText(R.string.bind_ed));
        } else {
            titleText.setText(getText(R.string.bind_no));
        }
    }

    private void initAdapter() {
        adapter = new OBDAdapter();
        // Every dismissal redraws all rows, so the list is refreshed each time a connect attempt
        // ends, whichever callback closed the dialog.
        mProgressDialog.setOnDismissListener(dialog -> adapter.notifyDataSetChanged());
        adapter.setItemOnClick(new OBDAdapter.ItemOnClick() {
            @Override
            public void onConnect(int postion, String data, boolean connect) {
                HoneywellLog.e(TAG, "onConnect position" + postion + " data " + data + " " + connect);
                if (connect) {
                    connect(data);
                } else {
                    SppService.getInstance().disconnect();
                }
            }

            @Override
            public void onUnBind(int postion, String data) {
                unBind(data);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void connect(String data) {
        HoneywellLog.d(TAG, "obdsetting connect " + data);
        // requestEach emits one result per permission, with whether it was granted and whether a
        // rationale may still be shown.
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(p -> {
            // A denial shows a toast and asks again, unless the user chose never to be asked
            // again.
            if (p.granted) {
                showLoadingDialog();
                // The application context is passed here and again to cancel in onDestroy.
                manage.connect(OBDSettingActivity.this.getApplicationContext(), data, new BtnConnectManage.Callback() {
                    @Override
                    public void onSuccess() {
                        toast(getString(R.string.obd_connected));
                        dismissLoadingDialog();
                        // Only a successful connection updates the last-used adapter stored in
                        // preferences.
                        mSharedPreferences.saveLastOBD(data);
                    }

                    @Override
                    public void onError() {
                        toast(getString(R.string.obd_connected_failed));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onDisconnect() {
                        toast(getString(R.string.obd_disconnect));
                        // A dropped link also redraws the list, besides closing the dialog.
                        adapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSearchTimeout() {
                        toast(getString(R.string.obd_search_timeout));
                        dismissLoadingDialog();
                    }
                });
            } else {
                toast(getResources().getString(R.string.get_permission_toast));
                if (p.shouldShowRequestPermissionRationale) {
                    connect(data);
                }
            }
        });
    }

    private void unBind(String data) {
        // The single | evaluates both flags, which for plain booleans gives the same result as ||;
        // the same test is used in each mode check below.
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            ArrayList<String> obdList = mSharedPreferences.getOBDList();
            // A name that is not in the stored list leaves preferences and the rows untouched.
            if (obdList.contains(data)) {
                obdList.remove(data);
                mSharedPreferences.saveOBDList(obdList);
                loadData();
            }
        } else {
            if (MyApplication.isOversea) {
                // Oversea accounts can bind here but cannot unbind; they get only a toast.
                toast(getString(R.string.unsupport_unbind));
            } else {
                JsonObject body = new JsonObject();
                // The domestic unbind body is a JSON object with the single key ObdName.
                body.addProperty("ObdName", data);
                ServiceFactory.getInstance()
                        .createService(UserService.class)
                        .unObdBind(getBody(body.toString()))
                        .compose(compose(this.bindToLifecycle()))
                        .subscribe(new ResultObserver<BaseBean>() {
                            @Override
                            protected void onHandleSuccess(BaseBean baseBean) {
                                loadData();
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                toast(msg);
                                // After a failed unbind the rows are redrawn from the unchanged
                                // data.
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In the server modes an offline resume keeps the list already shown and skips the
        // request; the local modes read preferences, so they always reload.
        if (!NetworkUtils.isNetworkAvailable(this)&&!(MyApplication.isSP | MyApplication.isSPLogo)) {
            return;
        }
        loadData();
    }

    private void loadData() {
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            // Both branches hand the stored list to addFirstData, even when it is empty; only the
            // title text differs.
            if (mSharedPreferences.getOBDList().size() > 0) {
                adapter.addFirstData(mSharedPreferences.getOBDList());
                titleText.setText(getText(R.string.bind_ed));
            } else {
                adapter.addFirstData(mSharedPreferences.getOBDList());
                titleText.setText(getText(R.string.bind_no));
            }
        } else if (MyApplication.isOversea) {
              ServiceFactory.getInstance().createServiceOversea(UserServiceOversea.class)
                    .obdList(getImei())
                    .compose(compose(OBDSettingActivity.this.bindToLifecycle()))
                    .subscribe(new ResultObserver<OBDList>() {
                @Override
                protected void onHandleSuccess(OBDList obdList) {
                    if (obdList.getData().size() > 0) {

                        adapter.addFirstData(obdList.getData());
                        // Each server success overwrites the cached list, which onCreate shows at
                        // start-up and which the local-mode paths read and edit.
                        mSharedPreferences.saveOBDList(obdList.getData());
                        titleText.setText(getText(R.string.bind_ed));
                    } else {
                        adapter.addFirstData(obdList.getData());
                        mSharedPreferences.saveOBDList(obdList.getData());
                        titleText.setText(getText(R.string.bind_no));
                    }

                }

                @Override
                protected void onHandleError(int code, String msg) {
                    toast(msg);
                }
            });
        } else {
            ServiceFactory.getInstance()
                    .createService(UserService.class)
                    .obdList()
                    .compose(this.compose(this.bindToLifecycle()))
                    .subscribe(new ResultObserver<OBDList>() {
                        @Override
                        protected void onHandleSuccess(OBDList obdList) {
                            if (obdList.getData().size() > 0) {
                                adapter.addFirstData(obdList.getData());
                                mSharedPreferences.saveOBDList(obdList.getData());
                                titleText.setText(getText(R.string.bind_ed));
                            } else {
                                adapter.addFirstData(obdList.getData());
                                mSharedPreferences.saveOBDList(obdList.getData());
                                titleText.setText(getText(R.string.bind_no));
                                HoneywellLog.e(TAG, "OBDSettings loadData no obd ");
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            toast(msg);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels through the manager with the same application context that connect passed.
        manage.cancel(OBDSettingActivity.this.getApplicationContext());
    }


    @OnClick(R.id.bind)
    public void onViewClicked(View view) {
        // A true result marks a repeated click on the same view id, and that click is ignored.
        if (AntiShake.check(view.getId()))    //判断是否多次点击
            return;
        switch (view.getId()) {
            case R.id.bind:
                // Oversea and local modes add the auto-scan option; domestic users get only scan
                // and manual input.
                if (MyApplication.isOversea | MyApplication.isSP |MyApplication.isSPLogo){
                    showOBDDialog();
                }else {
                    showChinaDialog();
                }
                break;
        }
    }

    private void showOBDDialog() {
        String[] items = {getString(R.string.obd_bind_scan),getString(R.string.obd_bind_input),getString(R.string.obd_bind_auto)};
        AlertDialog.Builder alertDialog =new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.obd_bind_dialog);
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The indexes follow the items array: 0 is scan, 1 is manual input, and anything
                // else, which here can only be 2, is auto scan.
                if (which == 0){
                    openOBDscan();
                }else if (which == 1){
                    openOBDInput();
                }else {
                    openAutoscan();
                }
            }
        });
        alertDialog.show();
    }

    private void showChinaDialog() {
        String[] items = {getString(R.string.obd_bind_scan),getString(R.string.obd_bind_input)};
        AlertDialog.Builder alertDialog =new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.obd_bind_dialog);
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0){
                    openOBDscan();
                }else if (which == 1){
                    openOBDInput();
                }
            }
        });
        alertDialog.show();
    }


    public void openOBDscan() {
        Intent intent = new Intent(OBDSettingActivity.this, OBDSpanActivity.class);
        // The three child activities use different request codes (5, OBD_SPAN and 0), but
        // onActivityResult checks only the result code, so their results are handled alike.
        startActivityForResult(intent,5);
    }

    private void openOBDInput() {
        Intent intent = new Intent(OBDSettingActivity.this,  OBDInputActivity.class);
        startActivityForResult(intent,OBDInputActivity.OBD_SPAN);
    }

    public void openAutoscan() {
        Intent intent = new Intent(OBDSettingActivity.this, OBDScanActivity.class);
        startActivityForResult(intent,0);
    }

    /**
     * Registers a checked adapter name for the current mode. Local mode appends it unless it is
     * already stored. The server modes first require a network connection, and only the oversea
     * request also sends UserAccount from getImei(). Each successful bind reloads the list.
     */
    public void onSuccessEvent(String result) {
        if (MyApplication.isSP | MyApplication.isSPLogo) {
            ArrayList<String> obdList = mSharedPreferences.getOBDList();
            if (!obdList.contains(result)) {
                obdList.add(result);
                mSharedPreferences.saveOBDList(obdList);
                loadData();
            } else {
                toast(getString(R.string.obd_has_bind_toast));
            }
        } else if (!NetworkUtils.isNetworkAvailable(this)){
            toast(getString(R.string.network_no_available));
            return;
        }else if (MyApplication.isOversea){
            JsonObject body = new JsonObject();
            body.addProperty("ObdName", result);
            body.addProperty("UserAccount", getImei());
            ServiceFactory.getInstance()
                    .createServiceOversea(UserServiceOversea.class)
                    .obdBind(getBody(body.toString()))
                    .compose(compose(this.bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean object) {
                            toast(getString(R.string.bind_success));
                                loadData();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            HoneywellLog.e(TAG, "onHandleError bindOBD");
                            toast(msg);
                        }
                    });
        }else {
            JsonObject body = new JsonObject();
            body.addProperty("ObdName", result);
            ServiceFactory.getInstance()
                    .createService(UserService.class)
                    .obdBind(getBody(body.toString()))
                    .compose(compose(this.bindToLifecycle()))
                    .subscribe(new ResultObserver<BaseBean>() {
                        @Override
                        protected void onHandleSuccess(BaseBean object) {
                            toast(getString(R.string.bind_success));
                            loadData();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            toast(msg);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that returns OBD_SPAN is expected to put the adapter name under OBD_NAME in its
        // result intent.
        if (resultCode == OBDInputActivity.OBD_SPAN){
            String obdName = data.getStringExtra(OBDInputActivity.OBD_NAME);

            // Names must start with HON. Exactly 12 characters pass as they are and longer names
            // are cut to 12, so HON123456789XYZ is registered as HON123456789, while OBDII or
            // HON12 get the invalid-device toast.
            if (obdName.length()==12 && obdName.startsWith("HON")){
                onSuccessEvent(obdName);
            }else if (obdName.length()>12 && obdName.startsWith("HON")){
                onSuccessEvent(obdName.substring(0,12));
            }else {
                toast(getString(R.string.invailed_device));
            }
        }
    }
}
