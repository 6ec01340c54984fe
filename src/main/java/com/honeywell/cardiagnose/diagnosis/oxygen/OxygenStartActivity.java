/*
 * Checks which of 24 fixed mode-01 queries the vehicle answers, then opens the oxygen analysis
 * screen with that set. When SppService reports isIsConnecting() as false, the start button opens
 * OxygenDataChat instead. Otherwise the activity rebuilds the query list and shows a progress
 * dialog that cannot be dismissed. It sends the list through the shared NewOBDManager singleton,
 * with this activity as listener. onUpdate evaluates only a 24-result reply: each PID whose result
 * lacks "NO DATA" is supported, and an empty set gives a toast instead of navigation.
 */
package com.honeywell.cardiagnose.diagnosis.oxygen;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OxygenStartActivity extends BaseActivity implements OBDListener {

    public static final String TAG = "OxygenStartActivity";
    /**
     * Shared singleton fetched in onCreate; the same instance serves any screen that uses
     * NewOBDManager.getInstance().
     */
    NewOBDManager detectionManager;
    /**
     * Rebuilt on every send, so it always holds exactly 24 requests with positions 0 to 23.
     */
    ArrayList<OBDResultBean> mList = new ArrayList<>();
    /**
     * Cleared per send and handed to OxygenAnalysisActivity; HashSet implements Serializable,
     * which is what lets the cast in onUpdate succeed.
     */
    Set<String> supportPid = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.oxygen_start_title));
        setContentView(R.layout.activity_oxygen_start);
        ButterKnife.bind(this);
        detectionManager = NewOBDManager.getInstance();
        detectionManager.setListener(this);
    }

    @OnClick(R.id.bt_start_oxygen)
    public void onViewClicked() {
        Log.e(TAG, "begin send oxygen");
        // Without a live link no queries are sent and the user goes straight to the data screen.
        if (!SppService.getInstance().isIsConnecting()) {
            startActivity(new Intent(this, OxygenDataChat.class));
        } else {
            // Registered again at send time so this activity receives the reply even if the shared
            // manager's listener was changed after onCreate.
            detectionManager.setListener(this);
            showProgressDialog();
            // Both are cleared so a second press does not mix the previous run's requests or
            // supported PIDs into this one.
            supportPid.clear();
            mList.clear();
            // The second argument is the request's position; the 24 positions match the size check
            // in onUpdate.
            mList.add(new OBDResultBean("01 14", 0));
            mList.add(new OBDResultBean("01 15", 1));
            mList.add(new OBDResultBean("01 16", 2));
            mList.add(new OBDResultBean("01 17", 3));
            mList.add(new OBDResultBean("01 18", 4));
            mList.add(new OBDResultBean("01 19", 5));
            mList.add(new OBDResultBean("01 1A", 6));
            mList.add(new OBDResultBean("01 1B", 7));
            mList.add(new OBDResultBean("01 24", 8));
            mList.add(new OBDResultBean("01 25", 9));
            mList.add(new OBDResultBean("01 26", 10));
            mList.add(new OBDResultBean("01 27", 11));
            mList.add(new OBDResultBean("01 28", 12));
            mList.add(new OBDResultBean("01 29", 13));
            mList.add(new OBDResultBean("01 2A", 14));
            mList.add(new OBDResultBean("01 2B", 15));
            mList.add(new OBDResultBean("01 34", 16));
            mList.add(new OBDResultBean("01 35", 17));
            mList.add(new OBDResultBean("01 36", 18));
            mList.add(new OBDResultBean("01 37", 19));
            mList.add(new OBDResultBean("01 38", 20));
            mList.add(new OBDResultBean("01 39", 21));
            mList.add(new OBDResultBean("01 3A", 22));
            mList.add(new OBDResultBean("01 3B", 23));
            // Results come back asynchronously through onUpdate.
            detectionManager.sendCommond(mList, false);
        }
    }

    /**
     * Kept in a field so onUpdate can dismiss it when the reply arrives.
     */
    ProgressDialog dialog;

    public void showProgressDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        dialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        dialog.setTitle(getString(R.string.oxygen_check_title));
        // Because back presses and outside taps are disabled, this button is the only way out
        // while waiting; it sets result 101 and closes the activity.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(101);
                        finish();
                    }
                });
        dialog.setMessage(getString(R.string.oxygen_check_message));
        dialog.show();
    }

    /**
     * Progress and init errors are ignored here; the dialog stays up until a 24-item update or the
     * user cancels.
     */
    @Override
    public void initProgress(int progress) {

    }

    @Override
    public void initError(int initState) {

    }

    @Override
    public void onUpdate(List<OBDResultBean> list) {
        Log.e(TAG, "onUpdate " + list.size());
        // Only a reply with one result per request is evaluated. Any other size is ignored and the
        // dialog stays up. Example: if 3 of the 24 results do not contain "NO DATA", supportPid
        // ends with those 3 PIDs.
        if (list != null && list.size() == 24) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getResult().contains("NO DATA")) {
                    supportPid.add(list.get(i).getPid());
                    Log.e(TAG, "supportOxygen " + list.get(i).getPid());
                }
            }
            // With no supported PID the user stays on this screen after the toast.
            if (supportPid.size() == 0) {
                toast(getString(R.string.oxygen_unsupport_toast));
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            } else {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Intent analysis = new Intent(getApplicationContext(), OxygenAnalysisActivity.class);
                // The analysis screen reads the supported PIDs from the "support" extra.
                analysis.putExtra("support", (Serializable) supportPid);
                startActivity(analysis);
            }
        }
    }
}
