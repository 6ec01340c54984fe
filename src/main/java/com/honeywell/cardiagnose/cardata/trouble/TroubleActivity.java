/*
 * Drives a trouble-code screen that sends command batches through OBDManager and shows the
 * replies. A button click calls a query, clear or PID-scan method. Each of these shows a loading
 * dialog, appends OBDResultBean entries to the shared mList and sends the list. onUpdate later
 * receives the results, tells the request apart by list size and PID, updates the three header
 * TextViews or opens AllSensorActivity, and clears mList. The freeze-frame path has two steps: the
 * eight-command scan fills supportPid, then queryFreezen sends the follow-up request.
 */
package com.honeywell.cardiagnose.cardata.trouble;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.cardata.allsensor.AllSensorActivity;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.api.callback.OBDManager;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class TroubleActivity extends BaseActivity implements DetectionListening {

    @BindView(R.id.bt_query)
    Button mBtQuery;
    @BindView(R.id.bt_clear)
    Button mBtClear;
    @BindView(R.id.bt_freeze)
    Button mBtFreeze;
    @BindView(R.id.trouble_tv1)
    TextView mTroubleTv1;
    @BindView(R.id.trouble_tv2)
    TextView mTroubleTv2;
    @BindView(R.id.trouble_tv3)
    TextView mTroubleTv3;
    @BindView(R.id.obd_list)
    LinearLayout mObdList;
    /**
     * Created only when SppService reports a connection. The send methods use it, and each is
     * reached only after an isConnected check or from onUpdate.
     */
    OBDManager detectionManager;
    /**
     * Shared outgoing batch. Send methods append to it and onUpdate clears it after handling a
     * reply. getAvailablePid also clears it before adding its own commands.
     */
    ArrayList<OBDResultBean> mList = new ArrayList<>();
    /**
     * PIDs collected from the eight-command scan. They are saved through mSharedPreferences and
     * passed as the "support" extra when the freeze-frame screen opens.
     */
    Set<String> supportPid = new HashSet<>();
    /**
     * Holds the same three views as mTroubleTv1 to mTroubleTv3. Index 0 to 2 matches each result's
     * position in the three-command query.
     */
    @BindViews({R.id.trouble_tv1, R.id.trouble_tv2, R.id.trouble_tv3})
    List<TextView> headerViews;
    @BindString(R.string.clear_success)
    String mClearSuccessInfo;
    @BindString(R.string.no_trouble_code)
    String mNoTroubleCode;
    /**
     * Reflects the SPP connection, read in onCreate or when request 1000 returns. Every button
     * checks it before sending anything.
     */
    public boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.trouble_code_title));
        setContentView(R.layout.activity_troublecodes);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.trouble_code_title));

        // The dialog is shown before the connection state is read. Detection starts only if
        // SppService already reports a connection.
        showUnConnectedDialog();
        isConnected = SppService.getInstance().isIsConnecting();
        if (isConnected) {
            detectionManager = new OBDManager();
            detectionManager.startDetection(this, null, this);
        }

    }

    /**
     * Sends three commands with indices 0, 1 and 2. Their three results make onUpdate take its
     * size-3 branch.
     */
    public void queryTroubleCode() {
        showLoadingDialog();
        mList.add(new OBDResultBean("03", 0));
        mList.add(new OBDResultBean("07", 1));
        mList.add(new OBDResultBean("0A", 2));
        detectionManager.sendCommond(mList, false);
    }


    /**
     * Reached only after the user confirms in showConfirmDialog. The single "04" reply selects the
     * clear branch of onUpdate.
     */
    public void clearTroubleCode() {
        showLoadingDialog();
        mList.add(new OBDResultBean("04", 0));
        detectionManager.sendCommond(mList, false);
    }


    /**
     * Sends the single "01 02" command, whose reply is handled by the freeze-frame branch of
     * onUpdate.
     */
    public void queryFreezenFrame() {
        showLoadingDialog();
        mList.add(new OBDResultBean("01 02", 0));
        detectionManager.sendCommond(mList, false);
    }

    /**
     * This and the following DetectionListening callbacks have no effect on this screen.
     */
    @Override
    public void temperature() {

    }

    @Override
    public void initError(int code) {

    }

    @Override
    public void vin(String s) {

    }

    @Override
    public void ignitionHeat(boolean b) {

    }

    @Override
    public void detectionOver(String s) {

    }

    @Override
    public void initProgress(int i) {

    }

    /**
     * Routes a reply by its shape. Three results come from the code query, one result with PID
     * "04" from clear, and one with "01 02" from the freeze-frame request. Eight results come from
     * the PID scan. Any other size only clears mList.
     */
    @Override
    public void onUpdate(List<OBDResultBean> obdResultBean) {
        Log.e("CLJ", "onUpdate Trouble" + obdResultBean.size());
        if (obdResultBean.size() == 3) {
            toast(getString(R.string.query_trouble_toast));
            dismissLoadingDialog();
            for (int i = 0; i < obdResultBean.size(); i++) {
                OBDResultBean obdResultBean1 = obdResultBean.get(i);
                // A result other than "NO DATA" reveals the freeze-frame button and is shown one
                // code per line, so "A&&B" becomes "A\nB\n".
                if (!obdResultBean1.getResult().equals("NO DATA")) {
                    mBtFreeze.setVisibility(View.VISIBLE);
                    String[] tmp = obdResultBean1.getResult().split("&&");
                    StringBuffer mBuffer = new StringBuffer();
                    for (int i1 = 0; i1 < tmp.length; i1++) {
                        mBuffer.append(tmp[i1] + "\n");
                    }
                    headerViews.get(i).setText(mBuffer);
                } else {
                    headerViews.get(i).setText(R.string.no_trouble_code);
                }

            }
        } else if (obdResultBean.size() == 1 && obdResultBean.get(0).getPid().equals("04")) {
            toast(getString(R.string.clear_success_toast));
            dismissLoadingDialog();
            // All three header views get the same success text, and the freeze-frame button is
            // hidden again.
            headerViews.get(0).setText(mClearSuccessInfo);
            headerViews.get(1).setText(mClearSuccessInfo);
            headerViews.get(2).setText(mClearSuccessInfo);

            mBtFreeze.setVisibility(View.GONE);
        } else if (obdResultBean.size() == 1 && obdResultBean.get(0).getPid().equals("01 02")) {
            dismissLoadingDialog();
            Log.e("CLJ", "freeze result" + obdResultBean.get(0).getResult());
            // Opens AllSensorActivity only when the reply carries data and its raw response
            // differs from the fixed string checked here. Otherwise a toast reports that there is
            // no frame.
            if (!obdResultBean.get(0).getResult().equals("NO DATA") && !obdResultBean.get(0).getOriginal().equals("01 0241 02 00 00 00 00 00 ")) {
                String[] freezenTemp = obdResultBean.get(0).getResult().split("&&");
                Intent mIntent = new Intent(TroubleActivity.this, AllSensorActivity.class);
                // The HashSet is passed as Serializable. The is_freezen flag and the split values
                // tell the next screen to show the frame.
                mIntent.putExtra("support", (Serializable) supportPid);
                mIntent.putExtra("is_freezen", true);
                mIntent.putExtra("freezens", freezenTemp);
                startActivity(mIntent);
            } else {
                toast(getString(R.string.no_forzen_frame_code_toast));

            }


        } else if (obdResultBean.size() == 8) {

            StringBuffer mBuffer = new StringBuffer();
            for (int i = 0; i < obdResultBean.size(); i++) {
                OBDResultBean obdResultBean1 = obdResultBean.get(i);
                // Entries equal to the quoted text "\"NO DATA\"" are skipped. Others are parsed as
                // a JSON array of strings, so ["a","b"] adds two PIDs to supportPid.
                if (!obdResultBean1.getResult().equals("\"NO DATA\"")) {
                    mBuffer.append(obdResultBean1.getResult());
                    Log.e("CLJ", "JsonArray start");
                    try {
                        JSONArray mArr = new JSONArray(obdResultBean1.getResult());
                        Log.e("CLJ", "JsonArray " + mArr);
                        for (int j = 0; j < mArr.length(); j++) {
                            String temp = (String) mArr.get(j);
                            supportPid.add(temp);
                        }
                        // The set is saved after each parsed array, so the stored copy grows as
                        // more arrays arrive. An unparsable array is skipped by the empty catch.
                        mSharedPreferences.saveSupportPid(supportPid);
                        Log.e("CLJ", "save preference success " + mSharedPreferences.getSupportPid().size());
                    } catch (JSONException e) {
                    }
                }
            }
            // Clears the batch and chains straight into the freeze-frame request. The return skips
            // the trailing clear, which would otherwise empty the list queryFreezen has just
            // filled.
            dismissLoadingDialog();
            mList.clear();
            queryFreezen();
            return;
        }
        mList.clear();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no connection was ever seen, so stop is called only on an existing manager.
        if (detectionManager != null) {
            detectionManager.stop();
        }

    }

    @OnClick({R.id.bt_query, R.id.bt_clear, R.id.bt_freeze})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_query:
                if (isConnected) {
                    // Resets all three headers before the new query, so results from an earlier
                    // query do not remain.
                    headerViews.get(0).setText(mNoTroubleCode);
                    headerViews.get(1).setText(mNoTroubleCode);
                    headerViews.get(2).setText(mNoTroubleCode);
                    queryTroubleCode();
                } else {
                    showUnConnectedDialog();
                }

                break;
            case R.id.bt_clear:
                if (isConnected) {
                    showConfirmDialog();

                } else {
                    showUnConnectedDialog();
                }

                break;
            case R.id.bt_freeze:
                //查看支持的PID
                if (isConnected) {
                    getAvailablePid();
                } else {
                    showUnConnectedDialog();
                }


                break;
        }
    }

    /**
     * Second step of the freeze-frame flow, called from onUpdate after the PID scan has cleared
     * mList.
     */
    public void queryFreezen() {
        showLoadingDialog();
        mList.add(new OBDResultBean("01 02", 0));
        detectionManager.sendCommond(mList, false);

    }

    /**
     * 查询可以用的PID
     */
    public void getAvailablePid() {
        showLoadingDialog();
        // Clearing first keeps leftover entries from changing the size onUpdate sees. The eight
        // commands lead to its size-8 branch.
        mList.clear();
        mList.add(new OBDResultBean("01 00", 0));
        mList.add(new OBDResultBean("01 20", 1));
        mList.add(new OBDResultBean("01 40", 2));
        mList.add(new OBDResultBean("01 60", 3));
        mList.add(new OBDResultBean("01 80", 4));
        mList.add(new OBDResultBean("01 A0", 5));
        mList.add(new OBDResultBean("01 C0", 6));
        mList.add(new OBDResultBean("01 E0", 7));
        detectionManager.sendCommond(mList, false);

    }

    /**
     * Only the positive button calls clearTroubleCode. The negative button does nothing beyond
     * closing the dialog.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.trouble_code_dialog_titile);
        mBuilder.setMessage(getString(R.string.trouble_code_dialog_message));
        mBuilder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearTroubleCode();
            }
        });
        mBuilder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mBuilder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks the connection when request 1000 returns. If connected, it starts detection
        // the same way onCreate does.
        if (requestCode == 1000 && SppService.getInstance().isIsConnecting()) {
            isConnected = true;
            detectionManager = new OBDManager();
            detectionManager.startDetection(this, null, this);
        }
    }
}
