/*
 * Runs a raw OBD command terminal: the user types a command, it is sent over the Bluetooth SPP
 * link, and sent and received lines appear in a chat-style list. onCreate starts an OBDManager
 * session only when SppService already reports a connection; otherwise the session starts in
 * onActivityResult once the link is up. The vin callback and each reply in onUpdate re-enable
 * Send, and onViewClicked disables it again after queuing a command. msgList backs the adapter,
 * while mList holds the commands handed to the manager. A default-preferences flag decides whether
 * the tip dialog appears on entry.
 */
package com.honeywell.cardiagnose.cardata.terminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.api.callback.OBDManager;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TerminalActivity extends BaseActivity implements DetectionListening{
    public static final String TAG = "TerminalActivity";
    /**
     * Stays null until a session starts in onCreate or onActivityResult, so onDestroy checks it
     * before stopping.
     */
    OBDManager detectionManager;

    @BindView(R.id.input_text)
    EditText mInputText;
    @BindView(R.id.send)
    Button mSend;
    @BindView(R.id.msg_recycler_view)
    RecyclerView mMsgRecyclerView;
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;

    OBDMessageAdapter mAdapter;
    /**
     * Pending commands passed whole to sendCommond; each send appends one and each non-empty reply
     * removes index 0, so with Send disabled between them it normally holds a single entry.
     */
    ArrayList<OBDResultBean> mList = new ArrayList<>();
    /**
     * Backs mAdapter; entries built here use type 1 for a sent line and 0 for a received one.
     */
    List<OBDMessage> msgList = new ArrayList<>();
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminal);
        // Binding must follow setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);
        setTitleText(getString(R.string.terminal_string));

        // The session starts here only when the link already exists; otherwise detectionManager
        // stays null.
        if (SppService.getInstance().isIsConnecting()) {
            detectionManager = new OBDManager();
            detectionManager.startDetection(this, null, this);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMsgRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OBDMessageAdapter(msgList);
        mMsgRecyclerView.setAdapter(mAdapter);
        showUnConnectedDialog();
        // The flag defaults to true, so the tip appears on every visit until the user ticks the
        // checkbox and confirms.
        if (isShowPwdTip()) {
            showTernimalDialog();
        }
    }

    @OnClick(R.id.send)
    public void onViewClicked() {
        // Rejecting the click while disconnected keeps the command out of mList and msgList.
        if (!SppService.getInstance().isIsConnecting()){
            toast(getString(R.string.connect_toast));
            return;
        }
        String content = mInputText.getText().toString();
        OBDMessage sentMsg = new OBDMessage(1, content);
        sentMsg.setMsgTime(DateTimeUtil.getCurrentTimeSimple());
        // Index 0 is the position field of the single bean queued for this send.
        mList.add(new OBDResultBean(content,0));
        detectionManager.sendCommond(mList,false);
        mInputText.setText("");
        msgList.add(sentMsg);
        updateMessageView();
        // Only one command is outstanding at a time; Send comes back when vin or onUpdate runs.
        mSend.setEnabled(false);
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
        // The vin callback is the first sign the session is ready, so Send is enabled here.
        Log.d(TAG, "obd remote connect success");
        mSend.setEnabled(true);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                mMsgRecyclerView.scrollToPosition(msgList.size() - 1);
            }
        }
    };

    @Override
    public void onUpdate(List<OBDResultBean> data) {
        // Empty updates are ignored, and only the first bean's original text is shown, so one
        // reply adds one received line.
        if (data.size() > 0) {
            Log.e(TAG, "onUpdate " + data.get(0).getOriginal());
            OBDMessage receiveMsg = new OBDMessage(0, data.get(0).getOriginal());
            receiveMsg.setMsgTime(DateTimeUtil.getCurrentTimeSimple());
            msgList.add(receiveMsg);
            updateMessageView();
            // Drops the command just answered, so the next send starts from an empty queue.
            mList.remove(0);
            mSend.setEnabled(true);
        }
    }

    public void updateMessageView() {
        // Must run after the append: it notifies only the last index, e.g. size 5 inserts and
        // scrolls to position 4.
        mAdapter.notifyItemInserted(msgList.size() - 1);
        mMsgRecyclerView.scrollToPosition(msgList.size() - 1);
    }

    /**
     * Back from OBDSettingActivity (opened by the not-connected dialog): with the link now up, the
     * OBD session starts, as it does in onCreate when already connected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or returning still disconnected, leave detectionManager unchanged.
        if (requestCode == OBD_CONNECT_RESULT && SppService.getInstance().isIsConnecting()) {
            detectionManager = new OBDManager();
            detectionManager.startDetection(this, null, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detectionManager != null) {
            detectionManager.stop();
        }
    }

    public void showTernimalDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.ternimal_dialog, (ViewGroup) findViewById(R.id.dialog));
        final CheckBox isAgree = (CheckBox) dialogLayout.findViewById(R.id.cb_isShow);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ternimal_dialog_title);
        builder.setPositiveButton(R.string.ternimal_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An unticked box leaves the flag at its default, so the tip is shown again on the
                // next visit.
                if (isAgree.isChecked()) {
                    closeShowPwdTip();
                }

            }
        });
        builder.setNegativeButton(R.string.dialog_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the tip leaves the terminal entirely.
                finish();
            }
        });
        builder.setView(dialogLayout);
        builder.show();
    }
    /**
     * Preferences are fetched lazily; commit writes synchronously and returns whether the write
     * succeeded.
     */
    public boolean closeShowPwdTip() {
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ternimal", false);
        return editor.commit();
    }

    public boolean isShowPwdTip() {
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getBoolean("ternimal", true);
    }
}
