/*
 * Runs a freeze-frame screen. onCreate loads the parsing library's scripts and starts an
 * OBDManager session only when the SPP link is already connected. The first button sends the eight
 * standard mode 01 supported-PID queries in one batch. The second asks the parser for the list of
 * oxygen sensors and logs each entry. Every DetectionListening callback here is empty, so replies
 * to the batch are not shown or stored by this class.
 */
package com.honeywell.cardiagnose.cardata.trouble;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.parse.HoneywellParseOversea;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.api.callback.OBDManager;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.callback.ParseBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreezenActivity extends BaseActivity implements DetectionListening{
    public static final String TAG = "FreezenActivity";
    OBDManager detectionManager;
    /**
     * Records the link state once at creation and is not refreshed afterwards.
     */
    boolean isConnected;
    ArrayList<OBDResultBean> mList = new ArrayList<>();
    @BindView(R.id.freezenButton1)
    Button mFreezenButton1;
    @BindView(R.id.freezenButton2)
    Button mFreezenButton2;
    HoneywellParseOversea parseService;      //解析的公共库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("Freeze Frame");
        setContentView(R.layout.activity_freezen);
        ButterKnife.bind(this);
        parseService = new HoneywellParseOversea(this);   //解析的公共库
        // Scripts load once here, before either button can call into the parser.
        parseService.loadJs();           //解析的公共库

        isConnected = SppService.getInstance().isIsConnecting();
        // Without a connection no session exists, which sendSupportPid checks before sending.
        if (isConnected) {
            detectionManager = new OBDManager();
            detectionManager.startDetection(this, null, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen opened without a connection.
        if (detectionManager != null) {
            detectionManager.stop();
        }
    }

    @Override
    public void temperature() {

    }

    @Override
    public void detectionOver(String s) {

    }

    @Override
    public void initProgress(int i) {

    }

    @Override
    public void initError(int i) {

    }

    @Override
    public void ignitionHeat(boolean b) {

    }

    @Override
    public void vin(String s) {
    }

    /**
     * Replies to the PID batch arrive here and are dropped.
     */
    @Override
    public void onUpdate(List<OBDResultBean> data) {

    }

    @OnClick({R.id.freezenButton1, R.id.freezenButton2})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.freezenButton1:
                sendSupportPid();
                break;
            case R.id.freezenButton2:
                // content must be a JSON array of objects with "cmd_for_01", "cn_name" and
                // "en_name". A missing key throws JSONException, which ends the loop and is
                // logged.
                parseService.getAllOxygenSensorsName(new ParseBack() { //联通公共库获取所有氧传感器名字等
                    @Override
                    public void onSuccess(String content) {
                        // The raw parser output is logged before parsing, so it is visible even
                        // when parsing fails.
                        Log.e("CLJ", "onSuccess "+ content);
                        try {
                            JSONArray obj = new JSONArray(content);
                            for (int i = 0;i < obj.length() ; i++){
                                JSONObject data = obj.getJSONObject(i);
                                String cmd_for_01 = data.getString("cmd_for_01");
                                String cn_name = data.getString("cn_name");
                                data.getString("en_name");
                                Log.e("CLJ", "JSONArray " +cmd_for_01+ " " +cn_name);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Failed to parse oxygen sensor names", e);
                        }
                    }
                });
                break;
        }
    }

    public void sendSupportPid(){
        // No OBD session exists when the activity was opened without a connection
        if (detectionManager == null) {
            return;
        }
        // Clearing first means each tap sends exactly eight commands rather than piling onto the
        // previous batch.
        mList.clear();
        // PIDs step by 0x20, each query covering the next 32 PIDs: 00, 20, 40 through E0; the
        // second argument matches list position 0 to 7.
        mList.add(new OBDResultBean("01 00",0));
        mList.add(new OBDResultBean("01 20",1));
        mList.add(new OBDResultBean("01 40",2));
        mList.add(new OBDResultBean("01 60",3));
        mList.add(new OBDResultBean("01 80",4));
        mList.add(new OBDResultBean("01 A0",5));
        mList.add(new OBDResultBean("01 C0",6));
        mList.add(new OBDResultBean("01 E0",7));
        detectionManager.sendCommond(mList,false);

    }

    public void sendFreezenPid(){

    }
}
