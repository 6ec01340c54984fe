/*
 * Asks the vehicle which PIDs it supports and parses the replies. onCreate loads the parse2.js
 * asset into the parser, then registers this screen as listener of the shared NewOBDManager
 * instance. The listener is cleared in onPause and set again in onResume, so only the visible
 * screen gets results. The button sends eight support requests, from "01 00" to "01 E0" in steps
 * of 0x20. When all eight replies arrive in onUpdate, they are turned into a JSON array of
 * set/input objects and passed to the parser, whose output is only logged.
 */
package com.honeywell.cardiagnose.cardata.allsensor;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.device.obd.OBDListener;
import com.honeywell.cardiagnose.parse.HoneywellParse;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.callback.ParseBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAllSensorActivity extends BaseActivity implements OBDListener {
    NewOBDManager detectionManager;
    HoneywellParse honeywellParse;
    @BindView(R.id.getPid_button)
    Button mGetPidButton;
    ArrayList<OBDResultBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_allsensor);
        ButterKnife.bind(this);
        // If the asset cannot be read, the parser receives readAssetsTxt's fixed error text
        // instead of the script.
        honeywellParse = new HoneywellParse(this, readAssetsTxt("parse2"));
        init();
    }

    public void init() {
        detectionManager = NewOBDManager.getInstance();
        detectionManager.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        detectionManager.setListener(this);
    }

    @Override
    protected void onPause() {
        detectionManager.setListener(null);
        super.onPause();
    }

    public void getAvailablePid() {
        showLoadingDialog();
        // Cleared first so repeated clicks resend exactly these eight requests, numbered 0 to 7 in
        // send order.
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

    @Override
    public void initProgress(int progress) {

    }

    @Override
    public void initError(int code) {
        // Closes the loading dialog opened by getAvailablePid so it does not stay up after an
        // error.
        dismissLoadingDialog();
    }

    public void detectionOver(String flowID) {

    }

    @Override
    public void onUpdate(List<OBDResultBean> list) {
        dismissLoadingDialog();
        // Only a full set of eight replies is parsed; any other size just closes the dialog.
        if (list.size() == 8) {
            JSONArray array = new JSONArray();
            JSONObject jsonObject;
            try {
                for (int i = 0; i < list.size(); i++) {
                    jsonObject = new JSONObject();
                    // Characters 3 to 5 of the PID give the set, so "01 A0" yields "A0"; the PID
                    // must be at least five characters long.
                    jsonObject.put("set", list.get(i).getPid().substring(3, 5));
                    jsonObject.put("input", list.get(i).getOriginal());
                    array.put(jsonObject);
                }
            } catch (JSONException e) {
            }
            Log.e("CLJ", " array.toString()  " + array.toString());
            honeywellParse.getParseAll(array.toString(), new ParseBack() {
                @Override
                public void onSuccess(String data) {
                    Log.e("CLJ", "NEW ALL  " + data);
                }
            });
        }
    }

    public void vin(String data) {
    }

    public void sendCarSupport() {

    }

    public void ignitionHeat(boolean isVT) {

    }

    public void temperature() {

    }

    @OnClick(R.id.getPid_button)
    public void onViewClicked() {
        getAvailablePid();
    }

    public String readAssetsTxt(String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = getAssets().open(fileName + ".js");
            // available() is taken as the whole asset size and read with a single read call.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }
}
