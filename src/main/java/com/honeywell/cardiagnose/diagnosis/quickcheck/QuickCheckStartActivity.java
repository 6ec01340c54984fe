/*
 * Entry screen of the quick check. On create, if SppService reports a connection, it starts an
 * OBDManager detection with itself as the listener. Otherwise it offers three choices: open OBD
 * settings for result code 1000, cancel, or open the result screen in demo mode. The check button
 * re-tests the connection before confirming. Returning from settings restarts detection if the
 * link is now up, replacing any previous manager. onDestroy stops whatever manager exists. Of the
 * detection callbacks, only initError reacts, with a toast; onUpdate only logs the result count.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.diagnosis.quickcheck.bean.MySection;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.api.callback.OBDManager;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.net.HoneySDK;
import com.honeywell.obd.utils.DateTimeUtil;
import com.honeywell.obd.utils.LogUtils;
import com.honeywell.obd.utils.PackageUtils;

import java.io.IOException;
import java.util.List;

public class QuickCheckStartActivity extends BaseActivity implements DetectionListening {

    public static final String TAG = "QuickCheckStartActivity";
    /**
     * Snapshot taken in onCreate; later checks query SppService directly instead of reading this
     * flag.
     */
    public boolean isConnected = false;
    /**
     * Stays null when onCreate finds no connection; may be created later by onActivityResult.
     */
    OBDManager detectionManager;
    @BindView(R.id.view_button)
    LinearLayout mViewButton;
    @BindView(R.id.bt_continue_check)
    Button mBtContinueCheck;
    private Context mContext;
    private List<MySection> mData;
    String time;
    private StringBuffer buffer = new StringBuffer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_check);
        ButterKnife.bind(this);
        mContext = this;
        setTitle(getResources().getString(R.string.quick_check_title));
        setTitleText(getResources().getString(R.string.quick_check_title));
        isConnected = SppService.getInstance().isIsConnecting();
        if (isConnected) {
            detectionManager = new OBDManager();
            detectionManager.startDetection(this, null, this);
        }
        // Returning here means the back and icBack finish handlers below are only installed when a
        // connection existed at creation.
        if (!isConnected) {
            showUnConnectedDialog();
            return;
        }
        // back and icBack are inherited from BaseActivity; both simply close the screen.
        back.setOnClickListener(v -> finish());
        icBack.setOnClickListener(v -> finish());
    }


    @Override
    public void initProgress(int progress) {
    }

    @Override
    public void initError(int initState) {
        // The manager is not stopped here; it keeps running until onDestroy or a reconnect
        // replaces it.
        toast(getString(R.string.quick_detection_error));
    }

    @Override
    public void onUpdate(List<OBDResultBean> list) {
        Log.e(TAG, "onUpdate " + list.size());
    }

    @Override
    public void vin(String vin) {

    }

    @Override
    public void temperature() {
    }

    @Override
    public void ignitionHeat(boolean enough) {
    }

    @Override
    public void detectionOver(String diagnoseResults) {
    }

    @OnClick(R.id.bt_quick_check)
    public void onViewClicked() {
        // Reads the live connection state at click time, so a link lost after onCreate still leads
        // to the unconnected dialog.
        if (!SppService.getInstance().isIsConnecting()) {
            showUnConnectedDialog();
        } else {
            showFireDialog();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers the case where no connection ever existed.
        if (detectionManager != null)
            detectionManager.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by the dialog's connect button; resultCode is ignored and
        // the current link state decides.
        if (requestCode == 1000) {
            if (SppService.getInstance().isIsConnecting()) {
                // The old manager is stopped first so two detections never run at once.
                if (detectionManager != null)
                    detectionManager.stop();
                detectionManager = new OBDManager();
                detectionManager.startDetection(this, null, this);
            }
        }
    }

    @OnClick(R.id.bt_continue_check)
    public void onContinue() {
        // Reveals the view_button container and hides the continue button in its place.
        mViewButton.setVisibility(View.VISIBLE);
        mBtContinueCheck.setVisibility(View.GONE);
    }

    public void showFireDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fire_dialog_message);
        builder.setPositiveButton(R.string.fire_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opened without the "demo" extra, unlike the demo choice in showDialog.
                startActivity(new Intent(mContext, QuickCheckResultActivity.class));
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // Empty handler; the dialog simply closes.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    private void uploadLog() {
        new Thread(() -> {
            try {
                time = DateTimeUtil.getCurrentTime();
                buffer.append(time).append("\n");
                LogUtils.uploadFile(getResources().getString(R.string.log_url) + PackageUtils.getTenantID(HoneySDK.getInstance().getContext()) + "/" + HoneywellUser.getUser(this).getPhone() + "/"
                        + DateTimeUtil.getCurrentDate() + "/quickcheck/android_quick_check_" + time + ".log", buffer.toString());

                buffer.setLength(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();


    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.obd_unconnect_title);
        builder.setMessage(R.string.obd_unconnect_message);
        builder.setPositiveButton(R.string.go_connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent obdSetting = new Intent(mContext, OBDSettingActivity.class);
                // Started for result so onActivityResult can restart detection after the user
                // connects.
                startActivityForResult(obdSetting, 1000);
            }
        });
        builder.setNegativeButton(R.string.tire_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton(R.string.quick_check_demo_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent result = new Intent(mContext, QuickCheckResultActivity.class);
                // The "demo" extra marks a run without a live OBD connection.
                result.putExtra("demo", true);
                startActivity(result);
            }
        });
        builder.show();
    }

    @Override
    public void showUnConnectedDialog() {
        showDialog();
    }
}
